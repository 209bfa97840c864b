/*
 * Runs a merchant onboarding form that collects merchant, contact, licence and bank details,
 * uploads two photos and submits the whole form through MerchantViewModel. Tapping an upload
 * button records which photo is wanted in currentImageType and opens the system picker. The picked
 * content is copied to a cache file, previewed, and passed to viewModel.uploadImage. When an
 * upload succeeds, the returned media ID is stored under whichever type currentImageType holds at
 * that moment. On submit, the form is validated and packed into a MerchantApplyDTO for
 * viewModel.submitApply, and flow collectors show the outcome and then call
 * viewModel.clearResults.
 */
package com.cyrevik.tapwater.manager.kt.ui

import android.app.AlertDialog
import android.net.Uri
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.cyrevik.tapwater.manager.databinding.ActivityApplyBinding
import com.cyrevik.tapwater.manager.kt.model.BusinessLicenseInfo
import com.cyrevik.tapwater.manager.kt.model.IdentityInfo
import com.cyrevik.tapwater.manager.kt.model.MerchantApply
import com.cyrevik.tapwater.manager.kt.model.MerchantApplyDTO
import com.cyrevik.tapwater.manager.kt.model.SettlementInfo
import com.cyrevik.tapwater.manager.kt.network.NetworkResponse
import com.cyrevik.tapwater.manager.kt.viewmodel.MerchantViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ApplyActivity : Hilt_ApplyActivity() {
    
    private lateinit var binding: ActivityApplyBinding
    /**
     * The view model is created lazily on first access and is kept across configuration changes.
     */
    private val viewModel: MerchantViewModel by viewModels()
    
    // 图片类型
    private enum class ImageType {
        LICENSE, ID_CARD
    }
    
    /**
     * This is the shared state between picking and uploading: the picker preview and the
     * upload-result collector both read it, so one pick should finish uploading before the other
     * upload button changes it.
     */
    private var currentImageType: ImageType = ImageType.LICENSE
    /**
     * Media IDs stay null until an upload succeeds; validateForm requires the licence ID, while
     * the ID-card ID may still be null when the form is submitted.
     */
    private var licenseMediaId: String? = null
    private var idCardMediaId: String? = null
    
    // 主体类型常量
    private val subjectTypes = arrayOf("个体工商户", "企业", "事业单位", "社会组织")
    /**
     * The dropdowns show these strings, and the selected text itself is what gets submitted, not
     * an index or code.
     */
    private val businessCodes = arrayOf("一般商户", "小微商户", "线上商户")
    private val contactTypes = arrayOf("法人", "经办人")
    
    // 图片选择器
    private val pickImageLauncher = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        uri?.let { handleSelectedImage(it) }
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // 初始化ViewBinding
        binding = ActivityApplyBinding.inflate(layoutInflater)
        // The binding must be inflated and set before the setup calls below, because each of them
        // reaches views through binding.
        setContentView(binding.root)
        
        // 设置UI
        setupUI()
        // Collectors are started once here and run in lifecycleScope until the activity is
        // destroyed.
        setupObservers()
        
        // 初始化下拉选择框
        setupSpinners()
        
        // 生成业务申请编号
        binding.etBusinessApplyNo.setText(generateBusinessApplyNo())
    }
    
    private fun setupUI() {
        // 上传营业执照按钮
        binding.btnUploadLicense.setOnClickListener {
            // The type has to be set before the picker opens, because handleSelectedImage and the
            // upload collector read it later.
            currentImageType = ImageType.LICENSE
            requestPermissionsAndPickImage()
        }
        
        // 上传身份证件按钮
        binding.btnUploadIdCard.setOnClickListener {
            currentImageType = ImageType.ID_CARD
            requestPermissionsAndPickImage()
        }
        
        // 提交按钮
        binding.btnSubmit.setOnClickListener {
            submitApplication()
        }
        
        // 设置标题
        supportActionBar?.title = "商户进件申请"
        // Enabling the up arrow pairs with onSupportNavigateUp, which closes the screen.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }
    
    private fun setupSpinners() {
        // 主体类型
        val subjectTypeAdapter = ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, subjectTypes)
        binding.actvSubjectType.setAdapter(subjectTypeAdapter)
        
        // 经营类型
        val businessCodeAdapter = ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, businessCodes)
        binding.actvBusinessCode.setAdapter(businessCodeAdapter)
        
        // 联系人类型
        val contactTypeAdapter = ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, contactTypes)
        binding.actvContactType.setAdapter(contactTypeAdapter)
    }
    
    private fun setupObservers() {
        // 监听加载状态
        lifecycleScope.launch {
            viewModel.loading.collect { isLoading ->
                binding.progressBar.visibility = if (isLoading) 0 else 8
                binding.btnSubmit.isEnabled = !isLoading
            }
        }
        
        // 监听申请结果
        lifecycleScope.launch {
            // A null value means there is no result to show, so only non-null responses are
            // handled and then cleared.
            viewModel.applyResult.collect { response ->
                response?.let {
                    when (it) {
                        is NetworkResponse.Success -> {
                            showSuccessDialog(it.data)
                        }
                        is NetworkResponse.Error -> {
                            showErrorDialog(it.message ?: "提交失败")
                        }
                        is NetworkResponse.Loading -> {
                            // 已经在loading状态中处理
                        }
                        is NetworkResponse.Unauthorized -> {
                        }
                        else -> {
                            showErrorDialog("未知错误")
                        }
                    }
                    // Clearing after handling keeps the same result from being shown again by a
                    // later collection.
                    viewModel.clearResults()
                }
            }
        }
        
        // 监听图片上传结果
        lifecycleScope.launch {
            viewModel.uploadResult.collect { response ->
                response?.let {
                    when (it) {
                        is NetworkResponse.Success -> {
                            // 保存上传得到的MediaID
                            when (currentImageType) {
                                // For example, if the licence button set the type and the upload
                                // returns an ID, that ID goes to licenseMediaId.
                                ImageType.LICENSE -> licenseMediaId = it.data
                                ImageType.ID_CARD -> idCardMediaId = it.data
                            }
                        }
                        is NetworkResponse.Error -> {
                            showErrorDialog(it.message ?: "图片上传失败")
                        }
                        is NetworkResponse.Loading -> {
                        }
                        is NetworkResponse.Unauthorized -> {
                        }
                        else -> {
                            showErrorDialog("未知错误")
                        }
                    }
                    viewModel.clearResults()
                }
            }
        }
    }
    
    private fun submitApplication() {
        // The method stops at the first failed check, so nothing is sent unless every required
        // field passes.
        if (!validateForm()) return
        
        // 收集表单数据
        val businessApplyNo = binding.etBusinessApplyNo.text.toString().trim()
        // Dropdown fields are read as their displayed text, the same strings as in the arrays
        // above.
        val businessCode = binding.actvBusinessCode.text.toString().trim()
        val contactType = binding.actvContactType.text.toString().trim()
        val merchantShortname = binding.etMerchantShortname.text.toString().trim()
        val merchantName = binding.etMerchantName.text.toString().trim()
        val merchantAddress = binding.etMerchantAddress.text.toString().trim()
        val contactName = binding.etContactName.text.toString().trim()
        val contactIdNumber = binding.etContactIdNumber.text.toString().trim()
        val contactMobile = binding.etContactMobile.text.toString().trim()
        val contactEmail = binding.etContactEmail.text.toString().trim()
        val subjectType = binding.actvSubjectType.text.toString().trim()
        
        // 构建对象
        val businessLicenseInfo = BusinessLicenseInfo(
            licenseNumber = binding.etLicenseNumber.text.toString().trim(),
            merchantName = binding.etMerchantName.text.toString().trim(),
            legalPerson = binding.etContactName.text.toString().trim(),
            licenseAddress = binding.etMerchantAddress.text.toString().trim()
        )
        
        // The identity block and the licence block reuse the contact fields: the contact name
        // serves as legal person and ID-card name, and the merchant address serves as licence
        // address.
        val identityInfo = IdentityInfo(
            idCardNumber = binding.etContactIdNumber.text.toString().trim(),
            idCardName = binding.etContactName.text.toString().trim()
        )
        
        // The bank fields go in unchecked here; validateForm has already required account number,
        // bank name and account name, while the branch may be empty.
        val settlementInfo = SettlementInfo(
            bankNo = binding.etBankNo.text.toString().trim(),
            bankName = binding.etBankName.text.toString().trim(),
            bankBranch = binding.etBankBranch.text.toString().trim(),
            accountName = binding.etAccountName.text.toString().trim()
        )
        
        // 构建申请DTO
        val applyDTO = MerchantApplyDTO(
            businessApplyNo = businessApplyNo,
            businessCode = businessCode,
            contactType = contactType,
            merchantShortname = merchantShortname,
            merchantCountryCode = "CN",
            merchantName = merchantName,
            merchantAddress = merchantAddress,
            contactName = contactName,
            contactIdNumber = contactIdNumber,
            contactMobile = contactMobile,
            contactEmail = contactEmail,
            subjectType = subjectType,
            businessLicenseInfo = businessLicenseInfo,
            identityInfo = identityInfo,
            settlementInfo = settlementInfo,
            businessLicenseCopy = licenseMediaId,
            idCardCopy = idCardMediaId
        )
        
        // 提交申请
        viewModel.submitApply(applyDTO)
    }
    
    /**
     * Checks run in a fixed order, and the first empty field gets a toast and returns false; the
     * ID-card photo and email are not checked.
     */
    private fun validateForm(): Boolean {
        // 基础校验
        if (binding.etMerchantShortname.text.isNullOrEmpty()) {
            showToast("请输入商户简称")
            return false
        }
        
        if (binding.etContactName.text.isNullOrEmpty()) {
            showToast("请输入联系人姓名")
            return false
        }
        
        if (binding.etContactMobile.text.isNullOrEmpty()) {
            showToast("请输入联系人手机")
            return false
        }
        
        if (binding.actvSubjectType.text.isNullOrEmpty()) {
            showToast("请选择主体类型")
            return false
        }
        
        if (binding.etLicenseNumber.text.isNullOrEmpty()) {
            showToast("请输入营业执照注册号")
            return false
        }
        
        // This check depends on the upload collector, because licenseMediaId is set only after the
        // licence upload succeeds, not when the image is picked.
        if (licenseMediaId == null) {
            showToast("请上传营业执照照片")
            return false
        }
        
        // 银行信息校验
        if (binding.etBankNo.text.isNullOrEmpty()) {
            showToast("请输入结算银行账号")
            return false
        }
        
        if (binding.etBankName.text.isNullOrEmpty()) {
            showToast("请输入结算银行名称")
            return false
        }
        
        if (binding.etAccountName.text.isNullOrEmpty()) {
            showToast("请输入结算账户姓名")
            return false
        }
        
        return true
    }
    /**
     * No permission is requested here; the GetContent picker grants access to the chosen item, so
     * the call goes straight to the picker.
     */
    private fun requestPermissionsAndPickImage() {
        openImagePicker()
    }
    
    private fun openImagePicker() {
        // The MIME filter limits the picker to images, and a cancelled pick returns a null Uri,
        // which the launcher callback ignores.
        pickImageLauncher.launch("image/*")
    }
    
    private fun handleSelectedImage(uri: Uri) {
        // Any exception during copying, preview or the upload call ends in a toast, and no media
        // ID is stored for that attempt.
        try {
            // 创建临时文件
            val inputFile = File(cacheDir, "temp_image_${System.currentTimeMillis()}.jpg")
            
            // 复制到临时文件
            contentResolver.openInputStream(uri)?.use { input ->
                inputFile.outputStream().use { output ->
                    input.copyTo(output)
                }
            }
            
            // 预览图片
            when (currentImageType) {
                ImageType.LICENSE -> {
                    Glide.with(this).load(inputFile).into(binding.ivLicensePreview)
                    binding.ivLicensePreview.visibility = 0
                }
                ImageType.ID_CARD -> {
                    Glide.with(this).load(inputFile).into(binding.ivIdCardPreview)
                    binding.ivIdCardPreview.visibility = 0
                }
            }
            
            // 上传图片
            viewModel.uploadImage(inputFile)
            
        } catch (e: Exception) {
            showToast("图片处理失败: ${e.message}")
        }
    }
    
    /**
     * For example, the result looks like APPLY_<millis>_482913; the suffix always has six digits
     * because the range 100000..999999 includes both ends.
     */
    private fun generateBusinessApplyNo(): String {
        // 生成业务申请编号
        return "APPLY_${System.currentTimeMillis()}_${(100000..999999).random()}"
    }
    
    /**
     * If apply is null, the string templates print the text null for both numbers.
     */
    private fun showSuccessDialog(apply: MerchantApply?) {
        AlertDialog.Builder(this)
            .setTitle("提交成功")
            .setMessage("申请单号: ${apply?.applyNo}\n业务编号: ${apply?.businessApplyNo}\n请等待审核结果")
            .setPositiveButton("确定") { dialog, _ ->
                dialog.dismiss()
                // Confirming a successful submission closes the screen, and nothing here resets
                // the form.
                finish()
            }
            .show()
    }
    
    /**
     * With a null listener the button simply dismisses the dialog, so the user stays on the form
     * to correct it.
     */
    private fun showErrorDialog(message: String) {
        AlertDialog.Builder(this)
            .setTitle("提交失败")
            .setMessage(message)
            .setPositiveButton("确定", null)
            .show()
    }
    
    private fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
    
    /**
     * Returning true reports the up navigation as handled after the activity is finished.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}

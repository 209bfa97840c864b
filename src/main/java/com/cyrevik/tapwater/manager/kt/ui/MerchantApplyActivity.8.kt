package com.cyrevik.tapwater.manager.kt.ui

import android.app.AlertDialog
import android.util.Log
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import com.cyrevik.tapwater.manager.R
import com.cyrevik.tapwater.manager.databinding.ActivityMerchantApplyBinding
import com.cyrevik.tapwater.manager.kt.model.MerchantApplyForm
import com.cyrevik.tapwater.manager.kt.model.MerchantApplyPage
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MerchantApplyActivity : Hilt_MerchantApplyActivity() {

    private lateinit var binding: ActivityMerchantApplyBinding
    private lateinit var TAG: String

    /**
     * 根据 type 返回对应的示例图资源ID和描述文字
     */
    private fun getExampleResource(type: String): Pair<Int, String> {
        // An unknown type key gets the generic placeholder instead of failing.
        return when (type) {
            "license" -> Pair(R.drawable.ic_example_license, "示例图片：营业执照（需清晰可见统一社会信用代码）")
            "id_front" -> Pair(R.drawable.ic_example_id_front, "示例：身份证正面，包含姓名、民族、住址等信息")
            "card_front" -> Pair(R.drawable.ic_example_card_front, "示例：银行卡正面，卡号清晰")
            "id_back" -> Pair(R.drawable.ic_example_id_back, "示例：身份证背面，有效期")
            "card_back" -> Pair(R.drawable.ic_example_card_back, "示例：银行卡背面（如有CVN）")
            "door" -> Pair(R.drawable.ic_example_door, "示例：门口照片需包含店铺招牌")
            "site" -> Pair(R.drawable.ic_example_site, "示例：经营场地整体环境")
            "indoor" -> Pair(R.drawable.ic_example_indoor, "示例：屋内实景，展示商品或服务场景")
            else -> Pair(R.drawable.ic_example_placeholder, "示例图片要求：真实、清晰、无遮挡")
        }
    }

    /**
     * 获取动态行业分类的示例图
     */
    private fun getDynamicPhotoExample(industryType: String, index: Int): Pair<Int, String> {
        // The value is trimmed so that stray whitespace around the spinner text still matches a
        // label.
        return when (industryType.trim()) {
            "公寓/物业" -> when (index) {
                // Index 0 is the door photo and 1 is the indoor photo. Any other index, including
                // negative ones, gets the site example.
                0 -> Pair(R.drawable.ic_example_apartment_door, "示例：公寓/物业门口，需包含小区名称或楼栋标识")
                1 -> Pair(R.drawable.ic_example_apartment_indoor, "示例：公寓/物业场内环境，如大厅、走廊等")
                else -> Pair(R.drawable.ic_example_apartment_site, "示例：公寓/物业现场服务场景")
            }
            "水站/电站" -> when (index) {
                0 -> Pair(R.drawable.ic_example_water_door, "示例：站点门头照，需包含招牌或标识")
                1 -> Pair(R.drawable.ic_example_water_indoor, "示例：站点实景，展示设备或操作场景")
                else -> Pair(R.drawable.ic_example_water_site, "示例：作业现场，展示设备或操作场景")
            }
            else -> when (index) {
                0 -> Pair(R.drawable.ic_example_retail_door, "示例：店铺门头照，需包含招牌")
                1 -> Pair(R.drawable.ic_example_retail_indoor, "示例：屋内实景，展示商品或服务场景")
                else -> Pair(R.drawable.ic_example_retail_site, "示例：经营场地整体环境")
            }
        }
    }

    private fun showExampleDialog(imageRes: Int, text: String) {
        // The root is null because the AlertDialog supplies the parent once setView is called.
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_example, null)
        val ivExample = dialogView.findViewById<ImageView>(R.id.ivExampleImage)
        val tvText = dialogView.findViewById<TextView>(R.id.tvExampleText)
        ivExample.setImageResource(imageRes)
        tvText.text = text

        ivExample.setOnClickListener {
            // Tapping the preview opens the same drawable full screen.
            FullScreenImageDialog(this@MerchantApplyActivity, imageRes).show()
        }

        // With a null listener, the positive button only dismisses the dialog.
        AlertDialog.Builder(this)
            .setView(dialogView)
            .setPositiveButton("关闭", null)
            .show()
    }

    /**
     * Every code except "1" and "2" maps to "其他", so "9" becomes "其他" and then "9" again.
     */
    private fun industryEnumToText(enumValue: String): String {
        return when (enumValue) {
            "1" -> "公寓/物业"
            "2" -> "水站/电站"
            else -> "其他"
        }
    }

    /**
     * These labels must match industryEnumToText and the labels in getDynamicPhotoExample, or a
     * round trip falls into the "9" / "其他" branch.
     */
    private fun industryTextToEnum(text: String): String {
        return when (text) {
            "公寓/物业" -> "1"
            "水站/电站" -> "2"
            else -> "9"
        }
    }

    /**
     * 保存当前页面数据到缓存
     */
    private fun saveCurrentFormToCache() {
        val currentPage = viewModel.state.value.currentPage
        // Only the two form pages have fields to collect. On any other page this returns early and
        // the cache is left untouched.
        val form = when (currentPage) {
            MerchantApplyPage.LicenseForm -> collectLicenseFormFromUI()
            MerchantApplyPage.MicroForm -> collectMicroFormFromUI()
            else -> return
        }
        viewModel.saveFormToCache(form)
    }

    /**
     * 从执照表单UI收集数据到MerchantApplyForm
     */
    private fun collectLicenseFormFromUI(): MerchantApplyForm {
        // The copy starts from the view model's current form, so fields this page does not show,
        // such as industryType or microSmsCode, keep their cached values instead of being blanked.
        val current = viewModel.state.value.form
        return current.copy(
            licenseCode = binding.etLicenseCode4MerchantApply.text.toString(),
            companyName = binding.etCompanyName4MerchantApply.text.toString(),
            merchantName = binding.etMerchantNameLicense4MerchantApply.text.toString(),
            companyAddress = binding.etAddress4MerchantApply.text.toString(),
            legalName = binding.etLegalName4MerchantApply.text.toString(),
            legalPhone = binding.etAgentPhone4MerchantApply.text.toString(),
            accName = binding.etBankAccountName4MerchantApply.text.toString(),
            bankHead = binding.etBankName4MerchantApply.text.toString(),
            bankCard = binding.etBankCardNo4MerchantApply.text.toString(),
            agentName = binding.etAgentName4MerchantApply.text.toString(),
            agentPhone = binding.etAgentPhone4MerchantApply.text.toString(),
            agentSmsCode = binding.etAgentSmsCode4MerchantApply.text.toString()
        )
    }

    /**
     * 从小微商户表单UI收集数据到 MerchantApplyForm
     */
    private fun collectMicroFormFromUI(): MerchantApplyForm {
        // Starts from the current form so licence-page fields survive when the micro page is
        // saved.
        val current = viewModel.state.value.form
        val industryText = binding.spinnerIndustryType4MerchantApply.text.toString()
        // The spinner holds display text but the form stores the code. Any text other than the two
        // known labels becomes "9", for example "其他" becomes "9".
        val industryEnum = industryTextToEnum(industryText)
        return current.copy(
            industryType = industryEnum,
            merchantName = binding.etMicroMerchantName4MerchantApply.text.toString(),
            companyAddress = binding.etMicroAddress4MerchantApply.text.toString(),
            legalName = binding.etMicroName4MerchantApply.text.toString(),
            legalPhone = binding.etMicroPhone4MerchantApply.text.toString(),
            microSmsCode = binding.etMicroSmsCode4MerchantApply.text.toString()
        )
    }

    private fun setupTextWatchers() {
        // 执照表单输入框监听
        arrayOf(
            binding.etLicenseCode4MerchantApply,
            binding.etCompanyName4MerchantApply,
            binding.etAddress4MerchantApply,
            binding.etLegalName4MerchantApply,
            binding.etMerchantNameLicense4MerchantApply,
            binding.etBankAccountName4MerchantApply,
            binding.etBankName4MerchantApply,
            binding.etBankCardNo4MerchantApply,
            binding.etAgentName4MerchantApply,
            binding.etAgentPhone4MerchantApply,
            binding.etAgentSmsCode4MerchantApply
        ).forEach { editText ->
            editText.setOnFocusChangeListener { _, hasFocus ->
                Log.d(TAG, "setupTextWatchers: $hasFocus ${editText.id}")
                // Saving happens only when a field loses focus, so text in the field that still
                // has focus is not cached until focus moves elsewhere.
                if (!hasFocus) {
                    saveCurrentFormToCache()
                }
            }
        }

        // 小微商户表单输入框监听
        arrayOf(
            binding.etMicroMerchantName4MerchantApply,
            binding.etMicroAddress4MerchantApply,
            binding.etMicroName4MerchantApply,
            binding.etMicroPhone4MerchantApply,
            binding.etMicroSmsCode4MerchantApply
        ).forEach { editText ->
            editText.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    saveCurrentFormToCache()
                }
            }
        }

        // 行业类型下拉框选择监听
        binding.spinnerIndustryType4MerchantApply.setOnItemClickListener { _, _, _, _ ->
            saveCurrentFormToCache()
            // 行业变化后刷新图片分类
            refreshMicroPhotos(binding.spinnerIndustryType4MerchantApply.text.toString())
        }
    }
}

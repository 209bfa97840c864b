package com.cyrevik.tapwater.manager.kt.ui

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.cyrevik.tapwater.manager.MyLogger
import com.cyrevik.tapwater.manager.R
import com.cyrevik.tapwater.manager.databinding.ActivityMerchantApplyBinding
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@AndroidEntryPoint
class MerchantApplyActivity : Hilt_MerchantApplyActivity() {

    private lateinit var binding: ActivityMerchantApplyBinding
    private var currentPhotoField: String? = null
    private var currentPhotoPath: String? = null

    // 临时存储需要替换的图片ID和本地路径
    private var pendingReplaceInfo: PendingReplaceInfo? = null

    private var currentPhotoIndex: Int? = null

    // 上传中的照片字段
    val uploadingPhotoFields: MutableSet<String> = mutableSetOf()

    private val takePictureLauncher: ActivityResultLauncher<Uri>
    private val pickImageLauncher: ActivityResultLauncher<String>
    private val requestPermissionLauncher: ActivityResultLauncher<String>

    private fun handleBackPress() {
        val state = viewModel.state.value
        // Back steps through the form pages first and closes the screen only from the first page.
        if (viewModel.canGoBack(state.currentPage)) {
            viewModel.goToPreviousStep()
        } else {
            finish()
        }
    }

    private fun setupAgreementClick() {
        val full = getString(R.string.agree_protocol)
        val spannable = android.text.SpannableString(full)
        val links = listOf(
            "《平台服务协议》" to "platform",
            "《信息授权协议》" to "sqb_info_auth",
            "《第三方信息授权协议》" to "sqb_third_party",
            "《隐私政策》" to "sqb_privacy"
        )

        for ((text, type) in links) {
            // Only the first occurrence is linked. Titles missing from the string resource are
            // skipped.
            val start = full.indexOf(text)
            if (start < 0) continue
            val end = start + text.length
            val clickable = object : android.text.style.ClickableSpan() {
                override fun onClick(widget: android.view.View) {
                    showAgreement(type)
                }
                override fun updateDrawState(ds: android.text.TextPaint) {
                    ds.color = ContextCompat.getColor(this@MerchantApplyActivity, R.color.blue_primary)
                    ds.isUnderlineText = true
                }
            }
            spannable.setSpan(clickable, start, end, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        binding.tvAgreement4MerchantApply.text = spannable
        // Without LinkMovementMethod the ClickableSpans never receive taps.
        binding.tvAgreement4MerchantApply.movementMethod = android.text.method.LinkMovementMethod.getInstance()
    }

    private fun showAgreement(type: String) {
        val intent = Intent(this, MerchantAgreementActivity::class.java)
        intent.putExtra("agreement_type", type)
        startActivity(intent)
    }

    // 动态照要求提示
    private fun setupDynamicPhotoHint() {
        binding.spinnerIndustryType4MerchantApply.setOnItemClickListener { _, _, _, _ ->
            val selectedText = binding.spinnerIndustryType4MerchantApply.text.toString()
            val selectedEnum = industryTextToEnum(selectedText)
            // The form is updated before the rows are rebuilt for the new industry labels.
            viewModel.updateForm { it.copy(industryType = selectedEnum) }
            refreshMicroPhotos(selectedText)
        }
    }

    // ========== 经营照动态显示 ========== 
    fun refreshMicroPhotos(industryType: String) {
        val llMicroPhotos = binding.llMicroPhotos4MerchantApply
        // Rows are rebuilt from scratch each time, so clearing first keeps repeated refreshes from
        // stacking duplicate rows.
        llMicroPhotos.removeAllViews()
        val state = viewModel.state.value
        val businessType = industryEnumToText(industryType)
        val photoLabels = when (businessType) {
            "公寓/物业" -> listOf("门口", "场内", "现场")
            "水站/电站" -> listOf("站点门头", "站点实景", "作业现场")
            else -> listOf("带门头", "屋内实景", "经营场地")
        }
        photoLabels.forEachIndexed { index, label ->
            val switchKey = "dynamic_photo_$index"
            val uploading = uploadingPhotoFields.contains(switchKey)
            val itemView = layoutInflater.inflate(R.layout.activity_merchant_apply_item_micro_photo, llMicroPhotos, false) as android.widget.LinearLayout
            val tvLabel = itemView.findViewById<android.widget.TextView>(R.id.tvMicroPhotoLabel)
            val cvPhoto = itemView.findViewById<com.google.android.material.card.MaterialCardView>(R.id.cvMicroDynamicPhoto)
            val ivPhoto = itemView.findViewById<android.widget.ImageView>(R.id.ivMicroDynamicPhoto)
            val progressBar = itemView.findViewById<android.widget.ProgressBar>(R.id.progressMicroDynamicPhoto)
            val tvReupload = itemView.findViewById<android.widget.TextView>(R.id.tvReuploadMicroDynamicPhoto)
            val tvExample = itemView.findViewById<android.widget.TextView>(R.id.tvMicroPhotoExample)
            val ivDelete = itemView.findViewById<android.widget.ImageView>(R.id.ivDeleteMicroDynamicPhoto)
            val tvError = itemView.findViewById<android.widget.TextView>(R.id.tvMicroPhotoError)
            val imageErrors = viewModel.imageErrors.value
            val error = imageErrors["dynamic_photo_$index"]
            if (!error.isNullOrEmpty()) {
                tvError.text = error
                tvError.visibility = View.VISIBLE
            } else {
                tvError.visibility = View.GONE
            }
            tvLabel.text = label
            // index 0..2 maps to photo1..photo3. getOrNull gives null instead of throwing if a
            // label list ever has more than three entries.
            val path = listOf(
                state.form.photo1Path,
                state.form.photo2Path,
                state.form.photo3Path
            ).getOrNull(index)
            val photoId = listOf(
                state.form.photo1Id,
                state.form.photo2Id,
                state.form.photo3Id
            ).getOrNull(index)
            // 优先本地文件显示，否则显示占位
            if (!path.isNullOrEmpty() && java.io.File(path).exists()) {
                ivPhoto.setImageURI(android.net.Uri.fromFile(java.io.File(path)))
                ivPhoto.scaleType = android.widget.ImageView.ScaleType.CENTER_CROP
                tvReupload.visibility = View.VISIBLE
                ivDelete.visibility = View.VISIBLE
            } else {
                ivPhoto.setImageResource(R.drawable.ic_add_photo)
                tvReupload.visibility = View.GONE
                ivDelete.visibility = View.GONE
            }
            // 上传中loading动画
            if (uploading && photoId == null) {
                progressBar.visibility = View.VISIBLE
            } else {
                progressBar.visibility = View.GONE
                if (uploading && photoId != null) {
                    // Once the slot has an id, the key is dropped here so later rebuilds stop
                    // showing the spinner even if nothing else clears it.
                    uploadingPhotoFields.remove(switchKey)
                }
            }
            // 事件绑定
            ivPhoto.setOnClickListener {
                // path and photoId are captured when the row is built, so these handlers act on
                // that snapshot until refreshMicroPhotos runs again.
                if (!path.isNullOrEmpty() && java.io.File(path).exists()) {
                    FullScreenImageDialog(
                        this,
                        java.io.File(path)
                    ).show()
                } else {
                    pickMicroPhoto(index)
                }
            }
            ivDelete.setOnClickListener {
                // Without an uploaded id there is nothing to delete, so the tap does nothing.
                if (photoId != null) {
                    android.app.AlertDialog.Builder(this)
                        .setTitle("删除图片")
                        .setMessage("确定删除该经营照片吗？")
                        .setPositiveButton("删除") { _, _ -> viewModel.deleteDynamicPhoto(index, photoId, path) }
                        .setNegativeButton("取消", null)
                        .show()
                }
            }
            tvReupload.setOnClickListener {
            // 触发重传
            pendingReplaceInfo = PendingReplaceInfo(
                "dynamic_photo_$index",
                photoId,
                path,
                true,
                index
            )
            pickMicroPhoto(index)
        }
            tvExample.setOnClickListener {
                val (resId, text) = getDynamicPhotoExample(industryType, index)
                showExampleDialog(resId, text)
            }
            llMicroPhotos.addView(itemView)
        }
    }

    private fun pickMicroPhoto(index: Int) {
        val fieldKey = "dynamic_photo_$index"
        // The launchers receive only a URI or MIME type, so the target slot is kept in these
        // fields for the result.
        currentPhotoField = fieldKey
        currentPhotoIndex = index
        val options = arrayOf("拍照", "从相册选择")
        AlertDialog.Builder(this)
            .setTitle("上传图片")
            .setItems(options) { _, which ->
                when (which) {
                    0 -> {
                        if (checkCameraPermission()) takePhoto(fieldKey)
                        else requestPermissionLauncher.launch(Manifest.permission.CAMERA)
                    }
                    1 -> pickImageLauncher.launch("image/*")
                }
            }
            .setOnCancelListener { pendingReplaceInfo = null }
            .show()
    }

    // 地址一致性校验逻辑
    private fun setupAddressConsistencyCheck() {
        val edtAddress = binding.etAddress4MerchantApply
        val layoutConsistency = binding.llAddressConsistency4MerchantApply
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The consistency option is shown only while the address is non-empty.
                layoutConsistency.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        }
        edtAddress.addTextChangedListener(watcher)
    }

    private fun setupIndustryTypeSpinner() {
        val industryArray = arrayOf("公寓/物业", "水站/电站", "其他")
        val adapter = android.widget.ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, industryArray)
        val spinner = binding.spinnerIndustryType4MerchantApply
        (spinner as? android.widget.AutoCompleteTextView)?.setAdapter(adapter)
    }

    private fun pickImageWithProgress(fieldInfo: PhotoFieldInfo) {
        currentPhotoField = fieldInfo.fieldName
        val options = arrayOf("拍照", "从相册选择")
        AlertDialog.Builder(this)
            .setTitle("上传图片")
            .setItems(options) { _, which ->
                when (which) {
                    0 -> {
                        if (checkCameraPermission()) takePhoto(fieldInfo.fieldName)
                        else requestPermissionLauncher.launch(Manifest.permission.CAMERA)
                    }
                    1 -> pickImageLauncher.launch("image/*")
                }
            }
            .setOnCancelListener { pendingReplaceInfo = null }
            .show()
    }

    private fun checkCameraPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            this, Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun takePhoto(fieldName: String) {
        currentPhotoField = fieldName
        val photoFile = createImageFile()
        // TakePicture reports only success or failure, so the file's path is kept here for use
        // afterwards.
        currentPhotoPath = photoFile.absolutePath
        val photoUri: Uri = FileProvider.getUriForFile(
            this,
            "${packageName}.fileprovider",
            photoFile
        )
        takePictureLauncher.launch(photoUri)
    }

    private fun createImageFile(): File {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val imageDir = getExternalFilesDir("images")
        // createTempFile adds a unique suffix, so two shots in the same second get different
        // files. If getExternalFilesDir returns null, the default temp directory is used.
        return File.createTempFile("IMG_${timeStamp}_", ".jpg", imageDir)
    }

    private fun uriToFile(uri: Uri): File? {
        return try {
            val inputStream = contentResolver.openInputStream(uri) ?: return null
            // The content URI may not be a real path, so its bytes are copied into a cache file. A
            // missing stream or any exception yields null.
            val tempFile = File.createTempFile("temp_img_", ".jpg", cacheDir)
            tempFile.outputStream().use { output ->
                inputStream.copyTo(output)
            }
            inputStream.close()
            tempFile
        } catch (e: Exception) {
            MyLogger.getInstance().e("uriToFile error", e)
            null
        }
    }

    private fun startCountdown(button: Button, 
                             timer: CountDownTimer?, 
                             seconds: Int, 
                             onTimerCreated: (CountDownTimer) -> Unit) {
        // The previous timer is cancelled so two countdowns don't fight over the button text.
        timer?.cancel()
        // The Long multiply avoids Int overflow. Integer division truncates, so 59,999 ms
        // remaining shows "59s".
        val newTimer = object : CountDownTimer(seconds * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                button.isEnabled = false
                button.text = "${millisUntilFinished / 1000}s"
            }

            override fun onFinish() {
                button.isEnabled = true
                button.text = "获取验证码"
            }
        }
        newTimer.start()
        // The new timer is handed back so the caller can pass it in and cancel it next time.
        onTimerCreated(newTimer)
    }

    fun showToast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    private fun showHelpDialog() {
        com.cyrevik.tapwater.manager.kt.ui.component.MerchantHelpDialogUtil.showMerchantHelpDialog(this)
    }

    private fun showExampleDialog(type: String) {
        val (resId, text) = getExampleResource(type)
        showExampleDialog(resId, text)
    }

}

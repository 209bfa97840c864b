package com.cyrevik.tapwater.manager.kt.ui

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import android.os.CountDownTimer
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.cyrevik.tapwater.manager.databinding.ActivityMerchantApplyBinding
import com.cyrevik.tapwater.manager.kt.model.MerchantApplyState
import com.cyrevik.tapwater.manager.kt.viewmodel.MerchantApplyViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MerchantApplyActivity : Hilt_MerchantApplyActivity() {

    private val TAG = "tw_MerchantApplyActivity"
    private val viewModel: MerchantApplyViewModel by viewModels()
    private lateinit var binding: ActivityMerchantApplyBinding

    private val uploadingPhotoFields = mutableSetOf<String>()
    private lateinit var photoFields: List<PhotoFieldInfo>
    private var isPhotoFieldsInitialized = false

    private var currentPhotoPath: String? = null
    private var currentPhotoField: String? = null

    // 全屏 loading Dialog
    private var loadingDialog: AlertDialog? = null
    // 提交 Dialog 及倒计时
    internal var submitDialog: AlertDialog? = null
    internal var agentTimer: CountDownTimer? = null
    internal var microTimer: CountDownTimer? = null
    internal var finalTimer: CountDownTimer? = null
    // 当前待替换的图片信息
    private var pendingReplaceInfo: PendingReplaceInfo? = null
    // 当前动态照片下标（非 null 表示是动态照片，需带下标上传）
    private var currentPhotoIndex: Int? = null

    private val pickImageLauncher = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri ->
        uri?.let {
            val file = uriToFile(it)
            if (file != null) {
                // With no target field, the picked file is dropped, but the fields below are still
                // reset.
                val field = currentPhotoField ?: return@let
                val path = file.absolutePath
                // The field is marked as uploading before the redraw, so the refreshed UI can show
                // its uploading state.
                uploadingPhotoFields.add(field)
                if (field.startsWith("dynamic_photo_")) {
                    // This assumes the state holds a MerchantApplyState, or the cast throws. A
                    // null industry type falls back to "其他".
                    refreshMicroPhotos((viewModel.state.value as MerchantApplyState).form.industryType ?: "其他")
                } else {
                    updatePhotoUI()
                }
                val replaceInfo = pendingReplaceInfo
                val idx = currentPhotoIndex
                // A pending replacement takes priority over a plain upload. It is cleared only
                // after a replace call, so it stays set when the pick is cancelled or the file
                // conversion fails.
                if (replaceInfo != null) {
                    if (replaceInfo.isDynamic) {
                        viewModel.replaceDynamicPhoto(replaceInfo.dynamicIndex, path, replaceInfo.oldFileId, replaceInfo.oldPath)
                    } else {
                        viewModel.replaceImageAndUpdate(replaceInfo.fieldName, path, replaceInfo.oldFileId, replaceInfo.oldPath)
                    }
                    pendingReplaceInfo = null
                } else if (field.startsWith("dynamic_photo_") && idx != null) {
                    viewModel.uploadDynamicPhoto(idx, path)
                } else {
                    viewModel.uploadImageAndUpdate(field, path)
                }
            }
        }
        // This is reset on every result, including a cancel, so a later pick can't reuse a stale
        // field or index.
        currentPhotoField = null
        currentPhotoIndex = null
    }

    // 拍照结果：替换旧图或上传新图
    private val takePictureLauncher = registerForActivityResult(
        ActivityResultContracts.TakePicture()
    ) { success ->
        val path = currentPhotoPath
        if (success && path != null) {
            val field = currentPhotoField
            if (field != null) {
                uploadingPhotoFields.add(field)
                if (field.startsWith("dynamic_photo_")) {
                    refreshMicroPhotos((viewModel.state.value as MerchantApplyState).form.industryType ?: "其他")
                } else {
                    updatePhotoUI()
                }
                val replaceInfo = pendingReplaceInfo
                val idx = currentPhotoIndex
                if (replaceInfo != null) {
                    if (replaceInfo.isDynamic) {
                        viewModel.replaceDynamicPhoto(replaceInfo.dynamicIndex, path, replaceInfo.oldFileId, replaceInfo.oldPath)
                    } else {
                        viewModel.replaceImageAndUpdate(replaceInfo.fieldName, path, replaceInfo.oldFileId, replaceInfo.oldPath)
                    }
                    pendingReplaceInfo = null
                } else if (field.startsWith("dynamic_photo_") && idx != null) {
                    viewModel.uploadDynamicPhoto(idx, path)
                } else {
                    viewModel.uploadImageAndUpdate(field, path)
                }
            }
        }
        // This resets the camera state on both success and failure.
        currentPhotoPath = null
        currentPhotoField = null
        currentPhotoIndex = null
    }

    // 收钱吧验证页返回：成功时通知 ViewModel
    private val sqbWebViewLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.onSqbVerifyReturn()
        }
    }

    // 权限请求：相机权限
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            // Only the exact field value "camera" opens the camera after the grant; any other
            // value, including null, opens the image picker instead.
            if (currentPhotoField == "camera") {
                takePhoto(currentPhotoField ?: return@registerForActivityResult)
            } else {
                pickImageLauncher.launch("image/*")
            }
        } else {
            showToast("需要相机权限才能拍照")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMerchantApplyBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 初始化照片字段
        initPhotoFields()

        // Observers are registered before either load call below, so the first state emitted is
        // rendered.
        setupPhotoFields()
        setupObservers()
        setupClickListeners()
        setupDynamicPhotoHint()
        // 地址一致性检查
        setupAddressConsistencyCheck()
        // 自动填充地址
        setupAutoFillAddress()
        // 行业类型 Spinner
        setupIndustryTypeSpinner()

        setupTextWatchers()

        // merchantId 存在则加载已入驻商户，否则加载新进件初始数据
        val merchantId = intent.getLongExtra("merchantId", -1L)
        // -1 means no merchantId extra was passed, so a real id of -1 would load as a new
        // application.
        if (merchantId != -1L) {
            viewModel.loadApplicationDetail(merchantId)
        } else {
            viewModel.loadInitialData()
        }
    }

    /**
     * Polling stops here and is not restarted in this class.
     */
    override fun onPause() {
        super.onPause()
        // 页面不可见时停止轮询
        viewModel.stopPolling()
        // 页面切走时保存当前表单草稿
        saveCurrentFormToCache()
    }

    override fun onDestroy() {
        super.onDestroy()
        // 页面销毁时停止轮询
        viewModel.stopPolling()
        // 关闭残留的 Dialog 和定时器
        submitDialog?.dismiss()
        // The countdown timers may still be running, so they are cancelled to stop ticks after
        // destroy.
        agentTimer?.cancel()
        microTimer?.cancel()
        finalTimer?.cancel()
    }

    // 全屏 loading Dialog 显示
    internal fun showLoadingDialog(message: String) {
        // While a loading dialog is showing, a new call is ignored, including its message.
        if (loadingDialog?.isShowing == true) return
        loadingDialog = AlertDialog.Builder(this)
            .setMessage(message)
            .setCancelable(false)
            .show()
    }

    // 隐藏 loading Dialog
    internal fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
        // Setting this to null lets the next showLoadingDialog create a fresh dialog.
        loadingDialog = null
    }

    // 资料加载失败 Dialog：重试 / 返回
    internal fun showLoadFailedDialog() {
        AlertDialog.Builder(this)
            .setTitle("加载失败")
            .setMessage("获取商户资料失败，请重试或返回")
            .setPositiveButton("重试") { _, _ ->
                val merchantId = intent.getLongExtra("merchantId", -1L)
                // Retry without a merchantId has nothing to reload, so it closes the page.
                if (merchantId != -1L) {
                    showLoadingDialog("加载商户资料中...")
                    viewModel.loadApplicationDetail(merchantId)
                } else {
                    finish()
                }
            }
            .setNegativeButton("返回") { _, _ -> finish() }
            .setCancelable(false)
            .show()
    }
}

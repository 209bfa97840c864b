/*
 * Runs a multi-page merchant application flow: an intro with agreements, a type choice, a licensed
 * or micro merchant form with photo slots, SMS and transfer-amount checks, third-party
 * verification and status pages. MerchantApplyViewModel holds the state, and six coroutines
 * started in setupObservers each run one collector while the activity is at least STARTED, with
 * renderPage making one page layout visible at a time. For each photo pick, pickImageWithProgress
 * or pickMicroPhoto first set currentPhotoField, currentPhotoIndex and, for a replacement,
 * pendingReplaceInfo. They then open the gallery or camera, and the launcher callbacks read these
 * fields to upload or replace and then clear them. Typed text reaches the ViewModel's form only
 * through collectLicenseFormFromUI and collectMicroFormFromUI, which run on focus loss, on pause,
 * and before each submit or SMS request.
 */
package com.cyrevik.tapwater.manager.kt.ui

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.cyrevik.tapwater.manager.MyLogger
import com.cyrevik.tapwater.manager.R
import com.cyrevik.tapwater.manager.databinding.ActivityMerchantApplyBinding
import com.cyrevik.tapwater.manager.kt.model.MerchantApplyForm
import com.cyrevik.tapwater.manager.kt.model.MerchantApplyPage
import com.cyrevik.tapwater.manager.kt.model.MerchantApplyState
import com.cyrevik.tapwater.manager.kt.ui.wv.SqbWebViewActivity
import com.cyrevik.tapwater.manager.kt.viewmodel.MerchantApplyViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.apache.commons.lang3.StringUtils

/**
 * Hilt supplies the dependencies, so the viewModels() delegate below can build
 * MerchantApplyViewModel for this activity.
 */
@AndroidEntryPoint
class MerchantApplyActivity : Hilt_MerchantApplyActivity() {

    /**
     * Log tag, used only by the focus-change log in setupTextWatchers.
     */
    internal val TAG = "tw_MerchantApplyActivity"
    /**
     * Created lazily on first access and kept across configuration changes. Every read below goes
     * through state.value, a snapshot taken at the moment of the call, so a lambda that reads it
     * later sees the newer form.
     */
    internal val viewModel: MerchantApplyViewModel by viewModels()
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so
     * initPhotoFields must run only after the binding is set.
     * Read by showFieldErrors, so calling that method before the binding is assigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityMerchantApplyBinding

    // 上传中的照片字段
    val uploadingPhotoFields: MutableSet<String> = mutableSetOf()
    /**
     * Filled once by initPhotoFields with ten fixed slots: six for the licensed form and four for
     * the micro form. Until then it is empty, so loops over it do nothing.
     */
    private var photoFields: List<PhotoFieldInfo> = emptyList()
    /**
     * Set true only at the end of initPhotoFields. updatePhotoUI and updateStaticPhotoErrors
     * return early while it is false, because collectors may call them.
     */
    private var isPhotoFieldsInitialized = false

    /**
     * Absolute path of the file that takePhoto created for the camera to write into. Only
     * takePictureLauncher's callback reads it, and that callback clears it.
     */
    private var currentPhotoPath: String? = null
    /**
     * Key of the slot the open picker or camera belongs to, such as "license_idFront" or
     * "dynamic_photo_1". It is set by pickImageWithProgress, pickMicroPhoto and takePhoto, and
     * cleared by both result callbacks.
     */
    private var currentPhotoField: String? = null

    // 全屏 loading Dialog
    private var loadingDialog: AlertDialog? = null
    // 提交 Dialog 及倒计时
    internal var submitDialog: AlertDialog? = null
    /**
     * The agent and micro countdown timers are kept here so that startCountdown can cancel the
     * previous one on a new request. onDestroy cancels all three.
     */
    internal var agentTimer: CountDownTimer? = null
    internal var microTimer: CountDownTimer? = null
    internal var finalTimer: CountDownTimer? = null
    // 当前待替换的图片信息
    // 临时存储需要替换的图片ID和本地路径
    private var pendingReplaceInfo: PendingReplaceInfo? = null
    // 当前动态照片下标（非 null 表示是动态照片，需带下标上传）
    private var currentPhotoIndex: Int? = null

    /**
     * GetContent gives a null uri when the user backs out of the gallery. In that case nothing is
     * uploaded, but the shared pick state is still cleared at the end.
     */
    private val pickImageLauncher = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri ->
        uri?.let {
            // The picked content is copied into a temp file in cacheDir. A null result skips the
            // upload.
            val file = uriToFile(it)
            if (file != null) {
                // With no slot recorded, this leaves the let block and falls through to the resets
                // below.
                val field = currentPhotoField ?: return@let
                val path = file.absolutePath
                // The slot is marked as uploading before the refresh, so the rebuilt slot shows
                // its progress bar while the form has no file id for it yet.
                uploadingPhotoFields.add(field)
                // Dynamic slots are views rebuilt inside llMicroPhotos and are not part of
                // photoFields, so they refresh through refreshMicroPhotos. Static slots refresh
                // through updatePhotoUI.
                if (field.startsWith("dynamic_photo_")) {
                    // A null industry type falls back to "其他".
                    refreshMicroPhotos(viewModel.state.value.form.industryType ?: "其他")
                } else {
                    updatePhotoUI()
                }
                // Read into locals before branching, because the shared fields are reset at the
                // end of this callback.
                val replaceInfo = pendingReplaceInfo
                val idx = currentPhotoIndex
                // A pending replacement takes priority over a plain upload.
                if (replaceInfo != null) {
                    if (replaceInfo.isDynamic) {
                        // dynamicIndex comes from the PendingReplaceInfo built by a dynamic slot's
                        // 重新上传 tap, which stores that slot's index.
                        viewModel.replaceDynamicPhoto(replaceInfo.dynamicIndex, path, replaceInfo.oldFileId, replaceInfo.oldPath)
                    } else {
                        // replaceInfo.fieldName equals field here, because a static 重新上传 tap
                        // stores info.fieldName and pickImageWithProgress sets currentPhotoField
                        // to the same name.
                        viewModel.replaceImageAndUpdate(replaceInfo.fieldName, path, replaceInfo.oldFileId, replaceInfo.oldPath)
                    }
                    pendingReplaceInfo = null
                } else if (field.startsWith("dynamic_photo_") && idx != null) {
                    // idx is non-null only when pickMicroPhoto started this pick, because
                    // pickImageWithProgress never sets currentPhotoIndex.
                    viewModel.uploadDynamicPhoto(idx, path)
                } else {
                    // A static slot with no replacement uploads under its slot key, for example
                    // "micro_cardBack".
                    viewModel.uploadImageAndUpdate(field, path)
                }
            }
        }
        // This is reset on every result, including a cancel, so a later pick can't reuse a stale
        // field, index or replacement.
        currentPhotoField = null
        currentPhotoIndex = null
        pendingReplaceInfo = null
    }

    // 拍照结果：替换旧图或上传新图
    private val takePictureLauncher = registerForActivityResult(
        ActivityResultContracts.TakePicture()
    ) { success ->
        val path = currentPhotoPath
        // success is false when the camera app returns without a picture. The upload is then
        // skipped, and only the resets at the end run.
        if (success && path != null) {
            val field = currentPhotoField
            if (field != null) {
                uploadingPhotoFields.add(field)
                if (field.startsWith("dynamic_photo_")) {
                    refreshMicroPhotos(viewModel.state.value.form.industryType ?: "其他")
                } else {
                    updatePhotoUI()
                }
                // This is the same upload-or-replace choice as in the gallery callback. Here path
                // is the camera's file from takePhoto rather than a cache copy.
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
        // These are reset whether or not the capture succeeded, including the camera file path, so
        // the next capture never reuses this one's path or slot.
        currentPhotoPath = null
        currentPhotoField = null
        currentPhotoIndex = null
        pendingReplaceInfo = null
    }

    // 收钱吧验证页返回：成功时通知 ViewModel
    private val sqbWebViewLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Only RESULT_OK reports a return. A canceled or back-pressed web page leaves the
            // ViewModel state untouched.
            viewModel.onSqbVerifyReturn()
        }
    }

    // 权限请求：相机权限
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            // Only 拍照 asks for the permission: the grant goes on to the camera for the field.
            takePhoto(currentPhotoField ?: return@registerForActivityResult)
        } else {
            // A denied 重新上传 must not send the next slot's pick to the slot it was for.
            pendingReplaceInfo = null
            showToast("需要相机权限才能拍照")
        }
    }

    /**
     * The binding must exist before initPhotoFields reads its views. setupPhotoFields must follow
     * initPhotoFields, because it iterates the list that method builds.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMerchantApplyBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 初始化照片字段
        initPhotoFields()

        setupPhotoFields()
        // The collector blocks start only once the lifecycle reaches STARTED, which happens after
        // onCreate returns, so every listener set later in this method is in place before the
        // first render.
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
        // -1L is the default when the extra is missing. It marks a new application, so a merchant
        // whose id really is -1 would be treated as new.
        if (merchantId != -1L) {
            viewModel.loadApplicationDetail(merchantId)
        } else {
            viewModel.loadInitialData()
        }
    }

    /**
     * Polling is started again only when renderPage next shows Auditing or CodeVerifying. The
     * draft is saved only when the current page is one of the two forms.
     */
    override fun onPause() {
        super.onPause()
        // 页面不可见时停止轮询
        viewModel.stopPolling()
        // 页面切走时保存当前表单草稿
        saveCurrentFormToCache()
    }

    /**
     * Dialogs are dismissed so that no window outlives the activity. Timers are cancelled so that
     * their onTick and onFinish stop writing to buttons of a finished activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 页面销毁时停止轮询
        viewModel.stopPolling()
        // 关闭残留的 Dialog 和定时器
        submitDialog?.dismiss()
        loadingDialog?.dismiss()
        loadingDialog = null
        agentTimer?.cancel()
        microTimer?.cancel()
        finalTimer?.cancel()
    }

    // 全屏 loading Dialog 显示
    internal fun showLoadingDialog(message: String) {
        // Only one loading dialog is shown at a time. A second call while it is showing is
        // ignored, and its message is not applied.
        if (loadingDialog?.isShowing == true) return
        loadingDialog = AlertDialog.Builder(this)
            .setMessage(message)
            .setCancelable(false)
            .show()
    }

    // 隐藏 loading Dialog
    internal fun dismissLoadingDialog() {
        // Nulling the field lets the next showLoadingDialog build a fresh dialog instead of
        // hitting the isShowing guard.
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    // 资料加载失败 Dialog：重试 / 返回
    internal fun showLoadFailedDialog() {
        // The dialog cannot be cancelled, so the user must pick 重试 or 返回. A retry is possible only
        // when a merchantId extra exists. A new application has no detail to reload, so the
        // activity finishes.
        AlertDialog.Builder(this)
            .setTitle("加载失败")
            .setMessage("获取商户资料失败，请重试或返回")
            .setPositiveButton("重试") { _, _ ->
                val merchantId = intent.getLongExtra("merchantId", -1L)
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

    // Binds each photo slot's views and form lookups into a field descriptor.
    private fun initPhotoFields() {
        // Each entry pairs a slot key with its five views and two lambdas that read that slot's
        // path and file id from whatever form is passed in. The slot never copies them, so each
        // call sees current values.
        photoFields = listOf(
            with(binding) {
                PhotoFieldInfo(
                    "license_licenseImg",
                    ivLicenseImg4MerchantApply,
                    progressLicenseImg4MerchantApply,
                    tvReuploadLicenseImg4MerchantApply,
                    ivDeleteLicenseImg4MerchantApply,
                    tvLicenseImgError4MerchantApply,
                    { it.licenseImgPath },
                    { it.licenseImgId }
                )
            },
            with(binding) {
                PhotoFieldInfo(
                    "license_idFront",
                    ivIdFront4MerchantApply,
                    progressIdFront4MerchantApply,
                    tvReuploadIdFront4MerchantApply,
                    ivDeleteIdFront4MerchantApply,
                    tvIdFrontImgError4MerchantApply,
                    { it.idFrontImgPath },
                    { it.idFrontImgId }
                )
            },
            with(binding) {
                PhotoFieldInfo(
                    "license_idBack",
                    ivIdBack4MerchantApply,
                    progressIdBack4MerchantApply,
                    tvReuploadIdBack4MerchantApply,
                    ivDeleteIdBack4MerchantApply,
                    tvIdBackImgError4MerchantApply,
                    { it.idBackImgPath },
                    { it.idBackImgId }
                )
            },
            with(binding) {
                PhotoFieldInfo(
                    "license_photo1",
                    ivPhoto14MerchantApply,
                    progressPhoto14MerchantApply,
                    tvReuploadPhoto14MerchantApply,
                    ivDeletePhoto14MerchantApply,
                    tvPhoto1Error4MerchantApply,
                    { it.photo1Path },
                    { it.photo1Id }
                )
            },
            with(binding) {
                PhotoFieldInfo(
                    "license_photo2",
                    ivPhoto24MerchantApply,
                    progressPhoto24MerchantApply,
                    tvReuploadPhoto24MerchantApply,
                    ivDeletePhoto24MerchantApply,
                    tvPhoto2Error4MerchantApply,
                    { it.photo2Path },
                    { it.photo2Id }
                )
            },
            with(binding) {
                PhotoFieldInfo(
                    "license_photo3",
                    ivPhoto34MerchantApply,
                    progressPhoto34MerchantApply,
                    tvReuploadPhoto34MerchantApply,
                    ivDeletePhoto34MerchantApply,
                    tvPhoto3Error4MerchantApply,
                    { it.photo3Path },
                    { it.photo3Id }
                )
            },
            with(binding) {
                // This slot reads the same idFrontImgPath and idFrontImgId as license_idFront, so
                // one form value drives the ID-front slot in both layouts. The same holds for
                // idBack below.
                PhotoFieldInfo(
                    "micro_idFront",
                    ivMicroIdFront4MerchantApply,
                    progressMicroIdFront4MerchantApply,
                    tvReuploadMicroIdFront4MerchantApply,
                    ivDeleteMicroIdFront4MerchantApply,
                    tvMicroIdFrontError4MerchantApply,
                    { it.idFrontImgPath },
                    { it.idFrontImgId }
                )
            },
            with(binding) {
                PhotoFieldInfo(
                    "micro_idBack",
                    ivMicroIdBack4MerchantApply,
                    progressMicroIdBack4MerchantApply,
                    tvReuploadMicroIdBack4MerchantApply,
                    ivDeleteMicroIdBack4MerchantApply,
                    tvMicroIdBackError4MerchantApply,
                    { it.idBackImgPath },
                    { it.idBackImgId }
                )
            },
            with(binding) {
                PhotoFieldInfo(
                    "micro_cardFront",
                    ivMicroCardFront4MerchantApply,
                    progressMicroCardFront4MerchantApply,
                    tvReuploadMicroCardFront4MerchantApply,
                    ivDeleteMicroCardFront4MerchantApply,
                    tvMicroCardFrontError4MerchantApply,
                    { it.cardFrontImgPath },
                    { it.cardFrontImgId }
                )
            },
            with(binding) {
                PhotoFieldInfo(
                    "micro_cardBack",
                    ivMicroCardBack4MerchantApply,
                    progressMicroCardBack4MerchantApply,
                    tvReuploadMicroCardBack4MerchantApply,
                    ivDeleteMicroCardBack4MerchantApply,
                    tvMicroCardBackError4MerchantApply,
                    { it.cardBackImgPath },
                    { it.cardBackImgId }
                )
            },
        )
        // The flag is set last, so the guarded methods see either an empty list with the flag
        // false or the full list.
        isPhotoFieldsInitialized = true
    }

    /**
     * Three taps per static slot. Tapping the image views the photo full screen or starts a pick.
     * Delete asks for confirmation and then deletes. 重新上传 records the old file and starts a pick
     * that replaces it.
     */
    private fun setupPhotoFields() {
        photoFields.forEach { info ->
            info.imageView.setOnClickListener {
                val form = viewModel.state.value.form
                val path = info.getPath(form)
                // A recorded path whose file no longer exists on disk counts as no image, so the
                // tap opens the picker instead of the viewer.
                if (!path.isNullOrEmpty() && File(path).exists()) {
                    FullScreenImageDialog(this, File(path)).show()
                } else {
                    pickImageWithProgress(info)
                }
            }

            info.deleteIv.setOnClickListener {
                val form = viewModel.state.value.form
                val fileId = info.getId(form)
                val path = info.getPath(form)
                // With no file id, meaning nothing has been uploaded or the upload has not
                // finished, a delete tap does nothing.
                if (fileId != null) {
                    AlertDialog.Builder(this)
                        .setTitle("删除图片")
                        .setMessage("确定删除该图片吗？")
                        .setPositiveButton("删除") { _, _ ->
                            viewModel.deleteImage(info.fieldName, fileId, path)
                        }
                        .setNegativeButton("取消", null)
                        .show()
                }
            }

            info.reuploadTv.setOnClickListener {
                val form = viewModel.state.value.form
                // The old id and path may be null. isDynamic false keeps the callbacks on
                // replaceImageAndUpdate, and dynamicIndex keeps its default of -1, which is not
                // read on that branch.
                pendingReplaceInfo = PendingReplaceInfo(info.fieldName, info.getId(form), info.getPath(form), false)
                pickImageWithProgress(info)
            }
        }
    }

    /**
     * Each collector gets its own coroutine, so one that suspends for good does not stop the
     * others. repeatOnLifecycle cancels all six on STOP and restarts them on START, and
     * Dispatchers.Main keeps view updates on the UI thread.
     */
    private fun setupObservers() {
        lifecycleScope.launch(Dispatchers.Main) {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectState()
            }
        }

        lifecycleScope.launch(Dispatchers.Main) {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectForm()
            }
        }

        lifecycleScope.launch(Dispatchers.Main) {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectErrors()
            }
        }

        lifecycleScope.launch(Dispatchers.Main) {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectPhotos()
            }
        }

        lifecycleScope.launch(Dispatchers.Main) {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectSubmit()
            }
        }

        lifecycleScope.launch(Dispatchers.Main) {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectLoading()
            }
        }

        // The toast LiveData is tied to this activity's lifecycle, and a null value shows nothing.
        viewModel.toast.observe(this) { msg ->
            msg?.let { showToast(it) }
        }
    }

    /**
     * Errors are looked up by slot key. For example, errors["license_idBack"] = "X" shows X under
     * that slot, and a missing or empty entry hides the error view. Dynamic slots read their
     * errors in refreshMicroPhotos.
     */
    fun updateStaticPhotoErrors(errors: Map<String, String>) {
        if (!isPhotoFieldsInitialized) return

        photoFields.forEach { info ->
            val error = errors[info.fieldName]
            if (!error.isNullOrEmpty()) {
                info.errorTv.text = error
                info.errorTv.visibility = View.VISIBLE
            } else {
                info.errorTv.visibility = View.GONE
            }
        }
    }

    /**
     * Each static slot gets its preview, delete and reupload visibility, and progress bar from the
     * current form and uploadingPhotoFields. After that, the text fields of the selected merchant
     * type are rebound.
     */
    fun updatePhotoUI() {
        if (!isPhotoFieldsInitialized) return

        val form = viewModel.state.value.form

        photoFields.forEach { info ->
            val path = info.getPath(form)
            val fileId = info.getId(form)
            // An image counts only when a non-empty path points to an existing local file. A
            // server file id alone shows the placeholder.
            val hasImage = !path.isNullOrEmpty() && File(path).exists()
            val isUploading = uploadingPhotoFields.contains(info.fieldName)

            if (hasImage) {
                // hasImage already requires a non-empty path, so path is non-null here.
                info.imageView.setImageURI(Uri.fromFile(File(path!!)))
                info.imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                info.deleteIv.visibility = View.VISIBLE
                info.reuploadTv.visibility = View.VISIBLE
            } else {
                info.imageView.setImageResource(R.drawable.ic_add_photo)
                info.deleteIv.visibility = View.GONE
                info.reuploadTv.visibility = View.GONE
            }

            // Example: right after a pick the slot is in the set with a null id, so the spinner
            // shows. Once the form holds an id such as "f1", the next call hides the spinner and
            // removes the slot from the set.
            if (isUploading && fileId == null) {
                info.progressBar.visibility = View.VISIBLE
            } else {
                info.progressBar.visibility = View.GONE
                // Upload finished once the server id is known
                if (isUploading && fileId != null) {
                    uploadingPhotoFields.remove(info.fieldName)
                }
            }
        }

        // 1: licensed merchant form, 2: micro merchant form
        when (form.merchantType) {
            1 -> bindLicenseFormData(form, false)
            2 -> bindMicroFormData(form, false)
        }
    }

    // The six collectors of setupObservers, each suspending while its flow is collected.
    private suspend fun collectState() {
        observeStateFlow(this)
    }

    private suspend fun collectForm() {
        observeFieldErrors(this)
    }

    private suspend fun collectErrors() {
        observeImageErrors(this)
    }

    private suspend fun collectPhotos() {
        observeUploadFailed(this)
    }

    private suspend fun collectSubmit() {
        observeSubmitLoading(this)
    }

    private suspend fun collectLoading() {
        // collect suspends here until the flow completes or STOP cancels the coroutine, and each
        // value goes to a LoadDetailCollector that holds this activity.
        viewModel.loadDetailResult.collect(LoadDetailCollector(this))
    }

    /**
     * 渲染页面
     */
    fun renderPage(page: MerchantApplyPage, state: MerchantApplyState) {
        // 隐藏所有Layout
        binding.scrollIntro4MerchantApply.visibility = View.GONE
        binding.layoutTypeSelect4MerchantApply.visibility = View.GONE
        binding.scrollLicenseForm4MerchantApply.visibility = View.GONE
        binding.scrollMicroForm4MerchantApply.visibility = View.GONE
        binding.layoutAuditing4MerchantApply.visibility = View.GONE
        binding.layoutVerify4MerchantApply.visibility = View.GONE
        binding.layoutSuccess4MerchantApply.visibility = View.GONE
        binding.layoutManage4MerchantApply.visibility = View.GONE
        binding.layoutCodeVerifying4MerchantApply.visibility = View.GONE
        binding.layoutSqbVerify4MerchantApply.visibility = View.GONE

        // 进入审核或验证中页面时启动轮询，离开则停止
        if (page == MerchantApplyPage.Auditing || page == MerchantApplyPage.CodeVerifying) {
            viewModel.startPolling()
        } else {
            viewModel.stopPolling()
        }

        // Exactly one of the ten layouts hidden above is made visible. Each branch matches one of
        // the ten pages.
        when (page) {
            MerchantApplyPage.Intro -> {
                binding.scrollIntro4MerchantApply.visibility = View.VISIBLE
                // setChecked calls the checkbox listener only when the value changes, so this
                // sends updateAgreed back to the ViewModel only when the view's state differs from
                // state.agreed.
                binding.cbAgree4MerchantApply.isChecked = state.agreed
            }
            MerchantApplyPage.TypeSelect -> {
                binding.layoutTypeSelect4MerchantApply.visibility = View.VISIBLE
            }
            MerchantApplyPage.LicenseForm -> {
                binding.scrollLicenseForm4MerchantApply.visibility = View.VISIBLE
                // 首次进入时以初始模式绑定数据，并打上已初始化标记
                val isFirstTime = binding.scrollLicenseForm4MerchantApply.tag != "initialized"
                // Binding runs on every render of this page, not only the first. isFirstTime only
                // chooses the flag passed in and whether the tag is set.
                bindLicenseFormData(state.form, isFirstTime)
                if (isFirstTime) binding.scrollLicenseForm4MerchantApply.tag = "initialized"
                // 显示驳回原因
                showRejectBanner(state.rejectReason, isLicenseForm = true)
            }
            MerchantApplyPage.MicroForm -> {
                binding.scrollMicroForm4MerchantApply.visibility = View.VISIBLE
                // 首次进入时以初始模式绑定数据，并打上已初始化标记
                val isFirstTime = binding.scrollMicroForm4MerchantApply.tag != "initialized"
                bindMicroFormData(state.form, isFirstTime)
                if (isFirstTime) binding.scrollMicroForm4MerchantApply.tag = "initialized"
                // 使用用户选择的行业类型来刷新照片，未选择时按“其他”处理
                refreshMicroPhotos(state.form.industryType ?: "其他")
                // 显示驳回原因
                showRejectBanner(state.rejectReason, isLicenseForm = false)
            }
            MerchantApplyPage.Auditing -> {
                binding.layoutAuditing4MerchantApply.visibility = View.VISIBLE
                // 显示驳回原因
                showRejectBanner(state.rejectReason, isLicenseForm = false)
            }
            MerchantApplyPage.Verify -> {
                binding.layoutVerify4MerchantApply.visibility = View.VISIBLE
                // 根据失败项动态显示提示
                if (state.form.smsCodeVerifyStatus == 2 || state.form.transferVerifyStatus == 2) {
                    val message = when {
                        state.form.smsCodeVerifyStatus == 2 && state.form.transferVerifyStatus != 2 ->
                            "短信验证码失败，请重新输入"
                        state.form.transferVerifyStatus == 2 && state.form.smsCodeVerifyStatus != 2 ->
                            "打款金额验证失败，请重新输入"
                        else ->
                            "短信验证码和打款金额验证失败，请重新输入"
                    }
                    binding.rejectBannerVerifyLayout.visibility = View.VISIBLE
                    binding.tvRejectReasonVerify.text = message

                    binding.btnRefillVerify.setOnClickListener {
                    }
                } else {
                    binding.rejectBannerVerifyLayout.visibility = View.GONE
                }
                // 已验证成功则填充并禁用
                if (state.form.smsCodeVerifyStatus == 1 && StringUtils.isNotEmpty(state.form.smsCode)) {
                    binding.etSmsCode4MerchantApply.setText(state.form.smsCode)
                    binding.etSmsCode4MerchantApply.isEnabled = false
                } else {
                    binding.etSmsCode4MerchantApply.isEnabled = true
                }
                if (state.form.transferVerifyStatus == 1 && StringUtils.isNotEmpty(state.form.transferAmount)) {
                    binding.etTransferAmount4MerchantApply.setText(state.form.transferAmount)
                    binding.etTransferAmount4MerchantApply.isEnabled = false
                } else {
                    binding.etTransferAmount4MerchantApply.isEnabled = true
                }
            }
            MerchantApplyPage.CodeVerifying -> {
                binding.layoutCodeVerifying4MerchantApply.visibility = View.VISIBLE
                // merchantType 2 picks the micro message. Any other value, including unset, picks
                // the licensed one.
                binding.tvVerifyingMessage.text = getString(
                    if (state.form.merchantType == 2) R.string.verifying_message_micro
                    else R.string.verifying_message_license,
                )
            }
            MerchantApplyPage.SqbVerify -> {
                binding.layoutSqbVerify4MerchantApply.visibility = View.VISIBLE
                // A null or blank URL disables the start button and shows the failure toast on
                // every render of this page.
                if (viewModel.getSqbVerifyUrl()?.isNotBlank() == true) {
                    binding.btnStartSqbVerify4MerchantApply.isEnabled = true
                } else {
                    binding.btnStartSqbVerify4MerchantApply.isEnabled = false
                    showToast(getString(R.string.sqb_verify_failed))
                }
            }

            MerchantApplyPage.Success -> {
                binding.layoutSuccess4MerchantApply.visibility = View.VISIBLE
            }
            MerchantApplyPage.Manage -> {
                binding.layoutManage4MerchantApply.visibility = View.VISIBLE
                // 显示商户信息
                binding.tvManageMerchantName4MerchantApply.text = state.form.merchantName ?: "测试商户"
                // 商户关闭状态
                val closed = state.merchantClosed
                // merchantClosed decides both the label and its color, red for closed and green
                // for open.
                binding.tvManageStatus4MerchantApply.text = if (closed) "已关闭" else "正常"
                binding.tvManageStatus4MerchantApply.setTextColor(
                    ContextCompat.getColor(
                        this,
                        if (closed) R.color.red else R.color.green,
                    ),
                )
            }
        }
    }

    /**
     * 显示驳回原因
     * @param rejectReason 驳回原因
     * @param isLicenseForm 是否是营业执照表单（true=营业执照表单，false=小微表单）
     */
    private fun showRejectBanner(rejectReason: String?, isLicenseForm: Boolean) {
        // The flag picks the licensed-form or micro-form set of banner views. All three must come
        // from the same form.
        val bannerLayout = if (isLicenseForm) binding.rejectBannerLicenseLayout else binding.rejectBannerMicroLayout
        val textView = if (isLicenseForm) binding.tvRejectReasonLicense else binding.tvRejectReasonMicro
        val button = if (isLicenseForm) binding.btnRefillLicense else binding.btnRefillMicro

        if (rejectReason.isNullOrEmpty()) {
            bannerLayout.visibility = View.GONE
        } else {
            bannerLayout.visibility = View.VISIBLE
            textView.text = rejectReason
            // setOnClickListener keeps only one listener, so each render replaces the previous
            // one.
            button.setOnClickListener {
                // 清除驳回原因
                viewModel.clearRejectReason()
                // 滚动到顶部
                if (isLicenseForm) {
                    binding.scrollLicenseForm4MerchantApply.smoothScrollTo(0, 0)
                } else {
                    binding.scrollMicroForm4MerchantApply.smoothScrollTo(0, 0)
                }
                // 提示用户
                showToast("请修改资料后重新提交")
            }
        }
    }

    /**
     * Every licensed text field is set from the form, and a null becomes "". The preview calls
     * below use the same path-and-file check as updatePhotoUI.
     */
    private fun bindLicenseFormData(form: MerchantApplyForm, isInitial: Boolean) {
        binding.etLicenseCode4MerchantApply.setText(form.licenseCode ?: "")
        binding.etCompanyName4MerchantApply.setText(form.companyName ?: "")
        binding.etAddress4MerchantApply.setText(form.address ?: "")
        binding.etLegalName4MerchantApply.setText(form.ownerName ?: "")
        binding.etMerchantNameLicense4MerchantApply.setText(form.merchantName ?: "")
        binding.etBankAccountName4MerchantApply.setText(form.bankAccountName ?: "")
        binding.etBankName4MerchantApply.setText(form.bankName ?: "")
        binding.etBankCardNo4MerchantApply.setText(form.bankCardNo ?: "")
        binding.etAgentName4MerchantApply.setText(form.agentName ?: "")
        binding.etAgentPhone4MerchantApply.setText(form.agentPhone ?: "")
        binding.etAgentSmsCode4MerchantApply.setText(form.agentSmsCode ?: "")

        setImagePreview(binding.ivLicenseImg4MerchantApply, form.licenseImgPath)
        setImagePreview(binding.ivIdFront4MerchantApply, form.idFrontImgPath)
        setImagePreview(binding.ivIdBack4MerchantApply, form.idBackImgPath)
        setImagePreview(binding.ivPhoto14MerchantApply, form.photo1Path)
        setImagePreview(binding.ivPhoto24MerchantApply, form.photo2Path)
        setImagePreview(binding.ivPhoto34MerchantApply, form.photo3Path)
    }

    /**
     * A null industryType becomes "0", which industryEnumToText maps to "其他", the same text the
     * enum "9" gives.
     */
    private fun bindMicroFormData(form: MerchantApplyForm, isInitial: Boolean = false) {
        binding.etMicroMerchantName4MerchantApply.setText(form.merchantName ?: "")
        binding.etMicroAddress4MerchantApply.setText(form.address ?: "")
        binding.etMicroName4MerchantApply.setText(form.ownerName ?: "")
        binding.etMicroPhone4MerchantApply.setText(form.phone ?: "")
        binding.etMicroSmsCode4MerchantApply.setText(form.microSmsCode ?: "")
        // The false filter argument sets the text without filtering the adapter or opening the
        // dropdown.
        binding.spinnerIndustryType4MerchantApply.setText(
            industryEnumToText(form.industryType ?: "0"),
            false
        )
        setImagePreview(binding.ivMicroIdFront4MerchantApply, form.idFrontImgPath)
        setImagePreview(binding.ivMicroIdBack4MerchantApply, form.idBackImgPath)
        setImagePreview(binding.ivMicroCardFront4MerchantApply, form.cardFrontImgPath)
        setImagePreview(binding.ivMicroCardBack4MerchantApply, form.cardBackImgPath)
        // Passing "其他" gives the same result as "9", because refreshMicroPhotos maps the value
        // through industryEnumToText, which turns any value other than "1" or "2" into "其他".
        refreshMicroPhotos(form.industryType ?: "其他")
    }

    /**
     * Shows the local file when the path is non-empty and the file exists. Otherwise it falls
     * through to the add-photo placeholder, so a server-only image never appears here.
     */
    private fun setImagePreview(imageView: android.widget.ImageView, path: String?) {
        if (!path.isNullOrEmpty()) {
            val file = File(path)
            if (file.exists()) {
                imageView.setImageURI(android.net.Uri.fromFile(file))
                imageView.scaleType = android.widget.ImageView.ScaleType.CENTER_CROP
                return
            }
        }
        // 无图时设置占位图
        imageView.setImageResource(R.drawable.ic_add_photo)
    }

    // Wires up the click and change listeners of the merchant application screen.
    // Members used here but declared elsewhere in this class:
    //   val viewModel: MerchantApplyViewModel
    //   private fun handleBackPress()
    //   private fun setupAgreementClick()
    //   private fun startCountdown(button: Button, timer: CountDownTimer?, seconds: Int, onTimerCreated: (CountDownTimer) -> Unit)
    //   fun showToast(msg: String)
    //   private fun showHelpDialog()
    //   private fun showExampleDialog(type: String)
    //   private fun saveCurrentFormToCache()
    //   private fun collectLicenseFormFromUI(): MerchantApplyForm
    //   private fun collectMicroFormFromUI(): MerchantApplyForm
    private fun setupClickListeners() {
        // 顶部返回 + 帮助
        binding.ivBack4MerchantApply.setOnClickListener { onBackPressed() }
        binding.ivHelp4MerchantApply.setOnClickListener { showHelpDialog() }

        // ---- 欢迎页 ----
        // 展开按钮

        binding.llLicenseMaterials4MerchantApply.setOnClickListener {
            // The detail text is toggled between GONE and VISIBLE. animate() starts on its own
            // without start(), turning the arrow to 180° when open and back to 0° over 200 ms.
            val tv = binding.tvLicenseMaterialsDetail4MerchantApply
            val arrow = binding.ivLicenseExpand4MerchantApply
            if (tv.visibility == View.VISIBLE) {
                tv.visibility = View.GONE
                arrow.animate().rotation(0f).setDuration(200)
            } else {
                tv.visibility = View.VISIBLE
                arrow.animate().rotation(180f).setDuration(200)
            }
        }
        binding.llMicroMaterials4MerchantApply.setOnClickListener {
            val tv = binding.tvMicroMaterialsDetail4MerchantApply
            val arrow = binding.ivMicroExpand4MerchantApply
            if (tv.visibility == View.VISIBLE) {
                tv.visibility = View.GONE
                arrow.animate().rotation(0f).setDuration(200)
            } else {
                tv.visibility = View.VISIBLE
                arrow.animate().rotation(180f).setDuration(200)
            }
        }

        // 查看协议点击
        setupAgreementClick()

        // 同意复选框
        binding.cbAgree4MerchantApply.setOnCheckedChangeListener { _, isChecked ->
            viewModel.updateAgreed(isChecked)
        }

        // 下一步
        binding.btnNext4MerchantApply.setOnClickListener {
            // The check reads the checkbox itself rather than state.agreed, so it reflects what is
            // on screen right now.
            if (binding.cbAgree4MerchantApply.isChecked)
                viewModel.navigateTo(MerchantApplyPage.TypeSelect)
            else showToast("请先阅读并同意协议")
        }

        // ---- 类型选择页 ----
        binding.cardLicenseType4MerchantApply.setOnClickListener {
            // 切换到营业执照类型前，保存当前表单暂存
            saveCurrentFormToCache()
            viewModel.selectMerchantType(1)
        }
        binding.cardMicroType4MerchantApply.setOnClickListener {
            viewModel.selectMerchantType(2)
        }

        // ---- 营业执照表单 ----

        // 自动填充经营地址（演示）
        binding.btnAutoFillAddress4MerchantApply.setOnClickListener {
            // A fixed sample address is filled in only when the company name field has non-blank
            // text. Nothing is read from the license image here.
            if (binding.etCompanyName4MerchantApply.text.toString().isNotBlank()) {
                binding.etAddress4MerchantApply.setText("广东省广州市天河区科韵路XXX号（示例）")
                showToast("已从营业执照信息自动填充经营地址（演示）")
            } else {
                showToast("请先上传营业执照并完成OCR识别")
            }
        }

        // 经办人短信
        binding.btnGetAgentSms4MerchantApply.setOnClickListener {
            // While a countdown runs, the button text is "Ns", which does not match get_code, so
            // taps during a countdown send nothing.
            if (binding.btnGetAgentSms4MerchantApply.text.toString() != getString(R.string.get_code))
                return@setOnClickListener
            val form = collectLicenseFormFromUI()
            // The form is checked by validateFormForSms before the phone number, so a form that
            // fails that check never reaches the phone test.
            if (!viewModel.validateFormForSms(form)) return@setOnClickListener
            val phone = binding.etAgentPhone4MerchantApply.text.toString()
            // The number must be exactly 11 digits: a 1, then a digit from 3 to 9, then nine more
            // digits. A number starting with 12 or having 10 digits gets the toast.
            if (phone.isNotBlank() && phone.matches(Regex("^1[3-9]\\d{9}$"))) {
                viewModel.sendVerificationCode("agent", phone, null)
                // The old timer is passed in to be cancelled. The lambda stores the new one in
                // agentTimer, because startCountdown cannot assign the caller's field.
                startCountdown(
                    binding.btnGetAgentSms4MerchantApply,
                    agentTimer,
                    60
                ) { agentTimer = it }
            } else showToast("请填写正确的经办人手机号")
        }

        // 提交营业执照表单
        binding.btnSubmitLicense4MerchantApply.setOnClickListener {
            // Clearing the reject reason first hides the banner on the next render, whatever the
            // submit returns.
            viewModel.clearRejectReason()
            val form = collectLicenseFormFromUI()
            viewModel.submitApplication(form)
        }

        // ---- 微商户表单 ----
        binding.btnGetMicroSms4MerchantApply.setOnClickListener {
            if (binding.btnGetMicroSms4MerchantApply.text.toString() != getString(R.string.get_code))
                return@setOnClickListener
            val form = collectMicroFormFromUI()
            if (!viewModel.validateFormForSms(form)) return@setOnClickListener
            val phone = binding.etMicroPhone4MerchantApply.text.toString()
            if (phone.isNotBlank() && phone.matches(Regex("^1[3-9]\\d{9}$"))) {
                viewModel.sendVerificationCode("micro", phone, null)
                startCountdown(
                    binding.btnGetMicroSms4MerchantApply,
                    microTimer,
                    60
                ) { microTimer = it }
            } else showToast("请填写正确的手机号")
        }

        binding.btnSubmitMicro4MerchantApply.setOnClickListener {
            viewModel.clearRejectReason()
            val form = collectMicroFormFromUI()
            viewModel.submitApplication(form)
        }

        // ---- 打款验证页 ----
        binding.btnVerifySubmit4MerchantApply.setOnClickListener {
            // Checks run in order: code, amount text, then amount range. The first failure shows
            // its toast and stops.
            val code = binding.etSmsCode4MerchantApply.text.toString()
            if (code.isBlank()) {
                showToast("请输入验证码");return@setOnClickListener
            }
            val amountText = binding.etTransferAmount4MerchantApply.text.toString()
            if (amountText.isBlank()) {
                showToast("请输入打款金额");return@setOnClickListener
            }
            val amount = amountText.toDoubleOrNull()
            // The bounds are inclusive. "0.01" and "1" pass, "0.005" and "1.5" fail, and
            // non-numeric text parses to null and fails.
            if (amount == null || amount < 0.01 || amount > 1.0) {
                showToast("打款金额错误，验证金额为0.01-1元之间")
                return@setOnClickListener
            }
            viewModel.clearRejectReason()
            viewModel.submitVerification(code, amount)
        }

        // ---- 进件验证页 ----
        // 开启SqbWebViewActivity进行验证
        binding.btnStartSqbVerify4MerchantApply.setOnClickListener {
            // The ViewModel is told first, and then the URL is read. A null or blank URL opens no
            // web page.
            viewModel.startSqbVerification()
            val url = viewModel.getSqbVerifyUrl()
            if (!url.isNullOrBlank()) {
                // start returns the Intent, which goes through sqbWebViewLauncher, so the page's
                // result comes back to that launcher's callback.
                val intent = SqbWebViewActivity.start(this, url)
                sqbWebViewLauncher.launch(intent)
            }
        }

        // ---- 前往管理页 ----
        binding.btnGoToManage4MerchantApply.setOnClickListener {
            viewModel.navigateTo(MerchantApplyPage.Manage)
        }

        // ---- 营业执照照片示例提示 ----
        binding.tvLicenseExample4MerchantApply.setOnClickListener {
            // The keys passed here must match the branches of getExampleResource. An unknown key
            // falls back to the placeholder example.
            showExampleDialog("license")
        }

        // 经办人证件示例弹窗
        binding.idFrontExampleLayout4MerchantApply.setOnClickListener {
            showExampleDialog("id_front")
        }
        binding.idBackExampleLayout4MerchantApply.setOnClickListener { showExampleDialog("id_back") }

        // 营业场所照片示例弹窗
        binding.photo1ExampleLayout4MerchantApply.setOnClickListener { showExampleDialog("door") }
        binding.photo2ExampleLayout4MerchantApply.setOnClickListener { showExampleDialog("indoor") }
        binding.photo3ExampleLayout4MerchantApply.setOnClickListener { showExampleDialog("site") }

        // 微商户身份证示例弹窗
        binding.microIdFrontExampleLayout4MerchantApply.setOnClickListener {
            showExampleDialog(
                "id_front"
            )
        }
        binding.microIdBackExampleLayout4MerchantApply.setOnClickListener { showExampleDialog("id_back") }
        binding.microCardFrontExampleLayout4MerchantApply.setOnClickListener {
            showExampleDialog(
                "card_front"
            )
        }
        binding.microCardBackExampleLayout4MerchantApply.setOnClickListener {
            showExampleDialog(
                "card_back"
            )
        }
        // 顶部返回按钮
        binding.ivBack4MerchantApply.setOnClickListener {
            // This replaces the listener set at the top; back taps and the system back both go
            // through handleBackPress.
            handleBackPress()
        }
    }

    override fun onBackPressed() {
        handleBackPress()
    }

    /**
     * canGoBack decides for the current page. When it returns false the activity finishes, and
     * onPause then saves the draft if a form page is showing.
     */
    private fun handleBackPress() {
        val state = viewModel.state.value
        if (viewModel.canGoBack(state.currentPage)) {
            viewModel.goToPreviousStep()
        } else {
            finish()
        }
    }

    /**
     * Each agreement title found in agree_protocol becomes a clickable, underlined, blue span that
     * opens that agreement. Only the first match of each title gets a span.
     */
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
            val start = full.indexOf(text)
            // A title missing from the string is skipped without error.
            if (start < 0) continue
            // For example, a title starting at index 5 with 8 characters covers [5, 13).
            val end = start + text.length
            val clickable = object : android.text.style.ClickableSpan() {
                override fun onClick(widget: android.view.View) {
                    showAgreement(type)
                }
                // Sets the link color and underline for this span only, so the rest of the text
                // keeps the TextView's style.
                override fun updateDrawState(ds: android.text.TextPaint) {
                    ds.color = ContextCompat.getColor(this@MerchantApplyActivity, R.color.blue_primary)
                    ds.isUnderlineText = true
                }
            }
            spannable.setSpan(clickable, start, end, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        binding.tvAgreement4MerchantApply.text = spannable
        // Without LinkMovementMethod, taps are not routed to the ClickableSpans and the links do
        // nothing.
        binding.tvAgreement4MerchantApply.movementMethod = android.text.method.LinkMovementMethod.getInstance()
    }

    private fun showAgreement(type: String) {
        val intent = Intent(this, MerchantAgreementActivity::class.java)
        // The type key, such as "platform" or "sqb_privacy", is passed under "agreement_type" for
        // the agreement screen to read.
        intent.putExtra("agreement_type", type)
        startActivity(intent)
    }

    // 动态照要求提示
    private fun setupDynamicPhotoHint() {
        // After a pick, the displayed text is read, mapped to its enum, written into the form
        // through PhotoHintFormUpdater, and used to rebuild the photo slots.
        binding.spinnerIndustryType4MerchantApply.setOnItemClickListener { _, _, _, _ ->
            val selectedText = binding.spinnerIndustryType4MerchantApply.text.toString()
            val selectedEnum = industryTextToEnum(selectedText)
            viewModel.updateForm(PhotoHintFormUpdater(selectedEnum))
            refreshMicroPhotos(selectedEnum)
        }
    }

    // ========== 经营照动态显示 ========== 
    fun refreshMicroPhotos(industryType: String) {
        // Every call discards the old slot views and inflates new ones, so listeners and captured
        // values never outlive one refresh.
        val llMicroPhotos = binding.llMicroPhotos4MerchantApply
        llMicroPhotos.removeAllViews()
        val state = viewModel.state.value
        val businessType = industryEnumToText(industryType)
        // Labels are chosen by display text. "1", "2" and any other value such as "9" or "其他" map
        // through industryEnumToText, so the last two both get the third list.
        val photoLabels = when (businessType) {
            "公寓/物业" -> listOf("门口", "场内", "现场")
            "水站/电站" -> listOf("站点门头", "站点实景", "作业现场")
            else -> listOf("带门头", "屋内实景", "经营场地")
        }
        // Each list has three labels, so slots dynamic_photo_0 to dynamic_photo_2 are built.
        photoLabels.forEachIndexed { index, label ->
            val switchKey = "dynamic_photo_$index"
            val uploading = uploadingPhotoFields.contains(switchKey)
            // Inflated with attachToRoot false so the row gets the container's layout params. It
            // is added only at the end, once fully set up.
            val itemView = layoutInflater.inflate(R.layout.activity_merchant_apply_item_micro_photo, llMicroPhotos, false) as android.widget.LinearLayout
            val tvLabel = itemView.findViewById<android.widget.TextView>(R.id.tvMicroPhotoLabel)!!
            val cvPhoto = itemView.findViewById<com.google.android.material.card.MaterialCardView>(R.id.cvMicroDynamicPhoto)!!
            val ivPhoto = itemView.findViewById<android.widget.ImageView>(R.id.ivMicroDynamicPhoto)!!
            val progressBar = itemView.findViewById<android.widget.ProgressBar>(R.id.progressMicroDynamicPhoto)!!
            val tvReupload = itemView.findViewById<android.widget.TextView>(R.id.tvReuploadMicroDynamicPhoto)!!
            val tvExample = itemView.findViewById<android.widget.TextView>(R.id.tvMicroPhotoExample)!!
            val ivDelete = itemView.findViewById<android.widget.ImageView>(R.id.ivDeleteMicroDynamicPhoto)!!
            val tvError = itemView.findViewById<android.widget.TextView>(R.id.tvMicroPhotoError)!!
            // Errors are read from imageErrors at build time under "dynamic_photo_N" keys. A
            // change there shows only after the next refresh.
            val imageErrors = viewModel.imageErrors.value
            val error = imageErrors["dynamic_photo_$index"]
            if (!error.isNullOrEmpty()) {
                tvError.text = error
                tvError.visibility = View.VISIBLE
            } else {
                tvError.visibility = View.GONE
            }
            tvLabel.text = label
            // Slot N reads photo(N+1)Path and photo(N+1)Id, the same form fields the
            // license_photo1–3 slots use. getOrNull gives null for an index of 3 or more.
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
                    uploadingPhotoFields.remove(switchKey)
                }
            }
            // 事件绑定
            ivPhoto.setOnClickListener {
                if (!path.isNullOrEmpty() && java.io.File(path).exists()) {
                    FullScreenImageDialog(
                        this,
                        java.io.File(path)
                    ).show()
                } else {
                    pickMicroPhoto(index)
                }
            }
            // With no photoId the tap does nothing. The confirmed delete passes the slot index, id
            // and captured path.
            ivDelete.setOnClickListener {
                if (photoId != null) {
                    android.app.AlertDialog.Builder(this)
                        .setTitle("删除图片")
                        .setMessage("确定删除该经营照片吗？")
                        .setPositiveButton("删除") { _, _ -> viewModel.deleteDynamicPhoto(index, photoId, path) }
                        .setNegativeButton("取消", null)
                        .show()
                }
            }
            // isDynamic true with dynamicIndex = index sends the result to replaceDynamicPhoto
            // instead of a plain upload.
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
                // businessType is already display text, which is what getDynamicPhotoExample
                // matches on.
                val (resId, text) = getDynamicPhotoExample(businessType, index)
                showExampleDialog(resId, text)
            }
            llMicroPhotos.addView(itemView)
        }
    }

    /**
     * The slot key and index are recorded before the dialog opens, because the camera and gallery
     * callbacks read them rather than receiving them.
     */
    private fun pickMicroPhoto(index: Int) {
        val fieldKey = "dynamic_photo_$index"
        currentPhotoField = fieldKey
        currentPhotoIndex = index
        val options = arrayOf("拍照", "从相册选择")
        AlertDialog.Builder(this)
            .setTitle("上传图片")
            .setItems(options) { _, which ->
                when (which) {
                    0 -> {
                        // Without camera permission, the grant callback later calls takePhoto with
                        // currentPhotoField, which was set above.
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
        // Only the licensed address field is watched. The consistency row shows whenever the field
        // has text, including text set by bindLicenseFormData.
        val edtAddress = binding.etAddress4MerchantApply
        val layoutConsistency = binding.llAddressConsistency4MerchantApply
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                layoutConsistency.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        }
        edtAddress.addTextChangedListener(watcher)
    }

    private fun setupIndustryTypeSpinner() {
        // These three texts must match the strings in industryEnumToText and industryTextToEnum.
        // Any other text is saved as "9".
        val industryArray = arrayOf("公寓/物业", "水站/电站", "其他")
        val adapter = android.widget.ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, industryArray)
        val spinner = binding.spinnerIndustryType4MerchantApply
        (spinner as? android.widget.AutoCompleteTextView)?.setAdapter(adapter)
    }

    /**
     * Same flow as pickMicroPhoto, but currentPhotoIndex is not set, so the callbacks take a
     * static-slot branch.
     */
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

    /**
     * createImageFile makes an empty file, which FileProvider exposes as a content URI for the
     * camera app to write. The authority must match the provider declared for
     * "<package>.fileprovider", or getUriForFile throws.
     */
    private fun takePhoto(fieldName: String) {
        currentPhotoField = fieldName
        val photoFile = createImageFile()
        currentPhotoPath = photoFile.absolutePath
        val photoUri: Uri = FileProvider.getUriForFile(
            this,
            "${packageName}.fileprovider",
            photoFile
        )
        takePictureLauncher.launch(photoUri)
    }

    /**
     * The name is "IMG_yyyyMMdd_HHmmss_" plus a suffix added by createTempFile, so two shots in
     * the same second still get distinct files. If getExternalFilesDir returns null,
     * createTempFile uses the default temp directory.
     */
    private fun createImageFile(): File {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val imageDir = getExternalFilesDir("images")
        return File.createTempFile("IMG_${timeStamp}_", ".jpg", imageDir)
    }

    /**
     * Picker results are content URIs, so the stream is copied into a new temp file in cacheDir. A
     * null stream or any exception, which is logged, returns null. use closes both streams.
     */
    private fun uriToFile(uri: Uri): File? {
        return try {
            val inputStream = contentResolver.openInputStream(uri) ?: return null
            inputStream.use { input ->
                val tempFile = File.createTempFile("temp_img_", ".jpg", cacheDir)
                tempFile.outputStream().use { output ->
                    input.copyTo(output)
                }
                tempFile
            }
        } catch (e: Exception) {
            MyLogger.getInstance().e("uriToFile error", e)
            null
        }
    }

    /**
     * Example: with seconds = 60 the timer runs 60000 ms, ticking every 1000 ms. The first onTick
     * fires on start and shows about "60s", and each tick shows the whole seconds left. onFinish
     * re-enables the button and restores its label.
     */
    private fun startCountdown(button: Button, 
                             timer: CountDownTimer?, 
                             seconds: Int, 
                             onTimerCreated: (CountDownTimer) -> Unit) {
        timer?.cancel()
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
        // The new timer is handed back only after start(), so the caller's field always points at
        // the running timer for the next cancel and onDestroy.
        onTimerCreated(newTimer)
    }

    fun showToast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    private fun showHelpDialog() {
        com.cyrevik.tapwater.manager.kt.ui.component.MerchantHelpDialogUtil.showMerchantHelpDialog(this)
    }

    /**
     * Looks up the image and caption for the key and shows them with the (Int, String) overload.
     */
    private fun showExampleDialog(type: String) {
        val (resId, text) = getExampleResource(type)
        showExampleDialog(resId, text)
    }

    /**
     * 根据 type 返回对应的示例图资源ID和描述文字
     */
    private fun getExampleResource(type: String): Pair<Int, String> {
        // Any unknown key, including an empty one, gets the placeholder image and a general
        // caption.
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
        // trim lets surrounding spaces still match. Within each group, index 0 and 1 are explicit,
        // and every other index gets the third example.
        return when (industryType.trim()) {
            "公寓/物业" -> when (index) {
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
        // Inflating with a null parent drops the root's layout params, so the dialog sizes the
        // view itself.
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_example, null)
        val ivExample = dialogView.findViewById<ImageView>(R.id.ivExampleImage)!!
        val tvText = dialogView.findViewById<TextView>(R.id.tvExampleText)!!
        ivExample.setImageResource(imageRes)
        tvText.text = text

        ivExample.setOnClickListener {
            // Tapping the sample opens it full screen by resource id, unlike the slots, which pass
            // a File.
            FullScreenImageDialog(this@MerchantApplyActivity, imageRes).show()
        }

        // "关闭" has a null listener, so it only dismisses the dialog.
        AlertDialog.Builder(this)
            .setView(dialogView)
            .setPositiveButton("关闭", null)
            .show()
    }

    /**
     * "1" and "2" have their own texts, and every other value gives "其他". So "9" → "其他" → "9"
     * round-trips, while "0" also shows "其他" but saves back as "9".
     */
    private fun industryEnumToText(enumValue: String): String {
        return when (enumValue) {
            "1" -> "公寓/物业"
            "2" -> "水站/电站"
            else -> "其他"
        }
    }

    /**
     * Any text other than the first two labels, including empty text, maps to "9".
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
        // Only the two form pages are saved. On every other page this returns without touching the
        // cache.
        val currentPage = viewModel.state.value.currentPage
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
        // copy keeps every field not listed, such as photo paths and ids, merchantType and verify
        // statuses, from the current state. Listed fields take the field text, so an empty field
        // stores "" rather than null.
        val current = viewModel.state.value.form
        return current.copy(
            licenseCode = binding.etLicenseCode4MerchantApply.text.toString(),
            companyName = binding.etCompanyName4MerchantApply.text.toString(),
            merchantName = binding.etMerchantNameLicense4MerchantApply.text.toString(),
            address = binding.etAddress4MerchantApply.text.toString(),
            ownerName = binding.etLegalName4MerchantApply.text.toString(),
            phone = binding.etAgentPhone4MerchantApply.text.toString(),
            bankAccountName = binding.etBankAccountName4MerchantApply.text.toString(),
            bankName = binding.etBankName4MerchantApply.text.toString(),
            bankCardNo = binding.etBankCardNo4MerchantApply.text.toString(),
            agentName = binding.etAgentName4MerchantApply.text.toString(),
            agentPhone = binding.etAgentPhone4MerchantApply.text.toString(),
            agentSmsCode = binding.etAgentSmsCode4MerchantApply.text.toString()
        )
    }

    /**
     * 从小微商户表单UI收集数据到 MerchantApplyForm
     */
    private fun collectMicroFormFromUI(): MerchantApplyForm {
        // The industry is taken from the spinner's display text, so an empty spinner saves "9".
        val current = viewModel.state.value.form
        val industryText = binding.spinnerIndustryType4MerchantApply.text.toString()
        val industryEnum = industryTextToEnum(industryText)
        return current.copy(
            industryType = industryEnum,
            merchantName = binding.etMicroMerchantName4MerchantApply.text.toString(),
            address = binding.etMicroAddress4MerchantApply.text.toString(),
            ownerName = binding.etMicroName4MerchantApply.text.toString(),
            phone = binding.etMicroPhone4MerchantApply.text.toString(),
            microSmsCode = binding.etMicroSmsCode4MerchantApply.text.toString()
        )
    }

    /**
     * The form is saved when a field loses focus, not on each keystroke, so text in the focused
     * field reaches the form only on blur, onPause or a submit.
     */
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
                // Saving on blur copies the whole current form, not just this field.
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
                    // Same rule as the licensed fields. saveCurrentFormToCache picks the form by
                    // the current page, not by which field lost focus.
                    saveCurrentFormToCache()
                }
            }
        }

        // 行业类型下拉框选择监听
        binding.spinnerIndustryType4MerchantApply.setOnItemClickListener { _, _, _, _ ->
            saveCurrentFormToCache()
            // 行业变化后刷新图片分类
            refreshMicroPhotos(industryTextToEnum(binding.spinnerIndustryType4MerchantApply.text.toString()))
        }
    }

    /** Views of one photo field and accessors for its path and file id in the form. */
    private data class PhotoFieldInfo(
        val fieldName: String,
        val imageView: ImageView,
        val progressBar: ProgressBar,
        val reuploadTv: TextView,
        val deleteIv: ImageView,
        val errorTv: TextView,
        val getPath: (MerchantApplyForm) -> String?,
        val getId: (MerchantApplyForm) -> String?,
    )

    /** Old file data of a photo that is being replaced. */
    private data class PendingReplaceInfo(
        val fieldName: String,
        val oldFileId: String?,
        val oldPath: String?,
        val isDynamic: Boolean = false,
        val dynamicIndex: Int = -1
    )

    private fun setupAutoFillAddress() {
        // No-op.
    }

    /**
     * Every text field's error is cleared first, then one is set per map entry. Keys that name no
     * field are ignored.
     */
    fun showFieldErrors(errors: Map<String, String>) {
        // Clear all previous errors
        binding.etMerchantNameLicense4MerchantApply.error = null
        binding.etCompanyName4MerchantApply.error = null
        binding.etLicenseCode4MerchantApply.error = null
        binding.etLegalName4MerchantApply.error = null
        binding.etAddress4MerchantApply.error = null
        binding.etBankName4MerchantApply.error = null
        binding.etBankAccountName4MerchantApply.error = null
        binding.etBankCardNo4MerchantApply.error = null
        binding.etAgentName4MerchantApply.error = null
        binding.etAgentPhone4MerchantApply.error = null
        binding.etAgentSmsCode4MerchantApply.error = null
        binding.etMicroMerchantName4MerchantApply.error = null
        binding.etMicroName4MerchantApply.error = null
        binding.etMicroPhone4MerchantApply.error = null
        binding.etMicroAddress4MerchantApply.error = null
        binding.etMicroSmsCode4MerchantApply.error = null

        // Show each error on its field(s)
        for ((fieldName, message) in errors) {
            // Shared keys mark both forms. For example, {"address": "X"} sets X on both the
            // licensed and micro address fields, and only the visible form shows it. "phone" marks
            // only the micro phone field, while the licensed form's phone uses "agentPhone".
            when (fieldName) {
                "merchantName" -> {
                    binding.etMerchantNameLicense4MerchantApply.error = message
                    binding.etMicroMerchantName4MerchantApply.error = message
                }
                "licenseCode" -> binding.etLicenseCode4MerchantApply.error = message
                "address" -> {
                    binding.etAddress4MerchantApply.error = message
                    binding.etMicroAddress4MerchantApply.error = message
                }
                "ownerName" -> {
                    binding.etLegalName4MerchantApply.error = message
                    binding.etMicroName4MerchantApply.error = message
                }
                "phone" -> binding.etMicroPhone4MerchantApply.error = message
                "companyName" -> binding.etCompanyName4MerchantApply.error = message
                "bankAccountName" -> binding.etBankAccountName4MerchantApply.error = message
                "bankCardNo" -> binding.etBankCardNo4MerchantApply.error = message
                "bankName" -> binding.etBankName4MerchantApply.error = message
                "industryType" -> binding.spinnerIndustryType4MerchantApply.error = message
                "agentName" -> binding.etAgentName4MerchantApply.error = message
                "agentPhone" -> binding.etAgentPhone4MerchantApply.error = message
                "agentSmsCode" -> binding.etAgentSmsCode4MerchantApply.error = message
                "microSmsCode" -> binding.etMicroSmsCode4MerchantApply.error = message
            }
        }
    }
}

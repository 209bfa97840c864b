/*
 * Drives a multi-page merchant onboarding flow. It holds the current page and form in one
 * StateFlow and mirrors the step number and form into MerchantApplyStorage, so a restart can
 * resume where the user left off. Server status codes are mapped onto steps and pages. Each image
 * field goes through an upload-URL request, a resumable upload, a copy into the app's external
 * files directory named by file id, and a form update; license, ID and bank card images then go to
 * OCR, whose results fill text fields. Validation writes text errors and image errors into two
 * StateFlows. Submission verifies the SMS code, then creates or resubmits the application, after
 * which polling rereads the detail until its status changes.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyrevik.tapwater.manager.MyApplication
import com.cyrevik.tapwater.manager.R
import com.cyrevik.tapwater.manager.kt.model.MerchantApplyForm
import com.cyrevik.tapwater.manager.kt.model.MerchantApplyPage
import com.cyrevik.tapwater.manager.kt.model.MerchantApplyState
import com.cyrevik.tapwater.manager.kt.network.NetworkResponse
import com.cyrevik.tapwater.manager.kt.network.repository.FileTransferManager
import com.cyrevik.tapwater.manager.kt.network.repository.MerchantApplyRepository
import com.cyrevik.tapwater.manager.kt.network.repository.SysFileRecordRepository
import com.cyrevik.tapwater.manager.kt.network.vo.MerchantApplyDetailResponse
import com.cyrevik.tapwater.manager.kt.network.vo.MerchantApplyRequest
import com.cyrevik.tapwater.manager.kt.network.vo.OcrResult
import com.cyrevik.tapwater.manager.kt.storage.MerchantApplyStorage
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.apache.commons.lang3.StringUtils

/**
 * 商户进件 ViewModel
 */
class MerchantApplyViewModel @Inject constructor(
    private val merchantApplyRepository: MerchantApplyRepository,
    private val sysFileRecordRepository: SysFileRecordRepository,
    private val storage: MerchantApplyStorage,
    @ApplicationContext internal val context: Context
) : ViewModel() {

    companion object {
        /**
         * Polling limits: at most 60 detail requests, one every 5000 ms. The count check runs
         * after each delay, so a status that never changes ends polling after the 61st wait,
         * roughly 61 × 5 s = 305 s after start.
         */
        private const val MAX_POLLING_COUNT = 60
        private const val POLLING_INTERVAL_MS = 5000L
    }

    private val TAG = "tw_MerchantApplyViewModel"

    /**
     * Single source of truth for page, form, loading flag, reject reason and agreement. It is
     * internal so helpers in the same module can write it, while the UI collects the read-only
     * view below; its subscriptionCount also drives the polling shutdown in init.
     */
    internal val _state = MutableStateFlow(MerchantApplyState())
    val state: StateFlow<MerchantApplyState> = _state.asStateFlow()
    /**
     * isPolling is both the guard against starting a second polling job and the loop condition
     * inside it; stopPolling clears it and cancels pollingJob together.
     */
    private var isPolling = false
    private var pollingJob: Job? = null

    /**
     * Toast text for the UI. clearToast sets it to null because LiveData hands its latest value to
     * every new observer, which would otherwise show a consumed message again.
     */
    internal val _toast = MutableLiveData<String>()
    val toast: LiveData<String> = _toast

    /**
     * Names of image fields whose upload or replace is in flight, used to drop a second request
     * for the same field until the first finishes. Each check and add happens before the first
     * suspension point on the main dispatcher, so no other coroutine can run between them.
     */
    internal val uploadingFields = mutableSetOf<String>()
    /**
     * Emits the UI field name of a failed upload. It has no replay or buffer, so a failure emitted
     * while no collector is active is dropped.
     */
    internal val _uploadFailedField = MutableSharedFlow<String>()
    val uploadFailedField: SharedFlow<String> = _uploadFailedField.asSharedFlow()

    /**
     * Text-field errors keyed by plain form field name such as licenseCode or phone; validateForm
     * replaces the whole map once at its end.
     */
    private val _fieldErrors = MutableStateFlow<Map<String, String>>(emptyMap())
    val fieldErrors: StateFlow<Map<String, String>> = _fieldErrors.asStateFlow()

    /**
     * Image errors keyed by prefixed UI names such as license_idFront, micro_cardBack or
     * dynamic_photo_0. They are changed one entry at a time through setImageError and
     * clearImageError, so OCR, upload and validation results can stand side by side.
     */
    private val _imageErrors = MutableStateFlow<Map<String, String>>(emptyMap())
    val imageErrors: StateFlow<Map<String, String>> = _imageErrors.asStateFlow()

    init {
        // 监听订阅数量，无订阅者时停止轮询
        viewModelScope.launch {
            // subscriptionCount starts at 0, so this calls stopPolling once before any collector
            // appears, which only resets the already idle flags. Later it stops polling whenever
            // the last collector of state goes away, so no detail requests continue for a screen
            // nobody watches.
            _state.subscriptionCount
                .collect { count ->
                    if (count == 0) {
                        stopPolling()
                    }
                }
        }

        // Storage is scoped by enterprise id. With no enterprise only an error is logged and
        // storage.init is not called.
        MyApplication.getEnterprise()?.enterpriseId?.let {
            storage.init(it)
        } ?: run {
            Log.e(TAG, "MerchantApplyViewModel init: enterpriseId is null, cannot init storage")
        }
    }

    /**
     * Reports true only for type selection and the two form pages; intro, auditing, verification,
     * success and every other page give false.
     */
    fun canGoBack(currentPage: MerchantApplyPage): Boolean {
        return currentPage == MerchantApplyPage.TypeSelect ||
                currentPage == MerchantApplyPage.LicenseForm ||
                currentPage == MerchantApplyPage.MicroForm
    }

    /**
     * 返回上一步（步骤 3/4 → 步骤 2，步骤 2 → 步骤 1），保留表单数据
     */
    fun goToPreviousStep() {
        val currentStep = storage.currentStep
        // Works from the persisted step, not from the page on screen, so the navigation methods
        // must keep the two in step. Any step other than the three handled here falls through with
        // no change to storage or state.
        when (currentStep) {
            MerchantApplyStorage.STEP_BL_EXIST, MerchantApplyStorage.STEP_BL_NONE -> {
                val previousStep = MerchantApplyStorage.STEP_MT // 返回到类型选择页
                storage.currentStep = previousStep
                _state.update { it.copy(currentPage = stepToPage(previousStep)) }
            }
            MerchantApplyStorage.STEP_MT -> {
                // 第 2 步返回到介绍页，不清空数据
                val previousStep = MerchantApplyStorage.STEP_PROTOCOL
                storage.currentStep = previousStep
                _state.update { it.copy(currentPage = stepToPage(previousStep)) }
            }
            // 其他步骤（审核中、验证中、成功页）不允许回退
        }
    }

    // 清除拒绝原因
    fun clearRejectReason() {
        // null hides the reject reason; the fetch paths store an empty string instead when the
        // server sends none.
        _state.update { it.copy(rejectReason = null) }
    }
    /**
     * 将 API 响应的 MerchantApplyDetailResponse 转换为 MerchantApplyForm
     */
    private fun convertDetailToForm(detail: MerchantApplyDetailResponse): MerchantApplyForm {
        // Field-by-field copy of the server detail. Parameters not passed here, such as
        // idOwnerName and the agent and micro SMS code fields, take the MerchantApplyForm
        // defaults, so a fetched detail drops locally typed codes and OCR names. Both bank card
        // OCR flags come from one shared check: they are true only when bankName and bankCardNo
        // are both non-blank. For example, a bank name with a blank card number gives false for
        // both flags.
        return MerchantApplyForm(
            merchantId = detail.id,
            merchantType = detail.merchantType,
            licenseCode = detail.licenseCode,
            companyName = detail.companyName,
            merchantName = detail.merchantName,
            address = detail.address,
            ownerName = detail.ownerName,
            phone = detail.phone,
            bankAccountName = detail.bankAccountName,
            bankName = detail.bankName,
            bankCardNo = detail.bankCardNo,
            agentName = detail.agentName,
            agentPhone = detail.agentPhone,
            industryType = detail.industryType,
            licenseImgId = detail.licenseImgId,
            idFrontImgId = detail.idFrontImgId,
            idBackImgId = detail.idBackImgId,
            cardFrontImgId = detail.cardFrontImgId,
            cardBackImgId = detail.cardBackImgId,
            photo1Id = detail.photo1Id,
            photo2Id = detail.photo2Id,
            photo3Id = detail.photo3Id,
            licenseImgPath = detail.licenseImgPath,
            idFrontImgPath = detail.idFrontImgPath,
            idBackImgPath = detail.idBackImgPath,
            cardFrontImgPath = detail.cardFrontImgPath,
            cardBackImgPath = detail.cardBackImgPath,
            cardFrontOcrSuccess = !detail.bankName.isNullOrBlank() && !detail.bankCardNo.isNullOrBlank(),
            cardBackOcrSuccess = !detail.bankName.isNullOrBlank() && !detail.bankCardNo.isNullOrBlank(),
            photo1Path = detail.photo1Path,
            photo2Path = detail.photo2Path,
            photo3Path = detail.photo3Path,
            transferAmount = detail.transferAmount,
            status = detail.status,
            transferVerifyStatus = detail.transferVerifyStatus,
            smsCode = detail.smsCode,
            smsCodeVerifyStatus = detail.smsCodeVerifyStatus,
            smsVerifyUrl = detail.smsVerifyUrl
        )
    }

    /**
     * 根据接口返回的 status 映射到 UI 步骤，-1 表示不跳转
     */
    private fun statusToStep(status: Int): Int {
        // Maps server status to a step. It reads merchantType from the form currently held in
        // _state, so callers must put the fetched form into state first. Example: status 2 with
        // merchantType 1 gives 6 (Verify page), with type 2 it gives 10 (SqbVerify). Status 3
        // gives 3 or 4, the matching form page. Unlisted statuses, 7 among them, give 1.
        return when (status) {
            0 -> -1 // 不跳转
            1 -> 5  // 审核中
            2 -> if (_state.value.form.merchantType == 1) 6 else 10  // 企业：打款验证页；个体户：收钱吧验证页
            3 -> if (_state.value.form.merchantType == 1) 3 else 4 // 回到资料填写页
            4 -> 7 // 短验中
            5 -> 8 // 短验成功
            6 -> 9 // 短验失败
            else -> 1
        }
    }

    /**
     * 步骤 ID → MerchantApplyPage
     */
    private fun stepToPage(step: Int): MerchantApplyPage {
        // Any step number without a branch, including -1, shows the Intro page.
        return when (step) {
            1 -> MerchantApplyPage.Intro
            2 -> MerchantApplyPage.TypeSelect
            3 -> MerchantApplyPage.LicenseForm
            4 -> MerchantApplyPage.MicroForm
            5 -> MerchantApplyPage.Auditing
            6 -> MerchantApplyPage.Verify
            7 -> MerchantApplyPage.CodeVerifying
            8 -> MerchantApplyPage.Success
            10 -> MerchantApplyPage.SqbVerify
            else -> MerchantApplyPage.Intro
        }
    }

    fun goToNextStep() {
        val currentStep = storage.currentStep
        // Forward navigation from the intro and type selection steps only; at any other step
        // nothing changes. From type selection the target comes from merchantType already in the
        // form: 1 opens the license form, and any other value opens the micro form.
        when (currentStep) {
            MerchantApplyStorage.STEP_PROTOCOL -> {
                // 介绍页 → 类型选择
                storage.currentStep = MerchantApplyStorage.STEP_MT
                _state.update { it.copy(currentPage = MerchantApplyPage.TypeSelect) }
            }
            MerchantApplyStorage.STEP_MT -> {
                // 类型选择 → 根据之前选择的类型
                val target = if (_state.value.form.merchantType == 1) MerchantApplyPage.LicenseForm else MerchantApplyPage.MicroForm
                // Step and page are derived from the same merchantType test so storage and UI
                // agree on which form is open.
                val nextStep = if (_state.value.form.merchantType == 1) MerchantApplyStorage.STEP_BL_EXIST else MerchantApplyStorage.STEP_BL_NONE
                storage.currentStep = nextStep
                _state.update { it.copy(currentPage = target) }
            }
        }
    }

    /**
     * goToAudit, goToValidate, goToSuccess and goToCodeVerifying each write the storage step
     * before switching the page, so loadInitialData can later restore the same page from storage.
     */
    fun goToAudit() {
        storage.currentStep = MerchantApplyStorage.STEP_AUDIT
        _state.update { it.copy(currentPage = MerchantApplyPage.Auditing) }
    }

    fun goToValidate() {
        storage.currentStep = MerchantApplyStorage.STEP_VALIDATE
        _state.update { it.copy(currentPage = MerchantApplyPage.Verify) }
    }

    fun goToSuccess() {
        storage.currentStep = MerchantApplyStorage.STEP_SUCCESS
        _state.update { it.copy(currentPage = MerchantApplyPage.Success) }
    }

    /**
     * Clears all persisted data first, then resets the in-memory form. The copy uses positional
     * arguments in the state's constructor order: the page becomes Manage, the form becomes empty,
     * the sixth component becomes 0 and the eleventh false, and the others keep their current
     * values.
     */
    fun resetAndGoToManage() {
        storage.clear()
        // 回到管理页，重置表单及第 6、11 项状态
        _state.update {
            it.copy(
                MerchantApplyPage.Manage,
                MerchantApplyForm(),
                it.component3(),
                it.rejectReason,
                it.component5(),
                0,
                it.isLoading,
                it.component8(),
                it.component9(),
                it.agreed,
                false
            )
        }
    }


    /**
     * Written both to state and to storage so loadInitialData can restore the agreement checkbox
     * after a restart.
     */
    fun updateAgreed(agreed: Boolean) {
        _state.update { it.copy(agreed = agreed) }
        storage.agreed = agreed
    }

    fun navigateTo(page: MerchantApplyPage) {
        val currentPage = _state.value.currentPage

        // 切换页面，同时清空第 8、9 项状态
        _state.update {
            // Positional copy: the page comes first, the form is kept, and the eighth and ninth
            // components are set to null. Any components after the ninth keep their current
            // values, because copy defaults every omitted parameter to the current one.
            it.copy(
                page,
                it.form,
                it.component3(),
                it.rejectReason,
                it.component5(),
                it.component6(),
                it.isLoading,
                null,
                null
            )
        }
        // The intro's 下一步 stores the type step, so back from the type page returns to the intro.
        if (page == MerchantApplyPage.TypeSelect) storage.currentStep = MerchantApplyStorage.STEP_MT
    }

    /**
     * Type 1 opens the license form; any other type opens the micro form. Type and page change in
     * one state update. The matching step is then persisted and the form saved on the calling
     * thread, unlike updateForm, which saves on Dispatchers.IO.
     */
    fun selectMerchantType(type: Int) {
        val targetPage = if (type == 1) MerchantApplyPage.LicenseForm else MerchantApplyPage.MicroForm
        _state.update { it.copy(
            currentPage = targetPage,
            form = it.form.copy(merchantType = type)  // 立即设置类型
        ) }
        val step = if (type == 1) MerchantApplyStorage.STEP_BL_EXIST else MerchantApplyStorage.STEP_BL_NONE
        storage.currentStep = step
        storage.saveForm(_state.value.form)
    }

    fun updateForm(block: MerchantApplyForm.() -> MerchantApplyForm) {
        // Reads and then assigns _state.value in two separate steps. The cache write runs later on
        // Dispatchers.IO with the captured newForm, so storage can briefly trail the state.
        val newForm = _state.value.form.block()
        _state.value = _state.value.copy(form = newForm)
        viewModelScope.launch(Dispatchers.IO) {
            storage.saveForm(newForm)
        }
    }

    /**
     * 上传动态图片
     */
    fun uploadDynamicPhoto(index: Int, filePath: String) {
        viewModelScope.launch {
            // Dynamic photo keys are dynamic_photo_0 to dynamic_photo_2. Index 0 and 1 map to
            // photo1 and photo2, and every other index, not only 2, writes photo3.
            val fieldName = "dynamic_photo_$index"

            // 防止重复上传
            if (uploadingFields.contains(fieldName)) return@launch
            // Marked before the first suspending call. The finally block below always removes the
            // mark, after success, failure or cancellation.
            uploadingFields.add(fieldName)

            // Any failure, including a null fileId from uploadImage, ends in the catch, which logs
            // it and emits the field name. A null localPath from a failed copy is not treated as a
            // failure and is stored as the path.
            try {
                // 1. 上传原图，获取 fileId
                val fileId = uploadImage(filePath) ?: throw Exception("upload failed")

                // 2. 复制到 app 私有目录，供预览
                val localPath = copyImageToAppDir(filePath, fileId)

                // 3. 更新 form
                updateFormAndNotify {
                    when (index) {
                        0 -> copy(photo1Id = fileId, photo1Path = localPath)
                        1 -> copy(photo2Id = fileId, photo2Path = localPath)
                        else -> copy(photo3Id = fileId, photo3Path = localPath)
                    }
                }
                // Only this slot's missing-image error is cleared, and only after the form already
                // holds the new id.
                clearImageError(fieldName)
            } catch (e: Exception) {
                Log.e(TAG, "uploadDynamicPhoto error", e)
                _uploadFailedField.emit(fieldName)
            } finally {
                uploadingFields.remove(fieldName)
            }
        }
    }

    /**
     * 替换动态图片
     */
    fun replaceDynamicPhoto(index: Int, newFilePath: String, oldFileId: String?, oldPath: String?) {
        // Same flow as uploadDynamicPhoto. The old server file and its local copy are removed only
        // after the new upload and form update succeed, so a failed replace leaves the old image
        // in the form.
        viewModelScope.launch {
            val fieldName = "dynamic_photo_$index"

            if (uploadingFields.contains(fieldName)) return@launch
            uploadingFields.add(fieldName)

            try {
                // 1. 上传新图片
                val fileId = uploadImage(newFilePath) ?: throw Exception("upload failed")

                // 2. 复制到 app 私有目录
                val localPath = copyImageToAppDir(newFilePath, fileId)

                // 3. 更新 form
                updateFormAndNotify {
                    when (index) {
                        0 -> copy(photo1Id = fileId, photo1Path = localPath)
                        1 -> copy(photo2Id = fileId, photo2Path = localPath)
                        else -> copy(photo3Id = fileId, photo3Path = localPath)
                    }
                }
                clearImageError(fieldName)

                // 4. 删除旧文件（服务器 + 本地）
                if (oldFileId != null) {
                    // deleteImageById ignores a failed server delete; it removes the local file
                    // only when the server confirms.
                    deleteImageById(oldFileId, oldPath)
                }
            } catch (e: Exception) {
                Log.e(TAG, "replaceDynamicPhoto error", e)
                _uploadFailedField.emit(fieldName)
            } finally {
                uploadingFields.remove(fieldName)
            }
        }
    }

    /**
     * 上传图片并通过 OCR 自动填充
     */
    fun uploadImageAndUpdate(fieldName: String, filePath: String, fileType: String = "image") {
        viewModelScope.launch {
            // The text after the first underscore selects the form field: micro_cardFront gives
            // cardFront and license_licenseImg gives licenseImg. The whole name, prefix included,
            // stays the key for uploadingFields, image errors and failure events. A name without
            // an underscore is used whole.
            val fieldKey = fieldName.substringAfter("_")

            if (uploadingFields.contains(fieldName)) return@launch
            uploadingFields.add(fieldName)

            try {
                // 1. 上传原图，获取 fileId
                val fileId = uploadImage(filePath, fileType) ?: throw Exception("upload failed")

                // 2. 复制到 app 私有目录，供预览
                val localPath = copyImageToAppDir(filePath, fileId)

                // 3. 更新 form
                updateFormAndNotify {
                    // An unknown key leaves the form unchanged, but the upload still counts as
                    // done and the form is still saved.
                    when (fieldKey) {
                        // 图片字段：ID + 路径
                        "licenseImg" -> copy(licenseImgId = fileId, licenseImgPath = localPath)
                        "idFront" -> copy(idFrontImgId = fileId, idFrontImgPath = localPath)
                        "idBack" -> copy(idBackImgId = fileId, idBackImgPath = localPath)
                        "cardFront" -> copy(cardFrontImgId = fileId, cardFrontImgPath = localPath)
                        "cardBack" -> copy(cardBackImgId = fileId, cardBackImgPath = localPath)
                        "photo1" -> copy(photo1Id = fileId, photo1Path = localPath)
                        "photo2" -> copy(photo2Id = fileId, photo2Path = localPath)
                        "photo3" -> copy(photo3Id = fileId, photo3Path = localPath)
                        else -> this
                    }
                }
                clearImageError(fieldName)

                // 4. OCR 识别
                val ocrResult = performOcr(fieldKey, fileId)
                // OCR runs after the form already holds the new image, so a failed recognition
                // keeps the image and only reports. message goes to the toast, and errorMessage
                // becomes this field's image error.
                ocrResult.message?.let { _toast.value = it }
                ocrResult.errorMessage?.let { setImageError(fieldName, it) }
            } catch (e: Exception) {
                Log.e(TAG, "uploadImageAndUpdate error", e)
                _uploadFailedField.emit(fieldName)
            } finally {
                uploadingFields.remove(fieldName)
            }
        }
    }

    /**
     * 替换图片并通过 OCR 自动填充
     */
    fun replaceImageAndUpdate(fieldName: String, newFilePath: String, oldFileId: String?, oldPath: String?, fileType: String = "image") {
        // Differs from uploadImageAndUpdate only in removing the old file after the form update
        // and before OCR; OCR then runs on the new file id.
        viewModelScope.launch {
            val fieldKey = fieldName.substringAfter("_")

            if (uploadingFields.contains(fieldName)) return@launch
            uploadingFields.add(fieldName)

            try {
                // 1. 上传新图片
                val fileId = uploadImage(newFilePath, fileType) ?: throw Exception("upload failed")

                // 2. 复制到 app 私有目录
                val localPath = copyImageToAppDir(newFilePath, fileId)

                // 3. 更新 form
                updateFormAndNotify {
                    when (fieldKey) {
                        // 图片字段：ID + 路径
                        "licenseImg" -> copy(licenseImgId = fileId, licenseImgPath = localPath)
                        "idFront" -> copy(idFrontImgId = fileId, idFrontImgPath = localPath)
                        "idBack" -> copy(idBackImgId = fileId, idBackImgPath = localPath)
                        "cardFront" -> copy(cardFrontImgId = fileId, cardFrontImgPath = localPath)
                        "cardBack" -> copy(cardBackImgId = fileId, cardBackImgPath = localPath)
                        "photo1" -> copy(photo1Id = fileId, photo1Path = localPath)
                        "photo2" -> copy(photo2Id = fileId, photo2Path = localPath)
                        "photo3" -> copy(photo3Id = fileId, photo3Path = localPath)
                        else -> this
                    }
                }
                clearImageError(fieldName)

                // 4. 删除旧文件（服务器 + 本地）
                if (oldFileId != null) {
                    deleteImageById(oldFileId, oldPath)
                }

                // 5. OCR 识别
                val ocrResult = performOcr(fieldKey, fileId)
                ocrResult.message?.let { _toast.value = it }
                ocrResult.errorMessage?.let { setImageError(fieldName, it) }
            } catch (e: Exception) {
                Log.e(TAG, "replaceImageAndUpdate error", e)
                _uploadFailedField.emit(fieldName)
            } finally {
                uploadingFields.remove(fieldName)
            }
        }
    }

    /**
     * 删除图片
     */
    fun deleteImage(fieldName: String, fileId: String?, localPath: String?) {
        // A blank fileId means there is no server copy to remove. Only the form fields are cleared
        // and the deleted toast is shown, with no server call and no local file removal.
        val fieldKey = fieldName.substringAfter("_")
        if (fileId.isNullOrBlank()) {
            updateFormAndNotify {
                when (fieldKey) {
                    // 图片字段：ID + 路径
                    "licenseImg" -> copy(licenseImgId = null, licenseImgPath = null)
                    "idFront" -> copy(idFrontImgId = null, idFrontImgPath = null)
                    "idBack" -> copy(idBackImgId = null, idBackImgPath = null)
                    "cardFront" -> copy(cardFrontImgId = null, cardFrontImgPath = null)
                    "cardBack" -> copy(cardBackImgId = null, cardBackImgPath = null)
                    "photo1" -> copy(photo1Id = null, photo1Path = null)
                    "photo2" -> copy(photo2Id = null, photo2Path = null)
                    "photo3" -> copy(photo3Id = null, photo3Path = null)
                    else -> this
                }
            }
            _toast.value = context.getString(R.string.deleted)
            return
        }

        // With a server id, the form is cleared only after the server confirms. On failure the
        // image stays and a failure toast is shown. isLoading is set for the whole call.
        viewModelScope.launch {
            _state.update { it.copy(isLoading = true) }
            val response = merchantApplyRepository.deleteImage(fileId)
            if (response is NetworkResponse.Success) {
                // 删除本地文件
                if (localPath != null) {
                    File(localPath).delete()
                }

                // 更新 form（表单字段会清空，图片立即从 UI 消失）
                updateFormAndNotify {
                    when (fieldKey) {
                        // 图片字段：ID + 路径
                        "licenseImg" -> copy(licenseImgId = null, licenseImgPath = null)
                        "idFront" -> copy(idFrontImgId = null, idFrontImgPath = null)
                        "idBack" -> copy(idBackImgId = null, idBackImgPath = null)
                        "cardFront" -> copy(cardFrontImgId = null, cardFrontImgPath = null)
                        "cardBack" -> copy(cardBackImgId = null, cardBackImgPath = null)
                        "photo1" -> copy(photo1Id = null, photo1Path = null)
                        "photo2" -> copy(photo2Id = null, photo2Path = null)
                        "photo3" -> copy(photo3Id = null, photo3Path = null)
                        else -> this
                    }
                }

                // 清除错误
                clearImageError(fieldName)
                _toast.value = context.getString(R.string.delete_success)
            } else {
                _toast.value = context.getString(R.string.delete_failed)
            }
            _state.update { it.copy(isLoading = false) }
        }
    }

    /**
     * Same as the server branch of deleteImage, keyed by index: 0, 1, and any other index meaning
     * photo3. Unlike deleteImage, a blank fileId still goes to the server.
     */
    fun deleteDynamicPhoto(index: Int, fileId: String, localPath: String?) {
        viewModelScope.launch {
            _state.update { it.copy(isLoading = true) }
            val response = merchantApplyRepository.deleteImage(fileId)
            if (response is NetworkResponse.Success) {
                if (localPath != null) {
                    File(localPath).delete()
                }

                updateFormAndNotify {
                    when (index) {
                        0 -> copy(photo1Id = null, photo1Path = null)
                        1 -> copy(photo2Id = null, photo2Path = null)
                        else -> copy(photo3Id = null, photo3Path = null)
                    }
                }
                _toast.value = context.getString(R.string.delete_success)
                clearImageError("dynamic_photo_$index")
            } else {
                _toast.value = context.getString(R.string.delete_failed)
            }
            _state.update { it.copy(isLoading = false) }
        }
    }

    fun sendVerificationCode(type: String, phone: String, merchantId: Long?) {
        viewModelScope.launch {
            _state.update { it.copy(isLoading = true) }
            val response = merchantApplyRepository.sendVerificationCode(type, phone, merchantId)
            // isLoading is cleared before the toast is chosen. Any non-Success response, not only
            // Error, shows the failure text.
            _state.update { it.copy(isLoading = false) }
            if (response is NetworkResponse.Success) {
                _toast.value = "验证码已发送"
            } else {
                _toast.value = "发送失败，请稍后重试"
            }
        }
    }

    /**
     * 构建提交请求体
     */
    private fun buildMerchantApplyRequest(form: MerchantApplyForm): MerchantApplyRequest {
        // Micro merchants (type 2) get the full-width suffix appended once. A name without it gets
        // it added; a name that already contains it, as on resubmission, is sent as is. Other
        // types send the name unchanged.
        val merchantName = if (form.merchantType == 2) {
            // 个体户：自动追加“（个人）”后缀（如果还没有）
            if (form.merchantName?.contains("（个人）") == true) {
                form.merchantName
            } else {
                "${form.merchantName}（个人）"
            }
        } else {
            form.merchantName
        }

        // merchantName, address, ownerName and phone fall back to empty strings when null; every
        // other field is passed through as it is, null included.
        return MerchantApplyRequest(
            id = form.merchantId,
            merchantType = form.merchantType,
            licenseCode = form.licenseCode,
            companyName = form.companyName,
            merchantName = merchantName ?: "",
            address = form.address ?: "",
            ownerName = form.ownerName ?: "",
            phone = form.phone ?: "",
            bankAccountName = form.bankAccountName,
            bankName = form.bankName,
            bankCardNo = form.bankCardNo,
            agentName = form.agentName,
            agentPhone = form.agentPhone,
            industryType = form.industryType,
            licenseImgId = form.licenseImgId,
            idFrontImgId = form.idFrontImgId,
            idBackImgId = form.idBackImgId,
            cardFrontImgId = form.cardFrontImgId,
            cardBackImgId = form.cardBackImgId,
            photo1Id = form.photo1Id,
            photo2Id = form.photo2Id,
            photo3Id = form.photo3Id
        )
    }

    fun clearToast() {
        _toast.value = null
    }

    // ==================== 图片上传（成功返回服务器 fileId）====================
    internal suspend fun uploadImage(filePath: String, fileType: String = "image"): String? {
        // Two-phase upload: the server first issues an upload URL and a file id for this type and
        // file name, then the resumable upload flow is collected to its end. A non-Success
        // response or a missing URL or id returns null straight away.
        val originalFileName = File(filePath).name
        return sysFileRecordRepository.getUploadUrl(fileType, originalFileName).let { response ->
            if (response !is NetworkResponse.Success) return null
            val uploadUrl = response.data?.uploadUrl ?: return null
            val originalFileId = response.data?.fileId ?: return null

            var success = false
            // collect suspends until the upload flow completes, so the flag is final when it is
            // read below. The id is returned only if some emitted status was COMPLETED.
            sysFileRecordRepository.uploadFileWithResume(originalFileId, fileType, uploadUrl, filePath)
                .collect { status ->
                    if (status.status == FileTransferManager.UploadStatus.COMPLETED) success = true
                }
            if (success) originalFileId else null
        }
    }

    /**
     * 复制图片到 app 私有目录，以 fileId 命名
     */
    internal suspend fun copyImageToAppDir(sourcePath: String, fileId: String): String? = withContext(Dispatchers.IO) {
        try {
            // Copies go to images/merchant/<fileId> under the external files directory, the same
            // place getImageDestFile builds. That lets checkAndDownloadImages reuse a copy made
            // here instead of downloading it. overwrite=true replaces an earlier copy with the
            // same id, and any error returns null instead of throwing.
            val appImageDir = File(context.getExternalFilesDir("images"), "merchant")
            if (!appImageDir.exists()) appImageDir.mkdirs()
            val destFile = File(appImageDir, fileId)
            val sourceFile = File(sourcePath)
            sourceFile.copyTo(destFile, overwrite = true)
            destFile.absolutePath
        } catch (e: Exception) {
            Log.e(TAG, "copyImageToAppDir error", e)
            null
        }
    }

    /**
     * 删除服务器图片，成功后删除本地文件
     */
    internal suspend fun deleteImageById(fileId: String, localPath: String?) {
        val response = merchantApplyRepository.deleteImage(fileId)
        if (response is NetworkResponse.Success) {
            localPath?.let { File(it).delete() }
        }
    }

    /**
     * OCR 错误码 → 提示文案资源
     */
    private fun getErrorMessageRes(code: Int): Int {
        // Any code without an entry maps to the generic OCR failure text.
        return when (code) {
            15000 -> R.string.error_quality_unclear
            15001 -> R.string.error_border_incomplete
            15002 -> R.string.error_no_content
            15003 -> R.string.error_no_complete_content
            15004 -> R.string.error_reversed_side
            15005 -> R.string.error_non_idcard
            15006 -> R.string.error_blurred
            15007 -> R.string.error_other_type_card
            15008 -> R.string.error_over_exposure
            15009 -> R.string.error_over_dark
            15010 -> R.string.error_unknown_image_status
            15011 -> R.string.error_card_ps
            15012 -> R.string.error_card_ps_invalid
            15013 -> R.string.error_risk_copy
            15014 -> R.string.error_risk_scan
            15015 -> R.string.error_risk_temporary
            15016 -> R.string.error_risk_screen
            15017 -> R.string.error_risk_screenshot
            15018 -> R.string.error_risk_unknown
            15019 -> R.string.error_idcard_edited
            15020 -> R.string.error_side_inconsistent
            else -> R.string.ocr_failed
        }
    }

    /**
     * OCR 识别并填充表单
     */
    internal suspend fun performOcr(suffix: String, fileId: String): OcrSuccess {
        // Only the license, ID front and back, and bank card sides are recognized; both bank card
        // sides request the same bank_card_front type. Any other suffix, such as photo1, returns
        // an empty result, so the caller shows nothing.
        val ocrType = when (suffix) {
            "licenseImg" -> "business_license"
            "idBack" -> "id_card_back"
            "cardFront" -> "bank_card_front"
            "cardBack" -> "bank_card_front"
            "idFront" -> "id_card_front"
            else -> return OcrSuccess(null, null)
        }
        val response = merchantApplyRepository.ocrRecognize(ocrType, fileId)
        if (response is NetworkResponse.Success) {
            when (val result = response.data) {
                is OcrResult.BusinessLicense -> {
                    // License OCR overwrites four text fields, ownerName among them, which
                    // checkNameConsistency then compares with the ID card name.
                    updateForm {
                        copy(
                            licenseCode = result.socialCreditCode,
                            companyName = result.companyName,
                            address = result.address,
                            ownerName = result.legalPerson
                        )
                    }
                    checkNameConsistency()
                    return OcrSuccess(context.getString(R.string.ocr_success_license), null)
                }
                is OcrResult.IdCardFront -> {
                    // The ID name always goes into idOwnerName. It also fills ownerName only for
                    // micro merchants (type 2), because for enterprises ownerName comes from the
                    // license.
                    val merchantType = _state.value.form.merchantType
                    updateForm {
                        copy(
                            idOwnerName = result.name,
                            ownerName = if (merchantType == 2) result.name else ownerName
                        )
                    }
                    checkNameConsistency()
                    return OcrSuccess(context.getString(R.string.ocr_success_id_front), null)
                }
                is OcrResult.IdCardBack -> {
                    return OcrSuccess(context.getString(R.string.ocr_success_id_back), null)
                }
                is OcrResult.BankCardFront -> {
                    // A result lacking either the bank name or the card number becomes an image
                    // error for this field and changes no form fields.
                    val cardName = result.bankName
                    val card = result.cardNumber
                    // 检查 OCR 结果是否有效
                    if (cardName.isNullOrBlank() || card.isNullOrBlank()) {
                        return OcrSuccess(null, context.getString(R.string.ocr_bank_card_no_content))
                    }
                    // The back card is compared with the stored bankCardNo only when the front
                    // card already succeeded. Example: the front stored 1111 and the back reads
                    // 2222. cardBackOcrSuccess becomes false, both card errors are cleared, the
                    // mismatch toast is set and the form keeps 1111. The returned success message
                    // is then posted by the caller as well.
                    val currentForm = _state.value.form
                    // 检查个体户两张银行卡是否一致
                    if (suffix == "cardBack" && currentForm.cardFrontOcrSuccess) {
                        if (currentForm.bankCardNo != card) {
                            updateForm { copy(cardBackOcrSuccess = false) }
                            clearImageError("micro_cardFront")
                            clearImageError("micro_cardBack")
                            _toast.value = context.getString(R.string.ocr_bank_card_mismatch)
                            return OcrSuccess(context.getString(R.string.ocr_success_bank_card), null)
                        }
                    }
                    // On a first or matching result the number and bank name are written, and only
                    // the flag for this side is set. Errors for both card images are cleared
                    // because either side succeeding satisfies validation.
                    updateForm {
                        copy(
                            bankName = result.bankName,
                            bankCardNo = result.cardNumber,
                            cardFrontOcrSuccess = if (suffix == "cardFront") true else cardFrontOcrSuccess,
                            cardBackOcrSuccess = if (suffix == "cardBack") true else cardBackOcrSuccess
                        )
                    }
                    clearImageError("micro_cardFront")
                    clearImageError("micro_cardBack")
                    return OcrSuccess(context.getString(R.string.ocr_success_bank_card), null)
                }
                else -> {
                    return OcrSuccess(null, context.getString(R.string.ocr_failed))
                }
            }
        } else if (response is NetworkResponse.Error) {
            // An error without a code uses 600, which has no table entry and therefore also gives
            // the generic failure text.
            val errorCode = response.code ?: 600
            val errorMsgRes = getErrorMessageRes(errorCode)
            return OcrSuccess(null, context.getString(errorMsgRes))
        } else {
            return OcrSuccess(null, context.getString(R.string.ocr_failed))
        }
    }

    /**
     * Result of performOcr: message is a success toast and errorMessage an image error for the
     * uploaded field; both null means nothing to show.
     */
    data class OcrSuccess(
        val message: String? = null,
        val errorMessage: String? = null
    )
    /**
     * 校验表单是否可以发送验证码
     * @return true 可以发送验证码，false 不可发送
     */
    fun validateFormForSms(form: MerchantApplyForm): Boolean {
        /**
         * Runs the full validation without the SMS code field, so it also fills the error maps
         * shown on the form.
         */
        val isValid = validateForm(form, false) // 发送验证码不需要校验短信验证码
        if (!isValid) {
            _toast.value = "请先完善审核信息，然后再发送验证码"
        }
        return isValid
    }

    fun validateForm(form: MerchantApplyForm, validateSmsCode: Boolean): Boolean {
        // Both error maps are cleared first, which also wipes errors set earlier by OCR unless a
        // check below sets them again. Image errors are then written straight into _imageErrors as
        // they are found, while text errors are gathered locally and published once at the end.
        _fieldErrors.value = emptyMap()
        _imageErrors.value = emptyMap()
        val errors = mutableMapOf<String, String>()

        // 企业类型
        if (form.merchantType == 1) {
            // 营业执照
            if (form.licenseImgId.isNullOrBlank()) {
                setImageError("license_licenseImg", context.getString(R.string.error_license_img))
            }
            // Credit code format: 18 characters, two from the allowed set, six digits, then ten
            // from the set. The set leaves out the letters I, O, S, V and Z. Blank and malformed
            // codes give the same error.
            if (form.licenseCode.isNullOrBlank() || !(form.licenseCode ?: "").matches(Regex("^[0-9A-HJ-NPQRTUWXY]{2}\\d{6}[0-9A-HJ-NPQRTUWXY]{10}$"))) {
                errors["licenseCode"] = context.getString(R.string.error_license_code)
            }
            if (form.companyName.isNullOrBlank()) {
                errors["companyName"] = context.getString(R.string.error_company_name)
            }
            if (form.address.isNullOrBlank()) {
                errors["address"] = context.getString(R.string.error_address_empty)
            }
            if (form.ownerName.isNullOrBlank()) {
                errors["ownerName"] = context.getString(R.string.error_owner_name_empty)
            }

            // 身份证正反面
            if (form.idFrontImgId.isNullOrBlank()) {
                setImageError("license_idFront", context.getString(R.string.error_id_card_front_missing))
            }
            if (form.idBackImgId.isNullOrBlank()) {
                setImageError("license_idBack", context.getString(R.string.error_id_card_back_missing))
            }

            // 商户名称
            if (form.merchantName.isNullOrBlank()) {
                errors["merchantName"] = context.getString(R.string.error_merchant_name_empty)
            }

            // 银行账户名 = 企业名称
            if (form.bankAccountName != form.companyName) {
                errors["bankAccountName"] = context.getString(R.string.error_bank_account_name)
            }
            if (form.bankName.isNullOrBlank()) {
                errors["bankName"] = context.getString(R.string.error_bank_name)
            }
            // 14 to 19 digits with no spaces or separators.
            if (form.bankCardNo.isNullOrBlank() || !(form.bankCardNo ?: "").matches(Regex("^\\d{14,19}$"))) {
                errors["bankCardNo"] = context.getString(R.string.error_bank_card_no)
            }

            // 店内图片
            if (form.photo1Id.isNullOrBlank()) {
                setImageError("license_photo1", context.getString(R.string.error_photo1_missing))
            }
            if (form.photo2Id.isNullOrBlank()) {
                setImageError("license_photo2", context.getString(R.string.error_photo2_missing))
            }
            if (form.photo3Id.isNullOrBlank()) {
                setImageError("license_photo3", context.getString(R.string.error_photo3_missing))
            }

            // 代理商
            if (form.agentName.isNullOrBlank()) {
                errors["agentName"] = context.getString(R.string.error_agent_name)
            }
            // 11 digits starting with 1, then a digit from 3 to 9.
            if (form.agentPhone.isNullOrBlank() || !(form.agentPhone ?: "").matches(Regex("^1[3-9]\\d{9}$"))) {
                errors["agentPhone"] = context.getString(R.string.error_agent_phone)
            }

            // 姓名一致性
            val licenseName = form.ownerName
            val idName = form.idOwnerName
            // Same rule as checkNameConsistency, repeated here because the maps were just cleared;
            // a mismatch blocks submission. Both names must be non-blank for the check to run.
            if (!licenseName.isNullOrBlank() && !idName.isNullOrBlank() && licenseName != idName) {
                setImageError("license_licenseImg", context.getString(R.string.error_name_mismatch))
                setImageError("license_idFront", context.getString(R.string.error_name_mismatch))
            }

            // 企业验证码（提交申请时必填）
            if (validateSmsCode) {
                // Required only on submission; validateFormForSms passes false.
                if (form.agentSmsCode.isNullOrBlank()) {
                    errors["agentSmsCode"] = context.getString(R.string.error_sms_code)
                }
            }

        } else {
            // 个体户
            // 照片
            if (form.idFrontImgId.isNullOrBlank()) {
                setImageError("micro_idFront", context.getString(R.string.error_id_card_front_missing))
            }
            if (form.idBackImgId.isNullOrBlank()) {
                setImageError("micro_idBack", context.getString(R.string.error_id_card_back_missing))
            }
            if (form.cardFrontImgId.isNullOrBlank()) {
                setImageError("micro_cardFront", context.getString(R.string.error_bank_card_front_missing))
            }
            if (form.cardBackImgId.isNullOrBlank()) {
                setImageError("micro_cardBack", context.getString(R.string.error_bank_card_back_missing))
            }
            // The content check applies only when neither side was recognized; each uploaded side
            // then gets a no-content error. If either side succeeded, neither side gets this
            // error. Example: an uploaded but unrecognized front with a recognized back gives no
            // error.
            if (!form.cardFrontOcrSuccess && !form.cardBackOcrSuccess) {
                if (!form.cardFrontImgId.isNullOrBlank() && !form.cardFrontOcrSuccess) {
                    setImageError("micro_cardFront", context.getString(R.string.error_bank_card_no_content))
                }
                if (!form.cardBackImgId.isNullOrBlank() && !form.cardBackOcrSuccess) {
                    setImageError("micro_cardBack", context.getString(R.string.error_bank_card_no_content))
                }
            }

            // 行业分类
            if (form.industryType.isNullOrBlank()) {
                errors["industryType"] = context.getString(R.string.error_industry_type)
            }
            if (form.photo1Id.isNullOrBlank()) {
                setImageError("dynamic_photo_0", context.getString(R.string.error_photo1_missing))
            }
            if (form.photo2Id.isNullOrBlank()) {
                setImageError("dynamic_photo_1", context.getString(R.string.error_photo2_missing))
            }
            if (form.photo3Id.isNullOrBlank()) {
                setImageError("dynamic_photo_2", context.getString(R.string.error_photo3_missing))
            }
            if (form.merchantName.isNullOrBlank()) {
                errors["merchantName"] = context.getString(R.string.error_merchant_name_empty)
            }
            if (form.address.isNullOrBlank()) {
                errors["address"] = context.getString(R.string.error_address_empty)
            }
            if (form.ownerName.isNullOrBlank()) {
                errors["ownerName"] = context.getString(R.string.error_owner_name_empty)
            }
            if (form.phone.isNullOrBlank() || !(form.phone ?: "").matches(Regex("^1[3-9]\\d{9}$"))) {
                errors["phone"] = context.getString(R.string.error_phone_invalid)
            }

            // 个体户验证码（提交申请时必填）
            if (validateSmsCode) {
                if (form.microSmsCode.isNullOrBlank()) {
                    errors["microSmsCode"] = context.getString(R.string.error_sms_code)
                }
            }
        }

        _fieldErrors.value = errors
        // Image errors count too, so a missing photo blocks the result even when every text field
        // passed.
        return errors.isEmpty() && _imageErrors.value.isEmpty()
    }
    internal fun setImageError(fieldName: String, errorMsg: String) {
        // Builds a new map on each change so the StateFlow sees a different value and emits it.
        _imageErrors.update { current ->
            current.toMutableMap().apply { put(fieldName, errorMsg) }
        }
    }

    internal fun clearImageError(fieldName: String) {
        _imageErrors.update { current ->
            current.toMutableMap().apply { remove(fieldName) }
        }
    }
    /**
     * 检查姓名一致性并设置错误提示
     */
    private fun checkNameConsistency() {
        val form = _state.value.form
        // Enterprises only. When either name is null or empty it returns without touching errors,
        // so a half-finished pair neither sets nor clears the mismatch. StringUtils.isNotEmpty
        // counts a blank string as non-empty.
        if (form.merchantType != 1) return
        val licenseName = form.ownerName
        val idName = form.idOwnerName
        if (!StringUtils.isNotEmpty(licenseName) || !StringUtils.isNotEmpty(idName)) return

        if (licenseName != idName) {
            setImageError("license_licenseImg", context.getString(R.string.error_name_mismatch))
            setImageError("license_idFront", context.getString(R.string.error_name_mismatch))
        } else {
            clearImageError("license_licenseImg")
            clearImageError("license_idFront")
        }
    }

    private fun getVerifyErrorMessage(code: Int?): String {
        // Known verify error codes get their own texts; null or unknown codes give the generic
        // verify failure.
        return when (code) {
            1015 -> context.getString(R.string.error_phone_format)
            1003 -> context.getString(R.string.error_phonecode_expire)
            1004 -> context.getString(R.string.error_phonecode_error)
            1005 -> context.getString(R.string.error_phonecode_send_times_outmax)
            1006 -> context.getString(R.string.error_phonecode_get_frequent)
            else -> context.getString(R.string.error_phonecode_verify_failed)
        }
    }

    /**
     * 保存 Form 到缓存，并同步文本字段到内存中的 form
     */
    fun saveFormToCache(form: MerchantApplyForm) {
        // Saves the given form on Dispatchers.IO, then copies its text fields onto the form object
        // currently held in state by assigning its properties. This changes that object in place,
        // so StateFlow emits nothing new. Image ids, paths and status are not copied.
        viewModelScope.launch(Dispatchers.IO) {
            storage.saveForm(form)
            _state.value.form.apply {
                licenseCode = form.licenseCode
                companyName = form.companyName
                address = form.address
                ownerName = form.ownerName
                merchantName = form.merchantName
                bankAccountName = form.bankAccountName
                bankName = form.bankName
                bankCardNo = form.bankCardNo
                agentName = form.agentName
                agentPhone = form.agentPhone
                agentSmsCode = form.agentSmsCode
                industryType = form.industryType
                merchantName = form.merchantName
                address = form.address
                ownerName = form.ownerName
                phone = form.phone
                microSmsCode = form.microSmsCode
            }
        }
    }

    /**
     * 加载缓存的 Form 到内存
     */
    fun loadFormFromCache() {
        // Reads storage on IO and switches to Main to replace the form; when nothing is cached the
        // current form stays.
        viewModelScope.launch(Dispatchers.IO) {
            val cachedForm = storage.loadForm()
            if (cachedForm != null) {
                withContext(Dispatchers.Main) {
                    _state.value = _state.value.copy(form = cachedForm)
                }
            }
        }
    }

    /**
     * 更新 Form 并同时更新内存中的 state（用于图片上传等场景）
     */
    fun updateFormAndNotify(block: MerchantApplyForm.() -> MerchantApplyForm) {
        // Replaces the form through update, then calls saveFormToCache. That call persists the
        // form and copies its text fields back onto the same object just placed in state.
        val newForm = _state.value.form.block()

        _state.update { it.copy(form = newForm) }
        // 保存到缓存
        saveFormToCache(newForm)

    }


    /**
     * 提交进件申请
     */
    fun submitApplication(form: MerchantApplyForm) {
        // Validation with the SMS code runs synchronously; on failure the error maps are already
        // filled for the UI to show.
        if (!validateForm(form, true)) {
            _toast.value = context.getString(R.string.error_form_invalid)
            return
        }

        viewModelScope.launch {
            _state.update { it.copy(isLoading = true) }

            // Takes the phone and code that belong to the merchant type: agent phone and agent
            // code for type 1, merchant phone and micro code for type 2. Each early exit clears
            // isLoading itself because the shared reset below is not reached.
            val (type, phone, code) = when (form.merchantType) {
                1 -> {
                    val phone = form.agentPhone
                    val code = form.agentSmsCode
                    if (phone.isNullOrBlank() || code.isNullOrBlank()) {
                        _state.update { it.copy(isLoading = false) }
                        _toast.value = context.getString(R.string.error_agent_info_incomplete)
                        return@launch
                    }
                    Triple("agent", phone, code)
                }
                2 -> {
                    val phone = form.phone
                    val code = form.microSmsCode
                    if (phone.isNullOrBlank() || code.isNullOrBlank()) {
                        _state.update { it.copy(isLoading = false) }
                        _toast.value = context.getString(R.string.error_micro_info_incomplete)
                        return@launch
                    }
                    Triple("micro", phone, code)
                }
                else -> {
                    _state.update { it.copy(isLoading = false) }
                    _toast.value = context.getString(R.string.error_merchant_type)
                    return@launch
                }
            }

            // The code is verified before the application is sent; only an Error response stops
            // the flow here.
            val verifyResponse = merchantApplyRepository.verifyCode(type, phone, code)
            if (verifyResponse is NetworkResponse.Error) {
                _state.update { it.copy(isLoading = false) }
                _toast.value = getVerifyErrorMessage(verifyResponse.code)
                return@launch
            }

            val request = buildMerchantApplyRequest(form)
            // No merchantId means a first submission; an existing id means a returned application
            // that is sent again.
            val response = if (form.merchantId == null) {
                merchantApplyRepository.submitApplication(request)
            } else {
                merchantApplyRepository.resubmitApplication(request)
            }
            _state.update { it.copy(isLoading = false) }
            if (response is NetworkResponse.Success) {
                // 1. 保存 merchantId
                val merchantId = response.data?.merchantId
                // status 1 is the auditing state in statusToStep, so a later poll sees no change
                // until the server moves the application on.
                if (merchantId != null) {
                    updateFormAndNotify {
                        copy(merchantId = merchantId, status = 1) // 保留原有字段，更新 merchantId
                    }
                    storage.merchantApplyId = merchantId
                }
                // 2. 跳转到等待页
                goToAudit()
                _toast.value = context.getString(R.string.submit_success)
            } else {
                _toast.value = context.getString(R.string.submit_failed)
            }
        }
    }
    /**
     * 从缓存加载表单和步骤
     */
    fun loadInitialData() {
        // loadFormFromCache starts its own IO coroutine and returns without waiting; the cached
        // form is applied whenever that read finishes.
        viewModelScope.launch {
            // 1. 加载表单数据到内存
            loadFormFromCache()

            val agreed = storage.agreed
            _state.update { it.copy(agreed = agreed) }
            // 2. 恢复步骤页面
            val savedStep = storage.currentStep
            // A saved step of 1 leaves the current page as it is.
            if (savedStep != 1) {
                _state.update { it.copy(currentPage = stepToPage(savedStep)) }
            }
            // 3. 若有保存的申请 ID，从接口获取详情
            val merchantId = storage.merchantApplyId
            // Only a positive saved id triggers a server fetch.
            if (merchantId != null && merchantId > 0) {
                fetchApplicationDetail(merchantId)
            }
        }
    }

    /**
     * Startup variant that emits no LoadDetailResult and downloads no images. Status 0 only
     * replaces the form and keeps the page. Other statuses also set rejectReason (an empty string
     * when absent), persist the form and id, and move to the mapped step.
     */
    private suspend fun fetchApplicationDetail(applyId: Long) {
        _state.update { it.copy(isLoading = true) }
        val response = merchantApplyRepository.getApplicationDetail(applyId)
        _state.update { it.copy(isLoading = false) }
        // A non-Success response, or a Success without data, skips every update; only an Error
        // also shows a toast.
        val detailResponse = (response as? NetworkResponse.Success)?.data
        if (detailResponse != null) {
            val cachedForm = convertDetailToForm(detailResponse)
            if (detailResponse.status == 0) {
                _state.update { it.copy(form = cachedForm) }
                storage.saveForm(cachedForm)
                storage.merchantApplyId = applyId
            } else {
                _state.update { it.copy(form = cachedForm, rejectReason = detailResponse.rejectReason ?: "") }
                storage.saveForm(cachedForm)
                storage.merchantApplyId = applyId
                val newStep = statusToStep(detailResponse.status)
                // statusToStep returns -1 only for status 0, which the branch above has already
                // handled.
                if (newStep == -1) return
                // 状态为 7（重新申请）：清空缓存并回到介绍页
                if (detailResponse.status == 7) {
                    // Status 7 arrives here as step 1 from the else branch. It wipes storage,
                    // including the merchantApplyId saved just above, and shows an empty form on
                    // the intro page.
                    storage.clear()
                    val introPage = stepToPage(MerchantApplyStorage.STEP_PROTOCOL)
                    _state.update {
                        it.copy(
                            currentPage = introPage,
                            form = MerchantApplyForm() // 重置表单为空
                        )
                    }
                    return
                }
                storage.currentStep = newStep
                _state.update { it.copy(currentPage = stepToPage(newStep)) }
            }
        } else if (response is NetworkResponse.Error) {
            _toast.value = "加载申请单失败，请重试"
        }
    }

    // ==================== 加载申请详情 ====================
    sealed class LoadDetailResult {
        /**
         * One-shot results of loadApplicationDetail for the UI: Loading before the request,
         * Success once the page is set, and Failure with a message.
         */
        object Loading : LoadDetailResult()
        object Success : LoadDetailResult()
        data class Failure(val message: String) : LoadDetailResult()
    }

    /**
     * No replay, and Loading is emitted before the request, so a collector must already be active
     * when loadApplicationDetail is called or these results are lost.
     */
    private val _loadDetailResult = MutableSharedFlow<LoadDetailResult>()
    val loadDetailResult: SharedFlow<LoadDetailResult> = _loadDetailResult.asSharedFlow()

    private var isLoadingDetailExternally = false

    /**
     * 加载申请详情，并下载图片
     */
    fun loadApplicationDetail(merchantId: Long) {
        // Like fetchApplicationDetail, but it reports through loadDetailResult and then downloads
        // images. Status 0 keeps the page, status 7 clears storage and resets to Intro, and other
        // statuses move to the mapped step. The download uses the fetched form's ids even after a
        // status 7 reset. Paths are written back only where an id still matches the current form.
        viewModelScope.launch {
            isLoadingDetailExternally = true
            _loadDetailResult.emit(LoadDetailResult.Loading)
            _state.update { it.copy(isLoading = true) }
            val response = merchantApplyRepository.getApplicationDetail(merchantId)
            _state.update { it.copy(isLoading = false) }
            if (response is NetworkResponse.Success) {
                val data = response.data
                if (data != null) {
                    storage.merchantApplyId = merchantId
                    val form = convertDetailToForm(data)
                    _state.update { it.copy(form = form, rejectReason = data.rejectReason ?: "") }
                    storage.saveForm(form)
                    // 根据状态跳转
                    val newStep = statusToStep(data.status)
                    if (newStep == -1) {
                        _loadDetailResult.emit(LoadDetailResult.Success)
                    } else {
                        if (data.status == 7) {
                            // 进件重置
                            storage.clear()
                            _state.update { it.copy(currentPage = MerchantApplyPage.Intro, form = MerchantApplyForm()) }
                            _loadDetailResult.emit(LoadDetailResult.Success)
                        } else {
                            storage.currentStep = newStep
                            _state.update { it.copy(currentPage = stepToPage(newStep)) }
                            _loadDetailResult.emit(LoadDetailResult.Success)
                        }
                    }
                    // 检查并下载图片
                    checkAndDownloadImages(form) {
                        // 所有图片下载完成后的回调
                    }
                } else {
                    _loadDetailResult.emit(LoadDetailResult.Failure("数据为空"))
                    _toast.value = "加载申请单失败，请重试"
                }
            } else if (response is NetworkResponse.Error) {
                // The response message, or a fixed fallback, goes into both the Failure result and
                // the toast. A Loading response emits nothing.
                val msg = response.message ?: "网络错误"
                _loadDetailResult.emit(LoadDetailResult.Failure(msg))
                _toast.value = "加载申请单失败：$msg"
            } else if (response is NetworkResponse.Loading) {
                // 忽略
            } else {
                _loadDetailResult.emit(LoadDetailResult.Failure("未知错误"))
                _toast.value = "加载申请单失败，请重试"
            }
            isLoadingDetailExternally = false
        }
    }

    /**
     * 检查所有图片字段，并发下载有 fileId 的图片
     */
    private suspend fun checkAndDownloadImages(form: MerchantApplyForm, onComplete: () -> Unit) {
        // 构建所有图片的 (fieldName, (fileId, localPathFromDetail)) 列表
        val imageFields = listOf(
            "licenseImg" to (form.licenseImgId to form.licenseImgPath),
            "idFront" to (form.idFrontImgId to form.idFrontImgPath),
            "idBack" to (form.idBackImgId to form.idBackImgPath),
            "cardFront" to (form.cardFrontImgId to form.cardFrontImgPath),
            "cardBack" to (form.cardBackImgId to form.cardBackImgPath),
            "photo1" to (form.photo1Id to form.photo1Path),
            "photo2" to (form.photo2Id to form.photo2Path),
            "photo3" to (form.photo3Id to form.photo3Path),
        )
        // Only fields with a non-null id are fetched; a blank id string still passes this filter.
        val toDownload = imageFields.filter { (_, pair) ->
            pair.first != null
        }
        if (toDownload.isEmpty()) {
            onComplete()
            return
        }
        // 并发下载，结果为 (本地路径, fileId)
        val downloadResults = coroutineScope {
            // Each image runs in its own async child of coroutineScope, which waits for every
            // child. A file already present with non-zero length is reused without a download.
            // Each result pairs a path, or null on failure, with its id.
            toDownload.map { (_, pair) ->
                async {
                    val fileId = pair.first!!
                    val destFile = getImageDestFile(fileId)
                    // 本地已存在则无需下载
                    if (destFile.length() > 0L || downloadImage(fileId, destFile.absolutePath)) {
                        destFile.absolutePath to fileId
                    } else {
                        Log.e(TAG, "init download failed: $fileId")
                        null to fileId
                    }
                }
            }.awaitAll()
        }

        // Keyed by file id, so two fields holding the same id collapse into one entry.
        val successPaths = mutableMapOf<String, String>()
        for ((path, fileId) in downloadResults) {
            if (path != null) {
                successPaths[fileId] = path
            }
        }

        // 更新表单（一次性更新所有图片路径）
        if (successPaths.isNotEmpty()) {
            // Applied to the current state form, not to the form passed in. Each id is matched
            // against the fields in order, and only the first matching field gets the path; ids no
            // longer present in the form are ignored.
            updateFormAndNotify {
                var newForm = this
                successPaths.forEach { (fileId, path) ->
                    newForm = when {
                        fileId == newForm.licenseImgId -> newForm.copy(licenseImgPath = path)
                        fileId == newForm.idFrontImgId -> newForm.copy(idFrontImgPath = path)
                        fileId == newForm.idBackImgId -> newForm.copy(idBackImgPath = path)
                        fileId == newForm.cardFrontImgId -> newForm.copy(cardFrontImgPath = path)
                        fileId == newForm.cardBackImgId -> newForm.copy(cardBackImgPath = path)
                        fileId == newForm.photo1Id -> newForm.copy(photo1Path = path)
                        fileId == newForm.photo2Id -> newForm.copy(photo2Path = path)
                        fileId == newForm.photo3Id -> newForm.copy(photo3Path = path)
                        else -> newForm
                    }
                }
                newForm
            }
        }
        onComplete()
    }

    /**
     * 获取图片目标文件对象
     */
    private fun getImageDestFile(fileId: String): File {
        // Same directory as copyImageToAppDir, so both agree on the local file for a given id.
        val appImageDir = File(context.getExternalFilesDir("images"), "merchant")
        if (!appImageDir.exists()) {
            appImageDir.mkdirs()
        }
        return File(appImageDir, fileId)
    }
    /**
     * 下载图片并保存到指定路径
     */
    private suspend fun downloadImage(fileId: String, destPath: String): Boolean = withContext(Dispatchers.IO) {
        try {
            // Two requests: the repository first returns a download URL for the id, then a plain
            // OkHttp GET streams the body into destPath. Returns true only after the whole body is
            // written; any other outcome, an exception included, returns false.
            val linkResponse = merchantApplyRepository.getImageDownloadUrl(fileId)
            if (linkResponse is NetworkResponse.Success && !linkResponse.data.isNullOrBlank()) {
                val url = linkResponse.data!!
                val client = OkHttpClient()
                val request = Request.Builder().url(url).get().build()
                val response = client.newCall(request).execute()
                if (response.isSuccessful) {
                    val body = response.body
                    if (body != null) {
                        val destFile = File(destPath)
                        destFile.parentFile?.mkdirs()
                        FileOutputStream(destFile).use { output ->
                            body.byteStream().copyTo(output)
                        }
                        return@withContext true
                    }
                } else {
                    Log.e(TAG, "下载失败: code=${response.code}, fileId=$fileId")
                }
            } else {
                Log.e(TAG, "获取下载链接失败: fileId=$fileId")
            }
            return@withContext false
        } catch (e: Exception) {
            Log.e(TAG, "下载图片异常: fileId=$fileId", e)
            return@withContext false
        }
    }
    /**
     * 提交验证结果
     */
    fun submitVerification(smsCode: String, amount: Double) {
        viewModelScope.launch {
            // Needs a merchantId in the form; without one only a toast is shown. The amount is
            // sent via Double.toString, e.g. 0.01 becomes "0.01" and 1.0 becomes "1.0".
            val merchantApplyId = _state.value.form.merchantId ?: run {
                _toast.value = "商户信息缺失"
                return@launch
            }

            _state.update { it.copy(isLoading = true) }
            val response = merchantApplyRepository.submitVerification(merchantApplyId, smsCode, amount.toString())
            _state.update { it.copy(isLoading = false) }

            if (response is NetworkResponse.Success) {
                _toast.value = "验证申请已提交"
                // 更新状态为 "短验中" (status=4)
                updateForm { copy(status = 4) }
                // Status 4 is the code-verifying state. The explicit save stores it now, because
                // updateForm's own IO save may run later; then the page moves to the
                // code-verifying step.
                storage.saveForm(_state.value.form)
                // 跳转到验证等待页
                goToCodeVerifying()
            } else if (response is NetworkResponse.Error) {
                _toast.value = response.message ?: "提交失败，请重试"
            }
        }
    }

    /**
     * 开始收钱吧验证：验证链接为空时提示失败
     */
    fun startSqbVerification() {
        // Only reports a missing link. The caller opens the link itself after reading it through
        // getSqbVerifyUrl.
        val currentSmsUrl = _state.value.form.smsVerifyUrl
        if (currentSmsUrl.isNullOrBlank()) {
            _toast.value = context.getString(R.string.sqb_verify_failed)
        }
    }

    /**
     * 获取收钱吧验证链接
     */
    fun getSqbVerifyUrl(): String? {
        return _state.value.form.smsVerifyUrl
    }

    /**
     * 从 WebView 返回
     */
    fun onSqbVerifyReturn() {
        viewModelScope.launch {
            // Without a merchantId it returns silently. On success the form status becomes 4 and
            // the page switch waits 3 s after the success toast; the delay runs in viewModelScope
            // and is cancelled if the ViewModel is cleared.
            val merchantApplyId = _state.value.form.merchantId ?: return@launch
            val transactionNo = ""
            val response = merchantApplyRepository.notifySmsVerifyResult(merchantApplyId, transactionNo, "success")

            if (response is NetworkResponse.Success) {
                _toast.value = context.getString(R.string.sqb_verify_success)
                updateForm { copy(status = 4) }
                storage.saveForm(_state.value.form)
                // 延时 3 秒后再跳转
                delay(3000)
                goToCodeVerifying()
            } else if (response is NetworkResponse.Error) {
                _toast.value = response.message ?: context.getString(R.string.sqb_verify_failed)
            }
        }
    }

    /**
     * 跳转到验证码页面，切换页面视图、步骤
     */
    fun goToCodeVerifying() {
        storage.currentStep = MerchantApplyStorage.STEP_CODE_VERIFYING
        _state.update { it.copy(currentPage = MerchantApplyPage.CodeVerifying) }
    }

    /**
     * 开始轮询申请状态，每5秒查询一次，最多60次
     */
    fun startPolling() {
        // Calls made while a job is already polling are ignored.
        if (isPolling) return
        isPolling = true
        pollingJob = viewModelScope.launch {
            // With no saved application id there is nothing to poll, so the flags are reset right
            // away.
            val applyId = storage.merchantApplyId ?: run {
                stopPolling()
                return@launch
            }
            var count = 0
            while (isPolling) {
                // The wait comes before each query, so the first request goes out 5 s after start.
                // count reaches 61 on the 61st wake-up, which ends polling without a 61st request.
                delay(POLLING_INTERVAL_MS)
                count++
                if (count > MAX_POLLING_COUNT) {
                    Log.w(TAG, "Polling timeout after $MAX_POLLING_COUNT attempts")
                    stopPolling()
                    return@launch
                }
                val response = merchantApplyRepository.getApplicationDetail(applyId)
                val detail = (response as? NetworkResponse.Success)?.data
                if (detail != null) {
                    val newStatus = detail.status
                    // A change is any status different from the form's current status; unchanged
                    // responses and failed requests just wait for the next round.
                    if (newStatus != _state.value.form.status) {
                        val newForm = convertDetailToForm(detail)
                        _state.update { it.copy(form = newForm, rejectReason = detail.rejectReason ?: "") }
                        storage.saveForm(newForm)
                        // 根据状态跳转页面
                        val newStep = statusToStep(newStatus)
                        if (newStep != -1) {
                            storage.currentStep = newStep
                            _state.update { it.copy(currentPage = stepToPage(newStep)) }
                        }
                        // Launched as a separate viewModelScope coroutine, so the downloads
                        // neither hold up stopPolling nor get cancelled along with pollingJob.
                        viewModelScope.launch { checkAndDownloadImages(newForm) {} }
                        stopPolling()
                    }
                }
            }
        }
    }

    /**
     * 停止轮询，清理资源
     */
    fun stopPolling() {
        // May be called from inside the polling job itself: the cancel takes effect at that job's
        // next suspension point, and each such caller returns or ends its loop right after.
        isPolling = false
        pollingJob?.cancel()
        pollingJob = null
    }

}

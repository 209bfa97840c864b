/*
 * Drives a chat screen whose visible list lives in `_messages` and is built from locally stored
 * SysUserMessage rows, mapped by toChatMessage. User text is stored as a pending row, shown as
 * sending, then sent through sysUserMessageRepository. Images and audio go through startUpload,
 * which fetches an upload URL and then collects a resumable upload flow, with one job tracked per
 * row id in uploadingMessages. Server notices arrive via EventBus in onSysUserMessageWsNotify and
 * are routed by content to save or update reply rows, while a once-a-minute loop syncs rows that
 * already carry a userMessageId. Construction registers with EventBus, loads the first page and
 * starts the sync and WebSocket service; onCleared cancels the scopes and jobs and unregisters.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSONObject
import com.cyrevik.tapwater.manager.MyApplication
import com.cyrevik.tapwater.manager.constant.EnterpriseConfigConstant
import com.cyrevik.tapwater.manager.constant.SysUserMessageConstant
import com.cyrevik.tapwater.manager.data.UserDataService
import com.cyrevik.tapwater.manager.db.manager.EnterpriseConfigDaoManager
import com.cyrevik.tapwater.manager.db.manager.EnterpriseMeterTypeDaoManager
import com.cyrevik.tapwater.manager.db.manager.SysUserMessageDaoManager
import com.cyrevik.tapwater.manager.db.model.SysUserMessage
import com.cyrevik.tapwater.manager.kt.model.ChatActivityConfig
import com.cyrevik.tapwater.manager.kt.model.ChatMessage
import com.cyrevik.tapwater.manager.kt.network.NetworkResponse

import com.cyrevik.tapwater.manager.kt.network.repository.SysFileRecordRepository
import com.cyrevik.tapwater.manager.kt.network.repository.SysUserMessageRepository
import com.cyrevik.tapwater.manager.kt.network.vo.SysUserMessageProcessVo
import com.cyrevik.tapwater.manager.kt.network.vo.UserMessageSendRequest
import com.cyrevik.tapwater.manager.kt.network.vo.UserMessageUpdateRequest
import com.cyrevik.tapwater.manager.service.vo.HouseholdAddVo
import com.cyrevik.tapwater.manager.session.EnterpriseSession
import com.cyrevik.tapwater.manager.util.DateUtils
import com.cyrevik.tapwater.manager.util.DateUtilsV2
import com.cyrevik.tapwater.manager.ws.WsClientUtils
import com.cyrevik.tapwater.manager.ws.vo.SysUserMessageWsNotifyVo
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import java.util.Date
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import org.apache.commons.collections4.CollectionUtils
import org.apache.commons.lang3.StringUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Hilt injects both repositories. Internal members are reached by helper functions that take this
 * view model as a parameter, such as syncAISystemMessageStatusTask and
 * startCheckMessageTimeoutTask.
 */
@HiltViewModel
class ChatViewModel @Inject constructor(
    internal val sysFileRecordRepository: SysFileRecordRepository,
    internal val sysUserMessageRepository: SysUserMessageRepository,
) : ViewModel() {

    companion object {
        const val TAG = "tw_ChatViewModel"
        /**
         * Passed as fileType to getUploadUrl and uploadFileWithResume. retry picks audio only when
         * the row's msgType is MSG_TYPE_AUDIO, and image otherwise.
         */
        const val SYS_FILE_RECORD_TYPE_IMAGE = "image"
        const val SYS_FILE_RECORD_TYPE_AUDIO = "audio"

        /**
         * Local codes passed to addAndUploadMessage as messageType. They are separate from the
         * SysUserMessageConstant MSG_TYPE values stored in rows.
         */
        const val message_type_image = 1 // 图片消息类型
        const val message_type_audio = 2 // 音频消息类型

    }

    /**
     * Guards the read-copy-assign of `_messages` in paging, in the append branch of
     * saveOrUpdateMessage4ChatList, and in WebSocket notice handling, so those blocks do not
     * interleave their list rebuilds.
     */
    private val messageProcessingLock = Any()

    // 用于管理每个消息的上传协程
    private val uploadingMessages = mutableMapOf<Long, Job>()

    /**
     * loadMessageByPage returns at once while this is true, so a second scroll request cannot
     * start an overlapping page load.
     */
    private val _isLoadingHistory = MutableLiveData<Boolean>(false)
    val isLoadingHistory: LiveData<Boolean> get() = _isLoadingHistory

    /**
     * Starts true and is set false by an empty page, a page shorter than pageSize, or any load
     * error. Once false, loadMessageByPage does nothing for the rest of this view model's life.
     */
    private val _hasMoreHistory = MutableLiveData<Boolean>(true)
    val hasMoreHistory: LiveData<Boolean> get() = _hasMoreHistory

    /**
     * pageNum advances by one only when a fetch returns at least pageSize rows, so a short last
     * page is never counted.
     */
    internal val pageSize = 5
    internal var pageNum = 0

    /**
     * Ids already prepended by paging. It is never cleared, so a row loaded once is not prepended
     * again.
     */
    private val existCharMessageIds = mutableSetOf<Long>()
    /**
     * Every update here builds a new list and assigns it rather than changing the current list in
     * place.
     */
    internal val _messages = MutableStateFlow<List<ChatMessage>>(emptyList())
    val messages: StateFlow<List<ChatMessage>> get() = _messages.asStateFlow()

    /**
     * Flipped by toggleServiceMode, which also sets headerTitle to match.
     */
    private val _isServiceMode = MutableLiveData(false)
    val isServiceMode: LiveData<Boolean> get() = _isServiceMode

    private val _currentContext = MutableLiveData("新建档案")
    val currentContext: LiveData<String> get() = _currentContext

    private val _headerTitle = MutableLiveData("AI助手")
    val headerTitle: LiveData<String> get() = _headerTitle

    /**
     * Main-thread scope with a SupervisorJob, used to send typed messages. One failed send does
     * not cancel the others, and onCleared cancels the whole scope.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    // 状态同步协程作用域
    private val statusSyncJob = Job()
    /**
     * IO scope whose parent Job is kept in statusSyncJob, so onCleared can end the minute loop by
     * cancelling that Job.
     */
    private val statusSyncScope = CoroutineScope(Dispatchers.IO + statusSyncJob)

    /**
     * Stays empty until initChatActivityConfig is called.
     */
    private val _chatActivityConfig: MutableLiveData<ChatActivityConfig> =
        MutableLiveData<ChatActivityConfig>()
    val chatActivityConfig: LiveData<ChatActivityConfig> get() = _chatActivityConfig

    /**
     * Registration comes first so WebSocket notices delivered during the first load are not
     * missed. The page load and the WebSocket start each run in their own coroutine.
     */
    init {
        EventBus.getDefault().register(this)
        loadInitialMessages()
        startAISystemMessagesStatusSync()
        // 启动时确保 WebSocket 已连接
        viewModelScope.launch {
            // ensureWebSocketStarted may wait three seconds after starting the service. Running it
            // in its own coroutine keeps that wait out of init.
            ensureWebSocketStarted()
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels typed-message sends that are still in flight.
        coroutineScope.cancel()
        // 取消所有正在进行的上传
        uploadingMessages.values.forEach { it.cancel() }
        // The uploads were cancelled just above. Clearing the map drops the job references.
        uploadingMessages.clear()
        // Ends the repeating status-sync loop started in init.
        statusSyncJob.cancel()
        // Without this, the EventBus default instance would keep a reference to this cleared view
        // model and keep delivering notices to it.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Requires a business enterprise id in the session. The nullable id is passed to both DAOs,
     * and the `!!` at the end throws when it is null.
     */
    fun initChatActivityConfig() {
        val businessEnterpriseId = EnterpriseSession.getInstance().businessEnterpriseIdOrNull()
        val enterpriseConfigDaoManager = EnterpriseConfigDaoManager.getInstance()
        val businessType = enterpriseConfigDaoManager.getBusinessType(businessEnterpriseId)
        // True only when the stored business type equals config_value_businessType_readAndCharge.
        // Any other value, including none, gives false.
        val isWaterSupply = businessType == EnterpriseConfigConstant.config_value_businessType_readAndCharge

        val enterpriseMeterTypeDaoManager = EnterpriseMeterTypeDaoManager.getInstance()
        val supportedMeterTypes = enterpriseMeterTypeDaoManager.getMeterTypes(businessEnterpriseId)

        // A null or empty result from the DAO becomes an empty list of meter types.
        val supportedMeterTypeList = if (CollectionUtils.isNotEmpty(supportedMeterTypes)) {
            supportedMeterTypes.map { it.meterType }
        } else {
            emptyList()
        }

        _chatActivityConfig.value =
            ChatActivityConfig(businessEnterpriseId!!, isWaterSupply, supportedMeterTypeList)

    }


    /**
     * 初始化状态同步任务
     */
    private fun startAISystemMessagesStatusSync() {
        statusSyncScope.launch {
            // Repeats every 60 seconds until statusSyncJob is cancelled. A failed pass is logged
            // and the loop still waits and runs again.
            while (isActive) {
                try {
                    val realPendingAIMessages = withContext(Dispatchers.IO) {
                        pendingAISystemMessages()
                    }

                    // 同步 user_message_id 不为空且不为 0 的消息
                    realPendingAIMessages.forEach { dbMessage ->
                        if (dbMessage.userMessageId != null && dbMessage.userMessageId != 0L) {
                            // Each sync is launched separately on viewModelScope, so this loop
                            // does not wait for them. A row with a null id throws here, which ends
                            // the current pass.
                            syncAISystemMessageStatus(dbMessage.id!!, dbMessage.userMessageId)
                        }

                    }
                } catch (e: Exception) {
                    Log.e(TAG, "AISystemMessagesStatusSync failed", e)
                }
                // 每分钟执行一次
                delay(60 * 1000)
            }
        }
    }

    /**
     * 同步单个消息状态
     *
     * [userMessageId] ：聊天记录id 也是 user_message_id 字段的值
     */
    internal fun syncAISystemMessageStatus(userMessageSqlLiteId: Long, userMessageId: Long?) {
        // Runs on viewModelScope rather than the sync scope, so onCleared stops it through
        // viewModelScope cancellation.
        viewModelScope.launch {
            syncAISystemMessageStatusTask(userMessageId, this@ChatViewModel, userMessageSqlLiteId)
        }
    }


    /**
     * 更新消息状态(app 接收到,成功,失败...)
     */
    internal suspend fun updateMessageOnServer(messageId: Long, originalMessageId: Long) {
        // Any result other than Success is only logged. The caller is not told, and nothing
        // retries the update.
        val result = sysUserMessageRepository.updateMessage(
            UserMessageUpdateRequest(
                messageId,
                originalMessageId
            )
        )
        if (result !is NetworkResponse.Success) {
            Log.e(
                TAG,
                "updateMessageOnServer: failed, messageId: $messageId, originalMessageId: $originalMessageId, result: $result"
            )
        }
    }

    /**
     * Counts rows on IO. Only an empty table is seeded with the default system rows, and the first
     * page is loaded afterwards so those seeded rows are picked up.
     */
    private fun loadInitialMessages() {
        viewModelScope.launch {
            val messageTotal = withContext(Dispatchers.IO) {
                countUserMessagesBody()
            }
            if (messageTotal == 0L) {
                initDefaultMessage4ChatList()
            }
            loadMessageByPage()
        }
    }


    /**
     * 这里分页加载可能是一些废话消息，需要过滤掉
     */
    fun loadMessageByPage() {
        // Prevents overlapping loads and any load after history has ended.
        if (_isLoadingHistory.value == true || _hasMoreHistory.value == false) return

        viewModelScope.launch {
            _isLoadingHistory.value = true
            try {
                // Reads the next page off the main thread and makes it mutable so it can be sorted
                // in place.
                val dbMessages = withContext(Dispatchers.IO) {
                    loadUserMessagesFromDbBody().toMutableList()
                }

                if (CollectionUtils.isNotEmpty(dbMessages)) {
                    synchronized(messageProcessingLock) {
                        val fetchSize = dbMessages.size
                        // Sorting with SysUserMessageIdComparator before mapping keeps that order
                        // when the whole block is inserted at index 0 above the listed rows.
                        if (dbMessages.size > 1) {
                            dbMessages.sortWith(SysUserMessageIdComparator<SysUserMessage>())
                        }
                        // toChatMessage never throws; a row that fails to map becomes a
                        // placeholder marked failed.
                        val chatMessages = dbMessages.map { sysUserMessage ->
                            toChatMessage(sysUserMessage)
                        }

                        // 过滤掉已经存在的消息, 这里可能有重复数据，过滤一下
                        // (rows sent or received since the first page shift the pages, so they are listed already)
                        val listedIds = _messages.value.map { it.id }.toSet()
                        // Example: the list already holds id 13 and the fetch returns ids 9 to 13.
                        // Only 9 to 12 are prepended, while fetchSize stays 5.
                        val filterChatMessages = chatMessages.filter {
                            !existCharMessageIds.contains(it.id) && !listedIds.contains(it.id)
                        }
                        // Recorded so a later page that overlaps this one skips these ids.
                        existCharMessageIds.addAll(filterChatMessages.map { it.id })
                        // 原子操作更新列表
                        val updatedList = _messages.value.toMutableList().apply {
                            // Index 0 puts older history above the rows already shown.
                            addAll(0, filterChatMessages)
                        }
                        _messages.value = updatedList
                        // Receives every fetched row, including those filtered out of the list
                        // above.
                        checkAISystemMessagesStatus(dbMessages)

                        // Example: with pageSize 5, a fetch of 5 rows keeps hasMoreHistory true
                        // and moves pageNum from 0 to 1. A fetch of 3 sets it false and leaves
                        // pageNum unchanged.
                        _hasMoreHistory.value =
                            (fetchSize >= pageSize) // 本来请求页大小，但是可能过滤了一些废话消息，所以用fetchSize来判断
                        if (fetchSize >= pageSize) {
                            pageNum++
                        }
                    }
                } else {
                    // An empty page ends history loading.
                    _hasMoreHistory.value = false
                }
            } catch (e: Exception) {
                // Any failure also ends history loading, and nothing resets hasMoreHistory
                // afterwards.
                Log.e(TAG, "loadMessageByPage failed", e)
                _hasMoreHistory.value = false
            } finally {
                // Always cleared, so a failed load does not leave the loading flag stuck.
                _isLoadingHistory.value = false
            }
        }
    }

    /**
     * 检查 AI 系统消息状态
     */
    private fun checkAISystemMessagesStatus(dbMessages: List<SysUserMessage>) {
        // Runs in its own coroutine, so paging does not wait for the status check.
        viewModelScope.launch {
            checkAISystemMessagesStatusBody(dbMessages)
        }
    }

    /**
     * True only for the success content and the three failure contents. The received, dealing and
     * complete contents return false.
     */
    internal fun isKnownSystemMessage(content: String): Boolean {
        return content == SysUserMessageConstant.MSG_CONTENT_MSG_INIT_DATA_SUCCESS ||
                content == SysUserMessageConstant.MSG_CONTENT_MSG_INIT_DATA_FAILED_NOT_IDENTIFIED_CONTENT ||
                content == SysUserMessageConstant.MSG_CONTENT_MSG_INIT_DATA_FAILED_NOT_FOUND_INFORMATION ||
                content == SysUserMessageConstant.MSG_CONTENT_MSG_INIT_DATA_FAILED_SYSTEM_ERROR
    }

    /**
     * Moves the row update onto the IO dispatcher for suspending callers.
     */
    internal suspend fun updateFileRecordId4SysUserMessage(userMessageSqlLiteId: Long, fileRecordId: String) {
        withContext(Dispatchers.IO) {
            updateFileRecordId4SysUserMessageTask(userMessageSqlLiteId, fileRecordId)
        }
    }


    /**
     * The row is inserted on the caller's thread before anything else, because its id is needed by
     * the list entry, the timeout check and the send.
     */
    fun addUserMessage(content: String) {
        // 保存用户输入的聊天消息
        val userMessageSqlLiteId =
            saveUserInputChatMessage(false, false, null, null, content)

        // 放入聊天列表，在界面上更新
        val message = ChatMessage(
            id = userMessageSqlLiteId,
            sendUserType = ChatMessage.SEND_USER_TYPE_USER,
            content = content,
            contentStatus = ChatMessage.CONTENT_STATUS_SENDING
        )
        // Uses the database id as the list id, so later updates that match by id find this entry.
        saveOrUpdateMessage4ChatList(message)
        // 开始检测消息是否超时
        startCheckMessageTimeout(userMessageSqlLiteId)
        // 启动协程发送
        coroutineScope.launch {
            // sendUserMessageToServer throws when the row cannot be read back, and its other
            // database calls run on this main-thread scope.
            sendUserMessageToServer(userMessageSqlLiteId)
        }

    }


    /**
     * 音频上传
     */
    fun addAudioMessage(audioPath: String, duration: Int) {
        // Audio follows the same save-and-upload path as images, with the duration carried along.
        addAndUploadMessage(message_type_audio, audioPath, duration)
    }

    /**
     * 更新聊天列表消息
     */
    internal fun saveOrUpdateMessage4ChatList(chatMessage: ChatMessage) {
        // 从列表中找到旧消息并替换
        val currentMessages = _messages.value.toMutableList()
        // Example: if id 7 is listed, the entry is replaced in place. Otherwise the new message is
        // appended at the end under the lock.
        val messageIndex = currentMessages.indexOfFirst { it.id.toLong() == chatMessage.id.toLong() }
        if (messageIndex != -1) {
            currentMessages[messageIndex] = chatMessage
            _messages.value = currentMessages
        } else {
            synchronized(messageProcessingLock) {
                // 添加新消息，并更新 UI 状态
                val updatedMessages = _messages.value.toMutableList().apply {
                    add(chatMessage)
                }
                _messages.value = updatedMessages
            }
        }
    }

    /**
     * 检测消息是否超时
     * [userMessageSqlLiteId]表id
     */
    internal fun startCheckMessageTimeout(userMessageSqlLiteId: Long) {
        // Launched on IO with this view model passed to the task, so the timeout work does not
        // block the caller.
        viewModelScope.launch(Dispatchers.IO) {
            startCheckMessageTimeoutTask(userMessageSqlLiteId, this@ChatViewModel)
        }

    }

    /**
     * A null mode is treated as false, so the first toggle always switches to human service.
     */
    fun toggleServiceMode() {
        // 切换人工服务模式
        val newMode = !(_isServiceMode.value ?: false)
        _isServiceMode.value = newMode
        _headerTitle.value = if (newMode) "人工客服" else "AI助手"
    }

    fun setCurrentContext(context: String) {
        _currentContext.value = context
    }

    /**
     * 上传图片消息
     */
    fun addImageMessage(imagePath: String) {
        // 创建图片内容
        addAndUploadMessage(message_type_image, imagePath, null)
    }

    /**
     * Despite the name, imagePath also carries the audio file path.
     */
    private fun addAndUploadMessage(messageType: Int, imagePath: String, audioFileDuration: Int? = null) {
        viewModelScope.launch {
            addAndUploadMessageBody(imagePath, messageType, audioFileDuration)
        }
    }

    /**
     * Only exceptions thrown while setting up the upload are caught here. Failures inside the
     * upload job are handled by startUpload itself.
     */
    internal fun startImageUpload(userMessageSqlLiteId: Long, uploadFilePath: String) {
        // 创建追踪上传任务
        try {
            startUpload(userMessageSqlLiteId, SYS_FILE_RECORD_TYPE_IMAGE, uploadFilePath)
        } catch (e: Exception) {
            Log.e(TAG, "startImageUpload: failed to start image upload", e)
        }
    }

    /**
     * A success flag with an optional string payload.
     */
    data class UploadResponse(
        val success: Boolean,
        val data: String? = null,
    )

    /**
     * Only one upload per row id is kept: any earlier job for the same id is cancelled before the
     * new one is launched and stored.
     */
    private fun startUpload(userMessageSqlLiteId: Long, fileType: String, filePath: String) {
        // 取消该消息之前的上传任务（如果存在）
        uploadingMessages[userMessageSqlLiteId]?.cancel()
        /**
         * Example: "/a/b/c.jpg" gives "c.jpg". A path with no slash is used whole.
         */
        val fileName = filePath.substringAfterLast("/")
        // 创建文件上传任务,这是一个协程任务，可以取消
        val uploadJob = viewModelScope.launch {
            // The steps run in order: fetch the upload URL, stop on failure, then collect the
            // upload flow, which reports progress and results through UploadProgressCollector.
            try {
                // 获取上传签名
                val initUploadResult = sysFileRecordRepository.getUploadUrl(fileType, fileName)
                // Any response other than Success marks the row as failed and ends the job.
                if (initUploadResult !is NetworkResponse.Success) {
                    handleUploadFailure(userMessageSqlLiteId)
                    return@launch
                }
                // Missing data becomes empty strings. Only an empty URL stops the upload; an empty
                // fileId is passed on unchecked.
                val uploadUrl = initUploadResult.data?.uploadUrl ?: ""
                val fileId = initUploadResult.data?.fileId ?: ""
                if (uploadUrl.length <= 0) {
                    handleUploadFailure(userMessageSqlLiteId)
                    return@launch
                }
                val uploadFileFlow = sysFileRecordRepository.uploadFileWithResume(
                    fileId, fileType, uploadUrl, filePath
                )
                // flowOn runs the upload on IO, while the collector runs on viewModelScope's main
                // dispatcher and receives this view model, the row id and the fileId.
                uploadFileFlow.flowOn(Dispatchers.IO)
                    .collect(UploadProgressCollector(this@ChatViewModel, userMessageSqlLiteId, fileId))
            } catch (e: CancellationException) {
                // Cancellation is caught, logged and not rethrown, and the row is not marked as
                // failed.
                Log.e(
                    TAG,
                    "startUpload: upload cancelled for message, userMessageSqlLiteId = $userMessageSqlLiteId"
                )
                // 清理任务记录
                if (uploadingMessages[userMessageSqlLiteId] === coroutineContext[Job]) {
                    // The entry is removed only if it still points at this job. When a newer
                    // upload for the same row replaced it, the newer job's entry is kept.
                    uploadingMessages.remove(userMessageSqlLiteId)
                }
            } catch (e: Exception) {
                // Other errors mark the row as failed first, then log the exception.
                handleUploadFailure(userMessageSqlLiteId)
                Log.e(
                    TAG,
                    "startUpload: upload failed for message, userMessageSqlLiteId = $userMessageSqlLiteId",
                    e
                )
            }
        }
        // 保存上传任务引用
        uploadingMessages[userMessageSqlLiteId] = uploadJob
    }

    /**
     * The map entry is removed right away, without waiting for the IO work launched above.
     */
    internal fun handleUploadSuccess(userMessageSqlLiteId: Long, fileRecordId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            markUploadSuccessBody(userMessageSqlLiteId, fileRecordId)
        }
        // 清理任务记录
        uploadingMessages.remove(userMessageSqlLiteId)
    }

    /**
     * The UI work runs on Main, and the job reference is dropped immediately.
     */
    internal fun handleUploadFailure(userMessageSqlLiteId: Long) {
        viewModelScope.launch(Dispatchers.Main) {
            markUploadFailureBody(userMessageSqlLiteId)
        }

        // 清理任务记录
        uploadingMessages.remove(userMessageSqlLiteId)
    }

    /**
     * Called after a successful send. The work runs on Main, and the row's job reference is
     * dropped.
     */
    private fun resetUploadFailure(userMessageSqlLiteId: Long) {
        viewModelScope.launch(Dispatchers.Main) {
            resetUploadFailureTask(userMessageSqlLiteId)
        }

        // 清理任务记录
        uploadingMessages.remove(userMessageSqlLiteId)
    }


    /**
     * Replaces the matching entry with a copy carrying the new status and progress. An id that is
     * not listed is ignored.
     */
    internal fun updateMessageProgress(userMessageSqlLiteId: Long, progress: Int, status: Int) {
        viewModelScope.launch(Dispatchers.Main) {
            val currentMessages = _messages.value.toMutableList()
            val messageIndex =
                currentMessages.indexOfFirst { it.id.toLong() == userMessageSqlLiteId } // 通过 ID 获取修改的对象
            if (messageIndex != -1) {
                // 获取原始消息并更新属性
                val originalMessage = currentMessages[messageIndex]
                val updatedMessage = originalMessage.copy(
                    contentStatus = status, uploadProgress = progress
                )
                // 更新消息列表
                currentMessages[messageIndex] = updatedMessage
                // 更新 UI 状态
                _messages.value = currentMessages
            }
        }
    }

    /**
     * 重试上传
     */
    fun retryUpload(message: ChatMessage) {
        // Launched on Main because the retry task may start an upload or a send.
        viewModelScope.launch(Dispatchers.Main) {
            retryUploadTask(message)
        }
    }


    /**
     * 失败重试
     */
    internal suspend fun retry(userMessageSqlLiteId: Long, uploadFilePath: String) {
        // 先查询是否上传文件成功
        val sysUserMessage = SysUserMessageDaoManager.getInstance()
            .getSysUserMessage(userMessageSqlLiteId)
        // 是否上传失败(本地图片路径不为空,并且服务端fileId为空)
        if (StringUtils.isNotEmpty(uploadFilePath) && ((sysUserMessage.fileRecordId ?: 0L) == 0L)) {
            // Re-uploads only when a file path exists and the row has no fileRecordId, with null
            // counted as 0. Audio rows upload as audio, and every other row uploads as image.
            startUpload(
                userMessageSqlLiteId,
                if (sysUserMessage.msgType == SysUserMessageConstant.MSG_TYPE_AUDIO) SYS_FILE_RECORD_TYPE_AUDIO else SYS_FILE_RECORD_TYPE_IMAGE,
                uploadFilePath
            )
        } else {// 上传成功了,没有收到回复消息，重新发送请求
            // The file is already uploaded, or there is none, so the message is sent again unless
            // a reply is already recorded.
            if (sysUserMessage.msgStatus != SysUserMessageConstant.MSG_STATUS_REPLIED) {
                sendUserMessageToServer(userMessageSqlLiteId)
            } else {// 已经收到回复消息，不用重试了

                // A reply already exists, so the listed entry is simply shown as sent.
                val currentMessages = _messages.value.toMutableList()
                val messageIndex =
                    currentMessages.indexOfFirst { it.id.toLong() == userMessageSqlLiteId } // 通过 ID 获取修改的对象
                if (messageIndex != -1) {
                    // 获取原始消息并更新属性
                    val originalMessage = currentMessages[messageIndex]
                    val updatedMessage = originalMessage.copy(
                        contentStatus = ChatMessage.CONTENT_STATUS_SENT
                    )
                    // 更新消息列表
                    currentMessages[messageIndex] = updatedMessage
                    // 更新 UI 状态
                    _messages.value = currentMessages
                }
            }
        }

    }

    /**
     * 处理websocket消息通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSysUserMessageWsNotify(vo: SysUserMessageWsNotifyVo) {
        // Called on the main thread and holds the list lock for the whole dispatch, including the
        // early returns.
        synchronized(messageProcessingLock) {
            // A notice with empty data is logged and dropped.
            if (StringUtils.isEmpty(vo.data)) {
                Log.e(TAG, "onSysUserMessageWsNotify: vo.data is null,vo: $vo")
                return
            }
            // Malformed JSON throws out of this subscriber before any state changes.
            val dataJsonObject = JSONObject.parseObject(vo.data)
            val processVo = SysUserMessageProcessVo()

            // Missing fields default to 0, "" and 0, so the check below rejects notices without an
            // id or content.
            processVo.userMessageId = dataJsonObject.getLong("userMessageId") ?: 0L
            processVo.content = dataJsonObject.getString("content") ?: ""
            processVo.meterSize = dataJsonObject.getInteger("meterSize") ?: 0
            if ((processVo.userMessageId == 0L) || (StringUtils.isEmpty(processVo.content))) {
                Log.e(
                    TAG,
                    "onSysUserMessageWsNotify: userMessageId or content is null,vo: $vo"
                )
                return
            }
            // Routing: the received content saves a new reply row, the success content saves the
            // recognized text, the dealing, complete and three failure contents update the reply,
            // and any other content is only logged.
            val messageContent = processVo.content!!
            if (SysUserMessageConstant.MSG_CONTENT_MSG_INIT_DATA_RECEIVED == messageContent) {
                saveReplayMessage(processVo.userMessageId, messageContent)
            } else if (SysUserMessageConstant.MSG_CONTENT_MSG_INIT_DATA_DEALING == messageContent) {
                updateReplayMessage(processVo.userMessageId, messageContent)
            } else if (SysUserMessageConstant.MSG_CONTENT_MSG_INIT_DATA_COMPLETE == messageContent) {
                // 消息处理完成了
                updateReplayMessage(processVo.userMessageId, messageContent)
            } else if (SysUserMessageConstant.MSG_CONTENT_MSG_INIT_DATA_SUCCESS == messageContent) {
                saveRecognizeTextWhenMessageSuccess(processVo.userMessageId, messageContent)
            } else if (SysUserMessageConstant.MSG_CONTENT_MSG_INIT_DATA_FAILED_NOT_IDENTIFIED_CONTENT == messageContent) {
                updateReplayMessage(processVo.userMessageId, messageContent)
            } else if (SysUserMessageConstant.MSG_CONTENT_MSG_INIT_DATA_FAILED_NOT_FOUND_INFORMATION == messageContent) {
                updateReplayMessage(processVo.userMessageId, messageContent)
            } else if (SysUserMessageConstant.MSG_CONTENT_MSG_INIT_DATA_FAILED_SYSTEM_ERROR == messageContent) {
                updateReplayMessage(processVo.userMessageId, messageContent)
            } else {
                Log.e(TAG, "onSysUserMessageWsNotify: unknown messageContent: $messageContent")
            }
            // Runs after every notice that passed the checks, including unknown content, but not
            // after the early returns.
            viewModelScope.launch(Dispatchers.Main) {
                waitForWsNotify()
            }
        }

    }

    /**
     * Saving is launched on viewModelScope so the caller, which may hold the list lock, does not
     * wait for it.
     */
    internal fun saveReplayMessage(sysUserMessageId: Long, content: String) {
        viewModelScope.launch {
            saveReplayMessageTask(content, sysUserMessageId)
        }


    }


    /**
     * Launched the same way as the other reply handlers, so the caller does not wait.
     */
    private fun saveRecognizeTextWhenMessageSuccess(sysUserMessageId: Long, content: String) {
        viewModelScope.launch {
            saveRecognizeTextWhenMessageSuccessTask(
                sysUserMessageId,
                content
            )
        }
    }


    /**
     * Status-only update with no recognized household list.
     */
    internal fun updateReplayMessage(sysUserMessageId: Long, content: String) {
        updateReplayMessage(sysUserMessageId, content, null)
    }

    /**
     * Pass recognizeTextList when the update carries recognized households, and null otherwise.
     */
    internal fun updateReplayMessage(
        sysUserMessageId: Long,
        content: String,
        recognizeTextList: List<HouseholdAddVo>?,
    ) {
        viewModelScope.launch {
            updateReplayMessageTask(
                sysUserMessageId,
                content,
                recognizeTextList
            )
        }

    }


    /**
     * Any exception, such as from the `!!` on id or content or from parsing the remark, is caught
     * and turned into a failed placeholder message.
     */
    internal fun toChatMessage(sysUserMessage: SysUserMessage): ChatMessage {
        return try {
            // System rows map to the AI system sender, user rows to the user sender, and anything
            // else to unknown.
            val senderType =
                if (sysUserMessage.senderType == SysUserMessageConstant.SENDER_TYPE_SYSTEM) {
                    ChatMessage.SEND_USER_TYPE_AI_SYSTEM
                } else if (sysUserMessage.senderType == SysUserMessageConstant.SENDER_TYPE_USER) {
                    ChatMessage.SEND_USER_TYPE_USER
                } else {
                    ChatMessage.SEND_USER_TYPE_UNK
                }
            // Image and audio rows both take their URL from appStorePath. Audio duration is 0 when
            // it is missing or the row is not audio.
            val hasImage = (sysUserMessage.msgType == SysUserMessageConstant.MSG_TYPE_IMAGE)
            val imageUrl =
                if (hasImage) sysUserMessage.appStorePath else null
            val hasAudio = (sysUserMessage.msgType == SysUserMessageConstant.MSG_TYPE_AUDIO)
            val audioUrl =
                if (hasAudio) sysUserMessage.appStorePath else null
            val audioDuration =
                if (hasAudio) (sysUserMessage.fileDuration?.toInt() ?: 0) else 0
            // Only rows of MSG_TYPE_TASK_INIT_DATA get the init-meter category, and every other
            // row is plain text.
            val isTaskMessage =
                sysUserMessage.msgType == SysUserMessageConstant.MSG_TYPE_TASK_INIT_DATA
            // Map message status（远程）to ChatMessage status（客户端）
            // 0: SENDING, 1: SENT, 2: ERROR
            val chatStatus = when {
                // This branch is taken only when the mapped senderType equals
                // SysUserMessageConstant.SENDER_TYPE_USER. In it, REPLIED shows as sent and any
                // other status shows as failed.
                senderType == SysUserMessageConstant.SENDER_TYPE_USER -> {
                    when (sysUserMessage.msgStatus) { // 数据库字段
                        SysUserMessageConstant.MSG_STATUS_REPLIED -> ChatMessage.CONTENT_STATUS_SENT
                        else -> ChatMessage.CONTENT_STATUS_FAILED
                    }
                }

                // For the remaining rows, SUCCESS shows as sent, PENDING as sending, and anything
                // else as failed.
                sysUserMessage.msgStatus == SysUserMessageConstant.MSG_STATUS_SUCCESS -> ChatMessage.CONTENT_STATUS_SENT
                sysUserMessage.msgStatus == SysUserMessageConstant.MSG_STATUS_PENDING -> ChatMessage.CONTENT_STATUS_SENDING
                else -> ChatMessage.CONTENT_STATUS_FAILED
            }
            // The id and content must be non-null, or the catch below supplies the placeholder.
            ChatMessage(
                id = sysUserMessage.id!!,
                sendUserType = senderType,
                content = sysUserMessage.content!!,
                // sendTime is a UTC wall time (stored so, and so sent by the server); the row shows the phone's time
                time = DateUtilsV2.convertUtcToLocalDate(sysUserMessage.sendTime
                    ?: DateUtils.getNowUtcTime()), // 如果数据库没有发送时间，可能是待发送消息
                isImage = hasImage,
                imageUrl = imageUrl,
                isAudio = hasAudio,
                audioUrl = audioUrl,
                audioDuration = audioDuration,
                contentStatus = chatStatus,
                contentExtra = toExtraMap(
                    sysUserMessage.remark ?: ""
                ),// remark 对应的大模型识别到的数据
                messageCategory = if (isTaskMessage) ChatMessage.MESSAGE_CATEGORY_INIT_METER else ChatMessage.MESSAGE_CATEGORY_TEXT,
            )
        } catch (e: Exception) {
            // The placeholder keeps the row id, or 0 when the id is null, so id-based lookups can
            // still match it.
            Log.e(TAG, "toChatMessage failed: sysUserMessage: $sysUserMessage", e)
            return ChatMessage(
                id = sysUserMessage.id ?: 0L,
                sendUserType = ChatMessage.SEND_USER_TYPE_UNK,
                content = "Error loading message",
                time = Date(), // Now
                contentStatus = ChatMessage.CONTENT_STATUS_FAILED // Error status
            )
        }
    }

    /**
     * 处理大模型识别到的数据
     */
    private fun toExtraMap(remark: String): HashMap<String, Any> {
        // An empty remark gives both counts as 0 and adds no meterList key.
        if (StringUtils.isEmpty(remark)) {
            return HashMap<String, Any>().apply {
                put("meterSize", 0)
                put("confirmSize", 0)
            }
        }
        // The remark must be a JSON array. A parse error here propagates to toChatMessage's catch.
        val recognizeList = JSONObject.parseArray(remark)

        val recognizeSize = recognizeList.size
        var valid = 0

        val meterList = mutableListOf<HouseholdAddVo>()
        // Example: three entries, two of which have a householdId, give meterSize 3 and
        // confirmSize 2.
        for (index in 0 until recognizeSize) {
            val recognizeJsonData = recognizeList.getJSONObject(index)
            val recognizeVo = recognizeJsonData.toJavaObject(HouseholdAddVo::class.java)
            meterList.add(recognizeVo)
            if (recognizeVo.householdId != null) {
                valid++
            }
        }
        return HashMap<String, Any>().apply {
            put("meterList", meterList)
            put("meterSize", meterList.size)
            put("confirmSize", valid)
        }
    }


    /**
     * 初始化默认的消息
     */
    private fun initDefaultMessage4ChatList() {
        // The ids and contents here only feed the rows saved below. These objects are never added
        // to `_messages`.
        val demonstrationData = listOf<ChatMessage>(
            ChatMessage(
                id = 1,
                sendUserType = ChatMessage.SEND_USER_TYPE_AI_SYSTEM,
                content = "functionDescription"
            ),
            ChatMessage(
                id = 2,
                sendUserType = ChatMessage.SEND_USER_TYPE_AI_SYSTEM,
                content = "cameraFunctionalDescription"
            ),
            ChatMessage(
                id = 3,
                sendUserType = ChatMessage.SEND_USER_TYPE_AI_SYSTEM,
                content = "textFunctionalDescription"
            ),
            ChatMessage(
                id = 4,
                sendUserType = ChatMessage.SEND_USER_TYPE_AI_SYSTEM,
                content = "voiceFunctionalDescription"
            )
        )

        // Each entry is saved as a system text row already marked SUCCESS, so it maps to a sent AI
        // message.
        for (index in 0..demonstrationData.size - 1) {
            val chatMessage = demonstrationData[index]
            // 保存默认的系统消息
            val sysUserMessage: SysUserMessage = SysUserMessage()
            sysUserMessage.content = (chatMessage.content)
            sysUserMessage.msgType = (SysUserMessageConstant.MSG_TYPE_TEXT)
            sysUserMessage.msgStatus = (SysUserMessageConstant.MSG_STATUS_SUCCESS)
            sysUserMessage.senderType = (SysUserMessageConstant.SENDER_TYPE_SYSTEM)
            sysUserMessage.sendTime = (DateUtils.getNowUtcTime())
            sysUserMessage.fromUid = (1L)
            sysUserMessage.userId = (MyApplication.getInstance().loginUser.userId)
            // createTime ascends with id, one second apart. Example: with 4 entries, id 1 gets now
            // minus 3000 ms and id 4 gets now.
            sysUserMessage.createTime =
                Date(System.currentTimeMillis() - 1000 * (demonstrationData.size - chatMessage.id))
            // The new row id is not kept, and the rows reach the list through the page load that
            // follows.
            SysUserMessageDaoManager.getInstance().add(sysUserMessage)
        }
    }


    /**
     * 用户输入后，保存本地数据
     */
    internal fun saveUserInputChatMessage(
        isAudioType: Boolean,
        isImageType: Boolean,
        fileUrl: String?,
        fileDuration: Int?,
        content: String,
    ): Long {
        // 保存用户输入的聊天消息
        val sysUserMessage: SysUserMessage = SysUserMessage()
        // The row is owned by, and sent from, the logged-in user.
        sysUserMessage.userId = (MyApplication.getInstance().loginUser.userId)
        sysUserMessage.fromUid = (MyApplication.getInstance().loginUser.userId)
        sysUserMessage.senderType = (SysUserMessageConstant.SENDER_TYPE_USER)
        // Audio takes precedence over image, and anything else is text.
        sysUserMessage.msgType = if (isAudioType) {
            SysUserMessageConstant.MSG_TYPE_AUDIO
        } else if (isImageType) {
            SysUserMessageConstant.MSG_TYPE_IMAGE
        } else {
            SysUserMessageConstant.MSG_TYPE_TEXT
        }
        sysUserMessage.content = (content)
        var fileName: String = ""
        var filePath: String = ""
        if (isImageType) {
            // Example: a fileUrl of "/x/y.png" gives the file name "y.png" and keeps the full
            // path. A null fileUrl leaves both empty.
            fileName = fileUrl?.substringAfterLast("/") ?: ""
            filePath = fileUrl ?: ""
        } else if (isAudioType) {
            fileName = fileUrl?.substringAfterLast("/") ?: ""
            filePath = fileUrl ?: ""
            // A missing duration is stored as 0.
            sysUserMessage.fileDuration = fileDuration?.toLong() ?: 0
        }
        sysUserMessage.fileName = (fileName)
        sysUserMessage.appStorePath = (filePath)
        if (StringUtils.isNotEmpty(filePath)) {
            // File.length() gives 0 for a file that does not exist.
            sysUserMessage.fileSize = File(filePath).length()
        }
        // 消息状态：等待发送给服务端
        sysUserMessage.msgStatus = (SysUserMessageConstant.MSG_STATUS_PENDING)
        // Stored as UTC, which toChatMessage later converts to local time for display.
        sysUserMessage.sendTime = (DateUtils.getNowUtcTime())
        sysUserMessage.isAutoReply = (0)
        // The returned id is the userMessageSqlLiteId used throughout this class.
        return SysUserMessageDaoManager.getInstance().add(sysUserMessage)
    }


    /**
     * 确保 WebSocket 已启动，启动后等待连接
     */
    private suspend fun ensureWebSocketStarted() {
        // Without a token nothing is started, and the method returns without waiting.
        val token = UserDataService.getToken()
        if (token.isNullOrBlank()) {
            Log.w(TAG, "ensureWebSocketStarted: token is blank, cannot start WS")
            return
        }
        val loginUser = UserDataService.getLoginUser()
        val currentUserId = loginUser?.userId ?: 0L
        // 如果当前服务已在运行且是当前用户，则无需重启
        if (WsClientUtils.isServiceRunning() && WsClientUtils.isCurrentUser(currentUserId)) {
            return
        }
        // 如果服务在运行但不是当前用户，则先停止
        if (WsClientUtils.isServiceRunning()) {
            // A service running for another user is stopped before the restart.
            WsClientUtils.stopService(MyApplication.getInstance().getBaseContext())
        }
        WsClientUtils.startService(MyApplication.getInstance().getBaseContext(), token)
        // 设置当前用户ID
        WsClientUtils.setCurrentUserId(currentUserId)
        // Waits a fixed three seconds after starting. The connection state is not checked
        // afterwards.
        delay(3 * 1000)
    }

    /**
     * 启动WebSocket连接（如果未连接）
     */
    private fun startWebSocketIfNeeded() {
        // Same start logic as ensureWebSocketStarted, but with no wait, so a send may go out
        // before the socket connects.
        val token = UserDataService.getToken()
        if (token.isNullOrBlank()) {
            return
        }
        val loginUser = UserDataService.getLoginUser()
        val currentUserId = loginUser?.userId ?: 0L
        // 如果当前服务已在运行且是当前用户，则无需重启
        if (WsClientUtils.isServiceRunning() && WsClientUtils.isCurrentUser(currentUserId)) {
            return
        }
        // 如果服务在运行但不是当前用户，则先停止
        if (WsClientUtils.isServiceRunning()) {
            WsClientUtils.stopService(MyApplication.getInstance().getBaseContext())
        }
        WsClientUtils.startService(MyApplication.getInstance().getBaseContext(), token)
        // 设置当前用户ID
        WsClientUtils.setCurrentUserId(currentUserId)
    }


    /**
     * 发送消息到服务器
     * [userMessageSqlLiteId] 表id
     */
    internal suspend fun sendUserMessageToServer(userMessageSqlLiteId: Long) {
        // 启动WebSocket连接（如果未连接）
        startWebSocketIfNeeded()
        // Re-read from the database, so a retry sends the row's current state.
        val dbMessage =
            SysUserMessageDaoManager.getInstance().getSysUserMessage(userMessageSqlLiteId)
        if (dbMessage == null) {
            Log.e(
                TAG,
                "sendUserMessageToServer: dbMessage is null, userMessageSqlLiteId = $userMessageSqlLiteId"
            )
            // Thrown to the caller and not handled here, so the row's status is not changed.
            throw IllegalArgumentException("dbMessage is null")
        }
        // 这里需要给后台一个标识,数据库tbl_user_message userMessageSqlLiteId
        val chatMessageMetadata = UserMessageSendRequest(
            id = userMessageSqlLiteId,
            msgType = dbMessage.msgType,
            content = dbMessage.content!!,
            fileRecordId = dbMessage.fileRecordId?.toString(),
            appStorePath = dbMessage.appStorePath,
            sendTime = DateUtils.formatDateByYyyyMmDdhhmmssWithUtc(dbMessage.sendTime)!!,
        )

        // The request carries the local row id so the server can tie its replies to this row. Null
        // content or a null formatted sendTime would throw before sending.
        val sendMessageResult = sysUserMessageRepository.sendMessage(chatMessageMetadata)
        if (sendMessageResult is NetworkResponse.Success) {
            val sendMessageResponse = sendMessageResult.data
            // A success without a msgId is treated as a failed send.
            if (sendMessageResponse == null || StringUtils.isEmpty(sendMessageResponse.msgId)) {
                Log.e(
                    TAG,
                    "sendUserMessageToServer: sendMessageResponse is null, userMessageSqlLiteId = $userMessageSqlLiteId"
                )
                handleSendUserMessageToServerFailure(userMessageSqlLiteId)
                return
            }

            // 说明这个消息是重复的
            if (StringUtils.isNotEmpty(sendMessageResponse.replayMessageId)) {
                // A non-empty replayMessageId means the server already handled this message. The
                // toLong call throws on non-numeric text.
                val replayMessageId = sendMessageResponse.replayMessageId?.toLong() ?: 0
                // With an id of 0 the method returns, leaving the local row as it was.
                if (0L == replayMessageId) {
                    Log.e(
                        TAG,
                        "sendUserMessageToServer: replayMessageId is 0, userMessageSqlLiteId = $userMessageSqlLiteId"
                    )
                    return
                }
                // 查询本地数据库是否存在内容为 success 的消息
                val sysUserMessage =
                    SysUserMessageDaoManager.getInstance()
                        .getSysUserMessageByUserMessageId(replayMessageId)
                // No local reply row exists yet, so one is saved and the method returns before
                // resetUploadFailure.
                if (sysUserMessage == null) {
                    saveReplayMessage(replayMessageId, sendMessageResponse.replayContent ?: "")
                    return
                } else { // 已经把回复消息存入数据库，且为 "success"
                    // An existing reply with the success content is processed again to refresh the
                    // recognized data.
                    if (SysUserMessageConstant.MSG_CONTENT_MSG_INIT_DATA_SUCCESS == sysUserMessage.content) {
                        // 触发 app 处理回复消息
                        saveRecognizeTextWhenMessageSuccess(
                            replayMessageId,
                            sendMessageResponse.replayContent ?: ""
                        )
                    }
                }
            } else {
                // 成功后保存消息到数据库，然后更新上传状态
                dbMessage.msgStatus = SysUserMessageConstant.MSG_STATUS_SUCCESS
                // The normal path stores the server msgId and userMessageId. The minute sync only
                // picks up rows once userMessageId is non-zero.
                dbMessage.msgId = sendMessageResponse.msgId
                dbMessage.userMessageId = sendMessageResponse.userMessageId.toLong()
                SysUserMessageDaoManager.getInstance().update(dbMessage)
            }
            // Reached on the normal path and when a duplicate's reply already exists locally.
            resetUploadFailure(userMessageSqlLiteId)

        } else if (sendMessageResult is NetworkResponse.Error) {
            // Error, Unauthorized and any other result all end in the same failure handling. Only
            // the log tag differs.
            Log.e(
                TAG,
                "sendUserMessageToServer: sendMessage failed, 11 userMessageSqlLiteId = $userMessageSqlLiteId, result = $sendMessageResult"
            )
            handleSendUserMessageToServerFailure(userMessageSqlLiteId)
        } else if (sendMessageResult is NetworkResponse.Unauthorized) {
            Log.e(
                TAG,
                "sendUserMessageToServer: sendMessage failed, 22 userMessageSqlLiteId = $userMessageSqlLiteId, result = $sendMessageResult"
            )
            handleSendUserMessageToServerFailure(userMessageSqlLiteId)
        } else {
            Log.e(
                TAG,
                "sendUserMessageToServer: sendMessage failed, 33 userMessageSqlLiteId = $userMessageSqlLiteId, result = $sendMessageResult"
            )
            handleSendUserMessageToServerFailure(userMessageSqlLiteId)
        }

    }

    /**
     * The failure is marked on Main and is not awaited, so the suspending send returns first.
     */
    internal fun handleSendUserMessageToServerFailure(userMessageSqlLiteId: Long) {
        viewModelScope.launch(Dispatchers.Main) {
            markSendFailureBody(userMessageSqlLiteId)
        }

    }


}

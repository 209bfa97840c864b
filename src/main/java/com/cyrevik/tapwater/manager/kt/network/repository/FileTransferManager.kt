/*
 * Runs file uploads and downloads as blocking OkHttp calls on their own IO coroutines and exposes
 * each transfer as a Flow of progress snapshots. uploadFile and downloadFile build a task,
 * register it in a concurrent map under a generated id, start it, and close the flow once the task
 * reports COMPLETED or FAILED; awaitClose then drops the map entry. The pause, resume and cancel
 * methods look a task up by that id and set flags that the copy loops check before each 8192-byte
 * chunk. A stopped copy loop saves its byte position in SharedPreferences, keyed by the path's
 * hashCode; downloads read it back to send a Range header, while uploads start from byte zero.
 */
package com.cyrevik.tapwater.manager.kt.network.repository

import android.content.Context
import android.util.Log
import com.cyrevik.tapwater.manager.kt.network.api.SysFileRecordService
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okio.BufferedSink

/**
 * 文件传输管理器 - 支持断点续传的文件上传下载管理器
 *
 * @param context 上下文，用于保存断点信息
 * @param okHttpClient OkHttpClient 实例，用于上传/下载文件
 *
 */
@Singleton
class FileTransferManager @Inject constructor(
    private val context: Context,
    private val okHttpClient: OkHttpClient,
    private val sysFileRecordService: SysFileRecordService // 上传文件服务
) {

    /**
     * Log tag, also used by the nested task classes through the outer class scope.
     */
    companion object {
        const val TAG = "tw_FileTransferManager"
    }

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Live upload tasks by id. Entries are added when a flow starts collecting and removed by
     * awaitClose, cancelUpload or clearAllTasks, so the control methods can be called from other
     * threads while flows add and remove entries.
     */
    private val uploadTasks = ConcurrentHashMap<String, UploadTask>()
    /**
     * Live download tasks by id, with the same add and remove points as uploadTasks.
     */
    private val downloadTasks = ConcurrentHashMap<String, DownloadTask>()

    /**
     * 上传文件
     * @param filePath 文件路径
     * @param uploadUrl 上传地址
     * @param fileType 文件类型
     * @return 上传进度流
     */
    suspend fun uploadFile(
        filePath: String,
        uploadUrl: String,
        fileType: String
    ): Flow<UploadProgress> = callbackFlow {
        // 生成上传任务ID
        val taskId = "${filePath.hashCode()}_${System.currentTimeMillis()}"

        // The id is the path's hashCode joined to the start time in milliseconds. Callers only
        // learn it from the taskId field of emitted progress, and they need it for pauseUpload,
        // resumeUpload and cancelUpload. The callback is a plain function called from the task's
        // coroutine, so it uses trySend, which does not suspend.
        val task = UploadTask(
            taskId = taskId,
            filePath = filePath,
            uploadUrl = uploadUrl,
            fileType = fileType,
            okHttpClient = okHttpClient,
            progressCallback = { progress ->
                trySend(progress)
                // 检查任务是否完成
                if (progress.status == UploadStatus.COMPLETED) {
                    // Closing after the terminal snapshot ends collection and runs the awaitClose
                    // block below.
                    close()
                } else if (progress.status == UploadStatus.FAILED) {
                    close()
                }
            },
            context = context,
        )

        // Registered before starting, so pauseUpload can find the task as soon as the first
        // progress arrives.
        uploadTasks[taskId] = task
        // Returns at once; the upload runs on the task's own coroutine, not in this producer
        // scope.
        task.startUpload()

        awaitClose {
            uploadTasks.remove(taskId)
            // Also deletes the saved upload position. After COMPLETED the job has already
            // finished, so this only sets the cancelled flag and clears the preference.
            task.cancel()
        }
    }

    /**
     * 下载文件
     * @param downloadUrl 下载地址
     * @param localPath 本地保存路径
     * @return 下载进度流
     */
    suspend fun downloadFile(
        downloadUrl: String,
        localPath: String
    ): Flow<DownloadProgress> = callbackFlow {
        // 生成下载任务ID
        val taskId = "${downloadUrl.hashCode()}_${System.currentTimeMillis()}"

        // Same id scheme as uploads, but hashed from the URL. Both COMPLETED and FAILED end the
        // flow after being sent.
        val task = DownloadTask(
            taskId = taskId,
            downloadUrl = downloadUrl,
            localPath = localPath,
            okHttpClient = okHttpClient,
            progressCallback = { progress ->
                trySend(progress)
                if (progress.status == DownloadStatus.COMPLETED || progress.status == DownloadStatus.FAILED) {
                    close()
                }
            },
            context = context
        )

        downloadTasks[taskId] = task
        // startDownload only launches the work and returns; a second call while the job is still
        // running logs a warning instead.
        task.startDownload()

        // The entry stays until the flow closes on completion or failure, the collector stops, or
        // cancelDownload runs.
        awaitClose {
            // Only the map entry is removed; unlike the upload flow's awaitClose, the DownloadTask
            // is not cancelled here.
            downloadTasks.remove(taskId)
        }
    }

    /**
     * 暂停上传
     */
    fun pauseUpload(taskId: String) {
        // An unknown or already removed id is ignored. A paused task stays in the map, so
        // resumeUpload can still reach it while its flow is open.
        uploadTasks[taskId]?.pause()
    }

    /**
     * 恢复上传
     */
    fun resumeUpload(taskId: String) {
        // Has an effect only on a task that pause marked as paused.
        uploadTasks[taskId]?.resume()
    }

    /**
     * 取消上传
     */
    fun cancelUpload(taskId: String) {
        // The entry is removed here directly, so the later removal in awaitClose finds nothing.
        uploadTasks[taskId]?.cancel()
        uploadTasks.remove(taskId)
    }

    /**
     * 暂停下载
     */
    fun pauseDownload(taskId: String) {
        // The flow stays open after a pause, because a paused download emits no terminal status.
        downloadTasks[taskId]?.pause()
    }

    /**
     * 恢复下载
     */
    fun resumeDownload(taskId: String) {
        // The task restarts from the position saved when the copy loop stopped.
        downloadTasks[taskId]?.resume()
    }

    /**
     * 取消下载
     */
    fun cancelDownload(taskId: String) {
        // Also deletes the saved position, so a new download to the same local path starts from
        // byte zero.
        downloadTasks[taskId]?.cancel()
        downloadTasks.remove(taskId)
    }

    /**
     * 获取上传任务
     */
    fun getUploadTask(taskId: String): UploadTask? {
        // Returns null for unknown ids and for tasks whose flow has already closed.
        return uploadTasks[taskId]
    }

    /**
     * 获取下载任务
     */
    fun getDownloadTask(taskId: String): DownloadTask? {
        return downloadTasks[taskId]
    }

    /**
     * 清理所有任务
     */
    fun clearAllTasks() {
        // Each task is cancelled before the maps are cleared, so every task's saved position is
        // deleted too.
        uploadTasks.values.forEach { it.cancel() }
        downloadTasks.values.forEach { it.cancel() }
        uploadTasks.clear()
        downloadTasks.clear()
    }

    /**
     * 文件上传任务
     */
    class UploadTask(
        val taskId: String,
        val filePath: String,
        val uploadUrl: String,
        val fileType: String,
        private val okHttpClient: OkHttpClient,
        private val progressCallback: (UploadProgress) -> Unit,
        private val context: Context
    ) {
        /**
         * Set by pause and cancel from the caller's thread. The IO coroutine reads them in the
         * copy loop and in the catch block. isCancelled is never reset, so a cancelled task cannot
         * be resumed.
         */
        private var isPaused = false
        private var isCancelled = false
        private var job: Job? = null

        /**
         * A new job is launched only if there is none yet or the previous one is no longer active;
         * otherwise a warning is logged. The job runs in a fresh CoroutineScope on Dispatchers.IO,
         * so it is not tied to the collector.
         */
        fun startUpload() {
            if (job == null || job?.isActive == false) {
                job = CoroutineScope(Dispatchers.IO).launch {
                    try {
                        val file = File(filePath)
                        // A missing file reports FAILED with zero sizes and sends no request.
                        if (!file.exists()) {
                            progressCallback(
                                UploadProgress(
                                    taskId = taskId,
                                    progress = 0f,
                                    uploadedBytes = 0L,
                                    totalBytes = 0L,
                                    status = UploadStatus.FAILED,
                                    filePath = filePath,
                                    uploadUrl = uploadUrl
                                )
                            )
                            return@launch
                        }

                        // 检查是否已经上传过（断点续传）
                        val uploadedBytes = getResumePosition(filePath)
                        // file.length() is 0 for an empty file, so the guard below keeps progress
                        // at 0 instead of dividing by zero.
                        val totalBytes = file.length()

                        // This first UPLOADING snapshot is sent before any request, so collectors
                        // see totalBytes early.
                        progressCallback(
                            UploadProgress(
                                taskId = taskId,
                                progress = if (totalBytes > 0) (uploadedBytes.toFloat() / totalBytes * 100) else 0f,
                                uploadedBytes = uploadedBytes,
                                totalBytes = totalBytes,
                                status = UploadStatus.UPLOADING,
                                filePath = filePath,
                                uploadUrl = uploadUrl
                            )
                        )

                        // 创建带断点续传的上传请求
                        val requestBody = createResumableRequestBody(file, uploadedBytes, totalBytes)

                        // The whole file goes in one PUT with an octet-stream body. Byte progress
                        // comes from writeTo while OkHttp sends the body.
                        val request = Request.Builder()
                            .url(uploadUrl)
                            .put(requestBody)
                            .addHeader("Content-Type", "application/octet-stream")
                            .build()

                        // execute blocks this IO thread; OkHttp calls writeTo during the call, and
                        // each chunk emits a progress update.
                        val response = okHttpClient.newCall(request).execute()

                        // Any 2xx status counts as success. COMPLETED reports 100 and totalBytes
                        // whatever the last chunk update said.
                        if (response.isSuccessful) {
                            // 上传完成，清理检查点
                            deleteResumeInfo(filePath)
                            progressCallback(
                                UploadProgress(
                                    taskId = taskId,
                                    progress = 100f,
                                    uploadedBytes = totalBytes,
                                    totalBytes = totalBytes,
                                    status = UploadStatus.COMPLETED,
                                    filePath = filePath,
                                    uploadUrl = uploadUrl
                                )
                            )
                        } else {
                            // A non-2xx reply keeps uploadedBytes (the starting position) but
                            // reports progress 0.
                            progressCallback(
                                UploadProgress(
                                    taskId = taskId,
                                    progress = 0f,
                                    uploadedBytes = uploadedBytes,
                                    totalBytes = totalBytes,
                                    status = UploadStatus.FAILED,
                                    filePath = filePath,
                                    uploadUrl = uploadUrl
                                )
                            )
                        }
                        response.close()
                    } catch (e: Exception) {
                        // Every exception is logged, including those raised while pausing or
                        // cancelling.
                        Log.e(TAG, "startUpload: taskId:${taskId}, uploadUrl:$uploadUrl, filePath:${filePath}, error:${e.message}", e)
                        // A cancelled or paused task stays silent on errors.
                        if (!isCancelled && !isPaused) {
                            progressCallback(
                                UploadProgress(
                                    taskId = taskId,
                                    progress = 0f,
                                    uploadedBytes = 0L,
                                    totalBytes = 0L,
                                    status = UploadStatus.FAILED,
                                    filePath = filePath,
                                    uploadUrl = uploadUrl
                                )
                            )
                        }
                    }
                }
            } else {
                Log.w(TAG, "startUpload: taskId:${taskId}, uploadUrl:$uploadUrl, filePath:${filePath}, isActive:${job?.isActive}")
            }
        }

        /**
         * contentLength is the full file size, and the file is read from its first byte. position
         * starts at startPosition and only drives the reported byte counts.
         */
        private fun createResumableRequestBody(file: File, startPosition: Long, totalLength: Long): RequestBody {
            return object : RequestBody() {
                override fun contentType(): MediaType? {
                    return "application/octet-stream".toMediaTypeOrNull()
                }

                override fun contentLength(): Long {
                    return totalLength
                }

                override fun writeTo(sink: BufferedSink) {
                    val buffer = ByteArray(8192)
                    var position = startPosition

                    // 使用try-with-resources确保资源正确关闭
                    FileInputStream(file).use { inputStream ->
                        // 注意：这里需要在重启时跳过已上传的部分

                        var bytesRead: Int
                        while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                            // Checked once per chunk, so a pause or cancel takes effect only
                            // between 8192-byte reads. The saved value is the byte count sent so
                            // far.
                            if (isPaused || isCancelled) {
                                // 保存当前进度
                                saveResumePosition(filePath, position)
                                break
                            }

                            sink.write(buffer, 0, bytesRead)
                            position += bytesRead

                            // 更新进度
                            val progress = position.toFloat() / totalLength * 100
                            // Example: a 20000-byte file from position 0 reports 40.96, 81.92 and
                            // then 100 after chunks of 8192, 8192 and 3616 bytes.
                            progressCallback(
                                UploadProgress(
                                    taskId = taskId,
                                    progress = progress,
                                    uploadedBytes = position,
                                    totalBytes = totalLength,
                                    status = UploadStatus.UPLOADING,
                                    filePath = filePath,
                                    uploadUrl = uploadUrl
                                )
                            )
                        }
                        // try-with-resources会自动关闭inputStream
                    }
                }
            }
        }

        /**
         * Coroutine cancellation does not interrupt the blocking execute call, so the flag check
         * in writeTo is what stops the body.
         */
        fun pause() {
            isPaused = true
            // 取消协程任务
            job?.cancel()
        }

        /**
         * Does nothing unless paused. The next call to startUpload sends the whole file again.
         */
        fun resume() {
            if (isPaused) {
                isPaused = false
                startUpload()
            }
        }

        /**
         * Because isCancelled stays true, resume never restarts this task, and later errors are
         * not reported.
         */
        fun cancel() {
            isCancelled = true
            // 取消协程任务
            job?.cancel()
            deleteResumeInfo(filePath)
        }

        // 上传始终从文件开头开始，不读取已保存的断点
        private fun getResumePosition(@Suppress("UNUSED_PARAMETER") filePath: String): Long {
            return 0L
        }

        /**
         * Upload positions live in their own preference file, separate from downloads. The key is
         * the decimal hashCode of the path, and apply writes asynchronously.
         */
        private fun saveResumePosition(filePath: String, position: Long) {
            val prefs = context.getSharedPreferences("upload_resume", Context.MODE_PRIVATE)
            prefs.edit().putLong(filePath.hashCode().toString(), position).apply()
        }

        private fun deleteResumeInfo(filePath: String) {
            val prefs = context.getSharedPreferences("upload_resume", Context.MODE_PRIVATE)
            prefs.edit().remove(filePath.hashCode().toString()).apply()
        }
    }

    /**
     * 文件下载任务
     */
    class DownloadTask(
        val taskId: String,
        val downloadUrl: String,
        val localPath: String,
        private val okHttpClient: OkHttpClient,
        private val progressCallback: (DownloadProgress) -> Unit,
        private val context: Context
    ) {
        /**
         * Same roles as in UploadTask: set by pause and cancel, read by the copy loop, the
         * completion check and the catch block.
         */
        private var isPaused = false
        private var isCancelled = false
        private var job: Job? = null

        fun startDownload() {
            // Tests isCompleted instead of isActive, so a job that is cancelled but still
            // finishing blocks a restart and only logs a warning.
            if (job == null || job?.isCompleted == true) {
                job = CoroutineScope(Dispatchers.IO).launch {
                    try {
                        // 获取文件总大小（通过HEAD请求）
                        val totalBytes = getFileSize(downloadUrl)

                        // 读取已保存的断点位置（断点续传）
                        var downloadedBytes = getResumePosition(localPath)

                        // Example: a saved offset of 4096 against a HEAD size of 10000 starts the
                        // flow at 40.96. With no size known, progress stays 0 for the whole
                        // download.
                        progressCallback(
                            DownloadProgress(
                                taskId = taskId,
                                progress = if (totalBytes > 0) (downloadedBytes.toFloat() / totalBytes * 100) else 0f,
                                downloadedBytes = downloadedBytes,
                                totalBytes = totalBytes,
                                status = DownloadStatus.DOWNLOADING,
                                downloadUrl = downloadUrl,
                                localPath = localPath
                            )
                        )

                        // 创建带断点续传的下载请求
                        val request = Request.Builder()
                            .url(downloadUrl)
                            .addHeader("Range", "bytes=$downloadedBytes-")
                            .build()

                        // The Range header is sent even for a fresh start, as bytes=0-.
                        val response = okHttpClient.newCall(request).execute()

                        // A non-2xx status reports FAILED and keeps the saved offset, so a later
                        // start can retry from it.
                        if (!response.isSuccessful) {
                            progressCallback(
                                DownloadProgress(
                                    taskId = taskId,
                                    progress = 0f,
                                    downloadedBytes = downloadedBytes,
                                    totalBytes = totalBytes,
                                    status = DownloadStatus.FAILED,
                                    downloadUrl = downloadUrl,
                                    localPath = localPath
                                )
                            )
                            response.close()
                            return@launch
                        }

                        val body = response.body ?: run {
                            response.close()
                            return@launch
                        }

                        // New bytes are appended only when an offset was saved and the server
                        // answers 206 Partial Content. Any other 2xx reply is taken as the whole
                        // file, so the counter resets and the file is overwritten. For example, a
                        // saved 4096 with a 206 reply keeps counting from 4096, while a 200 reply
                        // restarts at 0.
                        val localFile = File(localPath)

                        // 打开输出流
                        val outputStream = if (downloadedBytes > 0 && response.code == 206) {
                            // 续传模式：追加到现有文件
                            FileOutputStream(localFile, true)  // true表示追加模式
                        } else {
                            // 新下载：创建新文件
                            downloadedBytes = 0L
                            // Opening without append truncates any partial file already at
                            // localPath.
                            FileOutputStream(localFile)
                        }

                        val inputStream = body.byteStream()
                        val buffer = ByteArray(8192)
                        var bytesRead: Int

                        try {
                            while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                                // The saved offset equals the bytes now in the local file, which
                                // becomes the next Range start.
                                if (isPaused || isCancelled) {
                                    // 保存下载进度
                                    saveResumePosition(localPath, downloadedBytes)
                                    break
                                }

                                outputStream.write(buffer, 0, bytesRead)
                                // Includes bytes from earlier runs, so it tracks the local file
                                // length, not just this response.
                                downloadedBytes += bytesRead

                                // 更新进度
                                val progress = if (totalBytes > 0) (downloadedBytes.toFloat() / totalBytes * 100) else 0f
                                progressCallback(
                                    DownloadProgress(
                                        taskId = taskId,
                                        progress = progress,
                                        downloadedBytes = downloadedBytes,
                                        totalBytes = totalBytes,
                                        status = DownloadStatus.DOWNLOADING,
                                        downloadUrl = downloadUrl,
                                        localPath = localPath
                                    )
                                )
                            }
                        } finally {
                            // 确保流被关闭
                            outputStream.close()
                            // Runs even when a write throws, before the catch below reports the
                            // failure.
                            inputStream.close()
                        }

                        // A paused or cancelled loop falls through without a terminal status, so
                        // the flow stays open for a resume.
                        if (!isPaused && !isCancelled) {
                            // 下载完成，清理检查点
                            deleteResumeInfo(localPath)
                            // downloadedBytes is reported as totalBytes, which is 0 when the HEAD
                            // request gave no length.
                            progressCallback(
                                DownloadProgress(
                                    taskId = taskId,
                                    progress = 100f,
                                    downloadedBytes = totalBytes,
                                    totalBytes = totalBytes,
                                    status = DownloadStatus.COMPLETED,
                                    downloadUrl = downloadUrl,
                                    localPath = localPath
                                )
                            )
                        }

                        response.close()
                    } catch (e: Exception) {
                        // Only cancellation suppresses this report; an exception during a pause
                        // still emits FAILED and closes the flow.
                        if (!isCancelled) {
                            progressCallback(
                                DownloadProgress(
                                    taskId = taskId,
                                    progress = 0f,
                                    downloadedBytes = 0L,
                                    totalBytes = 0L,
                                    status = DownloadStatus.FAILED,
                                    downloadUrl = downloadUrl,
                                    localPath = localPath
                                )
                            )
                        }
                    }
                }
            } else {
                Log.w(TAG, "startDownload: taskId: $taskId is running")
            }
        }

        /**
         * Sends a HEAD request and returns its Content-Length. A missing or unparsable header, or
         * any exception, gives 0, which the progress math treats as unknown size.
         */
        private suspend fun getFileSize(url: String): Long {
            return withContext(Dispatchers.IO) {
                try {
                    val request = Request.Builder()
                        .url(url)
                        .head()
                        .build()

                    val response = okHttpClient.newCall(request).execute()
                    val contentLength = response.header("Content-Length")?.toLongOrNull() ?: 0L
                    response.close()
                    contentLength
                } catch (e: Exception) {
                    0L
                }
            }
        }

        /**
         * The blocking read is not interrupted; the flag check in the copy loop saves the offset
         * and stops.
         */
        fun pause() {
            isPaused = true
            // 取消协程任务
            job?.cancel()
        }

        /**
         * startDownload reads the offset saved by the copy loop and asks for the rest with a Range
         * header.
         */
        fun resume() {
            if (isPaused) {
                isPaused = false
                startDownload()
            }
        }

        /**
         * The saved offset is deleted, and the flag stays set, so resume has no effect afterwards.
         */
        fun cancel() {
            isCancelled = true
            // 取消协程任务
            job?.cancel()
            deleteResumeInfo(localPath)
        }

        /**
         * Keyed by the local path's hashCode in the download_resume preference file, separate from
         * upload positions.
         */
        private fun saveResumePosition(filePath: String, position: Long) {
            val prefs = context.getSharedPreferences("download_resume", Context.MODE_PRIVATE)
            prefs.edit().putLong(filePath.hashCode().toString(), position).apply()
        }

        /**
         * Returns 0 when nothing is saved, which starts a fresh download.
         */
        private fun getResumePosition(filePath: String): Long {
            val prefs = context.getSharedPreferences("download_resume", Context.MODE_PRIVATE)
            return prefs.getLong(filePath.hashCode().toString(), 0L)
        }

        private fun deleteResumeInfo(filePath: String) {
            val prefs = context.getSharedPreferences("download_resume", Context.MODE_PRIVATE)
            prefs.edit().remove(filePath.hashCode().toString()).apply()
        }
    }

    /**
     * 上传进度
     */
    data class UploadProgress(
        val taskId: String,
        val progress: Float,
        val uploadedBytes: Long,
        val totalBytes: Long,
        val status: UploadStatus,
        val filePath: String,
        val uploadUrl: String,
    )

    /**
     * 下载进度
     */
    data class DownloadProgress(
        val taskId: String,
        val progress: Float,
        val downloadedBytes: Long,
        val totalBytes: Long,
        val status: DownloadStatus,
        val downloadUrl: String,
        val localPath: String
    )

    /**
     * uploadFile closes its flow only on COMPLETED or FAILED; other values do not end collection.
     */
    enum class UploadStatus {
        PENDING, UPLOADING, PAUSED, COMPLETED, FAILED, CANCELLED
    }

    /**
     * downloadFile closes its flow only on COMPLETED or FAILED; other values leave it open.
     */
    enum class DownloadStatus {
        PENDING, DOWNLOADING, PAUSED, COMPLETED, FAILED, CANCELLED
    }
}

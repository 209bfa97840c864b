/*
 * Records raw 16 kHz, 16-bit mono PCM from the microphone straight into a file. startRecording
 * prepares the file, an AudioRecord and an output stream, then starts a background thread that
 * runs recordAudioData. That method reads fixed-size chunks, appends them to the file and reports
 * progress. stopRecording clears the shared volatile flag, waits for that thread, releases the
 * recorder and stream and reports completion. The thread calls stopRecording itself when a read
 * fails, so listener callbacks arrive on either the caller's thread or the recording thread.
 */
package com.cyrevik.tapwater.manager.kt.util

import android.content.Context
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import java.io.File
import java.io.FileOutputStream

/**
 * PCM原始音频录制工具类
 * 录制格式：16000Hz, 16bit, 单声道
 */
class PcmAudioRecorder(
    private val context: Context
) {

    /**
     * Format constants shared by the recorder and calculateDuration; bufferSize calls
     * getMinBufferSize on every access and doubles it, giving AudioRecord room beyond the minimum.
     */
    companion object {
        // 音频配置
        const val SAMPLE_RATE = 16000  // 采样率
        const val CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO  // 单声道
        const val AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT  // 16位PCM
        const val AUDIO_SOURCE = MediaRecorder.AudioSource.MIC  // 麦克风录音
        
        // 缓冲区大小（字节）
        val bufferSize: Int get() = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT) * 2
    }

    /**
     * Callbacks run on whichever thread triggers them: onStart and start errors come on the
     * caller's thread, while onRecording and read errors come on the recording thread.
     */
    interface OnRecordingListener {
        fun onStart()
        fun onRecording(durationMs: Long, bytesRecorded: Long)
        fun onComplete(file: File, durationMs: Long)
        fun onError(message: String)
    }

    private var audioRecord: AudioRecord? = null
    /**
     * Written by stopRecording on the caller's thread and polled by the recording loop on the
     * background thread, so it must be volatile for the loop to see the stop.
     */
    @Volatile
    private var isRecording = false
    private var recordingThread: Thread? = null
    private var outputStream: FileOutputStream? = null
    /**
     * Set once the output file is created and cleared by stopRecording; stopRecording reports
     * onComplete only while this is set and the file exists.
     */
    private var currentFile: File? = null

    var onRecordingListener: OnRecordingListener? = null

    /**
     * 检查录音权限
     */
    fun checkRecordPermission(): Boolean {
        return context.checkSelfPermission(android.Manifest.permission.RECORD_AUDIO) == 
               android.content.pm.PackageManager.PERMISSION_GRANTED
    }

    /**
     * 开始录音
     */
    fun startRecording(outputFile: File): Boolean {
        // Rejects a second start while one is running instead of replacing the active recorder and
        // thread.
        if (isRecording) {
            onRecordingListener?.onError("已经在录制中")
            return false
        }

        // 检查权限
        if (!checkRecordPermission()) {
            onRecordingListener?.onError("缺少录音权限")
            return false
        }

        // 初始化录音器
        try {
            // 创建输出文件
            if (outputFile.exists()) {
                // Earlier contents are discarded, so each recording starts from an empty file.
                outputFile.delete()
            }
            outputFile.createNewFile()
            currentFile = outputFile

            // 初始化AudioRecord（可能抛出SecurityException）
            val bufferSize = Companion.bufferSize
            audioRecord = AudioRecord(
                AUDIO_SOURCE,
                SAMPLE_RATE,
                CHANNEL_CONFIG,
                AUDIO_FORMAT,
                bufferSize
            )

            outputStream = FileOutputStream(outputFile)
            audioRecord?.startRecording()
            // Set before the thread starts so the loop condition is already true on its first
            // check.
            isRecording = true

            recordingThread = Thread {
                recordAudioData(outputFile)
            }.apply { start() }

            // Fires after the thread has started, so a first onRecording may arrive before
            // onStart.
            onRecordingListener?.onStart()
            return true

        } catch (e: SecurityException) {
            e.printStackTrace()
            onRecordingListener?.onError("录音权限被拒绝: ${e.message}")
            releaseAfterFailedStart()
            return false
        } catch (e: Exception) {
            e.printStackTrace()
            onRecordingListener?.onError("初始化失败: ${e.message}")
            releaseAfterFailedStart()
            return false
        }
    }

    /**
     * 录制音频数据
     */
    private fun recordAudioData(outputFile: File) {
        // 4096 bytes is 2048 samples, 128 ms of audio per read.
        val buffer = ByteArray(4096)
        var bytesRead: Int
        var totalBytesRecorded = 0L

        try {
            while (isRecording && audioRecord != null) {
                bytesRead = audioRecord!!.read(buffer, 0, buffer.size)

                when (bytesRead) {
                    AudioRecord.ERROR_DEAD_OBJECT -> {
                        onRecordingListener?.onError("AudioRecord 对象失效")
                        break
                    }

                    AudioRecord.ERROR_INVALID_OPERATION -> {
                        onRecordingListener?.onError("非法操作")
                        break
                    }

                    AudioRecord.ERROR_BAD_VALUE -> {
                        onRecordingListener?.onError("参数错误")
                        break
                    }

                    else -> {
                        // A read of zero bytes writes nothing, and the loop simply reads again.
                        if (bytesRead > 0) {
                            outputStream?.write(buffer, 0, bytesRead)
                            outputStream?.flush()
                            totalBytesRecorded += bytesRead

                            // 计算录音时长
                            val durationMs = calculateDuration(totalBytesRecorded)
                            onRecordingListener?.onRecording(durationMs, totalBytesRecorded)
                        } else if (bytesRead < 0) {
                            onRecordingListener?.onError("读取错误: $bytesRead")
                            break
                        }
                    }
                }
            }

        } catch (e: Exception) {
            onRecordingListener?.onError("录制错误: ${e.message}")
        } finally {
            // Still true here only when the loop ended through an error or exception rather than
            // stopRecording, so the thread runs the cleanup itself.
            if (isRecording) {
                // stopRecording already calls onComplete when the file exists, so onComplete is
                // sent here only in the other case, which avoids a duplicate.
                val completedByStop = currentFile?.exists() == true
                stopRecording()
                if (!completedByStop) {
                    onRecordingListener?.onComplete(outputFile, calculateDuration(totalBytesRecorded))
                }
            }
        }
    }

    /**
     * 停止录音
     */
    fun stopRecording() {
        // Calls after the first one do nothing.
        if (!isRecording) {
            return
        }

        // Cleared before joining so the recording loop exits on its next check.
        isRecording = false

        recordingThread?.let { thread ->
            try {
                thread.interrupt()
                // Waits at most 2 seconds for the loop to finish its current read and write.
                thread.join(2000)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }
        recordingThread = null

        try {
            audioRecord?.apply {
                // stop is called only while the recorder is recording; release runs either way to
                // free the recorder.
                if (recordingState == AudioRecord.RECORDSTATE_RECORDING) {
                    stop()
                }
                release()
            }
            audioRecord = null

            outputStream?.apply {
                flush()
                close()
            }
            outputStream = null

            currentFile?.let { file ->
                if (file.exists()) {
                    // Duration comes from the file length; for example, 320000 bytes gives 10000
                    // ms.
                    val duration = calculateDuration(file.length())
                    onRecordingListener?.onComplete(file, duration)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            onRecordingListener?.onError("停止录音失败: ${e.message}")
        } finally {
            // Cleared even when cleanup throws, so getCurrentFile returns null after any stop.
            currentFile = null
        }
    }

    /**
     * 是否正在录制
     */
    fun isRecording(): Boolean = isRecording

    /**
     * 计算录音时长（毫秒）
     */
    private fun calculateDuration(bytes: Long): Long {
        // 16000 samples per second times 2 bytes per sample is 32000 bytes per second. Multiplying
        // by 1000 before dividing keeps millisecond precision: 4096 bytes gives 4096000 / 32000 =
        // 128 ms, with any remainder dropped.
        val bytesPerSecond = SAMPLE_RATE * 2L
        return (bytes * 1000) / bytesPerSecond
    }

    /**
     * Undoes a partial start by closing the stream and releasing the recorder if either was
     * created; the output file and currentFile are left as they are.
     */
    private fun releaseAfterFailedStart() {
        try {
            outputStream?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        outputStream = null
        audioRecord?.release()
        audioRecord = null
    }

    /**
     * 获取当前录制的音频文件
     */
    fun getCurrentFile(): File? = currentFile

    /**
     * 获取音频格式信息
     */
    fun getAudioInfo(): String {
        return "采样率: ${SAMPLE_RATE}Hz, 位深: 16bit, 声道: 单声道, 格式: PCM"
    }
}

/*
 * Plays a local audio file in one of two ways: through MediaPlayer for WAV and other container
 * formats, or by streaming raw PCM bytes into an AudioTrack on a background thread. Lifecycle
 * events go to a single OnPlaybackListener. playAudio chooses the path, and pause, resume and
 * stopPlayback then act on whichever engine is non-null. The shared isAudioPlaying flag gates a
 * main-thread progress loop that polls every 500 ms. The PCM thread and stopPlayback coordinate
 * only through the identity of audioTrack: clearing it ends the write loop and leaves the track's
 * release to whoever cleared it.
 */
package com.cyrevik.tapwater.manager.kt.util

import android.content.Context
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.util.Log
import java.io.File
import java.io.FileInputStream

/**
 * 音频播放器
 * 支持WAV/PCM格式播放和暂停/恢复功能
 * 使用系统标准API，不依赖外部库
 */
class AudioPlayer(private val context: Context) {
    companion object {
        private const val TAG = "AudioPlayer"
        /**
         * Raw PCM carries no header, so every PCM file is played at this rate, in mono, with the
         * ENCODING value below.
         */
        const val SAMPLE_RATE = 16000
        const val CHANNELS = 1
        const val ENCODING = 2
    }
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Volatile because the PCM thread rereads it on each loop pass to see whether stopPlayback or
     * cleanup has replaced or cleared it.
     */
    @Volatile
    private var audioTrack: AudioTrack? = null
    /**
     * Set true only once playback actually starts (in the prepared callback, or in the PCM
     * thread's posted start). Set false on pause, stop, completion or error, and the progress loop
     * stops itself when it reads false.
     */
    private var isAudioPlaying = false
    private var currentFilePath: String? = null
    private var onPlaybackListener: OnPlaybackListener? = null
    /**
     * Bound to the main looper, so callbacks posted from the PCM thread and every progress tick
     * run on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var progressUpdateRunnable: Runnable? = null
    
    /**
     * 播放监听器
     */
    interface OnPlaybackListener {
        fun onStart()
        /**
         * Both values come from MediaPlayer, so during PCM playback they are reported as 0.
         */
        fun onProgress(positionMs: Int, durationMs: Int)
        fun onPause()
        fun onResume()
        fun onStop()
        fun onComplete()
        fun onError(message: String)
    }
    
    /**
     * 设置播放监听器
     */
    fun setOnPlaybackListener(listener: OnPlaybackListener?) {
        this.onPlaybackListener = listener
    }
    
    /**
     * 播放音频文件
     * @param filePath 音频文件路径
     * @param isPcmFormat 是否为PCM格式，默认为false
     */
    fun playAudio(filePath: String, isPcmFormat: Boolean = false) {
        // Only a playing session is stopped here, which fires onStop. The release that follows
        // also drops a paused or finished MediaPlayer that this check skips.
        if (isAudioPlaying) {
            stopPlayback()
        }
        mediaPlayer?.release()
        mediaPlayer = null
        
        // Stored before the existence check, so a missing file still leaves its path readable
        // through getCurrentFilePath. The catch path below clears it through cleanup.
        currentFilePath = filePath
        val file = File(filePath)
        
        if (!file.exists()) {
            onPlaybackListener?.onError("音频文件不存在")
            return
        }
        
        try {
            if (isPcmFormat) {
                // 播放PCM格式音频
                playPcmFile(file)
            } else {
                // 播放WAV或其他格式音频
                playWavOrOtherFile(file)
            }
        } catch (e: Exception) {
            Log.e(TAG, "播放音频失败", e)
            onPlaybackListener?.onError("播放失败: ${e.message}")
            cleanup()
        }
    }
    
    /**
     * 播放WAV或其他格式文件
     */
    private fun playWavOrOtherFile(file: File) {
        mediaPlayer = MediaPlayer().apply {
            // setDataSource runs synchronously and can throw into playAudio's catch. Preparation
            // is asynchronous, so a failure there reaches the error listener instead.
            setDataSource(file.absolutePath)
            
            setOnPreparedListener {
                isAudioPlaying = true
                start()
                onPlaybackListener?.onStart()
                startProgressUpdates()
            }
            
            setOnCompletionListener {
                isAudioPlaying = false
                onPlaybackListener?.onComplete()
                stopProgressUpdates()
            }
            
            setOnErrorListener { mp, what, extra ->
                isAudioPlaying = false
                val errorMsg = "播放错误: what=$what, extra=$extra"
                onPlaybackListener?.onError(errorMsg)
                stopProgressUpdates()
                // Returning false makes MediaPlayer also invoke the completion listener, so
                // onComplete follows onError.
                false
            }
            
            prepareAsync()
        }
    }
    
    /**
     * 播放PCM格式文件
     */
    private fun playPcmFile(file: File) {
        // The minimum buffer size is used both for the track's buffer and as the read chunk size,
        // so each write passes at most one buffer's worth of bytes.
        val bufferSize = AudioTrack.getMinBufferSize(
            SAMPLE_RATE,
            AudioFormat.CHANNEL_OUT_MONO,
            ENCODING
        )
        
        val track = AudioTrack(
            AudioManager.STREAM_MUSIC,
            SAMPLE_RATE,
            AudioFormat.CHANNEL_OUT_MONO,
            ENCODING,
            bufferSize,
            AudioTrack.MODE_STREAM
        )
        // Published before the thread starts, so the loop's identity check sees this track as
        // current from the first pass.
        audioTrack = track
        
        // 在后台线程中读取并播放PCM数据
        Thread {
            var inputStream: FileInputStream? = null
            try {
                inputStream = FileInputStream(file)
                val buffer = ByteArray(bufferSize)
                var bytesRead = 0
                
                // Start is announced through the main handler rather than on this thread, which
                // keeps listener calls and isAudioPlaying writes on the main thread.
                handler.post {
                    isAudioPlaying = true
                    onPlaybackListener?.onStart()
                    startProgressUpdates()
                }
                
                track.play()
                
                // Ends at end of file, or once stopPlayback() releases this track. While paused,
                // write blocks until resume().
                while (audioTrack === track && inputStream.read(buffer).also { bytesRead = it } != -1) {
                    track.write(buffer, 0, bytesRead)
                }
                
                inputStream.close()
                
                // Posted on a normal loop exit while this track is still the current one.
                if (audioTrack === track) handler.post {
                    isAudioPlaying = false
                    onPlaybackListener?.onComplete()
                    stopProgressUpdates()
                }
                
            } catch (e: Exception) {
                // Any read or write failure is reported as an error rather than completion, and
                // the finally block still releases the track.
                handler.post {
                    isAudioPlaying = false
                    onPlaybackListener?.onError("PCM播放失败: ${e.message}")
                    stopProgressUpdates()
                }
                Log.e(TAG, "PCM播放错误", e)
            } finally {
                runCatching { inputStream?.close() }
                // Runs on every exit path; the track is released unless stopPlayback() already did so.
                if (audioTrack === track) {
                    cleanupAudioTrack()
                }
            }
        }.start()
    }
    
    /**
     * 暂停播放
     */
    fun pause() {
        // Both engines are called because only the one created by playAudio is non-null. onPause
        // fires even if nothing was playing.
        mediaPlayer?.pause()
        audioTrack?.pause()
        isAudioPlaying = false
        onPlaybackListener?.onPause()
        stopProgressUpdates()
    }
    
    /**
     * 恢复播放
     */
    fun resume() {
        mediaPlayer?.start()
        audioTrack?.play()
        isAudioPlaying = true
        onPlaybackListener?.onResume()
        startProgressUpdates()
    }
    
    /**
     * 停止播放
     */
    fun stopPlayback() {
        // cleanup clears audioTrack, so the PCM thread leaves its loop without posting onComplete
        // and without releasing the track a second time.
        cleanup()
        isAudioPlaying = false
        onPlaybackListener?.onStop()
        stopProgressUpdates()
    }
    
    /**
     * 跳转到指定位置
     */
    fun seekTo(positionMs: Int) {
        // Acts only on MediaPlayer, so during PCM playback this call does nothing.
        mediaPlayer?.seekTo(positionMs)
    }
    
    /**
     * 获取当前播放位置
     */
    fun getCurrentPosition(): Int {
        return mediaPlayer?.currentPosition ?: 0
    }
    
    /**
     * 获取音频总时长
     */
    fun getDuration(): Int {
        return mediaPlayer?.duration ?: 0
    }
    
    /**
     * 是否正在播放
     */
    fun isPlaying(): Boolean {
        return isAudioPlaying
    }
    
    /**
     * 获取当前播放的文件路径
     */
    fun getCurrentFilePath(): String? {
        return currentFilePath
    }
    
    /**
     * 清理资源
     */
    private fun cleanup() {
        mediaPlayer?.release()
        mediaPlayer = null
        
        cleanupAudioTrack()
        
        currentFilePath = null
    }
    
    /**
     * 清理AudioTrack资源
     */
    private fun cleanupAudioTrack() {
        audioTrack?.let {
            if (it.playState == AudioTrack.PLAYSTATE_PLAYING) {
                it.stop()
            }
            it.release()
        }
        audioTrack = null
    }
    
    /**
     * 开始进度更新
     */
    private fun startProgressUpdates() {
        // Cancels any earlier loop first, so only one chain of 500 ms ticks is queued at a time.
        stopProgressUpdates()
        
        progressUpdateRunnable = object : Runnable {
            override fun run() {
                // The runnable reschedules itself only while the flag is true, so a pause or
                // completion ends the chain even without removeCallbacks.
                if (isAudioPlaying) {
                    val position = getCurrentPosition()
                    val duration = getDuration()
                    onPlaybackListener?.onProgress(position, duration)
                    handler.postDelayed(this, 500)
                }
            }
        }
        
        handler.post(progressUpdateRunnable!!)
    }
    
    /**
     * 停止进度更新
     */
    private fun stopProgressUpdates() {
        progressUpdateRunnable?.let {
            handler.removeCallbacks(it)
            progressUpdateRunnable = null
        }
    }
    
    /**
     * 根据文件扩展名自动选择播放方式
     */
    fun playAudioAutoDetect(filePath: String) {
        val file = File(filePath)
        // True only for a case-insensitive ".pcm" suffix, e.g. "a.PCM"; every other name goes to
        // MediaPlayer.
        val extension = file.name.endsWith(".pcm", ignoreCase = true)
        playAudio(filePath, extension)
    }
    
    /**
     * 计算PCM文件的时长（毫秒）
     */
    fun calculatePcmDuration(file: File): Long {
        return try {
            val fileSize = file.length()
            // 16kHz、16位、单声道：每秒32000字节
            val durationMs = (fileSize / 32000.0f * 1000).toLong()
            
            durationMs
        } catch (e: Exception) {
            // File.length() returns 0 for a missing file rather than throwing, so a missing file
            // also yields 0 ms.
            0L
        }
    }
}

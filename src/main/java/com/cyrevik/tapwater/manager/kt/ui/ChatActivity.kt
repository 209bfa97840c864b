/*
 * Runs a chat screen whose message list, title, context line, service toggle and history spinner
 * all follow ChatViewModel, while each input (typed text, picked image, camera photo, voice note)
 * ends in one view-model call that adds a message. Picked images are copied into the cache, and
 * camera shots are written to a FileProvider file whose path survives recreation through the
 * saved-instance state. Camera and microphone permissions are asked for on demand, and a grant
 * repeats the action that asked. Voice is recorded as PCM, converted to WAV and sent only when it
 * lasts at least a second. Playback uses one lazily created AudioPlayer whose listener reports
 * state and progress to the adapter for the message last tapped.
 */
package com.cyrevik.tapwater.manager.kt.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyrevik.tapwater.manager.databinding.ActivityChatBinding
import com.cyrevik.tapwater.manager.kt.model.ChatMessage
import com.cyrevik.tapwater.manager.kt.util.AudioPlayer
import com.cyrevik.tapwater.manager.kt.util.PcmAudioRecorder
import com.cyrevik.tapwater.manager.kt.util.WavUtil
import com.cyrevik.tapwater.manager.kt.viewmodel.ChatViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import kotlinx.coroutines.launch

/**
 * AI assistant / customer service chat. Started with the extras enterpriseId and showModel
 * (household photo archive) or enterpriseId, householdId and meterCategory (meter add).
 */
@AndroidEntryPoint
class ChatActivity : Hilt_ChatActivity() {

    private lateinit var binding: ActivityChatBinding
    /**
     * The view model is resolved on first access from the store, factory and extras the three
     * lambdas return; the first access happens in onCreate.
     */
    val chatViewModel: ChatViewModel by ViewModelLazy(
        ChatViewModel::class,
        { chatActivityViewModelStore() },
        { chatActivityViewModelProviderFactory() },
        { chatActivityViewModelCreationExtras(null) }
    )
    /**
     * Set in onCreate before any listener or observer that uses it can run.
     */
    lateinit var chatMessageAdapter: ChatMessageAdapter
    lateinit var recyclerView: RecyclerView
    var isFirstLoad = true

    /**
     * Created on the first recording and reused afterwards; while null, toggleRecording treats the
     * screen as not recording.
     */
    private var audioRecorder: PcmAudioRecorder? = null
    /**
     * Created on the first playback, and playbackListener is attached only then, so one listener
     * serves every message.
     */
    private var audioPlayer: AudioPlayer? = null
    /**
     * Target of the pending capture. It is set before the camera is launched and restored in
     * onCreate so the result callback can still find the file after the activity is recreated.
     */
    private var cameraFile: File? = null

    /**
     * GetContent yields null when the user cancels; otherwise the content is copied into cacheDir
     * so the view model is given an absolute file path instead of a URI.
     */
    private val pickImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            copyToCache(uri)?.let { chatViewModel.addImageMessage(it.absolutePath) }
        }
    }

    /**
     * TakePicture reports only success or failure; the length check also drops an empty file that
     * a capture left behind.
     */
    private val takePicture = registerForActivityResult(ActivityResultContracts.TakePicture()) { ok ->
        val file = cameraFile
        if (ok && file != null && file.length() > 0) {
            chatViewModel.addImageMessage(file.absolutePath)
        }
    }

    /**
     * A denial does nothing; a grant starts recording as if the button had been tapped again.
     */
    private val requestAudio = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) startRecording()
    }

    private val requestCamera = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) openCamera()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored here because after recreation the capture result is delivered only once
        // onCreate has run.
        savedInstanceState?.getString("camera_file")?.let { cameraFile = File(it) }
        binding = ActivityChatBinding.inflate(layoutInflater)
        setContentView(binding.root)
        recyclerView = binding.rvMessages4ChatMain

        chatMessageAdapter = ChatMessageAdapter(
            this,
            onImageClick = { url ->
                startActivity(Intent(this, ChatImagePreviewActivity::class.java).putExtra("image_url", url))
            },
            onAudioPlay = { message -> playAudio(message) },
            onRetryUpload = { message -> chatViewModel.retryUpload(message) },
            onFunctionClick = { toggleFastInputPanel() }
        )
        chatMessageAdapter.attachActivity(this)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = chatMessageAdapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                // Older pages load when the list is pulled to its top.
                if (dy < 0 && !rv.canScrollVertically(-1)) {
                    chatViewModel.loadMessageByPage()
                }
            }
        })

        // The observers below are bound to this activity's lifecycle, so they update views only
        // while it is started and are removed on destroy.
        chatViewModel.initChatActivityConfig()
        chatViewModel.chatActivityConfig.observe(this) { chatMessageAdapter.chatActivityConfig = it }
        chatViewModel.headerTitle.observe(this) { title = it }
        chatViewModel.currentContext.observe(this) { binding.tvContext4ChatMain.text = it }
        chatViewModel.isServiceMode.observe(this) { service ->
            binding.btnSwitchToService4ChatMain.isSelected = service
        }
        chatViewModel.isLoadingHistory.observe(this) { loading ->
            binding.loadingProgress4ChatMain.visibility = if (loading) View.VISIBLE else View.GONE
        }
        // The householdId extra marks a launch from the meter-add flow, which gets its own context
        // label.
        if (intent.hasExtra("householdId")) {
            chatViewModel.setCurrentContext("新建水表")
        }

        binding.btnSend4ChatMain.setOnClickListener { sendText() }
        binding.btnSwitchToService4ChatMain.setOnClickListener { chatViewModel.toggleServiceMode() }
        // The picker needs no runtime permission, unlike the camera and voice buttons, which go
        // through a permission check first.
        binding.btnImage4ChatMain.setOnClickListener { pickImage.launch("image/*") }
        binding.btnCamera4ChatMain.setOnClickListener { openCamera() }
        binding.btnVoice4ChatMain.setOnClickListener { toggleRecording() }
        binding.btnFastInputPanel4ChatMain.setOnClickListener { toggleFastInputPanel() }

        // repeatOnLifecycle runs collectMessages while the activity is at least STARTED, cancels
        // it on stop and starts it again on the next start.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) { collectMessages() }
        }
    }

    /**
     * Whitespace-only input counts as empty and only shows a toast; the field is cleared only
     * after the text has been handed to the view model.
     */
    private fun sendText() {
        val text = binding.etMessage4ChatMain.text?.toString()?.trim() ?: ""
        if (text.isEmpty()) {
            Toast.makeText(this, "请输入消息内容", Toast.LENGTH_SHORT).show()
            return
        }
        chatViewModel.addUserMessage(text)
        binding.etMessage4ChatMain.setText("")
    }

    /**
     * Also reached from the adapter's function item, so both toggle the same panel.
     */
    private fun toggleFastInputPanel() {
        val panel = binding.fastInputLayout4Layout
        panel.visibility = if (panel.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    private fun openCamera() {
        // the manifest declares CAMERA, so the capture intent needs it granted
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestCamera.launch(Manifest.permission.CAMERA)
            return
        }
        // externalCacheDir is null when shared storage is unavailable, so cacheDir is the
        // fallback; the FileProvider behind this authority must cover both directories, because
        // getUriForFile throws for a path outside its configured roots.
        val dir = externalCacheDir ?: cacheDir
        val file = File(dir, "chat_${System.currentTimeMillis()}.jpg")
        cameraFile = file
        takePicture.launch(FileProvider.getUriForFile(this, "$packageName.fileprovider", file))
    }

    /**
     * Returns null either when the resolver gives no stream (the elvis return) or when reading
     * throws; only the exception path shows a toast.
     */
    private fun copyToCache(uri: Uri): File? {
        return try {
            val file = File(cacheDir, "chat_${System.currentTimeMillis()}.jpg")
            contentResolver.openInputStream(uri)?.use { input ->
                file.outputStream().use { input.copyTo(it) }
            } ?: return null
            file
        } catch (e: Exception) {
            Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show()
            null
        }
    }

    /**
     * A second tap while recording only stops the recorder; the recorded file then comes back
     * through onComplete of the listener set in startRecording.
     */
    private fun toggleRecording() {
        val recorder = audioRecorder
        if (recorder != null && recorder.isRecording()) {
            recorder.stopRecording()
            return
        }
        if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            requestAudio.launch(Manifest.permission.RECORD_AUDIO)
            return
        }
        startRecording()
    }

    /**
     * The listener is reassigned on each start, and every callback goes through runOnUiThread
     * because the recorder may call it off the main thread.
     */
    private fun startRecording() {
        val recorder = audioRecorder ?: PcmAudioRecorder(this).also { audioRecorder = it }
        recorder.onRecordingListener = object : PcmAudioRecorder.OnRecordingListener {
            override fun onStart() {
                runOnUiThread { binding.recordingOverlay4ChatMain.visibility = View.VISIBLE }
            }

            override fun onRecording(durationMs: Long, bytesRecorded: Long) {
                // Whole seconds only: 2500 ms shows as 2".
                runOnUiThread { binding.recordingTime4ChatMain.text = "${durationMs / 1000}\"" }
            }

            override fun onComplete(file: File, durationMs: Long) {
                runOnUiThread {
                    binding.recordingOverlay4ChatMain.visibility = View.GONE
                    // Anything shorter than a second is discarded; for example 900 ms shows a
                    // toast, while 2500 ms is sent with a duration of 2.
                    if (durationMs < 1000) {
                        Toast.makeText(this@ChatActivity, "录音时间太短", Toast.LENGTH_SHORT).show()
                    } else {
                        // The WAV path, not the PCM one, is what the message stores.
                        val wav = WavUtil().convertPcmToWav(file)
                        chatViewModel.addAudioMessage(wav.absolutePath, (durationMs / 1000).toInt())
                    }
                }
            }

            override fun onError(message: String) {
                runOnUiThread {
                    binding.recordingOverlay4ChatMain.visibility = View.GONE
                    Toast.makeText(this@ChatActivity, message, Toast.LENGTH_SHORT).show()
                }
            }
        }
        // Each recording gets a new timestamped PCM file in cacheDir.
        recorder.startRecording(File(cacheDir, "voice_${System.currentTimeMillis()}.pcm"))
    }

    /**
     * A message whose content starts with "pause:" pauses the player and remembers its id. A later
     * tap on that id resumes. Any other message with an audioUrl starts a new playback, stopping
     * the player first only when something is paused. A message with none of these does nothing
     * beyond becoming playingAudioId.
     */
    private fun playAudio(message: ChatMessage) {
        val player = audioPlayer ?: AudioPlayer(this).also { audioPlayer = it; it.setOnPlaybackListener(playbackListener) }
        // Set before any branch runs so that the listener callbacks are attributed to the message
        // just tapped.
        playingAudioId = message.id
        if (message.content.startsWith("pause:")) {
            player.pause()
            pausedAudioId = message.id
        } else if (pausedAudioId == message.id) {
            pausedAudioId = null
            player.resume()
        } else if (message.audioUrl != null) {
            if (pausedAudioId != null) {
                // another message was paused: its player is released before the new one starts
                pausedAudioId = null
                player.stopPlayback()
            }
            player.playAudioAutoDetect(message.audioUrl)
        }
    }

    /** The voice message paused last; a tap on it resumes where it stopped. */
    private var pausedAudioId: Long? = null

    /** The adapter's play button shows the player's state and the elapsed time of the message playing. */
    private var playingAudioId: Long? = null
    /**
     * Every state callback becomes a playing or stopped flag for the adapter. playingAudioId is
     * read when each callback fires, not when playback began.
     */
    private val playbackListener = object : AudioPlayer.OnPlaybackListener {
        private fun playing(playing: Boolean) = runOnUiThread { chatMessageAdapter.updatePlayingState(playingAudioId, playing) }
        override fun onStart() = playing(true)
        override fun onResume() = playing(true)
        override fun onPause() = playing(false)
        override fun onStop() = playing(false)
        override fun onComplete() = playing(false)
        override fun onError(message: String) = playing(false)
        override fun onProgress(positionMs: Int, durationMs: Int) =
            runOnUiThread { chatMessageAdapter.updateProgress(playingAudioId, positionMs, durationMs) }
    }

    /**
     * Only the camera target is saved; the recorder, player and pause state are not kept across
     * recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        cameraFile?.let { outState.putString("camera_file", it.absolutePath) }
    }

    /**
     * Recorder and player are stopped before super.onDestroy so that neither keeps running after
     * the screen is gone.
     */
    override fun onDestroy() {
        audioRecorder?.stopRecording()
        audioPlayer?.stopPlayback()
        super.onDestroy()
    }
}

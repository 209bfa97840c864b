/*
 * Renders the chat screen's RecyclerView and keeps it in step with message state and audio
 * playback. As a ListAdapter it diffs ChatMessage lists by id and equality, and it maps each
 * message to one of seven holder kinds by sender type, category and the image/audio flags. A full
 * bind goes through each holder's bind method, which gets the constructor callbacks. Partial binds
 * use payloads: bare strings for audio play state and progress, and a (key, count) Pair for the
 * init-meter row's confirmed count. The adapter keeps one shared playback state (current id,
 * playing flag, position, duration), which the host writes through updatePlayingState and
 * updateProgress and every audio holder reads. The init-meter holder runs a countdown while
 * processing, opens a confirm dialog on success, and submits the confirmed form as a household or
 * a meter record through MyAppData.
 */
package com.cyrevik.tapwater.manager.kt.ui

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.cyrevik.tapwater.manager.MyAppData
import com.cyrevik.tapwater.manager.MyApplication
import com.cyrevik.tapwater.manager.R
import com.cyrevik.tapwater.manager.constant.SysUserMessageConstant
import com.cyrevik.tapwater.manager.db.manager.HouseholdDaoManager
import com.cyrevik.tapwater.manager.db.manager.MeterDaoManager
import com.cyrevik.tapwater.manager.kt.model.ChatActivityConfig
import com.cyrevik.tapwater.manager.kt.model.ChatMessage
import com.cyrevik.tapwater.manager.kt.ui.component.UserProfileConfirmDialog
import com.cyrevik.tapwater.manager.kt.ui.component.UserProfileConfirmDialogUtil
import com.cyrevik.tapwater.manager.service.vo.HouseholdAddVo
import com.cyrevik.tapwater.manager.service.vo.MeterFormVo
import com.cyrevik.tapwater.manager.util.DateUtils
import com.cyrevik.tapwater.manager.util.LogUtils
import org.apache.commons.lang3.StringUtils
import java.io.File
import java.math.BigDecimal

/**
 * Every callback defaults to a no-op, so a caller passes only the ones it handles; activity
 * supplies the supportFragmentManager used to open the profile confirm dialog.
 */
class ChatMessageAdapter(
    private val activity: AppCompatActivity,
    private val onImageClick: (String) -> Unit = {},
    private val onAudioPlay: (ChatMessage) -> Unit = {},
    private val onRetryUpload: (ChatMessage) -> Unit = {},
    private val onConfirmFiles: (ChatMessage) -> Unit = {},
    private val onFunctionClick: (String) -> Unit = {}
) : ListAdapter<ChatMessage, RecyclerView.ViewHolder>(MessageDiffCallback()) {

    private var fragmentActivity: FragmentActivity? = null

    // 聊天页面的配置
    var chatActivityConfig: ChatActivityConfig? = null

    // Stores a second activity reference; the confirm dialog still uses the constructor's
    // activity, not this one.
    fun attachActivity(activity: FragmentActivity) {
        this.fragmentActivity = activity
    }

    // 视图类型常量
    companion object {
        /**
         * Log tag passed to LogUtils by the dialog listener callbacks.
         */
        private const val TAG = "tw_ChatMessageAdapter"

        /**
         * These values must stay distinct from the raw sendUserType values 0, 1 and 2 that
         * getItemViewType returns for plain messages, or onCreateViewHolder would inflate the
         * wrong layout.
         */
        private const val VIEW_TYPE_AI_SYSTEM_INIT_METER = 10
        private const val VIEW_TYPE_AI_SYSTEM_PROMPT = 11
        private const val VIEW_TYPE_IMAGE = 12
        private const val VIEW_TYPE_AUDIO = 13 // 音频消息类型

        // 部分更新的 Payload 标识
        private const val PAYLOAD_CONFIRM_COUNT = "confirm_count"
        /**
         * Audio payloads are sent as bare strings and matched by equality in the partial bind,
         * while PAYLOAD_CONFIRM_COUNT travels as the first element of a Pair whose second element
         * is the count.
         */
        private const val PAYLOAD_PLAY_STATE = "play_state"
        private const val PAYLOAD_PROGRESS = "progress"
        private const val PAYLOAD_DURATION = "duration"

    }

    // Because getChangePayload is not overridden, a content change found by DiffUtil arrives with
    // no payload and so causes a full bind of the row.
    private class MessageDiffCallback : DiffUtil.ItemCallback<ChatMessage>() {
        /**
         * A matching id makes DiffUtil treat the old and new entries as one row that changed, not
         * as a removal plus an insertion.
         */
        override fun areItemsTheSame(oldItem: ChatMessage, newItem: ChatMessage): Boolean {
            // 比较消息ID，如果相同则认为是同一个项目
            return oldItem.id == newItem.id
        }

        /**
         * Uses ChatMessage's equals, so any difference it compares, such as upload progress or
         * contentExtra, rebinds the whole row.
         */
        override fun areContentsTheSame(oldItem: ChatMessage, newItem: ChatMessage): Boolean {
            // 比较消息内容，如果完全相同则不需要重新绑定
            return oldItem == newItem
        }
    }

    // Branch order decides the layout: the two system-category checks come first, so a system
    // message in the init-meter category gets layout 10 even if isImage is set. Next come the
    // image and audio flags, so an image sent by a user (type 1) maps to 12. Only messages
    // matching none of these fall back to sendUserType itself.
    override fun getItemViewType(position: Int): Int {
        val message = getItem(position)
        // 发送者类型 0 为系统；消息类别 1 为初始化仪表，2 为功能提示
        return when {
            message.sendUserType == ChatMessage.SEND_USER_TYPE_AI_SYSTEM && message.messageCategory == ChatMessage.MESSAGE_CATEGORY_INIT_METER -> VIEW_TYPE_AI_SYSTEM_INIT_METER
            message.sendUserType == ChatMessage.SEND_USER_TYPE_AI_SYSTEM && message.messageCategory == ChatMessage.MESSAGE_CATEGORY_PROMPT -> VIEW_TYPE_AI_SYSTEM_PROMPT
            message.isImage -> VIEW_TYPE_IMAGE
            message.isAudio -> VIEW_TYPE_AUDIO // 音频判断
            else -> message.sendUserType
        }
    }

    // Layouts are chosen purely by view type; the holder class fixes which view ids must exist in
    // each layout.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> {
                SystemViewHolder(
                    inflater.inflate(R.layout.activity_chat_item_message_system, parent, false)
                )
            }

            1 -> {
                UserViewHolder(
                    inflater.inflate(R.layout.activity_chat_item_message_user, parent, false)
                )
            }

            2 -> {
                ServiceViewHolder(
                    inflater.inflate(R.layout.activity_chat_item_message_service, parent, false)
                )
            }

            VIEW_TYPE_AI_SYSTEM_INIT_METER -> {
                SystemInitMeterViewHolder(
                    inflater.inflate(R.layout.activity_chat_item_message_system_init_meter, parent, false)
                )
            }

            VIEW_TYPE_AI_SYSTEM_PROMPT -> {
                SystemPromptViewHolder(
                    inflater.inflate(R.layout.activity_chat_item_message_system_prompt, parent, false)
                )
            }

            VIEW_TYPE_IMAGE -> {
                ImageMessageViewHolder(
                    inflater.inflate(R.layout.activity_chat_item_message_image, parent, false)
                )
            }

            VIEW_TYPE_AUDIO -> {
                // 音频ViewHolder
                AudioMessageViewHolder(
                    inflater.inflate(R.layout.activity_chat_item_message_audio, parent, false)
                )
            }

            else -> {
                // Any view type other than those above, for example a sendUserType of 3, is shown
                // with the plain system layout.
                SystemViewHolder(
                    inflater.inflate(R.layout.activity_chat_item_message_system, parent, false)
                )
            }
        }
    }

    // Full-bind dispatch. Each holder gets only the callbacks it uses, and every holder class that
    // onCreateViewHolder can create has a branch here.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val message = getItem(position)
        when (holder) {
            is SystemViewHolder -> {
                holder.bind(message)
            }

            is UserViewHolder -> {
                holder.bind(message)
            }

            is ServiceViewHolder -> {
                holder.bind(message)
            }

            is ImageMessageViewHolder -> {
                holder.bind(message, onImageClick, onRetryUpload)
            }

            is AudioMessageViewHolder -> {
                holder.bind(message, onAudioPlay, onRetryUpload)
            }

            is SystemInitMeterViewHolder -> {
                holder.bind(message, onConfirmFiles)
            }

            is SystemPromptViewHolder -> {
                holder.bind(message, onFunctionClick)
            }
        }
    }

    // Only the init-meter holder owns a CountDownTimer. Cancelling it on recycle stops its
    // onFinish from writing into views that may by then show another message.
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is SystemInitMeterViewHolder) {
            holder.onViewRecycled()
        }
    }

    // 音频播放状态跟踪
    private var currentPlayingAudioId: Long? = null
    // Shared by all audio rows and read at bind time by partial updates, so it must be set before
    // the play-state payload is dispatched; updatePlayingState sets it.
    private var isPlaying: Boolean = false
    // Position and total length in milliseconds, as the holders' division by 1000 shows; only
    // updateProgress writes them.
    private var currentPosition: Int = 0
    private var totalDuration: Int = 0

    // 根据音频消息ID获取其在列表中的位置
    private fun getAudioMessagePosition(audioId: Long?): Int {
        // A null id means nothing is playing, so there is nothing to find and the list is not
        // scanned.
        if (audioId == null) return -1
        // 使用 itemCount 和 getItem 来获取当前项目
        for (i in 0 until itemCount) {
            val item = getItem(i)
            // Requiring isAudio keeps a non-audio row that shares the id from ever getting a
            // play-state payload. Each call is a linear scan, so the cost grows with the list
            // size.
            if (audioId == item.id && item.isAudio) {
                return i
            }
        }
        return -1
    }

    // 格式化音频时长（秒转为 MM:SS 格式）
    private fun formatDuration(seconds: Int): String {
        // Example: 125 seconds gives 2 and 5, shown as 02:05; 6000 seconds gives 100:00, since
        // %02d only pads and never truncates.
        val minutes = seconds / 60
        val remainingSeconds = seconds % 60
        return String.format("%02d:%02d", minutes, remainingSeconds)
    }

    /**
     * 播放状态（只更新播放按钮状态时使用）
     * 优化：使用部分更新，只刷新播放按钮图标
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updatePlayingState(audioId: Long?, playing: Boolean) {
        // 保存旧的播放状态
        val oldPlayingId = currentPlayingAudioId

        // The new state is stored before any notify, because the payloads are handled in a later
        // layout pass that reads these fields rather than the call's arguments.
        currentPlayingAudioId = audioId
        isPlaying = playing

        // 查找旧位置和新位置
        val oldPosition = getAudioMessagePosition(oldPlayingId)
        // Positions are looked up in the current list; an id that is not in it yields -1 and its
        // row is not notified.
        val newPosition = getAudioMessagePosition(audioId)

        // 更新旧位置的播放按钮
        if (oldPosition != -1) {
            // The previous row is refreshed first so its icon drops back to play when another
            // track takes over.
            notifyItemChanged(oldPosition, PAYLOAD_PLAY_STATE)
        }

        // 更新新位置的播放按钮
        if (newPosition != -1 && newPosition != oldPosition) {
            // Example: pausing the track with id 5 at position 3 calls this with (5, false); the
            // old and new positions are both 3, so only one payload is posted.
            notifyItemChanged(newPosition, PAYLOAD_PLAY_STATE)
        }
    }

    /**
     * 进度更新方法（仅更新进度时使用，减少刷新频率）
     * 优化：使用部分更新，只刷新进度条
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateProgress(audioId: Long?, position: Int, duration: Int) {
        // Progress reported for any id other than currentPlayingAudioId is dropped without
        // touching the shared position or duration.
        if (audioId != currentPlayingAudioId) return

        currentPosition = position
        totalDuration = duration

        // Each accepted report rescans the list and posts one PAYLOAD_PROGRESS, so the report rate
        // sets the redraw rate.
        val listPosition = getAudioMessagePosition(audioId)
        if (listPosition != -1) {
            notifyItemChanged(listPosition, PAYLOAD_PROGRESS)
        }
    }

    /**
     * 重写 onBindViewHolder 以支持部分更新
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // With no payloads, the base Adapter implementation calls the two-argument
        // onBindViewHolder, which runs the full holder bind.
        if (payloads.isEmpty()) {
            // 完整绑定
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // 部分更新
            val item = getItem(position)

            when (holder) {
                is SystemInitMeterViewHolder -> {
                    for (payload in payloads) {
                        // Only the first confirm-count Pair is applied; the method returns at
                        // once, so any other payloads merged into the same bind are skipped.
                        if (payload is Pair<*, *> && payload.first == PAYLOAD_CONFIRM_COUNT) {
                            // A second element that is not an Int is read as 0 confirmed.
                            val confirmSize = payload.second as? Int ?: 0
                            holder.updateConfirmCount(confirmSize)
                            return
                        }
                    }
                    // 其他 payload 执行完整绑定
                    super.onBindViewHolder(holder, position, payloads)
                }
                is AudioMessageViewHolder -> {
                    // Payloads carry no values: both branches read the adapter's fields at bind
                    // time, so a play-state and a progress payload merged into one bind both show
                    // the latest state.
                    for (payload in payloads) {
                        when (payload) {
                            PAYLOAD_PLAY_STATE -> holder.updatePlayState(isPlaying)
                            PAYLOAD_PROGRESS -> holder.updateProgressAndDuration(currentPosition, totalDuration)
                            else -> {} // 忽略其他 payload
                        }
                    }
                }
                else -> {
                    // Any other holder that receives a payload, for example an image row, is fully
                    // rebound.
                    super.onBindViewHolder(holder, position, payloads)
                }
            }
        }
    }

    /**
     * 更新消息的确认状态（仅更新特定消息项）
     * 优化：使用部分更新，只刷新指定的消息项
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateMessageConfirmStatus(messageId: Long, confirmSize: Int) {
        // When the id is not in the list, nothing happens. Only the row's views change; the
        // ChatMessage keeps its contentExtra, and that is what a later full bind reads.
        val position = getMessagePositionById(messageId)
        if (position != -1) {
            // 使用部分更新
            notifyItemChanged(position, PAYLOAD_CONFIRM_COUNT to confirmSize)
        }
    }

    // 根据ID获取消息位置
    private fun getMessagePositionById(messageId: Long): Int {
        // Linear scan that returns the first row with a matching id, so with duplicate ids the
        // earliest row wins.
        for (i in 0 until itemCount) {
            if (getItem(i).id == messageId) {
                return i
            }
        }
        return -1
    }

    // 根据ID获取消息
    internal fun getMessageById(sysUserMessageSqlliteId: Long): ChatMessage? {
        // Same scan as getMessagePositionById, but it returns the message itself, or null when no
        // row has the id.
        for (i in 0 until itemCount) {
            val message = getItem(i)
            if (message.id == sysUserMessageSqlliteId) {
                return message
            }
        }
        return null
    }

    // ServiceViewHolder（其他用户消息）
    inner class ServiceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! makes a layout without this view id fail when the holder is created, not later
         * during bind.
         */
        private val tvSender: TextView = itemView.findViewById(R.id.tvSender4ChatMainMessage)!!
        private val tvMessage: TextView = itemView.findViewById(R.id.tvMessage4ChatMainMessage)!!
        private val tvTime: TextView = itemView.findViewById(R.id.tvTime4ChatMainMessage)!!

        fun bind(message: ChatMessage) {
            tvSender.text = message.sender
            tvMessage.text = message.content
            tvTime.text = message.formattedTime
        }
    }

    // 系统消息ViewHolder
    inner class SystemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvSender: TextView = itemView.findViewById(R.id.tvSender4ChatMainMessage)!!
        private val tvMessage: TextView = itemView.findViewById(R.id.tvMessage4ChatMainMessage)!!
        private val tvTime: TextView = itemView.findViewById(R.id.tvTime4ChatMainMessage)!!
        private val tvFunctionalDescription: LinearLayout = itemView.findViewById(R.id.tvFunctionalDescription4ChatMainMessage)!!
        private val tvCameraFunctionalDescription: LinearLayout = itemView.findViewById(R.id.tvCameraFunctionalDescription4ChatMainMessage)!!
        private val tvVoiceFunctionalDescription: LinearLayout = itemView.findViewById(R.id.tvVoiceFunctionalDescription4ChatMainMessage)!!
        private val tvVoiceFunctionalContent: TextView = itemView.findViewById(R.id.tvVoiceFunctionalContent4ChatMainMessage)!!
        private val tvTextFunctionalDescription: LinearLayout = itemView.findViewById(R.id.tvTextFunctionalDescription4ChatMainMessage)!!
        private val tvTextFunctionalContent: TextView = itemView.findViewById(R.id.tvTextFunctionalContent4ChatMainMessage)!!

        /**
         * The content string doubles as a key: four fixed values pick one of four description
         * panels, and any other content is shown as text. Every branch sets the visibility of all
         * five views, because a reused holder may still show the panel from its previous message.
         */
        fun bind(message: ChatMessage) {
            tvSender.text = message.sender
            when (message.content) {
                "functionDescription" -> {
                    tvFunctionalDescription.visibility = View.VISIBLE
                    tvCameraFunctionalDescription.visibility = View.GONE
                    tvVoiceFunctionalDescription.visibility = View.GONE
                    tvTextFunctionalDescription.visibility = View.GONE
                    tvMessage.visibility = View.GONE
                }

                "cameraFunctionalDescription" -> {
                    tvFunctionalDescription.visibility = View.GONE
                    tvCameraFunctionalDescription.visibility = View.VISIBLE
                    tvVoiceFunctionalDescription.visibility = View.GONE
                    tvTextFunctionalDescription.visibility = View.GONE
                    tvMessage.visibility = View.GONE
                }

                "voiceFunctionalDescription" -> {
                    tvFunctionalDescription.visibility = View.GONE
                    tvCameraFunctionalDescription.visibility = View.GONE
                    tvVoiceFunctionalDescription.visibility = View.VISIBLE
                    tvTextFunctionalDescription.visibility = View.GONE
                    tvMessage.visibility = View.GONE
                    // 非户主模式时才设置文字说明
                    if (chatActivityConfig != null && !chatActivityConfig!!.isHouseholdModel) {
                        // trimIndent strips the shared leading indentation and the blank first and
                        // last lines. When the config is null or in household mode, the TextView
                        // keeps the text it already holds.
                        tvVoiceFunctionalContent.text = """
                            你可以按住语音按钮说：
                            1005 张三 水表 259吨
                            
                            或分项说明：
                            • 表号 1005
                            • 表名 张三
                            • 水表
                            • 读数 259吨
                        """.trimIndent()
                    }
                }

                "textFunctionalDescription" -> {
                    tvFunctionalDescription.visibility = View.GONE
                    tvCameraFunctionalDescription.visibility = View.GONE
                    tvVoiceFunctionalDescription.visibility = View.GONE
                    tvTextFunctionalDescription.visibility = View.VISIBLE
                    tvMessage.visibility = View.GONE
                    // 非户主模式时才设置文字说明
                    if (chatActivityConfig != null && !chatActivityConfig!!.isHouseholdModel) {
                        // Same rule as the voice panel: the text is replaced only when a config
                        // exists and is not in household mode.
                        tvTextFunctionalContent.text = """
                            输入格式参考：
                            1005 张三 水表 259吨
                            
                            或分项输入：
                            • 表号：1005
                            • 表名：张三
                            • 水表
                            • 读数：259吨
                        """.trimIndent()
                    }
                }

                else -> {
                    // Plain system text: all panels are hidden and the content is shown as is.
                    tvFunctionalDescription.visibility = View.GONE
                    tvCameraFunctionalDescription.visibility = View.GONE
                    tvVoiceFunctionalDescription.visibility = View.GONE
                    tvTextFunctionalDescription.visibility = View.GONE
                    tvMessage.visibility = View.VISIBLE
                    tvMessage.text = message.content
                }
            }

            tvTime.text = message.formattedTime
        }
    }

    // 用户消息ViewHolder
    inner class UserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvSender: TextView = itemView.findViewById(R.id.tvSender4ChatMainMessage)!!
        private val tvMessage: TextView = itemView.findViewById(R.id.tvMessage4ChatMainMessage)!!
        private val tvTime: TextView = itemView.findViewById(R.id.tvTime4ChatMainMessage)!!
        /**
         * These three views are nullable, so the bind still works with a layout that lacks them;
         * every use goes through ?.. failedLinearLayout below is required.
         */
        private val progressBar: ProgressBar? = itemView.findViewById(R.id.progressBar4ChatMainMessage)
        private val tvStatus: TextView? = itemView.findViewById(R.id.tvStatus4ChatMainMessage)
        private val btnRetry: MaterialButton? = itemView.findViewById(R.id.btnRetry4ChatMainMessage)
        private val failedLinearLayout: LinearLayout = itemView.findViewById(R.id.failedStatus4ChatMainMessage)!!

        /**
         * Listeners are set again on every bind so that they capture this message rather than the
         * one a reused holder showed before.
         */
        fun bind(message: ChatMessage) {
            tvSender.text = message.sender
            tvMessage.text = message.content
            tvTime.text = message.formattedTime

            // 长按消息气泡弹出复制菜单
            itemView.setOnLongClickListener { v ->
                showCopyMenu(v, message.content)
                // Returning true marks the long press as consumed, so no click is delivered after
                // it.
                true
            }

            // 处理上传状态
            progressBar?.visibility = if (message.isUploading) View.VISIBLE else View.GONE
            // Both the failed layout and the status text follow isUploadFailed. Setting the text
            // to null when not failed clears any text left by an earlier bind.
            failedLinearLayout.visibility = if (message.isUploadFailed) View.VISIBLE else View.GONE
            tvStatus?.text = if (message.isUploadFailed) "发送失败" else null

            // Set even when the upload has not failed; it can only be tapped while the failed
            // layout is visible.
            btnRetry?.setOnClickListener {
                onRetryUpload(message)
            }

            // 更新进度
            if (message.isUploading) {
                // Progress is written only while uploading; otherwise the bar is hidden and keeps
                // its old value.
                progressBar?.progress = message.uploadProgress
            }
        }

        /**
         * The menu has a single item, and the click listener matches it by title, so the title
         * added here and the one compared below must stay identical.
         */
        private fun showCopyMenu(view: View, text: String) {
            val popupMenu = PopupMenu(view.context, view)
            popupMenu.menu.add("复制")
            popupMenu.setOnMenuItemClickListener { item ->
                if (item.title == "复制") {
                    copyToClipboard(text, view.context)
                    Toast.makeText(view.context, "已复制", Toast.LENGTH_SHORT).show()
                    true
                } else {
                    false
                }
            }
            popupMenu.show()
        }

        private fun copyToClipboard(text: String, context: Context) {
            // The first argument of newPlainText is the clip's label, and the copied text is the
            // raw message content.
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("聊天消息", text)
            clipboard.setPrimaryClip(clip)
        }
    }

    // 系统消息点击功能告知ViewHolder
    inner class SystemPromptViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvMessage: TextView = itemView.findViewById(R.id.tvMessage4ChatMainMessage)!!
        private val tvFunctions: TextView = itemView.findViewById(R.id.tvFunctions4ChatMainMessage)!!
        private val tvTime: TextView = itemView.findViewById(R.id.tvTime4ChatMainMessage)!!

        /**
         * contentExtra["functions"] is read as a comma-separated string. Example: "a,b" becomes "•
         * a" and "• b" on two lines. split does not trim, so "a, b" keeps a leading space before
         * b. A missing key gives empty text, while an empty string still yields a single "• "
         * line.
         */
        fun bind(message: ChatMessage, onFunctionClick: (String) -> Unit) {
            tvMessage.text = message.content

            // 解析功能列表
            val functions = message.contentExtra["functions"]?.toString()?.split(",") ?: emptyList()

            // 将每个功能格式化为独立的行
            val formattedFunctions = functions.joinToString("\n") { function ->
                "• $function"
            }
            tvFunctions.text = formattedFunctions

            // 设置点击事件
            tvFunctions.setOnClickListener {
                // Whichever line is tapped, the callback gets the fixed key "functions_list", not
                // the tapped function.
                onFunctionClick("functions_list")
            }

            tvTime.text = message.formattedTime
        }
    }

    // 系统消息需要初始化仪表ViewHolder
    inner class SystemInitMeterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvMessage: TextView = itemView.findViewById(R.id.tvMessage4ChatMainMessage)!!
        private val tvFileCount: TextView = itemView.findViewById(R.id.tvFileCount4ChatMainMessage)!!
        private val btnConfirm: MaterialButton = itemView.findViewById(R.id.btnConfirm4ChatMainMessage)!!
        private val tvTime: TextView = itemView.findViewById(R.id.tvTime4ChatMainMessage)!!
        private val processingContainer: LinearLayout = itemView.findViewById(R.id.processingContainer4ChatMainMessage)!!
        private val progressBar: ProgressBar = itemView.findViewById(R.id.progressBar4ChatMainMessage)!!
        val tvTimer: TextView = itemView.findViewById(R.id.tvTimer4ChatMainMessage)!!

        /**
         * One timer per holder. It is cancelled at the start of every bind, on recycle and in the
         * success and failed states, and restarted only by the dealing state.
         */
        private var countdownTimer: CountDownTimer? = null
        private var currentMessageId: Long? = null

        /**
         * message.content holds a status constant that picks one of four view states. Content that
         * matches none of the constants changes only the time text, leaving the other views as the
         * previous bind set them.
         */
        fun bind(message: ChatMessage, onConfirmFiles: (ChatMessage) -> Unit) {
            currentMessageId = message.id
            // The old countdown is stopped before any state is drawn, so a reused holder never
            // keeps counting for its previous message.
            countdownTimer?.cancel()

            val sysStatus = message.content

            tvTime.text = message.formattedTime

            when (sysStatus) {
                SysUserMessageConstant.MSG_CONTENT_MSG_INIT_DATA_RECEIVED -> {
                    showReceivedState()
                }

                SysUserMessageConstant.MSG_CONTENT_MSG_INIT_DATA_DEALING -> {
                    showDealingState(message)
                }

                SysUserMessageConstant.MSG_CONTENT_MSG_INIT_DATA_COMPLETE -> {
                    showCompleteState()
                }

                SysUserMessageConstant.MSG_CONTENT_MSG_INIT_DATA_SUCCESS -> {
                    showSuccessState(message, onConfirmFiles)
                }

                SysUserMessageConstant.MSG_CONTENT_MSG_INIT_DATA_FAILED_SYSTEM_ERROR,
                SysUserMessageConstant.MSG_CONTENT_MSG_INIT_DATA_FAILED_NOT_FOUND_INFORMATION,
                SysUserMessageConstant.MSG_CONTENT_MSG_INIT_DATA_FAILED_NOT_IDENTIFIED_CONTENT -> {
                    showFailedState(message, sysStatus)
                }
            }
        }

        private fun showReceivedState() {
            tvMessage.text = "已收到消息，正在等待处理..."
            tvFileCount.visibility = View.GONE
            btnConfirm.visibility = View.GONE
            processingContainer.visibility = View.GONE
            progressBar.visibility = View.GONE
            tvTimer.visibility = View.GONE
        }

        /**
         * The countdown always restarts from the full three minutes on each bind, not from when
         * the message arrived. A row that scrolls off and back therefore starts again at 03:00.
         */
        private fun showDealingState(message: ChatMessage) {
            tvMessage.text = "正在处理中，请稍候..."
            tvFileCount.visibility = View.GONE
            btnConfirm.visibility = View.GONE
            processingContainer.visibility = View.VISIBLE
            progressBar.visibility = View.VISIBLE

            // 计算过期时间（3分钟）
            val expireTime = 3 * 60 * 1000L

            // 开始倒计时
            startCountdownTimer(expireTime) { millisUntilFinished ->
                val minutes = (millisUntilFinished / 1000) / 60
                val seconds = (millisUntilFinished / 1000) % 60
                // Example: 125000 ms left gives 125 seconds, so 2 minutes and 5 seconds, shown as
                // 02:05.
                tvTimer.text = String.format("%02d:%02d", minutes, seconds)
            }
            tvTimer.visibility = View.VISIBLE
        }

        /**
         * The timer was already cancelled at the top of bind, so hiding tvTimer is all this state
         * needs for it.
         */
        private fun showCompleteState() {
            tvMessage.text = "处理完成，即将返回结果..."
            tvFileCount.visibility = View.GONE
            btnConfirm.visibility = View.GONE
            processingContainer.visibility = View.VISIBLE
            progressBar.visibility = View.VISIBLE
            tvTimer.visibility = View.GONE
        }

        /**
         * One listener instance per holder, handed to every dialog this holder opens. Its refresh
         * targets this holder's bindingAdapterPosition at the time the post runs.
         */
        private val onProfileConfirmListener = object : UserProfileConfirmDialog.OnProfileConfirmListener {
            override fun onConfirmSubmit(
                systemUserMessageId: Long,
                isHousehold: Boolean,
                formData: List<Any>
            ) {
                // Expects at least one entry and submits only the first one, cast to
                // HouseholdAddVo.
                val householdAddVo = formData[0] as HouseholdAddVo
                val enterpriseId = MyApplication.getEnterpriseIdOrNull()
                // Without an enterprise id, neither submit runs, but the row refresh below is
                // still posted.
                if (enterpriseId != null) {
                    // isHousehold selects a household record; otherwise the same form is turned
                    // into a meter record.
                    if (isHousehold) {
                        submitHouseholdAddForm(householdAddVo, enterpriseId)
                    } else {
                        submitMeterAddForm(householdAddVo, enterpriseId)
                    }
                }
                // 刷新列表，如果时间在有效期内，就 刷新当前可视区域。
                Handler(Looper.getMainLooper()).post {
                    // This runs from a main-looper post, so bindingAdapterPosition is read when
                    // the post runs, not when the dialog calls back. The second argument is a
                    // count, so only this row is refreshed. The payload passes 10 as confirmSize,
                    // so updateConfirmCount shows "all confirmed" for a meterSize of 10 or less.
                    notifyItemRangeChanged(
                        bindingAdapterPosition,
                        1,
                        PAYLOAD_CONFIRM_COUNT to 10
                    )
                }
            }

            // Cancelling only logs; the row is left unchanged.
            override fun onSystemUserMessageCancel(systemUserMessageId: Long) {
                LogUtils.d(TAG, "用户取消档案确认，systemUserMessageId = $systemUserMessageId")
            }

            override fun onSystemUserMessageFinish(systemUserMessageId: Long) {
                LogUtils.d(TAG, "用户完成档案确认，systemUserMessageId = $systemUserMessageId")
                Handler(Looper.getMainLooper()).post {
                    // Posts the same forced count of 10 as onConfirmSubmit, on the main looper, so
                    // it runs after the dialog callback has returned.
                    this@ChatMessageAdapter.notifyItemChanged(bindingAdapterPosition, PAYLOAD_CONFIRM_COUNT to 10)
                }
            }
        }

        /**
         * Created once per holder and attached once. It reads the message from the button's tag,
         * so it always acts on the message from the latest success bind, not on one captured when
         * the listener was built.
         */
        private val onClickListener4ConfirmButton: View.OnClickListener = View.OnClickListener { v ->
            // 直接点击进入确认后台，列出确认列表。
            val message = v.tag as ChatMessage
            // Values are read through toString and toIntOrNull, so a missing or non-numeric
            // meterSize reads as 0 and gives the dialog an empty list.
            val meterSize = (message.contentExtra["meterSize"]?.toString()?.toIntOrNull() ?: 0)
            val confirmSize = (message.contentExtra["confirmSize"]?.toString()?.toIntOrNull() ?: 0)
            val formDataList = mutableListOf<Any>()
            if (meterSize > 0) {
                // A meterList that is missing or not a List counts as empty. filterIsInstance
                // below drops any entry that is not a HouseholdAddVo.
                formDataList.addAll((message.contentExtra["meterList"] as? List<Any>) ?: emptyList())
            }
            // Uses the constructor activity's fragment manager, not the one stored by
            // attachActivity.
            val fragmentManager = this@ChatMessageAdapter.activity.supportFragmentManager

            // With no chatActivityConfig, the dialog opens in non-household mode.
            UserProfileConfirmDialogUtil.showProfileConfirmDialog(
                fragmentManager,
                message.id,
                this@ChatMessageAdapter.chatActivityConfig?.isHouseholdModel ?: false,
                formDataList.filterIsInstance<HouseholdAddVo>(),
                onProfileConfirmListener
            )
        }

        @SuppressLint("SetTextI18n")
        private fun showSuccessState(message: ChatMessage, onConfirmFiles: (ChatMessage) -> Unit) {
            tvMessage.text = "已识别到您上传的档案信息"
            // Both an Int 3 and the string "3" read as 3 here, and a missing or non-numeric value
            // reads as 0.
            var meterSize = (message.contentExtra["meterSize"]?.toString()?.toIntOrNull() ?: 0)
            var confirmSize = (message.contentExtra["confirmSize"]?.toString()?.toIntOrNull() ?: 0)
            // Three outcomes. Example: meterSize 5 with confirmSize 5 shows "all confirmed" and a
            // view button. Any other pair with meterSize above 0, such as 5 and 2, shows the count
            // and a confirm button. meterSize 0 hides both the message and the button.
            tvFileCount.text = if (meterSize > 0) {
                if (meterSize == confirmSize) {
                    tvMessage.visibility = View.VISIBLE
                    btnConfirm.text = "去查看档案"
                    btnConfirm.visibility = View.VISIBLE
                    btnConfirm.icon = ContextCompat.getDrawable(this.itemView.context, R.drawable.ic_check_circle)
                    "识别到 $meterSize 个档案，已全部确认"
                } else {
                    tvMessage.visibility = View.VISIBLE
                    btnConfirm.text = "去确认档案"
                    btnConfirm.visibility = View.VISIBLE
                    btnConfirm.icon = ContextCompat.getDrawable(this.itemView.context, R.drawable.ic_check_wait_circle)
                    "识别到 $meterSize 个档案，确认 $confirmSize 个档案"
                }
            } else {
                // The other branches set tvMessage back to VISIBLE, because a reused holder may
                // still have it hidden from a zero-result message.
                tvMessage.visibility = View.GONE
                btnConfirm.visibility = View.GONE
                "没有识别到档案信息"
            }
            tvFileCount.visibility = View.VISIBLE

            // 保存message到view的tag中
            btnConfirm.tag = message

            // 只在尚未设置监听时设置点击事件
            if (!btnConfirm.hasOnClickListeners()) {
                // Attaching once is enough, because the listener reads the message from the tag,
                // which each success bind overwrites.
                btnConfirm.setOnClickListener(onClickListener4ConfirmButton)
            }

            processingContainer.visibility = View.GONE
            progressBar.visibility = View.GONE
            tvTimer.visibility = View.GONE
            // Cancelled again so that no countdown from a dealing state can reach onFinish and
            // overwrite this result.
            countdownTimer?.cancel()
        }

        /**
         * 支持 部分Bind 时，动态更新按钮数量。
         */
        @SuppressLint("SetTextI18n")
        fun updateConfirmCount(confirmSize: Int) {
            // meterSize comes from the list item at this holder's position, and the confirmed
            // count comes from the payload. Only text and icon change, so the button must already
            // be visible from a success bind. Example: meterSize 12 with a payload of 10 shows "12
            // recognized, 10 confirmed" and keeps the confirm button.
            val message: ChatMessage = this@ChatMessageAdapter.getItem(this.bindingAdapterPosition)
            var meterSize = (message.contentExtra["meterSize"]?.toString()?.toIntOrNull() ?: 0)
            if (confirmSize >= meterSize) {
                tvFileCount.text = "识别到 $meterSize 个档案，已全部确认"
                btnConfirm.text = "去查看档案"
                btnConfirm.icon = ContextCompat.getDrawable(this.itemView.context, R.drawable.ic_check_circle)
            } else {
                tvFileCount.text = "识别到 $meterSize 个档案，已确认 $confirmSize 个档案"
                btnConfirm.text = "去确认档案"
                btnConfirm.icon = ContextCompat.getDrawable(this.itemView.context, R.drawable.ic_check_wait_circle)
            }
        }

        /**
         * Each of the three failure constants picks its own message. All progress, count and
         * button views are then hidden and the timer is stopped.
         */
        @SuppressLint("SetTextI18n")
        private fun showFailedState(message: ChatMessage, sysStatus: String) {
            // 根据不同的失败状态显示不同的消息
            when (sysStatus) {
                SysUserMessageConstant.MSG_CONTENT_MSG_INIT_DATA_FAILED_SYSTEM_ERROR -> {
                    tvMessage.text = "系统错误，请联系客服或者稍后再试"
                }

                SysUserMessageConstant.MSG_CONTENT_MSG_INIT_DATA_FAILED_NOT_FOUND_INFORMATION -> {
                    tvMessage.text = "没有找到仪表档案，请发送有效的档案信息"
                }

                SysUserMessageConstant.MSG_CONTENT_MSG_INIT_DATA_FAILED_NOT_IDENTIFIED_CONTENT -> {
                    tvMessage.text = "没有识别到内容，请发送有效的档案信息"
                }
            }

            tvFileCount.visibility = View.GONE
            btnConfirm.visibility = View.GONE
            processingContainer.visibility = View.GONE
            progressBar.visibility = View.GONE
            tvTimer.visibility = View.GONE
            countdownTimer?.cancel()
        }

        /**
         * Cancels any earlier timer so that only one runs per holder. Ticks come once per second
         * on the looper of the thread that created the timer.
         */
        private fun startCountdownTimer(totalMillis: Long, onTick: (Long) -> Unit) {
            countdownTimer?.cancel()

            countdownTimer = object : CountDownTimer(totalMillis, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    onTick.invoke(millisUntilFinished)
                }

                // onFinish writes to this holder's views whatever message it now shows, which is
                // why bind and onViewRecycled cancel the timer first.
                override fun onFinish() {
                    // 倒计时结束后过期，显示提示信息
                    tvMessage.text = "处理时间过长，请重新上传档案"
                    tvFileCount.visibility = View.GONE
                    btnConfirm.visibility = View.GONE
                    processingContainer.visibility = View.GONE
                    progressBar.visibility = View.GONE
                    tvTimer.visibility = View.GONE
                }
            }.start()
        }

        /**
         * Called by the adapter's onViewRecycled. Clearing the timer here keeps a recycled row
         * from changing text three minutes later.
         */
        fun onViewRecycled() {
            // 清理资源，避免内存泄漏
            countdownTimer?.cancel()
            currentMessageId = null
        }

        /**
         * 提交户主新增表单
         *
         * @param householdAddVo
         */
        fun submitHouseholdAddForm(
            householdAddVo: HouseholdAddVo,
            enterpriseId: Long
        ) {
            // Mutates the passed form in place before handing it to MyAppData.
            householdAddVo.enterpriseId = enterpriseId

            // 抄表1
            var nowYearMonth = DateUtils.getDateByYyyyMmDd(DateUtils.getNowDate())
            // Only reading slots that have a value are adjusted; slots 2 and 3 below follow the
            // same rules. A cycle month that is set and not after today is kept, and its display
            // text is filled only when null or empty. A missing or future cycle month is replaced,
            // together with its display text, by the date from DateUtils.getLastDate.
            if (householdAddVo.meterValue1 != null) {
                if (householdAddVo.cycleMonth1 != null && nowYearMonth >= householdAddVo.cycleMonth1!!) {
                    if (householdAddVo.cycleDisplayMonth1 != null) {
                        // A display text that is already non-empty is kept as is, even if it was
                        // formatted from a different month.
                        if (householdAddVo.cycleDisplayMonth1!!.isEmpty()) {
                            householdAddVo.cycleDisplayMonth1 = DateUtils.formatByYmdWithNyr(householdAddVo.cycleMonth1)
                        }
                    } else {
                        householdAddVo.cycleDisplayMonth1 = DateUtils.formatByYmdWithNyr(householdAddVo.cycleMonth1)
                    }
                } else {
                    val lastYearMonth = DateUtils.getDateByYyyyMmDd(DateUtils.getLastDate())
                    householdAddVo.cycleMonth1 = lastYearMonth
                    householdAddVo.cycleDisplayMonth1 = DateUtils.formatByYmdWithNyr(lastYearMonth)
                }
            }
            // 抄表2
            if (householdAddVo.meterValue2 != null) {
                // Slot 2 gets the same cycle-month checks as slot 1.
                if (householdAddVo.cycleMonth2 != null && nowYearMonth >= householdAddVo.cycleMonth2!!) {
                    if (householdAddVo.cycleDisplayMonth2 != null) {
                        if (householdAddVo.cycleDisplayMonth2!!.isEmpty()) {
                            householdAddVo.cycleDisplayMonth2 = DateUtils.formatByYmdWithNyr(householdAddVo.cycleMonth2)
                        }
                    } else {
                        householdAddVo.cycleDisplayMonth2 = DateUtils.formatByYmdWithNyr(householdAddVo.cycleMonth2)
                    }
                } else {
                    val lastYearMonth = DateUtils.getDateByYyyyMmDd(DateUtils.getLastDate())
                    householdAddVo.cycleMonth2 = lastYearMonth
                    householdAddVo.cycleDisplayMonth2 = DateUtils.formatByYmdWithNyr(lastYearMonth)
                }
            }
            // 抄表3
            if (householdAddVo.meterValue3 != null) {
                // Slot 3 gets the same cycle-month checks as slot 1.
                if (householdAddVo.cycleMonth3 != null && nowYearMonth >= householdAddVo.cycleMonth3!!) {
                    if (householdAddVo.cycleDisplayMonth3 != null) {
                        if (householdAddVo.cycleDisplayMonth3!!.isEmpty()) {
                            householdAddVo.cycleDisplayMonth3 = DateUtils.formatByYmdWithNyr(householdAddVo.cycleMonth3)
                        }
                    } else {
                        householdAddVo.cycleDisplayMonth3 = DateUtils.formatByYmdWithNyr(householdAddVo.cycleMonth3)
                    }
                } else {
                    val lastYearMonth = DateUtils.getDateByYyyyMmDd(DateUtils.getLastDate())
                    householdAddVo.cycleMonth3 = lastYearMonth
                    householdAddVo.cycleDisplayMonth3 = DateUtils.formatByYmdWithNyr(lastYearMonth)
                }
            }
            // Every household submitted from this path gets meterCategory 1.
            householdAddVo.meterCategory = "1".toInt()

            // The result of the add is not checked here; the caller refreshes the row regardless.
            MyAppData.getInstance().addHousehold(householdAddVo)
        }

        /**
         * 提交表具新增表单
         *
         * @param householdAddVo
         */
        fun submitMeterAddForm(
            householdAddVo: HouseholdAddVo,
            enterpriseId: Long
        ) {
            var meterChargeType: Int? = null
            val meterVo = MeterFormVo()
            val householdNumber = householdAddVo.householdNumber
            val householdName = householdAddVo.householdName
            var meterValue: BigDecimal = BigDecimal.ZERO
            var meterCycleMonth = ""
            var meterLocation = ""
            var meterReadIndex = ""
            var meterLossRatio = ""
            var meterPrepareAmount: String =""
            var meterPrepareMoney: String =""

            // The first slot with any field filled wins, and later slots are ignored. Example:
            // slot 1 empty and only meterLossRatio2 set gives metricsWaySource 2. A form with
            // every slot empty falls to the final else with source 1 and all defaults.
            var metricsWaySource: Int
            // 抄表1
            if (householdAddVo.meterValue1 != null || householdAddVo.cycleMonth1 != null
                || StringUtils.isNotEmpty(householdAddVo.meterLocation1) || StringUtils.isNotEmpty(householdAddVo.meterReadIndex1) || StringUtils.isNotEmpty(
                    householdAddVo.meterLossRatio1
                )
                || householdAddVo.meterChargeType1 != null || StringUtils.isNotEmpty(
                    householdAddVo.meterPrepareAmount1
                ) || StringUtils.isNotEmpty(householdAddVo.meterPrepareMoney1)
            ) {
                // meterValue stays ZERO when the chosen slot has no reading.
                householdAddVo.meterValue1?.let { meterValue = it }
                // The cycle month is taken only when a display month exists; a null display month
                // leaves it empty even if cycleMonth1 is set. The formatted string is parsed back
                // in the cycle step below.
                meterCycleMonth =
                    if (householdAddVo.cycleDisplayMonth1 == null) "" else DateUtils.formatDateByYyyyMmDd(
                        householdAddVo.cycleMonth1
                    )
                // Null fields become "", so the isNotEmpty checks later leave the corresponding
                // MeterFormVo fields untouched.
                meterLocation = if (householdAddVo.meterLocation1 == null) "" else householdAddVo.meterLocation1!!
                meterReadIndex = if (householdAddVo.meterReadIndex1 == null) "" else householdAddVo.meterReadIndex1!!
                meterLossRatio = if (householdAddVo.meterLossRatio1 == null) "" else householdAddVo.meterLossRatio1!!
                meterChargeType = householdAddVo.meterChargeType1
                meterPrepareAmount =
                    if (householdAddVo.meterPrepareAmount1 == null) "" else householdAddVo.meterPrepareAmount1!!
                meterPrepareMoney =
                    if (householdAddVo.meterPrepareMoney1 == null) "" else householdAddVo.meterPrepareMoney1!!

                metricsWaySource = 1
            } else if (householdAddVo.meterValue2 != null || householdAddVo.cycleMonth2 != null
                || StringUtils.isNotEmpty(householdAddVo.meterLocation2) || StringUtils.isNotEmpty(householdAddVo.meterReadIndex2) || StringUtils.isNotEmpty(
                    householdAddVo.meterLossRatio2
                )
                || householdAddVo.meterChargeType2 != null || StringUtils.isNotEmpty(
                    householdAddVo.meterPrepareAmount2
                ) || StringUtils.isNotEmpty(householdAddVo.meterPrepareMoney2)
            ) {
                householdAddVo.meterValue2?.let { meterValue = it }
                meterCycleMonth =
                    if (householdAddVo.cycleDisplayMonth2 == null) "" else DateUtils.formatDateByYyyyMmDd(
                        householdAddVo.cycleMonth2
                    )
                meterLocation = if (householdAddVo.meterLocation2 == null) "" else householdAddVo.meterLocation2!!
                meterReadIndex = if (householdAddVo.meterReadIndex2 == null) "" else householdAddVo.meterReadIndex2!!
                meterLossRatio = if (householdAddVo.meterLossRatio2 == null) "" else householdAddVo.meterLossRatio2!!
                meterChargeType = householdAddVo.meterChargeType2
                meterPrepareAmount =
                    if (householdAddVo.meterPrepareAmount2 == null) "" else householdAddVo.meterPrepareAmount2!!
                meterPrepareMoney =
                    if (householdAddVo.meterPrepareMoney2 == null) "" else householdAddVo.meterPrepareMoney2!!

                metricsWaySource = 2
            } else if (householdAddVo.meterValue3 != null || householdAddVo.cycleMonth3 != null
                || StringUtils.isNotEmpty(householdAddVo.meterLocation3) || StringUtils.isNotEmpty(householdAddVo.meterReadIndex3) || StringUtils.isNotEmpty(
                    householdAddVo.meterLossRatio3
                )
                || householdAddVo.meterChargeType3 != null || StringUtils.isNotEmpty(
                    householdAddVo.meterPrepareAmount3
                ) || StringUtils.isNotEmpty(householdAddVo.meterPrepareMoney3)
            ) {
                householdAddVo.meterValue3?.let { meterValue = it }
                meterCycleMonth =
                    if (householdAddVo.cycleDisplayMonth3 == null) "" else DateUtils.formatDateByYyyyMmDd(
                        householdAddVo.cycleMonth3
                    )
                meterLocation = if (householdAddVo.meterLocation3 == null) "" else householdAddVo.meterLocation3!!
                meterReadIndex = if (householdAddVo.meterReadIndex3 == null) "" else householdAddVo.meterReadIndex3!!
                meterLossRatio = if (householdAddVo.meterLossRatio3 == null) "" else householdAddVo.meterLossRatio3!!
                meterChargeType = householdAddVo.meterChargeType3
                meterPrepareAmount =
                    if (householdAddVo.meterPrepareAmount3 == null) "" else householdAddVo.meterPrepareAmount3!!
                meterPrepareMoney =
                    if (householdAddVo.meterPrepareMoney3 == null) "" else householdAddVo.meterPrepareMoney3!!

                metricsWaySource = 3
            } else {
                // No slot has data, so every local keeps its default and the meter is created as
                // type 1.
                metricsWaySource = 1
            }
            // 设置抄表周期
            try {
                // A non-empty cycle string is parsed back to a date; an empty one takes the date
                // from DateUtils.getLastDate. Any parse failure leaves cycleMonth unset, and the
                // check below then fills it.
                if (StringUtils.isNotEmpty(meterCycleMonth)) {
                    val displayDate = DateUtils.getDateByYyyyMmDd(meterCycleMonth)
                    meterVo.cycleMonth = displayDate
                    meterVo.cycleDisplayMonth = DateUtils.formatByYmdWithNyr(displayDate)
                } else {
                    val displayDate = DateUtils.getDateByYyyyMmDd(DateUtils.getLastDate())
                    meterVo.cycleMonth = displayDate
                    meterVo.cycleDisplayMonth = DateUtils.formatByYmdWithNyr(displayDate)
                }
            } catch (e: Exception) {
                // ignored.
            }
            // Example: a parsed cycle month later than the current date, or one left null by a
            // failed parse, is replaced by the getLastDate value.
            val nowYearMonth = DateUtils.getDateByYyyyMmDd(DateUtils.getNowDate())
            // 抄表周期为空或大于当前时间，则改用上期日期
            if (meterVo.cycleMonth == null || nowYearMonth < meterVo.cycleMonth!!) {
                val displayDateLast = DateUtils.getDateByYyyyMmDd(DateUtils.getLastDate())
                meterVo.cycleMonth = displayDateLast
                meterVo.cycleDisplayMonth = DateUtils.formatByYmdWithNyr(displayDateLast)
            }
            // Without a default household for the enterprise, householdId falls back to 1.
            val household =
                HouseholdDaoManager.getInstance().getDefaultHousehold(enterpriseId)
            val meterList = MeterDaoManager.getInstance()
                .queryParentMeterList(enterpriseId, metricsWaySource)
            // The first parent meter of the same type becomes the parent; with no parent meters
            // the id falls back to 1.
            val parentId = if (meterList.isNotEmpty()) meterList[0].meterId else 1L
            val houseId = household?.householdId ?: 1L
            meterVo.householdId = houseId
            meterVo.parentId = parentId
            // meterType equals the slot number (1 to 3) that supplied the data.
            meterVo.meterType = metricsWaySource
            // The household number and name from the form become the meter's code and name.
            meterVo.meterCode = householdNumber
            meterVo.meterName = householdName
            meterVo.meterValue = meterValue
            meterVo.meterCategory = "1".toInt()
            // Optional fields are set only when non-empty, so MeterFormVo keeps its own defaults
            // otherwise.
            if (StringUtils.isNotEmpty(meterLocation)) {
                meterVo.location = meterLocation
            }
            if (StringUtils.isNotEmpty(meterReadIndex)) {
                meterVo.readIndex = meterReadIndex
            }
            if (StringUtils.isNotEmpty(meterLossRatio)) {
                meterVo.lossRatio = meterLossRatio
            }
            if (meterChargeType != null) {
                meterVo.chargeType = meterChargeType
            }
            if (StringUtils.isNotEmpty(meterPrepareAmount)) {
                meterVo.meterPrepareAmount = meterPrepareAmount
            }
            if (StringUtils.isNotEmpty(meterPrepareMoney)) {
                meterVo.meterPrepareMoney = meterPrepareMoney
            }
            meterVo.bindQrcode = "" // 绑定二维码

            // Hands the finished meter and the enterprise id to MyAppData; no result is checked
            // here.
            MyAppData.getInstance().addMeter(meterVo, enterpriseId)
        }
    }

    // ImageMessageViewHolder
    inner class ImageMessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val imageView: ImageView = itemView.findViewById(R.id.ivImage4ChatMainMessage)!!
        private val progressBar: ProgressBar = itemView.findViewById(R.id.progressBar4ChatMainMessage)!!
        private val tvTime: TextView = itemView.findViewById(R.id.tvTime4ChatMainMessage)!!

        private val retryLinearLayout: LinearLayout = itemView.findViewById(R.id.failedOverlay4ChatMainMessage)!!
        private val tvStatus: TextView = itemView.findViewById(R.id.tvStatus4ChatMainMessage)!!
        private val btnRetry: MaterialButton = itemView.findViewById(R.id.btnRetry4ChatMainMessage)!!

        /**
         * Any URL that starts with "http", which includes https, is loaded remotely; anything else
         * is treated as a local file path. A null imageUrl skips loading, so the ImageView keeps
         * whatever it last showed.
         */
        fun bind(
            message: ChatMessage,
            onImageClick: (String) -> Unit,
            onRetryUpload: (ChatMessage) -> Unit
        ) {
            // 使用 Glide 加载图片（网络地址或本地文件）
            message.imageUrl?.let { url ->
                if (url.startsWith("http")) {
                    Glide.with(itemView.context)
                        .load(url)
                        .placeholder(R.drawable.ic_image_placeholder)
                        .into(imageView)
                } else {
                    Glide.with(itemView.context)
                        .load(Uri.fromFile(File(url)))
                        .placeholder(R.drawable.ic_image_placeholder)
                        .into(imageView)
                }
            }

            // Set on every bind so the click reports this message's URL; nothing is reported when
            // imageUrl is null.
            imageView.setOnClickListener {
                message.imageUrl?.let { url ->
                    onImageClick(url)
                }
            }

            // 处理上传状态
            progressBar.visibility = if (message.isUploading) View.VISIBLE else View.GONE
            retryLinearLayout.visibility = if (message.isUploadFailed) View.VISIBLE else View.GONE
            // Cleared to an empty string when not failed, so a reused holder shows no stale
            // failure text.
            tvStatus.text = if (message.isUploadFailed) "发送失败" else ""

            if (message.isUploading) {
                // Progress is written only during upload; otherwise the bar is hidden.
                progressBar.progress = message.uploadProgress
            }

            // Rebound on every bind to capture the current message; it can only be tapped while
            // the failed overlay is visible.
            btnRetry.setOnClickListener {
                onRetryUpload(message)
            }

            // The time text is set last and does not depend on upload state.
            tvTime.text = message.formattedTime
        }
    }

    // 音频消息ViewHolder
    inner class AudioMessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val failedLayout: LinearLayout = itemView.findViewById(R.id.failedStatus4ChatMainMessage)!!
        private val tvStatus: TextView = itemView.findViewById(R.id.tvStatus4ChatMainMessage)!!
        private val btnRetry: MaterialButton = itemView.findViewById(R.id.btnRetry4ChatMainMessage)!!
        private val audioPlayButton: MaterialButton = itemView.findViewById(R.id.btnPlay4ChatMainMessage)!!
        private val audioDurationText: TextView = itemView.findViewById(R.id.tvDuration4ChatMainMessage)!!

        /**
         * Copy of the message's duration in seconds, kept so that restoreDurationText can run from
         * partial updates, which carry no message.
         */
        private var audioDurationSeconds4ViewHolder: Int = 0

        /**
         * Id of the bound message, compared with the adapter's currentPlayingAudioId by both the
         * click handler and the icon updates.
         */
        private var audioMessageId4ViewHolder: Long? = null

        /**
         * 初始化绑定
         */
        fun bind(
            message: ChatMessage,
            onAudioPlay: (ChatMessage) -> Unit,
            onRetryUpload: (ChatMessage) -> Unit
        ) {
            // Both fields are refreshed before any view update, because the icon helpers compare
            // against them.
            this.audioMessageId4ViewHolder = message.id
            this.audioDurationSeconds4ViewHolder = message.audioDuration

            // 显示初始时长
            updateDurationText(message, false)

            // A null isPlaying makes the icon follow the adapter's shared flag.
            updatePlayButtonIcon(message, null)

            // 处理上传状态
            if (message.isUploadFailed) {
                // The retry listener is set only for failed uploads; otherwise the layout holding
                // the button is hidden.
                failedLayout.visibility = View.VISIBLE
                tvStatus.text = "上传失败"
                btnRetry.setOnClickListener {
                    onRetryUpload(message)
                }
            } else {
                failedLayout.visibility = View.GONE
            }

            // The time view is looked up on each bind rather than cached in a field.
            itemView.findViewById<TextView>(R.id.tvTime4ChatMainMessage)!!.text =
                message.formattedTime

            // 播放按钮点击
            audioPlayButton.setOnClickListener {
                // Tapping the current, playing row sends a copy whose content is prefixed with
                // "pause:", so the receiver has to check that prefix to tell a pause from a play.
                if (audioMessageId4ViewHolder == currentPlayingAudioId && isPlaying) {
                    onAudioPlay(message.copy(content = "pause:${message.content}"))
                } else {
                    val previousPosition = getAudioMessagePosition(currentPlayingAudioId)
                    // The current id is set at the tap, before the player reports. Example: A is
                    // playing and B is tapped; A's row gets a play-state payload and now sees
                    // itself as not current, so it shows play and restores its duration. When
                    // updatePlayingState(B, true) follows, the old and new positions are both B's,
                    // so only B is refreshed.
                    currentPlayingAudioId = message.id
                    // Skips the tapped row itself, and rows no longer in the list (position -1).
                    if (previousPosition != -1 && previousPosition != bindingAdapterPosition) {
                        notifyItemChanged(previousPosition, PAYLOAD_PLAY_STATE)
                    }
                    onAudioPlay(message)
                }
            }
        }

        /**
         * 部分更新时 - 只更新播放状态
         */
        fun updatePlayState(isPlaying: Boolean) {
            // 更新播放按钮图标
            updatePlayButtonIcon(isPlaying)
        }

        /**
         * 部分更新时 - 只更新播放进度和时长
         */
        fun updateProgressAndDuration(position: Int, duration: Int) {
            // Shows elapsed time, not time left; duration serves only as a guard. Example: a
            // position of 65400 ms gives 65 seconds, shown as 01:05.
            if (duration > 0) {
                // 更新时长信息
                val totalSeconds = position / 1000
                audioDurationText.text = formatDuration(totalSeconds)
            }
        }

        /**
         * 恢复时长文本（播放停止时调用）
         */
        fun restoreDurationText() {
            // 恢复显示原始时长
            audioDurationText.text = formatDuration(audioDurationSeconds4ViewHolder)
        }

        /**
         * Shows elapsed seconds from the shared currentPosition only when asked for the playing
         * state and this message is current; otherwise it shows the message's total audioDuration.
         */
        private fun updateDurationText(message: ChatMessage, isPlaying: Boolean) {
            val duration = message.audioDuration

            if (isPlaying && currentPlayingAudioId == message.id) {
                // 正在播放时更新已播放时长
                val currentSeconds = currentPosition / 1000
                audioDurationText.text = formatDuration(currentSeconds)
            } else {
                // 非播放状态显示总时长
                audioDurationText.text = formatDuration(duration)
            }
        }

        /**
         * A row counts as current when either the given message or the holder's stored id matches
         * currentPlayingAudioId. An explicit isPlaying argument takes precedence over the
         * adapter's flag.
         */
        private fun updatePlayButtonIcon(message: ChatMessage?, isPlaying: Boolean?) {
            // 仅当前音频按播放状态显示暂停图标
            val playing = if (message?.id == currentPlayingAudioId ||
                audioMessageId4ViewHolder == currentPlayingAudioId) {
                isPlaying ?: this@ChatMessageAdapter.isPlaying
            } else {
                false
            }

            audioPlayButton.setIconResource(
                if (playing) R.drawable.ic_pause else R.drawable.ic_play
            )
        }

        /**
         * Used by partial updates, which carry no message. When this row is not current or has
         * stopped, the total duration replaces the elapsed time.
         */
        private fun updatePlayButtonIcon(isPlaying: Boolean) {
            // Example: on a pause payload for the current row, isPlaying is false, so the icon
            // turns to play and the total duration replaces the elapsed time.
            val isCurrentAudio = (audioMessageId4ViewHolder == currentPlayingAudioId)

            audioPlayButton.setIconResource(
                if (isCurrentAudio && isPlaying) R.drawable.ic_pause else R.drawable.ic_play
            )

            // 如果播放停止，恢复显示时长
            if (!isCurrentAudio || !isPlaying) {
                restoreDurationText()
            }
        }
    }
}

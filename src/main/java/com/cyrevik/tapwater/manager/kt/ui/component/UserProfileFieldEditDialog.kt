package com.cyrevik.tapwater.manager.kt.ui.component

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.cyrevik.tapwater.manager.R

/**
 * 通用的单字段编辑弹窗
 * 功能：
 * 1. 支持多种输入类型（文本、数字等）
 * 2. 可配置标题、提示语、字段名
 * 3. 支持复制、粘贴、清空、撤销等操作
 * 4. 通过回调返回结果
 */
class UserProfileFieldEditDialog : DialogFragment() {

    interface OnDialogActionListener {
        fun onConfirm(fieldName: String, newValue: String) // 返回字段名和新值
        fun onCancel()
    }

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_HINT = "hint"
        private const val ARG_FIELD_NAME = "field_name"
        private const val ARG_INITIAL_VALUE = "initial_value"
        private const val ARG_INPUT_TYPE = "input_type"
        private const val ARG_MAX_LINES = "max_lines"
        private const val ARG_CONFIRM_ENABLED = "confirm_enabled"
        private const val TAG = "tw_EditActionDialog"

        fun newInstance(
            title: String,
            hint: String = "请输入内容",
            fieldName: String,
            initialValue: String = "",
            inputType: Int = InputType.TYPE_CLASS_TEXT,
            maxLines: Int = 3,
            confirmEnabled: Boolean = true
        ) = UserProfileFieldEditDialog().apply {
            // Every option goes into the arguments Bundle, so a recreated fragment can rebuild the
            // same dialog.
            arguments = Bundle().apply {
                putString(ARG_TITLE, title)
                putString(ARG_HINT, hint)
                putString(ARG_FIELD_NAME, fieldName)
                putString(ARG_INITIAL_VALUE, initialValue)
                putInt(ARG_INPUT_TYPE, inputType)
                putInt(ARG_MAX_LINES, maxLines)
                putBoolean(ARG_CONFIRM_ENABLED, confirmEnabled)
            }
        }
    }

    private lateinit var editText: TextInputEditText
    /**
     * The listener is not in the arguments. While it is null, confirm and cancel only dismiss.
     */
    private var listener: OnDialogActionListener? = null

    private lateinit var textInputLayout: TextInputLayout
    private lateinit var btnCopy: MaterialButton
    private lateinit var btnPaste: MaterialButton
    private lateinit var btnClear: MaterialButton
    private lateinit var btnUndo: MaterialButton
    private lateinit var btnCancel: MaterialButton
    private lateinit var btnConfirm: MaterialButton
    private lateinit var clipboardManager: ClipboardManager

    private var fieldName = ""
    private var initialValue = ""
    private var isConfirmEnabled = true
    private val history = mutableListOf<String>()
    private var historyIndex = -1
    private var isUndoing = false

    fun setListener(listener: OnDialogActionListener) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The fallbacks match newInstance's defaults, so a missing key behaves like an omitted
        // parameter.
        val arguments = requireArguments()
        val title = arguments.getString(ARG_TITLE) ?: ""
        val hint = arguments.getString(ARG_HINT) ?: "请输入内容"
        fieldName = arguments.getString(ARG_FIELD_NAME) ?: ""
        initialValue = arguments.getString(ARG_INITIAL_VALUE) ?: ""
        isConfirmEnabled = arguments.getBoolean(ARG_CONFIRM_ENABLED, true)
        val inputType = arguments.getInt(ARG_INPUT_TYPE, InputType.TYPE_CLASS_TEXT)
        val maxLines = arguments.getInt(ARG_MAX_LINES, 3)

        clipboardManager =
            requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        val dialogView = LayoutInflater.from(requireContext())
            .inflate(R.layout.dialog_user_profile_field_edit, null)

        initViews(dialogView, title, hint, inputType, maxLines)

        // 初始化撤销历史
        saveHistoryState(initialValue)

        val dialog = MaterialAlertDialogBuilder(
            requireContext(),
            R.style.ThemeOverlay_MyApp_MaterialAlertDialog
        ).apply {
            setView(dialogView)
            // Back still dismisses the dialog, but listener.onCancel is called only from the
            // cancel button.
            setCancelable(true)
        }.create()

        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        // 禁止点击外部区域关闭弹窗
        dialog.setCanceledOnTouchOutside(false)
        dialog.window?.setBackgroundDrawableResource(R.drawable.dialog_background)

        return dialog
    }

    private fun initViews(dialogView: View, title: String, hint: String, inputType: Int, maxLines: Int) {
        bindViews(dialogView)
        dialogView.findViewById<TextView>(R.id.tvTitle4EditDialog)!!.text = title
        editText = dialogView.findViewById<TextInputEditText>(R.id.etInput4EditDialog)!!
        textInputLayout = dialogView.findViewById<TextInputLayout>(R.id.textInputLayout4EditDialog)!!
        editText.hint = hint
        editText.setText(initialValue)
        editText.inputType = inputType
        editText.setMaxLines(maxLines) // 设置最大行数
        // 监听输入变化，更新按钮状态
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Every edit, including setText from paste and clear, pushes its text here. Paste and
            // clear also save the text before the change, which the duplicate check turns into a
            // no-op when it is already the current entry.
            override fun afterTextChanged(s: Editable?) {
                // 只有非撤销操作才保存到历史记录
                if (!isUndoing) {
                    saveHistoryState(editText.text.toString())
                }
                updateButtonsState() // 更新其他按钮的状态
                updateConfirmButtonState() // 更新确认按钮状态
            }
        })

        // 光标置于末尾
        editText.setSelection(editText.text?.length ?: 0)

        // 设置按钮点击事件
        btnCopy.setOnClickListener { onCopyClicked() }
        btnPaste.setOnClickListener { onPasteClicked() }
        btnClear.setOnClickListener { onClearClicked() }
        btnUndo.setOnClickListener { onUndoClicked() }
        btnCancel.setOnClickListener { onCancelClicked() }
        btnConfirm.setOnClickListener { onConfirmClicked() }

        // 初始化按钮状态
        updateButtonsState()
        // This runs before the history is seeded, so undo starts disabled.
        updateConfirmButtonState() // 初始化确认按钮状态
    }

    // 绑定视图
    private fun bindViews(dialogView: View) {
        editText = dialogView.findViewById<TextInputEditText>(R.id.etInput4EditDialog)!!
        textInputLayout = dialogView.findViewById<TextInputLayout>(R.id.textInputLayout4EditDialog)!!
        btnCopy = dialogView.findViewById<MaterialButton>(R.id.btnCopy4EditDialog)!!
        btnPaste = dialogView.findViewById<MaterialButton>(R.id.btnPaste4EditDialog)!!
        btnClear = dialogView.findViewById<MaterialButton>(R.id.btnClear4EditDialog)!!
        btnUndo = dialogView.findViewById<MaterialButton>(R.id.btnUndo4EditDialog)!!
        btnCancel = dialogView.findViewById<MaterialButton>(R.id.btnCancel4EditDialog)!!
        btnConfirm = dialogView.findViewById<MaterialButton>(R.id.btnConfirm4EditDialog)!!
    }

    /**
     * 更新确认按钮状态
     * 当配置不允许确认或内容与初始值相同时，禁用确认按钮
     */
    private fun updateConfirmButtonState() {
        // The trimmed text is compared with initialValue as stored. Whitespace-only edits
        // therefore leave confirm disabled.
        val currentContent = editText.text.toString().trim()
        val isContentChanged = currentContent != initialValue
        btnConfirm.isEnabled = isConfirmEnabled && isContentChanged
    }

    private fun onCopyClicked() {
        val text = editText.text.toString()
        if (text.isNotEmpty()) {
            val clip = ClipData.newPlainText("text", text)
            clipboardManager.setPrimaryClip(clip)
            showToast("已复制到剪贴板")
        }
    }

    private fun onPasteClicked() {
        try {
            if (!clipboardManager.hasPrimaryClip()) {
                showToast("剪贴板为空")
                return
            }
            val clip = clipboardManager.primaryClip ?: run {
                showToast("剪贴板内容为空")
                return
            }
            if (clip.itemCount == 0) {
                showToast("剪贴板内容为空")
                return
            }
            // Only the first clip item is used. Non-text items yield null and are treated as
            // empty.
            val clipText = clip.getItemAt(0).text ?: run {
                showToast("剪贴板内容为空")
                return
            }
            if (clipText.isEmpty()) {
                showToast("剪贴板内容为空")
                return
            }

            saveHistoryState(editText.text.toString())
            val currentText = editText.text.toString()
            val selectionStart = editText.selectionStart
            val selectionEnd = editText.selectionEnd
            // The selection is replaced, or the clip is inserted at the cursor. For "abc" with
            // 1..2 selected and clip "XY", the result is "aXYc" with the cursor at 3.
            val newText = if (selectionStart != selectionEnd) {
                currentText.substring(0, selectionStart) +
                        clipText +
                        currentText.substring(selectionEnd)
            } else {
                currentText.substring(0, selectionStart) +
                        clipText +
                        currentText.substring(selectionStart)
            }

            editText.setText(newText)
            editText.setSelection(selectionStart + clipText.length)
            showToast("已粘贴")
        } catch (e: Exception) {
            e.printStackTrace()
            showToast("粘贴失败")
        }
    }

    private fun onClearClicked() {
        if (editText.text?.isNotEmpty() == true) {
            saveHistoryState(editText.text.toString())
            editText.setText("")
            showToast("已清空")
        }
    }

    private fun onUndoClicked() {
        // Index 0 is the initial value, so undo never goes past it.
        if (historyIndex > 0) {
            // The flag stops afterTextChanged from recording the restored text while it is written
            // back.
            isUndoing = true
            historyIndex--
            val prevText = history[historyIndex]
            editText.setText(prevText)
            editText.setSelection(prevText.length) // 光标移到末尾
            isUndoing = false
        }
        updateButtonsState() // 更新其他按钮状态
        updateConfirmButtonState() // 更新确认按钮状态
    }

    private fun onCancelClicked() {
        listener?.onCancel()
        dismiss()
    }

    private fun onConfirmClicked() {
        val inputValue = editText.text.toString().trim()
        // onConfirm fires only for a changed trimmed value. The dialog is dismissed either way.
        if (inputValue != initialValue) {
            listener?.onConfirm(fieldName, inputValue)
        }
        dismiss()
    }

    // 保存文本状态到历史记录
    private fun saveHistoryState(text: String) {
        // 避免与上一个状态重复
        if (history.isEmpty() || history[historyIndex] != text) {
            // 裁剪历史记录（如果当前不在最新位置）
            if (historyIndex < history.size - 1) {
                history.subList(historyIndex + 1, history.size).clear()
            }
            history.add(text)
            historyIndex++
        }
    }

    // 更新按钮状态
    private fun updateButtonsState() {
        // 复制按钮：输入框有内容时可用
        val hasContent = editText.text?.isNotEmpty() == true
        btnCopy.isEnabled = hasContent
        btnCopy.alpha = if (hasContent) 1.0f else 0.5f

        // 粘贴按钮：剪贴板有内容时可用
        val hasClipboardContent = clipboardManager.hasPrimaryClip() &&
                hasClipboardText(clipboardManager)
        btnPaste.isEnabled = hasClipboardContent
        btnPaste.alpha = if (hasClipboardContent) 1.0f else 0.5f

        // 清空按钮：输入框有内容时可用
        btnClear.isEnabled = hasContent
        btnClear.alpha = if (hasContent) 1.0f else 0.5f

        // 撤销按钮：历史记录中有可撤销的步骤时可用
        val canUndo = historyIndex > 0
        btnUndo.isEnabled = canUndo
        btnUndo.alpha = if (canUndo) 1.0f else 0.5f
    }

    private fun showToast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    private fun hasClipboardText(cm: ClipboardManager): Boolean {
        val description = if (cm.hasPrimaryClip()) cm.primaryClipDescription else null
        if (description == null) return false
        return description.hasMimeType("text/*")
    }
}

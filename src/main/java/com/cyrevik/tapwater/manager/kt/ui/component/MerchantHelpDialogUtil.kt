/*
 * Opens an AlertDialog with the merchant help layout and text, closed by the layout's own button.
 */
package com.cyrevik.tapwater.manager.kt.ui.component

import android.app.Activity
import android.app.AlertDialog
import com.cyrevik.tapwater.manager.R
import com.cyrevik.tapwater.manager.databinding.DialogMerchantHelpBinding

/**
 * 商户进件帮助说明对话框
 */
object MerchantHelpDialogUtil {

    fun showMerchantHelpDialog(activity: Activity) {
        val binding = DialogMerchantHelpBinding.inflate(activity.layoutInflater)
        binding.tvMerchantHelpMessage.setText(R.string.merchant_help_dialog_message)
        val dialog = AlertDialog.Builder(activity)
            .setView(binding.root)
            .create()
        // The listener is attached after create() because it needs the dialog instance, and the
        // builder sets no buttons of its own.
        binding.btnMerchantHelpClose.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }
}

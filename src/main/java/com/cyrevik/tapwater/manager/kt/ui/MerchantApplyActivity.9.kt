package com.cyrevik.tapwater.manager.kt.ui

import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.cyrevik.tapwater.manager.databinding.ActivityMerchantApplyBinding
import com.cyrevik.tapwater.manager.kt.model.MerchantApplyForm
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MerchantApplyActivity : BaseActivity() {

    /**
     * Read by showFieldErrors, so calling that method before the binding is assigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityMerchantApplyBinding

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
     * Shows messages keyed by form field name. An empty map only removes earlier messages, and
     * keys that match no branch below are skipped without notice.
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
            // Names must match exactly, so a key that differs in case or spelling shows no message
            // anywhere.
            when (fieldName) {
                "merchantName" -> {
                    // One key sets both the license field and its micro counterpart, so each of
                    // the two fields shows the message.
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

package com.cyrevik.tapwater.manager.kt.ui

import androidx.appcompat.app.AppCompatActivity
import com.cyrevik.tapwater.manager.R
import com.cyrevik.tapwater.manager.databinding.ActivityMerchantApplyBinding
import com.cyrevik.tapwater.manager.kt.model.MerchantApplyForm
import dagger.hilt.android.AndroidEntryPoint
import java.io.File

@AndroidEntryPoint
class MerchantApplyActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMerchantApplyBinding

    /**
     * Null fields are written as empty strings so every view is overwritten, and no text or image
     * from an earlier form stays on screen.
     */
    private fun bindLicenseFormData(form: MerchantApplyForm, isInitial: Boolean) {
        binding.etLicenseCode4MerchantApply.setText(form.licenseCode ?: "")
        binding.etCompanyName4MerchantApply.setText(form.companyName ?: "")
        binding.etAddress4MerchantApply.setText(form.address ?: "")
        binding.etLegalName4MerchantApply.setText(form.ownerName ?: "")
        binding.etMerchantNameLicense4MerchantApply.setText(form.merchantName ?: "")
        binding.etBankAccountName4MerchantApply.setText(form.bankAccountName ?: "")
        binding.etBankName4MerchantApply.setText(form.bankName ?: "")
        binding.etBankCardNo4MerchantApply.setText(form.bankCardNo ?: "")
        binding.etAgentName4MerchantApply.setText(form.agentName ?: "")
        binding.etAgentPhone4MerchantApply.setText(form.agentPhone ?: "")
        binding.etAgentSmsCode4MerchantApply.setText(form.agentSmsCode ?: "")

        setImagePreview(binding.ivLicenseImg4MerchantApply, form.licenseImgPath)
        setImagePreview(binding.ivIdFront4MerchantApply, form.idFrontImgPath)
        setImagePreview(binding.ivIdBack4MerchantApply, form.idBackImgPath)
        setImagePreview(binding.ivPhoto14MerchantApply, form.photo1Path)
        setImagePreview(binding.ivPhoto24MerchantApply, form.photo2Path)
        setImagePreview(binding.ivPhoto34MerchantApply, form.photo3Path)
    }

    /**
     * Uses the same merchantName, address, ownerName and ID image paths as the license layout, so
     * one form fills either layout.
     */
    private fun bindMicroFormData(form: MerchantApplyForm, isInitial: Boolean = false) {
        binding.etMicroMerchantName4MerchantApply.setText(form.merchantName ?: "")
        binding.etMicroAddress4MerchantApply.setText(form.address ?: "")
        binding.etMicroName4MerchantApply.setText(form.ownerName ?: "")
        binding.etMicroPhone4MerchantApply.setText(form.phone ?: "")
        binding.etMicroSmsCode4MerchantApply.setText(form.microSmsCode ?: "")
        binding.spinnerIndustryType4MerchantApply.setText(
            industryEnumToText(form.industryType ?: "0"),
            false
        )
        setImagePreview(binding.ivMicroIdFront4MerchantApply, form.idFrontImgPath)
        setImagePreview(binding.ivMicroIdBack4MerchantApply, form.idBackImgPath)
        setImagePreview(binding.ivMicroCardFront4MerchantApply, form.cardFrontImgPath)
        setImagePreview(binding.ivMicroCardBack4MerchantApply, form.cardBackImgPath)
        // Runs after the card previews, so the industry-specific photo slots follow the industry
        // type just shown.
        refreshMicroPhotos(form.industryType ?: "其他")
    }

    /**
     * Shows a preview only for a non-empty path to a file that exists; a null, empty or missing
     * path gets the placeholder. The placeholder branch leaves the scale type as it was.
     */
    private fun setImagePreview(imageView: android.widget.ImageView, path: String?) {
        if (!path.isNullOrEmpty()) {
            val file = File(path)
            if (file.exists()) {
                imageView.setImageURI(android.net.Uri.fromFile(file))
                imageView.scaleType = android.widget.ImageView.ScaleType.CENTER_CROP
                return
            }
        }
        // 无图时设置占位图
        imageView.setImageResource(R.drawable.ic_add_photo)
    }

}

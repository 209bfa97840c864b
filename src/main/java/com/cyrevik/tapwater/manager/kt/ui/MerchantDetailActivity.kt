/*
 * Displays one merchant's application details, identified by the "merchantId" intent extra.
 * onCreate inflates the layout, wires the toolbar and registers the view model observers, and only
 * then asks the view model to load the detail, so the result reaches observers that are already
 * attached. The detail's merchantType picks the form: type 1 fills the license form, and any other
 * value fills the micro form. Each form copies text into its fields and resolves images from a
 * stored local path, then from a file id under the app's images/merchant directory, else shows a
 * placeholder. An error message shows a toast and closes the screen.
 */
package com.cyrevik.tapwater.manager.kt.ui

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.textfield.TextInputEditText
import com.cyrevik.tapwater.manager.R
import com.cyrevik.tapwater.manager.databinding.ActivityMerchantDetailBinding
import com.cyrevik.tapwater.manager.kt.network.vo.MerchantApplyDetailResponse
import com.cyrevik.tapwater.manager.kt.viewmodel.MerchantDetailViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.io.File

@AndroidEntryPoint
class MerchantDetailActivity : Hilt_MerchantDetailActivity() {

    /**
     * Assigned in onCreate before any helper reads it; every bind and load method depends on it.
     */
    private lateinit var binding: ActivityMerchantDetailBinding
    private val viewModel: MerchantDetailViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMerchantDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // -1 is the default returned when the extra is absent, so it stands for "no merchant
        // given".
        val merchantId = intent.getLongExtra("merchantId", -1L)
        if (merchantId == -1L) {
            // Returning here skips observer setup and loading, so nothing is bound on a screen
            // that is closing.
            finish()
            return
        }

        setupToolbar()
        observeData()
        viewModel.loadMerchantDetail(merchantId)
    }

    private fun setupToolbar() {
        binding.ivBack4MerchantDetail.setOnClickListener { finish() }
        binding.tvTitle4MerchantDetail.text = getString(R.string.merchant_detail_title)
    }

    private fun observeData() {
        viewModel.merchantDetail.observe(this) { detail ->
            if (detail != null) {
                // Each emission only makes its own section visible and leaves the other section's
                // visibility unchanged.
                when (detail.merchantType) {
                    1 -> {
                        binding.scrollLicenseForm4MerchantDetail.visibility = View.VISIBLE
                        bindLicenseForm(detail)
                    }
                    else -> {
                        binding.scrollMicroForm4MerchantDetail.visibility = View.VISIBLE
                        bindMicroForm(detail)
                    }
                }
            }
        }

        viewModel.isLoading.observe(this) { isLoading ->
            binding.progressBar4MerchantDetail.visibility = if (isLoading) View.VISIBLE else View.GONE
        }

        // Null or blank messages are ignored, so an emission that clears the error does not close
        // the screen.
        viewModel.errorMessage.observe(this) { error ->
            if (error != null && error.isNotBlank()) {
                Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
                finish()
            }
        }

        viewModel.downloadingImages.observe(this) { downloading ->
            if (downloading.isEmpty()) {
            }
        }
    }

    private fun bindLicenseForm(detail: MerchantApplyDetailResponse) {
        setText(binding.etLicenseCode4MerchantDetail, detail.licenseCode)
        setText(binding.etCompanyName4MerchantDetail, detail.companyName)
        setText(binding.etAddress4MerchantDetail, detail.address)
        setText(binding.etLegalName4MerchantDetail, detail.ownerName)
        setText(binding.etMerchantNameLicense4MerchantDetail, detail.merchantName)
        setText(binding.etBankAccountName4MerchantDetail, detail.bankAccountName)
        setText(binding.etBankName4MerchantDetail, detail.bankName)
        setText(binding.etBankCardNo4MerchantDetail, detail.bankCardNo)
        setText(binding.etAgentName4MerchantDetail, detail.agentName)
        setText(binding.etAgentPhone4MerchantDetail, detail.agentPhone)

        loadImage(binding.ivLicenseImg4MerchantDetail, detail.licenseImgId, detail.licenseImgPath)
        loadImage(binding.ivIdFront4MerchantDetail, detail.idFrontImgId, detail.idFrontImgPath)
        loadImage(binding.ivIdBack4MerchantDetail, detail.idBackImgId, detail.idBackImgPath)
        loadImage(binding.ivPhoto14MerchantDetail, detail.photo1Id, detail.photo1Path)
        loadImage(binding.ivPhoto24MerchantDetail, detail.photo2Id, detail.photo2Path)
        loadImage(binding.ivPhoto34MerchantDetail, detail.photo3Id, detail.photo3Path)
    }

    private fun bindMicroForm(detail: MerchantApplyDetailResponse) {
        setText(binding.etMicroMerchantName4MerchantDetail, detail.merchantName)
        setText(binding.etMicroAddress4MerchantDetail, detail.address)
        setText(binding.etMicroName4MerchantDetail, detail.ownerName)
        setText(binding.etMicroPhone4MerchantDetail, detail.phone)
        // A null industry type passes null to setText, which writes an empty string; otherwise the
        // code is mapped to a label.
        setText(binding.etIndustryType4MerchantDetail, detail.industryType?.let { industryEnumToText(it) })

        loadImage(binding.ivMicroIdFront4MerchantDetail, detail.idFrontImgId, detail.idFrontImgPath)
        loadImage(binding.ivMicroIdBack4MerchantDetail, detail.idBackImgId, detail.idBackImgPath)
        loadImage(binding.ivMicroCardFront4MerchantDetail, detail.cardFrontImgId, detail.cardFrontImgPath)
        loadImage(binding.ivMicroCardBack4MerchantDetail, detail.cardBackImgId, detail.cardBackImgPath)

        // The two lists are parallel: the path and id at the same index describe the same photo.
        val photoFiles = listOf(detail.photo1Path, detail.photo2Path, detail.photo3Path)
        val photoFileIds = listOf(detail.photo1Id, detail.photo2Id, detail.photo3Id)

        // Clearing first keeps a repeated emission from appending rows; without it, a second load
        // would leave six photo rows instead of three.
        binding.llMicroPhotos4MerchantDetail.removeAllViews()
        photoFiles.forEachIndexed { index, localPath ->
            val fileId = photoFileIds.getOrNull(index)
            // attachToRoot is false, so inflate returns the item view itself, which is added
            // explicitly below.
            val photoView = layoutInflater.inflate(R.layout.item_micro_photo, binding.llMicroPhotos4MerchantDetail, false)
            val ivPhoto = photoView.findViewById<ImageView>(R.id.ivMicroDynamicPhoto)!!
            loadImage(ivPhoto, fileId, localPath)
            binding.llMicroPhotos4MerchantDetail.addView(photoView)
        }
    }

    private fun setText(editText: TextInputEditText, text: String?) {
        // Null becomes an empty string so a field never keeps text from an earlier binding.
        editText.setText(text ?: "")
    }

    /**
     * Returns at the first source that exists on disk. For example, a blank path with an id whose
     * file exists shows that file; if neither the path nor the id resolves, the placeholder is
     * shown.
     */
    private fun loadImage(imageView: ImageView, fileId: String?, localPath: String?) {
        // Priority 1: use localPath if the file exists
        if (!localPath.isNullOrBlank()) {
            val imgFile = File(localPath)
            if (imgFile.exists()) {
                imageView.setImageURI(Uri.fromFile(imgFile))
                setupImagePreview(imageView, imgFile)
                return
            }
        }
        // Priority 2: look for the file by fileId under images/merchant
        if (!fileId.isNullOrBlank()) {
            // If getExternalFilesDir returns null, java.io.File treats the id alone as the path.
            val imgFile = File(getExternalFilesDir("images/merchant"), fileId)
            if (imgFile.exists()) {
                imageView.setImageURI(Uri.fromFile(imgFile))
                setupImagePreview(imageView, imgFile)
                return
            }
        }
        // Fallback placeholder
        imageView.setImageResource(R.drawable.ic_add_photo)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        // Removing the listener stops a tap on the placeholder from opening a preview set by an
        // earlier binding of this view.
        imageView.setOnClickListener(null)
    }

    /**
     * Binds the tap to the resolved file, so the full-screen dialog shows the same file that was
     * loaded into the view.
     */
    private fun setupImagePreview(imageView: ImageView, imageFile: File) {
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        imageView.setOnClickListener {
            FullScreenImageDialog(this, imageFile).show()
        }
    }

    private fun industryEnumToText(enumValue: String): String {
        // "1" and "2" map to fixed labels, and any other code maps to the catch-all label.
        return when (enumValue) {
            "1" -> "公寓/物业"
            "2" -> "水站/电站"
            else -> "其他"
        }
    }
}

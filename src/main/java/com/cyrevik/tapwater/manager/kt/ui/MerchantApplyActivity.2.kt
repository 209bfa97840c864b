package com.cyrevik.tapwater.manager.kt.ui

import com.cyrevik.tapwater.manager.databinding.ActivityMerchantApplyBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MerchantApplyActivity : Hilt_MerchantApplyActivity() {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so
     * initPhotoFields must run only after the binding is set.
     */
    private lateinit var binding: ActivityMerchantApplyBinding
    private var isPhotoFieldsInitialized = false
    /**
     * This stays empty until initPhotoFields runs, so iterating it earlier does nothing. Calling
     * initPhotoFields again replaces the whole list.
     */
    private var photoFields: List<PhotoFieldInfo> = emptyList()

    // Binds each photo slot's views and form lookups into a field descriptor.
    private fun initPhotoFields() {
        photoFields = listOf(
            with(binding) {
                // The arguments are positional and several share a view type, so swapping two
                // views still compiles but attaches them to the wrong slot. The two lambdas must
                // read the value and the error text belonging to the same slot as the key.
                PhotoFieldInfo(
                    "license_licenseImg",
                    ivLicenseImg4MerchantApply,
                    progressLicenseImg4MerchantApply,
                    tvReuploadLicenseImg4MerchantApply,
                    ivDeleteLicenseImg4MerchantApply,
                    tvLicenseImgError4MerchantApply,
                    { it.licenseImg },
                    { it.licenseImgErrorText }
                )
            },
            with(binding) {
                PhotoFieldInfo(
                    "license_idFront",
                    ivIdFront4MerchantApply,
                    progressIdFront4MerchantApply,
                    tvReuploadIdFront4MerchantApply,
                    ivDeleteIdFront4MerchantApply,
                    tvIdFrontImgError4MerchantApply,
                    { it.idFront },
                    { it.idFrontErrorText }
                )
            },
            with(binding) {
                PhotoFieldInfo(
                    "license_idBack",
                    ivIdBack4MerchantApply,
                    progressIdBack4MerchantApply,
                    tvReuploadIdBack4MerchantApply,
                    ivDeleteIdBack4MerchantApply,
                    tvIdBackImgError4MerchantApply,
                    { it.idBack },
                    { it.idBackErrorText }
                )
            },
            with(binding) {
                PhotoFieldInfo(
                    "license_photo1",
                    ivPhoto14MerchantApply,
                    progressPhoto14MerchantApply,
                    tvReuploadPhoto14MerchantApply,
                    ivDeletePhoto14MerchantApply,
                    tvPhoto1Error4MerchantApply,
                    { it.photo1 },
                    { it.photo1ErrorText }
                )
            },
            with(binding) {
                PhotoFieldInfo(
                    "license_photo2",
                    ivPhoto24MerchantApply,
                    progressPhoto24MerchantApply,
                    tvReuploadPhoto24MerchantApply,
                    ivDeletePhoto24MerchantApply,
                    tvPhoto2Error4MerchantApply,
                    { it.photo2 },
                    { it.photo2ErrorText }
                )
            },
            with(binding) {
                PhotoFieldInfo(
                    "license_photo3",
                    ivPhoto34MerchantApply,
                    progressPhoto34MerchantApply,
                    tvReuploadPhoto34MerchantApply,
                    ivDeletePhoto34MerchantApply,
                    tvPhoto3Error4MerchantApply,
                    { it.photo3 },
                    { it.photo3ErrorText }
                )
            },
            with(binding) {
                // The micro_ keys have their own Micro views and properties, separate from the
                // license_ ID slots that carry similar names.
                PhotoFieldInfo(
                    "micro_idFront",
                    ivMicroIdFront4MerchantApply,
                    progressMicroIdFront4MerchantApply,
                    tvReuploadMicroIdFront4MerchantApply,
                    ivDeleteMicroIdFront4MerchantApply,
                    tvMicroIdFrontError4MerchantApply,
                    { it.microIdFront },
                    { it.microIdFrontErrorText }
                )
            },
            with(binding) {
                PhotoFieldInfo(
                    "micro_idBack",
                    ivMicroIdBack4MerchantApply,
                    progressMicroIdBack4MerchantApply,
                    tvReuploadMicroIdBack4MerchantApply,
                    ivDeleteMicroIdBack4MerchantApply,
                    tvMicroIdBackError4MerchantApply,
                    { it.microIdBack },
                    { it.microIdBackErrorText }
                )
            },
            with(binding) {
                PhotoFieldInfo(
                    "micro_cardFront",
                    ivMicroCardFront4MerchantApply,
                    progressMicroCardFront4MerchantApply,
                    tvReuploadMicroCardFront4MerchantApply,
                    ivDeleteMicroCardFront4MerchantApply,
                    tvMicroCardFrontError4MerchantApply,
                    { it.microCardFront },
                    { it.microCardFrontErrorText }
                )
            },
            with(binding) {
                PhotoFieldInfo(
                    "micro_cardBack",
                    ivMicroCardBack4MerchantApply,
                    progressMicroCardBack4MerchantApply,
                    tvReuploadMicroCardBack4MerchantApply,
                    ivDeleteMicroCardBack4MerchantApply,
                    tvMicroCardBackError4MerchantApply,
                    { it.microCardBack },
                    { it.microCardBackErrorText }
                )
            },
        )
        // This is set only after the list is assigned, so it stays false if building any entry
        // throws.
        isPhotoFieldsInitialized = true
    }
}

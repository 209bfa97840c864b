/*
 * Holds a merchant application's contact, subject and document fields and flattens them into an
 * Android Parcel so it can cross component boundaries. writeToParcel emits the strings in
 * declaration order and each nested info object as an int flag followed by its own fields.
 * Creator.createFromParcel reads everything back in exactly that order, so the two methods must
 * always change together. CREATOR is the static field the Android framework looks up to rebuild
 * instances.
 */
package com.cyrevik.tapwater.manager.kt.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class MerchantApplyDTO(
    val businessApplyNo: String = "",
    val businessCode: String = "",
    val contactType: String = "",
    val merchantShortname: String = "",
    val merchantCountryCode: String = "CN",
    val merchantName: String? = null,
    val merchantAddress: String? = null,
    val contactName: String = "",
    val contactIdNumber: String? = null,
    val contactMobile: String = "",
    val contactEmail: String? = null,
    val subjectType: String = "",
    val businessLicenseInfo: BusinessLicenseInfo? = null,
    val identityInfo: IdentityInfo? = null,
    val settlementInfo: SettlementInfo? = null,
    val businessLicenseCopy: String? = null,
    val idCardCopy: String? = null
) : Parcelable {
    /**
     * The write order here is the wire format: inserting or reordering a field without mirroring
     * it in createFromParcel shifts every later read onto the wrong value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(businessApplyNo)
        parcel.writeString(businessCode)
        parcel.writeString(contactType)
        parcel.writeString(merchantShortname)
        parcel.writeString(merchantCountryCode)
        // Nullable strings are written directly, since Parcel.writeString records a null and
        // readString returns it as null.
        parcel.writeString(merchantName)
        parcel.writeString(merchantAddress)
        parcel.writeString(contactName)
        parcel.writeString(contactIdNumber)
        parcel.writeString(contactMobile)
        parcel.writeString(contactEmail)
        parcel.writeString(subjectType)
        // Nested objects are written as a presence flag followed by their own fields
        if (businessLicenseInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            businessLicenseInfo.writeToParcel(parcel, flags)
        }
        if (identityInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            identityInfo.writeToParcel(parcel, flags)
        }
        if (settlementInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            settlementInfo.writeToParcel(parcel, flags)
        }
        parcel.writeString(businessLicenseCopy)
        parcel.writeString(idCardCopy)
    }

    /**
     * Returning 0 declares that the contents hold no file descriptors.
     */
    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<MerchantApplyDTO> {
        /**
         * The non-null fields use !! because writeToParcel only writes non-null values into those
         * slots; a null in one of them throws NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): MerchantApplyDTO {
            // Each nested object reads its flag first. For settlementInfo the test is written as
            // != 0 but covers the same cases: flag 1 builds the object from the bytes that follow,
            // and flag 0 yields null without reading further.
            return MerchantApplyDTO(
                businessApplyNo = parcel.readString()!!,
                businessCode = parcel.readString()!!,
                contactType = parcel.readString()!!,
                merchantShortname = parcel.readString()!!,
                merchantCountryCode = parcel.readString()!!,
                merchantName = parcel.readString(),
                merchantAddress = parcel.readString(),
                contactName = parcel.readString()!!,
                contactIdNumber = parcel.readString(),
                contactMobile = parcel.readString()!!,
                contactEmail = parcel.readString(),
                subjectType = parcel.readString()!!,
                businessLicenseInfo = if (parcel.readInt() == 0) null else parcelableCreator<BusinessLicenseInfo>().createFromParcel(parcel),
                identityInfo = if (parcel.readInt() == 0) null else parcelableCreator<IdentityInfo>().createFromParcel(parcel),
                settlementInfo = if (parcel.readInt() != 0) parcelableCreator<SettlementInfo>().createFromParcel(parcel) else null,
                businessLicenseCopy = parcel.readString(),
                idCardCopy = parcel.readString()
            )
        }

        /**
         * The framework calls this when unparceling arrays, and every slot starts as null.
         */
        override fun newArray(size: Int): Array<MerchantApplyDTO?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MerchantApplyDTO> = Creator()
    }
}

/*
 * Holds the fields read from an ID card's two sides, a bank card, a business license or plain
 * text, each as its own subtype; every field is nullable.
 */
package com.cyrevik.tapwater.manager.kt.network.vo

/**
 * Because the class is sealed, a `when` over its subtypes can be exhaustive without an else
 * branch.
 */
sealed class OcrResult {
    data class IdCardFront(val name: String?, val idNumber: String?, val address: String?,val sex:String?,val nation:String?,val birth:String?) : OcrResult()

    data class IdCardBack(val authority: String?, val validDate: String?) : OcrResult()

    data class BankCardFront(val bankName: String?, val cardNumber: String?) : OcrResult()

    data class BusinessLicense(
        val socialCreditCode: String?,
        val companyName: String?,
        val legalPerson: String?,
        val address: String?
    ) : OcrResult()

    data class GeneralText(val fullText: String?) : OcrResult()
}

/*
 * Lists the screens of a merchant application flow as singleton objects. Because the class is
 * sealed, a when over these pages can be checked for exhaustiveness at compile time.
 */
package com.cyrevik.tapwater.manager.kt.model

sealed class MerchantApplyPage {
    object Intro : MerchantApplyPage()
    object TypeSelect : MerchantApplyPage()
    object Manage : MerchantApplyPage()
    object Verify : MerchantApplyPage()
    object CodeVerifying : MerchantApplyPage()
    object Auditing : MerchantApplyPage()
    object Success : MerchantApplyPage()
    object MicroForm : MerchantApplyPage()
    object SqbVerify : MerchantApplyPage()
    object LicenseForm : MerchantApplyPage()
}

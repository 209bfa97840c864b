/*
 * Keeps a merchant onboarding application's local progress in SharedPreferences: the current step
 * (STEP_PROTOCOL when nothing is stored), the application id, the form and cached detail as Gson
 * JSON, and the agreement flag. Every accessor calls getPrefs on each use, so the file is picked
 * by whichever enterprise id init last set. Calling init with another id moves all later reads and
 * writes to that enterprise's file. Until init runs, data goes to the shared no-enterprise
 * fallback file. Writes use apply, so memory updates at once and disk writes follow
 * asynchronously.
 */
package com.cyrevik.tapwater.manager.kt.storage

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.cyrevik.tapwater.manager.MyLogger
import com.cyrevik.tapwater.manager.kt.model.MerchantApplyForm
import com.cyrevik.tapwater.manager.kt.network.vo.MerchantApplyDetailResponse
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 商户入驻申请本地存储
 *
 * 按 enterpriseId 隔离存储，每个企业各自一份独立 SharedPreferences；
 * 未调用 init(enterpriseId) 时使用 merchant_apply_no_enterprise 兜底文件。
 */
@Singleton
class MerchantApplyStorage @Inject constructor(
    @ApplicationContext private val context: Context
) {
    private val TAG = "tw_" + this::class.java.simpleName

    private val gson = Gson()

    /**
     * Volatile makes an id set by init on one thread visible to the next getPrefs call on another.
     */
    @Volatile
    private var currentEnterpriseId: Long? = null

    companion object {
        private const val PREFS_PREFIX = "merchant_apply_"
        private const val PREFS_NO_ENTERPRISE = "merchant_apply_no_enterprise"
        private const val PREFS_LEGACY = "merchant_apply"

        /** 待核身状态 */
        const val STATUS_PENDING_VERIFY: Int = 4

        private const val KEY_STEP = "step"
        private const val KEY_APPLY_ID = "apply_id"
        private const val KEY_FORM = "form"
        private const val KEY_MERCHANT_DETAIL = "merchant_detail"
        private const val KEY_AGREED = "agreed"

        // 步骤常量
        const val STEP_PROTOCOL = 1
        const val STEP_MT = 2
        const val STEP_BL_EXIST = 3
        const val STEP_BL_NONE = 4
        const val STEP_AUDIT = 5
        const val STEP_VALIDATE = 6
        const val STEP_CODE_VERIFYING = 7
        const val STEP_SUCCESS = 8
        const val STEP_MANAGE = 9
        const val STEP_SQB_VERIFY = 10
    }

    /**
     * 写入当前登录企业ID
     */
    fun init(enterpriseId: Long) {
        currentEnterpriseId = enterpriseId
    }

    /**
     * Resolves the file per call rather than caching it, so a later init or reset takes effect
     * immediately.
     */
    private fun getPrefs(): SharedPreferences {
        val eid = currentEnterpriseId
        return if (eid != null) {
            // For enterpriseId 42 this opens "merchant_apply_42", so each enterprise's step, form
            // and flags are kept separately.
            context.getSharedPreferences("${PREFS_PREFIX}$eid", Context.MODE_PRIVATE)
        } else {
            MyLogger.getInstance().e( "getPrefs: currentEnterpriseId is null，使用无企业兜底文件（请检查 init 调用时机）")
            context.getSharedPreferences(PREFS_NO_ENTERPRISE, Context.MODE_PRIVATE)
        }
    }

    // ── 当前步骤 ──────────────────────────────────────────────────────────────

    var currentStep: Int
        get() = getPrefs().getInt(KEY_STEP, STEP_PROTOCOL)
        set(value) = getPrefs().edit().putInt(KEY_STEP, value).apply()

    // ── 商户申请 ID ────────────────────────────────────────────────────────────

    var merchantApplyId: Long?
        get() = if (getPrefs().contains(KEY_APPLY_ID)) getPrefs().getLong(KEY_APPLY_ID, -1L) else null
        set(value) {
            // A null value removes the key, so the getter's contains check yields null instead of
            // a stored number.
            val editor = getPrefs().edit()
            if (value != null) editor.putLong(KEY_APPLY_ID, value)
            else editor.remove(KEY_APPLY_ID)
            editor.apply()
        }

    // ── 申请表单（序列化为 JSON） ───────────────────────────────────────────────

    fun saveForm(form: MerchantApplyForm) {
        getPrefs().edit().putString(KEY_FORM, gson.toJson(form)).apply()
    }

    fun loadForm(): MerchantApplyForm? {
        // A missing key returns null without invoking Gson.
        val json = getPrefs().getString(KEY_FORM, null) ?: return null
        return try {
            gson.fromJson(json, MerchantApplyForm::class.java)
        } catch (e: Exception) {
            MyLogger.getInstance().e("loadForm: $json", e)
            // Unparseable JSON is dropped so later loads return null quietly rather than failing
            // and logging again.
            getPrefs().edit().remove(KEY_FORM).apply()
            null
        }
    }

    // ── 缓存商户详情 ───────────────────────────────────────

    fun saveMerchantDetail(merchantDetail: MerchantApplyDetailResponse) {
        getPrefs().edit()
            .putString(KEY_MERCHANT_DETAIL, gson.toJson(merchantDetail))
            .apply()
    }

    fun loadMerchantDetail(): MerchantApplyDetailResponse? {
        val json = getPrefs().getString(KEY_MERCHANT_DETAIL, null) ?: return null
        return try {
            gson.fromJson(json, MerchantApplyDetailResponse::class.java)
        } catch (e: Exception) {
            MyLogger.getInstance().e("loadMerchantDetail: $json", e)
            // Same recovery as loadForm: bad cached detail is removed and the caller sees null.
            getPrefs().edit().remove(KEY_MERCHANT_DETAIL).apply()
            null
        }
    }

    fun clearMerchantDetailCache() {
        getPrefs().edit().remove(KEY_MERCHANT_DETAIL).apply()
    }

    // ── 协议同意状态 ────────────────────────────────────────────────────────────

    var agreed: Boolean
        get() = getPrefs().getBoolean(KEY_AGREED, false)
        set(value) = getPrefs().edit().putBoolean(KEY_AGREED, value).apply()

    // ── 重置 ─────────────────────────────

    fun clear() {
        // Empties only the file for the current enterprise, or the fallback file if no id is set.
        // Other enterprises' files stay intact.
        getPrefs().edit().clear().apply()
    }

    /**
     * 清空 [PREFS_NO_ENTERPRISE] 兜底文件及全局文件 [PREFS_LEGACY]，并清除当前企业 ID。
     * 不影响各企业自己的数据。
     */
    fun reset() {
        // Clears the fallback and legacy files by name, whatever the current enterprise id is.
        context.getSharedPreferences(PREFS_NO_ENTERPRISE, Context.MODE_PRIVATE).edit().clear().apply()
        context.getSharedPreferences(PREFS_LEGACY, Context.MODE_PRIVATE).edit().clear().apply()
        // Until init is called again, every accessor uses the fallback file that was just cleared.
        currentEnterpriseId = null
    }
}

/*
 * Turns a merchant-service error code and optional server message into a display string plus a
 * follow-up navigation Action. resolve takes a local string resource first. Failing that, it uses
 * the trimmed server message for codes that prefer it or are transport-level, and otherwise the
 * generic unknown string. The action is chosen independently by actionOf.
 */
package com.cyrevik.tapwater.manager.kt.util

import android.content.Context
import com.cyrevik.tapwater.manager.R
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus

/**
 * 商户服务接口错误响应统一处理。
 * 约定：仅用 code 定位错误；code 固定时 msg 稳定，优先用本地文案。
 */
object MerchantErrorMapper {

    const val CODE_OK = 200
    /**
     * 500 has no local text and is neither preferred nor transport-level, so it always resolves to
     * the unknown message, whatever the server sends.
     */
    const val CODE_SERVER_ERROR = 500
    const val CODE_PARAM = 14001
    const val CODE_NAME_USED = 14003
    const val CODE_APPLY_IN_PROGRESS = 14006
    const val CODE_NOT_OPENED = 14010
    const val CODE_REUSE_UPSTREAM_ONLY = 14011
    const val CODE_ALREADY_AUTHORIZED = 14012
    const val CODE_AUTH_INVALID = 14013
    const val CODE_PAY_UNAVAILABLE = 14014
    const val CODE_NO_PAY_CHANNEL = 10001
    const val CODE_TERMINAL_UNAVAILABLE = 10002
    const val CODE_UNAUTHORIZED = 401
    const val CODE_FORBIDDEN = 403
    const val CODE_NOT_FOUND = 404
    const val CODE_NETWORK_ERROR = 600

    enum class Action {
        NONE,
        STAY_FORM,
        REFRESH_LIST,
        GO_APPLY_LIST,
        GO_AUTHORIZE_STATUS,
        GO_MERCHANT_MANAGE,
    }

    data class Ui(
        val text: String,
        val action: Action,
    )

    /** 这些错误码优先展示服务端 msg（更具体）。 */
    fun preferRawMessage(code: Int?): Boolean = code == CODE_PARAM ||
        code == CODE_AUTH_INVALID ||
        code == CODE_PAY_UNAVAILABLE

    /**
     * Null counts as transport-level, so a missing code with a non-blank message shows that
     * message.
     */
    fun isTransportLevel(code: Int?): Boolean = when (code) {
        CODE_UNAUTHORIZED,
        CODE_FORBIDDEN,
        CODE_NOT_FOUND,
        CODE_NETWORK_ERROR,
        null,
        -> true
        else -> false
    }

    fun messageResOrNull(code: Int?): Int? = when (code) {
        CODE_NAME_USED -> R.string.merchant_error_name_used
        CODE_APPLY_IN_PROGRESS -> R.string.merchant_error_apply_in_progress
        CODE_REUSE_UPSTREAM_ONLY -> R.string.merchant_error_reuse_upstream_only
        CODE_AUTH_INVALID -> R.string.merchant_error_auth_invalid
        CODE_ALREADY_AUTHORIZED -> R.string.merchant_error_already_authorized
        CODE_NOT_OPENED -> R.string.merchant_error_not_opened
        CODE_NO_PAY_CHANNEL -> R.string.merchant_error_no_pay_channel
        CODE_TERMINAL_UNAVAILABLE -> R.string.merchant_error_terminal_unavailable
        else -> null
    }

    /**
     * Chosen independently of the text. E.g. 14014 shows its server message (or the unknown text)
     * but still routes to GO_MERCHANT_MANAGE.
     */
    fun actionOf(code: Int?): Action = when (code) {
        CODE_NAME_USED -> Action.STAY_FORM
        CODE_NOT_OPENED,
        CODE_REUSE_UPSTREAM_ONLY,
        -> Action.REFRESH_LIST
        CODE_APPLY_IN_PROGRESS -> Action.GO_APPLY_LIST
        CODE_AUTH_INVALID,
        CODE_ALREADY_AUTHORIZED,
        -> Action.GO_AUTHORIZE_STATUS
        CODE_PAY_UNAVAILABLE,
        CODE_TERMINAL_UNAVAILABLE,
        -> Action.GO_MERCHANT_MANAGE
        else -> Action.NONE
    }

    /**
     * 解析 Ui 文案：本地优先 → 兜底 msg → unknown。
     */
    fun resolve(context: Context, code: Int?, msg: String?): Ui {
        // Trimming means a whitespace-only message counts as empty and falls through to the
        // unknown text.
        val raw = msg?.trim().orEmpty()
        val text = when {
            // Checked first, so 14013 uses its local string even though preferRawMessage also
            // lists it. 14001 has no resource, so " bad input " becomes "bad input" with action
            // NONE.
            messageResOrNull(code) != null -> context.getString(messageResOrNull(code)!!)
            preferRawMessage(code) && raw.isNotEmpty() -> raw
            isTransportLevel(code) && raw.isNotEmpty() -> raw
            else -> context.getString(R.string.merchant_error_unknown)
        }
        return Ui(text = text, action = actionOf(code))
    }

    /**
     * A null status passes a null code and message. It lands on the unknown string with
     * Action.NONE, because the message is empty.
     */
    fun resolve(context: Context, status: ResponseStatus?): Ui =
        resolve(context, status?.code, status?.msg)
}

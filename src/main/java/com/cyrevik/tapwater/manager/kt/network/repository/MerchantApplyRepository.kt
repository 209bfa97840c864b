/*
 * Turns the merchant-application endpoints of MerchantApplyService into NetworkResponse values for
 * callers. Most methods simply hand the service call to safeApiCall from BaseRepository. The OCR,
 * image download, image delete and download-URL methods read the HTTP response themselves and
 * build Success, Error or Unauthorized directly. ocrRecognize works together with parseOcrResult:
 * the parser turns the returned JSON into an OcrResult subtype, or throws OcrQualityException,
 * which ocrRecognize turns into an Error carrying the numeric quality code. Each hand-written
 * method rethrows CancellationException, so cancelling a coroutine is never reported as an Error.
 */
package com.cyrevik.tapwater.manager.kt.network.repository

import com.alibaba.fastjson.JSONObject
import com.cyrevik.tapwater.manager.kt.network.ApiResult
import com.cyrevik.tapwater.manager.kt.network.NetworkMonitor
import com.cyrevik.tapwater.manager.kt.network.NetworkResponse
import com.cyrevik.tapwater.manager.kt.network.api.MerchantApplyService
import com.cyrevik.tapwater.manager.kt.network.vo.MerchantApplyDetailResponse
import com.cyrevik.tapwater.manager.kt.network.vo.MerchantApplyRequest
import com.cyrevik.tapwater.manager.kt.network.vo.MerchantApplyResponse
import com.cyrevik.tapwater.manager.kt.network.vo.OcrResult
import com.cyrevik.tapwater.manager.kt.network.vo.TransferVerifyResponse
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.cancellation.CancellationException

/**
 * Injected as a singleton. networkMonitor is passed to BaseRepository and also kept as a field,
 * because downloadWxCertifyImage does its own online check.
 */
@Singleton
class MerchantApplyRepository @Inject constructor(
    private val merchantApplyService: MerchantApplyService,
    private val networkMonitor: NetworkMonitor
) : BaseRepository(networkMonitor) {

    private val TAG = "tw_MerchantApplyRepository"

    /**
     * 提交商户申请
     */
    suspend fun submitApplication(request: MerchantApplyRequest): NetworkResponse<MerchantApplyResponse> {
        // The NetworkResponse comes from BaseRepository.safeApiCall; this method only supplies the
        // service call to run.
        return safeApiCall {
            merchantApplyService.submitApplication(request)
        }
    }

    /**
     * 获取商户申请列表
     */
    suspend fun getMerchantApplyList(): NetworkResponse<List<MerchantApplyDetailResponse>> {
        return safeApiCall {
            merchantApplyService.getMerchantApplyList()
        }
    }

    /**
     * merchantId is nullable and is passed to the service as it is, so the request may be made
     * without a merchant.
     */
    suspend fun sendVerificationCode(
        type: String,
        phone: String,
        merchantId: Long?
    ): NetworkResponse<Any> {
        return safeApiCall {
            merchantApplyService.sendVerificationCode(
                type = type,
                phone = phone,
                merchantId = merchantId
            )
        }
    }

    suspend fun verifyCode(
        type: String,
        phone: String,
        code: String
    ): NetworkResponse<Any> {
        return safeApiCall {
            merchantApplyService.verifyCode(
                type = type,
                phone = phone,
                code = code
            )
        }
    }

    /**
     * Takes the same request type as submitApplication but calls a separate resubmit endpoint.
     */
    suspend fun resubmitApplication(request: MerchantApplyRequest): NetworkResponse<MerchantApplyResponse> {
        return safeApiCall {
            merchantApplyService.resubmitApplication(request)
        }
    }

    /**
     * 提交打款验证金额
     */
    suspend fun submitVerification(
        merchantId: Long,
        smsCode: String,
        payCode: String
    ): NetworkResponse<TransferVerifyResponse> {
        return safeApiCall {
            // Arguments are passed by position, so their order must match the service method:
            // merchantId, smsCode, payCode.
            merchantApplyService.submitVerification(merchantId, smsCode, payCode)
        }
    }

    suspend fun getApplicationDetail(applyId: Long): NetworkResponse<MerchantApplyDetailResponse> {
        return safeApiCall {
            merchantApplyService.getApplicationDetail(applyId)
        }
    }

    /**
     * 通知服务器短信验证结果
     */
    suspend fun notifySmsVerifyResult(
        merchantId: Long,
        smsCode: String,
        result: String
    ): NetworkResponse<Any> {
        return safeApiCall {
            // Also passed by position, in the order merchantId, smsCode, result.
            merchantApplyService.notifySmsVerifyResult(merchantId, smsCode, result)
        }
    }

    /**
     * OCR 校验 - 只判断，不保存
     * 1. 调用 OCR 服务器
     * 2. 解析结果，返回给调用方
     */
    suspend fun ocrRecognize(
        type: String,
        fileId: String
    ): NetworkResponse<OcrResult> {
        return try {
            val response = merchantApplyService.ocrRecognize(type, fileId)

            // A non-2xx HTTP status ends here with the HTTP status code, before the body is read.
            if (!response.isSuccessful()) {
                return NetworkResponse.Error(
                    response.message() ?: "网络错误",
                    response.code()
                )
            }

            val result = response.body()
            // With no body, code becomes -1 and the message becomes the fallback, so the final
            // else returns Error("未知错误", -1).
            val code = result?.code ?: -1
            val message = result?.message ?: "未知错误"

            // Only an API code of 200 with a body goes on to parsing. Any other API code is
            // returned as an Error carrying that code and the server message.
            if (code == 200 && result != null) {
                val data = result.data
                if (data != null) {
                    // 解析 OCR 结果
                    val ocrResult = try {
                        parseOcrResult(type, data)
                    } catch (e: OcrQualityException) {
                        // This return leaves ocrRecognize itself, not just the inner try, so a
                        // quality failure becomes an Error with its own code. For example, an
                        // unclear card gives Error("quality_unclear", 15000).
                        return NetworkResponse.Error(e.errorMsg, e.errorCode)
                    }

                    if (ocrResult != null) {
                        NetworkResponse.Success(ocrResult)
                    } else {
                        NetworkResponse.Error("识别结果解析失败", code)
                    }
                } else {
                    // A successful API result with null data still fails, and keeps code 200.
                    NetworkResponse.Error("识别结果为空", code)
                }
            } else {
                NetworkResponse.Error(message, code)
            }
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the coroutine propagates instead of turning into an
            // Error.
            throw e
        } catch (e: Exception) {
            // Any other exception gets code 600, including exceptions thrown while reading fields
            // in parseOcrResult that are not OcrQualityException.
            NetworkResponse.Error(e.message ?: "网络异常", 600)
        }
    }

    /**
     * 解析 OCR 结果
     * 某些字段是问题字段，需要验证
     */
    private fun parseOcrResult(type: String, json: com.alibaba.fastjson.JSONObject): OcrResult? {
        // type selects the checks. Inside each branch the checks run in order and the first
        // failure throws, so an image that is both unclear and incomplete reports 15000, not
        // 15001.
        return when (type) {
            "bank_card_front", "bank_card_back" -> {
                val bankName = json.getString("bankName")
                val cardNumber = json.getString("cardNumber")
                // fastjson getString returns null for a missing key. A missing isClear or
                // isComplete is not "0", so it passes these checks.
                val isClear = json.getString("isClear")
                val isComplete = json.getString("isComplete")

                // 1. 检查图像清晰度（15000）
                if (isClear == "0") {
                    throw OcrQualityException(15000, "quality_unclear")
                }

                // 2. 检查四边完整性（15001）
                if (isComplete == "0") {
                    throw OcrQualityException(15001, "border_incomplete")
                }

                // Both bank card sides produce a BankCardFront built from the same two fields.
                OcrResult.BankCardFront(bankName, cardNumber)
            }
            "id_card_front" -> {
                // 问题字段验证
                val name = json.getString("name")
                val idNumber = json.getString("idNumber")
                val address = json.getString("address")
                // An imageStatus that matches none of the listed values, or is null, passes the
                // status check.
                val imageStatus = json.getString("imageStatus")
                // The same holds for riskType: only the listed values throw.
                val riskType = json.getString("riskType")
                val editTool = json.getString("editTool")        // 非空表示图像被篡改
                val isClear = json.getString("isClear")          // 0=非清晰
                val isComplete = json.getString("isComplete")    // 0=边缺失
                val side = json.getString("side")                // 须为 "front"

                // 1. 检查图像状态异常（15004-15010）
                when (imageStatus) {
                    "reversed_side" -> throw OcrQualityException(15004, "reversed_side")
                    "non_idcard" -> throw OcrQualityException(15005, "non_idcard")
                    "blurred" -> throw OcrQualityException(15006, "blurred")
                    "other_type_card" -> throw OcrQualityException(15007, "other_type_card")
                    "over_exposure" -> throw OcrQualityException(15008, "over_exposure")
                    "over_dark" -> throw OcrQualityException(15009, "over_dark")
                    "unknown" -> throw OcrQualityException(15010, "unknown_image_status")
                }

                // 2. 检查风险类型（15013-15018）
                when (riskType) {
                    "copy" -> throw OcrQualityException(15013, "risk_copy")
                    "scan" -> throw OcrQualityException(15014, "risk_scan")
                    "temporary" -> throw OcrQualityException(15015, "risk_temporary")
                    "screen" -> throw OcrQualityException(15016, "risk_screen")
                    "screenshot" -> throw OcrQualityException(15017, "risk_screenshot")
                    "unknown" -> throw OcrQualityException(15018, "risk_unknown")
                }

                // 3. 检查图像篡改（15019）
                if (!editTool.isNullOrBlank()) {
                    // Any non-blank editTool means the image was edited. Because the status and
                    // risk checks run first, an image that is blurred and also edited reports
                    // 15006, not 15019.
                    throw OcrQualityException(15019, "idcard_edited")
                }

                // 4. 检查图像清晰度（15000）
                if (isClear == "0") {
                    throw OcrQualityException(15000, "quality_unclear")
                }

                // 5. 检查四边完整性（15001）
                if (isComplete == "0") {
                    throw OcrQualityException(15001, "border_incomplete")
                }

                // 6. 检查照片面判断（15020：必须是人像面）
                if (side != "front") {
                    // Unlike isClear, a missing side fails here, because null != "front" is true.
                    throw OcrQualityException(15020, "side_inconsistent")
                }

                // 7. 检查信息不完整（15003）
                if (name.isNullOrBlank() || idNumber.isNullOrBlank()) {
                    // Only name and idNumber are required. A blank address passes, and because
                    // this check runs last, any image problem takes priority over missing text.
                    throw OcrQualityException(15003, "no_complete_content")
                }

                // sex, nation and birth are read straight from the JSON with no check.
                OcrResult.IdCardFront(
                    name = name,
                    idNumber = idNumber,
                    address = address,
                    sex = json.getString("sex"),
                    nation = json.getString("nation"),
                    birth = json.getString("birth")
                )
            }
            "id_card_back" -> {
                // 问题字段验证
                val authority = json.getString("authority")
                val validDate = json.getString("validDate")
                // The back side runs the same checks in the same order as the front side. Only the
                // side value and the required fields differ.
                val imageStatus = json.getString("imageStatus")
                val riskType = json.getString("riskType")
                val editTool = json.getString("editTool")
                val isClear = json.getString("isClear")
                val isComplete = json.getString("isComplete")
                val side = json.getString("side")                // 须为 "back"

                // 1. 检查图像状态异常（15004-15010）
                when (imageStatus) {
                    "reversed_side" -> throw OcrQualityException(15004, "reversed_side")
                    "non_idcard" -> throw OcrQualityException(15005, "non_idcard")
                    "blurred" -> throw OcrQualityException(15006, "blurred")
                    "other_type_card" -> throw OcrQualityException(15007, "other_type_card")
                    "over_exposure" -> throw OcrQualityException(15008, "over_exposure")
                    "over_dark" -> throw OcrQualityException(15009, "over_dark")
                    "unknown" -> throw OcrQualityException(15010, "unknown_image_status")
                }

                // 2. 检查风险类型（15013-15018）
                when (riskType) {
                    "copy" -> throw OcrQualityException(15013, "risk_copy")
                    "scan" -> throw OcrQualityException(15014, "risk_scan")
                    "temporary" -> throw OcrQualityException(15015, "risk_temporary")
                    "screen" -> throw OcrQualityException(15016, "risk_screen")
                    "screenshot" -> throw OcrQualityException(15017, "risk_screenshot")
                    "unknown" -> throw OcrQualityException(15018, "risk_unknown")
                }

                // 3. 检查图像篡改（15019）
                if (!editTool.isNullOrBlank()) {
                    throw OcrQualityException(15019, "idcard_edited")
                }

                // 4. 检查图像清晰度（15000）
                if (isClear == "0") {
                    throw OcrQualityException(15000, "quality_unclear")
                }

                // 5. 检查四边完整性（15001）
                if (isComplete == "0") {
                    throw OcrQualityException(15001, "border_incomplete")
                }

                // 6. 检查照片面判断（15020：必须是国徽面）
                if (side != "back") {
                    // A front image sent as id_card_back fails here with 15020, unless an earlier
                    // check already threw. For example, imageStatus "reversed_side" gives 15004
                    // first.
                    throw OcrQualityException(15020, "side_inconsistent")
                }

                // 7. 检查信息不完整（15003）
                if (authority.isNullOrBlank() || validDate.isNullOrBlank()) {
                    // Both the issuing authority and the validity period must be present. Either
                    // one being null or blank gives 15003.
                    throw OcrQualityException(15003, "no_complete_content")
                }

                OcrResult.IdCardBack(
                    authority = authority,
                    validDate = validDate
                )
            }
            "business_license" -> {
                val socialCreditCode = json.getString("socialCreditCode")
                val companyName = json.getString("companyName")
                val legalPerson = json.getString("legalPerson")
                val address = json.getString("address")
                // Business licences get only the clarity, border and content checks. There are no
                // image status, risk, edit or side checks.
                val isClear = json.getString("isClear")
                val isComplete = json.getString("isComplete")

                // 1. 检查图像清晰度（15000）
                if (isClear == "0") {
                    throw OcrQualityException(15000, "quality_unclear")
                }

                // 2. 检查四边完整性（15001）
                if (isComplete == "0") {
                    throw OcrQualityException(15001, "border_incomplete")
                }

                // 3. 检查信息不完整（15003）
                if (socialCreditCode.isNullOrBlank() || companyName.isNullOrBlank()) {
                    // Only socialCreditCode and companyName are required. legalPerson and address
                    // may be missing.
                    throw OcrQualityException(15003, "no_complete_content")
                }

                OcrResult.BusinessLicense(
                    socialCreditCode = socialCreditCode,
                    companyName = companyName,
                    legalPerson = legalPerson,
                    address = address
                )
            }
            else -> {
                // Any other type skips validation and returns the whole data object as JSON text.
                OcrResult.GeneralText(json.toString())
            }
        }
    }

    /**
     * 下载微信认证图片
     */
    suspend fun downloadWxCertifyImage(merchantId: Long): NetworkResponse<ByteArray> {
        return try {
            // When offline, this returns an Error with no status code and makes no request.
            if (!networkMonitor.isOnline()) {
                return NetworkResponse.Error("网络不可用")
            }

            // 直接下载 ResponseBody
            val response = merchantApplyService.downloadWxCertifyImage(merchantId)
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) {
                    // bytes() reads the whole image body into memory before it is wrapped in
                    // Success.
                    val bytes = body.bytes()
                    NetworkResponse.Success(bytes)
                } else {
                    NetworkResponse.Error("图片数据为空")
                }
            } else {
                // HTTP 401 maps to the Unauthorized object. Any other failing status becomes an
                // Error that carries that status.
                if (response.code() == 401) {
                    NetworkResponse.Unauthorized
                } else {
                    NetworkResponse.Error("下载失败: ${response.message()}", response.code())
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // The caught exception is attached to the Error, so callers can inspect the cause.
            NetworkResponse.Error("下载异常: ${e.message}", exception = e)
        }
    }

    /**
     * 删除已上传的图片
     *
     * @param fileId 图片ID
     */
    suspend fun deleteImage(fileId: String): NetworkResponse<Any> {
        return try {
            val response = merchantApplyService.deleteImage(fileId)
            // Success is decided only by an HTTP status of exactly 200, and the body is never
            // read. Any other code, including other 2xx codes, becomes an Error with no code.
            if (response.code() == 200) {
                // The result type is Any, so Unit stands for a completed delete.
                NetworkResponse.Success(Unit)
            } else {
                NetworkResponse.Error(
                    message = response.message() ?: "删除失败"
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            NetworkResponse.Error(
                message = e.message ?: "网络错误"
            )
        }
    }

    /**
     * 获取图片下载链接
     *
     * @param fileId 图片唯一标识符
     */
    suspend fun getImageDownloadUrl(fileId: String): NetworkResponse<String> {
        return try {
            val response = merchantApplyService.getImageDownloadUrl(fileId)
            // Both an HTTP success and a non-null body are required. Otherwise the HTTP status is
            // returned as the Error code.
            if (response.isSuccessful && response.body() != null) {
                val apiResult = response.body()!!
                // The URL is returned only when the API code is 200 and data is non-blank. A blank
                // URL with code 200 becomes an Error with code 200.
                if (apiResult.code == 200 && !apiResult.data.isNullOrBlank()) {
                    NetworkResponse.Success(apiResult.data!!)
                } else {
                    NetworkResponse.Error(
                        message = apiResult.message ?: "获取下载链接失败",
                        code = apiResult.code
                    )
                }
            } else {
                NetworkResponse.Error(
                    message = response.message()!!,
                    code = response.code()
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Exceptions here get code 500, whereas ocrRecognize uses 600 for the same case.
            NetworkResponse.Error(
                message = e.message ?: "网络异常",
                code = 500
            )
        }
    }

    /**
     * OCR 质量检查异常
     */
    class OcrQualityException(val errorCode: Int, val errorMsg: String) : Exception()
}

/*
 * Guides a merchant through real-name certification by downloading a certification image from the
 * backend and sending it to a WeChat chat. onCreate reads the merchant id and type from the
 * launching intent, creates and registers a WeChat API handle, then wires the buttons whose card
 * depends on the type; onDestroy unregisters that handle. Every button runs
 * shareCertifyImageToWeChat, which checks the id and whether WeChat is installed, then downloads
 * the image on lifecycleScope while a progress bar shows. On success it passes the bytes to
 * shareImageToWeChat, which adds a thumbnail made by scaleBitmap before sending.
 */
package com.cyrevik.tapwater.manager.kt.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.cyrevik.tapwater.manager.R
import com.cyrevik.tapwater.manager.databinding.ActivityMerchantCertificationBinding
import com.cyrevik.tapwater.manager.kt.network.NetworkResponse
import com.cyrevik.tapwater.manager.kt.network.repository.MerchantApplyRepository
import com.cyrevik.tapwater.manager.ui.ActivityUtils
import com.cyrevik.tapwater.manager.util.WeiXinOpenSdkUtil
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * 商户实名认证引导页。
 */
@AndroidEntryPoint
class MerchantCertificationActivity : Hilt_MerchantCertificationActivity() {

    /**
     * Assigned in onCreate before any other method runs; every later method reaches the views
     * through it.
     */
    private lateinit var binding: ActivityMerchantCertificationBinding

    @Inject
    lateinit var repository: MerchantApplyRepository

    /**
     * Zero means the intent carried no id, and shareCertifyImageToWeChat then stops with a toast
     * instead of downloading.
     */
    private var merchantId: Long = 0
    /**
     * Defaults to 1 when the extra is absent, so such launches get the two-button license card.
     */
    private var merchantType: Int = 1
    /**
     * Null until regToWx runs; sendReq and unregisterApp are called through ?. and are skipped
     * while it is null.
     */
    private var api: IWXAPI? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMerchantCertificationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        merchantId = intent.getLongExtra("merchantId", 0L)
        merchantType = intent.getIntExtra("merchantType", 1)

        // Registration happens before setupButtons, so the handle exists by the time any button
        // can be clicked.
        regToWx()
        setupToolbar()
        setupButtons()
    }

    override fun onDestroy() {
        super.onDestroy()
        unRegToWx()
    }

    private fun setupToolbar() {
        binding.ivBack4MerchantCertification.setOnClickListener { finish() }
    }

    private fun setupButtons() {
        // Only the value 1 shows the license card; any other type falls through to the
        // single-button micro-merchant card.
        if (merchantType == 1) {
            // 营业执照类商户：显示双按钮卡片
            binding.cardLicenseButtons.visibility = android.view.View.VISIBLE
            binding.cardMicroButtons.visibility = android.view.View.GONE

            // Both license buttons run the same share flow.
            binding.btnForwardToLegalPerson.setOnClickListener { shareCertifyImageToWeChat() }
            binding.btnCertifyAsLegalPerson.setOnClickListener { shareCertifyImageToWeChat() }
        } else {
            // 小微商户：显示单按钮卡片
            binding.cardLicenseButtons.visibility = android.view.View.GONE
            binding.cardMicroButtons.visibility = android.view.View.VISIBLE

            binding.btnCertifyNow.setOnClickListener { shareCertifyImageToWeChat() }
        }
    }

    /** 从后端下载微信认证图片 → 用 WXImageObject 分享给微信。 */
    private fun shareCertifyImageToWeChat() {
        if (merchantId == 0L) {
            Toast.makeText(this, getString(R.string.merchant_info_missing), Toast.LENGTH_SHORT).show()
            return
        }
        if (!ActivityUtils.isWeChatInstalled(packageManager)) {
            Toast.makeText(this, getString(R.string.wechat_not_found), Toast.LENGTH_SHORT).show()
            return
        }

        // lifecycleScope is cancelled when the activity is destroyed, so the result handling below
        // does not run after that.
        lifecycleScope.launch {
            binding.progressBar4MerchantCertification.visibility = android.view.View.VISIBLE
            // Each non-Loading branch hides the progress bar before acting on the result.
            when (val result = repository.downloadWxCertifyImage(merchantId)) {
                is NetworkResponse.Success -> {
                    binding.progressBar4MerchantCertification.visibility = android.view.View.GONE
                    shareImageToWeChat(result.data)
                }
                is NetworkResponse.Loading -> {}
                is NetworkResponse.Error -> {
                    binding.progressBar4MerchantCertification.visibility = android.view.View.GONE
                    Toast.makeText(
                        this@MerchantCertificationActivity,
                        getString(R.string.certify_image_fetch_failed, result.message),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                is NetworkResponse.Unauthorized -> {
                    binding.progressBar4MerchantCertification.visibility = android.view.View.GONE
                    Toast.makeText(
                        this@MerchantCertificationActivity,
                        getString(R.string.login_expired_please_relogin),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    private fun shareImageToWeChat(imageBytes: ByteArray) {
        val wxImageObject = WXImageObject()
        // The full downloaded bytes are the payload; the thumbnail below is a separate, smaller
        // copy.
        wxImageObject.imageData = imageBytes

        val wxMediaMessage = WXMediaMessage(wxImageObject)
        // 生成缩略图
        val bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
        // decodeByteArray returns null for bytes it cannot decode, and the message is then sent
        // without thumbData.
        if (bitmap != null) {
            // For example, a 400x200 image gives scale min(100/400, 100/200) = 0.25 and a 100x50
            // thumbnail.
            val thumbBitmap = scaleBitmap(bitmap, 100, 100)
            wxMediaMessage.thumbData = WeiXinOpenSdkUtil.bmpToByteArray(thumbBitmap, true)
        }

        val req = SendMessageToWX.Req()
        // The current time in milliseconds makes the transaction string differ from one request to
        // the next.
        req.transaction = "certify_${System.currentTimeMillis()}"
        req.message = wxMediaMessage
        // WXSceneSession sends the message to a chat session.
        req.scene = SendMessageToWX.Req.WXSceneSession
        api?.sendReq(req)
    }

    private fun scaleBitmap(bitmap: Bitmap, maxWidth: Int, maxHeight: Int): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        // Taking the smaller ratio keeps the aspect ratio while fitting both limits.
        val scale = minOf(maxWidth.toFloat() / width, maxHeight.toFloat() / height)
        // Images already within the limits are returned unchanged and are never enlarged.
        if (scale >= 1.0f) return bitmap
        return Bitmap.createScaledBitmap(bitmap, (width * scale).toInt(), (height * scale).toInt(), true)
    }


    private fun regToWx() {
        // The same id string is passed to createWXAPI and to registerApp on the next line.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true)
        api?.registerApp("YOUR_WECHAT_APP_ID")
    }

    private fun unRegToWx() {
        try {
            // Any exception thrown while unregistering is caught here, so onDestroy still returns
            // normally.
            api?.unregisterApp()
        } catch (e: Exception) {}
    }
}

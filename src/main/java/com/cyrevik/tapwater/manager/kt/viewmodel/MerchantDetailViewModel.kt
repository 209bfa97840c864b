/*
 * Loads a merchant application detail through the repository and publishes it as LiveData for the
 * UI, together with a loading flag, an error text and the set of image fields being fetched. After
 * a successful load, each of the eight image fields that has a file id is matched to a local file
 * under the app's external images/merchant directory. Existing files are reused and only missing
 * ones are downloaded, on the IO dispatcher. The download URL comes from the detail's path or,
 * when that path is blank, from a second repository call. The local paths found are then written
 * back into the published detail, one field at a time.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyrevik.tapwater.manager.kt.network.NetworkResponse
import com.cyrevik.tapwater.manager.kt.network.repository.MerchantApplyRepository
import com.cyrevik.tapwater.manager.kt.network.vo.MerchantApplyDetailResponse
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * 商户详情ViewModel
 * 增量下载：先查本地文件是否存在，缺失的才走接口下载
 */
class MerchantDetailViewModel @Inject constructor(
    private val merchantApplyRepository: MerchantApplyRepository,
    @ApplicationContext private val context: Context
) : ViewModel() {

    val TAG = "tw_MerchantDetailViewModel"

    /** 商户申请详情 */
    private val _merchantDetail = MutableLiveData<MerchantApplyDetailResponse?>()
    val merchantDetail: LiveData<MerchantApplyDetailResponse?> = _merchantDetail

    /** 加载状态 */
    private val _isLoading = MutableLiveData<Boolean>(false)
    val isLoading: LiveData<Boolean> = _isLoading

    /** 错误消息 */
    private val _errorMessage = MutableLiveData<String?>()
    val errorMessage: LiveData<String?> = _errorMessage

    /** 正在下载的图片字段名 */
    private val _downloadingImages = MutableLiveData<Set<String>>(emptySet())
    /**
     * Holds field names such as licenseImg or photo1. It is set to all candidate names at once and
     * cleared all together after the loop, not image by image.
     */
    val downloadingImages: LiveData<Set<String>> = _downloadingImages

    /**
     * 加载商户详情
     */
    fun loadMerchantDetail(merchantId: Long) {
        viewModelScope.launch {
            // The flag stays true through the image pass as well, because checkAndDownloadImages
            // is awaited inside this coroutine before the flag is reset.
            _isLoading.value = true
            val response = merchantApplyRepository.getApplicationDetail(merchantId)
            when (response) {
                is NetworkResponse.Success -> {
                    // Published before images are resolved, so observers first see the server
                    // paths and later the local ones.
                    _merchantDetail.value = response.data
                    // 详情加载成功后，检查并下载图片
                    response.data?.let { checkAndDownloadImages(it) }
                }
                is NetworkResponse.Error -> {
                    _errorMessage.value = "加载失败: ${response.message}"
                }
                else -> {
                    // Reached by any response that is neither Success nor Error. Like the Error
                    // branch, it leaves the previous detail value in place.
                    _errorMessage.value = "未知错误"
                }
            }
            _isLoading.value = false
        }
    }

    /**
     * 检查图片文件是否存在，缺失的才走接口下载
     */
    private suspend fun checkAndDownloadImages(detail: MerchantApplyDetailResponse) {
        // 收集需要下载的图片项：字段名 -> (fileId, 原路径)
        val imageFields = listOf(
            "licenseImg" to (detail.licenseImgId to detail.licenseImgPath),
            "idFront" to (detail.idFrontImgId to detail.idFrontImgPath),
            "idBack" to (detail.idBackImgId to detail.idBackImgPath),
            "cardFront" to (detail.cardFrontImgId to detail.cardFrontImgPath),
            "cardBack" to (detail.cardBackImgId to detail.cardBackImgPath),
            "photo1" to (detail.photo1Id to detail.photo1Path),
            "photo2" to (detail.photo2Id to detail.photo2Path),
            "photo3" to (detail.photo3Id to detail.photo3Path)
        ).filter { it.second.first != null } // 只处理有fileId的图片

        // For example, if only licenseImgId and photo2Id are non-null, two fields remain. With
        // none, no downloading state is posted at all.
        if (imageFields.isEmpty()) return

        // 标记所有图片为下载中
        val downloadingSet = imageFields.map { it.first }.toSet()
        // postValue delivers asynchronously on the main thread, so observers may see this set
        // after updates made by direct value assignment.
        _downloadingImages.postValue(downloadingSet)

        // 收集下载完成后的本地路径
        val updatedPaths = mutableMapOf<String, String>()

        // 逐个检查并下载
        for ((fieldName, idData) in imageFields) {
            val (fileId, _) = idData
            if (fileId != null) {
                val localFile = getLocalImageFile(fileId)
                // Only existence is checked. A download gets this name only after the rename from
                // its temporary file, so an interrupted transfer is not taken as present.
                if (!localFile.exists()) {
                    // 本地文件不存在，走接口下载
                    val path = downloadImage(fileId, idData.second)
                    if (path != null) {
                        // A failed download leaves the field out of the map, so that field keeps
                        // its server path in the detail.
                        updatedPaths[fieldName] = path
                    }
                } else {
                    // 本地文件已存在，直接使用
                    updatedPaths[fieldName] = localFile.absolutePath
                }
            }
        }

        // 更新ViewModel中的图片路径（触发UI刷新）
        _downloadingImages.postValue(emptySet())
        // Each entry copies the latest detail and assigns it, so observers can get one update per
        // resolved image. If the detail is null, the entry is skipped.
        updatedPaths.forEach { (fieldName, path) ->
            val current = _merchantDetail.value ?: return@forEach
            _merchantDetail.value = when (fieldName) {
                "licenseImg" -> current.copy(licenseImgPath = path)
                "idFront" -> current.copy(idFrontImgPath = path)
                "idBack" -> current.copy(idBackImgPath = path)
                "cardFront" -> current.copy(cardFrontImgPath = path)
                "cardBack" -> current.copy(cardBackImgPath = path)
                "photo1" -> current.copy(photo1Path = path)
                "photo2" -> current.copy(photo2Path = path)
                "photo3" -> current.copy(photo3Path = path)
                else -> current
            }
        }
    }

    /**
     * 获取本地图片文件路径
     */
    fun getLocalImageFile(fileId: String): File {
        // Files are named by the raw fileId with no extension, so the same id always maps to the
        // same file.
        val dir = File(context.getExternalFilesDir("images"), "merchant")
        if (!dir.exists()) dir.mkdirs()
        return File(dir, fileId)
    }

    /**
     * 下载单张图片到本地
     * @param fileId 图片ID
     * @param remotePath 接口返回的图片地址
     * @return 下载成功的本地路径，失败返回null
     */
    private suspend fun downloadImage(fileId: String, remotePath: String?): String? {
        // Both the link lookup and the blocking execute call run on the IO dispatcher. Every
        // failure path ends in null rather than a thrown exception.
        return withContext(Dispatchers.IO) {
            try {
                // 如果接口已经返回了可下载的url，直接下载
                val downloadUrl = if (!remotePath.isNullOrBlank()) {
                    remotePath
                } else {
                    // 否则调用图片下载接口获取下载链接
                    val linkResponse = merchantApplyRepository.getImageDownloadUrl(fileId)
                    // A non-Success response, or a Success whose data is null or blank, is treated
                    // as having no link.
                    val url = (linkResponse as? NetworkResponse.Success)?.data
                    if (url.isNullOrBlank()) {
                        Log.e(TAG, "获取下载链接失败: fileId=$fileId")
                        return@withContext null
                    }
                    url
                }

                val localFile = getLocalImageFile(fileId)
                // A new client is built for each image downloaded.
                val okHttpClient = OkHttpClient()
                val request = Request.Builder().url(downloadUrl).get().build()
                val response = okHttpClient.newCall(request).execute()
                // use closes the response, and with it the body stream, on every exit, including
                // the early returns.
                response.use {
                    if (!response.isSuccessful) {
                        Log.e(TAG, "下载失败: code=${response.code}, fileId=$fileId")
                        return@withContext null
                    }
                    val body = response.body ?: return@withContext null
                    // The body is streamed into fileId.part first and is renamed to the final name
                    // only after the copy completes.
                    val tempFile = File(localFile.path + ".part")
                    try {
                        tempFile.outputStream().use { output ->
                            body.byteStream().copyTo(output)
                        }
                        // If the rename fails, the partial file is removed and the image counts as
                        // not downloaded.
                        if (!tempFile.renameTo(localFile)) {
                            tempFile.delete()
                            return@withContext null
                        }
                    } catch (e: Exception) {
                        tempFile.delete()
                        // Rethrown after cleanup so the outer catch logs it and returns null.
                        throw e
                    }
                }
                Log.d(TAG, "下载成功: fileId=$fileId, path=${localFile.absolutePath}")
                localFile.absolutePath
            } catch (e: Exception) {
                Log.e(TAG, "下载图片异常: fileId=$fileId", e)
                null
            }
        }
    }
}

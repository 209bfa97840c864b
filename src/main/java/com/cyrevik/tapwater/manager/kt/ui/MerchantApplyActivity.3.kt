package com.cyrevik.tapwater.manager.kt.ui

import android.app.AlertDialog
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.cyrevik.tapwater.manager.R
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MerchantApplyActivity : AppCompatActivity() {

    private var isPhotoFieldsInitialized = false

    val uploadingPhotoFields = mutableSetOf<String>()

    private lateinit var photoFields: List<PhotoFieldInfo>

    private var pendingReplaceInfo: PendingReplaceInfo? = null

    private fun setupPhotoFields() {
        photoFields.forEach { info ->
            info.imageView.setOnClickListener {
                val form = viewModel.state.value.form
                val path = info.getPath(form)
                // An existing local file opens the viewer. A missing or empty path starts a new
                // pick.
                if (!path.isNullOrEmpty() && File(path).exists()) {
                    FullScreenImageDialog(this, File(path)).show()
                } else {
                    pickImageWithProgress(info)
                }
            }

            info.deleteIv.setOnClickListener {
                val form = viewModel.state.value.form
                val fileId = info.getId(form)
                val path = info.getPath(form)
                // Without a server id there is nothing to delete, so the tap does nothing.
                if (fileId != null) {
                    AlertDialog.Builder(this)
                        .setTitle("删除图片")
                        .setMessage("确定删除该图片吗？")
                        .setPositiveButton("删除") { _, _ ->
                            viewModel.deleteImage(info.fieldName, fileId, path)
                        }
                        .setNegativeButton("取消", null)
                        .show()
                }
            }

            info.reuploadTv.setOnClickListener {
                val form = viewModel.state.value.form
                // Captures the current id and path before picking so the new image can replace the
                // old one.
                pendingReplaceInfo = PendingReplaceInfo(info.fieldName, info.getId(form), info.getPath(form), false)
                pickImageWithProgress(info)
            }
        }
    }

    private fun setupObservers() {
        // Each collector runs in its own coroutine so one that never returns cannot hold up the
        // others. Collection stops at STOPPED and restarts at STARTED.
        lifecycleScope.launch(Dispatchers.Main) {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectState()
            }
        }

        lifecycleScope.launch(Dispatchers.Main) {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectForm()
            }
        }

        lifecycleScope.launch(Dispatchers.Main) {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectErrors()
            }
        }

        lifecycleScope.launch(Dispatchers.Main) {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectPhotos()
            }
        }

        lifecycleScope.launch(Dispatchers.Main) {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectSubmit()
            }
        }

        lifecycleScope.launch(Dispatchers.Main) {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectLoading()
            }
        }

        viewModel.toast.observe(this) { msg ->
            msg?.let { showToast(it) }
        }
    }

    fun updateStaticPhotoErrors(errors: Map<String, String>) {
        // photoFields is lateinit, and reading it before assignment throws, so errors that arrive
        // before setup are dropped.
        if (!isPhotoFieldsInitialized) return

        photoFields.forEach { info ->
            val error = errors[info.fieldName]
            // A missing or empty message hides the error.
            if (!error.isNullOrEmpty()) {
                info.errorTv.text = error
                info.errorTv.visibility = View.VISIBLE
            } else {
                info.errorTv.visibility = View.GONE
            }
        }
    }

    fun updatePhotoUI() {
        // photoFields is lateinit, and reading it before assignment throws, so refreshes that
        // arrive before setup are dropped.
        if (!isPhotoFieldsInitialized) return

        val form = viewModel.state.value.form

        photoFields.forEach { info ->
            val path = info.getPath(form)
            val fileId = info.getId(form)
            val hasImage = !path.isNullOrEmpty() && File(path).exists()
            val isUploading = uploadingPhotoFields.contains(info.fieldName)

            if (hasImage) {
                // hasImage already ensures path is non-null.
                info.imageView.setImageURI(Uri.fromFile(File(path!!)))
                info.imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                info.deleteIv.visibility = View.VISIBLE
                info.reuploadTv.visibility = View.VISIBLE
            } else {
                info.imageView.setImageResource(R.drawable.ic_add_photo)
                info.deleteIv.visibility = View.GONE
                info.reuploadTv.visibility = View.GONE
            }

            // The spinner shows only while the field is marked uploading and has no server id yet.
            // Once an id appears, the mark is cleared here, so the next refresh leaves the spinner
            // hidden.
            if (isUploading && fileId == null) {
                info.progressBar.visibility = View.VISIBLE
            } else {
                info.progressBar.visibility = View.GONE
                // Upload finished once the server id is known
                if (isUploading && fileId != null) {
                    uploadingPhotoFields.remove(info.fieldName)
                }
            }
        }

        // 1: licensed merchant form, 2: micro merchant form
        when (form.merchantType) {
            1 -> bindLicenseFormData(form, false)
            2 -> bindMicroFormData(form, false)
        }
    }

}

/*
 * Shows one chat image full screen with pinch zoom, taking its location from the "image_url"
 * intent extra. onCreate sets the fullscreen window flag and inflates the layout, then binds
 * views, starts the load and wires listeners in that order, because the loader and the listeners
 * use the lateinit views that initViews assigns. Tapping the image or the close button finishes
 * the activity, a long press opens an options dialog, and onDestroy detaches the drawable from the
 * view.
 */
package com.cyrevik.tapwater.manager.kt.ui

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.github.chrisbanes.photoview.PhotoView
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.cyrevik.tapwater.manager.R

import java.io.File

/**
 * 图片预览Activity
 * 特性：全屏显示、缩放查看、安全资源管理
 */
class ChatImagePreviewActivity : AppCompatActivity() {
    
    private lateinit var photoView: PhotoView
    private lateinit var progressBar: View
    private lateinit var btnClose: MaterialButton
    private lateinit var btnDownload: MaterialButton
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // 全屏显示
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        
        setContentView(R.layout.activity_chat_image_preview)
        
        // 初始化视图
        initViews()
        
        // 加载图片
        loadImage()
        
        // 设置点击事件
        setupClickListeners()
    }
    
    private fun initViews() {
        photoView = findViewById(R.id.photoView)!!
        progressBar = findViewById(R.id.progressBar)!!
        btnClose = findViewById(R.id.btnClose)!!
        btnDownload = findViewById(R.id.btnDownload)!!
    }
    
    private fun loadImage() {
        val imageUrl = intent.getStringExtra("image_url")
        // A missing or empty extra closes the screen at once, before the progress bar is ever
        // shown.
        if (imageUrl.isNullOrEmpty()) {
            finish()
            return
        }
        
        progressBar.visibility = View.VISIBLE
        
        try {
            Glide.with(this)
                .load(if (!imageUrl.startsWith("http")) Uri.fromFile(File(imageUrl)) else imageUrl)  // 本地文件转换为 URI
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(photoView)
            
            // 延迟隐藏进度条
            photoView.postDelayed({
                // The bar is hidden 500 ms after the request is issued, whether or not Glide has
                // finished by then.
                progressBar.visibility = View.GONE
            }, 500)
            
        } catch (e: Exception) {
            // Only exceptions thrown synchronously while building the request reach this block;
            // failures during Glide's asynchronous load are not thrown here.
            e.printStackTrace()
            showToast("图片加载失败")
            finish()
        }
    }
    
    private fun setupClickListeners() {
        btnClose.setOnClickListener {
            finish()
        }
        
        btnDownload.setOnClickListener {
            showToast("下载功能开发中")
        }
        
        // 点击图片关闭
        photoView.setOnClickListener {
            finish()
        }
        
        // 长按显示操作菜单
        photoView.setOnLongClickListener {
            showImageOptionsMenu()
            // Returning true consumes the long press, so the tap listener does not also fire and
            // close the screen.
            true
        }
    }
    
    private fun showImageOptionsMenu() {
        val options = arrayOf("保存到相册", "分享图片", "取消")
        
        MaterialAlertDialogBuilder(this)
            .setTitle("图片操作")
            .setItems(options) { dialog, which ->
                when (which) {
                    // Indices follow the options array; index 2 matches no branch and only
                    // dismisses the dialog.
                    0 -> saveImageToGallery()
                    1 -> shareImage()
                }
                dialog.dismiss()
            }
            .show()
    }
    
    private fun saveImageToGallery() {
        showToast("保存图片功能开发中")
    }
    
    private fun shareImage() {
        showToast("分享图片功能开发中")
    }
    
    private fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
    
    override fun onDestroy() {
        super.onDestroy()
        safeCleanup()
    }
    
    private fun safeCleanup() {
        try {
            // Any error while releasing the drawable is swallowed so destruction continues.
            photoView.setImageDrawable(null)
        } catch (e: Exception) {
            // 忽略清理异常
        }
    }
}

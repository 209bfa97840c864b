/*
 * Displays one image in a full-window dialog with zoom support and closes it on tap. The image is
 * described by the sealed ImageSource; the secondary constructors wrap a drawable id, a path
 * string, a File (by its absolute path) or a Uri into the matching variant. onCreate then picks
 * the PhotoView setter for that variant.
 */
package com.cyrevik.tapwater.manager.kt.ui

import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import androidx.annotation.DrawableRes
import com.github.chrisbanes.photoview.PhotoView
import com.cyrevik.tapwater.manager.R

import java.io.File

class FullScreenImageDialog(
    context: Context,
    private val imageSource: ImageSource
) : Dialog(context) {

    sealed class ImageSource {
        data class Resource(val resId: Int) : ImageSource()
        data class FilePath(val path: String) : ImageSource()
        data class UriSource(val uri: Uri) : ImageSource()
    }

    /**
     * Overloads are told apart by parameter type (Int, String, File, Uri), so each call site
     * selects its variant without naming it.
     */
    constructor(context: Context, @DrawableRes resId: Int) : this(context, ImageSource.Resource(resId))

    constructor(context: Context, filePath: String) : this(context, ImageSource.FilePath(filePath))

    constructor(context: Context, file: File) : this(context, ImageSource.FilePath(file.absolutePath))

    constructor(context: Context, uri: Uri) : this(context, ImageSource.UriSource(uri))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The no-title feature must be requested before setContentView, otherwise Android throws
        // when content has already been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_fullscreen_image)

        // Applied after the content is set, this stretches the dialog window to the whole screen
        // instead of its default wrapped size.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        val photoView = findViewById<PhotoView>(R.id.photoView)!!

        when (val source = imageSource) {
            is ImageSource.Resource -> photoView.setImageResource(source.resId)
            is ImageSource.FilePath -> {
                val file = File(source.path)
                // Only path sources are checked; a path to a file that no longer exists shows the
                // placeholder drawable instead of an empty view.
                if (file.exists()) {
                    photoView.setImageURI(Uri.fromFile(file))
                } else {
                    photoView.setImageResource(R.drawable.ic_image_placeholder)
                }
            }
            is ImageSource.UriSource -> photoView.setImageURI(source.uri)
        }

        photoView.setOnClickListener {
            dismiss()
        }
    }
}

// Stand-in for the dhaval2404 ImagePicker library: opens the system picker or camera by intent, only the members this app calls.
package com.github.dhaval2404.imagepicker

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import androidx.fragment.app.Fragment

class ImagePicker {
    companion object {
        const val REQUEST_CODE = 2404
        const val RESULT_ERROR = 64
        const val EXTRA_ERROR = "extra.error"

        @JvmStatic
        fun with(activity: Activity) = Builder(activity, null)

        @JvmStatic
        fun with(fragment: Fragment) = Builder(fragment.requireActivity(), fragment)

        @JvmStatic
        fun getError(data: Intent?): String = data?.getStringExtra(EXTRA_ERROR) ?: "Unknown Error!"
    }

    class Builder(private val activity: Activity, private val fragment: Fragment?) {
        private var camera = false
        private var mimeTypes: Array<String> = emptyArray()

        fun cameraOnly(): Builder = apply { camera = true }

        fun galleryOnly(): Builder = apply { camera = false }

        fun galleryMimeTypes(mimeTypes: Array<String>): Builder = apply { this.mimeTypes = mimeTypes }

        fun compress(maxSize: Int): Builder = this

        fun crop(x: Float, y: Float): Builder = this

        fun start() {
            val intent = if (camera) {
                Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            } else {
                Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).apply {
                    type = if (mimeTypes.size == 1) mimeTypes[0] else "image/*"
                    if (mimeTypes.size > 1) putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
                }
            }
            @Suppress("DEPRECATION")
            if (fragment != null) fragment.startActivityForResult(intent, REQUEST_CODE)
            else activity.startActivityForResult(intent, REQUEST_CODE)
        }
    }
}

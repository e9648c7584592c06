// Stand-in for the dhaval2404 ImagePicker library: opens the system picker or camera by intent, and crops a picked picture to the asked aspect ratio; only the members this app calls.
package com.github.dhaval2404.imagepicker

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import java.io.File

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
        private var crop: FloatArray? = null

        fun cameraOnly(): Builder = apply { camera = true }

        fun galleryOnly(): Builder = apply { camera = false }

        fun galleryMimeTypes(mimeTypes: Array<String>): Builder = apply { this.mimeTypes = mimeTypes }

        fun compress(maxSize: Int): Builder = this

        fun crop(x: Float, y: Float): Builder = apply { crop = floatArrayOf(x, y) }

        fun start() {
            var intent = if (camera) {
                Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            } else {
                Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).apply {
                    type = if (mimeTypes.size == 1) mimeTypes[0] else "image/*"
                    if (mimeTypes.size > 1) putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
                }
            }
            // A picture to crop goes through the picker screen, which asks for it and crops it.
            if (!camera && crop != null) {
                intent = Intent(activity, ImagePickerActivity::class.java).putExtra(ImagePickerActivity.EXTRA_SOURCE, intent).putExtra(ImagePickerActivity.EXTRA_CROP, crop)
            }
            @Suppress("DEPRECATION")
            if (fragment != null) fragment.startActivityForResult(intent, REQUEST_CODE)
            else activity.startActivityForResult(intent, REQUEST_CODE)
        }
    }
}

/** The library's picker screen: asks the system's picker for a picture and returns a copy cropped around its centre to the asked aspect ratio. */
class ImagePickerActivity : Activity() {
    companion object {
        const val EXTRA_SOURCE = "extra.source"
        const val EXTRA_CROP = "extra.crop"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        if (savedInstanceState == null) startActivityForResult(intent.getParcelableExtra<Intent>(EXTRA_SOURCE), ImagePicker.REQUEST_CODE)
    }

    @Deprecated("Deprecated in Android")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val picked = data?.data
        val ratio = intent.getFloatArrayExtra(EXTRA_CROP)
        val bitmap = picked?.let { contentResolver.openInputStream(it)?.use { stream -> BitmapFactory.decodeStream(stream) } }
        if (resultCode != RESULT_OK || ratio == null || bitmap == null) {
            setResult(if (resultCode == RESULT_OK && picked != null) ImagePicker.RESULT_ERROR else resultCode,
                Intent().putExtra(ImagePicker.EXTRA_ERROR, "Failed to read the picked image"))
        } else {
            val width = minOf(bitmap.width.toFloat(), bitmap.height * ratio[0] / ratio[1]).toInt()
            val height = (width * ratio[1] / ratio[0]).toInt()
            val cropped = Bitmap.createBitmap(bitmap, (bitmap.width - width) / 2, (bitmap.height - height) / 2, width, height)
            val file = File(cacheDir, "cropped-${System.currentTimeMillis()}.jpg")
            file.outputStream().use { cropped.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            setResult(RESULT_OK, Intent().setData(Uri.fromFile(file)))
        }
        finish()
    }
}

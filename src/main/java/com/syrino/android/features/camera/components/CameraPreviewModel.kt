/*
 * Holds the image a preview component shows, either as a bitmap or as a file path, and each setter
 * clears the other so only the last one set is kept. Each setter returns the model itself, so
 * calls chain into base-model calls such as markDirty.
 */
package com.syrino.android.features.camera.components

import android.graphics.Bitmap
import com.syrino.android.extensions.BitmapUtil
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class CameraPreviewModel : BaseComponentModel<CameraPreviewModel>()
{
    // | ---------------------------------------------------------------- |
    // | Variables
    // | ---------------------------------------------------------------- |
    var bitmap: Bitmap? = null
        private set

    var filePath: String = ""
        private set

    fun hasBitmap(): Boolean = BitmapUtil.isSafeToUse(bitmap)

    /**
     * isNotBlank means a path made only of spaces counts as no path, the same as the empty
     * default.
     */
    fun hasFilePath(): Boolean = filePath.isNotBlank()

    // | ---------------------------------------------------------------- |
    // | Setters |
    // | ---------------------------------------------------------------- |
    fun setBitmap(bm: Bitmap) = apply {
        this.bitmap = bm
        // Dropping the path means hasFilePath is false right after a bitmap is set.
        this.clearFilePath()
    }

    fun setFilePath(path: String) = apply {
        this.filePath = path
        // Dropping the bitmap keeps the two sources exclusive the other way round.
        this.clearBitmap()
    }

    fun clearBitmap() = apply {
        bitmap = null
    }

    fun clearFilePath() = apply {
        filePath = ""
    }
}

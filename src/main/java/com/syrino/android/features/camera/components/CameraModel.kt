package com.syrino.android.features.camera.components

import android.graphics.Bitmap
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * The camera's state: which camera faces the user, what is taken (result mode 0: a photo) and how
 * (camera mode 0: the shutter button), and the last picture taken.
 */
class CameraModel : BaseComponentModel<CameraModel>()
{
    var resultMode = 0
        private set
    var cameraMode = 0
        private set
    var isFrontCamera = false
        private set
    var bitmap: Bitmap? = null
        private set

    fun setResultMode(mode: Int) = apply { resultMode = mode }

    fun setCameraMode(mode: Int) = apply { cameraMode = mode }

    fun flipCamera() = apply { isFrontCamera = !isFrontCamera }

    fun setBitmap(bm: Bitmap) = apply { bitmap = bm }

    fun clearBitmap() = apply { bitmap = null }
}

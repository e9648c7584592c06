package com.syrino.android.features.camera.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The camera's buttons; the flip button shows only where there are cameras to flip between. */
class CameraControlModel : BaseComponentModel<CameraControlModel>()
{
    var showFlip = true
        private set

    fun setShowFlip(show: Boolean) = apply { showFlip = show }
}

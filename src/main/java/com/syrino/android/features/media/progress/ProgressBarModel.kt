package com.syrino.android.features.media.progress

import com.syrino.android.app.callbacks.MNResult
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * A horizontal progress bar of 0 to 100. A tick handler, (interval in ms to action), is run every
 * interval while the bar shows, until it returns true; it typically sets a new estimate.
 */
class ProgressBarModel : BaseComponentModel<ProgressBarModel>()
{
    @set:JvmName("putCurrentProgress")
    var currentProgress = 0
    var progressColor: MNColor? = null
        private set
    var tickHandler: Pair<Long, MNResult<Boolean>>? = null
        private set

    fun setCurrentProgress(progress: Int) = apply {
        currentProgress = progress.coerceIn(0, 100)
        markDirty()
    }

    fun setProgressColor(color: MNColor) = apply { progressColor = color }

    fun setTickHandler(handler: Pair<Long, MNResult<Boolean>>?) = apply { tickHandler = handler }
}

package com.syrino.android.ui.views

import androidx.constraintlayout.widget.ConstraintSet
import com.syrino.android.extensions.toggleShowGone

/**
 * Shows an AvatarView's activity indicator, with the avatar's activity count, while the avatar
 * asks for it and has activity to show; hides it otherwise.
 */
class ActivityIndicatorConstraintLambda(
    private val indicator: IndicatorView,
    private val avatarView: AvatarView,
) : (ConstraintSet) -> Unit {

    override fun invoke(set: ConstraintSet) {
        val model = avatarView.model
        val show = model.showActivityIndicator && !model.isActivityIndicatorZero()
        if (show) indicator.setCount(model.activityIndicatorCount)
        indicator.toggleShowGone(show, set)
    }
}

package com.syrino.android.app.component.edit

import androidx.annotation.DrawableRes
import com.syrino.android.R

/**
 * Describes the set of valid right hand icon behaviors.
 */
enum class EditComponentRightIconBehavior(@DrawableRes val iconResId: Int?)
{
    /**
     * NONE carries no drawable, so hasRightIconBehavior is the check to use before reading
     * iconResId.
     */
    NONE(null), CLEAR_INPUT(R.drawable.close_16), SHOW_PASSWORD(R.drawable.eye_open), HIDE_PASSWORD(R.drawable.eye_closed);
}

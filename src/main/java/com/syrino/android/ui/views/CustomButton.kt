package com.syrino.android.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import com.syrino.android.app.models.colors.MNColor

/**
 * The app's plain button, with setters taking resource ids and app colors.
 */
open class CustomButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.buttonStyle,
) : AppCompatButton(context, attrs, defStyleAttr) {

    fun setTextRes(@StringRes stringRes: Int) {
        setText(stringRes)
    }

    fun setTextColor(color: MNColor) {
        setTextColor(color.get(context))
    }

    fun setTextColorRes(@ColorRes colorRes: Int) {
        setTextColor(ContextCompat.getColor(context, colorRes))
    }
}

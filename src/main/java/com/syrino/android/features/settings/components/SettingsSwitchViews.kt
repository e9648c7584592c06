package com.syrino.android.features.settings.components

import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.syrino.android.R
import com.syrino.android.extensions.ifDarkLight

/**
 * The views of a settings switch row, built into the component's root: an optional icon, the
 * title over the description, and the switch at the end. The switch only shows the state; the
 * row takes the taps.
 */
internal class SettingsSwitchViews(root: ViewGroup) {
    val icon = ImageView(root.context)
    // The settings body is light in dark mode too: the texts take the settings rows' colours (NavigationButtonComponent).
    val title = TextView(root.context).apply { setTextColor(context.getColor(ifDarkLight(R.color.grey_1, R.color.text_primary))) }
    val description = TextView(root.context).apply { setTextColor(context.getColor(ifDarkLight(R.color.grey_3, R.color.text_secondary))) }
    val switch = SwitchCompat(root.context).apply { isClickable = false; isFocusable = false }

    init {
        val texts = LinearLayout(root.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(title)
            addView(description)
        }
        val row = LinearLayout(root.context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            addView(icon)
            addView(texts, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(switch)
        }
        root.removeAllViews()
        root.addView(row, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }
}

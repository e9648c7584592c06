package com.syrino.android.features.settings.components

import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat

/**
 * The views of a settings switch row, built into the component's root: an optional icon, the
 * title over the description, and the switch at the end. The switch only shows the state; the
 * row takes the taps.
 */
internal class SettingsSwitchViews(root: ViewGroup) {
    val icon = ImageView(root.context)
    val title = TextView(root.context)
    val description = TextView(root.context)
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

package com.syrino.android.ui.components.subcomponent.title

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor

/**
 * The gutter layouts are bare frames: the items build their few views in code with these helpers,
 * every item as tall as the title bar and its content centered vertically.
 */
internal object GutterViews {

    fun barHeight(context: Context): Int = context.resources.getDimensionPixelSize(R.dimen.title_bar_height)

    fun dp(context: Context, value: Int): Int = (value * context.resources.displayMetrics.density).toInt()

    fun row(root: ViewGroup): LinearLayout = LinearLayout(root.context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        root.addView(this, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, barHeight(root.context)))
    }

    fun text(parent: ViewGroup, sizeSp: Float, bold: Boolean = false): TextView = TextView(parent.context).apply {
        textSize = sizeSp
        maxLines = 1
        if (bold) setTypeface(typeface, android.graphics.Typeface.BOLD)
        parent.addView(this)
    }

    fun image(parent: ViewGroup, sizeDp: Int): ImageView = ImageView(parent.context).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
        val size = dp(parent.context, sizeDp)
        parent.addView(this, LinearLayout.LayoutParams(size, size).apply {
            marginEnd = dp(parent.context, 8)
        })
    }

    /** A round clip for avatars. */
    fun round(view: ImageView) {
        view.clipToOutline = true
        view.background = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(0xFFCCCCCC.toInt()) }
    }

    fun dot(color: MNColor, context: Context) = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setColor(color.get(context))
    }
}

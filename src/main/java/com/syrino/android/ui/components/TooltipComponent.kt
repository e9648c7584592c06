package com.syrino.android.ui.components

import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * Shows a TooltipModel: its text on a rounded pill, centered on the model's x position when it
 * has one.
 */
class TooltipComponent(model: TooltipModel) : BaseComponent<TooltipComponent, TooltipModel>(model) {

    private lateinit var tag: TextView

    override fun getLayoutResource(): Int = R.layout.component_tooltip

    override fun onInitializeLayout(view: View) {
        val padding = view.resources.getDimensionPixelSize(R.dimen.pixel_8dp)
        tag = TextView(view.context).apply {
            setPadding(padding, padding / 2, padding, padding / 2)
            textSize = 12f
        }
        (view as ViewGroup).addView(tag, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START))
    }

    override fun onPopulateView() {
        tag.text = model.text.get(tag.context)
    }

    override fun onRenderLayout() {
        tag.setTextColor(model.textColor.get(tag.context))
        tag.background = GradientDrawable().apply {
            cornerRadius = tag.resources.getDimension(R.dimen.pixel_8dp)
            setColor(model.backgroundColor.get(tag.context))
        }
        if (model.hasXPosition()) {
            // Centered once measured; the width is unknown before the first layout.
            tag.post { tag.translationX = model.xPosition - tag.width / 2f }
        } else {
            tag.translationX = 0f
        }
    }
}

package com.syrino.android.ui.components.subcomponent.title

import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.ui.components.subcomponent.BaseSubComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Shows a ButtonGutterModel: a rounded button in the network's button color with its text,
 * centered in the title bar and kept off the bar's edge by the model's margins.
 */
class ButtonGutterItem(model: ButtonGutterModel) : BaseSubComponent<ButtonGutterItem, ButtonGutterModel>(model) {

    private lateinit var button: TextView

    override fun getLayoutResource(): Int = R.layout.title_gutter_button

    override fun onInitializeLayout(view: View) {
        val root = view as ViewGroup
        val padding = GutterViews.dp(view.context, 12)
        button = TextView(view.context).apply {
            setPadding(padding, padding / 2, padding, padding / 2)
            gravity = Gravity.CENTER
            maxLines = 1
        }
        root.addView(button, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL))
        root.minimumHeight = GutterViews.barHeight(view.context)
    }

    override fun onPopulateView() {
        val theme = Network.current().theme
        button.text = model.text.get(button.context)
        button.setTextColor(theme.textOnButtonColor.get(button.context))
        button.background = GradientDrawable().apply {
            cornerRadius = GutterViews.dp(button.context, 4).toFloat()
            setColor(theme.buttonColor.get(button.context))
        }
        button.alpha = if (model.isEnabled) 1f else 0.5f
    }

    override fun onEnableChanged(isEnabled: Boolean) {
        button.alpha = if (isEnabled) 1f else 0.5f
    }

    override fun onRenderLayout() {
        val params = button.layoutParams as FrameLayout.LayoutParams
        val res = button.resources
        params.leftMargin = if (model.leftMarginRes != BaseComponentModel.INVALID_RESOURCE_ID) res.getDimensionPixelSize(model.leftMarginRes) else 0
        params.rightMargin = if (model.rightMarginRes != BaseComponentModel.INVALID_RESOURCE_ID) res.getDimensionPixelSize(model.rightMarginRes) else 0
        button.layoutParams = params
    }
}

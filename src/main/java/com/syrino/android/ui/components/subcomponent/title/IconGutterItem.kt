package com.syrino.android.ui.components.subcomponent.title

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.ui.components.subcomponent.BaseSubComponent

/**
 * Shows an IconGutterModel: an icon 40dp wide and as tall as the title bar, tinted with the model's
 * aligned color, and a small dot at its corner while the model has an indicator.
 */
class IconGutterItem(model: IconGutterModel) : BaseSubComponent<IconGutterItem, IconGutterModel>(model) {

    private lateinit var icon: ImageView
    private lateinit var indicator: View

    override fun getLayoutResource(): Int = R.layout.title_gutter_icon

    override fun onInitializeLayout(view: View) {
        val root = view as ViewGroup
        val size = GutterViews.barHeight(view.context)
        icon = ImageView(view.context).apply { scaleType = ImageView.ScaleType.CENTER }
        root.addView(icon, FrameLayout.LayoutParams(GutterViews.dp(view.context, 40), size))
        val dot = GutterViews.dp(view.context, 8)
        indicator = View(view.context).apply {
            background = GutterViews.dot(MNColor.fillCautionColor, view.context)
        }
        root.addView(indicator, FrameLayout.LayoutParams(dot, dot, Gravity.TOP or Gravity.END).apply {
            setMargins(0, size / 4, size / 4, 0)
        })
    }

    override fun onPopulateView() {
        icon.setImageResource(model.iconResId)
        icon.setColorFilter(model.iconColor.get(icon.context))
        indicator.visibility = if (model.hasIndicator()) View.VISIBLE else View.GONE
        val backgroundRes = model.iconBackgroundRes
        icon.background = if (backgroundRes != null) {
            icon.context.getDrawable(backgroundRes)?.mutate()?.apply { model.iconBackgroundColor?.let { setTint(it.get(icon.context)) } }
        } else if (model.hasHeaderBackground) GutterViews.dot(MNColor.black_alpha30, icon.context) else null
    }

    override fun onRenderLayout() = Unit
}

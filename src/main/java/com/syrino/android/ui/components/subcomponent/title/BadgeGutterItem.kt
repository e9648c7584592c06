package com.syrino.android.ui.components.subcomponent.title

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.syrino.android.R
import com.syrino.android.ui.components.subcomponent.BaseSubComponent
import com.syrino.android.ui.views.BadgeView

/**
 * Shows a BadgeGutterModel: its badges side by side, each telling the model when it is tapped.
 */
class BadgeGutterItem(model: BadgeGutterModel) : BaseSubComponent<BadgeGutterItem, BadgeGutterModel>(model) {

    private lateinit var badges: LinearLayout

    override fun getLayoutResource(): Int = R.layout.title_gutter_badge

    override fun onInitializeLayout(view: View) {
        badges = GutterViews.row(view as ViewGroup)
    }

    override fun onPopulateView() {
        badges.removeAllViews()
        model.badges.forEach { badge ->
            val badgeView = BadgeView(badges.context)
            badgeView.setBadgeModel(badge)
            badgeView.setOnClickListener { if (model.isEnabled) model.signalBadgeClick(badge) }
            badges.addView(badgeView, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                marginEnd = GutterViews.dp(badges.context, 4)
            })
        }
    }

    override fun onRenderLayout() = Unit
}

package com.syrino.android.ui.components

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import com.google.android.material.snackbar.ClickDispatchListener
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.BadgeView

/**
 * Shows a BadgeListModel's badges in one row that scrolls sideways; tapping a badge hands it to
 * the model's badge click handler.
 */
class BadgeListComponent(model: BadgeListModel) : BaseComponent<BadgeListComponent, BadgeListModel>(model) {

    private lateinit var row: LinearLayout

    val badgeListModel: BadgeListModel
        get() = model

    override fun getLayoutResource(): Int = R.layout.component_badge_list

    override fun onInitializeLayout(view: View) {
        row = LinearLayout(view.context).apply { orientation = LinearLayout.HORIZONTAL }
        val scroll = HorizontalScrollView(view.context).apply {
            isHorizontalScrollBarEnabled = false
            addView(row)
        }
        (view as ViewGroup).addView(scroll, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    override fun onPopulateView() {
        row.removeAllViews()
        val gap = row.resources.getDimensionPixelSize(R.dimen.pixel_8dp)
        for (badge in model.badges) {
            val badgeView = BadgeView(row.context)
            badgeView.setBadgeModel(badge)
            badgeView.setOnClickListener(ClickDispatchListener(this, badge, 17))
            row.addView(badgeView, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                marginEnd = gap
            })
        }
    }

    override fun onRenderLayout() = Unit
}

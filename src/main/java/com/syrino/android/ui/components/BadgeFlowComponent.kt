package com.syrino.android.ui.components

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.html.callbacks.BadgeFlowClickListener
import com.google.android.material.snackbar.ClickDispatchListener
import com.syrino.android.app.callbacks.MNConsumer
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.syrino.android.R
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.BadgeView

/**
 * Shows a BadgeFlowModel: the current page of badges wrapping over lines, and under them a
 * "see more" link that pages through them when there is more than one page.
 */
class BadgeFlowComponent(model: BadgeFlowModel) : BaseComponent<BadgeFlowComponent, BadgeFlowModel>(model) {

    private lateinit var flow: FlexboxLayout
    private lateinit var more: TextView
    /** Told each tapped badge while the model is enabled. */
    var badgeClickHandler: MNConsumer<in BadgeModel>? = null

    fun setOnBadgeClickListener(listener: MNConsumer<in BadgeModel>?): BadgeFlowComponent {
        badgeClickHandler = listener
        return this
    }

    companion object {
        @JvmStatic
        fun create(vararg badges: BadgeModel): BadgeFlowComponent = BadgeFlowComponent(BadgeFlowModel().addBadge(*badges))
    }

    override fun getLayoutResource(): Int = R.layout.component_badge_flow

    override fun onInitializeLayout(view: View) {
        val column = LinearLayout(view.context).apply { orientation = LinearLayout.VERTICAL }
        flow = FlexboxLayout(view.context).apply { flexWrap = FlexWrap.WRAP }
        more = TextView(view.context).apply {
            setText(R.string.see_more)
            setOnClickListener(BadgeFlowClickListener(this@BadgeFlowComponent, 0))
        }
        column.addView(flow)
        column.addView(more)
        (view as ViewGroup).addView(column, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    override fun onPopulateView() {
        updateBadges()
        updatePagination()
    }

    override fun onRenderLayout() = Unit

    /** Rebuilds the badges of the current page. */
    fun updateBadges() {
        flow.removeAllViews()
        val gap = flow.resources.getDimensionPixelSize(R.dimen.pixel_8dp)
        for (badge in model.currentPageBadges) {
            val badgeView = BadgeView(flow.context)
            badgeView.setBadgeModel(badge)
            badgeView.setOnClickListener(ClickDispatchListener(this, badge, 16))
            flow.addView(badgeView, FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                setMargins(0, 0, gap, gap)
            })
        }
    }

    /** Shows the paging link only while there is more than one page. */
    fun updatePagination() {
        more.visibility = if (model.hasMorePages()) View.VISIBLE else View.GONE
    }
}

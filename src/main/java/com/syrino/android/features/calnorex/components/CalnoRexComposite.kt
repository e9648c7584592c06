/*
 * Stacks a badge built from the segment above the avatar explorer inside one composite. On each
 * populate it forwards the composite model's segmentData to both. onSetupComponents creates and
 * adds the badge first and the explorer second, which fixes their child order; rendering the
 * layout does nothing extra.
 */
package com.syrino.android.features.calnorex.components

import com.syrino.android.R
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent
import com.syrino.android.ui.views.BadgeView

class CalnoRexComposite private constructor(
    model: CalnoRexCompositeModel
) : BaseCompositeComponent<CalnoRexComposite, CalnoRexCompositeModel>(model) {
    /**
     * lazy defers building the BadgeView until its first use in onSetupComponents, which is when
     * viewContext is read.
     */
    private val badgeComponent by lazy {
        ViewComponent.wrap(BadgeView(viewContext))
            .apply { fitParent() }
            .lockVertical()
    }
    private val explorerComponent = CalnoRexComponent.create()

    companion object {
        fun create() = CalnoRexComposite(CalnoRexCompositeModel())
    }

    override fun onSetupComponents() {
        badgeComponent.apply {
            createView(this@CalnoRexComposite.inflater)
            withHorizontalMarginsRes(R.dimen.pixel_16dp)
            withTopMargin(MNDimen.fromDimensionRes(R.dimen.pixel_16dp).get(this))
            withBottomMargin(MNDimen.fromDimensionRes(R.dimen.pixel_16dp).get(this))
            addComponent(this)
        }

        explorerComponent.createView(inflater)
        addComponent(explorerComponent)
    }

    override fun onPopulateView() {
        badgeComponent.wrappedView.setBadgeModel(
            BadgeModel.createCalnoRexBadge(model.segmentData)
        )
        // Passing the segment down here on each populate keeps the explorer's data in step with
        // this composite's model.
        explorerComponent.model.segmentData = model.segmentData
    }

    override fun onRenderLayout() = Unit
}

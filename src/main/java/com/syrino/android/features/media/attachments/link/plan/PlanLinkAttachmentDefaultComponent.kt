/*
 * Binds the default-size plan-link layout to a PlanLinkAttachmentModel. The layout is inflated
 * from its resource id, and the root gets its click listener once at layout setup. Each populate
 * pass then hands the model to norbeRexView.
 */
package com.syrino.android.features.media.attachments.link.plan

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import app.deferred2.TargetedAction
import com.syrino.android.R
import com.syrino.android.databinding.ComponentPlanLinkAttachmentBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

@StabilityInferred(parameters = 0)
class PlanLinkAttachmentDefaultComponent(
    model: PlanLinkAttachmentModel
) : BaseComponent<PlanLinkAttachmentDefaultComponent, PlanLinkAttachmentModel>(model) {

    private val b by AutoComponentViewBinding(this) { ComponentPlanLinkAttachmentBinding.bind(it) }

    override fun getLayoutResource(): Int = R.layout.component_plan_link_attachment

    override fun onInitializeLayout(view: View) {
        // This is set once at layout setup. extendTap receives the clicked view but does not use
        // it.
        b.root.setOnClickListener(::extendTap)
    }

    override fun onPopulateView() {
        // This runs on every populate, so the view follows the current model.
        b.norbeRexView.setWithPlanLinkAttachment(model)
    }

    override fun onRenderLayout() {}

    // Opens the plan link unless the model has its own click handler.
    fun extendTap(view: View) = TargetedAction(this, 28).run()
}

/*
 * Binds the compact plan-link layout to a PlanLinkAttachmentModel in the same way as the default
 * component. It differs only in the layout resource, the bound view and the number passed to
 * TargetedAction.
 */
package com.syrino.android.features.media.attachments.link.plan

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import app.deferred2.TargetedAction
import com.syrino.android.R
import com.syrino.android.databinding.ComponentPlanLinkSmallAttachmentBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

@StabilityInferred(parameters = 0)
class PlanLinkAttachmentSmallComponent(
    model: PlanLinkAttachmentModel,
) :
    BaseComponent<PlanLinkAttachmentSmallComponent, PlanLinkAttachmentModel>(model) {

    private val b by AutoComponentViewBinding(this) { ComponentPlanLinkSmallAttachmentBinding.bind(it) }

    override fun getLayoutResource(): Int = R.layout.component_plan_link_small_attachment

    override fun onInitializeLayout(view: View) {
        // This is registered once at layout setup. The clicked view passed to extendTap is
        // ignored.
        b.root.setOnClickListener(::extendTap)
    }

    override fun onPopulateView() {
        // This is called on every populate, so model changes reach norbeRexSmallView.
        b.norbeRexSmallView.setWithPlanLinkAttachment(model)
    }

    override fun onRenderLayout() {}

    // Opens the plan link unless the model has its own click handler.
    fun extendTap(view: View) = TargetedAction(this, 29).run()
}

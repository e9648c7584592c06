/*
 * Shows one plan-link attachment model as either a small or a default child component, chosen from
 * the model's isSmall flag on each populate pass.
 */
package com.syrino.android.features.media.attachments.link.plan

import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

@StabilityInferred(parameters = 0)
class PlanLinkAttachmentComposite(
    model: PlanLinkAttachmentModel
) : BaseCompositeComponent<PlanLinkAttachmentComposite, PlanLinkAttachmentModel>(model) {
    private val defaultComponent = PlanLinkAttachmentDefaultComponent(model)
    private val smallComponent = PlanLinkAttachmentSmallComponent(model)

    override fun onSetupComponents() {}

    override fun onPopulateView() {
        // Clearing first means only one child stays attached, even when a later populate flips
        // isSmall.
        clearAllComponents()
        addComponent(
            if (model.isSmall) smallComponent
            else defaultComponent,
        )
    }

    override fun onRenderLayout() {}
}

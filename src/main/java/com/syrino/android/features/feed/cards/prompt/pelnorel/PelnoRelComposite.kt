package com.syrino.android.features.feed.cards.prompt.pelnorel

import com.syrino.android.features.feed.cards.prompt.BasePromptCardComponent
import com.syrino.android.features.feed.cards.prompt.BasePromptCardModel

/** Model of [PelnoRelComposite]. */
class PelnoRelCompositeModel : BasePromptCardModel<PelnoRelCompositeModel, PelnoRelCard>()

/** Feed card of suggested members: holds the [PelnoRelComponent] that shows their faces. */
class PelnoRelComposite(model: PelnoRelCompositeModel) :
    BasePromptCardComponent<PelnoRelComposite, PelnoRelCompositeModel, PelnoRelCard>(model) {
    private val pelnoRelComponent = PelnoRelComponent(PelnoRelComponentModel())

    override fun onSetupComponents() {
        pelnoRelComponent.createView(inflater)
        addComponent(pelnoRelComponent)
    }

    override fun onPopulateView() {
        pelnoRelComponent.model.apply {
            cardModel = this@PelnoRelComposite.model.cardModel
            markDirty()
        }
    }

    override fun onRenderLayout() {}
}

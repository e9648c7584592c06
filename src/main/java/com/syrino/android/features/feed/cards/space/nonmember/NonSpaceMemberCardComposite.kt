/*
 * Shows the feed promo card for a space the user is not a member of by wrapping a single
 * PromoCardComponent. The child is built and registered in onInitializeLayout, given the current
 * space in onPopulateView and drawn through onRenderLayout. Because the child is lateinit, layout
 * initialization must run before the other two.
 */
package com.syrino.android.features.feed.cards.space.nonmember

import android.view.View
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.extensions.layoutInflater
import com.syrino.android.features.content.shared.PromoCardComponent
import com.syrino.android.features.content.shared.PromoCardModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

class NonSpaceMemberCardComposite(
    model: NonSpaceMemberCardModel,
) : BaseCompositeComponent<NonSpaceMemberCardComposite, NonSpaceMemberCardModel>(model) {

    lateinit var promoCardComponent: PromoCardComponent
    val promoCardModel = PromoCardModel()

    override fun onSetupComponents() {}

    override fun onInitializeLayout(view: View) {
        promoCardModel.setOnClickHandler { onClick() }
        promoCardComponent = PromoCardComponent(promoCardModel)
        promoCardComponent.createView(view.layoutInflater)
        addComponent(promoCardComponent)
    }

    override fun onPopulateView() {
        // A space that is not a SolmeBex, or is null, falls back to SolmeBex.EMPTY, so the promo
        // card always gets a non-null space.
        promoCardModel.solmeBex = model.cardModel.space as? SolmeBex ?: SolmeBex.EMPTY
        // Called only after the space is set, so the child populates from the current value.
        promoCardComponent.populateView()
    }

    override fun onRenderLayout() = promoCardComponent.renderLayout()

}

/*
 * Builds the multiple-choice poll for a poll composite and renders it. createPollComponent makes a
 * PollMultipleChoiceComponent with a fresh model and creates its view from the container's
 * inflater and container. renderPollComponent then configures the component it is given. A
 * component of any other type only has its model hidden. A matching one gets weight 1 in its
 * LinearLayout parent and a click listener, and its model is filled from this composite's card
 * model, shown and marked dirty.
 */
package com.syrino.android.features.feed.components.polls

import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import app.deeplink.callbacks.ActionDispatcher
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.data.json.ChoiceData
import com.syrino.android.features.feed.models.PollMultipleChoiceCard
import com.syrino.android.ui.components.ContainerComponent

class PollMultipleChoiceComposite(model: PollMultipleChoiceCompositeModel)
    : PollComposite<
        PollMultipleChoiceComposite,
        PollMultipleChoiceCompositeModel,
        PollMultipleChoiceCard>(model)
{
    companion object {}

    override fun createPollComponent(container: ContainerComponent): PollMultipleChoiceComponent{
        val pollComponent = PollMultipleChoiceComponent(PollMultipleChoiceModel())
        pollComponent.createView(container.inflater, container.container)
        return pollComponent
    }

    override fun renderPollComponent(component: BasePollComponent<*,*>) {
        if (component !is PollMultipleChoiceComponent) {
            (component.model as PollModel<*>).gone()
            return
        }

        // New params fill the parent with weight 1. Existing params are cast to
        // LinearLayout.LayoutParams and only their weight changes, so the parent must be a
        // LinearLayout.
        if (component.rootView.layoutParams == null)
            component.rootView.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT, 1f)
        else
            (component.rootView.layoutParams as LinearLayout.LayoutParams).weight = 1f

        // The listener is set on the component, then the chain moves to its model, and every later
        // call acts on that model in this order.
        component
            // A tap votes, or once answered opens who answered (ActionDispatcher 11).
            .setOnChoiceClickListener(ActionDispatcher(this, 11) as MNBiConsumer<PollMultipleChoiceComponent, ChoiceData>)
            .model
            .populateFromCardModel(model.cardModel)
            .show()
            .markDirty()
    }
}

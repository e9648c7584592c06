/*
 * Builds the percentage poll for a poll composite and renders it. createPollComponent makes a
 * PollPercentageComponent with a fresh PollPercentageModel and creates its view in the container.
 * renderPollComponent hides the model of any other component type. A matching component gets
 * weight 1 in its LinearLayout parent, its released votes are forwarded to submitVote, and its
 * model is filled from the card, given this composite's feedHost, shown and marked dirty.
 */
package com.syrino.android.features.feed.components.polls

import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import com.syrino.android.features.feed.models.PollPercentageCard
import com.syrino.android.ui.components.ContainerComponent

class PollPercentageComposite(model: PollPercentageCompositeModel)
    : PollComposite<
        PollPercentageComposite,
        PollPercentageCompositeModel,
        PollPercentageCard>(model)
{
    companion object {}

    override fun createPollComponent(container: ContainerComponent): PollPercentageComponent{
        val pollComponent = PollPercentageComponent(PollPercentageModel())
        pollComponent.createView(container.inflater, container.container)
        return pollComponent
    }

    override fun renderPollComponent(component: BasePollComponent<*,*>) {
        if (component !is PollPercentageComponent) {
            (component.model as PollModel<*>).gone()
            return
        }
        if (component.rootView.layoutParams == null)
            component.rootView.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT, 1f)
        else
            (component.rootView.layoutParams as LinearLayout.LayoutParams).weight = 1f

        component.setOnVoteListener { _, choice -> submitVote(choice) }
        val pollModel = component.model
        pollModel.populateFromCardModel(model.cardModel)
        // feedHost is not part of the card model, so it is copied separately.
        pollModel.feedHost = model.feedHost
        pollModel.show()
        pollModel.markDirty()
    }
}

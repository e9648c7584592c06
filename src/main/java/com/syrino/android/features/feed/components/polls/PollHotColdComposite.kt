/*
 * Hosts a hot/cold poll card by creating one PollHotColdComponent and wiring it to the composite's
 * model and vote handling.
 */
package com.syrino.android.features.feed.components.polls

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.features.feed.models.PollHotColdCard
import com.syrino.android.ui.components.ContainerComponent

class PollHotColdComposite(model: PollHotColdCompositeModel) : PollComposite<PollHotColdComposite, PollHotColdCompositeModel, PollHotColdCard>(model) {
    override fun createPollComponent(container: ContainerComponent): PollHotColdComponent {
        return PollHotColdComponent(PollHotColdModel()).also {
            it.createView(container.inflater, container.container)
        }
    }

    /**
     * Any other component type is hidden through its model instead of being rendered. For a
     * hot/cold component, votes are forwarded to vote, and the model is filled from the card and
     * given the feed host. Then show and markDirty run on that model.
     */
    override fun renderPollComponent(component: BasePollComponent<*, *>) {
        if (component !is PollHotColdComponent) {
            (component.model as PollModel<*>).gone()
            return
        }

        component
            .setOnVoteListener(MNBiConsumer { _, choiceBody -> vote(choiceBody) })
            .model.apply {
                populateFromCardModel(model.cardModel)
                feedHost = model.feedHost
            }
            .show()
            .markDirty()
    }
}

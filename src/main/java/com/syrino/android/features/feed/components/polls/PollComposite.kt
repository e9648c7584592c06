package com.syrino.android.features.feed.components.polls

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.ChoiceData
import com.syrino.android.data.json.UserPollData
import com.syrino.android.data.models.User
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.content.polls.models.json.body.ChoiceBodyData
import com.syrino.android.features.feed.components.PostCardComposite
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.utils.DialogUtil

/**
 * Feed card of a poll: the post's parts around the poll's own answer view, which each kind of
 * poll creates ([createPollComponent]) and fills ([renderPollComponent]). A vote is sent once; the
 * card then shows the poll as the server has it.
 */
abstract class PollComposite<C : PollComposite<C, M, P>, M : PollCompositeModel<M, P>, P : PollCard>(model: M) :
    PostCardComposite<C, M, P>(model) {

    private lateinit var pollContainer: ContainerComponent
    private lateinit var titleTextComponent: TextComponent
    lateinit var pollComponent: BasePollComponent<*, *>

    abstract fun createPollComponent(container: ContainerComponent): BasePollComponent<*, *>

    abstract fun renderPollComponent(component: BasePollComponent<*, *>)

    override fun onSetupComponents() {
        super.onSetupComponents()
        createAndAddContainer()
        createStory()
        createAttributionTitle()
        createTags()
        createLocationAndDateText()
        createActionBar()
        titleTextComponent = TextComponent(TextModel()).apply { createView(this@PollComposite.inflater) }
        pollContainer = ContainerComponent.create().setStyle(ContainerComponent.Style.CARD).apply { createView(this@PollComposite.inflater) }
        pollComponent = createPollComponent(pollContainer)
    }

    override fun onPopulateView() {
        containerComponent.clearChildren()
        if (isDetailMode) model.feedHost.setHostBackgroundColor(MNColor.white.get(viewContext)) // as QuickPostComposite's
        containerComponent.model.setOnClickHandler(MNConsumer { onCardClicked() })
        addStory()
        addAttributionTitle()
        titleTextComponent.model.apply { setText(postCard.postTitle); setStyle(TextStyle.POST_BODY_LIGHT); setOnClickHandler(MNConsumer { onCardClicked() }); markDirty() }
        containerComponent.addChild(titleTextComponent)
        // The poll draws its choices in the theme's text-on-button colour: they sit on its selector's colour
        pollContainer.model.setBackgroundColor(postCard.pollSelectorBackgroundColor)
        renderPollComponent(pollComponent)
        // The poll's view is added once it holds the card, as a kind's view reads its card as it is drawn.
        if (!pollContainer.hasChild(pollComponent)) pollContainer.addChild(pollComponent)
        containerComponent.addChild(pollContainer)
        addTags()
        addLocationAndDateText()
        addActionBar()
    }

    override fun onRenderLayout() {}

    /** Votes for [choice] as it stands. */
    fun submitVote(choice: ChoiceData) = vote(ChoiceBodyData().apply {
        id = choice.id.toLong()
        value = choice.value
    })

    /** Votes with a value already in body form, as the sliders give it. */
    fun submitVote(choice: ChoiceBodyData) = vote(choice)

    fun vote(choice: ChoiceBodyData) = onVoteSubmitted(choice)

    /**
     * Sends the vote unless one is in flight or the user already answered; on success the answer
     * is kept for the user and the poll is fetched again to show its new tallies.
     */
    fun onVoteSubmitted(choice: ChoiceBodyData) {
        val card = postCard
        if (model.isBusy || User.current().hasAnsweredPoll(card.postId)) return
        model.markBusy()
        NetworkPresenter.answerPoll(this, card.postId, choice,
            MNConsumer { answer ->
                User.current().addPollAnswer(card.postId, UserPollData.fromAnswerData(card.postId, answer))
                val onRefreshed = MNAction { model.markIdle(); model.markDirty() }
                NetworkPresenter.getPost(this, card.postId, MNConsumer { PollCard.handleRefreshedPost(card, onRefreshed, it) },
                    MNConsumer { onRefreshed.run() })
            },
            MNConsumer { error ->
                model.markIdle()
                DialogUtil.showError(error)
            })
    }
}

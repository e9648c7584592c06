package com.syrino.android.features.feed.components

import android.view.View
import androidx.annotation.CallSuper
import androidx.lifecycle.Lifecycle
import app.dispatch6.CallbackDispatcher
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.contexts.MBApplication
import com.syrino.android.contexts.collectOnLifecycle
import com.syrino.android.features.content.shared.AttributionModel
import com.syrino.android.features.feed.cards.post.StoryComponent
import com.syrino.android.features.feed.cards.post.StoryModel
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent
import feed.PostCardEventHandler

/**
 * Base of the feed cards of posts: a box holding the story line, the author's title, the card's
 * own body, its tags, its location and date, and the action bar. Subclasses create the parts they
 * use in onSetupComponents (create*) and add them in the order they want when populating (add*).
 */
abstract class PostCardComposite<C : PostCardComposite<C, M, P>, M : PostCardCompositeModel<M, P>, P : PostCard>(model: M) :
    BaseCompositeComponent<C, M>(model) {

    lateinit var containerComponent: ContainerComponent
    private lateinit var storyComponent: StoryComponent
    private lateinit var attributionTitle: TitleComponent
    private lateinit var tagComponent: TagComponent
    private lateinit var locationAndDateText: TextComponent
    private lateinit var actionBar: ActionBarComponent

    val postCard: P get() = model.cardModel
    val isDetailMode: Boolean get() = model.isDetailMode

    override fun onSetupComponents() {}

    /** While the card is on screen (so bound to its post), the app's events reach PostCardEventHandler: activity on its post, a user's update. */
    override fun onInitializeLayout(view: View) {
        super.onInitializeLayout(view)
        collectOnLifecycle(MBApplication.eventBus.subscribe(), Lifecycle.State.STARTED, PostCardEventHandler(this)::handle)
    }

    protected fun createAndAddContainer() {
        containerComponent = ContainerComponent.createBox()
        addComponent(containerComponent)
    }

    protected fun createStory() {
        storyComponent = StoryComponent(StoryModel()).apply { createView(this@PostCardComposite.inflater) }
    }

    protected fun createAttributionTitle() {
        attributionTitle = TitleComponent(TitleModel()).apply { createView(this@PostCardComposite.inflater) }
    }

    protected fun createTags() {
        tagComponent = TagComponent(TagModel()).apply { createView(this@PostCardComposite.inflater) }
    }

    protected fun createLocationAndDateText() {
        locationAndDateText = TextComponent(TextModel()).apply { createView(this@PostCardComposite.inflater) }
    }

    protected fun createActionBar() {
        actionBar = ActionBarComponent(ActionBarModel()).apply { createView(this@PostCardComposite.inflater) }
    }

    protected fun addStory() {
        storyComponent.model.apply {
            postCard = this@PostCardComposite.postCard
            feedContext = model.feedHost.hostContext
            markDirty()
        }
        containerComponent.addChild(storyComponent)
    }

    protected fun addAttributionTitle() {
        onSetupTitle(attributionTitle.model)
        containerComponent.addChild(attributionTitle)
    }

    protected fun addTags() {
        if (!postCard.hasVisibleFeedTags(isDetailMode)) return
        tagComponent.model.apply {
            setTags(postCard.tags)
            contrastStyle = postCard.contrastStyle
            markDirty()
        }
        tagComponent.model.setThemeContext(postCard.contextTheme)
        containerComponent.addChild(tagComponent)
    }

    protected fun addLocationAndDateText() {
        postCard.setupLocationAndDate(locationAndDateText, isDetailMode, viewContext)
        containerComponent.addChild(locationAndDateText)
    }

    protected fun addActionBar() {
        actionBar.model.apply {
            setFeedCardModel(postCard)
            feedHost = model.feedHost
            markDirty()
        }
        containerComponent.addChild(actionBar)
    }

    /** Fills the author's title: avatar and name of the user the post is attributed to; a tap on them opens that user's profile. */
    @CallSuper
    open fun onSetupTitle(titleModel: TitleModel) {
        val user = postCard.attributedUser
        titleModel.setAvatarTitle(user.avatarUrl, MNString.fromString(user.fullName)) { CallbackDispatcher(this, 4).accept(AttributionModel.createFromCard(postCard)) }
    }

    /** Sets the author title up again and redraws it, after the card's data changed. */
    fun refreshTitle() {
        onSetupTitle(attributionTitle.model)
        attributionTitle.model.markDirty()
    }

    /** A tap on the card opens the post, unless it is already open. */
    fun onCardClicked() {
        if (!isDetailMode) postCard.openItem()
    }

    fun isVideoProcessing(): Boolean = postCard.postStatus == "processing"
}

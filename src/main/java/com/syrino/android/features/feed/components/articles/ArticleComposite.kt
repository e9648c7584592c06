package com.syrino.android.features.feed.components.articles

import com.syrino.android.app.models.colors.MNColor
import app.deferred2.TargetedAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.feed.components.PostCardComposite
import com.syrino.android.features.feed.components.coursework.CourseworkComposite
import com.syrino.android.features.feed.components.coursework.CourseworkCompositeModel
import com.syrino.android.features.quiz.services.AttemptServiceImpl
import com.syrino.android.features.feed.models.ArticleCard
import com.syrino.android.ui.components.HtmlComponent
import com.syrino.android.ui.components.HtmlModel
import com.syrino.android.ui.components.ImageComponent
import com.syrino.android.ui.components.ImageModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import feed.article.callbacks.ArticleCompositeClickConsumer

/**
 * Feed card of an article (also quizzes, space pages and course items): its image, title and the
 * start of its text; in detail mode the full text in a web view.
 */
class ArticleComposite(model: ArticleCompositeModel) : PostCardComposite<ArticleComposite, ArticleCompositeModel, ArticleCard>(model) {
    private lateinit var imageComponent: ImageComponent
    private lateinit var titleTextComponent: TextComponent
    private lateinit var bodyTextComponent: TextComponent
    private lateinit var webViewComponent: HtmlComponent

    /**
     * The completion card of a course item, shown under its text in detail mode; a watched video
     * marks it complete.
     */
    val videoCompletionComponent by lazy { CourseworkComposite(CourseworkCompositeModel(AttemptServiceImpl())) }

    /** The space the post belongs to; course item videos play in it. */
    val space: OwnableSpace get() = OwnableSpace.get(postCard.owningSpaceId)

    override fun onSetupComponents() {
        super.onSetupComponents()
        // This card's inflater: inside the apply blocks below, a bare `inflater` is the new child's own, still null.
        val inflater = inflater
        createAndAddContainer()
        createStory()
        createAttributionTitle()
        createTags()
        createLocationAndDateText()
        createActionBar()
        imageComponent = ImageComponent(ImageModel()).apply { createView(inflater) }
        titleTextComponent = TextComponent(TextModel()).apply { createView(inflater) }
        bodyTextComponent = TextComponent(TextModel()).apply { createView(inflater) }
        webViewComponent = HtmlComponent(HtmlModel()).apply { createView(inflater); videoHandler = ArticleCompositeClickConsumer(this@ArticleComposite, 3) }
    }

    override fun onPopulateView() {
        containerComponent.clearChildren()
        if (isDetailMode) model.feedHost.setHostBackgroundColor(MNColor.white.get(viewContext)) // as QuickPostComposite's
        // a white box, as EventComposite's, under the grey_1 title styles (TextStyle1_Grey1_Bold)
        containerComponent.model.setWhiteColor()
        containerComponent.model.setOnClickHandler(MNConsumer { ArticleCompositeClickConsumer(this, 0).accept(it) })
        addStory()
        addAttributionTitle()

        if (postCard.hasMainImage) {
            imageComponent.model.setImageUrl(postCard.thumbnailImageUrl).markDirty()
            containerComponent.addChild(imageComponent)
        }

        titleTextComponent.model.apply {
            setText(postCard.postTitle)
            setStyle(if (isDetailMode) TextStyle.ARTICLE_TITLE_DETAIL_NO_MARGINS else TextStyle.ARTICLE_TITLE)
            setOnClickHandler(MNConsumer { ArticleCompositeClickConsumer(this@ArticleComposite, 2).accept(it) })
            markDirty()
        }
        containerComponent.addChild(titleTextComponent)

        if (isDetailMode) {
            webViewComponent.model.apply {
                setOnWebViewWindowLoaded(TargetedAction(this@ArticleComposite, 4))
                setJSEnabled(true)
                setBaseUrl(postCard.shareLink)
                setHtml(postCard.getArticleFullText(viewContext))
                setMimeTextHtml()
                setTextEncodingUtf8()
                setScrollType(HtmlModel.DocumentScrolling.NONE)
                markDirty()
            }
            containerComponent.addChild(webViewComponent)
        } else {
            bodyTextComponent.model.apply {
                setTextAsHtml(postCard.postText)
                setMaxLines(3)
                setStyle(TextStyle.POST_BODY_LIGHT)
                setOnClickHandler(MNConsumer { ArticleCompositeClickConsumer(this@ArticleComposite, 2).accept(it) })
                markDirty()
            }
            containerComponent.addChild(bodyTextComponent)
        }

        val courseItem = postCard as? CourseItemCard
        if (isDetailMode && courseItem != null) {
            videoCompletionComponent.model.courseItemCard = courseItem
            containerComponent.addChild(videoCompletionComponent)
        }

        addTags()
        addLocationAndDateText()
        addActionBar()
    }

    override fun onRenderLayout() {}
}

/*
 * Builds a fixed empty-state feed card: a card-styled, grey container holding centred "no activity
 * yet" text and a create-post button whose click goes to an EmptyActionHandler. All child
 * components are created, styled and attached in onSetupComponents, while onRenderLayout and
 * onPopulateView do nothing, so the card ignores any model data. The companion create() builds one
 * with a fresh default model.
 */
package com.syrino.android.features.feed.cards.empty

import android.view.Gravity
import com.syrino.android.R
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.models.CornerRadius
import com.syrino.android.features.chat.fragments.EmptyActionHandler
import com.syrino.android.features.feed.cards.BaseFeedCardComponent
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel

class EmptyUserFeedCardComposite(model: EmptyUserFeedCardModel) : BaseFeedCardComponent<EmptyUserFeedCardComposite, EmptyUserFeedCardModel, FeedCard>(model) {

    /**
     * Outer card component that the text and button are attached to, rather than to the feed card
     * itself.
     */
    val container = ContainerComponent(ContainerModel())

    override fun onRenderLayout() {
    }

    override fun onSetupComponents() {
        // Creating the view inside also() keeps the chain returning the component, so the margin,
        // padding, style and corner calls can follow; the chain then switches to .model for the
        // colour.
        container.also { it.createView(inflater) }
            .withTopMarginRes(R.dimen.pixel_15dp)
            .withPaddingRes(
                R.dimen.pixel_30dp,
                R.dimen.pixel_30dp,
                R.dimen.pixel_60dp,
                R.dimen.pixel_60dp
            )
            .setStyle(ContainerComponent.Style.CARD)
            .apply { cornerRadius = CornerRadius.singleRes(R.dimen.pixel_4dp) }
            .model
            .setGrey2Color()

        // The container is registered with the card first, and the text and button are then added
        // as its children.
        addComponent(container)

        val textComponent = TextComponent(TextModel())
        textComponent.also { it.createView(inflater) }
            .setHorizontalAlignment(Gravity.CENTER_HORIZONTAL)
            .model
            .setStyle(TextStyle.TEXT_STYLE_3_WHITE_REGULAR)
            .setText(R.string.no_activity_yet)
        container.addChild(textComponent)


        val buttonComponent = LegacyButtonComponent(LegacyButtonModel())
        buttonComponent.also { it.createView(inflater) }
            .withTopMarginRes(R.dimen.pixel_30dp)
            .setStyle(ButtonStyle.FILL_NETWORK)
            .model
            .setTitle(R.string.create_post)
            .setOnClickHandler(EmptyActionHandler<LegacyButtonModel>(27))
        container.addChild(buttonComponent)
    }

    override fun onPopulateView() {
    }

    companion object {
        @JvmStatic
        fun create(): EmptyUserFeedCardComposite {
            return EmptyUserFeedCardComposite(EmptyUserFeedCardModel())
        }
    }
}

package com.syrino.android.features.payments.screens

import android.os.Bundle
import app.callbacks3.ExpiredPopupConsumer
import app.callbacks3.SpaceArgumentProvider
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.features.content.shared.AttributionComponent
import com.syrino.android.features.content.shared.AttributionModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/**
 * Shown when the user's subscription to a space has run out: the space can be reached again only
 * by buying its plan anew (the resubscribe button), or the user goes back to the network.
 */
class ExpiredSubscriptionPopup : FullComponentFragment(), DisableSpaceContext
{
    companion object
    {
        @JvmStatic
        fun create(space: SolmeBex): ExpiredSubscriptionPopup = ExpiredSubscriptionPopup().apply {
            arguments = Bundle().apply { putSerializable("space", space) }
        }
    }

    val space: SolmeBex by lazy(SpaceArgumentProvider(this))

    override fun isPopupNavigation() = true

    override fun onSetupComponents()
    {
        val title = TitleComponent(TitleModel.createFor(this))
        title.model.setCornerStyle(1)
        title.model.setColorStyle(TitleColorStyle.DEFAULT_LIGHT)
        title.model.setTitle(R.string.past_subscription)
        title.attachToFragment(this)

        addBodyComponent(AttributionComponent(AttributionModel()
            .setImageUrl(space.lightAvatarUrl)
            .setTitleText(space.name)
            .setStyle(AttributionModel.Style.DETAIL_LIGHT_NO_MARGINS)
        ))
        addBodyComponent(DividerComponent.spaceDivider20dp())
        addBodyComponent(TextComponent.create(resolveString(R.string.resubscribe), TextStyle.TEXT_STYLE_3_GREY_1_REGULAR))

        val resubscribeButton = LegacyButtonComponent.create(R.string.resubscribe, ButtonStyle.FILL_SPACE)
        (resubscribeButton.model as LegacyButtonModel).setOnClickHandler(ExpiredPopupConsumer<LegacyButtonModel>(resubscribeButton, this, 0))
        addFooterComponent(resubscribeButton)

        val backButton = LegacyButtonComponent.create(R.string.go_back, ButtonStyle.TRANSPARENT_GREY_5)
        (backButton.model as LegacyButtonModel).setOnClickHandler(ExpiredPopupConsumer<LegacyButtonModel>(backButton, this, 1))
        addFooterComponent(backButton)

        withBodyMarginsRes(R.dimen.pixel_16dp, R.dimen.pixel_16dp, R.dimen.pixel_16dp, R.dimen.pixel_0dp)
        withFooterMarginsRes(R.dimen.pixel_16dp, R.dimen.pixel_16dp, R.dimen.pixel_0dp, R.dimen.pixel_40dp)
    }
}

/*
 * Shows the feed card for a space the user belongs to by handing all drawing to one nested
 * item-preview card. onInitializeLayout builds that child once, points its click handler at this
 * card's navigation and registers it. onPopulateView copies the space's avatar, name, subtitle,
 * last-activity time, sidebar color and badges into the shared preview model, then has the child
 * populate. onRenderLayout only forwards to the child. The child is lateinit, so layout
 * initialization must run before populate or render, or Kotlin throws on access.
 */
package com.syrino.android.features.feed.cards.space.member

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.time.TimeWizard
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.layoutInflater
import com.syrino.android.features.content.shared.ItemPreviewCardComponent
import com.syrino.android.features.content.shared.ItemPreviewCardModel
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

class SpaceMemberCardComposite(
    model: SpaceMemberCardModel,
) : BaseCompositeComponent<SpaceMemberCardComposite, SpaceMemberCardModel>(model) {

    /**
     * Assigned only in onInitializeLayout; reading it earlier throws.
     */
    lateinit var itemPreviewCardComponent: ItemPreviewCardComponent
    /**
     * Created once per composite and reused, so each populate overwrites its fields in place.
     */
    private val itemPreviewCardModel = ItemPreviewCardModel()

    override fun onSetupComponents() {}

    override fun onInitializeLayout(view: View) {
        itemPreviewCardModel.setOnClickHandler(this::onClick)
        itemPreviewCardComponent = ItemPreviewCardComponent(itemPreviewCardModel).withTopMarginRes(R.dimen.pixel_3dp)
        itemPreviewCardComponent.createView(view.layoutInflater)
        addComponent(itemPreviewCardComponent)
    }

    override fun onPopulateView() {
        // A space that is not an OwnableSpace, or is null, falls back to OwnableSpace.EMPTY, so
        // the fields below always have a source.
        val ownableSpace = model.cardModel.space as? OwnableSpace ?: OwnableSpace.EMPTY
        // Fixed to LIGHT and used only for the privacy badge, whatever the current theme.
        val contrastStyle = ContrastStyle.LIGHT
        itemPreviewCardModel.apply {
            imageUrl = ownableSpace.lightAvatarUrl
            title = ownableSpace.name
            contentText = ownableSpace.subtitle
            infoText = resolveString(R.string.last_active_template,
                TimeWizard.formatRelative(ownableSpace.lastActivityAt, context = viewContext))
            // Fall back to a neutral sidebar color when the header color matches the placeholder grey
            sideBarColor = ownableSpace.theme.headerColor.let { headerColor ->
                val sidebarColor = if (headerColor.sameColor(viewContext, MNColor.grey_2.ifDarkLight(MNColor.semantic_placeholder))) {
                    MNColor.grey_3.ifDarkLight(MNColor.semantic_placeholder)
                } else {
                    headerColor
                }
                sidebarColor
            }
            infoBadge = BadgeModel.createPrivacyBadge(ownableSpace, contrastStyle)
            membershipBadge = BadgeModel.createMembershipBadge(ownableSpace as Space, false)
            setDataTag(ownableSpace)

        }
        // Runs after every field above is set, so the child reads the finished values.
        itemPreviewCardComponent.populateView()
    }

    override fun onRenderLayout() = itemPreviewCardComponent.renderLayout()

    /**
     * The tapped item is ignored; any tap goes to the card model's primary navigation.
     */
    private fun onClick(item: ItemPreviewCardModel) = model.handlePrimaryNavigation()

}

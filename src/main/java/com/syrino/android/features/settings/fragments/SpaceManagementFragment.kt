/*
 * Shows the settings for a single space as a popup: a notification switch for that space and, when
 * the space has more than one member, a footer button. The space reaches the fragment through
 * create, which serializes it into the arguments, and is read back lazily. The footer offers
 * leaving the space when the space is free or the user holds no subscription to it. Subscribers to
 * a paid space get a manage-plans button that reuses the root settings purchases target instead.
 * Flipping the switch submits a membership update request for the space.
 */
package com.syrino.android.features.settings.fragments

import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.models.User
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.SwitchComponent
import com.syrino.android.ui.components.SwitchModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import java.io.Serializable

class SpaceManagementFragment: FullComponentFragment(), DisableSpaceContext {

    companion object {
        @JvmStatic
        fun create(space: SolmeBex): SpaceManagementFragment {
            val fragment = SpaceManagementFragment()
            // Reuses any existing arguments bundle, otherwise starts a new one, then stores each
            // map entry as Serializable; the cast throws at runtime if a value is not
            // Serializable.
            val arguments = fragment.arguments ?: Bundle()
            val map: MutableMap<String, Any> = LinkedHashMap()
            map["space"] = space
            for ((key, value) in map) {
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * Read on first access only; requireArguments throws if the fragment was built without
     * arguments, so instances must come from create.
     */
    val space: SolmeBex by lazy { requireArguments().getSerializable("space") as SolmeBex }

    /**
     * Adds a line divider, the button and a 20dp spacer to the footer, in that order.
     */
    private fun addLeaveSpaceButton() {
        addFooterComponent(DividerComponent.lineDividerLightBg())
        val leaveSpaceButton = LegacyButtonComponent(LegacyButtonModel())
        leaveSpaceButton.model.apply {
            // The button title uses space.siloName, while the switch label below uses space.name.
            setTitle(MNString.fromStringRes(R.string.leave_space_template, space.siloName))
            setOnClickHandler {
                LeaveSpaceExtension.create(space).showAsDialog()
            }
            leaveSpaceButton.setStyle(ButtonStyle.FILL_WHITE_C17)
        }
        addFooterComponent(leaveSpaceButton)
        addFooterComponent(DividerComponent.spaceDivider20dp())
    }

    override fun onSetupComponents() {
        setBackgroundColorRes(ifDarkLight(R.color.white, R.color.semantic_placeholder))

        val titleModel = TitleModel.createFor(this)
        titleModel.apply {
            setTitle(R.string.personal_settings)
            setCornerStyle(1)
            setColorStyle(TitleColorStyle.DEFAULT_LIGHT)
        }
        TitleComponent(titleModel).attachToFragment(this)

        addBodyComponent(DividerComponent.spaceDivider40dp())

        addBodyComponent(
            TextComponent.create(R.string.receive_notifications, TextStyle.TEXT_STYLE_3_GREY_1_MEDIUM)
        )
        addBodyComponent(SwitchComponent(SwitchModel().apply {
            setTitle(resolveString(R.string.space_notification_settings_label_template, space.name))
            setToggled(space.receiveNotifications)
            // Each toggle submits a RequestSpaceMembershipUpdate for this space, carrying the
            // value the handler receives.
            setOnClickHandler { RequestSpaceMembershipUpdate(this, space, it).submit() }
        }))

        // Single-member spaces get no footer at all. For example, memberCount 1 gives nothing,
        // while memberCount 5 on an unpaid space gives the leave button.
        if (space.memberCount > 1) {
            if (!space.isPaid) {
                addLeaveSpaceButton()
            } else if (!User.current().hasSubscribedSpace(space.id)) {
                addLeaveSpaceButton()
            } else {
                addFooterComponent(DividerComponent.lineDividerLightBg())
                val managePremiumButtonComponent = LegacyButtonComponent(LegacyButtonModel())
                managePremiumButtonComponent.model.apply {
                    setTitle(R.string.manage_plans_and_purchases)
                    // Reuses the root settings target, so this ends in
                    // PaymentController.launchPurchases.
                    setOnClickHandler { SettingsRootFragment.Target.PLANS_AND_PURCHASES.open() }
                    managePremiumButtonComponent.setStyle(ButtonStyle.FILL_WHITE_G4)
                }
                addFooterComponent(managePremiumButtonComponent)
                addFooterComponent(DividerComponent.spaceDivider20dp())
            }
        }

        // Sets 20dp for the first two margin arguments and leaves the other two unset.
        withBodyMarginsRes(R.dimen.pixel_20dp, R.dimen.pixel_20dp, null, null)
    }

    override fun isPopupNavigation(): Boolean = true
}

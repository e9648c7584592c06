/*
 * Builds the account-deactivation screen and keeps its destructive button behind confirmation
 * checkboxes. The two checkboxes and the button are created as fields, get their margins in init,
 * and are placed by onSetupComponents after a title and a description chosen from the user's
 * subscription and purchase state. Every checkbox click recomputes whether the button is enabled.
 * The button starts disabled and, when pressed, asks the current user to leave the network with
 * this fragment as context.
 */
package com.syrino.android.features.settings.fragments

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.FillButtonStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.models.User
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel

class SettingsLeaveFragment : BaseSettingsFragment<SettingsLeaveFragment>() {
    companion object {
        @JvmStatic
        fun create(): SettingsLeaveFragment? {
            if (!User.current().shouldBeAllowedNetworkLeave()) return null
            return SettingsLeaveFragment()
        }

        /**
         * Shared styling for the description paragraph: a 24dp bottom margin, plus the grey
         * regular style and its semantic counterpart applied through the TextModel cast.
         */
        fun applyDescriptionStyle(component: TextComponent) {
            component.withBottomMarginRes(R.dimen.pixel_24dp)
            (component.model as TextModel).setStyle(
                style = TextStyle.TEXT_STYLE_3_GREY_1_REGULAR,
                semanticStyle = TextStyle.TEXT_STYLE_3_REGULAR,
                semanticTextColor = MNColor.textSecondaryColor
            )
        }
    }

    /**
     * This checkbox is always constructed so the enable check can read its state, but it is only
     * placed on screen in the Apple subscription branch.
     */
    val appleReminderCheckBox = CheckBoxComponent(createCheckBox(R.string.cancel_apple_reminder_checkbox))

    val confirmDeactivateCheckBox = CheckBoxComponent(createCheckBox(R.string.confirm_deactivate_account))

    val deactivateButton = ButtonComponent(
        ButtonModel().apply {
            this.buttonText = MNString.fromStringRes(R.string.deactivate_my_account)
            this.componentStyle = FillButtonStyle()
            this.setThemeContext(Network.current().theme)
            this.markEnabled(false)
            this.onClickHandler = MNConsumer { User.current().leaveNetwork(this@SettingsLeaveFragment) }
        }
    )

    init {
        appleReminderCheckBox.withDefaultHorizontalMargins()
            .withBottomMarginRes(R.dimen.pixel_24dp)

        confirmDeactivateCheckBox.withDefaultHorizontalMargins()

        deactivateButton.withDefaultHorizontalMargins()
            .withTopMarginRes(R.dimen.pixel_24dp)
            .withBottomMarginRes(R.dimen.pixel_24dp)
    }

    override fun onSetupComponents() {
        super.onSetupComponents()

        setTitle(R.string.settings_leave_fragment_title)

        (addText(R.string.deactivate_my_account_title)
            .withTopMarginRes(R.dimen.pixel_40dp)
            .withBottomMarginRes(R.dimen.pixel_24dp)
            .model as TextModel)
            .setStyle(
                style = TextStyle.TEXT_STYLE_3_GREY_4_BOLD,
                semanticStyle = TextStyle.TEXT_STYLE_3_BOLD,
                semanticTextColor = MNColor.textPrimaryColor
            )

        // Exactly one description is shown, checked in this order. An ongoing Apple subscription
        // adds the Apple text, a warning box and the reminder checkbox; any other ongoing
        // subscription gets the paid text. No subscription but past purchases gets the purchases
        // text, and every other case gets the plain text.
        if(User.current().hasOngoingSubscription) {
            if(User.current().hasActiveAppleSubscription) {
                applyDescriptionStyle(addText(R.string.leave_paid_network_description_apple_template))
                addWarningBox(true, R.string.leave_network_subscriptions_apple)
                    .withBottomMarginRes(R.dimen.pixel_24dp)
                addBodyComponent(appleReminderCheckBox)
            } else {
                applyDescriptionStyle(addText(R.string.leave_paid_network_description_template))
            }
        } else if (User.current().hasPurchases()){
            applyDescriptionStyle(addText(R.string.leave_paid_network_description_purchases_template))
        } else {
            applyDescriptionStyle(addText(R.string.leave_network_description_template))
        }

        addBodyComponent(confirmDeactivateCheckBox)
        addBodyComponent(deactivateButton)
    }

    /**
     * Both checkboxes share this click handler. The lambda reads the three fields only when
     * clicked, after construction has set them, even though deactivateButton is declared later.
     * Example: with an active Apple subscription, ticking only the confirm box keeps the button
     * disabled, and ticking the reminder box too enables it; without one, the confirm box alone
     * decides.
     */
    private fun createCheckBox(stringId: Int) : CheckBoxModel {
        return CheckBoxModel().apply {
            this.setTextAsHtml(MNString.fromStringRes(stringId), true)
            this.onClickHandler = MNConsumer {
                deactivateButton.model.markEnabled(
                    confirmDeactivateCheckBox.model.isChecked &&
                        (!User.current().hasActiveAppleSubscription || appleReminderCheckBox.model.isChecked)
                )
            }
            this.setStyle(CheckBoxModel.STYLE_CHECKBOX)
            this.colorStyle = CheckBoxModel.ColorStyle.NETWORK
            this.textColorStyle = ifDarkLight(CheckBoxModel.TextColorStyle.GREY_1, CheckBoxModel.TextColorStyle.PRIMARY_TEXT)
        }
    }
}

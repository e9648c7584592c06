/*
 * Builds the permanent account deletion screen: a heading, a description, an Apple subscription
 * warning when one applies, confirmation checkboxes, and a delete button that starts disabled.
 * Both checkbox models run the same rule on every click to enable the button, which they reach
 * through deleteButton once setup has stored it. A tap on the enabled button is handed to
 * DeleteAccountConsumer.
 */
package com.syrino.android.features.settings.fragments

import app.settings.DeleteAccountConsumer
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.models.User
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel

class SettingsDeleteAccountFragment : BaseSettingsFragment<SettingsDeleteAccountFragment>() {
    private var deleteButton: ButtonComponent? = null
    /** The delete button, read by the checkbox and button consumers once setup has created it. */
    val deleteAccountButtonComponent: ButtonComponent get() = checkNotNull(deleteButton)

    /**
     * Added to the screen only for users with an active Apple subscription, which matches the
     * enable rule.
     */
    val appleReminderCheckBox = CheckBoxComponent(
        createCheckBoxModel(
            R.string.cancel_apple_reminder_checkbox
        )
    ).withDefaultHorizontalMargins()

    val confirmDeleteCheckBox =
        CheckBoxComponent(
            createCheckBoxModel(
                R.string.settings_delete_account_confirmation_title
            )
        ).withDefaultHorizontalMargins()

    /**
     * Each click handler reads both checkbox fields at click time, not at creation, so the model
     * can refer to confirmDeleteCheckBox while appleReminderCheckBox is still being built. The
     * button is enabled when confirm is checked and, with an active Apple subscription, the
     * reminder is checked too. For example, with no Apple subscription, checking confirm alone
     * enables it.
     */
    private fun createCheckBoxModel(
        title: Int,
    ): CheckBoxModel {
        return CheckBoxModel().apply {
            setTextAsHtml(MNString.fromStringRes(title), true)
            setOnClickHandler {
                deleteButton?.model?.markEnabled(
                    confirmDeleteCheckBox.model.isChecked &&
                        (!User.current().hasActiveAppleSubscription || appleReminderCheckBox.model.isChecked)
                )
            }
            setStyle(0)
            setColorStyle(CheckBoxModel.ColorStyle.NETWORK)
            setTextColorStyle(
                ifDarkLight(
                    CheckBoxModel.TextColorStyle.GREY_1,
                    CheckBoxModel.TextColorStyle.PRIMARY_TEXT
                )
            )
        }
    }

    override fun onSetupComponents() {
        super.onSetupComponents()

        setTitle(R.string.settings_delete_account_fragment_title)

        addText(R.string.permanently_delete_account_title)
            .withTopMarginRes(R.dimen.pixel_40dp)
            .withBottomMarginRes(R.dimen.pixel_24dp)
            .model
            .setStyle(
                TextStyle.TEXT_STYLE_3_GREY_4_BOLD,
                semanticStyle = TextStyle.TEXT_STYLE_3_BOLD,
                semanticTextColor = MNColor.textPrimaryColor
            )

        addText(R.string.delete_account_description_template)
            .withBottomMarginRes(R.dimen.pixel_24dp)
            .model
            .setStyle(
                TextStyle.TEXT_STYLE_3_GREY_1_REGULAR,
                semanticStyle = TextStyle.TEXT_STYLE_3_REGULAR,
                semanticTextColor = MNColor.textSecondaryColor
            )

        if (User.current().hasActiveAppleSubscription) {
            addWarningBox(
                true,
                R.string.leave_network_subscriptions_apple
            )
                .withBottomMarginRes(R.dimen.pixel_24dp)

            addBodyComponent(appleReminderCheckBox)
        }

        addBodyComponent(confirmDeleteCheckBox)

        // Stored in deleteButton so the checkbox handlers can enable it. It starts disabled until
        // the rule passes.
        deleteButton = addWarningButton(
            resolveString(R.string.permanently_delete_account_button)
        ) {
            DeleteAccountConsumer(this, 1).accept(it)
        }
            .apply {
                model.markDisabled()
            }
            .withTopMarginRes(R.dimen.pixel_24dp)
    }

    companion object {

        /**
         * JvmStatic lets Java callers call SettingsDeleteAccountFragment.create() directly.
         */
        @JvmStatic
        fun create(): SettingsDeleteAccountFragment {
            return SettingsDeleteAccountFragment()
        }
    }
}

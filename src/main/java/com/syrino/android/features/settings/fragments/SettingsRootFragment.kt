/*
 * Builds the root settings screen: a column of navigation buttons, an optional past-due warning, a
 * network header with avatar, name and subtitle, then invite and sign-out buttons. Each button
 * routes through the nested Target enum, whose open maps a destination to one navigator or
 * controller call. The private chat button is kept in a field so its visibility can be recomputed
 * from two feature flags, once during setup and again whenever the toggle-private-chat event
 * fires. Spacing between sections adapts to what was added: the header spacer shrinks under a
 * warning box, and the sign-out margin shrinks below an invite button.
 */
package com.syrino.android.features.settings.fragments

import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.features.payments.PaymentController
import android.annotation.SuppressLint
import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.fill.FillThemeBoldButtonStyle
import com.syrino.android.app.component.button.style.text.WarningTextButtonStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.models.User
import com.syrino.android.extensions.iff
import com.syrino.android.features.chat.api.TogglePrivateChatHandler
import com.syrino.android.features.content.shared.StackedAvatarComponent
import com.syrino.android.features.content.shared.StackedAvatarModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.NavigationButtonComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.views.StackedAvatarView
import com.syrino.android.data.constants.HorizontalAlignmentStyle

@SuppressLint("WrongConstant")
class SettingsRootFragment : BaseSettingsFragment<SettingsRootFragment>() {

    /**
     * Kept so the visibility update can reach the button after setup; while it is still null, the
     * safe calls in the update do nothing.
     */
    private var privateChatButton: NavigationButtonComponent? = null

    fun updatePrivateChatButtonVisibility() {
        // Both PRIVATE_CHAT and INDIVIDUAL_PRIVATE_CHAT_CONTROL must be enabled on the current
        // network; if either is off, the button is hidden.
        val shouldShow = Network.current().isFeatureFlagEnabled(FeatureFlag.PRIVATE_CHAT) &&
            Network.current().isFeatureFlagEnabled(FeatureFlag.INDIVIDUAL_PRIVATE_CHAT_CONTROL)
        privateChatButton?.model?.toggleVisible(shouldShow)
    }

    override fun onSetupComponents() {
        super.onSetupComponents()

        // Re-evaluates the private chat button whenever the toggle event arrives, so flag changes
        // reach a screen that is already built.
        TogglePrivateChatHandler().subscribeToEvent(this) { updatePrivateChatButtonVisibility() }

        setTitle(R.string.settings)
        // Plans and purchases is offered only to users with purchases, subscriptions or pending
        // bundles; everyone else never sees this row.
        if (User.current().hasPurchasesOrSubscriptions() || User.current().hasPendingBundles()) {
            addButton(MNString.fromStringRes(R.string.settings_plans_and_purchases)) {
                Target.PLANS_AND_PURCHASES.open()
            }
        }
        addButton(MNString.fromStringRes(R.string.settings_account)) {
            Target.ACCOUNT.open()
        }
        addButton(MNString.fromStringRes(R.string.edit_profile)) {
            Target.PROFILE.open()
        }
        addButton(MNString.fromStringRes(R.string.notifications)) {
            Target.NOTIFICATIONS.open()
        }
        // The returned component is stored so its visibility can be changed later without
        // rebuilding the list.
        privateChatButton = addButton(MNString.fromStringRes(R.string.settings_chat)) {
            Target.PRIVATE_CHAT.open()
        }
        // Applied right after the button is created, so the first render already reflects the
        // current flags.
        updatePrivateChatButtonVisibility()
        addButton(MNString.fromStringRes(R.string.settings_feedback_and_info)) {
            SettingsInfoFragment().show()
        }

        // Set to true only when the helper returns a warning component, because the let block runs
        // only on a non-null result.
        var hasPastDueWarningBox = false
        addPastDueSubscriptionWarningBoxIfNecessary(this)?.withTopMarginRes(R.dimen.pixel_20dp)?.let {
            hasPastDueWarningBox = true
        }

        addBodyComponent(

            //Larger spacing when there is no warning box
            DividerComponent.spaceDivider(if (hasPastDueWarningBox) R.dimen.pixel_20dp else R.dimen.pixel_64dp),
            StackedAvatarComponent(StackedAvatarModel().addAvatar(Network.current().lightAvatarUrl, StackedAvatarView.BorderStyle.NONE).setSize(StackedAvatarView.Size.LARGE)).setHorizontalAlignment(HorizontalAlignmentStyle.CENTER).withBottomMarginRes(R.dimen.pixel_24dp),
            TextComponent(TextModel().apply {
                setText(Network.current().name)
                setStyle(TextStyle.TEXT_STYLE_TITLE_LARGE, MNColor.grey_1, TextStyle.TEXT_STYLE_TITLE_LARGE, MNColor.textPrimaryColor)
            }).setHorizontalAlignment(HorizontalAlignmentStyle.CENTER),
            TextComponent(TextModel().apply {
                setText(Network.current().subtitle)
                setStyle(TextStyle.TEXT_STYLE_BODY_REGULAR, MNColor.grey_1, TextStyle.TEXT_STYLE_BODY_REGULAR, MNColor.textPrimaryColor)
            }).setHorizontalAlignment(HorizontalAlignmentStyle.CENTER).withDefaultHorizontalMargins(),
        )

        //
        //Add the invite button only if the user can invite to the current network
        //
        if (User.current().canNetworkInvite()) {
            // Shown only to users who can invite to the current network; the sign-out margin below
            // checks the same condition to pick its spacing.
            addBodyComponent(
                ButtonComponent(
                    ButtonModel().apply {
                        componentStyle = FillThemeBoldButtonStyle()
                        buttonText = MNString.fromStringRes(R.string.invite)
                        horizontalAnchor = HorizontalAlignment.CENTER
                        setOnClickHandler { Target.INVITE.open() }
                    }
                ).withTopMarginRes(R.dimen.pixel_30dp).withDefaultHorizontalMargins())
        }

        //Add the logout button with the following padding (smaller if we added an invite)
        addBodyComponent(
            ButtonComponent(
                ButtonModel().apply {
                    componentStyle = WarningTextButtonStyle()
                    buttonText = MNString.fromStringRes(R.string.sign_out)
                    horizontalAnchor = HorizontalAlignment.CENTER
                    // Sign-out goes through Target.LOGOUT, which calls
                    // FragmentNavigator.showLogoutDialog.
                    setOnClickHandler { Target.LOGOUT.open(this@SettingsRootFragment) }
                }
            ).withTopMarginRes(iff(User.current().canNetworkInvite(), R.dimen.pixel_8dp, R.dimen.pixel_40dp)).withDefaultHorizontalMargins()
        )

        //Bottom spacing
        addBodyComponent(DividerComponent.spaceDivider40dp())

        // Reports the screen under the name "Settings" after every component has been added.
        LegacyAnalytics.sendGAScreen("Settings")
    }

    /** The places the settings screen leads to. */
    enum class Target
    {
        PLANS_AND_PURCHASES,
        ACCOUNT,
        PROFILE,
        NOTIFICATIONS,
        PRIVATE_CHAT,
        INVITE,
        LOGOUT;

        // JvmOverloads generates a no-argument overload for Java callers, with from defaulting to
        // null.
        @JvmOverloads
        fun open(from: MBFragment? = null)
        {
            // Each constant maps to exactly one navigation call: ACCOUNT, NOTIFICATIONS and
            // PRIVATE_CHAT push fragments through FragmentNavigator, PROFILE uses the edit
            // fragment's own show, and purchases go through PaymentController.
            when (this) {
                PLANS_AND_PURCHASES -> PaymentController.launchPurchases()
                ACCOUNT -> FragmentNavigator.showFragment(SettingsAccountFragment())
                PROFILE -> ProfileEditFragment.create().show()
                NOTIFICATIONS -> FragmentNavigator.showFragment(SettingsNotificationsFragment.create())
                PRIVATE_CHAT -> FragmentNavigator.showFragment(SettingsChatFragment())
                INVITE -> FragmentNavigator.showInviteFlow()
                LOGOUT -> FragmentNavigator.showLogoutDialog()
            }
        }
    }
}

/*
 * Gathers the settings screen's click and result handlers in one Serializable consumer, chosen by
 * the caseId given at construction. Most cases ignore value and open a settings, profile or invite
 * screen, launch a browser, or start an onboarding strategy. Cases 1, 9, 13 and 17 cast value to a
 * button model, a Throwable or a Boolean. Purchases launched from case 1 report back through
 * PaymentBusyResetAction, which holds the button that was marked busy.
 */
package app.settings

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.features.profile.screens.ProfileNavigationAction
import com.syrino.android.features.settings.fragments.SettingsAccountFragment
import com.syrino.android.features.settings.fragments.SettingsChatFragment
import com.syrino.android.features.settings.fragments.SettingsInfoFragment
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment
import com.syrino.android.features.settings.fragments.SettingsPurchasesListFragment
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.dialogs.LoadingDialog
import app.wallet.callbacks.WalletErrorToast
import timber.log.Timber
import java.io.Serializable
import java.net.URISyntaxException

class HandshakeErrorConsumer<T>(val caseId: Int) : MNConsumer<T>, Serializable {

    // caseId selects which click or result handler this instance performs
    @Throws(URISyntaxException::class)
    override fun acceptThrows(value: T) {
        // This when has no else branch, so a caseId outside 0 to 29 matches nothing and returns
        // quietly.
        when (caseId) {
            0 -> {
                // This screen opens through FragmentNavigator with the past-subscriptions list.
                // The other screens below are opened by calling show() on the fragment itself.
                FragmentNavigator.showFragment(SettingsPurchasesListFragment.forPastSubscriptions())
            }

            1 -> {
                Timber.d("Purchases Clicked")
                // The cast expects this instance to receive a NavigationButtonModel. Any other
                // value type throws ClassCastException before the button is marked busy.
                val buttonModel = value as NavigationButtonModel
                // The button is marked busy while purchases launch.
                // PaymentBusyResetAction(buttonModel, 5) receives the result.
                buttonModel.markBusy()
                PaymentController.launchPurchases(PaymentBusyResetAction(buttonModel, 5))
            }

            2 -> {
                Timber.d("Account Clicked")
                SettingsAccountFragment().show()
            }

            3 -> {
                Timber.d("Edit Profile Clicked")
                ProfileEditFragment.create().show()
            }

            4 -> {
                Timber.d("Notifications Clicked")
                SettingsNotificationsFragment.create().show()
            }

            5 -> {
                Timber.d("Chat Clicked")
                SettingsChatFragment().show()
            }

            6 -> {
                Timber.d("Feedback and Info Clicked")
                SettingsInfoFragment().show()
            }

            7 -> {
                Timber.d("Invite Clicked")
                InviteFragment().show()
            }

            8 -> {
                // Closes the loading dialog through its static close(). The value is not read.
                LoadingDialog.close()
            }

            9 -> {
                val buttonModel = value as LegacyButtonModel
                PaymentController.launchPurchases(ProfileNavigationAction(23))
            }

            10 -> {
                // Cases 10 and 11 differ only in which AppConfig link AppUtil opens in a browser.
                AppUtil.launchBrowser(AppConfig.privacyPolicyLink)
            }

            11 -> {
                AppUtil.launchBrowser(AppConfig.termsOfUseLink)
            }

            12 -> {
                ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.ACCOUNT_MANAGEMENT)
            }

            13 -> {
                // The throwable is logged first. WalletErrorToast then receives it and is run
                // through AppUtil.runOnUiThread, so it runs on the UI thread.
                val t = value as Throwable
                Timber.e(t)
                AppUtil.runOnUiThread(WalletErrorToast(t))
            }

            14 -> {
            }

            15 -> {
            }

            16 -> {
                // Shows the web UI screen built by the chain
                // WebUiNavigator.inNetwork().talriNor().
                WebUiNavigator.inNetwork().talriNor().show()
            }

            17 -> {
                // This case only logs the Boolean result of handling a URL. A value that is not a
                // Boolean throws on the cast.
                Timber.d("Handle URL Success: %s", value as Boolean)
            }

            18 -> {
            }

            19 -> {
            }

            20 -> {
            }

            21 -> {
            }

            22 -> {
            }

            23 -> {
            }

            24 -> {
            }

            25 -> {
            }

            26 -> {
            }

            27 -> {
            }

            28 -> {
            }

            29 -> {
            }
        }
    }
}

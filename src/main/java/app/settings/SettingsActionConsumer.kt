/*
 * Routes thirty branches of settings-screen behaviour through one integer, action: click handlers
 * that open dialogs, fragments or web pages, and handlers for command results and errors. Branches
 * that read their input cast it to the type they expect, such as CommandError,
 * NavigationButtonModel or Boolean, so a consumer must receive inputs matching its action or the
 * cast throws. Branches keep no state of their own and act on shared singletons such as
 * User.current(), FragmentNavigator and LoadingDialog. Any action outside 0 to 28 runs the
 * pending-bundles branch.
 */
package app.settings

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.User
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.profile.screens.ProfileNavigationAction
import com.syrino.android.features.profile.screens.SSOProfileDialog
import com.syrino.android.features.settings.fragments.SettingsDeleteAccountFragment
import com.syrino.android.features.settings.fragments.SettingsLeaveFragment
import com.syrino.android.features.settings.fragments.SettingsNotificationsListFragment
import com.syrino.android.features.settings.fragments.SettingsPurchasesListFragment
import com.syrino.android.features.web3.screens.WalletManagementFragment
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.utils.sendNavigationCommand

import java.io.Serializable

import timber.log.Timber

// Callbacks of the settings screens; [action] selects which one runs.
class SettingsActionConsumer<T>(val action: Int) : MNConsumer<T>, Serializable {
    override fun acceptThrows(input: T) {
        when (action) {
            // Generic command failure: LoadingDialog is closed first, ending any spinner left by
            // the failed command before the error dialog appears.
            0 -> {
                (input as CommandError).let {
                    LoadingDialog.close()
                    DialogUtil.showError(it)
                }
            }
            1 -> {
                Timber.d("[SSO] Update Email Clicked")
                // The dialog goes through FragmentNavigator.showDialog, unlike the
                // fragment-opening branches.
                val dialog = SSOProfileDialog.create(false)
                FragmentNavigator.showDialog(dialog)
            }
            2 -> {
                Timber.d("Billing Information Clicked")
                (input as NavigationButtonModel).let {
                    // The row stays busy until PaymentBusyResetAction runs markIdle on it when the
                    // billing flow finishes.
                    it.markBusy()
                    PaymentController.launchBillingInfo(PaymentBusyResetAction(it, 0))
                }
            }
            3 -> {
                Timber.d("Manage Zoom Clicked")
                // Builds an in-network web UI page for Zoom management and shows it; the click
                // input is ignored.
                WebUiNavigator.inNetwork()
                    .manageZoom()
                    .show()
            }
            4 -> {
                Timber.d("Web3 Wallets Clicked")
                WalletManagementFragment().show()
            }
            5 -> {
                Timber.d("Account Deactivation Clicked")
                // create() can return null; then the ?. call shows nothing.
                SettingsLeaveFragment.create()?.show()
            }
            6 -> {
                Timber.d("Permanently Delete Account Clicked")
                SettingsDeleteAccountFragment.create().show()
            }
            // The ButtonModel cast only checks the input type; the branch always navigates back.
            7 -> {
                (input as ButtonModel).let {
                    FragmentNavigator.handleBackPressed()
                }
            }
            // Only a true input shows the subscription-canceled toast; false does nothing.
            8 -> {
                (input as Boolean).let {
                    if (it) {
                        ToastUtil.showDefault(R.string.subscription_canceled)
                    }
                }
            }
            // Private Chat save failure: a null message skips the toast, but the current user's
            // pending changes are cleared either way.
            9 -> {
                (input as CommandError).let {
                    Timber.e("Failed to save user Private Chat changes: " + it.message)

                    it.message?.let { message ->
                        ToastUtil.showError(message)
                    }
                    User.current()
                        .clearChanges()
                }
            }
            // Actions 10 to 12 open an external page with the network theme and MNString.EMPTY,
            // differing only in the link: the current network's external terms, the app terms of
            // use, or the privacy policy.
            10 -> {
                WebUiNavigator.externalWithNetworkTheme(
                    MNString.EMPTY,
                    Network.current()
                        .externalTermsUrl
                ).show()
            }
            11 -> {
                WebUiNavigator.externalWithNetworkTheme(
                    MNString.EMPTY,
                    AppConfig.termsOfUseLink
                ).show()
            }
            12 -> {
                WebUiNavigator.externalWithNetworkTheme(
                    MNString.EMPTY,
                    AppConfig.privacyPolicyLink
                ).show()
            }
            // A no-op sink for a Boolean result; any other input still throws at the cast.
            13 -> {
                (input as Boolean).let {
                    // The result is not used
                }
            }
            // Unlike action 0 this does not close LoadingDialog, and it passes a
            // ProfileNavigationAction to showError along with the error.
            14 -> {
                (input as CommandError).let {
                    Timber.e("Could not fetch space notification settings: " + it.message)
                    DialogUtil.showError(it, ProfileNavigationAction(17))
                }
            }
            15 -> {
                Timber.d("See More Clicked")
                FragmentNavigator.showFragment(SettingsNotificationsListFragment.create())
            }
            // Same as action 9 for notification changes, except the error is only logged, with no
            // toast.
            16 -> {
                (input as CommandError).let {
                    Timber.e("Failed to save user notification changes: " + it.message)

                    User.current()
                        .clearChanges()
                }
            }
            // The LegacyButtonModel input is cast but unused; only the configured report link is
            // opened.
            17 -> {
                (input as LegacyButtonModel).let {
                    AppUtil.launchBrowser(AppConfig.reportProblemLink)
                }
            }
            18 -> {
                ContentController.selectNetworkInfo().go()
            }
            19 -> {
                Timber.d("Launching Billing Information...")
                (input as NavigationButtonModel).let {
                    it.markBusy()
                    // Same busy/idle pairing as action 2, with a different index passed to
                    // PaymentBusyResetAction.
                    PaymentController.launchBillingInfo(PaymentBusyResetAction(it, 2))
                }
            }
            // Opens the space as a member; navigation errors come back to this class as action 21,
            // which only logs them.
            20 -> {
                (input as OwnableSpace).let {
                    sendNavigationCommand(
                        NavigateToSpace(
                            spaceId = it.id,
                            asMember = true,
                            onError = SettingsActionConsumer(21)
                        )
                    )
                }
            }
            21 -> {
                (input as CommandError).let {
                    // Timber.d logs the error object itself; nothing is shown to the user.
                    Timber.d(it)
                }
            }
            // Shows the error, then navigates back from the screen whose command failed.
            22 -> {
                (input as CommandError).let {
                    DialogUtil.showError(it)
                    FragmentNavigator.handleBackPressed()
                }
            }
            // Actions 23 to 28 and the else branch each open SettingsPurchasesListFragment with a
            // different list; the NavigationButtonModel is cast but otherwise unused.
            23 -> {
                (input as NavigationButtonModel).let {
                    FragmentNavigator.showFragment(SettingsPurchasesListFragment.forUpcomingCharges())
                }
            }
            24 -> {
                (input as NavigationButtonModel).let {
                    FragmentNavigator.showFragment(SettingsPurchasesListFragment.forActiveSubscriptions())
                }
            }
            25 -> {
                (input as NavigationButtonModel).let {
                    FragmentNavigator.showFragment(SettingsPurchasesListFragment.forOneTimePurchases())
                }
            }
            26 -> {
                (input as NavigationButtonModel).let {
                    FragmentNavigator.showFragment(SettingsPurchasesListFragment.forFreePurchases())
                }
            }
            27 -> {
                (input as NavigationButtonModel).let {
                    FragmentNavigator.showFragment(SettingsPurchasesListFragment.forOtherPurchases())
                }
            }
            28 -> {
                (input as NavigationButtonModel).let {
                    FragmentNavigator.showFragment(SettingsPurchasesListFragment.forTokenGatedPurchases())
                }
            }
            else -> {
                (input as NavigationButtonModel).let {
                    // Reached by every action outside 0 to 28, negative numbers included.
                    FragmentNavigator.showFragment(SettingsPurchasesListFragment.forPendingBundles())
                }
            }
        }
    }
}

/*
 * Runs one action chosen by an index fixed at construction, so each serializable instance does a
 * single job. Most indices pop the navigation stack. Others clear search results, start purchase
 * or billing flows, toggle private chat, show a toast, send analytics events or open a browser.
 * Index 14 gives the billing flow a new instance built with 15, and 15 closes the loading dialog.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.User
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.search.SearchResults
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import app.settings.toggleIndividualPrivateChat
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.Serializable

/**
 * Click and result actions selected by [caseIndex]; several indices do nothing.
 */
class ProfileNavigationAction(
    private val caseIndex: Int,
) : MNAction, Serializable {
    override fun runThrows(
        ) {
        // Indices 0 to 2, 10, 11, 23 and 24 have empty branches. Any index below 0 or above 28
        // sends the same member funnel event as 25.
        when (caseIndex) {
            0 -> {
            }
            1 -> {
            }
            2 -> {
            }
            3 -> {
                FragmentNavigator.handleBackPressed()
            }
            // This does the same back navigation as its neighbours, with a debug log line first.
            4 -> {
                Timber.d("Cancel Title Button Clicked")
                FragmentNavigator.handleBackPressed()
            }
            5 -> {
                FragmentNavigator.handleBackPressed()
            }
            6 -> {
                FragmentNavigator.handleBackPressed()
            }
            7 -> {
                FragmentNavigator.handleBackPressed()
            }
            8 -> {
                FragmentNavigator.handleBackPressed()
            }
            9 -> {
                FragmentNavigator.handleBackPressed()
            }
            10 -> {
            }
            11 -> {
            }
            12 -> {
                // This only clears the shared search results and does not navigate.
                SearchResults.clear()
            }
            13 -> {
                // It launches purchases with RxUtil's empty action, whereas 14 hands billing an
                // instance of this class.
                PaymentController.launchPurchases(RxUtil.getEmptyAction())
            }
            14 -> {
                // Past-due subscriptions billed through Apple go to the external manage link
                // instead of the in-app billing flow, and no loading dialog is shown in that case.
                if (User.current().isPastDueSubscriptionApple()) {
                    AppUtil.launchBrowser(AppConfig.subscriptionAppleManageLink)
                }
                else {
                    // The dark loading dialog opened here is closed by index 15, which is the
                    // action handed to the billing flow.
                    LoadingDialog.showDark()
                    PaymentController.launchBillingInfo(ProfileNavigationAction(15))
                }
            }
            15 -> {
                LoadingDialog.close()
            }
            16 -> {
                // The toggle is launched in the application scope and not awaited, so the success
                // log below may be written before the toggle finishes.
                MBApplication.scope.launch { toggleIndividualPrivateChat() }
                Timber.d("Successfully updated user Private Chat settings.")
            }
            17 -> {
                FragmentNavigator.handleBackPressed()
            }
            18 -> {
                FragmentNavigator.handleBackPressed()
            }
            19 -> {
                FragmentNavigator.handleBackPressed()
            }
            20 -> {
                FragmentNavigator.handleBackPressed()
            }
            21 -> {
                // It shows a confirmation toast, then pops back like the other back indices.
                ToastUtil.showDefault(R.string.subscription_toggled)
                FragmentNavigator.handleBackPressed()
            }
            22 -> {
                FragmentNavigator.handleBackPressed()
            }
            23 -> {
            }
            24 -> {
            }
            25 -> {
                // Indices 25 to 27 only report a click to legacy analytics, each with four fixed
                // strings and no navigation.
                LegacyAnalytics.sendEvent(
                    "clicked member_funnel",
                    "click",
                    "member_funnel",
                    "bundle_buy_crypto_wallet_form_internal_add-wallet-link",
                )
            }
            26 -> {
                LegacyAnalytics.sendEvent(
                    "clicked add-wallet link on your-settings",
                    "click",
                    "button",
                    "add-wallet",
                )
            }
            27 -> {
                LegacyAnalytics.sendEvent(
                    "clicked disconnect wallet button on your-settings",
                    "click",
                    "button",
                    "disconnect-button",
                )
            }
            28 -> {
                // It opens the configured help page in a browser.
                AppUtil.launchBrowser(AppConfig.helpPageLink)
            }
            else -> {
                LegacyAnalytics.sendEvent(
                    "clicked member_funnel",
                    "click",
                    "member_funnel",
                    "bundle_buy_crypto_wallet_form_internal_add-wallet-link",
                )
            }
        }
    }
}

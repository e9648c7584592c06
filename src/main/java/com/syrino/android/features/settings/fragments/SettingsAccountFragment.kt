/*
 * Builds the account settings screen as a list of rows, each picked from the state of the current
 * network and user when setup runs. All rows are added in onSetupComponents after the base setup,
 * so their order on screen follows the order of the code. Each button either opens another
 * fragment or hands off to a controller or the user model, and nothing is saved in this class
 * itself.
 */
package com.syrino.android.features.settings.fragments

import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.web3.screens.WalletManagementFragment
import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.utils.IntercomUtil
import com.syrino.android.data.models.User

class SettingsAccountFragment : BaseSettingsFragment<SettingsAccountFragment>() {

    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(R.string.settings_account)
        // SSO networks change the email through a separate screen and get a sync action. All other
        // networks edit the address inline with the dropdown below.
        if (Network.current().isSSO) {
            addButton(MNString.fromStringRes(R.string.update_email)) {
                FragmentNavigator.showFragment(SettingsSsoEmailFragment())
            }
            addActionButton(R.string.sync_with_template) {
                User.current().syncWithSso(this)
            }
        } else {
            // The dropdown is pre-filled with the current email. The entered value and the result
            // callback go to the user model, which reports back through onResult.
            addEditDropdown(
                R.string.change_email,
                R.string.email_address,
                User.current().email
            ) { newEmail, onResult ->
                User.current().updateEmail(this, newEmail, onResult)
            }
        }

        // Billing and Zoom rows are optional: billing needs the network to have bundles, and Zoom
        // needs a non-blank manage URL. The wallet and delete rows are always added.
        if (Network.current().hasBundles()) {
            addButton(MNString.fromStringRes(R.string.billing_information)) {
                PaymentController.launchBillingInfo()
            }
        }

        if (Network.current().manageZoomUrl.isNotBlank()) {
            addButton(MNString.fromStringRes(R.string.manage_zoom)) {
                FragmentNavigator.showFragment(SettingsZoomFragment())
            }
        }

        addButton(MNString.fromStringRes(R.string.web3_wallets)) {
            FragmentNavigator.showFragment(WalletManagementFragment())
        }

        if (User.current().shouldBeAllowedNetworkLeave()) {
            addButton(MNString.fromStringRes(R.string.deactivate_my_account)) {
                FragmentNavigator.showFragment(SettingsLeaveFragment.create())
            }
        }

        addButton(MNString.fromStringRes(R.string.permanently_delete_account_button)) {
            FragmentNavigator.showFragment(SettingsDeleteAccountFragment.create())
        }

        // Blacklisted users get a caution box whose button title and action both come from one
        // support lookup, so the label always matches what the tap does.
        if (User.current().isBlacklisted()) {
            val supportActionAndTitle = IntercomUtil.getSupportActionAndTitle(this)
            addTitledCautionBoxWithButton(
                resolveString(R.string.unsubscribed_from_emails),
                resolveString(R.string.contact_support_email_notifications),
                supportActionAndTitle.title.get(this)
            ) {
                supportActionAndTitle.action.run()
            }
                .withTopMarginRes(R.dimen.pixel_24dp)
        }

        // Sent once per setup, after all rows are in place.
        LegacyAnalytics.sendGAScreen("Settings Account")
    }
}

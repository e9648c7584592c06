/*
 * Settings screen for the user's plans and purchases. On setup it sets the title and puts a
 * spinner in the body. It then requests the payments summary, passing the result to a
 * DispatchingConsumer bound to this fragment. addPurchaseButton adds one navigation button for a
 * purchased bundle, with avatars, a past-due badge when needed, and click analytics.
 */
package com.syrino.android.features.settings.fragments

import com.syrino.android.R
import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.app.analytics.ViewScreenEvent
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.finance.PurchasedBundleTinyData
import com.syrino.android.features.profile.screens.DispatchingConsumer
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.utils.DialogHelper

class SettingsPurchasesFragment : BaseSettingsFragment<SettingsPurchasesFragment>() {

    /**
     * Built once and returned by getViewScreenAnalyticsEventModel for this screen's view event.
     */
    private val analyticsEventModel = ViewScreenAnalyticsEventModel(
        ViewScreenEvent.BILLING_YOUR_PURCHASES_LAYOUT,
        ObjectType.POPUP
    )

    fun addPurchaseButton(bundle: PurchasedBundleTinyData, clickEventModel: ClickAnalyticsEventModel) {
        // Copied so that inserting the network avatar does not alter bundle.avatarUrls.
        val avatarUrls = ArrayList(bundle.avatarUrls)
        if (bundle.external) {
            // For an external bundle, the current network's light avatar goes first; for example,
            // [a, b] becomes [network, a, b].
            avatarUrls.add(0, Network.current().lightAvatarUrl)
        }

        // Only past-due bundles get the alert badge; all others get no badge.
        val alertBadge = if (bundle.isPastDue())
            BadgeModel.createSettingsPastDueBadge()
        else null

        // The returned model is cast to NavigationButtonModel to set analytics and a two-line
        // title, and that cast throws if addButton makes another model type.
        addButton(
            MNString.fromString(bundle.name),
            avatarUrls,
            alertBadge,
            { bundle.openDetails() }
        ).also {
            (it.model as NavigationButtonModel).clickAnalyticsEventModel = clickEventModel
            (it.model as NavigationButtonModel).titleMaxLines = 2
            // Called after both fields change so the model is flagged as changed.
            it.model.markDirty()
        }
    }

    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(R.string.plans_and_purchases)

        // A spinner holds the body until the summary arrives; clearBodyComponents drops it, and it stays on
        // error, where only a dialog is shown.
        addBodyComponent(PlaceholderComponent.darkSpinnerPlaceholder())

        // Failures only open an error dialog.
        NetworkPresenter.getPaymentsSummary(
            this,
            DispatchingConsumer(this, 15),
            { DialogHelper.showErrorDialog(it) }
        )
    }

    override fun getViewScreenAnalyticsEventModel(): ViewScreenAnalyticsEventModel = analyticsEventModel

    companion object
}

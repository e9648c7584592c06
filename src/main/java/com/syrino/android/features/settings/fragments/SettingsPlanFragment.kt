/*
 * Shows the details of one purchased bundle. Setup adds a spinner placeholder and then requests
 * the full bundle by id, handing success and failure to two PlanActionConsumer instances that
 * differ only in their integer argument. The bundle travels in the fragment arguments under the
 * key "bundle", written by create and read back in onCreate. Each public add method appends rows
 * to the body from the bundle field. They branch on whether gatesStatus is set, on single or
 * multiple products, on external, subscription or Apple purchases, and on the subscription status.
 * If finishRequested is already true during setup, the screen navigates back instead of loading.
 */
package com.syrino.android.features.settings.fragments

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.LegacyButtonModel
import app.settings.PlanActionConsumer
import app.handlers.MultiplexConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.payments.PaymentController
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.app.utils.IntercomUtil
import com.syrino.android.data.constants.SubscriptionStatus
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.features.settings.components.SettingsLabelComponent
import com.syrino.android.presenters.utils.HackUtil
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.NavigationButtonComponent
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber

class SettingsPlanFragment : BaseSettingsFragment<SettingsPlanFragment>() {

    /**
     * Set in onCreate from the "bundle" argument. When that argument is absent, a fresh
     * PurchasedBundleData is used instead.
     */
    lateinit var bundle: PurchasedBundleData
    var finishRequested = false

    /**
     * Added as the first body component, before the bundle request is made.
     */
    val placeholder = PlaceholderComponent.darkSpinnerPlaceholder()

    companion object {
        // The when has no else branch, so it must list every SubscriptionStatus value, and a new
        // status will not compile until it is given a style here. For example, TRIALING maps to
        // SUCCESS and PAST_DUE_INCOMPLETE to CAUTION.
        fun styleFor(status: SubscriptionStatus): SettingsLabelComponent.Style {
            return when (status) {
                SubscriptionStatus.ACTIVE, SubscriptionStatus.PAID, SubscriptionStatus.TRIALING -> SettingsLabelComponent.Style.SUCCESS
                SubscriptionStatus.PAST_DUE, SubscriptionStatus.PAST_DUE_INCOMPLETE -> SettingsLabelComponent.Style.CAUTION
                SubscriptionStatus.CANCELED, SubscriptionStatus.ARCHIVED -> SettingsLabelComponent.Style.WARNING
            }
        }

        fun create(bundle: PurchasedBundleData): SettingsPlanFragment {
            // The argument key must match the one onCreate reads, or the screen falls back to an
            // empty bundle.
            return SettingsPlanFragment().also { HackUtil.attachFragmentArgs(it, mapOf("bundle" to bundle)) }
        }
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bundle = this.getArgumentSafe("bundle", PurchasedBundleData())
    }

    override fun onSetupComponents() {
        super.onSetupComponents()
        addBodyComponent(placeholder)
        // Checked after the placeholder is added, so leaving the screen this way skips the network
        // request entirely.
        if (finishRequested) {
            FragmentNavigator.handleBackPressed()
            return
        }
            // Both callbacks are PlanActionConsumer instances cast to the consumer types this call
            // expects, and only the integer passed to each tells them apart.
            NetworkPresenter.getPurchasedBundle(this, bundle.id, PlanActionConsumer(this, 0) as MNConsumer<PurchasedBundleData>,
                PlanActionConsumer(this, 1) as MNConsumer<CommandError>)
    }
    
    fun addSupportSection() {
        // Without a gatesStatus, a full support button runs whatever action IntercomUtil supplies.
        // With one, a grey text button always opens the Intercom messenger. Both carry the same
        // CONTACT_SUPPORT_BUTTON analytics event.
        if (bundle.gatesStatus == null) {
            val component: LegacyButtonComponent = addContactSupportButton()
            component.withTopMarginRes(R.dimen.pixel_20dp)
        } else {
            addSimpleGrey3TextButton(
                IntercomUtil.getSupportActionAndTitle(this).title.get(this),
                { IntercomUtil.showMessenger() }
            ).model.clickAnalyticsEventModel = ClickAnalyticsEventModel(
                ClickEvent.CONTACT_SUPPORT_BUTTON,
                objectType = ObjectType.BUTTON,
                objectId = null,
                targetType = null,
                targetId = null
            )
        }
    }

    /**
     * The title is resolved once, when the button is built. The action is looked up from
     * IntercomUtil again on each click rather than captured at build time.
     */
    fun addContactSupportButton(): LegacyButtonComponent {
        val component  = addSimpleButton(
            false,
            IntercomUtil.getSupportActionAndTitle(this).title.get(this),
            { IntercomUtil.getSupportActionAndTitle(this).action.run() }
        )
        component.model.clickAnalyticsEventModel = ClickAnalyticsEventModel(
            ClickEvent.CONTACT_SUPPORT_BUTTON,
            objectType = ObjectType.BUTTON,
            objectId = null,
            targetType = null,
            targetId = null
        )
        return component
    }
    
    fun addAccessInformation() {
        Timber.d("Adding Provides Access Information...")
        // Single-product bundles get plain text rows, and multi-product bundles get tappable rows.
        // Example: an external bundle with 3 products shows two rows. One is the network
        // membership row, which opens SettingsNetworkFragment. The other fills the spaces template
        // with 3 and opens SettingsProductsFragment for this bundle.
        if (bundle.isSingleProductBundle) {
            Timber.d("Single Product")
            if (bundle.isExternalBundle) {
                addLabeledText(R.string.provides_membership_to, Network.current().name)
            } else {
                addLabeledText(R.string.provides_access_to, bundle.firstProduct.name)
            }
        } else {
            Timber.d("Multiple Products")
            if (bundle.isExternalBundle) {
                addLabeledButton(
                    R.string.provides_membership_to,
                    Network.current().name,
                    { FragmentNavigator.showFragment(SettingsNetworkFragment.create()) }
                )
            }
            addLabeledButton(
                R.string.provides_access_to,
                resolveString(R.string.spaces_template, bundle.totalProductCount),
                { FragmentNavigator.showFragment(SettingsProductsFragment.forBundle(bundle)) }
            )
        }
    }

    fun addCancelButton() {

        // The cancel button exists only for bundles with a gatesStatus. Otherwise nothing is
        // added.
        if(bundle.gatesStatus != null) {
            val component: LegacyButtonComponent = addSimpleButton(
                false,
                R.string.cancel_progress_label,
                // The cancel-progress flow is the onboarding that PlanActionConsumer's else branch launches
                // for an existing member.
                PlanActionConsumer(this, 6) as MNConsumer<LegacyButtonModel>
            )
            component.withTopMarginRes(R.dimen.pixel_20dp)
        }

    }

    fun addBillingInformation() {
        Timber.d("Adding Billing Information...")
        // For Apple purchases the billing header is added whether or not the bundle is a
        // subscription. Only subscriptions also get the text whose links hand their URL to an
        // ACTION_VIEW intent. Any purchase that is not Apple takes the else branch, where the
        // header and the manage-billing button appear only for subscriptions.
        if (bundle.isApplePayment) {
            Timber.d("Purchased with Apple")
            addSection(R.string.billing_information)
            if (bundle.isSubscription) {
                val textComponent = addTextWithLinkHandler(
                    R.string.apple_manage_purchase_subscription,
                    { _, link -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link.url))) }
                )
                textComponent.withTopMarginRes(R.dimen.pixel_24dp)

            }
        } else {
            Timber.d("Purchased with Stripe")
            if (bundle.isSubscription) {
                addSection(R.string.billing_information)
                addButton(
                    MNString.fromStringRes(R.string.manage_billing_info),
                    null, null,
                    { PaymentController.launchBillingInfo() }
                )
            }
        }
    }

    fun addInvoices() {
        Timber.d("Adding Invoices...")
        if (!bundle.hasInvoices()) {
            Timber.d("No Invoices Found. Skipping")
            return
        }
        addSection(R.string.invoices)
        // Adds one button per invoice, labelled with its invoicedAt date as month, day and year.
        // Each button opens SettingsInvoiceFragment for that invoice and carries the
        // INVOICES_ITEM_VIEW_INVOICE analytics event.
        for (data in bundle.invoices.items) {
            addButton(
                MNString.fromString(
                    TimeKeeper.formatMonthDayYear(data.invoicedAt)
                ),
                null, null,
                { FragmentNavigator.showFragment(SettingsInvoiceFragment.create(data)) }
            ).model.clickAnalyticsEventModel = ClickAnalyticsEventModel(
                ClickEvent.INVOICES_ITEM_VIEW_INVOICE,
                objectType = ObjectType.INVOICE_LINK,
                objectId = null,
                targetType = null,
                targetId = null
            )
        }
    }

    /**
     * Pairs the status label with the localized display text for the status, styled by styleFor,
     * so that CANCELED, for example, renders with the WARNING style.
     */
    fun addStatusText(status: SubscriptionStatus) {
        addLabeledText(
            MNString.fromStringRes(
                R.string.status
            ).get(this
            ), SubscriptionStatus.getDisplayString(status).get(this),
            styleFor(status)
        )
    }

    /**
     * With a gatesStatus, the status argument is ignored and a navigation row with the pie icon is
     * added instead. Without one, a null status adds nothing and a non-null status adds a styled
     * text row.
     */
    fun addStatusRow(status: SubscriptionStatus?) {
        if (bundle.gatesStatus != null) {
                val component : NavigationButtonComponent = NavigationButtonComponent.forStatus(
                    MNString.fromStringRes(R.string.status).get(this),
                    R.drawable.icon_progress_pie_16
                )
                component.model.onClickHandler = MultiplexConsumer(component, this, 22) // onboarding resumes where the member stands
                addBodyComponent(component)
        } else {
            status?.let {
                addStatusText(status)
            }
        }
    }
}

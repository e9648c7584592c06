/*
 * Fills a PriceBreakdownComposite's model from a PriceBreakdownPayload and connects the
 * composite's confirm button, see-more link and interval switch to the payload's plans. On
 * construction the driver registers those listeners, then either starts a tax fetch or renders
 * straight away. renderBreakdown rebuilds the whole model on each call: price entries, header,
 * button text and state, footnote, tax information, and the amounts due today and later.
 * isTaxBeingCalculated is changed only through setIsTaxBeingCalculated, which re-renders each
 * time, so the view is redrawn when a fetch starts and again when it succeeds or fails.
 */
package com.syrino.android.features.payments.components

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.finance.TaxData
import android.annotation.SuppressLint
import android.app.Dialog

import com.syrino.android.R
import com.syrino.android.app.analytics.mixpanel.MixpanelAction
import com.syrino.android.app.analytics.mixpanel.MixpanelEvent
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.models.strings.mnString
import com.syrino.android.app.navigation.deeplink.DeeplinkModal
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.data.constants.BillingFrequency
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.data.models.User
import com.syrino.android.features.payments.PaymentUtils
import com.syrino.android.features.payments.data.PriceBreakdownPayload
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.fragments.component.DynamicComponentFragment

import org.apache.commons.text.WordUtils

import timber.log.Timber

/**
 * Drives one price breakdown view; the payload and confirmation-page flag are fixed for the
 * driver's lifetime, so a different plan needs a new payload.
 */
@SuppressLint("WrongConstant")
@Suppress("TooManyFunctions")
class PriceBreakdownDriver(
    private val component: PriceBreakdownComposite,
    val payload: PriceBreakdownPayload,
    val isConfirmationPage: Boolean,
    private val contrastStyle: ContrastStyle
) {
    /**
     * Receives payload.planData on a confirm button click; while null, the click does nothing.
     */
    var onConfirmClickListener: MNConsumer<PlanData>? = null

    /** The plan the breakdown prices. */
    val currentPlan: PlanData
        get() = payload.planData
    /**
     * Receives the bundle's secondPlan when the switch is turned on and firstPlan when it is
     * turned off.
     */
    var onToggleListener: MNConsumer<PlanData>? = null

    /**
     * True from the start of a tax request until either of its callbacks runs; fetchTaxIfNeeded
     * refuses to start a second request while it is set.
     */
    var isTaxBeingCalculated = false
        private set
    /**
     * Only disables the button on the confirmation page, and setting it does not re-render until
     * the next renderBreakdown.
     */
    var hasValidPaymentAndBillingData: Boolean = true

    init {
        component.setOnButtonClickListener {
            onConfirmClickListener?.accept(payload.planData)
        }
        component.setOnSeeMoreClickListener {
            DeeplinkModal.BUNDLE
                .showTemplate<Dialog>(payload.bundleData.slug)
                .open()
        }
        component.setOnSwitchToggleListener { _, isToggled ->
            onToggleListener?.accept(
                if (isToggled) payload.bundleData.secondPlan else payload.bundleData.firstPlan
            )
        }

        // When a fetch starts, setIsTaxBeingCalculated(true) has already rendered, so this render
        // only covers the case where no fetch began.
        if (!fetchTaxIfNeeded()) {
            renderBreakdown(populate = true)
        }
    }

    /**
     * Rebuilds every model field from the payload; populate only decides whether the model is
     * marked dirty at the end.
     */
    fun renderBreakdown(populate: Boolean) {
        val priceEntries: List<PriceBreakdownModel.PriceEntry>
        // Token-gated plans list token details instead of a priced bundle entry.
        if (payload.planData.isTokenGated) {
            val tokenGateData = payload.planData.tokenGate
            // listOfNotNull drops the null slots, so an ERC20 token shows name, symbol, contract
            // address and minimum amount, while any other type shows name, symbol, token ID and
            // contract address.
            priceEntries = listOfNotNull(
                createPriceEntry(
                    MNString.fromStringRes(R.string.name),
                    tokenGateData.tokenName,
                    { tokenGateData.openTokenExternalUrl() },
                    if (tokenGateData.tokenExternalUrl.isNotBlank())
                        TextStyle.TEXT_STYLE_4_SPACE_BOLD
                    else
                        TextStyle.TEXT_STYLE_4_GREY_1_BOLD
                ),
                createPriceEntry(
                    MNString.fromStringRes(R.string.symbol),
                    tokenGateData.tokenSymbol,
                    null,
                    TextStyle.TEXT_STYLE_4_GREY_1_BOLD
                ),
                if (tokenGateData.tokenType == "ERC20")
                    null
                else createPriceEntry(
                    MNString.fromStringRes(R.string.token_id),
                    tokenGateData.id.toString(),
                    null,
                    TextStyle.TEXT_STYLE_4_GREY_1_BOLD
                ),
                createPriceEntry(
                    MNString.fromStringRes(R.string.contract_address),
                    tokenGateData.shortAddress,
                    { tokenGateData.openContractAddressUrl() },
                    TextStyle.TEXT_STYLE_4_SPACE_BOLD
                ),
                if (tokenGateData.tokenType != "ERC20")
                    null
                else createPriceEntry(
                    MNString.fromStringRes(R.string.minimum_amount),
                    tokenGateData.tokenAmount,
                    null,
                    TextStyle.TEXT_STYLE_4_GREY_1_BOLD
                )
            )
        } else {

            // Non-token plans get exactly one entry describing the bundle and its plan.
            val priceEntry = PriceBreakdownModel.PriceEntry()
                .setTitle(
                    if (payload.bundleData.isExternalBundle &&
                        payload.bundleData.isSingleProductBundle
                    ) {
                        // An external single-product bundle is titled with the network's name
                        // rather than the bundle's.
                        Network.intermediate(true).name
                    } else {
                        payload.bundleData.name
                    }
                )
                .setTitleClickListener {
                    // Title clicks act only for external bundles; the multi-product check runs
                    // first, and a bundle that is neither multi- nor single-product does nothing.
                    if (payload.bundleData.isExternalBundle) {
                        when {
                            payload.bundleData.isMultiProductBundle -> {
                                MixpanelAction
                                    .from(MixpanelEvent.EXTERNAL_BUNDLE_PERKS_LINK_CLICKED)
                                    .track()

                                DeeplinkModal.BUNDLE
                                    .showTemplate<Dialog>(payload.bundleData.slug)
                                    .analyticsActionName(
                                        DeeplinkModal.Analytics.ACTION_EXTERNAL_BUNDLE_PERKS
                                    ).open()
                            }
                            payload.bundleData.isSingleProductBundle -> {
                                MixpanelAction
                                    .from(MixpanelEvent.EXTERNAL_GROUP_PERKS_LINK_CLICKED)
                                    .setCurrentSpace()
                                    .track()

                                DeeplinkModal.PERKS
                                    .showTemplate<Dialog>()
                                    .analyticsActionName(
                                        DeeplinkModal.Analytics.ACTION_EXTERNAL_GROUP_PERKS
                                    ).open()
                            }
                        }
                    }
                }
                .setPrice(payload.planData.amount.toInt())
                .setSubTitle(mnString {
                    // A null or blank billing frequency leaves the entry without a subtitle.
                    if (payload.planData.billingFrequency.orEmpty().isBlank()) {
                        return@mnString null
                    }

                    val to = BillingFrequency.get(payload.planData.billingFrequency).to
                    val order = BillingFrequency.get(payload.planData.billingFrequency).order
                    // Builds "currency / unit"; when the frequency's order is 1 the last character
                    // of `to` is dropped, so a value "months" would read "month".
                    MNString.fromString("${Network.intermediate(true).currency} / ${if (order != 1) to else to.dropLast(1)}")
                })

            // The per-product feature list appears only on the confirmation page for multi-product
            // bundles, with the membership line first for external bundles.
            if (payload.bundleData.isMultiProductBundle && isConfirmationPage) {
                val mnStrings = mutableListOf<MNString>()
                if (payload.bundleData.isExternalBundle) {
                    mnStrings.add(
                        MNString.fromStringRes(R.string.membership_to_template)
                    )
                }
                payload.bundleData.products.forEach {
                    mnStrings.add(MNString.fromStringRes(R.string.access_to_template, it.name))
                }
                priceEntry.setFeaturesList(ArrayList(mnStrings))
            }

            // Counts products not listed, e.g. totalProductCount 5 and productCount 3 give 2 more.
            if (payload.bundleData.totalProductCount > payload.bundleData.productCount) {
                priceEntry.setMoreFeatureCount(
                    payload.bundleData.totalProductCount - payload.bundleData.productCount
                )
            }
            // A free-trial plan gets a badge with the capitalized trial length, colored from the
            // associated space's button theme.
            if (payload.planData.hasFreeTrial()) {
                val associatedSpace = payload.bundleData.associatedSpace
                priceEntry.setBadge(
                    BadgeModel.createSimpleBadge(
                        text = MNString.fromStringRes(
                            R.string.x_free_template,
                            WordUtils.capitalize(
                                TimeKeeper.getDaysAsText(
                                    payload.planData.trialPeriodDays
                                )
                            )
                        ),
                        badgeColor = associatedSpace.theme.buttonColor,
                        textColor = associatedSpace.theme.textOnButtonColor
                    )
                )
            }
            priceEntries = listOf(priceEntry)
        }

        // True only when the user already holds the bundle and its purchased data is pending
        // cancellation; it is then charged later, like a trial.
        val isResubscription = User.current().hasAcquiredBundle(payload.bundleData.id) &&
            payload.bundleData is PurchasedBundleData &&
            (payload.bundleData as PurchasedBundleData).isPendingCancellation

        component.model.apply {
            setIsNonpaidBundle(payload.bundleData.isNonpaid)
            setIsConfirmationPage(this@PriceBreakdownDriver.isConfirmationPage)
            this.contrastStyle = this@PriceBreakdownDriver.contrastStyle
            headerTitle = PaymentUtils.getPriceBreakdownHeaderText(
                bundle = payload.bundleData,
                plan = payload.planData,
                isConfirmationPage = this.isConfirmationPage
            )
            // Entries are cleared first so that repeated renders do not append duplicates.
            clearPriceEntries()

            setPriceCurrency(payload.planData.currency)
            setCurrencySubUnit(payload.planData.subUnit)

            setButtonText(
                PaymentUtils.getPriceBreakdownButtonText(
                    bundle = payload.bundleData,
                    plan = payload.planData,
                    isConfirmationPage = this.isConfirmationPage
                ))

            setFootnote(mnString {
                PaymentUtils.getPriceBreakdownLegalText(payload.bundleData, payload.planData)
            })

            setTaxInformationWithPayload(payload)

            priceEntries.forEach { addPriceEntry(it) }

            // Token-gated plans have no price, so the due amount is hidden.
            if (payload.planData.isTokenGated) {
                isDueVisible = false
            }

            setIsResubscription(isResubscription)
        }

        component.setIsTaxBeingCalculated(isTaxBeingCalculated)
        // Enabled unless the bundle is already purchased, the payload disallows buying, or, on the
        // confirmation page only, payment and billing data are invalid.
        component.setButtonEnabled(
            enabled = !(
                PaymentUtils.hasPurchasedBundle(payload.bundleData)
                    || !payload.canContinueBuying
                    || (!hasValidPaymentAndBillingData && isConfirmationPage)
                )
        )

        // The plan amount is truncated to an Int before the tax is added.
        val dquadPlanAmount = payload.planData.amount.toInt()
        // Only the first tax line counts; with no taxes the total is the plan amount alone.
        val tax = payload.taxData.taxes.firstOrNull()
        // For example an amount of 999 with a first tax of 80 gives 1079.
        val dueTodayCents = dquadPlanAmount + (tax?.amount ?: 0)

        // A trial or resubscription shows 0 due today and moves the full total to due later.
        if (!payload.planData.hasFreeTrial() && !isResubscription) {
            component.model.setPriceDueToday(dueTodayCents)
        } else {
            component.model.setPriceDueToday(0)
            component.model.setPriceDueLater(dueTodayCents)
        }
        // With more than one plan the interval switch is shown and turned on when the current plan
        // is secondPlan, matching the toggle listener's mapping.
        if (payload.bundleData.planCount > 1) {
            component.model
                .setMultipleIntervals(true)
                .setAnnualDiscount(payload.bundleData.annualDiscountPercent)
                .toggleInterval(payload.bundleData.secondPlan.id == payload.planData.id)
        }

        // Without markDirty the rebuilt model is kept but not pushed to the view.
        if (populate) {
            component.model.markDirty()
        }
    }

    /**
     * Fetch tax details using the billing address and D-Quad details. If the tax was fetched successfully,
     * [onSuccess] will be reported. If fetching wasn't possible, then no callback will
     * be reported.
     * @param onSuccess function returning fetch tax boolean
     * @return boolean indicating whether the fetch process has started
     */
    fun fetchTaxIfNeeded(onSuccess: MNConsumer<Boolean>? = null): Boolean {
        // Each guard returns false without calling onSuccess, so callers must treat false as
        // "nothing will be reported".
        if (!payload.isTaxCalculationRequired()) {
            Timber.d("Tax calculation is not required. Will not fetch tax amount.")
            return false
        }

        if (!payload.canCalculateTax) {
            Timber.d(
                "Tax calculation is not possible, there is missing data. Country code: '" +
                    "${payload.addressCountryCode}', zipCode: '${payload.addressZip}'"
            )
            return false
        }

        // Blocks overlapping requests; a second call during a fetch gets false and its onSuccess
        // is never called.
        if (isTaxBeingCalculated) {
            Timber.d("Tax is already being calculated.")
            return false
        }

        // Clears the flag first, which re-renders, and only then reports true to the caller.
        val taxCallback = MNConsumer<TaxData> {
            Timber.d("Tax amount successfully calculated")
            setIsTaxBeingCalculated(false)

            onSuccess?.accept(true)
        }

        // On error the flag is cleared and the view re-rendered, but onSuccess is not called.
        val errorCallback = MNConsumer<CommandError> {
            setIsTaxBeingCalculated(false)
        }

        // The flag is set before the request so the render shows the calculating state and
        // repeated calls are refused.
        setIsTaxBeingCalculated(true)
        PaymentUtils.fetchTax(
            bundleId = payload.bundleData.id,
            planId = payload.planData.id,
            addressZip = payload.addressZip,
            addressCountryCode = payload.addressCountryCode,
            taxId = payload.taxId,
            onSuccess = taxCallback,
            onError = errorCallback
        )
        return true
    }

    fun isConfirmButtonWithinScrollBounds(fragment: DynamicComponentFragment): Boolean {
        return component.isConfirmButtonWithinScrollBounds(fragment)
    }

    /**
     * Same as renderBreakdown; rerender decides whether the model is marked dirty.
     */
    fun populate(rerender: Boolean) {
        renderBreakdown(rerender)
    }

    /**
     * Every change, including setting the same value again, triggers a full render with markDirty.
     */
    fun setIsTaxBeingCalculated(isTaxBeingCalculated: Boolean) {
        this.isTaxBeingCalculated = isTaxBeingCalculated
        renderBreakdown(true)
    }

    /**
     * Returns this for chaining; going idle casts the model to PriceBreakdownModel and throws if
     * it is another type.
     */
    fun toggleBusy(busy: Boolean): PriceBreakdownDriver {
        if (busy) {
            component.model.markBusy()
        } else {
            (component.model as PriceBreakdownModel).markIdle()
        }
        return this
    }

    /**
     * Chainable alternative to assigning onConfirmClickListener directly.
     */
    fun setOnConfirmClickListener(handler: MNConsumer<PlanData>): PriceBreakdownDriver {
        this.onConfirmClickListener = handler
        return this
    }

    /**
     * Chainable alternative to assigning onToggleListener directly.
     */
    fun setOnToggleListener(handler: MNConsumer<PlanData>): PriceBreakdownDriver {
        this.onToggleListener = handler
        return this
    }

    companion object {
        /**
         * Builds a token-detail row showing a text value instead of a numeric price, always with a
         * divider and with the click handler only when action is non-null.
         */
        private fun createPriceEntry(
            title: MNString,
            stringPrice: String,
            action: MNAction?,
            style: TextStyle
        ): PriceBreakdownModel.PriceEntry {
            return PriceBreakdownModel.PriceEntry()
                .setTitle(title)
                .setStringPrice(stringPrice)
                .setPriceStyle(style)
                .setHasDivider(true)
                .setPriceClickHandler(action)
        }
    }
}

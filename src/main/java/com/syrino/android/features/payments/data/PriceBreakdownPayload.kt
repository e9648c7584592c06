/*
 * Carries the bundle and plan being bought, along with the billing country, zip code and tax ID
 * used to price them. Tax results are cached per plan ID, so the current planData picks which
 * cached TaxData applies. Callers that change the address should go through updateBillingInfo,
 * which drops the current plan's cached tax when the country or zip changes. Whether tax must be
 * calculated comes from feature flags, and canContinueBuying combines those flags with the address
 * and the cache to gate the purchase.
 */
package com.syrino.android.features.payments.data

import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.CustomerData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.json.finance.TaxData
import com.syrino.android.extensions.isNotBlankOrNull
import java.io.Serializable

class PriceBreakdownPayload private constructor(
    val bundleData: BundleData,
    var planData: PlanData
): Serializable {

    var addressCountryCode: String = "" ; private set
    var addressZip: String         = "" ; private set

    /**
     * Both the country code and the zip code must be non-blank before tax can be requested.
     */
    val canCalculateTax: Boolean
        get() = (addressCountryCode.isNotBlankOrNull() && addressZip.isNotBlankOrNull())

    val canContinueBuying: Boolean
        get() = when {
            // Buying proceeds when tax is not required, or when the address is too incomplete to
            // calculate it; otherwise it waits until tax for the current plan is cached.
            !isTaxCalculationRequired() || !canCalculateTax -> true
            else -> isTaxCalculated()
        }

    /**
     * Keyed by plan ID, so switching planData keeps the tax already fetched for other plans.
     */
    private val taxDataMap                = mutableMapOf<Long, TaxData>()
    val taxData: TaxData
        get() = taxDataMap[planData.id] ?: TaxData.EMPTY

    var taxId: String = ""; private set

    /**
     * A cached TaxData.EMPTY still counts as calculated, since only the key is checked.
     */
    fun isTaxCalculated(): Boolean = taxDataMap.containsKey(planData.id)

    fun isTaxCalculationRequired(): Boolean {
        // The flags are read again on every call, so a flag change takes effect the next time this
        // is checked.
        val featureFlagContainer = Network.intermediate(true)
        val taxEnabled = featureFlagContainer.isFeatureFlagEnabled(FeatureFlag.TAX_ENABLED)
        val taxInclusive = featureFlagContainer.isFeatureFlagEnabled(FeatureFlag.TAX_INCLUSIVE)
        return taxEnabled && !taxInclusive
    }

    /**
     * Stored under the current plan, so planData must be set to the plan the tax was fetched for
     * first.
     */
    fun setTaxData(taxData: TaxData) {
        taxDataMap[planData.id] = taxData
    }

    fun updateBillingInfo(billingAddress: BillingAddress) {
        // Only the current plan's entry is removed; for example, changing the zip from "10001" to
        // "10002" drops it, while a changed taxId alone keeps it.
        if (this.addressCountryCode != billingAddress.countryCode ||
                this.addressZip         != billingAddress.zipCode) {
            // Purge cached tax records if key data is changed
            taxDataMap.remove(planData.id)
        }

        this.addressCountryCode = billingAddress.countryCode
        this.addressZip         = billingAddress.zipCode
        this.taxId              = billingAddress.taxId
    }

    companion object {
        @JvmStatic fun create(
            bundleData: BundleData,
            planData: PlanData,
        ) = PriceBreakdownPayload(bundleData, planData)

        /**
         * The taxId argument is used instead of address.taxId, and the tax cache starts empty.
         */
        @JvmStatic fun create(
            bundleData: BundleData,
            planData: PlanData,
            address: BillingAddress,
            taxId: String,
        ) = PriceBreakdownPayload(bundleData, planData).apply {
            this.addressCountryCode = address.countryCode
            this.addressZip         = address.zipCode
            this.taxId              = taxId
        }

        /**
         * Reads the customer's billing address without checking hasBillingAddress.
         */
        @JvmStatic fun create(
            bundleData: BundleData,
            planData: PlanData,
            customerData: CustomerData,
        ) = PriceBreakdownPayload(bundleData, planData).apply {
            this.addressZip         = customerData.billingAddress.addressZip
            this.addressCountryCode = customerData.billingAddress.addressCountry.countryCode
            this.taxId              = customerData.taxId
        }
    }
}

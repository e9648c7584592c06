/*
 * Holds a mutable, serializable billing address and grades how complete it is: level 0 is
 * incomplete, level 1 (partial) has a zip code and country, and level 2 (full) adds the primary
 * address line and city. The country fields are read through the wrapped BillingCountryData. The
 * companion builds addresses from customer data, from just a zip code and country, or with every
 * field blank. Callers can reset an address in place with clear, or format it for display.
 */
package com.syrino.android.features.payments.data

import com.syrino.android.data.json.finance.BillingCountryData
import com.syrino.android.data.json.finance.CustomerData
import com.syrino.android.extensions.joinNotBlankToCommaSeparatedString
import org.apache.commons.lang3.StringUtils
import java.io.Serializable

data class BillingAddress(
    var addressLinePrimary: String,
    var addressLineSecondary: String = "",

    var city: String,
    var state: String = "",
    var zipCode: String,

    var country: BillingCountryData,
    var taxId: String = "",
) : Serializable {

    val countryCode: String get() = country.countryCode

    val countryHasTaxExemption: Boolean get() = country.hasExemptionTaxId

    val countryName: String get() = country.countryName

    /**
     * Full is tested first because a full address is also partial; for example, a zip of "12345"
     * with a country but a blank city gives 1.
     */
    val level: Int get() = when (true) {
        isFull() -> 2
        isPartial() -> 1
        else -> 0
    }

    /**
     * Resets fields in place rather than making a new object, so every holder of this instance
     * sees the cleared address.
     */
    fun clear() {
        addressLinePrimary = ""
        addressLineSecondary = ""
        city = ""
        state = ""
        zipCode = ""
        country = BillingCountryData()
        taxId = ""
    }

    /**
     * Level 0 is always met, level 2 needs a full address, and any other level is met by a partial
     * address, which includes a full one.
     */
    fun isAtLeastLevel(level: Int) = (isFull()
            || isPartial() && level != 2
            || level == 0)

    /**
     * Empty only when every text field, taxId included, is blank and the country is also empty; a
     * lone state value makes it non-empty.
     */
    fun isEmpty() = (StringUtils.isAllBlank(
        addressLinePrimary, addressLineSecondary,
        city, state,
        zipCode, taxId) && country.isEmpty())

    /**
     * Builds on isPartial, so a full address also needs a zip code.
     */
    fun isFull() = isPartial() && StringUtils.isNoneBlank(addressLinePrimary, city) && country.isNotEmpty()

    fun isNotEmpty() = !isEmpty()

    fun isPartial() = zipCode.isNotBlank() && country.isNotEmpty()

    /**
     * Joins the parts in this order with commas; the tax ID is left out of the display text.
     */
    fun toDisplayString(): String = joinNotBlankToCommaSeparatedString(
        addressLinePrimary,
        addressLineSecondary,
        city,
        state,
        zipCode,
        countryName
    )

    /**
     * Formats the country through toDebugString rather than its own toString.
     */
    override fun toString(): String =
        "BillingAddress(addressLinePrimary='$addressLinePrimary', addressLineSecondary='$addressLineSecondary', " +
            "city='$city', state='$state', zipCode='$zipCode', country=${country.toDebugString()}, taxId='$taxId')"

    companion object {
        /**
         * When the customer has no billing address, an all-blank address is returned, so the tax
         * ID is dropped too.
         */
        fun createFromCustomer(customerData: CustomerData): BillingAddress {
            return if (customerData.hasBillingAddress)
                BillingAddress(
                    addressLinePrimary   = customerData.billingAddress.addressLine1,
                    addressLineSecondary = customerData.billingAddress.addressLine2,
                    city                 = customerData.billingAddress.addressCity,
                    state                = customerData.billingAddress.addressState,
                    zipCode              = customerData.billingAddress.addressZip,
                    country              = customerData.billingAddress.addressCountry,
                    taxId                = customerData.taxId
                )
            else
                empty()
        }

        /**
         * Leaves the second address line, state and tax ID at their blank defaults; with a
         * non-blank zip code and a non-empty country, the result is level 1.
         */
        fun createPartial(zipCode: String, country: BillingCountryData) =
            BillingAddress(addressLinePrimary = "", city = "", zipCode = zipCode, country = country)

        fun empty() = BillingAddress(
            addressLinePrimary = "",
            addressLineSecondary = "",
            city = "",
            state = "",
            zipCode = "",
            country = BillingCountryData(),
            taxId = "",
        )
    }
}

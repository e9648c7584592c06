/*
 * Shows a read-only summary of a customer's billing data. The data is handed in through create as
 * a serialized argument and read back in onCreateView. onSetupComponents then builds the screen
 * from top to bottom. A billing address section appears only when the current network has tax
 * enabled and requires a billing address. A credit card section follows, made of detail rows built
 * by addDetailRow, and a centred note about editing on the web closes the screen.
 */
package com.syrino.android.features.settings.fragments.billing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.json.finance.CustomerData
import com.syrino.android.extensions.joinNotBlankToCommaSeparatedString
import com.syrino.android.features.settings.fragments.BaseSettingsFragment
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.data.constants.HorizontalAlignmentStyle
import com.syrino.android.data.constants.ColumnWidth

class SettingsBillingFragment : BaseSettingsFragment<SettingsBillingFragment>() {

    /**
     * Holds either a value assigned directly on the instance or the one restored from the
     * arguments in onCreateView.
     */
    lateinit var customerData: CustomerData

    companion object {
        /**
         * Stores the customer data under the "customer_data" key, reusing the fragment's argument
         * bundle if it already has one.
         */
        fun create(
            customerData: CustomerData
        ): SettingsBillingFragment {
            val fragment = SettingsBillingFragment()
            val arguments = fragment.arguments ?: Bundle()
            arguments.putSerializable("customer_data", customerData)
            fragment.arguments = arguments
            return fragment
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A value set directly before the view is created takes priority over the arguments.
        // Otherwise the arguments are read, with a fresh CustomerData() passed as the fallback.
        if (!this::customerData.isInitialized) {
            customerData = getArgumentSafe("customer_data", CustomerData())
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }


    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(R.string.billing_information)
        val network = Network.current()
        // Both conditions must hold, so a network with tax enabled but no billing address
        // requirement shows no address section at all.
        if (network.isTaxEnabled() && network.isBillingAddressRequired) {
            addSection(R.string.billing_address)
            addSmallSpacer()

            if (customerData.hasBillingAddress) {
                val billingAddress = customerData.billingAddress
                // The address parts are passed in display order, with the country given by its
                // name rather than as an object.
                addText(joinNotBlankToCommaSeparatedString(
                    billingAddress.addressLine1,
                    billingAddress.addressLine2,
                    billingAddress.addressCity,
                    billingAddress.addressState,
                    billingAddress.addressZip,
                    billingAddress.addressCountry.countryName
                ))
            } else {
                addText(R.string.no_address_on_file)
            }
        }

        addSection(R.string.credit_card)
        addSmallSpacer()

        // When the card is empty, only the no-card message appears and none of the detail rows are
        // added.
        if (customerData.card.isEmpty()) {
            addText(R.string.no_card_on_file)
        } else {
            with(customerData.card) {
                // Inside the nested scopes, unqualified names resolve against billingAddress first
                // and then card. That is why the zip and country rows come from the billing
                // address, while last4 and the expiry come from the card.
                with(customerData.billingAddress) {
                    addDetailRow(R.string.cc_name, name)
                    addDetailRow(R.string.cc_number, last4)
                    // The CVC row always shows the hint string from resources, never a value taken
                    // from the card.
                    addDetailRow(R.string.cc_cvc, resolveString(R.string.cc_cvc_hint))
                    addDetailRow(
                        R.string.cc_expiration_short,
                        resolveString(R.string.slash_conjunction_template, expMonth, expYear)
                    )
                    addDetailRow(R.string.cc_zip, addressZip)
                    addDetailRow(R.string.cc_country, addressCountry.countryName)
                    // The tax ID row is added only when the tax ID has non-whitespace content.
                    if (!customerData.taxId.isBlank()) {
                        addDetailRow(R.string.cc_tax_id, customerData.taxId)
                    }
                }
            }

        }

        // Added whether or not a card is on file.
        addText(R.string.go_to_web_to_edit_card)
            .withTopMargin(resolveDimen(R.dimen.pixel_40dp))
            .setHorizontalAlignment(HorizontalAlignmentStyle.CENTER)

    }

    /**
     * Builds one equal-width two-column row, with the string resource title on the left and the
     * raw detail text on the right. Each side gets its own grey and semantic styles, an 8dp top
     * margin and the default horizontal margins.
     */
    private fun addDetailRow(
        @StringRes titleResId: Int,
        detailText: String
    ) {
        addBodyComponent(
            HorizontalSplitContainerComponent(HorizontalSplitContainerModel()).apply {
                model.setColumnWidth(ColumnWidth.EQUAL)
                setLeftComponent(TextComponent(TextModel()
                    .setText(titleResId)
                    .setStyle(
                        TextStyle.TEXT_STYLE_3_GREY_1_REGULAR,
                        semanticStyle = TextStyle.TEXT_STYLE_3_REGULAR,
                        semanticTextColor = MNColor.textPrimaryColor
                    ))
                    .apply {
                        withTopMarginRes(R.dimen.pixel_8dp)
                        withDefaultHorizontalMargins()
                    })
                setRightComponent(TextComponent(TextModel()
                    .setText(detailText)
                    .setStyle(
                        TextStyle.TEXT_STYLE_3_GREY_3_REGULAR,
                        semanticStyle = TextStyle.TEXT_STYLE_3_REGULAR,
                        semanticTextColor = MNColor.textSecondaryColor
                    ))
                    .apply {
                        withTopMarginRes(R.dimen.pixel_8dp)
                        setHorizontalAlignment(2)
                        withDefaultHorizontalMargins()
                    })
            })
    }

}

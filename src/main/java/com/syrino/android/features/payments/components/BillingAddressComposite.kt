package com.syrino.android.features.payments.components

import app.chat.handlers.ComposeBiConsumer
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.payments.data.BillingAddress
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent
import payments.listeners.BillingAddressFieldConsumer

/**
 * The billing address form: one field each for the two address lines, city, state and zip code.
 * Each field writes its text into the model's address and then reports the change.
 */
class BillingAddressComposite(model: BillingAddressModel) :
    BaseCompositeComponent<BillingAddressComposite, BillingAddressModel>(model)
{
    fun billingAddress(): BillingAddress = model.billingAddress

    fun onAddressChanged()
    {
        model.onBillingAddressChanged?.accept(model.billingAddress)
    }

    fun onCountryChanged()
    {
        onAddressChanged()
    }

    private val fields = List(5) { EditModel() }

    /** The address's text for each field, in the order of BillingAddressFieldConsumer's modes. */
    private fun fieldTexts(address: BillingAddress) = listOf(
        address.addressLinePrimary, address.addressLineSecondary, address.city, address.state, address.zipCode
    )

    override fun onSetupComponents()
    {
        val hints = listOf("Address line 1", "Address line 2", "City", "State", "Zip code")
        fields.forEachIndexed { mode, edit ->
            edit.setHintText(MNString.fromString(hints[mode]))
            @Suppress("UNCHECKED_CAST")
            edit.setTextChangeHandler(
                ComposeBiConsumer(1, this, edit, BillingAddressFieldConsumer(this, mode)) as MNBiConsumer<EditModel, String>
            )
            addComponent(EditComponent(edit))
        }
    }

    override fun onPopulateView()
    {
        fieldTexts(model.billingAddress).forEachIndexed { mode, text ->
            fields[mode].setInputText(MNString.fromString(text))
        }
    }

    override fun onRenderLayout() = Unit
}

package com.syrino.android.features.settings.fragments

import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.data.json.finance.InvoiceData

/** One invoice of a purchase: its date, and its document, opened in the browser. */
class SettingsInvoiceFragment : BaseSettingsFragment<SettingsInvoiceFragment>()
{
    companion object
    {
        @JvmStatic
        fun create(invoice: InvoiceData) = SettingsInvoiceFragment().apply {
            arguments = Bundle().apply { putSerializable("invoice", invoice) }
        }
    }

    private val invoice: InvoiceData by lazy { getArgumentSafe("invoice", InvoiceData()) }

    override fun onSetupComponents()
    {
        super.onSetupComponents()
        setTitle(R.string.invoices)
        addText(invoice.createdAt)
        if (invoice.link.isNotBlank()) {
            addActionButton(R.string.invoices) { AppUtil.launchBrowser(invoice.link) }
        }
    }
}

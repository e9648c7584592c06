package com.syrino.android.models.utils

import android.content.res.Resources
import com.syrino.android.TechDebt
import com.syrino.android.app.models.strings.MNString
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/** The languages the app and the phone are in, and money in the app's language. */
object LocaleUtil {

    private fun appLocale(): Locale = TechDebt.getContext().resources.configuration.locales[0]

    /** The language the app shows, e.g. "en-US". */
    @JvmStatic
    fun getEffectiveLanguageTag(): String = appLocale().toLanguageTag()

    /** The phone's own language setting. */
    @JvmStatic
    fun getPhoneLocaleTag(): String = Resources.getSystem().configuration.locales[0].toLanguageTag()

    @JvmStatic
    fun isEnglish(): Boolean = appLocale().language == Locale.ENGLISH.language

    /**
     * [amount] counted in sub-units ([subUnit] to one unit, e.g. cents) as money in
     * [currencyCode]: with the currency symbol when [showSymbol], and followed by the currency code
     * when [abbreviation].
     */
    @JvmStatic
    @JvmOverloads
    fun formatCurrency(
        currencyCode: String,
        amount: Int,
        showSymbol: Boolean = true,
        abbreviation: Boolean = false,
        subUnit: Int = 100
    ): MNString {
        val value = BigDecimal(amount).divide(BigDecimal(subUnit.coerceAtLeast(1)))
        val currency = runCatching { Currency.getInstance(currencyCode.uppercase(Locale.ROOT)) }.getOrNull()
        val format = if (showSymbol && currency != null) NumberFormat.getCurrencyInstance(appLocale()) else NumberFormat.getNumberInstance(appLocale())
        if (currency != null) {
            format.currency = currency
            format.minimumFractionDigits = currency.defaultFractionDigits.coerceAtLeast(0)
            format.maximumFractionDigits = currency.defaultFractionDigits.coerceAtLeast(0)
        }
        val text = format.format(value) + if (abbreviation && currencyCode.isNotBlank()) " " + currencyCode.uppercase(Locale.ROOT) else ""
        return MNString.fromString(text)
    }
}

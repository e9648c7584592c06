/*
 * A mutable, chainable state holder for a price breakdown component: most setters return the model
 * itself, and the has* predicates turn the stored values into yes/no display checks. Tax fields
 * come from a PriceBreakdownPayload, interval state comes from setMultipleIntervals and
 * toggleInterval, and rows are PriceEntry objects kept in priceEntries in insertion order. Two
 * ButtonModels are configured once, when the model is constructed. The interval calls depend on
 * order: toggleInterval does nothing until setMultipleIntervals(true) has run.
 */
package com.syrino.android.features.payments.components

import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.FillButtonStyle
import com.syrino.android.app.component.button.style.outline.OnDarkOutlineButtonStyle
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.extensions.isNotNull
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.payments.data.PriceBreakdownPayload
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Most properties have private setters, so callers change them only through the chainable methods
 * below, except for the few public vars such as headerTitle and contrastStyle.
 */
class PriceBreakdownModel : BaseComponentModel<PriceBreakdownModel>()
{
    //<editor-fold desc="Fields">

    var priceDueToday: Int = 0
        private set
    var isTaxCalculationRequired: Boolean = false
        private set
    var isTaxCalculated: Boolean = false
        private set
    var priceDueLater: Int? = null
        private set
    var isNonpaidBundle: Boolean = false
        private set
    var isResubscription: Boolean = false
        private set
    var isConfirmationPage: Boolean = false
        private set
    var showSignedInAsButton: Boolean = false
    /**
     * Called by signalSignedInAsClicked with this model as the argument; while it is null, that
     * signal does nothing.
     */
    private var signedInAsClickHandler: MNConsumer<PriceBreakdownModel>? = null
    var annualDiscount: Int = 0
        private set

    //Intervals
    var intervalToggle: Boolean? = null
        private set
    var suggestedIntervalHint: String = ""
        private set

    //Taxes
    var tax: Int = 0
        private set
    var taxLabel: String = ""
        private set

    //Price settings
    var priceCurrency: String = ""
        private set
    /**
     * Held as a plain number with no validation; setCurrencySubUnit replaces it.
     */
    var priceCurrencySubUnit: Int = 100
        private set
    var headerTitle: MNString = MNString.EMPTY

    //Button
    var buttonText: MNString = MNString.EMPTY
        private set
    /**
     * The value passed to toggleGone is computed once at construction: it is true when the
     * onboarding navigator has no strategy or the current network lacks multiple bundles, and it
     * is not re-evaluated afterwards.
     */
    var secondaryButtonModel: ButtonModel = ButtonModel().apply {
        componentStyle = OnDarkOutlineButtonStyle()
        buttonText = MNString.fromStringRes(R.string.see_other_buying_options)
        toggleGone(!ExternalOnboarding.navigator.hasStrategy() ||
                !Network.current().hasMultipleBundles())
    }

    /**
     * Initializers run in declaration order, so hasButtonText() here sees the initial buttonText,
     * not text set later through setButtonText.
     */
    var purchaseButtonModel: ButtonModel = ButtonModel().apply {
        componentStyle = FillButtonStyle()
        toggleGone(this@PriceBreakdownModel.hasButtonText())
    }

    //Footnote
    var footnote: MNString = MNString.EMPTY
        private set

    //Custom theme
    var contrastStyle: ContrastStyle = ContrastStyle.THEME
    var isDueVisible: Boolean = true
    var onSecondaryButtonClicked: MNAction = RxUtil.getEmptyAction()

    /**
     * A val whose contents change only through addPriceEntry and clearPriceEntries; entries keep
     * the order they were added in.
     */
    val priceEntries = ArrayList<PriceEntry>()

    //</editor-fold>

    //<editor-fold desc="Actions">

    fun addPriceEntry(entry: PriceEntry): PriceBreakdownModel
    {
        priceEntries.add(entry)
        return this
    }

    fun clearPriceEntries(): PriceBreakdownModel
    {
        priceEntries.clear()
        return this
    }

    fun hasButtonText(): Boolean = buttonText.isNotBlank()

    fun hasFootnote(): Boolean = footnote.isNotBlank()

    /**
     * Only setPriceDueLater writes this field, and it never stores a non-positive value, so any
     * non-null value already passes the > 0 check; the !! is needed because a mutable property
     * cannot be smart-cast.
     */
    fun hasPriceDueLater(): Boolean = priceDueLater != null && priceDueLater!! > 0

    fun hasPriceEntries(): Boolean = priceEntries.isNotEmpty()

    fun hasSuggestedIntervalHint(): Boolean = suggestedIntervalHint.isNotBlank()

    fun hasTaxLabel(): Boolean = taxLabel.isNotBlankOrNull()

    fun setButtonText(text: MNString): PriceBreakdownModel
    {
        buttonText = text
        return this
    }

    fun setFootnote(text: MNString): PriceBreakdownModel
    {
        footnote = text
        return this
    }

    /**
     * Non-positive amounts become null so hasPriceDueLater() stays false: setPriceDueLater(0) or
     * -5 stores null, while 1200 stores 1200.
     */
    fun setPriceDueLater(amount: Int): PriceBreakdownModel
    {
        priceDueLater = amount
        if (amount <= 0) priceDueLater = null;
        return this
    }

    /**
     * Label and tax are reset first, so a payload with no tax entries leaves tax at 0 instead of
     * keeping an earlier value.
     */
    fun setTaxInformationWithPayload(payload: PriceBreakdownPayload): PriceBreakdownModel
    {
        this.taxLabel = ""
        this.tax = 0

        // An unpaid plan is treated as already calculated and needing no calculation, and its tax
        // stays 0.
        if (payload.planData.isNotPaid) {
            this.isTaxCalculationRequired = false
            this.isTaxCalculated = true
        }
        else {
            this.isTaxCalculationRequired = payload.isTaxCalculationRequired()
            this.isTaxCalculated = payload.isTaxCalculated()
            // Only the first tax entry is used and any later ones are ignored; a first entry with
            // amount 250 sets tax to 250, which makes hasTax() true.
            payload.taxData.taxes.firstOrNull()?.let {
                taxLabel = it.name
                tax = it.amount
            }
        }

        return this
    }

    fun signalSignedInAsClicked()
    {
        signedInAsClickHandler?.accept(this)
    }

    /**
     * This is a no-op while intervalToggle is null, so call setMultipleIntervals(true) first or
     * the state is dropped.
     */
    fun toggleInterval(state: Boolean): PriceBreakdownModel
    {
        if (hasMultipleIntervals()) {
            intervalToggle = state
        }
        return this
    }

    //</editor-fold>

    //<editor-fold desc="Public Setters & Getters">

    fun setButtonText(text: String): PriceBreakdownModel
    {
        buttonText = MNString.fromString(text)
        return this
    }

    fun setFootnote(text: String): PriceBreakdownModel
    {
        footnote = MNString.fromString(text)
        return this
    }

    fun setButtonText(@StringRes stringId: Int): PriceBreakdownModel
    {
        buttonText = MNString.fromStringRes(stringId)
        return this
    }

    fun setFootnote(@StringRes stringId: Int): PriceBreakdownModel
    {
        footnote = MNString.fromStringRes(stringId)
        return this
    }

    /**
     * With a threshold of 3, a value of 2 gives false and 3 gives true.
     */
    fun hasAnnualDiscount(): Boolean = annualDiscount >= 3

    /**
     * A null intervalToggle means a single interval; false or true means several intervals with
     * that toggle state.
     */
    fun hasMultipleIntervals(): Boolean = intervalToggle != null

    fun hasTax(): Boolean = tax > 0

    fun setAnnualDiscount(annualDiscount: Int): PriceBreakdownModel
    {
        // Negative values are clamped, so -10 is stored as 0.
        this.annualDiscount = if (annualDiscount <= 0) 0 else annualDiscount
        return this;
    }

    fun setIsConfirmationPage(isConfirmationPage: Boolean): PriceBreakdownModel
    {
        this.isConfirmationPage = isConfirmationPage
        return this
    }

    fun setIsNonpaidBundle(isNonpaidBundle: Boolean): PriceBreakdownModel
    {
        this.isNonpaidBundle = isNonpaidBundle
        return this
    }

    fun setIsResubscription(isResubscription: Boolean): PriceBreakdownModel
    {
        this.isResubscription = isResubscription
        return this
    }

    fun setMultipleIntervals(enable: Boolean): PriceBreakdownModel
    {
        // Enabling always resets the toggle to false, even if it was true before.
        if (enable) {
            intervalToggle = false
        }
        else if (!enable) {
            //Clean up the hint if we're disabling multiple intervals
            intervalToggle = null
            suggestedIntervalHint = ""
        }
        return this
    }

    /**
     * Unlike most setters, this returns nothing and cannot be chained; passing null removes the
     * handler.
     */
    fun setOnSignedInAsClickHandler(handler: MNConsumer<PriceBreakdownModel>?)
    {
        signedInAsClickHandler = handler
    }

    fun setPriceCurrency(currency: String): PriceBreakdownModel
    {
        this.priceCurrency = currency
        return this;
    }

    fun setPriceDueToday(amount: Int): PriceBreakdownModel
    {
        this.priceDueToday = amount
        return this
    }

    fun setSuggestedIntervalHint(text: String): PriceBreakdownModel
    {
        this.suggestedIntervalHint = text
        return this;
    }

    /**
     * Sets tax directly without touching taxLabel; only a positive value makes hasTax() true.
     */
    fun setTax(tax: Int): PriceBreakdownModel
    {
        this.tax = tax
        return this
    }

    fun setCurrencySubUnit(subUnit: Int): PriceBreakdownModel
    {
        this.priceCurrencySubUnit = subUnit
        return this
    }

    //</editor-fold>

    //<editor-fold desc="Nested Classes">

    class PriceEntry
    {
        var title: MNString = MNString.EMPTY
            private set
        var subTitle: MNString = MNString.EMPTY
            private set

        var badge: BadgeModel? = null
            private set
        var price: Int = 0
            private set
        var textPrice: String = String.empty()
            private set
        var priceStyle: TextStyle? = null
            private set

        // setFeaturesList stores the caller's list by reference, so clearFeatureList and later
        // changes made by the caller affect the same list.
        var featureList: ArrayList<MNString> = ArrayList()
            private set
        // hasMoreFeatures checks only for non-null, so a count of 0 still counts as having more
        // features.
        var moreFeatureCount: Int? = null
            private set
        var priceClickHandler: MNAction? = null
            private set
        var titleClickListener: MNAction? = null
            private set
        var hasDivider: Boolean = false
            private set

        // Clears the shared list in place and drops the extra count, so afterwards both
        // hasFeaturesList() and hasMoreFeatures() return false.
        fun clearFeatureList()
        {
            featureList.clear()
            moreFeatureCount = null
        }

        // Read from the current list each time, so it follows the list's contents, including
        // changes the caller makes to a list passed to setFeaturesList.
        val featuresListCount get() = featureList.size

        fun hasFeaturesList(): Boolean = featureList.isNotEmpty()

        fun hasPriceStyle(): Boolean = priceStyle.isNotNull

        fun hasSubTitle(): Boolean = subTitle.isNotBlank()

        // textPrice is independent of the numeric price; both can be set at once, and this check
        // reports only whether the text is non-blank.
        fun hasTextPrice(): Boolean = textPrice.isNotBlank()

        fun setSubTitle(text: MNString): PriceEntry
        {
            this.subTitle = text
            return this
        }

        fun setTitle(text: MNString): PriceEntry
        {
            this.title = text
            return this
        }

        fun setSubTitle(text: String): PriceEntry
        {
            this.subTitle = MNString.fromString(text)
            return this
        }

        fun setTitle(text: String): PriceEntry
        {
            this.title = MNString.fromString(text)
            return this
        }

        fun hasBadge(): Boolean = badge != null

        fun hasMoreFeatures(): Boolean = moreFeatureCount != null

        fun setBadge(badge: BadgeModel): PriceEntry
        {
            this.badge = badge;
            return this;
        }

        fun setFeaturesList(list: ArrayList<MNString>): PriceEntry
        {
            this.featureList = list;
            return this;
        }

        fun setHasDivider(showDivider: Boolean): PriceEntry
        {
            this.hasDivider = showDivider;
            return this;
        }

        // Passing null clears the extra count, which makes hasMoreFeatures() false.
        fun setMoreFeatureCount(count: Int?): PriceEntry
        {
            this.moreFeatureCount = count;
            return this;
        }

        fun setPrice(price: Int): PriceEntry
        {
            this.price = price;
            return this;
        }

        fun setPriceClickHandler(clickListener: MNAction?): PriceEntry
        {
            this.priceClickHandler = clickListener;
            return this;
        }

        fun setPriceStyle(newPriceStyle: TextStyle?): PriceEntry
        {
            this.priceStyle = newPriceStyle
            return this;
        }

        // Sets only the text form, leaving the numeric price as it was.
        fun setStringPrice(price: String): PriceEntry
        {
            this.textPrice = price
            return this
        }

        fun setTitleClickListener(listener: MNAction): PriceEntry
        {
            this.titleClickListener = listener;
            return this;
        }
    }

    // </editor-fold>

    companion object
}

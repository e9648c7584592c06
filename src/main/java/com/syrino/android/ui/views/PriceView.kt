/*
 * Shows a price as stacked texts inflated from a layout: an optional starting-at line, the amount,
 * a token-required line and a bottom label built from a currency code and plan interval. XML
 * attributes set the first size, color and currency code in the constructor. populateFromModel
 * later pushes a whole PriceTileModel through the separate setters. The size picks the amount's
 * maximum width and height through the nested Size helpers, while one color is applied to three of
 * the texts together. The currency and interval are kept as state so the bottom label can be
 * rebuilt or hidden whenever they change.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.Dimension
import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.FontWeights
import com.syrino.android.data.constants.HorizontalAlignmentStyle
import com.syrino.android.data.constants.PlanInterval
import com.syrino.android.databinding.PriceViewLayoutBinding
import com.syrino.android.extensions.enableAutosizing
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.extensions.resolveString
import com.syrino.android.extensions.setLayoutParamsGravity
import com.syrino.android.extensions.visible
import com.syrino.android.features.payments.data.PriceTileModel

@StabilityInferred(parameters = 0)
class PriceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
): LinearLayout(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Must be initialized before the init block, since the size and color setters that init
     * triggers write into these bound views.
     */
    private val binding = PriceViewLayoutBinding.bind(View.inflate(context, R.layout.price_view_layout, this))

    /**
     * Setting it changes only the amount's width and height limits, then asks for a new measure
     * and redraw so the new bounds take effect; values outside the Size constants get the small
     * limits.
     */
    @Size
    var size: Int = Size.SMALL
        set(value) {
            field = value

            binding.priceAmount.apply {
                maxWidth = Size.getMaxWidth(context, value)
                maxHeight = Size.getMaxHeight(context, value)

                requestLayout()
                invalidate()
            }
        }

    /**
     * A property initializer stores the value without running the setter, so the texts first get a
     * color from the assignment in init.
     */
    var color: MNColor = MNColor.black.ifDarkLight(MNColor.semantic_placeholder)
        set(value) {
            // The token-required text is not recolored here.
            field = value
            binding.startingAtText.setTextColor(value)
            binding.priceAmount.setTextColor(value)
            binding.bottomLabel.setTextColor(value)
        }

    /**
     * setCurrencyAndInterval stores it upper-cased; an empty value leaves the currency out of the
     * bottom label.
     */
    private var currencyCode: String = ""

    @PlanInterval
    private var interval: String = ""

    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.PriceView, defStyleAttr, defStyleRes)

        // With no attribute the view starts LARGE, not at the SMALL default of the property.
        size = attributes.getInt(R.styleable.PriceView_price_tile_text_size, Size.LARGE)
        // Falls back to the same theme-dependent color as the property default when the attribute
        // is absent.
        color = MNColor.fromColor(
            attributes.getColor(5, MNColor.black.ifDarkLight(MNColor.semantic_placeholder).get(this))
        )

        attributes.getString(R.styleable.PriceView_price_view_amount)

        attributes.getString(R.styleable.PriceView_bottom_label_text)

        // Only stored here; the bottom label text is not built until setCurrencyAndInterval runs.
        currencyCode = attributes.getString(R.styleable.PriceView_currency_code) ?: ""

        attributes.getString(R.styleable.PriceView_plan_interval)?.let {
            interval = it
        }

        // Must come after the last read from the typed array.
        attributes.recycle()

        binding.startingAtText.enableAutosizing()
        binding.priceAmount.enableAutosizing()
        binding.bottomLabel.enableAutosizing()
    }

    /**
     * Applies color first and size last, so the size setter's requestLayout runs after the amount
     * and label texts are already in place.
     */
    fun populateFromModel(model: PriceTileModel) {
        color = model.textColor

        showStartingAtText(model.showStartingAtText)

        showTokenRequiredText(model.showTokenRequired)

        setTokenRequiredTextAlignment(model.tokenRequiredTextHorizontalAlignment)

        setStartingAtTextAlignment(model.startingAtTextHorizontalAlignment)

        setPriceAmountAlignment(model.startingAtTextHorizontalAlignment)

        // Rebuilds or hides the bottom label; its alignment is set right after.
        setCurrencyAndInterval(model.currencyCode, model.planInterval)

        setBottomLabelAlignment(model.bottomLabelHorizontalAlignment)

        setAmount(model.amount.get(context))

        size = model.textSize
    }

    /**
     * Resolves the string against this view's context and forwards to the String overload.
     */
    fun setAmount(amount: MNString) {
        setAmount(amount.get(context))
    }

    fun setAmountColor(color: MNColor) {
        binding.priceAmount.setTextColor(color)
    }

    fun setAmountFontWeight(weight: FontWeights) {
        binding.priceAmount.setFont(weight)
    }

    /**
     * Clearing both currency and interval hides the bottom label; the amount then shows the
     * localized free string.
     */
    fun setAmountFree() {
        setCurrencyAndInterval("", "")
        setAmount(resolveString(R.string.free))
    }

    /**
     * Sets both the text's own gravity and its layout gravity from the same mapped value, so the
     * text and the view's placement line up alike; the other alignment setters below work the same
     * way.
     */
    fun setBottomLabelAlignment(alignmentStyle: Int) {
        val gravity = HorizontalAlignmentStyle.mapStyleToGravity(alignmentStyle)

        val bottomLabel = binding.bottomLabel
        bottomLabel.gravity = gravity
        bottomLabel.setLayoutParamsGravity(gravity)
    }

    /**
     * The label shows when either part is usable: ("usd", "month") gives "USD/" plus the month
     * text, ("", "year") gives only the year text, ("usd", "week") gives "USD", and ("", "") hides
     * it.
     */
    fun setCurrencyAndInterval(currency: String, interval: String) {
        currencyCode = currency.uppercase()
        this.interval = interval

        val isCurrencyValid = currencyCode.isNotBlank()
        val isValidInterval = this.interval.isEqualAny("month", "year")

        if (!(isCurrencyValid || isValidInterval)) {
            binding.bottomLabel.gone()
            return
        }

        binding.bottomLabel.visible()

        binding.bottomLabel.text = buildString {
            if (isCurrencyValid) append(currencyCode)
            if (isCurrencyValid && isValidInterval) append("/")
            if (isValidInterval) {
                // this@PriceView is needed because plain this inside buildString is the
                // StringBuilder.
                val intervalText = PlanInterval.getIntervalTextForPriceTile(this@PriceView.interval)
                append(intervalText.get(context))
            }
        }
    }

    fun setPriceAmountAlignment(alignmentStyle: Int) {
        val gravity = HorizontalAlignmentStyle.mapStyleToGravity(alignmentStyle)

        val priceAmount = binding.priceAmount
        priceAmount.gravity = gravity
        priceAmount.setLayoutParamsGravity(gravity)
    }

    fun setStartingAtTextAlignment(alignmentStyle: Int) {
        val gravity = HorizontalAlignmentStyle.mapStyleToGravity(alignmentStyle)

        val startingAtText = binding.startingAtText
        startingAtText.gravity = gravity
        startingAtText.setLayoutParamsGravity(gravity)
    }

    fun setTokenRequiredTextAlignment(alignmentStyle: Int) {
        val gravity = HorizontalAlignmentStyle.mapStyleToGravity(alignmentStyle)

        val tokenRequiredText = binding.tokenRequiredText
        tokenRequiredText.gravity = gravity
        tokenRequiredText.setLayoutParamsGravity(gravity)
    }

    fun showStartingAtText(show: Boolean) {
        binding.startingAtText.visible(show)
    }

    fun showTokenRequiredText(show: Boolean) {
        binding.tokenRequiredText.visible(show)
    }

    fun setAmount(amount: String) {
        binding.priceAmount.text = amount
    }

    /**
     * Source retention means the annotation only guides compile-time checks; at runtime the size
     * is a plain Int.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class Size {
        companion object {
            const val SMALL = 0
            const val LARGE = 1
            const val BUNDLE_CUSTOM = 2
            const val TOKEN_GATED_CUSTOM = 3

            @Dimension
            fun getMaxHeight(context: Context, size: Int): Int =
                context.resolveDimen(when (size) {
                    LARGE -> R.dimen.price_view_large_max_height
                    BUNDLE_CUSTOM -> R.dimen.price_view_bundle_custom_max_height
                    TOKEN_GATED_CUSTOM -> R.dimen.price_view_token_gated_max_height
                    else -> R.dimen.price_view_small_max_height
                })

            @Dimension
            fun getMaxWidth(context: Context, size: Int): Int =
                when (size) {
                    LARGE -> context.resolveDimen(R.dimen.price_view_large_max_width)
                    BUNDLE_CUSTOM -> Int.MAX_VALUE
                    TOKEN_GATED_CUSTOM -> Int.MAX_VALUE
                    else -> context.resolveDimen(R.dimen.price_view_small_max_width)
                }
        }
    }
}

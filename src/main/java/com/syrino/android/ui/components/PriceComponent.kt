package com.syrino.android.ui.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentPriceBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.HorizontalAlignableComponent
import com.syrino.android.data.constants.HorizontalAlignmentStyle

/**
 * Shows a PriceModel in a PriceView: the amount (or "Free"), with the currency and interval under
 * it, in the view's own colour or the space theme's.
 */
class PriceComponent(model: PriceModel) : BaseComponent<PriceComponent, PriceModel>(model),
    HorizontalAlignableComponent<PriceComponent> {

    enum class Style { DEFAULT, SPACE }

    private var style = Style.DEFAULT
    private var alignment = HorizontalAlignmentStyle.LEFT
    private val binding by AutoComponentViewBinding(this) { ComponentPriceBinding.bind(rootView) }

    fun setStyle(style: Style): PriceComponent {
        this.style = style
        return this
    }

    override fun setHorizontalAlignment(alignment: Int): PriceComponent {
        this.alignment = alignment
        return this
    }

    override fun getLayoutResource(): Int = R.layout.component_price

    override fun onInitializeLayout(view: View) = Unit

    override fun onPopulateView() {
        val price = binding.price
        if (model.isFree) {
            price.setAmountFree()
        } else {
            price.setAmount(model.amount)
            price.setCurrencyAndInterval(model.currency, model.interval)
        }
        price.showTokenRequiredText(model.isTokenGated)
        model.fontWeight?.let { price.setAmountFontWeight(it) }
    }

    override fun onRenderLayout() {
        val price = binding.price
        price.setAmountColor(
            when (style) {
                // The view's own colour, that of its currency and interval (black on the settings' white card at night)
                Style.DEFAULT -> price.color
                Style.SPACE -> themeContext.buttonColor
            }
        )
        price.setPriceAmountAlignment(alignment)
        price.setBottomLabelAlignment(alignment)
    }
}

package app.callbacks2

import com.syrino.android.features.content.shared.ProductListItemPriceComponent
import com.syrino.android.features.content.shared.ProductListItemPriceModel
import com.syrino.android.ui.views.CustomTextView

/** Shows the model's left price (mode 0) or right price (any other mode) on a text view as HTML. */
class PriceTextBinder(
    private val component: ProductListItemPriceComponent,
    private val mode: Int,
) : (CustomTextView) -> Unit {
    /**
     * The cast assumes the component's model is always a ProductListItemPriceModel; any other
     * model type throws ClassCastException here.
     */
    override fun invoke(view: CustomTextView) {
        when (mode) {
            0 -> view.setTextAsHtml((component.model as ProductListItemPriceModel).leftPrice)
            else -> view.setTextAsHtml((component.model as ProductListItemPriceModel).rightPrice)
        }
    }
}

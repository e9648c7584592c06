package com.syrino.android.features.content.shared

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import app.callbacks2.PriceTextBinder
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.CustomTextView

/** Shows a [ProductListItemPriceModel]: the left and right prices, with a line above if asked. */
class ProductListItemPriceComponent(model: ProductListItemPriceModel) :
    BaseComponent<ProductListItemPriceComponent, ProductListItemPriceModel>(model)
{
    private lateinit var leftPriceView: CustomTextView
    private lateinit var rightPriceView: CustomTextView
    private lateinit var lineView: View

    override fun getLayoutResource(): Int = R.layout.component_product_list_item_price

    override fun onInitializeLayout(rootView: View)
    {
        val context = rootView.context
        val padding = context.resources.getDimensionPixelSize(R.dimen.pixel_12dp)
        leftPriceView = CustomTextView(context).apply { setTextAppearance(R.style.TextStyle3_Grey1_Bold); setPadding(0, padding, 0, padding) }
        rightPriceView = CustomTextView(context).apply { setTextAppearance(R.style.TextStyle5_Grey3_Regular); setPadding(0, padding, 0, padding) }
        lineView = View(context).apply { setBackgroundResource(R.color.grey_5) }
        (rootView as FrameLayout).apply {
            addView(leftPriceView, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.START))
            addView(rightPriceView, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END))
            addView(lineView, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                context.resources.getDimensionPixelSize(R.dimen.pixel_1dp),
                Gravity.TOP))
        }
    }

    override fun onPopulateView()
    {
        PriceTextBinder(this, 0)(leftPriceView)
        PriceTextBinder(this, 1)(rightPriceView)
    }

    override fun onRenderLayout()
    {
        lineView.visibility = if (model.showLineDivider) View.VISIBLE else View.GONE
    }
}

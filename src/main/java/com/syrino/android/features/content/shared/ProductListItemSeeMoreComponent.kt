package com.syrino.android.features.content.shared

import android.view.View
import android.widget.FrameLayout
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.CustomTextView

/** The "see more" row under a plan's product list; a tap signals the model's click handler. */
class ProductListItemSeeMoreComponent(model: ProductListItemSeeMoreModel) :
    BaseComponent<ProductListItemSeeMoreComponent, ProductListItemSeeMoreModel>(model)
{
    override fun getLayoutResource(): Int = R.layout.component_product_list_item

    override fun onInitializeLayout(rootView: View)
    {
        val padding = rootView.resources.getDimensionPixelSize(R.dimen.pixel_12dp)
        (rootView as FrameLayout).addView(CustomTextView(rootView.context).apply {
            setText(R.string.see_more)
            setPadding(0, padding, 0, padding)
        })
        attachViewClickListener(rootView)
    }

    override fun onPopulateView() {}

    override fun onRenderLayout() {}
}

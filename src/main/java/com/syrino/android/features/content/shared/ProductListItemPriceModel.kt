package com.syrino.android.features.content.shared

import android.content.Context
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * The price row under a plan's product list: the first plan's price on the left and, for a bundle
 * with two plans, the second plan's on the right.
 */
class ProductListItemPriceModel : BaseComponentModel<ProductListItemPriceModel>()
{
    var leftPrice: String = ""
    var rightPrice: String = ""
    var showLineDivider: Boolean = false
        @JvmName("assignShowLineDivider") set

    fun setShowLineDivider(show: Boolean) = apply { showLineDivider = show }

    /** Refills the prices from the bundle's plans; the right price is cleared for a single plan. */
    fun updateFromBundle(context: Context, bundle: BundleThinData) = apply {
        leftPrice = bundle.firstPlan.buildPriceAmountWithIntervalText().get(context)
        rightPrice = if (bundle.isDualPlan) bundle.secondPlan.buildPriceAmountWithIntervalText().get(context) else ""
    }

    companion object
    {
        @JvmStatic
        fun fromBundle(context: Context, bundle: BundleThinData) =
            ProductListItemPriceModel().updateFromBundle(context, bundle)
    }
}

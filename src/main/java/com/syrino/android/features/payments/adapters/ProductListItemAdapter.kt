package com.syrino.android.features.payments.adapters

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.product.adapters.OwnableSpaceDelegate
import app.product.adapters.ProductBundleFooterAdapter
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.features.content.shared.ProductListItemComponent
import com.syrino.android.features.content.shared.ProductListItemModel
import com.syrino.android.features.content.shared.ProductListItemPriceComponent
import com.syrino.android.features.content.shared.ProductListItemPriceModel
import com.syrino.android.features.settings.adapters.PagedDelegateListAdapter
import com.syrino.android.ui.adapters.InfiniteLoadingProvider

/**
 * A bundle's products, a page at a time, and once all are loaded the bundle's price below them.
 */
class ProductListItemAdapter(bundle: BundleData, provider: InfiniteLoadingProvider<*>)
    : PagedDelegateListAdapter<OwnableSpace>(provider, OwnableSpaceDelegate())
{
    private val footerAdapter = ProductBundleFooterAdapter(bundle)

    override val footerCount: Int
        get() = if (provider.hasMore()) 0 else 1

    override fun onCreateFooterViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        footerAdapter.onCreateViewHolder(parent, 0)

    override fun onBindFooterViewHolder(holder: RecyclerView.ViewHolder) =
        footerAdapter.onBindViewHolder(holder as FooterAdapter.FooterViewHolder, 0)

    class BodyAdapter
    {
        /** A product row laid out in [view]. */
        class BodyViewHolder(view: View) : RecyclerView.ViewHolder(view)
        {
            val component = ProductListItemComponent(ProductListItemModel()).attachRootView(view)
        }
    }

    class FooterAdapter
    {
        /** The price row laid out in [view]. */
        class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view)
        {
            val component = ProductListItemPriceComponent(ProductListItemPriceModel()).attachRootView(view)
        }
    }
}

/*
 * Footer adapter that shows one price row for a single bundle. The bundle data is fixed when the
 * adapter is built, and each bind fills the row's model from it, using the row view's context,
 * then marks the model dirty.
 */
package app.product.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.extensions.inflate
import com.syrino.android.features.payments.adapters.ProductListItemAdapter.FooterAdapter.FooterViewHolder

class ProductBundleFooterAdapter(private val bundleData: BundleThinData) :
  RecyclerView.Adapter<FooterViewHolder>() {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FooterViewHolder {
    return FooterViewHolder(parent.inflate(R.layout.component_product_list_item_price))
  }

  /**
   * Always one row, whatever the bundle holds.
   */
  override fun getItemCount(): Int = 1

  override fun onBindViewHolder(holder: FooterViewHolder, position: Int) {
    holder.component.model.updateFromBundle(holder.itemView.context, bundleData).markDirty()
  }
}

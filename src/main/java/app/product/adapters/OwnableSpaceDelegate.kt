/*
 * Adapter delegate that shows OwnableSpace items as rows in the product list item layout. It
 * accepts every item, so it handles every position it is offered; each row is inflated once and
 * then filled from its space on every bind.
 */
package app.product.adapters

import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.extensions.inflate
import com.syrino.android.features.payments.adapters.ProductListItemAdapter.BodyAdapter.BodyViewHolder

class OwnableSpaceDelegate : AbsListItemAdapterDelegate<OwnableSpace, OwnableSpace, BodyViewHolder>() {
  override fun isForViewType(item: OwnableSpace, items: MutableList<OwnableSpace>, position: Int): Boolean {
    // Always true, so this delegate claims every item whatever its position or the other items in
    // the list.
    return true
  }

  override fun onCreateViewHolder(parent: ViewGroup): BodyViewHolder {
    return BodyViewHolder(parent.inflate(R.layout.component_product_list_item))
  }

  override fun onBindViewHolder(
    item: OwnableSpace,
    holder: BodyViewHolder,
    payloads: MutableList<Any>
  ) {
    // Payloads are ignored, so each bind is a full update of the row's model from the space.
    holder.component.model.updateFromSpace(item).markDirty()
  }
}

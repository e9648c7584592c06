/*
 * Binds the layout, text view and image view of a network-create card into a
 * DiscoveryCardAdapter.NetworkCreateViewHolder. unbind drops the stored holder reference.
 */
package com.syrino.android.features.carousel.adapters

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.annotation.UiThread

import butterknife.Unbinder
import butterknife.internal.Utils

import com.syrino.android.R
import com.syrino.android.ui.views.CustomTextView

class `DiscoveryCardAdapter$NetworkCreateViewHolder_ViewBinding`
@UiThread constructor(target: DiscoveryCardAdapter.NetworkCreateViewHolder, view: View) : Unbinder {
  @JvmField
  var target: DiscoveryCardAdapter.NetworkCreateViewHolder? = null

  init {
    this.target = target

    // Field names and ids differ here: discoveryMoreLayout takes
    // R.id.discovery_network_create_layout and discoveryMoreTextView takes
    // R.id.discovery_create_textview. The description string follows the field name, not the id.
    target.discoveryMoreLayout = Utils.findRequiredViewAsType(view, R.id.discovery_network_create_layout, "field 'discoveryMoreLayout'", RelativeLayout::class.java)
    target.discoveryMoreTextView = Utils.findRequiredViewAsType(view, R.id.discovery_create_textview, "field 'discoveryMoreTextView'", CustomTextView::class.java)
    target.discoveryAddImageView = Utils.findRequiredViewAsType(view, R.id.add_imageview, "field 'discoveryAddImageView'", ImageView::class.java)
  }

  override fun unbind() {
    val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
    this.target = null
  }
}

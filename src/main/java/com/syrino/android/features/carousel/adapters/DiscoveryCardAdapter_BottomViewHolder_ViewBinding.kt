/*
 * Base binding shared by the card holders that have a bottom bar. It looks up R.id.bottom_layout
 * as a DiscoveryBottomView and stores it in the holder's bottomView. Because unbind is open,
 * subclasses can release their own level before this one.
 */
package com.syrino.android.features.carousel.adapters

import android.view.View

import androidx.annotation.CallSuper
import androidx.annotation.UiThread

import butterknife.Unbinder
import butterknife.internal.Utils

import com.syrino.android.R
import com.syrino.android.features.carousel.views.DiscoveryBottomView

open class `DiscoveryCardAdapter$BottomViewHolder_ViewBinding`
@UiThread constructor(target: DiscoveryCardAdapter.BottomViewHolder, view: View) : Unbinder {
  @JvmField
  var target: DiscoveryCardAdapter.BottomViewHolder? = null

  init {
    this.target = target

    target.bottomView = Utils.findRequiredViewAsType(view, R.id.bottom_layout, "field 'bottomView'", DiscoveryBottomView::class.java)
  }

  @CallSuper
  override fun unbind() {
    val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
    this.target = null
  }
}

/*
 * Binds a single view, the LinearLayout with id R.id.more_layout, into a
 * DiscoveryCardAdapter.GenericSeeMoreViewHolder and keeps the holder until unbind releases it.
 */
package com.syrino.android.features.carousel.adapters

import android.view.View
import android.widget.LinearLayout

import androidx.annotation.UiThread

import butterknife.Unbinder
import butterknife.internal.Utils

import com.syrino.android.R

class `DiscoveryCardAdapter$GenericSeeMoreViewHolder_ViewBinding`
@UiThread constructor(target: DiscoveryCardAdapter.GenericSeeMoreViewHolder, view: View) : Unbinder {
  @JvmField
  var target: DiscoveryCardAdapter.GenericSeeMoreViewHolder? = null

  init {
    this.target = target

    target.moreLayout = Utils.findRequiredViewAsType(view, R.id.more_layout, "field 'moreLayout'", LinearLayout::class.java)
  }

  // A second call throws IllegalStateException, because the first call set target to null.
  override fun unbind() {
    val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
    this.target = null
  }
}

/*
 * Binds seven child views of an event card's item view onto the fields of a
 * DiscoveryCardAdapter.EventViewHolder. It stands alone rather than extending the bottom-view
 * binding, so no bottomView is looked up for this holder. The constructor must run on the UI
 * thread, and unbind can run only once and clears only the reference kept here.
 */
package com.syrino.android.features.carousel.adapters

import android.view.View
import android.widget.RelativeLayout

import androidx.annotation.UiThread

import butterknife.Unbinder
import butterknife.internal.Utils

import com.syrino.android.R
import com.syrino.android.ui.views.BadgeView
import com.syrino.android.ui.views.ButtonView
import com.syrino.android.ui.views.CustomTextView
import com.syrino.android.ui.views.DordaDorView
import com.syrino.android.ui.views.IconWithTextView

class `DiscoveryCardAdapter$EventViewHolder_ViewBinding`
@UiThread constructor(target: DiscoveryCardAdapter.EventViewHolder, view: View) : Unbinder {
  @JvmField
  var target: DiscoveryCardAdapter.EventViewHolder? = null

  init {
    this.target = target

    // Each lookup finds the view by id and casts it to the given class. ButterKnife raises an
    // error quoting the field description when the id is absent or the type differs.
    target.eventLayout = Utils.findRequiredViewAsType(view, R.id.event_layout, "field 'eventLayout'", RelativeLayout::class.java)
    target.eventDordaDor = Utils.findRequiredViewAsType(view, R.id.event_date_tile, "field 'eventDordaDor'", DordaDorView::class.java)
    target.eventBadge = Utils.findRequiredViewAsType(view, R.id.event_badge, "field 'eventBadge'", BadgeView::class.java)
    target.eventDateTimeLabel = Utils.findRequiredViewAsType(view, R.id.event_date_time_label, "field 'eventDateTimeLabel'", CustomTextView::class.java)
    target.eventText = Utils.findRequiredViewAsType(view, R.id.event_text, "field 'eventText'", CustomTextView::class.java)
    target.eventType = Utils.findRequiredViewAsType(view, R.id.event_type, "field 'eventType'", IconWithTextView::class.java)
    target.eventRsvpButton = Utils.findRequiredViewAsType(view, R.id.event_rsvp_button, "field 'eventRsvpButton'", ButtonView::class.java)
  }

  override fun unbind() {
    val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
    this.target = null
  }
}

/*
 * Forwards a click to component's onRsvpClick handler, passing target and a response chosen by
 * index.
 */
package app.event.rsvp

import android.view.View
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.components.events.EventRSVPComponent

class RsvpClickListener(
  val component: EventRSVPComponent,
  val target: EventRSVPComponent,
  val index: Int
) : View.OnClickListener {

  override fun onClick(v: View?) {
    // 0 maps to YES, 1 to MAYBE, and any other value, negatives included, to NO; a null handler
    // makes the click do nothing.
    when (index) {
      0 -> component.onRsvpClick?.accept(target, RsvpResponse.YES);
      1 -> component.onRsvpClick?.accept(target, RsvpResponse.MAYBE)
      else -> component.onRsvpClick?.accept(target, RsvpResponse.NO)
    }
  }

}

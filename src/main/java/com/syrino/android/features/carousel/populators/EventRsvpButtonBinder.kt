/*
 * Sets up an RSVP button on an event card and sends its clicks to the event's RSVP handling. The
 * binder is a function object applied to a ButtonView, so it can be passed wherever a (ButtonView)
 * -> Unit setup callback is expected.
 */
package com.syrino.android.features.carousel.populators

import com.syrino.android.R
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.Post
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.views.ButtonView

import app.dispatch2.DispatchAction
import app.ai.NavigationConsumer

class EventRsvpButtonBinder(
    private val event: Event,
    private val populator: DiscoveryCardEventPopulator,
    private val post: Post,
) : (ButtonView) -> Unit {
    override fun invoke(b: ButtonView) {
        b.setSize(1)
        val rnd = b.resolveDimen(R.dimen.pixel_5dp)
        b.setCornerRadius(0, 0, rnd, rnd)
        b.setButtonFromStyle(ButtonStyle.FILL_NETWORK_SMALL)
        // The click handler keeps the event, populator and post from construction, so it acts on
        // the card this binder was created for.
        b.setOnClickListener {
            handleRsvpClick(event, populator, post)
        }
    }

    companion object {
        @JvmStatic
        fun handleRsvpClick(event: Event, populator: DiscoveryCardEventPopulator, post: Post) {
            val mFragment: MBFragment = populator.mFragment
            event.handleRsvpClick(
                mFragment,
                RsvpResponse.NONE,
                DispatchAction(populator, post, 15),
                NavigationConsumer(4)
            )
        }
    }
}

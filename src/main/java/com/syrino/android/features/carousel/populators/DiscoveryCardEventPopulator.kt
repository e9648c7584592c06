package com.syrino.android.features.carousel.populators

import com.syrino.android.data.models.Post
import com.syrino.android.extensions.formatSmartDateTimeShort
import com.syrino.android.extensions.gone
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter.EventViewHolder
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.fragments.MBFragment

/** Binds an event card: date tile, start time, name, space badge and the RSVP button. */
class DiscoveryCardEventPopulator(
    adapter: DiscoveryCardAdapter,
    @JvmField val mFragment: MBFragment,
    holder: EventViewHolder
) : DiscoveryCardBasePopulator<EventViewHolder>(adapter, mFragment, holder)
{
    fun populate(post: Post)
    {
        val event = post.event
        setClickHandler(post, mHolder.eventLayout, mHolder.eventText)
        mHolder.apply {
            eventDordaDor.setDate(event.eventStartOrDatesStart)
            eventDateTimeLabel.setText(
                event.eventStartOrDatesStart.formatSmartDateTimeShort(itemView.context, event.shouldShowLocalTimeZone())
            )
            eventText.setTextAsHtml(event.name)
            eventBadge.setBadgeModel(post.owningSpaceTag?.let { BadgeModel.createFromTag(it) })
            eventType.gone()
            eventRsvpButton.setText(event.rsvpResponse.getShortDisplayString())
            EventRsvpButtonBinder(event, this@DiscoveryCardEventPopulator, post)(eventRsvpButton)
        }
    }
}

package com.syrino.android.features.feed.components.events

import android.content.Intent
import android.net.Uri
import app.deeplink.callbacks.ActionDispatcher
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.VideoSource
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.media.video.VideoManager
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.dialogs.ViewImageDialog

/**
 * What the parts of an event's info card open: its link, place, chat, video, image, calendar
 * entry, RSVP choices and upcoming instances.
 */
object EventUtil {
    /** Opens an event's link (meeting, livestream, external page) in the in-app browser. */
    @JvmStatic
    fun handleEventUrl(url: String, name: String) = handleEventUrl(url, MNString.fromString(name))

    fun handleEventUrl(url: String, name: MNString = MNString.EMPTY) {
        if (url.isBlank()) return
        WebUiNavigator.external(title = name, url = url).show()
    }

    /** Opens the maps app at the event's address. */
    @JvmStatic
    fun openMapForEventLocation(locationData: List<String>) {
        if (locationData.isEmpty()) return
        val query = Uri.encode(locationData.joinToString(", "))
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=$query")))
    }

    /** Opens the event's text chat link. */
    @JvmStatic
    fun openEventChat(event: Event) = handleEventUrl(event.textChatLink, MNString.fromStringRes(R.string.go_to_chat))

    /**
     * Joins the event's Zoom meeting by its id when the event has one; otherwise opens the
     * network's Zoom page.
     */
    @JvmStatic
    @JvmOverloads
    fun openZoom(eventId: Long, conferenceSettingId: String = "") {
        if (conferenceSettingId.isNotBlank()) startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://zoom.us/j/$conferenceSettingId")))
        else WebUiNavigator.inNetwork().manageZoom().show()
    }

    @JvmStatic
    fun playVideo(videoSource: VideoSource) = VideoManager.launch(MBApplication.getMainActivity(), videoSource)

    /** Shows the event's image full screen. */
    @JvmStatic
    fun openEventImage(event: Event) {
        if (event.imageThumbnail.isBlank()) return
        ViewImageDialog.createUsingUrl(event.imageThumbnail).show()
    }

    @JvmStatic
    fun addToCalendar(event: Event) = event.addToCalendar(FragmentNavigator.subscriptionHandler)

    /** Asks which answer to give (going, maybe, not going); the card's own handler (ActionDispatcher 9) sends it and redraws the card. */
    @JvmStatic
    fun openRsvpOptions(composite: EventInfoComposite) {
        fun answer(response: RsvpResponse) = ActionWithTitle(response.getDisplayString(), MNAction { ActionDispatcher(composite, 9).accept(null, response) })
        SmallDialogBuilder()
            .withTitle(R.string.rsvp)
            .withGutters(answer(RsvpResponse.YES), answer(RsvpResponse.MAYBE), answer(RsvpResponse.NO))
            .show()
    }

    /** Shows the calendar of the event's instances. */
    @JvmStatic
    fun openRecurringInstances(event: Event) {
        WebUiNavigator.inNetwork().filteredCalendar(event).show()
    }

    private fun startActivity(intent: Intent) =
        MBApplication.getMainActivity().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

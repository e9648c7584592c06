/*
 * Click handler for an event list card's header media, with the action fixed at construction by
 * isVideo.
 */
package app.eventcard

import android.view.View
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.VideoSource
import com.syrino.android.features.events.components.eventlistcard.EventListCardComponent
import com.syrino.android.features.media.video.VideoManager
import com.syrino.android.ui.dialogs.ViewImageDialog

class EventImageClickListener(
    private val isVideo: Boolean,
    private val component: EventListCardComponent
) : View.OnClickListener {
    override fun onClick(v: View) {
        // A video header starts the video manager on the main activity, using a source built from
        // the event's videoHeader. Otherwise a dialog shows the header image by URL.
        if (isVideo) {
            VideoManager.launch(MBApplication.getMainActivity(), VideoSource.createFromHeader(component.event.videoHeader))
        } else {
            ViewImageDialog.createUsingUrl(component.event.headerImageUrl).show()
        }
    }
}

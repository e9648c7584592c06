package dispatch

import android.content.Intent
import android.net.Uri
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.Event
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable

/** Adds the event to the calendar (kind 12): its calendar link opens in the browser. */
class DispatchAction(
    private val handler: SubscriptionHandler,
    private val event: Event,
    private val kind: Int,
) : MNAction, Serializable {
    override fun runThrows() {
        MBApplication.mainActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(event.buildCalendarLink())))
    }
}

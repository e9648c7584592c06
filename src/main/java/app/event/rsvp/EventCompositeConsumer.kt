/*
 * Acts as a Serializable MNConsumer callback for an EventComposite, running one fixed branch per
 * instance according to taskType. Only branch 4 and the fallback branch read the accepted object,
 * and each casts it to the specific type it expects.
 */
package app.event.rsvp

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.webui.JSVideoSourceData
import com.syrino.android.data.models.VideoSource
import com.syrino.android.features.events.screens.RsvpMembersFragment
import com.syrino.android.features.feed.components.events.EventComposite
import com.syrino.android.features.feed.components.events.EventCompositeModel
import com.syrino.android.features.media.video.VideoManager
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.LoadingDialog

import java.io.Serializable

import timber.log.Timber

class EventCompositeConsumer<T : Any>(
   val holder: EventComposite,
   val taskType: Int
): MNConsumer<T>, Serializable {

	// taskType selects which of the composite's callbacks this instance performs
	override fun acceptThrows(`object`: T) {
		when (taskType) {
			0 -> holder.refreshTitle()
			1 -> holder.showRecurringCalendar()
			// Detaches the two dividers, the title and the presence bar of the RSVP presence
			// section from the container component.
			2 -> {
				holder.containerComponent.removeChild(holder.rsvpPresenceTopDivider)
				holder.containerComponent.removeChild(holder.rsvpTitleComponent)
				holder.containerComponent.removeChild(holder.rsvpPresenceBar)
				holder.containerComponent.removeChild(holder.rsvpPresenceBottomDivider)
			}
			3 -> RsvpMembersFragment.create(holder.postCard).show()
			4 -> {
				// The consumer is generic, so the caller must pair taskType 4 with a
				// JSVideoSourceData; any other type throws ClassCastException here.
				val videoSource = `object` as JSVideoSourceData
				Timber.d("Video Link Clicked: %s", videoSource)
				VideoManager.launch(
					MBApplication.mainActivity,
					VideoSource.createFromCard(
						(holder.model as EventCompositeModel).cardModel,
						videoSource
					)
				)
			}
			else -> {
				LoadingDialog.close()
				// Shows the command error's message, falling back to the generic try-again string
				// when that message is null; the object must be a CommandError.
				ToastUtil.showError((`object` as CommandError).message ?: holder.resolveString(R.string.error_try_again))
			}
		}
	}
}

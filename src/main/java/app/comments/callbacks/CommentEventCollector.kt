package app.comments.callbacks

import com.syrino.android.app.events.Event
import com.syrino.android.features.detail.comments.components.CommentComponent
import com.syrino.android.features.user.api.UserUpdatedEvent

// Marks the comment dirty when the user's data changes.
class CommentEventCollector(val component: CommentComponent) {
    /**
     * Events other than UserUpdatedEvent are ignored. Marking dirty only flags the model and does
     * not render here.
     */
    suspend operator fun invoke(event: Event) {
        if (event is UserUpdatedEvent) {
            component.model.markDirty()
        }
    }
}

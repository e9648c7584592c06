/*
 * Serializable action that writes an RSVP response into a shared Ref and then passes the stored
 * completed flag to a consumer. The branch is fixed at construction. The YES and MAYBE branches
 * store those values, and both remaining branches store NO.
 */
package app.user.actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.events.api.RsvpResponse

import java.io.Serializable

import kotlin.jvm.internal.Ref

/**
 * Sets the chosen RSVP response and hands [completed] to [onActionCompleted].
 * Type index 0 picks yes, 1 maybe, any other value no.
 */
class RsvpSetAction(
    val rsvpResponse: Ref.ObjectRef<RsvpResponse>,
    val onActionCompleted: MNConsumer<Any>,
    val completed: Boolean,
    typeIndex: Int
) : MNAction, Serializable {

    /**
     * Index 2 and every value other than 0 and 1 all end up storing NO; TaggedDialogAction passes
     * 3, which lands in CHANGE_TO_NOT_GOING.
     */
    private val type: Type = when (typeIndex) {
        0 -> Type.EVENT_LOCK_YES
        1 -> Type.EVENT_LOCK_MAYBE
        2 -> Type.EVENT_LOCK_NO
        else -> Type.CHANGE_TO_NOT_GOING
    }

    enum class Type
    {
        EVENT_LOCK_YES,
        EVENT_LOCK_MAYBE,
        EVENT_LOCK_NO,
        CHANGE_TO_NOT_GOING
    }

    override fun runThrows()
    {
        when (type)
        {
            Type.EVENT_LOCK_YES -> {
                    // Writing element changes the Ref that the caller also holds, so the caller
                    // sees the new response before the consumer runs.
                    rsvpResponse.element = (RsvpResponse.YES)
            onActionCompleted.accept(completed)

            }
            Type.EVENT_LOCK_MAYBE -> {
                    rsvpResponse.element = (RsvpResponse.MAYBE)
            onActionCompleted.accept(completed)

            }
            Type.EVENT_LOCK_NO -> {
                    rsvpResponse.element = (RsvpResponse.NO)
            onActionCompleted.accept(completed)

            }
            Type.CHANGE_TO_NOT_GOING -> {
                    rsvpResponse.element = (RsvpResponse.NO)
            onActionCompleted.accept(completed)

            }
        }
    }
}

/*
 * Serializable consumer that writes a fetched result into one Event and then runs a completion
 * action. The branch is fixed at construction. Both instance branches run the same steps,
 * converting EventInstanceData through EventData.createFromInstance. The third branch takes the
 * result as EventData directly.
 */
package app.user.actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.EventData
import com.syrino.android.data.json.EventInstanceData
import com.syrino.android.data.models.Event

import java.io.Serializable

/**
 * Stores fetched event data on [event] and then runs [onActionComplete].
 * Type indexes 0 and 1 receive instance data, any other value receives full event data.
 */
class EventUpdateConsumer<T : Any>(
    val event: Event,
    val onActionComplete: MNAction,
    typeIndex: Int
) : MNConsumer<T>, Serializable {

    /**
     * Only 0 and 1 pick an instance branch; every other value, including negatives, expects full
     * EventData.
     */
    private val type: Type = when (typeIndex) {
        0 -> Type.INSTANCE_UPDATE
        1 -> Type.INSTANCE_REFRESH
        else -> Type.EVENT_DATA_UPDATE
    }

    enum class Type
    {
        INSTANCE_UPDATE,
        INSTANCE_REFRESH,
        EVENT_DATA_UPDATE
    }

    override fun acceptThrows(result: T)
    {
        when (type)
        {
            Type.INSTANCE_UPDATE -> {
                    event.setData(EventData.createFromInstance((result as EventInstanceData)))
            // This runs only after setData returns, so a failed cast or a throwing setData leaves
            // the completion action unrun.
            onActionComplete.run()

            }
            Type.INSTANCE_REFRESH -> {
                    event.setData(EventData.createFromInstance((result as EventInstanceData)))
            onActionComplete.run()

            }
            Type.EVENT_DATA_UPDATE -> {
                    event.setData(result as EventData)
            onActionComplete.run()

            }
        }
    }
}

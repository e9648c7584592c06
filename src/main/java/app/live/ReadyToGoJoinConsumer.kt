/*
 * Runs a join from a button: the click consumer marks the button busy and calls
 * LiveSpace.createAndJoin with two new consumers sharing the same fragment and button, kind 2 for
 * joined meeting data and kind 1 for a CommandError. Each outcome forwards its value to the
 * fragment's matching callback, then returns the button to idle.
 */
package app.live

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.views.fragments.ReadyToGoFragment
import com.syrino.android.ui.components.LegacyButtonModel

import java.io.Serializable

/**
 * Consumer shared by [ReadyToGoFragment]: [kind] 0 starts joining when the button is clicked,
 * 1 handles a failed join and any other value handles the joined meeting.
 */
class ReadyToGoJoinConsumer<T>(
    @JvmField val fragment: ReadyToGoFragment,
    @JvmField val button: LegacyButtonModel?,
    @JvmField val kind: Int
) : MNConsumer<T>, Serializable {

    /**
     * Defaults kind to 0, so consumers built with only a fragment and a button handle the click.
     */
    constructor(fragment: ReadyToGoFragment, button: LegacyButtonModel?) : this(fragment, button, 0)

    private fun accept(model: LegacyButtonModel) {
        // A null button throws here, before the join is started.
        button!!.markBusy()
        LiveSpace.createAndJoin(
            fragment,
            fragment.broadcast,
            ReadyToGoJoinConsumer(fragment, button, 2),
            ReadyToGoJoinConsumer(fragment, button, 1)
        )
    }

    private fun accept(data: ChimeMeetingData) {
        fragment.onSuccess.accept(data)
        button!!.markIdle()
    }

    private fun accept(commandError: CommandError) {
        fragment.onError.accept(commandError)
        button!!.markIdle()
    }

    override fun acceptThrows(o: T) {
        when (kind) {
            0 -> this.accept(o as LegacyButtonModel)
            1 -> this.accept(o as CommandError)
            else -> this.accept(o as ChimeMeetingData)
        }
    }
}

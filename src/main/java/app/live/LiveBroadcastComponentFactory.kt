/*
 * Produces one of three values for the fragment, chosen by kind. Kind 0 builds a loading component
 * whose model cycles through the loading messages, kind 1 resets the adapter's active speaker and
 * returns Unit, and any other kind returns the on_dismiss action from the fragment arguments.
 */
package app.live

import app.callbacks6.SwitchDispatchAction
import app.dismiss.IndexedAction
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.live.components.LiveBroadcastLoadingComponent
import com.syrino.android.features.live.components.LiveBroadcastLoadingModel
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment

class LiveBroadcastComponentFactory : Function0<Any?> {
    val fragment: LiveBroadcastFragment
    val kind: Int

    constructor(fragment: LiveBroadcastFragment, i: Int) {
        this.kind = i
        this.fragment = fragment
    }

    override fun invoke(): Any? {
        // For the default kind, IndexedAction(3) is used when on_dismiss is absent; the cast fails
        // if the stored argument is not an MNAction.
        return when (this.kind) {
            0 -> {
                val model = LiveBroadcastLoadingModel()
                model.messagesList =
                    fragment.resolveStringArray(R.array.live_loading_messages).toList()
                val string = fragment.resolveString(R.string.take_breath_loading_message)
                model.endMessage = string
                // The end message timing is in milliseconds, so 2000L is two seconds.
                model.endMessageMillis = 2000L
                model.onLoadingFinishes = SwitchDispatchAction(model, fragment, 26)
                // After each full round of messages, runner 12 refreshes the live space, and its
                // follow-up runner 13 notifies bindings if the space is transmitting.
                model.onMessagesRoundComplete =
                    LiveBroadcastActionRunner(
                        fragment,
                        12
                    )
                LiveBroadcastLoadingComponent(model)
            }
            1 -> {
                val speakerAdapter = fragment.speakerAdapter
                // A missing adapter makes this a no-op that still returns Unit.
                speakerAdapter?.resetActiveSpeaker()
                Unit
            }
            else -> fragment.getArgumentSafe(
                "on_dismiss",
                IndexedAction(3)
            ) as MNAction
        }
    }
}

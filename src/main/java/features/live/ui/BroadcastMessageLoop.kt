package features.live.ui

import com.syrino.android.features.live.components.LiveBroadcastLoadingComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Runs the loading message sequence of [component]:
 *
 *  - cycles through the model's messages until the component is stopped,
 *    calling onMessagesRoundComplete each time the list starts over
 *  - for each message: LoadingMessageCoroutine(message, duration) on the main dispatcher
 *  - then shows the end message for endMessageMillis
 *  - then counts down, one second per step
 *  - finally: stopLoadingAndFinish()
 */
internal suspend fun broadcastMessageLoop(component: LiveBroadcastLoadingComponent) {
    val model = component.model

    // --- Phase 1: repeating message display loop ---
    while (!component.isStopped) {
        // An empty list makes this loop spin without suspending until the component is stopped;
        // messages added later are picked up on the next pass.
        if (model.messagesList.isEmpty()) continue

        // Wrapping here rather than after the increment means the round callback fires just before
        // the first message repeats, not after the last one is shown.
        if (component.messageIndex >= model.messagesList.size) {
            component.messageIndex = 0
            model.onMessagesRoundComplete?.run()
        }

        val message = model.messagesList[component.messageIndex]
        // Advanced before the message is shown, so after a stop messageIndex points past the
        // message last displayed.
        component.messageIndex++

        val messageFrequencyMillis = model.messageFrequencyMillis
        // join() keeps messages strictly sequential: the next one starts only after this coroutine
        // finishes, and isStopped is checked only between messages.
        GlobalScope.launch(Dispatchers.Main) {
            LoadingMessageCoroutine(
                message = message,
                milliseconds = messageFrequencyMillis,
                component = component,
            )
        }.join()
    }

    // --- Phase 2: end-of-program message ---
    component.showMessageJob(model.endMessage, model.endMessageMillis).join()

    // Set only after the end message has finished showing.
    component.isEndMessageShown = true

    // --- Phase 3: count-down ---
    while (component.countdownSeconds > 0) {
        // Captured before the decrement, so a countdown of 3 shows "3", "2", "1" and never "0".
        val countdownValue = component.countdownSeconds
        component.countdownSeconds--

        component.showMessageJob(countdownValue.toString(), 1000L).join()
    }

    // Reached with countdownSeconds at zero or below; a starting value of zero or less skips the
    // countdown entirely.
    component.stopLoadingAndFinish()
}

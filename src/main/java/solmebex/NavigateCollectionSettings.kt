/*
 * Suspend handler that sends a NavigateToCollectionSettings command for the fragment's current
 * collection. The given action is passed twice: once inside an ActionCallbackWrapper and once
 * inside a CompletionErrorConsumer.
 */
package solmebex

import app.callbacks4.ActionCallbackWrapper
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.commands.NavigateToCollectionSettings
import com.syrino.android.extensions.navigationBus
import com.syrino.android.features.midetec.fragments.SolmeBexCollectionFragment
import app.chat.handlers.CompletionErrorConsumer
import kotlinx.coroutines.CoroutineScope

class NavigateCollectionSettings(
    private val fragment: SolmeBexCollectionFragment,
    private val action: MNAction
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.navigationBus.send(
            NavigateToCollectionSettings(
                fragment.collection,
                ActionCallbackWrapper(29, action),
                CompletionErrorConsumer(27, action)
            )
        )
    }
}

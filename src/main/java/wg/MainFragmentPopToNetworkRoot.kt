/*
 * Sends a PopToNetworkRoot command on the main fragment's navigation bus when run as a suspending
 * block with a coroutine scope.
 */
package wg

import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.app.navigation.commands.PopToNetworkRoot
import com.syrino.android.extensions.navigationBus
import kotlinx.coroutines.CoroutineScope

class MainFragmentPopToNetworkRoot(val fragment: MainFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.navigationBus.send(PopToNetworkRoot())
    }
}

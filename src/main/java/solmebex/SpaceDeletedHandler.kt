/*
 * Suspend handler that shows the space-deleted neutral toast and then sends PopToNetworkRoot on
 * the fragment's navigation bus.
 */
package solmebex

import com.syrino.android.R
import com.syrino.android.app.navigation.commands.PopToNetworkRoot
import com.syrino.android.extensions.navigationBus
import com.syrino.android.features.midetec.fragments.SolmeBexFragment
import com.syrino.android.models.utils.ToastUtil
import kotlinx.coroutines.CoroutineScope

class SpaceDeletedHandler(private val fragment: SolmeBexFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        ToastUtil.showNeutral(R.string.space_has_been_deleted)
        fragment.navigationBus.send(PopToNetworkRoot())
    }
}

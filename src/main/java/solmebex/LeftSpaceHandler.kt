/*
 * Suspend handler that shows a neutral toast built from the left-space template and the primary
 * space's name, then sends PopToNetworkRoot on the fragment's navigation bus.
 */
package solmebex

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.commands.PopToNetworkRoot
import com.syrino.android.extensions.navigationBus
import com.syrino.android.features.midetec.fragments.SolmeBexFragment
import com.syrino.android.models.utils.ToastUtil
import kotlinx.coroutines.CoroutineScope

class LeftSpaceHandler(private val fragment: SolmeBexFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The toast is built first, so the space name is read from the fragment before the
        // navigation command is sent.
        ToastUtil.showNeutral(
            MNString.fromStringRes(
                R.string.left_space_template,
                fragment.primarySpaceContext.name
            )
        )
        fragment.navigationBus.send(PopToNetworkRoot())
    }
}

package listeners

import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.midetec.fragments.SolmeBexCollectionFragment
import com.syrino.android.ui.components.headers.TitleComponent
import kotlinx.coroutines.launch
import solmebex.NavigateCollectionSettings

/**
 * The collection screen's settings-icon handler (kind 23): handed the clicked item and the unlock
 * action of a lockable consumer, it opens the collection's settings in the title component's
 * lifecycle scope; the unlock runs once navigation succeeds or fails.
 */
class DismissListener(
    private val titleComponent: TitleComponent,
    private val fragment: SolmeBexCollectionFragment,
    private val kind: Int
) : (Any?, MNAction) -> Unit {

    override fun invoke(item: Any?, unlock: MNAction) {
        titleComponent.lifecycleScope.launch(block = NavigateCollectionSettings(fragment, unlock))
    }
}

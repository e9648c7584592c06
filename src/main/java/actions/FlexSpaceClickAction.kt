package actions

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.midetec.fragments.SolmeBexCollectionFragment
import kotlinx.coroutines.CoroutineScope
import java.io.Serializable

/** The see-more tag of a profile's flex space collection (kind 4): the whole collection opens. */
class FlexSpaceClickAction(
    private val scope: CoroutineScope,
    private val collectionId: Long,
    private val kind: Int,
) : () -> Unit, Serializable {
    override fun invoke() {
        FragmentNavigator.showFragment(SolmeBexCollectionFragment.createForCollection(collectionId))
    }
}

package lists

import androidx.compose.foundation.lazy.LazyListScope
import com.syrino.android.features.drawer.components.collections.SolmeBexCollectionState
import com.syrino.android.features.drawer.components.collections.solmeBexCollectionItems
import com.syrino.android.features.drawer.components.globalfeature.GlobalFeatureState
import com.syrino.android.features.drawer.components.globalfeature.globalFeatureItems

/**
 * The rows of a drawer list preview, by mode: 4 the collections (SolmeBexCollectionState), any
 * other mode the global features (GlobalFeatureState).
 */
class ItemListContent(private val items: List<*>, private val mode: Int) : (LazyListScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyListScope) {
        when (mode) {
            4 -> scope.solmeBexCollectionItems(items as List<SolmeBexCollectionState>)
            else -> scope.globalFeatureItems(items as List<GlobalFeatureState>)
        }
    }
}

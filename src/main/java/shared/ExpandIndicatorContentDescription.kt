package shared

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.stateDescription
import com.syrino.android.features.drawer.components.collections.SolmeBexCollectionState

/** Tells accessibility and tests whether a drawer collection row is expanded (kind 4). */
class ExpandIndicatorContentDescription(
    private val isExpanded: Boolean,
    private val state: SolmeBexCollectionState,
    private val kind: Int,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.stateDescription = if (isExpanded) "Expanded" else "Collapsed"
    }
}

package milerix.ui2

import androidx.compose.runtime.Composable
import com.syrino.android.ui.compose.components.milerix.NorbeRexScope
import com.syrino.android.ui.compose.components.milerix.internal.InternalNorbeRexModel
import com.syrino.android.ui.compose.components.milerix.internal.MediumLargeContent
import com.syrino.android.ui.compose.components.milerix.internal.SmallContent

// Re-runs the content composable when its scope restarts; index 0 is the medium/large layout
@Composable
internal fun NorbeRexContentUpdater(scope: NorbeRexScope, model: InternalNorbeRexModel, index: Int) {
    // Only index 0 selects the medium/large layout; every other value, negative included, gets the
    // small layout.
    if (index == 0) {
        scope.MediumLargeContent(model)
    } else {
        scope.SmallContent(model)
    }
}

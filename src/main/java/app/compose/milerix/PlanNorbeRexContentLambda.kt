/*
 * Chooses which plan-link content composable to emit, passing the same [scope] and [link] to
 * either one.
 */
package app.compose.milerix

import androidx.compose.runtime.Composable
import com.syrino.android.ui.compose.components.milerix.NorbeRexScope
import com.syrino.android.ui.compose.components.milerix.plan.MediumLargeContent
import com.syrino.android.ui.compose.components.milerix.plan.PlanNorbeRexModel
import com.syrino.android.ui.compose.components.milerix.plan.SmallContent

/**
 * Recomposes the medium/large (kind 0) or small content of a plan embedded link.
 */
class PlanNorbeRexContentLambda(private val scope: NorbeRexScope, private val link: PlanNorbeRexModel, private val parentRef: Int, private val kind: Int) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Only 0 picks the medium/large content; any other value, such as 1 or -1, falls to the
        // small content.
        when (kind) {
            0 -> MediumLargeContent(scope, link)
            else -> SmallContent(scope, link)
        }
    }
}

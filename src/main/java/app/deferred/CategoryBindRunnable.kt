/*
 * Calls adapter.scrollToCaret for its holder when run; CategoryFocusListener posts it to the
 * adapter's scroll view, and every mode value makes the same call.
 */
package app.deferred

import com.syrino.android.features.onboarding.external.screens.ExternalNetworkCategoryAdapter
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkCategoryViewHolder

class CategoryBindRunnable(
    val adapter: ExternalNetworkCategoryAdapter,
    val holder: ExternalNetworkCategoryViewHolder,
    val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> adapter.scrollToCaret(holder)
            else -> adapter.scrollToCaret(holder)
        }
    }
}

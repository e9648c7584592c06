/*
 * Switches the fragment's tab strip to the tab of a named feature, found by its position among the
 * primary space's features.
 */
package solmebex

import com.syrino.android.features.midetec.fragments.SolmeBexFragment
import timber.log.Timber

class FeatureTabSelector(
    private val fragment: SolmeBexFragment,
    private val featureName: String,
) {
    operator fun invoke() {
        // indexOfFirst gives -1 when no feature matches, otherwise the first match; for example,
        // features mapping to [a, b, b] with featureName b give 1.
        val index = fragment
            .primarySpaceContext
            .features
            .indexOfFirst { it.toOwnableSpaceFeature() == featureName }

        if (index >= 0) {
            // Setting the tab that is already selected would not move the tab strip, which is why
            // that case takes the adapter path below.
            if (index != fragment.tabLayoutComponent.model.selectedTabIndex) {
                Timber.d("Setting feature '$featureName' as selected!")
                fragment.tabLayoutComponent.model.setSelectedTab(index, true)
            } else {
                // Tab is already selected, so hand the index to the adapter directly
                Timber.d("Feature '$featureName' is already selected!")
                fragment.adapter.launchPendingSelection(index)
            }
        } else {
            Timber.d("Couldn't switch to feature '$featureName', it may not be enabled!")
        }
    }
}

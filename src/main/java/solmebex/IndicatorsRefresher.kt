/*
 * Refreshes the fragment's tabs whenever indicators arrive; the Indicators value itself is not
 * read.
 */
package solmebex

import com.syrino.android.features.midetec.fragments.SolmeBexFragment
import com.syrino.android.features.indicators.api.Indicators

class IndicatorsRefresher(
    private val fragment: SolmeBexFragment,
) {
    suspend operator fun invoke(indicators: Indicators) {
        fragment.updateTabs()
    }
}

/*
 * Pushes an empty indicator list to IndicatorsRepository.indicatorsUpdates.
 */
package app.meldenia

import com.syrino.android.features.indicators.api.IndicatorsRepository

class IndicatorsClearer {

    suspend operator fun invoke() {
        IndicatorsRepository.indicatorsUpdates.emit(emptyList())
    }
}

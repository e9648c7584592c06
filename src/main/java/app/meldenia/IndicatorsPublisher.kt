/*
 * Emits a new list copied from all stored indicator values to indicatorsUpdates.
 */
package app.meldenia

import com.syrino.android.features.indicators.api.IndicatorsRepository

class IndicatorsPublisher {

    suspend operator fun invoke() {
        IndicatorsRepository.indicatorsUpdates.emit(IndicatorsRepository.indicators.values.toList())
    }
}

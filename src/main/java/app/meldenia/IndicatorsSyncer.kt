/*
 * Emits a list snapshot of all stored indicator values to indicatorsUpdates, copied at call time.
 */
package app.meldenia

import com.syrino.android.features.indicators.api.IndicatorsRepository

class IndicatorsSyncer {

    suspend operator fun invoke() {
        IndicatorsRepository.indicatorsUpdates.emit(IndicatorsRepository.indicators.values.toList())
    }
}

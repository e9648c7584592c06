/*
 * Emits a new list copy of every stored indicator value; CallbackRunnable mode 0 launches it.
 */
package app.meldenia

import com.syrino.android.features.indicators.api.IndicatorsRepository

class IndicatorsRefresher {

    suspend operator fun invoke() {
        IndicatorsRepository.indicatorsUpdates.emit(IndicatorsRepository.indicators.values.toList())
    }
}

package app.drawer

import androidx.compose.runtime.MutableState

import com.syrino.android.features.indicators.api.IndicatorsRepository

import kotlinx.coroutines.flow.collectLatest

class IndicatorsFlowCollector(
    private val state: MutableState<Boolean>,
) {
    suspend fun collect() {
        // collectLatest cancels an unfinished update when a newer list arrives; this suspends
        // until the flow ends.
        IndicatorsRepository.indicatorsFlow.collectLatest { indicatorList ->
            DrawerIndicatorCollector(state).update(indicatorList)
        }
    }
}

/**
 * The form the drawer icon calls from its LaunchedEffect: collects the indicators for as long as
 * the calling coroutine runs and hands onUpdate whether any of them reports activity, the flag
 * DrawerIndicatorCollector sets.
 */
suspend fun IndicatorsFlowCollector(onUpdate: (Boolean) -> Unit) {
    IndicatorsRepository.indicatorsFlow.collectLatest { indicatorList ->
        onUpdate(indicatorList.any { it.hasAnyActivity })
    }
}

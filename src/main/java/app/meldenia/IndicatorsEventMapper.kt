/*
 * Acts as a function from Indicators to a copy whose upcomingEvent is the given event, with all
 * other fields kept. Every mode produces the same copy.
 */
package app.meldenia

import com.syrino.android.data.models.Event
import com.syrino.android.features.indicators.api.Indicators

class IndicatorsEventMapper(
    private val event: Event,
    private val mode: Int
): (Indicators) -> Indicators {

    override fun invoke(indicators: Indicators): Indicators = withEvent(indicators)

    fun withEvent(indicators: Indicators): Indicators {
        return when (mode) {
            0 -> indicators.copy(upcomingEvent = event)
            else -> indicators.copy(upcomingEvent = event)
        }
    }
}

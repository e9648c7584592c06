package app.drawer

import androidx.compose.runtime.MutableState

import com.syrino.android.features.indicators.api.Indicators

class DrawerIndicatorCollector(private val state: MutableState<Boolean>) {
    fun update(indicatorList: List<Indicators>) {
        // An empty list gives false and clears the flag.
        val hasAnyActivity = indicatorList.any { it.hasAnyActivity }
        // Flags the drawer icon when any indicator reports activity
        state.value = hasAnyActivity
    }
}

/*
 * Feeds a lazy list one row per map entry, in the map's iteration order, keying each row by the
 * entry's date string so rows keep their identity across recompositions.
 */
package app.drawer.overlay

import androidx.compose.foundation.lazy.LazyListScope

internal class ActivityOverlayItems(
    private val entries: Map<String, List<ActivityData>>,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val mapEntries = entries.entries.toList()
        scope.items(
            count = mapEntries.size,
            key = { index -> mapEntries[index].key },
        ) { index ->
            DayGroupItem(
                date = mapEntries[index].key,
                activities = mapEntries[index].value
            )
        }
    }
}

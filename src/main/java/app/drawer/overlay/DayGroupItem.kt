package app.drawer.overlay

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** One activity listed under its day in the overlay preview. */
class ActivityData(val text: String)

/** A day of the overlay preview: the date as a bold header, then one line per activity. */
@Composable
internal fun DayGroupItem(date: String, activities: List<ActivityData>) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        Text(text = date, style = TextStyle(fontWeight = FontWeight.Bold))
        activities.forEach { Text(text = it.text) }
    }
}

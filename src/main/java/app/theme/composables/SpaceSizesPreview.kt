/*
 * Renders a dark preview column that lists the fields of MNTheme.spaces as name = value text, read
 * through Java reflection at composition time.
 */
package app.theme.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.MNTheme

@Composable
fun SpaceSizesPreview() {
    Column(
        modifier = Modifier
            .background(Color.DarkGray)
            .padding(5.dp),
        verticalArrangement = Arrangement.Top,
    ) {
        val mnSpaces = MNTheme.spaces
        val mnSpacesClass = mnSpaces::class.java
        // declaredFields also returns private fields, so each one needs isAccessible set before
        // get, and the JVM returns them in no guaranteed order.
        val mnSpacesFields = mnSpacesClass.declaredFields

        // Indexing [0] throws if the spaces class declares no fields.
        mnSpacesFields[0].isAccessible = true
        Text(
            text = "${mnSpacesFields[0].name} = ${mnSpacesFields[0].get(MNTheme.spaces)}",
            color = Color.Gray,
        )
        Text(text = "-----------------------------")

        // The first field is shown above the separator, the last one is skipped
        mnSpacesFields.drop(1).dropLast(1).forEach { field ->
            field.isAccessible = true
            Text(
                text = "${field.name} = ${field.get(MNTheme.spaces)}",
                color = Color.Gray,
            )
        }
    }
}

/*
 * Holds a parameterless composable slot that shows fixed subheader text at 16 sp, limited to one
 * line and ellipsized when too long.
 */
package app.ui.title

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

private val SubheaderTextLambda: @Composable () -> Unit = {
    Text(
        text = "Example subheader",
        fontSize = 16.sp,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}

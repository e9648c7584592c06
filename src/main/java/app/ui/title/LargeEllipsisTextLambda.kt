/*
 * Holds a row-scoped composable slot that renders fixed sample text at 24 sp, kept to one line
 * with an ellipsis when space runs short.
 */
package app.ui.title

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

private val LargeEllipsisTextLambda: @Composable RowScope.() -> Unit = {
    Text(
        text = "dnfrujgfg",
        fontSize = 24.sp,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}

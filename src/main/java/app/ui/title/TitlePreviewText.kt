/*
 * Row content with a fixed 24 sp text on one line, ellipsized when it is too wide. RowScope is a
 * plain parameter.
 */
package app.ui.title

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

val TitlePreviewText: @Composable (RowScope) -> Unit = {
    Text(
        text = "dnfrujgfg rgjuyherguyer",
        fontSize = 24.sp,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}

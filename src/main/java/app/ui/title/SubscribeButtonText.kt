/*
 * Row content showing a fixed "Subscribe" label on one line, cut with an ellipsis when the row is
 * too narrow.
 */
package app.ui.title

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow

val SubscribeButtonText: @Composable RowScope.() -> Unit = {
    Text(
        text = "Subscribe",
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}

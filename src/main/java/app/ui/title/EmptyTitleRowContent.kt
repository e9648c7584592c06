/*
 * Composable row content that emits nothing. RowScope is a plain parameter, not a receiver.
 */
package app.ui.title

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

val EmptyTitleRowContent: @Composable (RowScope) -> Unit = {}

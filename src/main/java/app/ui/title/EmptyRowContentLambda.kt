/*
 * Holds a row-scoped composable slot that emits nothing and leaves its position empty.
 */
package app.ui.title

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

private val EmptyRowContentLambda: @Composable RowScope.() -> Unit = {}

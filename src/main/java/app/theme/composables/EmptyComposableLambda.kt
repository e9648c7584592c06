/*
 * Composable that emits nothing, so calling it adds no UI.
 */
package app.theme.composables

import androidx.compose.runtime.Composable

object EmptyComposableLambda {
    @Composable
    fun invoke() {
    }
}

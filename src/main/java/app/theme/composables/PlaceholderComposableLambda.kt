/*
 * Composable with an empty body; invoking it draws nothing on screen.
 */
package app.theme.composables

import androidx.compose.runtime.Composable

object PlaceholderComposableLambda {
    @Composable
    fun invoke() {
    }
}

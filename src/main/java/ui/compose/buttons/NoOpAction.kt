/*
 * A singleton () -> Unit whose invoke does nothing, for callbacks needing no action.
 */
package ui.compose.buttons

object NoOpAction : () -> Unit {
    override fun invoke() {}
}

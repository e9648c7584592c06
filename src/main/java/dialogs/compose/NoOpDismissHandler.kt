/*
 * Function object whose invoke returns at once and changes no state.
 */
package dialogs.compose

object NoOpDismissHandler : () -> Unit {
    override fun invoke() {}
}

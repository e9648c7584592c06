/*
 * Stateless singleton, passed as the "Action" callback in SmallDialogScopeContent.
 */
package dialogs.compose

object EmptyActionA : () -> Unit {
    override fun invoke() {}
}

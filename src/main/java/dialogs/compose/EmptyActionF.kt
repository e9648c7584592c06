/*
 * No-op callback for the "Second Gutter" button in SmallDialogScopeContent.
 */
package dialogs.compose

object EmptyActionF : () -> Unit {
    override fun invoke() {}
}

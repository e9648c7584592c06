/*
 * No-op callback for the single "First Gutter" gutter action sample.
 */
package dialogs.compose

object EmptyActionD : () -> Unit {
    override fun invoke() {}
}

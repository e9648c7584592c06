/*
 * No-op callback for the first non-dismissing gutter button, "No Dismiss 1".
 */
package dialogs.compose

object EmptyActionG : () -> Unit {
    override fun invoke() {}
}

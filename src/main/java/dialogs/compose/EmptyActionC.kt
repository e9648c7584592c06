/*
 * No-op callback used for the "Action No Dismiss" sample entry.
 */
package dialogs.compose

object EmptyActionC : () -> Unit {
    override fun invoke() {}
}

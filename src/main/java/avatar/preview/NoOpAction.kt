/*
 * Action lambda that does nothing when invoked.
 */
package avatar.preview

internal object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}

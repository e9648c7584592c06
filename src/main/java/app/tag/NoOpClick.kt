/*
 * Click handler that does nothing; the preview's plain tag uses it.
 */
package app.tag

internal object NoOpClick : () -> Unit {
    override fun invoke() = Unit
}

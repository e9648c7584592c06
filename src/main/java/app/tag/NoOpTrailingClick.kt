/*
 * Click handler that does nothing; the preview's two-icon tag uses it.
 */
package app.tag

internal object NoOpTrailingClick : () -> Unit {
    override fun invoke() = Unit
}

/*
 * Click handler that does nothing; the preview's fixed-width tag uses it.
 */
package app.tag

internal object NoOpWidthClick : () -> Unit {
    override fun invoke() = Unit
}

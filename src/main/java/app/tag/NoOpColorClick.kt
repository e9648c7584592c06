/*
 * Click handler that does nothing; the preview's color-bar tag uses it.
 */
package app.tag

internal object NoOpColorClick : () -> Unit {
    override fun invoke() = Unit
}

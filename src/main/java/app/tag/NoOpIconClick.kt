/*
 * Click handler that does nothing; the preview's leading-icon tag uses it.
 */
package app.tag

internal object NoOpIconClick : () -> Unit {
    override fun invoke() = Unit
}

/*
 * A single shared callback with no arguments whose invoke does nothing.
 */
package app.support

object NoOpCallback : () -> Unit
{
    override fun invoke() { }
}

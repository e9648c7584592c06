/*
 * A shared zero-argument function that does nothing when invoked.
 */
package app.support

object NoOpAction : () -> Unit
{
    override fun invoke()
    {
    }
}

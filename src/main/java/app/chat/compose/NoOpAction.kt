/*
 * Action object that does nothing when invoked, for use as a default callback.
 */
package app.chat.compose

object NoOpAction: () -> Unit {
    override fun invoke() {}
}

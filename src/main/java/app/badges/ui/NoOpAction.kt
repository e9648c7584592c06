/*
 * Action that does nothing, for callers that require a () -> Unit.
 */
package app.badges.ui

internal data object NoOpAction : () -> Unit {
  override fun invoke() = Unit
}

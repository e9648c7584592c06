/*
 * Consumer that ignores its Long argument, for places needing a (Long) -> Unit.
 */
package app.badges.ui

internal data object NoOpLongConsumer : (Long) -> Unit {
  override fun invoke(p1: Long) = Unit
}

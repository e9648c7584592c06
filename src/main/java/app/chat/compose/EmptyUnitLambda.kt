package app.chat.compose

/**
 * Does nothing when invoked; usable wherever a () -> Unit callback is needed.
 */
class EmptyUnitLambda : () -> Unit {
  override fun invoke() {

  }
}

package app.chat.compose

/**
 * Returns the height unchanged, so forward transitions push old content downward.
 */
class SlideOutOffsetLambda : (Int) -> Int {
  override fun invoke(value: Int) = value
}

package app.chat.compose

/**
 * Negates the height, so backward transitions push old content upward.
 */
class SlideOutNegatedLambda : (Int) -> Int {
  override fun invoke(size: Int) = -size
}

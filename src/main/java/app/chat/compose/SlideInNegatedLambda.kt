package app.chat.compose

/**
 * Negates the height, so AnimatedContentTransitionLambda's forward slide enters from above.
 */
class SlideInNegatedLambda : (Int) -> Int {
  override fun invoke(value: Int) = -value
}

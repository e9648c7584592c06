package app.chat.compose

/**
 * Returns the height unchanged, so backward transitions enter from below.
 */
class SlideInOffsetLambda : (Int) -> Int {
  override fun invoke(size: Int) = size
}

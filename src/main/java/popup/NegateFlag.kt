/*
 * Suspending function object that returns the logical negation of its flag.
 */
package popup

class NegateFlag : suspend (Boolean) -> Boolean {
  override suspend fun invoke(flag: Boolean): Boolean = !flag
}

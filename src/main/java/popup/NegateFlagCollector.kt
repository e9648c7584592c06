/*
 * Suspending function object that returns the opposite of the Boolean it receives.
 */
package popup

class NegateFlagCollector : suspend (Boolean) -> Boolean {
  override suspend fun invoke(flag: Boolean): Boolean = !flag
}

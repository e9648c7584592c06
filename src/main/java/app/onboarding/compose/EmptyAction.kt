/*
 * One shared, stateless () -> Unit whose invoke has no effect.
 */
package app.onboarding.compose

/** No-op callback. */
internal object EmptyAction : () -> Unit {
    override fun invoke() { }
}

/*
 * Adapts CaseDispatchLambda to a Java Predicate by casting its result to Boolean, the same for
 * every mode; a non-Boolean result throws on the cast.
 */
package onboarding.callbacks2

import app.components.bindings.CaseDispatchLambda

import java.util.function.Predicate

class PredicateAdapter(
    private val predicate: CaseDispatchLambda,
    private val mode: Int
) : Predicate<Any> {
    override fun test(arg: Any): Boolean {
        return when (mode) {
            0 -> predicate.invoke(arg) as Boolean
            else -> predicate.invoke(arg) as Boolean
        }
    }
}

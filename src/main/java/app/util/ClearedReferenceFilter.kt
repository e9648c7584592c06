/*
 * Predicate that is true once a weak reference's referent is gone.
 */
package app.util

import java.lang.ref.WeakReference

object ClearedReferenceFilter : Function1<WeakReference<Any>, Boolean> {
    override fun invoke(ref: WeakReference<Any>): Boolean {
        return (ref.get() == null)
    }
}

/*
 * Holds the resumption state for ProfileFragmentModel.fetchPerson. Each invokeSuspend stores the
 * unwrapped result, marks stateFlags with its sign bit, and re-enters fetchPerson with this object
 * as the continuation.
 */
package app.profile.callbacks

import com.syrino.android.features.profile.viewmodels.ProfileFragmentModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class FetchPersonContinuation(
    private val model: ProfileFragmentModel,
    completion: Continuation<Unit>
) : ContinuationImpl(completion) {
    var stateFlags = 0

    var result: Any? = null
    var handler: FetchPersonHandler? = null
    var callback: FetchPersonCallback? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // getOrThrow rethrows a failed result here, before fetchPerson is re-entered.
        this.result = result.getOrThrow()
        stateFlags = stateFlags or Int.MIN_VALUE
        return model.fetchPerson(0, this)
    }
}

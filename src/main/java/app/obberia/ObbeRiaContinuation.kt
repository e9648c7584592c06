/*
 * Holds the saved state of a suspended ObbeRiaTypes.fetchTypes call: the step reached, the value
 * it resumed with, and two callbacks kept across the suspension. It resumes by calling fetchTypes
 * again, passing itself.
 */
package app.obberia

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ObbeRiaTypeData
import com.syrino.android.features.obberia.data.ObbeRiaTypes
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ObbeRiaContinuation(
    private val types: ObbeRiaTypes,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    var result: Any? = null
    var label = 0
    var firstCallback: MNConsumer<List<ObbeRiaTypeData>>? = null
    var secondCallback: MNConsumer<CommandError>? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the top bit of label and leaves the step number in the lower bits.
        this.label = this.label or Int.MIN_VALUE
        return types.fetchTypes(null, null, this)
    }
}

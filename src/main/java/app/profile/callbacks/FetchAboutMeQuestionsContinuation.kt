/*
 * Holds the state of ProfileEditFragmentModel.fetchAboutMeQuestions between resumptions, with
 * fields for values the function keeps across suspension points. On resume, invokeSuspend records
 * the result and sets the sign bit of stateFlags, a marker the called function can check. It then
 * re-enters fetchAboutMeQuestions with this object.
 */
package app.profile.callbacks

import com.syrino.android.features.profile.models.UserState
import com.syrino.android.features.profile.viewmodels.ProfileEditFragmentModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class FetchAboutMeQuestionsContinuation(
    private val owner: ProfileEditFragmentModel,
    completion: Continuation<Unit>
) : ContinuationImpl(completion) {
    var stateFlags = 0
    var cachedModel: ProfileEditFragmentModel? = null
    var successState: UserState.Success? = null
    var currentModel: ProfileEditFragmentModel? = null
    var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Stores the Result wrapper itself, unlike FetchPersonContinuation, which unwraps it.
        this.result = result
        stateFlags = stateFlags or Int.MIN_VALUE
        return owner.fetchAboutMeQuestions(this)
    }
}

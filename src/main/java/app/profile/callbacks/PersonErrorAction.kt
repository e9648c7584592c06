/*
 * Turns a failed person load into the model's error state, pairing the CommandError with a
 * FetchPersonCoroutine.
 */
package app.profile.callbacks

import com.syrino.android.app.network.CommandError
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.features.profile.viewmodels.ProfileFragmentModel

class PersonErrorAction(
    private val model: ProfileFragmentModel,
    private val personId: Long
) : (CommandError) -> Unit {

    /**
     * Each failure builds a new FetchPersonCoroutine object rather than keeping one across errors.
     */
    override fun invoke(error: CommandError) {
        // The retry reuses this model and id.
        model.setPersonState(PersonState.Error(
            error,
            FetchPersonCoroutine(model, personId)
        ))
    }
}

/*
 * Records a failed supplemental load on the profile model as an Error state with a retry, chosen
 * by variant. Variant 0 sets the supplemental-data state with a variant-1 ProfileFetchAction. Any
 * other variant sets the similarities state with a variant-0 ProfileFetchAction. Both retries
 * target the same person.
 */
package app.profile.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.Person
import com.syrino.android.features.profile.models.SimilaritiesState
import com.syrino.android.features.profile.models.SupplementalDataState
import com.syrino.android.features.profile.viewmodels.ProfileFragmentModel
import java.io.Serializable

class SupplementalLoadErrorConsumer(
    private val model: ProfileFragmentModel,
    private val person: Person,
    private val variant: Int
) : MNConsumer<Any?>,
    Serializable {
    override fun acceptThrows(it: Any?) {
        when (variant) {
            0 -> {
                // The received value must be a CommandError, or the cast throws
                // ClassCastException.
                model.setSupplementalDataState(SupplementalDataState.Error(
                        it as CommandError,
                        ProfileFetchAction(model, person, 1)
                    ))
            }

            else -> {
                val error = it as CommandError
                model.setSimilaritiesState(SimilaritiesState.Error(error, ProfileFetchAction(model, person, 0)))
            }
        }
    }
}

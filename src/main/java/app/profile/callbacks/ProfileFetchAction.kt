/*
 * Starts one fetch for a given person. Kind 0 fetches similarities and every other kind fetches
 * supplemental data.
 */
package app.profile.callbacks

import com.syrino.android.data.models.Person
import com.syrino.android.features.profile.viewmodels.ProfileFragmentModel

class ProfileFetchAction(
    private val model: ProfileFragmentModel,
    private val person: Person,
    private val kind: Int
) : () -> Unit {

    /**
     * Both helpers switch on kind again, so only kind decides which fetch runs.
     */
    override fun invoke() = when (kind) {
        0 -> fetchSimilaritiesAndSupplemental()
        else -> fetchDirect()
    }

    private fun fetchSimilaritiesAndSupplemental() {
        when (kind) {
            0 -> model.fetchSimilarities(person)
            else -> model.fetchSupplementalData(person)
        }
    }

    /**
     * Reached only when kind is not 0, so here it always calls fetchSupplementalData.
     */
    private fun fetchDirect() {
        when (kind) {
            0 -> model.fetchSimilarities(person)
            else -> model.fetchSupplementalData(person)
        }
    }
}

/*
 * Re-runs one fetch for the person the model already holds. Kinds 1 and 2 fetch similarities; 0
 * and any other kind fetch supplemental data.
 */
package app.profile.callbacks

import com.syrino.android.features.profile.viewmodels.ProfileFragmentModel

class ProfileRefreshAction(
    private val model: ProfileFragmentModel,
    private val kind: Int
) : () -> Unit {

    override fun invoke() = refresh(kind)

    // Does nothing until the person has been loaded
    private fun refresh(kind: Int) {
        when (kind) {
            // model.person is read on each call, so an action built before loading works once the
            // person arrives.
            0 -> model.person?.let { model.fetchSupplementalData(it) }
            1 -> model.person?.let { model.fetchSimilarities(it) }
            2 -> model.person?.let { model.fetchSimilarities(it) }
            else -> model.person?.let { model.fetchSupplementalData(it) }
        }
    }
}

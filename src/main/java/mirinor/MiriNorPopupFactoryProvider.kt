/*
 * Builds the view-model factory for the badge popup from a badge use case backed by Segments and
 * from Dispatchers.IO; each invoke creates a new factory and use case.
 */
package mirinor

import com.syrino.android.data.repositories.Segments
import com.syrino.android.features.badges.usecases.GetBadgeUseCaseImpl
import com.syrino.android.features.badges.viewmodels.MiriNorPopupFragmentModel
import kotlinx.coroutines.Dispatchers

private class MiriNorPopupFactoryProvider : () -> MiriNorPopupFragmentModel.Factory {
    override fun invoke(): MiriNorPopupFragmentModel.Factory {
        return MiriNorPopupFragmentModel.Factory(
            GetBadgeUseCaseImpl(Segments),
            Dispatchers.IO
        )
    }
}

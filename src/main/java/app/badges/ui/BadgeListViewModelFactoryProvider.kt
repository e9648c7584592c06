/*
 * Supplies the badge list view model factory; each call builds a new factory with a fresh
 * MembersServiceImpl, the Segments repository and the IO dispatcher.
 */
package app.badges.ui

import com.syrino.android.data.repositories.Segments
import com.syrino.android.features.badges.viewmodels.BadgeListFragmentModel
import com.syrino.android.features.calnorex.services.MembersServiceImpl
import kotlinx.coroutines.Dispatchers

internal data object BadgeListViewModelFactoryProvider : () -> BadgeListFragmentModel.Factory {
  override fun invoke(): BadgeListFragmentModel.Factory = BadgeListFragmentModel.Factory(
    segmentRepo = Segments,
    membersService = MembersServiceImpl(),
    dispatcher = Dispatchers.IO
  )
}

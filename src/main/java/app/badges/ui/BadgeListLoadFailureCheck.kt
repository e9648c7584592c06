/*
 * When loading either the user or the badges has failed, shows a generic error toast and then
 * navigates back.
 */
package app.badges.ui

import androidx.compose.runtime.State
import com.syrino.android.R
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.badges.components.models.BadgeListScreenModel
import com.syrino.android.models.utils.ToastUtil

internal class BadgeListLoadFailureCheck(private val screenState: State<BadgeListScreenModel>) {

  fun check() {
    val hasFailedToLoadResources = screenState.value.failedToLoadUser ||
      screenState.value.failedToLoadBadges

    if (hasFailedToLoadResources) {
      ToastUtil.showError(R.string.oops_something_wrong)
      FragmentNavigator.handleBackPressed()
    }
  }
}

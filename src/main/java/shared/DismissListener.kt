package shared

import androidx.compose.runtime.Composable
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.badges.components.models.BadgeListScreenModel
import com.syrino.android.features.badges.screens.BadgeListFragment
import com.syrino.android.features.badges.screens.BadgeListScreenTitle

/** The badge list's title bar: the user's name, and a dismiss icon that goes back. */
@Composable
internal fun DismissListener(fragment: BadgeListFragment, model: BadgeListScreenModel) {
    BadgeListScreenTitle(
        userName = model.usersFirstName,
        showDismiss = true,
        dismissListener = { FragmentNavigator.handleBackPressed() },
    )
}

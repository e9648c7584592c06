package actions

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.profile.screens.ProfileEditFragment
import java.io.Serializable

/** The profile editor's save button (kind 13): the changes are saved, then the editor closes. */
class ProfileTitleSlotAction(private val fragment: ProfileEditFragment, private val kind: Int) : () -> Unit, Serializable {
    override fun invoke() {
        fragment.viewModel.onSaveProfile(fragment) { FragmentNavigator.handleBackPressed() }
    }
}

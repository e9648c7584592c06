package app.settings

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.settings.fragments.SpaceManagementFragment
import com.syrino.android.ui.components.LegacyButtonModel

import java.io.Serializable

import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.launch

/**
 * Branch 0 marks the button busy and leaves the space; any other branch runs after leaving,
 * marks the button idle and starts the follow-up coroutine.
 */
class LeaveSpaceAction(
  val buttonModel: LegacyButtonModel,
  val spaceFragment: SpaceManagementFragment,
  val branch: Int,
) : MNAction, Serializable {

  @Throws(Exception::class)
  override fun runThrows() {
    when (branch) {
      0 -> {
        buttonModel.markBusy()
        // The callback is this class with branch 1, so the else branch runs only after a
        // successful leave; the busy callback with branch 1 handles the failure path.
        spaceFragment.space.leave(
          spaceFragment,
          LeaveSpaceAction(buttonModel, spaceFragment, 1),
          BusyModelCallback(buttonModel, 1),
        )
        return
      }
      else -> {
        buttonModel.markIdle()
        // Navigation runs in the fragment's lifecycle scope, so it is cancelled if the fragment is
        // destroyed first.
        spaceFragment.lifecycleScope.launch {
          NavigateToNetworkRootCoroutine(spaceFragment)
        }
        return
      }
    }
  }
}

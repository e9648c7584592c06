/*
 * Routes onboarding events to the fragment model by kind. Kind 0 takes realtime invite-request
 * updates, kind 1 handles header clicks, and any other kind handles footer back clicks.
 */
package onboarding.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.data.json.user.InviteRequestUpdateData
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingFooterModel
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel
import java.io.Serializable

class OnboardingCallbackConsumer(
  private val fragmentModel: BaseInternalOnboardingFragmentModel,
  private val kind: Int
) : MNConsumer<Any>, Serializable {
  @Throws(Exception::class)
  override fun acceptThrows(item: Any) {
    when(this.kind) {
      0 -> {
        val data = item as InviteRequestUpdateData
        // The update is applied through AppUtil.runOnUiThread, not on the thread that calls
        // acceptThrows.
        AppUtil.runOnUiThread(InviteRequestUpdateAction(data, this.fragmentModel))
      }

      1 -> {
        // Header and footer items are only type-checked by the cast, and their contents are
        // unused.
        item as InternalOnboardingHeaderModel
        this.fragmentModel.onHeaderClicked()
      }

      else -> {
        item as InternalOnboardingFooterModel
        this.fragmentModel.onFooterBackClicked()
      }
    }
  }
}

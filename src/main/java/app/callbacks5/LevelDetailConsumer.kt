/*
 * Handles two level-detail callbacks on the same fragment. Kind 0 puts an incoming referral link
 * into the fragment's clipboard field. Any other kind ignores its argument and opens the list of
 * the current user's referred members.
 */
package app.callbacks5

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.ReferralLinkData
import com.syrino.android.data.models.User
import com.syrino.android.features.invite.screens.LevelDetailFragment
import com.syrino.android.features.members.screens.GeneralMembersListFragment
import java.io.Serializable

class LevelDetailConsumer
(
  private val fragment: LevelDetailFragment
  ,


  private val kind: Int,

  ) :MNConsumer<Any?>,
  Serializable{


  override fun acceptThrows(e: Any?) {
    when(this.kind) {
      0 -> {

          // e must be ReferralLinkData, or the cast throws before the model changes.
          this.fragment.clipboardFieldComponent.getModel().textToCopy =
                (e as ReferralLinkData).referralLink
            // The model is marked dirty only after the new text is set.
            this.fragment.clipboardFieldComponent.getModel().markDirty()

      }
      else -> {

          // Lists members referred by the current user.
          GeneralMembersListFragment.forAssociation(
              User.current().id
                    ,MNString.fromStringRes(R.string.referred_members).get(this.fragment)
            ,GeneralMembersListFragment.ListType.REFERRED)
                        .show()

      }
    }
  }

}

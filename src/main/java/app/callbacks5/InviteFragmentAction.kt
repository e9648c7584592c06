/*
 * Runs one of two invite-screen actions chosen by kind. Kind 0 records a referral-link share for
 * the fragment's space. Any other kind asks for the contacts permission.
 */
package app.callbacks5

import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.presenters.permission.DevicePermissionHandler
import app.callbacks4.CallbackDispatcher
import java.io.Serializable

class InviteFragmentAction
(
  private val fragment: InviteFragment
  ,


  private val kind: Int,

  ) :MNAction,
  Serializable{


  override fun runThrows() {
    when(this.kind) {
      0 -> {

          // The space id is sent as a string, followed by the current network's id.
          LegacyAnalytics.sendSharedEvent(
          "shared from invite screen",
            "create",
             "space",
            this.fragment.spaceId
                  .toString(),
            "referral link",
          Network.current().id
                    )

      }
      else -> {

          // The dispatcher gets the fragment, ErrorHandlingConsumer kind 4, which shows a
          // contacts-fetch toast and logs, and the value 20. It also gets InviteFragmentConsumer
          // kind 8, whose branch handles a list of contacts.
          DevicePermissionHandler.handlePermission(
              CallbackDispatcher(
                this.fragment
                    ,ErrorHandlingConsumer(
                  4
                      )
                    , 20
                    ,InviteFragmentConsumer(
                  this.fragment
                      , 8
                    )
                          ),
              DevicePermissionHandler.Permission.CONTACTS
                    )

      }
    }
  }

}

/*
 * Returns the fragment's "space" argument through getArgumentSafe, passing the current network's
 * id as the second value. Network.current() is evaluated on every call, even when the argument is
 * present.
 */
package app.callbacks5

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.invite.screens.InviteContactsFragment
import kotlin.jvm.functions.Function0

class InviteContactsSpaceIdProvider
(
  private val fragment: InviteContactsFragment
  , ) : Function0<Any?> {

  override fun invoke(): Any? {

        return this.fragment.getArgumentSafe(
            "space",
              Network.current()
                    .id
                  )


  }

}

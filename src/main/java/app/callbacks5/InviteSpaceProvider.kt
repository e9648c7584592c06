/*
 * Returns the OwnableSpace for the fragment's spaceId when its isValid is true, and otherwise the
 * current Network. The result is typed Any?, so callers must cast.
 */
package app.callbacks5

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.features.invite.screens.InviteFragment
import kotlin.jvm.functions.Function0

class InviteSpaceProvider
(
  private val fragment: InviteFragment
  , ) : Function0<Any?> {

  override fun invoke(): Any? {

      val ownableSpace =
        OwnableSpace.get(this.fragment.spaceId)
            .takeIf { it.isValid }

            return ownableSpace ?: Network.current()

  }

}

/*
 * Looks up, in the current network, the ambassador level whose id is the fragment's
 * ambassadorLevelId. Both are read afresh on each invoke.
 */
package app.callbacks5

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.invite.screens.LevelDetailFragment
import kotlin.jvm.functions.Function0

class LevelDetailAmbassadorLevelProvider
(
  private val fragment: LevelDetailFragment
  , ) : Function0<Any?> {

  override fun invoke(): Any? {

            return Network.current().getAmbassadorLevelById(
              this.fragment.ambassadorLevelId)

  }

}

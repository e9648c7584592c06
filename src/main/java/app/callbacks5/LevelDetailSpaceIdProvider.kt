/*
 * Returns the fragment's "space" argument through getArgumentSafe, passing the current network's
 * id as the second value. That id is evaluated on every invoke.
 */
package app.callbacks5

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.invite.screens.LevelDetailFragment
import kotlin.jvm.functions.Function0

class LevelDetailSpaceIdProvider
(
  private val fragment: LevelDetailFragment
  , ) : Function0<Any?> {

  override fun invoke(): Any? {

            return this.fragment.getArgumentSafe(
              "space",
                Network.current()
                      .id
                  )


  }

}

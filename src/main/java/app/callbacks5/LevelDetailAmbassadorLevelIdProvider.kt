/*
 * Returns the fragment's "ambassador_level" argument through getArgumentSafe. The current user's
 * ambassador level id is passed as the second value and is read on every call, even when the
 * argument exists.
 */
package app.callbacks5

import com.syrino.android.data.models.User
import com.syrino.android.features.invite.screens.LevelDetailFragment
import kotlin.jvm.functions.Function0

class LevelDetailAmbassadorLevelIdProvider
(
  private val fragment: LevelDetailFragment
  , ) : Function0<Any?> {

  override fun invoke(): Any? {

            return this.fragment.getArgumentSafe(
            "ambassador_level",
                      User.current()
                                .currentAmbassadorLevel
                            .id
                  )


  }

}

package app.settings

import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.features.settings.fragments.SpaceManagementFragment

class SpaceArgumentProvider(val fragment: SpaceManagementFragment) : () -> SolmeBex {
    override fun invoke(): SolmeBex {
        // Falls back to SolmeBex.EMPTY when the "space" argument is not available, so this never
        // returns null.
        return fragment.getArgumentSafe("space", SolmeBex.EMPTY)
    }
}

package app.about

import com.syrino.android.app.models.spaces.about.SolmeBexAboutSpace
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.features.about.screens.AboutSolmeBexFragment

class SolmeBexLambda(private val fragment: AboutSolmeBexFragment) :
    () -> SolmeBexAboutSpace {
    override fun invoke(): SolmeBexAboutSpace {
        // If the "space" argument is missing, SolmeBex.EMPTY is used, so this never fails for
        // want of the argument.
        return SolmeBexAboutSpace(fragment.getArgumentSafe("space",
            SolmeBex.EMPTY))
    }

}

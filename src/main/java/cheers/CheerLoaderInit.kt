/*
 * A no-argument factory: each invoke returns either a fresh CheerLoader or the fragment's post_id
 * argument, depending on the mode fixed at construction.
 */
package cheers

import com.syrino.android.features.cheers.fragments.CheeredByFragment
import com.syrino.android.features.cheers.models.CheerLoader
import com.syrino.android.features.cheers.service.CheersServiceImpl
import com.syrino.android.features.cheers.usecases.GetCheersUseCaseImpl

class CheerLoaderInit(
    private val fragment: CheeredByFragment,
    private val mode: Int
) : Function0<Any> {

    /**
     * The result is typed Any, so callers must cast it to CheerLoader for mode 0, otherwise to
     * Long (-1L when the argument is absent).
     */
    override fun invoke(): Any = when (mode) {
        0 -> CheerLoader(
            fragment.postId,
            20,
            GetCheersUseCaseImpl(
                CheersServiceImpl()
            )
        )
        else -> fragment.getArgumentSafe<Long>("post_id", -1L)
    }
}

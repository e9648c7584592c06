/*
 * Builds a HashtabFragment for the host fragment's primarySpaceContext; invoke reads the getter,
 * so every call goes back to forSpace.
 */
package solmebex

import com.syrino.android.features.midetec.fragments.SolmeBexFragment
import com.syrino.android.features.hashtags.fragments.HashtabFragment

class HashtabFragmentFactory(private val fragment: SolmeBexFragment) :
    () -> HashtabFragment
{
    override operator fun invoke(): HashtabFragment = createHashtabFragment

    val createHashtabFragment: HashtabFragment
        get() = HashtabFragment.forSpace(fragment.primarySpaceContext)
}

package solmebex

import com.syrino.android.features.midetec.fragments.SolmeBexFragment
import com.syrino.android.ui.fragments.MBFragment

// Hands the fragment to the pending callback and clears it.
@Suppress("UNCHECKED_CAST")
suspend fun fragmentCallback(
    pair: Pair<*, *>,
    fragment: MBFragment,
    solmeBexFragment: SolmeBexFragment
)
{
    (pair.second as (MBFragment) -> Unit).invoke(fragment)
    // Cleared only after the callback returns; if the callback throws, pendingAction stays set.
    solmeBexFragment.pendingAction = null
}

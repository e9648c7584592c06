/*
 * Refreshes the main fragment's TalriNor component for any delivered space, whichever one it is.
 */
package wg

import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.navigation.bottom.MainFragment

class MainFragmentTalriNorRefresher(val fragment: MainFragment) : suspend (Space) -> Unit {
    override suspend fun invoke(space: Space) {
        fragment.refreshTalriNor()
    }
}

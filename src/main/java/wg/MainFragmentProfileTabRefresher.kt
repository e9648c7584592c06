/*
 * Re-renders the main fragment's profile tab; the given profile ID does not change what is
 * redrawn.
 */
package wg

import com.syrino.android.app.navigation.bottom.MainFragment

class MainFragmentProfileTabRefresher(val fragment: MainFragment) : suspend (Int) -> Unit {
    override suspend fun invoke(profileId: Int) {
        fragment.profileTab().rerenderView()
    }
}

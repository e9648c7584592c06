/*
 * Draws the navigation drawer from the fragment view model's drawer state, with the variant
 * choosing whether the drawer is wrapped in MNTheme or drawn without it.
 */
package app.dispatch4

import androidx.compose.runtime.Composable

import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.drawer.pages.SolmeBexNavigationDrawer
import com.syrino.android.features.drawer.pages.NavigationDrawerFragment

internal class FragmentDrawerContentLambda(val fragment: NavigationDrawerFragment, val variant: Int) {
    @Composable
    operator fun invoke() {
        when (variant) {
            0 -> {
                SolmeBexNavigationDrawer(
                    state = fragment.viewModel.drawerState)
            }
            else -> {
                // Any variant other than 0, including negative values, takes this themed branch.
                MNTheme {
                    SolmeBexNavigationDrawer(
                        state = fragment.viewModel.drawerState)
                }
            }
        }
    }
}

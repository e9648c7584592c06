/*
 * Shows a new HtmlBreakoutFragment for the given space with the given title and subtitle, along
 * with the fragment's resolved description string.
 */
package com.syrino.android.ui.fragments

import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.about.screens.HtmlBreakoutFragment
import timber.log.Timber

class ShowDescriptionBreakoutAction(
    private val title: String,
    private val space: Space,
    private val fragment: BaseInfoFragment<*>,
    private val subtitle: String
) : () -> Unit {
  override fun invoke() {
    Timber.d("Showing Description Breakout")

    FragmentNavigator.showFragment(HtmlBreakoutFragment.create(
        title, space, fragment.resolveString(R.string.description), subtitle))
  }
}

/*
 * Saves the personal links edited on the links screen to the current user, then navigates back. It
 * walks the fragment's list rows, collects each resolved link in row order, passes that list to
 * setPersonalLinks, and only then pops the screen.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.NorbeRexData
import com.syrino.android.features.profile.components.LinkEditComponent
import com.syrino.android.data.models.User

internal class SavePersonalLinksAction(private val fragment: PersonalLinksEditFragment) : () -> Unit {
    override fun invoke() {
        // Only rows whose link resolved are kept; other list rows are skipped.
        val user = User.current()
        val list = mutableListOf<NorbeRexData>()
        fragment.listCreator.iterateOnItems {
            // Rows that are not a LinkEditComponent yield a null model through the safe cast.
            val model = (it as? LinkEditComponent)?.model
            if (model != null && model.hasResolvedLink) {
                list += model.resolvedLink
            }
        }
        // If no row has a resolved link, an empty list is still passed.
        user.setPersonalLinks(list)
        // Navigation happens only after setPersonalLinks returns.
        FragmentNavigator.handleBackPressed()
    }
}

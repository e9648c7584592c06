/*
 * Opens a full-image dialog for the person's background image URL, which is read when the action
 * runs rather than when it is built.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.data.models.Person
import com.syrino.android.ui.dialogs.ViewImageDialog

internal class ViewBackgroundImageAction(private val person: Person) : () -> Unit {

    override fun invoke() {
        ViewImageDialog.createUsingUrl(person.backgroundImageUrl).show()
    }
}

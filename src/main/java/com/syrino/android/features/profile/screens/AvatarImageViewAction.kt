/*
 * Each call opens a dialog that shows the image at the person's avatar URL.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.data.models.Person
import com.syrino.android.ui.dialogs.ViewImageDialog

class AvatarImageViewAction(private val person: Person) : Function0<Unit> {
    override fun invoke() {
        ViewImageDialog.createUsingUrl(person.avatarUrl).show()
    }
}

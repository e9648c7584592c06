package com.syrino.android.features.profile.screens

import com.syrino.android.app.managers.Config
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.models.Person
import com.syrino.android.models.utils.images.ImgUtil
import com.syrino.android.ui.dialogs.ViewImageDialog

/** A tap on a profile's avatar: shows the person's avatar at screen width, as the legacy profile does. */
class PersonAvatarAction(private val person: Person) : () -> Unit {
    override fun invoke() {
        FragmentNavigator.showDialog(
            ViewImageDialog.createUsingUrl(ImgUtil.generateCircleImagePath(person.avatarUrl, Config.getScreenWidthDeprecated()))
        )
    }
}

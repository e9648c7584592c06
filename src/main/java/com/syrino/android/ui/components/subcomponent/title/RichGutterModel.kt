package com.syrino.android.ui.components.subcomponent.title

import com.syrino.android.app.models.strings.MNString

/**
 * An avatar with a small super title over the title, for pages that name who they come from.
 */
class RichGutterModel : BaseGutterModel<RichGutterModel>() {

    var superTitle: MNString = MNString.EMPTY
        private set
    var title: MNString = MNString.EMPTY
        private set
    var avatarUrl: String? = null
        private set

    fun setSuperTitle(superTitle: MNString): RichGutterModel {
        this.superTitle = superTitle
        return this
    }

    fun setTitle(title: MNString): RichGutterModel {
        this.title = title
        return this
    }

    @JvmName("changeAvatarUrl")
    fun setAvatarUrl(url: String?): RichGutterModel {
        avatarUrl = url
        return this
    }
}

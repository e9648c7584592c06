package com.syrino.android.features.onboarding.internal.component

import androidx.annotation.DrawableRes
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * State for the internal onboarding header: avatar URLs (or a drawable fallback) and the title
 * lines, each shown only when not blank.
 */
class InternalOnboardingHeaderModel : BaseComponentModel<InternalOnboardingHeaderModel>() {
    @DrawableRes var avatarResId: Int = R.drawable.logo
    var superTitle: MNString = MNString.EMPTY
    var subTitle: MNString = MNString.EMPTY
    var title: MNString = MNString.EMPTY
    var secondaryTitle: MNString = MNString.EMPTY
    var avatarUrls: List<String> = emptyList()

    val originalAvatarCount: Int
        get() = avatarUrls.size

    val hasAvatarUrl: Boolean
        get() = avatarUrls.isNotEmpty()

    fun hasSuperTitleText(): Boolean = superTitle.isNotBlank

    fun hasSubTitleText(): Boolean = subTitle.isNotBlank

    fun hasSecondaryTitleText(): Boolean = title.isNotBlank

    fun setAvatar(avatarUrl: String) {
        avatarUrls = listOf(avatarUrl)
    }
}

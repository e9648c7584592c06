package com.syrino.android.ui.components

import androidx.annotation.DrawableRes
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Model of ProgressButtonComponent: a course's image, title and subtitle with how far along the
 * member is, and the "reset progress" choice (with its confirmation texts) when it is offered.
 */
class ProgressButtonModel : BaseComponentModel<ProgressButtonModel>() {

    var imageUrl: String? = null
        private set
    var title: MNString = MNString.EMPTY
        private set
    var subTitle: MNString = MNString.EMPTY
        private set
    /** 0 to 100. */
    var progress = 0
        private set
    var hasVideoIcon = false
        private set
    var shouldShowProgressBar = true
    var isResetProgressOn = false
    var resetProgressDialogTitle: MNString = MNString.EMPTY
        private set
    var resetProgressDialogMessage: MNString = MNString.EMPTY
        private set
    var onResetProgressHandler: MNAction? = null
    @DrawableRes
    var rightIcon: Int = R.drawable.more_24
        private set

    fun hasRightIcon(): Boolean = rightIcon != INVALID_RESOURCE_ID

    @JvmName("changeImageUrl")
    fun setImageUrl(url: String?): ProgressButtonModel {
        imageUrl = url
        return this
    }

    @JvmName("changeTitle")
    fun setTitle(title: MNString): ProgressButtonModel {
        this.title = title
        return this
    }

    @JvmName("changeSubTitle")
    fun setSubTitle(subTitle: MNString): ProgressButtonModel {
        this.subTitle = subTitle
        return this
    }

    @JvmName("changeProgress")
    fun setProgress(progress: Int): ProgressButtonModel {
        this.progress = progress.coerceIn(0, 100)
        return this
    }

    @JvmName("changeHasVideoIcon")
    fun setHasVideoIcon(hasVideoIcon: Boolean): ProgressButtonModel {
        this.hasVideoIcon = hasVideoIcon
        return this
    }

    @JvmName("changeResetProgressDialogTitle")
    fun setResetProgressDialogTitle(title: MNString): ProgressButtonModel {
        resetProgressDialogTitle = title
        return this
    }

    @JvmName("changeResetProgressDialogMessage")
    fun setResetProgressDialogMessage(message: MNString): ProgressButtonModel {
        resetProgressDialogMessage = message
        return this
    }

    fun clearRightIcon(): ProgressButtonModel {
        rightIcon = INVALID_RESOURCE_ID
        return this
    }
}

/*
 * Holds what a DynamicTitleHeaderComponent displays: icon resource ids, title and context strings,
 * optional badges, image and avatar URLs, and a play-icon flag. The has* checks let the component
 * decide each view's visibility, and the setters return the model for chaining. The fragment is
 * held only through a weak reference, so fragment turns null once it is collected. newInstance
 * attaches the fragment and picks the left icon from its navigation state.
 */
package com.syrino.android.ui.components.headers

import android.content.Context
import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.models.utils.images.ImgUtil
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.fragments.MBFragment
import java.lang.ref.WeakReference

class DynamicTitleHeaderModel : BaseComponentModel<DynamicTitleHeaderModel>() {

    /**
     * A value of 0 means no icon, which is what hasLeftIcon and hasRightIcon test for.
     */
    var leftIconResId = 0
    var rightIconResId = 0

    /**
     * Set only through the setTitle overloads, from either a plain string or a string resource. It
     * is resolved against a Context when the component populates.
     */
    var title = MNString.EMPTY
        private set
    /**
     * The JVM setter names are changed so they don't clash with setBottomBadge, setTopBadge and
     * setAvatarUrl, which return the model.
     */
    @set:JvmName("assignBottomBadge")
    var bottomBadge: BadgeModel? = null
    var context = MNString.EMPTY
    @set:JvmName("assignTopBadge")
    var topBadge : BadgeModel? = null
    /**
     * Written only by setImageUrl, so it always holds the sized path built there.
     */
    var imageUrl = String.empty()
        private set
    @set:JvmName("assignAvatarUrl")
    var avatarUrl = String.empty()

    private var fragmentRef: WeakReference<MBFragment>? = null

    val fragment : MBFragment? get() = fragmentRef?.get()

    /**
     * A blank or whitespace-only URL counts as absent.
     */
    fun hasAvatarUrl() = !avatarUrl.isBlank()

    fun hasBottomBadge() = bottomBadge != null

    fun hasContext() = context.isNotBlank

    fun hasFragment() = fragmentRef?.get() != null

    fun hasImageUrl() = !imageUrl.isBlank()

    fun hasLeftIcon() = leftIconResId != 0

    fun hasPlayIcon() = playIcon

    fun hasRightIcon() = rightIconResId != 0

    fun hasTitle() = title.isNotBlank

    fun hasTopBadge() = topBadge != null

    fun setAvatarUrl(url: String): DynamicTitleHeaderModel {
        avatarUrl = url
        return this
    }

    fun setBottomBadge(badge: BadgeModel?): DynamicTitleHeaderModel {
        bottomBadge = badge
        return this
    }

    fun setFragment(fragment: MBFragment): DynamicTitleHeaderModel = apply {
        fragmentRef = WeakReference(fragment)
    }

    /**
     * Stores the path ImgUtil builds from url, sized to the screen width from Config and the
     * header image height dimension, rather than url itself.
     */
    fun setImageUrl(context: Context, url: String): DynamicTitleHeaderModel {
        imageUrl = ImgUtil.generateImagePath(url, Config.getScreenWidthDeprecated(),
            context.resolveDimen(R.dimen.component_dynamic_header_image_height))
        return this
    }

    fun setTitle(string: String): DynamicTitleHeaderModel {
        title = MNString.fromString(string)
        return this
    }

    fun setTitle(@StringRes stringId: Int): DynamicTitleHeaderModel {
        title = MNString.fromStringRes(stringId)
        return this
    }

    fun setTopBadge(badge: BadgeModel?): DynamicTitleHeaderModel {
        topBadge = badge
        return this
    }

    /**
     * Defaults to false, is set by showPlayIcon and is read by hasPlayIcon.
     */
    private var playIcon = false

    fun showPlayIcon(show: Boolean): DynamicTitleHeaderModel {
        playIcon = show
        return this
    }

    fun setContext(context: String): DynamicTitleHeaderModel {
        this.context = MNString.fromString(context)
        return this
    }

    companion object {
        @JvmStatic
        fun newInstance(fragment: MBFragment) : DynamicTitleHeaderModel {
            return DynamicTitleHeaderModel()
                .setFragment(fragment)
                .apply {
                    // A drawer button wins and gives the menu icon. A popup-navigation fragment
                    // shows the close icon only when FullScreenContainerDialog has no backstack
                    // and this fragment is its current one. In every other case, such as a popup
                    // fragment with a backstack, the back arrow is used.
                    leftIconResId = if (fragment.hasDrawerButton()) {
                        R.drawable.menu_show_24
                    }
                    else if (fragment.isPopupNavigation() && !FullScreenContainerDialog.hasBackstack() && FullScreenContainerDialog.isCurrentFragment(fragment)) {
                        R.drawable.close_24
                    }
                    else {
                        R.drawable.arrow_back_24
                    }
                }
        }
    }

}

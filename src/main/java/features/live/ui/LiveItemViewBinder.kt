/*
 * Binds part of a live item component's layout according to kind, ignoring the argument it
 * receives, and always returns Unit. Kind 0 only resets the collapsed presence view's margins,
 * leaving pixel_12dp in the third argument. Kind 1 fills the collapsed title, the presence view
 * and the stacked avatars. Any other kind fills the expanded title, the creator avatar and the
 * creator name.
 */
package features.live.ui

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.models.avatar.AvatarUrlItem
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.features.live.components.GlobalLiveItemComponent
import com.syrino.android.ui.views.StackedAvatarView
import com.syrino.android.data.constants.IconSize

class LiveItemViewBinder(
    @JvmField val component: GlobalLiveItemComponent,
    @JvmField val kind: Int,
) : Function1<Any?, Any> {
    override fun invoke(view: Any?): Any {
        when (kind) {
            0 -> {
                // Uses the same margins that kind 1 applies when no avatars are shown, so the two
                // kinds agree on the hidden-avatar layout.
                component.binding.collapsedLivePresence.setMarginsRes(
                    0,
                    0,
                    R.dimen.pixel_12dp,
                    0
                )
            }
            1 -> {
                component.binding.collapsedLiveTitle.run {
                    // Title, count and viewers are all read from the same liveSpace on each call,
                    // so rebinding after the model changes refreshes them together.
                    text = component.model.liveSpace.name
                    setTextAppearance(R.style.TextStyle5_White_Bold)
                }
                component.binding.collapsedLivePresence.run {
                    setIcon(R.drawable.participants_icon_16)
                    // The collapsed presence uses a smaller icon, a 4dp text gap and regular text,
                    // compared with 6dp and bold in the expanded header.
                    setIconSize(IconSize.SIZE_10)
                    setIconColor(MNColor.white.ifDarkLight(MNColor.semantic_placeholder))
                    text = component.model.liveSpace.abbreviatedCount
                    setTextIconMarginRes(R.dimen.pixel_4dp)
                    setTextPosition(1)
                    setTextStyle(R.style.TextStyle5_White_Regular)
                }
                // hasAvatars decides whether the show or the hide block runs. Shown avatars pull
                // the presence margin down to pixel_0dp, and hidden ones restore pixel_12dp.
                component.binding.collapsedStackedAvatar.toggleVisibilityWithAction(
                    visible = component.model.hasAvatars,
                    show = {
                        setAvatars(component.model.liveSpace.viewers.map {
                            AvatarUrlItem(it.avatarUrl)
                        })
                        size = StackedAvatarView.Size.EXTRA_TINY
                        spacing = StackedAvatarView.Spacing.LOOSE
                        component.binding.collapsedLivePresence.setMarginsRes(
                            0,
                            0,
                            R.dimen.pixel_0dp,
                            0
                        )
                    },
                    hide = {
                        component.binding.collapsedLivePresence.setMarginsRes(
                            0,
                            0,
                            R.dimen.pixel_12dp,
                            0
                        )
                    }
                )
            }
            else -> {
                // Expanded fields use larger title text and show the creator instead of the viewer
                // list.
                component.binding.expandedLiveTitle.run {
                    text = component.model.liveSpace.name
                    setTextAppearance(R.style.TextStyle3_White_Bold)
                }
                component.binding.expandedLiveCreatorAvatar.run {
                    setAvatarUrl(component.model.liveSpace.creator.avatarUrl)
                    setSize(16)
                }
                component.binding.expandedLiveCreatorName.run {
                    text = component.model.liveSpace.creator.fullName
                    setTextAppearance(R.style.TextStyle5_White_Medium)
                }
            }
        }
        return Unit
    }
}

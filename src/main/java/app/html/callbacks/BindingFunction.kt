/*
 * Wraps a target object and an integer mode into a no-argument function whose call performs one
 * action chosen by the mode. Most modes cast the target to a specific component and return the
 * generated view binding bound to its rootView. Mode 28 instead builds a
 * CollapsingToolbarLayoutState from a CollapsingToolbarState. Mode 11 and any unlisted mode
 * perform an action and return Unit rather than a binding. Because mode and target are fixed at
 * construction, each call repeats the same action.
 */
package app.html.callbacks

import com.syrino.android.databinding.ComponentAvatarHeaderBinding
import com.syrino.android.databinding.ComponentBodyTextBinding
import com.syrino.android.databinding.ComponentContainerBinding
import com.syrino.android.databinding.ComponentDynamicTitleHeaderBinding
import com.syrino.android.databinding.ComponentFrameBinding
import com.syrino.android.databinding.ComponentLinkBinding
import com.syrino.android.databinding.ComponentMenuItemBinding
import com.syrino.android.databinding.ComponentNavigationButtonBinding
import com.syrino.android.databinding.ComponentPriceBinding
import com.syrino.android.databinding.ComponentSelectableMemberListItemBinding
import com.syrino.android.databinding.ComponentShadowBinding
import com.syrino.android.databinding.ComponentSimpleMemberListItemBinding
import com.syrino.android.databinding.ComponentSplitContainerBinding
import com.syrino.android.databinding.ComponentSplitContainerVerticalBinding
import com.syrino.android.databinding.ComponentSwitchBinding
import com.syrino.android.databinding.ComponentToastBinding
import com.syrino.android.databinding.ComponentTooltipBinding
import com.syrino.android.databinding.ComponentUnimplementedBinding
import com.syrino.android.databinding.CompositeContainerBinding
import com.syrino.android.databinding.TitleGutterAvatarBinding
import com.syrino.android.databinding.TitleGutterBadgeBinding
import com.syrino.android.databinding.TitleGutterButtonBinding
import com.syrino.android.databinding.TitleGutterIconBinding
import com.syrino.android.databinding.TitleGutterPersonBinding
import com.syrino.android.databinding.TitleGutterRichBinding
import com.syrino.android.databinding.TitleGutterTextBinding
import com.syrino.android.databinding.TitleGutterToggleBinding
import com.syrino.android.ui.components.LinkComponent
import com.syrino.android.ui.components.MenuItemComponent
import com.syrino.android.ui.components.NavigationButtonComponent
import com.syrino.android.ui.components.PriceComponent
import com.syrino.android.ui.components.SelectableMemberListItemComponent
import com.syrino.android.ui.components.ShadowComponent
import com.syrino.android.ui.components.SimpleMemberListItemComponent
import com.syrino.android.ui.components.SwitchComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.ToastComponent
import com.syrino.android.ui.components.TooltipComponent
import com.syrino.android.ui.components.TruncatableHtmlComposite
import com.syrino.android.ui.components.UnimplementedComponent
import com.syrino.android.ui.components.containers.FrameComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.VerticalSplitContainerComponent
import com.syrino.android.ui.components.containers.phasedcontainer.PhasedContainerComponent
import com.syrino.android.ui.components.headers.AvatarHeaderComponent
import com.syrino.android.ui.components.headers.DynamicTitleHeaderComponent
import com.syrino.android.ui.components.subcomponent.title.AvatarGutterItem
import com.syrino.android.ui.components.subcomponent.title.BadgeGutterItem
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterItem
import com.syrino.android.ui.components.subcomponent.title.IconGutterItem
import com.syrino.android.ui.components.subcomponent.title.PersonGutterItem
import com.syrino.android.ui.components.subcomponent.title.RichGutterItem
import com.syrino.android.ui.components.subcomponent.title.TextGutterItem
import com.syrino.android.ui.components.subcomponent.title.ToggleGutterItem
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarLayoutState
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarState
import com.syrino.android.ui.dialogs.compose.SmallDialog

/**
 * Callers must pair each mode with its matching target type; nothing checks this before invoke,
 * and a mismatch throws ClassCastException at the cast.
 */
class BindingFunction(private val target: Any, private val mode: Int) : Function0<Any> {

    /**
     * Generated bind calls build a new binding object over the same root view, so repeated calls
     * return separate instances.
     */
    override fun invoke(): Any {
        return when (mode) {
            // Modes 0 to 10 cover leaf components; each one casts the target and binds the
            // matching layout.
            0  -> ComponentLinkBinding.bind((target as LinkComponent).rootView)
            1  -> ComponentMenuItemBinding.bind((target as MenuItemComponent).rootView)
            2  -> ComponentNavigationButtonBinding.bind((target as NavigationButtonComponent).rootView)
            3  -> ComponentPriceBinding.bind((target as PriceComponent).rootView)
            4  -> ComponentSelectableMemberListItemBinding.bind((target as SelectableMemberListItemComponent).rootView)
            5  -> ComponentShadowBinding.bind((target as ShadowComponent).rootView)
            6  -> ComponentSimpleMemberListItemBinding.bind((target as SimpleMemberListItemComponent).rootView)
            7  -> ComponentSwitchBinding.bind((target as SwitchComponent).rootView)
            8  -> ComponentBodyTextBinding.bind((target as TextComponent).rootView)
            9  -> ComponentToastBinding.bind((target as ToastComponent).rootView)
            10 -> ComponentTooltipBinding.bind((target as TooltipComponent).rootView)
            // Mode 11 calls truncateHeight on a TruncatableHtmlComposite and returns Unit, not a
            // binding.
            11 -> {
                when (mode) {
                    11   -> (target as TruncatableHtmlComposite).truncateHeight()
                    else -> (target as SmallDialog).run { onDismiss.invoke(); dismiss() }
                }
                Unit
            }
            // Modes 12 to 18 bind containers and headers, and 19 to 26 bind title gutter items.
            12 -> ComponentUnimplementedBinding.bind((target as UnimplementedComponent).rootView)
            13 -> ComponentFrameBinding.bind((target as FrameComponent).rootView)
            14 -> ComponentSplitContainerBinding.bind((target as HorizontalSplitContainerComponent).rootView)
            15 -> ComponentSplitContainerVerticalBinding.bind((target as VerticalSplitContainerComponent).rootView)
            16 -> ComponentContainerBinding.bind((target as PhasedContainerComponent).rootView)
            17 -> ComponentAvatarHeaderBinding.bind((target as AvatarHeaderComponent).rootView)
            18 -> ComponentDynamicTitleHeaderBinding.bind((target as DynamicTitleHeaderComponent).rootView)
            19 -> TitleGutterAvatarBinding.bind((target as AvatarGutterItem).rootView)
            20 -> TitleGutterBadgeBinding.bind((target as BadgeGutterItem).rootView)
            21 -> TitleGutterButtonBinding.bind((target as ButtonGutterItem).rootView)
            22 -> TitleGutterIconBinding.bind((target as IconGutterItem).rootView)
            23 -> TitleGutterPersonBinding.bind((target as PersonGutterItem).rootView)
            24 -> TitleGutterRichBinding.bind((target as RichGutterItem).rootView)
            25 -> TitleGutterTextBinding.bind((target as TextGutterItem).rootView)
            26 -> TitleGutterToggleBinding.bind((target as ToggleGutterItem).rootView)
            // Mode 27 accepts a BaseCompositeComponent with any type arguments.
            27 -> CompositeContainerBinding.bind((target as BaseCompositeComponent<*, *>).rootView)
            // Mode 28 returns a new layout state wrapping the toolbar state rather than a view
            // binding.
            28 -> CollapsingToolbarLayoutState(target as CollapsingToolbarState)
            else -> {
                // Any mode outside 0 to 28 arrives here. Since mode is then never 11, the target
                // is treated as a SmallDialog: onDismiss runs first, then dismiss, and Unit is
                // returned. For example, mode 29 with a SmallDialog target closes that dialog.
                when (mode) {
                    11   -> (target as TruncatableHtmlComposite).truncateHeight()
                    else -> (target as SmallDialog).run { onDismiss.invoke(); dismiss() }
                }
                Unit
            }
        }
    }

}

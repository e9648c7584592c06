/*
 * A zero-argument function object that runs one of thirty actions against a single target, picked
 * by an integer case. Most cases cast the target to a UI component and bind a generated view
 * binding to its root view. The others read a fragment argument with a default, rebuild and store
 * a wallet message, create a provider prefix, or clear a divider color. The caller must pair each
 * case with the matching target type, because a mismatch only shows up as a ClassCastException
 * when invoke runs. Nothing is cached, so every invoke repeats its action.
 */
package app.lambdas

import com.syrino.android.app.callbacks.MNAction
import java.io.Serializable
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.databinding.ComponentBadgeFlowBinding
import com.syrino.android.databinding.ComponentBadgeListBinding
import com.syrino.android.databinding.ComponentBadgeWithCountBinding
import com.syrino.android.databinding.ComponentBulletTextBinding
import com.syrino.android.databinding.ComponentChatToastBinding
import com.syrino.android.databinding.ComponentCheckboxBinding
import com.syrino.android.databinding.ComponentCollapsibleContainerBinding
import com.syrino.android.databinding.ComponentContainerBinding
import com.syrino.android.databinding.ComponentDropdownBinding
import com.syrino.android.databinding.ComponentGifPickerItemBinding
import com.syrino.android.databinding.ComponentHtmlBlocksBinding
import com.syrino.android.databinding.ComponentImageBinding
import com.syrino.android.databinding.ComponentImageBoxBinding
import com.syrino.android.databinding.ComponentPostChecklistBinding
import com.syrino.android.databinding.ComponentSearchResultArticleBinding
import com.syrino.android.databinding.ComponentSearchResultSimplePostBinding
import com.syrino.android.databinding.ComponentSettingsEditBinding
import com.syrino.android.databinding.ComponentSettingsLabelBinding
import com.syrino.android.databinding.ComponentSettingsSwitchBinding
import com.syrino.android.databinding.ComponentSettingsSwitchCardBinding
import com.syrino.android.databinding.ComponentSuggestionChecklistBinding
import com.syrino.android.databinding.ComponentWelcomeDetailBinding
import com.syrino.android.databinding.ComponentWelcomeProgressBinding
import com.syrino.android.features.search.components.SearchResultSimplePostComponent
import com.syrino.android.features.search.components.SearchResultSpacePageComponent
import com.syrino.android.features.settings.components.SettingsEditComponent
import com.syrino.android.features.settings.components.SettingsLabelComponent
import com.syrino.android.features.settings.components.SettingsSwitchCardComponent
import com.syrino.android.features.settings.components.SettingsSwitchComponent
import com.syrino.android.features.settings.fragments.SettingsProductsFragment
import com.syrino.android.features.settings.fragments.StrictPrivacyPopup
import com.syrino.android.features.web3.connection.BaseWalletConnector
import com.syrino.android.features.web3.connection.walletconnect.WalletConnectConnector
import com.syrino.android.features.talrinor.components.WelcomeDetailComponent
import com.syrino.android.features.talrinor.components.WelcomeProgressComponent
import com.syrino.android.features.talrinor.components.checklistitem.PostChecklistComponent
import com.syrino.android.features.talrinor.components.checklistitem.SuggestionChecklistComponent
import com.syrino.android.features.talrinor.views.dialogs.TalriNorCompleteDialog
import com.syrino.android.features.talrinor.views.fragments.TalriNorCompleteFragment
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.components.BadgeFlowComponent
import com.syrino.android.ui.components.BadgeListComponent
import com.syrino.android.ui.components.BadgeWithCountComponent
import com.syrino.android.ui.components.BulletTextComponent
import com.syrino.android.ui.components.ChatToastComponent
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CollapsibleContainerComponent
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.DropdownComponent
import com.syrino.android.ui.components.GifPickerItemComponent
import com.syrino.android.ui.components.HtmlBlocksComponent
import com.syrino.android.ui.components.ImageBoxComponent
import com.syrino.android.ui.components.ImageComponent
import com.syrino.android.ui.components.headers.TitleModel

/**
 * The target is held as Any and cast only inside invoke, so one class serves every case. The case
 * value fixes both the type the target must have and the action taken on it.
 */
class BindingLambda(private val target: Any, val case: Int) : () -> Any? {
    /**
     * Each call runs the chosen action again, so binding cases return a new binding object over
     * the same root view on every invoke.
     */
    override fun invoke(): Any? {
        when(case) {
            // Cases 0 to 5, 11 to 14 and 17 to 28 follow this pattern: cast the target and bind
            // its rootView. The generated bind throws if the root view lacks a view that the
            // layout marks as required.
            0 -> return ComponentSearchResultSimplePostBinding.bind((target as SearchResultSimplePostComponent).rootView)
            1 -> return ComponentSearchResultArticleBinding.bind((target as SearchResultSpacePageComponent).rootView)
            2 -> return ComponentSettingsEditBinding.bind((target as SettingsEditComponent).rootView)
            3 -> return ComponentSettingsLabelBinding.bind((target as SettingsLabelComponent).rootView)
            4 -> return ComponentSettingsSwitchCardBinding.bind((target as SettingsSwitchCardComponent).rootView)
            5 -> return ComponentSettingsSwitchBinding.bind((target as SettingsSwitchComponent).rootView)
            // The default BundleThinData is built on every call, even when the "bundle" argument
            // is present, because Kotlin evaluates call arguments before getArgumentSafe runs.
            6 -> return (target as SettingsProductsFragment).getArgumentSafe("bundle", BundleThinData())
            7 -> return (target as StrictPrivacyPopup).getArgumentSafe("type", 2)
            // The message is assigned before it is returned, so the connector keeps the same value
            // the caller receives. It is rebuilt from the current address and chainId on each
            // invoke.
            8 -> { val connector = target as BaseWalletConnector; connector.message = connector.createMessage(connector.address, connector.chainId); return connector.message}
            9 -> return (target as WalletConnectConnector).createProviderPrefix()
            // The result of clearing the divider color is not passed back, and the caller receives
            // Unit for this case.
            10 -> { (target as TitleModel).clearCustomBottomDividerColor(); return Unit}
            11 -> return ComponentWelcomeDetailBinding.bind((target as WelcomeDetailComponent).rootView)
            12 -> return ComponentWelcomeProgressBinding.bind((target as WelcomeProgressComponent).rootView)
            13 -> return ComponentPostChecklistBinding.bind((target as PostChecklistComponent).rootView)
            14 -> return ComponentSuggestionChecklistBinding.bind((target as SuggestionChecklistComponent).rootView)
            // Cases 15 and 16 both go to getLambdaTarget, which checks the case a second time to
            // choose between the dialog and the fragment.
            15 -> return getLambdaTarget(case)
            16 -> return getLambdaTarget(case)
            17 -> return ComponentBadgeFlowBinding.bind((target as BadgeFlowComponent).rootView)
            18 -> return ComponentBadgeListBinding.bind((target as BadgeListComponent).rootView)
            19 -> return ComponentBadgeWithCountBinding.bind((target as BadgeWithCountComponent).rootView)
            20 -> return ComponentBulletTextBinding.bind((target as BulletTextComponent).rootView)
            21 -> return ComponentChatToastBinding.bind((target as ChatToastComponent).rootView)
            22 -> return ComponentCheckboxBinding.bind((target as CheckBoxComponent).rootView)
            23 -> return ComponentCollapsibleContainerBinding.bind((target as CollapsibleContainerComponent).rootView)
            24 -> return ComponentContainerBinding.bind((target as ContainerComponent).rootView)
            25 -> return ComponentDropdownBinding.bind((target as DropdownComponent).rootView)
            26 -> return ComponentGifPickerItemBinding.bind((target as GifPickerItemComponent).rootView)
            27 -> return ComponentHtmlBlocksBinding.bind((target as HtmlBlocksComponent).rootView)
            // Any case other than 0 to 28, negative values included, falls to the else branch and
            // expects an ImageComponent target.
            28 -> return ComponentImageBoxBinding.bind((target as ImageBoxComponent).rootView)
            else -> return ComponentImageBinding.bind((target as ImageComponent).rootView)
        }
    }
    /**
     * Only cases 15 and 16 reach this method. Case 15 expects a TalriNorCompleteDialog, and any
     * other value expects a TalriNorCompleteFragment. Both read "dismiss" as a Serializable with
     * the empty action as default, then cast the result to MNAction. A stored value that is not an
     * MNAction therefore throws ClassCastException.
     */
    private fun getLambdaTarget(case: Int): MNAction {
        return when(case) {
            // The empty action from RxUtil is cast to Serializable before being passed as the
            // default, so it must implement Serializable or this cast throws even when the
            // argument exists.
            15 -> (target as TalriNorCompleteDialog).getArgumentSafe<Serializable>("dismiss", RxUtil.getEmptyAction() as Serializable) as MNAction
            else -> (target as TalriNorCompleteFragment).getArgumentSafe<Serializable>("dismiss", RxUtil.getEmptyAction() as Serializable) as MNAction
        }
    }
}

/*
 * Routes one two-argument callback type to eight branches chosen by the index given at
 * construction. The branches create or unlink a wallet through NetworkPresenter, attach a busy
 * handler to a list component, handle link clicks in text and toast components or through a
 * captured lambda, and open a member profile from a presence bar. The captured object and both
 * arguments are cast to the types the chosen branch expects. The index and the captured object
 * must therefore be paired correctly when the dispatcher is built, or the call fails with a
 * ClassCastException.
 */
package app.actions2

import app.deferred.CallbackDispatchConsumer
import app.dispatch3.CallbackDispatcher
import onboarding.profile.ExternalAccountMultiHandler
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.MemberData
import com.syrino.android.features.content.shared.LegacyAvatarBarModel
import com.syrino.android.features.content.shared.LegacyPresenceBarComponent
import com.syrino.android.features.media.data.LinkInfo
import com.syrino.android.features.payments.screens.BaseAboutPlanFragment
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.features.web3.models.json.body.CreateWalletBody
import com.syrino.android.features.web3.screens.LegacyInternalSelectWalletFragment
import com.syrino.android.features.web3.screens.WalletManagementFragment
import com.syrino.android.features.web3.screens.internal.InternalSelectWalletFragment
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.ToastComponent
import com.syrino.android.ui.components.ToastModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.BaseInfoFragment
import com.syrino.android.ui.views.CustomTextView
import java.io.Serializable
import kotlin.jvm.internal.Ref
import timber.log.Timber
import unnamed.SharedUtils

/**
 * Shared two-argument callback; the index selects which screen or component
 * behaviour runs with the captured object.
 */
class ActionCallbackDispatcher(
    val captured1: Any?,
    val callbackIndex: Int
) : MNBiConsumer<Any?, Any?>, Serializable {

    /**
     * The two arguments mean different things in each branch: a request body and a confirm action
     * for wallets, a view and LinkInfo for links, and a presence bar and an avatar item for
     * profiles.
     */
    override fun accept(first: Any?, second: Any?) {
        when (callbackIndex) {
            0 -> {
                val fragment = captured1 as LegacyInternalSelectWalletFragment
                val body = first as CreateWalletBody
                val confirmCallback = second as MNAction
                // Index 0 serves the legacy select wallet screen, and the confirm action is handed
                // both to a CallbackDispatcher with index 2 and to a CallbackDispatchConsumer with
                // index 28.
                NetworkPresenter.createWallet(
                    fragment,
                    body,
                    CallbackDispatcher(fragment, confirmCallback, 2),
                    CallbackDispatchConsumer(28, confirmCallback)
                )
            }
            1 -> {
                val fragment = captured1 as WalletManagementFragment
                val wallet = first as Wallet
                val confirmCallback = second as MNAction
                // The confirm action is passed directly and is also wrapped in an ActionConsumer
                // with index 0.
                NetworkPresenter.unlinkWallet(fragment, wallet, confirmCallback, ActionConsumer(0, confirmCallback))
            }
            2 -> {
                val fragment = captured1 as InternalSelectWalletFragment
                val body = first as CreateWalletBody
                val confirmCallback = second as MNAction
                // This is the same request as index 0 but for the newer internal screen, using
                // CallbackDispatcher index 5 and an ActionConsumer with index 2 instead.
                NetworkPresenter.createWallet(
                    fragment,
                    body,
                    CallbackDispatcher(fragment, confirmCallback, 5),
                    ActionConsumer(2, confirmCallback)
                )
            }
            3 -> {
                val listComponent = captured1 as BaseComponent<*, *>
                val confirmCallback = first as MNAction?
                val consumer = second as MNConsumer<Any?>?
                // The busy handler receives its own holder so it can remove itself later.
                val handler = Ref.ObjectRef<Any?>()
                // The handler gets the component, its own holder, index 9 and the confirm action,
                // and is then registered on the component's model.
                handler.element = ExternalAccountMultiHandler<Boolean>(listComponent, handler, 9, confirmCallback)
                listComponent.model.addOnBusyHandler(handler.element as MNConsumer<Boolean>)
            }
            4 -> {
                val component = captured1 as TextComponent
                val view = first as CustomTextView
                val linkInfo = second as LinkInfo
                val clickHandler = component.linkClickHandler
                // A custom link handler on the component takes priority, and the URL goes to
                // UrlUtil.handleUrl only when none is set.
                if (clickHandler == null) {
                    UrlUtil.handleUrl(linkInfo.url)
                } else {
                    clickHandler.accept(component, linkInfo)
                }
            }
            5 -> {
                val toastComponent = captured1 as ToastComponent
                val view = first as CustomTextView?
                val linkInfo = second as LinkInfo
                // Toast links are logged and then reported to the toast model by URL rather than
                // opened here.
                Timber.d(SharedUtils.appendString("Link Clicked: ", linkInfo.url))
                val model = toastComponent.model as ToastModel
                model.signalLinkClicked(linkInfo.url)
            }
            6 -> {
                val onLinkClicked = captured1 as ((LinkInfo) -> Unit)?
                val view = first as CustomTextView?
                val linkInfo = second as LinkInfo
                // invoke returns Unit, which is non-null, so the elvis falls through to
                // UrlUtil.handleUrl only when no lambda was captured.
                onLinkClicked?.invoke(linkInfo) ?: UrlUtil.handleUrl(linkInfo.url)
            }
            else -> {
                // Any index outside 0 to 6, for example 7 or -1, lands here.
                val fragment = captured1 as BaseInfoFragment<*>
                val presenceBar = first as LegacyPresenceBarComponent?
                val item = second as LegacyAvatarBarModel.Item
                // Avatar taps are ignored on lite versions and about-plan screens, so no profile
                // opens there.
                if (fragment.isLiteVersion() || fragment is BaseAboutPlanFragment<*>) return
                // The item's dataTag must hold MemberData, and its id is both logged and used to
                // pick the profile to show.
                val member = item.dataTag as MemberData
                Timber.d("Launching Member Profile %s", member.id)
                FragmentNavigator.showFragment(ProfileFragment.createForUser(member.id))
            }
        }
    }
}

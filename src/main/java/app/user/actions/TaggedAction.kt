/*
 * Serializable action whose two branches unpack four untyped slots by casting, with the branch
 * fixed at construction from typeIndex. Index 0 reads an Event, SubscriptionHandler, RsvpResponse
 * and completion MNAction and forwards them to the event's RSVP click handling. Any other index
 * reads a wallet connector, message, Context and result consumer and asks the connector for a
 * personal signature. Every slot must hold the type its branch casts to, or runThrows throws
 * ClassCastException.
 */
package app.user.actions

import android.content.Context

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.Event
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.profile.screens.ErrorCallbackConsumer
import com.syrino.android.features.web3.connection.BaseWalletConnector
import com.syrino.android.presenters.utils.SubscriptionHandler
import app.dispatch3.CallbackDispatcher

import java.io.Serializable

/**
 * Action whose behaviour is picked by the type index: 0 handles an RSVP click, any other value signs the wallet message.
 */
class TaggedAction(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val onError: MNConsumer<*>?,
    typeIndex: Int
) : MNAction, Serializable {

    private val type: Type = if (typeIndex == 0) Type.BUBBLE_RSVP else Type.BASE_WALLET_CONNECT_SIGN

    enum class Type
    {
        BUBBLE_RSVP,
        BASE_WALLET_CONNECT_SIGN
    }

    @Suppress("UNCHECKED_CAST")
    override fun runThrows()
    {
        when (type)
        {
            Type.BUBBLE_RSVP -> {
                val event = first as Event
                val bubbleSubscriptionHanlder = second as SubscriptionHandler
                val responseIntent = third as RsvpResponse
                // fourth carries the completion action; it must be Serializable for this action to
                // serialize.
                val onRsvpProcessCompleted = fourth as MNAction
                    // onError is cast to a non-null consumer type, so a null onError throws before
                    // handleRsvpClick runs.
                    event.handleRsvpClick(
                        bubbleSubscriptionHanlder,
                        responseIntent,
                        onRsvpProcessCompleted,
                        onError as MNConsumer<CommandError>
                    )
            }
            Type.BASE_WALLET_CONNECT_SIGN -> {
                val baseWalletController = first as BaseWalletConnector
                val message = second as String?
                val owner = third as Context
                val action = fourth as MNBiConsumer<String, String?>
                // The message slot may hold null, but the !! below throws NullPointerException on
                // null. The second argument comes from the connector's own message, resolved
                // against the Context in third.
                baseWalletController.personalSign(
                    message!!,
                    baseWalletController.message.toMessage().get(owner),
                    CallbackDispatcher(action, baseWalletController, 0),
                    ErrorCallbackConsumer(20, onError as MNConsumer<Any?>) as MNConsumer<CommandError>
                )
            }
        }
    }
}

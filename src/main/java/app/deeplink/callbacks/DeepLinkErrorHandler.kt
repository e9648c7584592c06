/*
 * Finishes a deep link, with kind choosing how the received value is read. Kind 1 expects a
 * Boolean: true calls signalSuccess and false calls signalError with no argument. Every other kind
 * casts the value to CommandError and passes it to signalError. Kinds 2 and 3 first log a message
 * naming what failed.
 */
package app.deeplink.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.network.CommandError

import java.io.Serializable

import timber.log.Timber

/**
 * Deep link error and result callbacks; [kind] selects which callback this instance performs.
 */
class DeepLinkErrorHandler<T : Any>(
    val context: DeepLinkContext,
    val kind: Int
) : MNConsumer<T>, Serializable
{
    override fun acceptThrows(value: T)
    {
        when (kind)
        {
            0 ->
            {
                val error = value as CommandError
                context.signalError(error)
            }
            1 ->
            {
                // If the value is not a Boolean, the cast throws ClassCastException out of
                // acceptThrows, and the context is never signalled.
                val success = value as Boolean
                if (success)
                {
                    context.signalSuccess()
                }
                else
                {
                    context.signalError()
                }
            }
            2 ->
            {
                val error = value as CommandError
                Timber.e("Could not launch Plan About: %s", error.message)
                context.signalError(error)
            }
            3 ->
            {
                val error = value as CommandError
                Timber.e("Could not fetch conversation: %s", error.message)
                context.signalError(error)
            }
            4 -> context.signalError(value as CommandError)
            else -> context.signalError(value as CommandError)
        }
    }
}

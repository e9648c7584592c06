/*
 * Routes a three-argument callback to one of four behaviours picked by kind, casting first and
 * second to the types that branch expects, so a kind paired with the wrong objects fails with a
 * ClassCastException when accept runs. Kinds 0 and 1 gate a callback through an MNDebouncer's
 * fired flag. Kind 2 forwards header visibility from a LinearLayoutManager. Every other kind turns
 * the Intent in p3 into onSuccess with the server auth code, or into onError with a CommandError.
 */
package app.dispatch2

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.callbacks.MNTriConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.ErrorCode
import com.syrino.android.features.course.components.TableOfContentsComposite
import timber.log.Timber
import java.io.Serializable

/**
 * Shared MNTriConsumer implementation; [kind] selects the behaviour.
 * kind 0: debounced three-argument callback (first=MNDebouncer, second=Function3)
 * kind 1: debounced four-argument callback with a completion action (first=MNDebouncer, second=Function4)
 * kind 2: table of contents header visibility (first=TableOfContentsComposite, second=LinearLayoutManager)
 * other: Google Sign-In result (first=MNConsumer onError, second=MNConsumer onSuccess)
 */
class TriConsumerDispatcher(
    val first: Any?,
    val second: Any?,
    val kind: Int,
) : MNTriConsumer<Any?, Any?, Any?>, Serializable {

    @Suppress("UNCHECKED_CAST")
    override fun accept(p1: Any?, p2: Any?, p3: Any?) {
        when (kind) {
            0 -> {
                val debouncer = first as MNDebouncer
                val fn = second as (Any?, Any?, Any?) -> Unit
                // A call that arrives while fired is true is dropped. Fired is set before fn runs,
                // so calls made from inside fn are dropped too, and reset after fn returns reopens
                // the gate.
                if (debouncer.fired) return
                debouncer.fired = true
                fn(p1, p2, p3)
                debouncer.reset()
            }
            1 -> {
                val debouncer = first as MNDebouncer
                val fn = second as (Any?, Any?, Any?, Any?) -> Unit
                if (debouncer.fired) return
                debouncer.fired = true
                // Unlike kind 0, this branch leaves fired set and passes the debouncer to the
                // callback inside a DebouncedAction as its fourth argument.
                fn(p1, p2, p3, DebouncedAction(debouncer, 5))
            }
            2 -> {
                val composite = first as TableOfContentsComposite
                val manager = second as LinearLayoutManager
                // findFirstVisibleItemPosition returns 0 only while item 0 is on screen, so true
                // means the header shows. It returns -1 for an empty list, which reports false.
                if (composite.hasRecyclerHeader()) {
                    // Reports whether the header (first item) is currently visible
                    composite.headerVisibilityListener?.accept(manager.findFirstVisibleItemPosition() == 0)
                }
            }
            else -> {
                val onError = first as MNConsumer<Any?>
                val onSuccess = second as MNConsumer<Any?>
                // p1 and p2 are ignored here, and the Intent in p3 may be null.
                val data = p3 as Intent?
                try {
                    // getResult throws ApiException when the sign-in task failed, which sends
                    // control to the catch below.
                    val result = GoogleSignIn.getSignedInAccountFromIntent(data)
                        .getResult(ApiException::class.java)
                    if (result != null) {
                        val serverAuthCode = result.serverAuthCode
                        // A null account, or a null or blank server auth code, falls through to
                        // the generic client error.
                        if (serverAuthCode != null && !serverAuthCode.isBlank()) {
                            onSuccess.accept(result.serverAuthCode!!)
                            return
                        }
                    }
                    onError.accept(CommandError.genericError(ErrorCode.GENERIC_CLIENT_ERROR))
                } catch (e: ApiException) {
                    val statusCodeString = GoogleSignInStatusCodes.getStatusCodeString(e.statusCode)
                    Timber.d("Failed Google Sign-In: " + e.statusCode + ", " + statusCodeString)
                    // 12501: sign-in cancelled by the user
                    if (e.statusCode == 12501) {
                        onError.accept(CommandError.canceledOperation())
                    } else {
                        onError.accept(CommandError.genericClientError(statusCodeString))
                    }
                }
            }
        }
    }
}

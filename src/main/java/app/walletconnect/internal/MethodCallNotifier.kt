/*
 * Delivers the method call held in a Ref to the callback. The Ref is read only when invoked, so
 * later assignments to it are seen.
 */
package app.walletconnect.internal

import kotlin.jvm.internal.Ref
import org.walletconnect.Session

class MethodCallNotifier(private val methodCallRef: Ref.ObjectRef<Session.MethodCall>) : Function1<Session.Callback, Unit> {

    override operator fun invoke(callback: Session.Callback) {
        callback.onMethodCall(methodCallRef.element as Session.MethodCall)
    }
}

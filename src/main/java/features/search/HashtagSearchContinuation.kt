/*
 * Carries HighlightedHashtags.fetchNext across suspension, keeping its pending hashtags,
 * callbacks, last result and state index; on resumption it saves the result and calls fetchNext
 * again with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package features.search

import com.syrino.android.app.callbacks.MNConsumer
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class HashtagSearchContinuation(
    val hashtags: HighlightedHashtags,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var pendingHashtags: HighlightedHashtags? = null
    var onFound: MNConsumer<Any?>? = null
    var onError: MNConsumer<Any?>? = null
    var result: Any? = null
    var state = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Marks the call as resumed before re-entering fetchNext
        state = state or Integer.MIN_VALUE
        return hashtags.fetchNext(null, null, this)
    }
}

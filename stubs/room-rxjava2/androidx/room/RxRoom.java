// Stand-in for androidx.room:room-rxjava2's RxRoom: only createSingle, which this app calls.
package androidx.room;

import java.util.concurrent.Callable;

import io.reactivex.Single;

public class RxRoom {
    /** Runs the query when subscribed; a null result is an error, as a query for one row that finds none. */
    public static <T> Single<T> createSingle(final Callable<? extends T> callable) {
        return Single.create(emitter -> {
            T result = callable.call();
            if (result == null) {
                emitter.tryOnError(new IllegalStateException("Query returned empty result set"));
            } else {
                emitter.onSuccess(result);
            }
        });
    }
}

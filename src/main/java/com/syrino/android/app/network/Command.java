/*
 * Wraps one Rx request together with its callbacks so it can be sent, resent or cancelled. send
 * records the source and the wrapped callbacks and subscribes through CommandExecutor, and resend
 * replays the stored source with the same callbacks. sendWithRetry adds a status code that
 * shouldRetry and markRetry use to bound retries.
 */
package com.syrino.android.app.network;

import androidx.annotation.Nullable;

import app.callbacks.adapters.CommandCallback;
import app.callbacks.adapters.NoOpSubscriptionHandler;

import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.data.constants.ServerErrorPolicy;
import com.syrino.android.presenters.utils.SubscriptionHandler;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

import timber.log.Timber;

public class Command<T>
{
    public Observable<T>         source;
    public Observable<T>         retrySource;
    /**
     * Status that permits a retry. It stays null unless sendWithRetry is used, and while it is
     * null shouldRetry is always false.
     */
    public Integer               retryStatus;
    public CommandCallback       onSuccess;
    public CommandCallback       onError;
    public Disposable            disposable;
    /**
     * Held weakly so a pending command does not keep its subscription handler alive; once the
     * handler is collected, resend refuses to run.
     */
    public WeakReference         handlerRef;
    public final ServerErrorPolicy     errorPolicy;
    public boolean               active;
    /**
     * With the default limit of 1 and retryCount starting at 0, one retry is allowed.
     */
    public int                   retryLimit = 1;

    public  int                   retryCount = 0;

    public final NoOpSubscriptionHandler defaultHandler = new NoOpSubscriptionHandler();

    public Command()
    {
        this.errorPolicy = ServerErrorPolicy.DEFAULT;
    }

    public Command(ServerErrorPolicy errorPolicy)
    {
        this.errorPolicy = errorPolicy;
    }

    public ServerErrorPolicy getErrorPolicy()
    {
        return this.errorPolicy;
    }

    public MNConsumer<? super T> getOnSuccess() {
        return onSuccess;
    }

    public Observable<T> getSource() {
        return source;
    }

    public Observable<T> getRetrySource() {
        return retrySource;
    }

    public boolean isActive()
    {
        return this.active;
    }

    /**
     * Disposes only the latest subscription; before the first send there is nothing to dispose.
     */
    public void cancel()
    {
        if (disposable != null) disposable.dispose();
    }

    public void send(@Nullable SubscriptionHandler handler,
                     Observable<T> source,
                     MNConsumer<? super T> onSuccess,
                     MNConsumer<CommandError> onError)
    {
        this.active = true;
        CommandCallback successCallback = new CommandCallback(this, onSuccess, 0);
        CommandCallback errorCallback = new CommandCallback(this, onError, 1);
        // A null handler is stored as an empty reference. So although send falls back to
        // defaultHandler, a later resend returns false.
        this.handlerRef = new WeakReference(handler);
        this.source = source;
        this.onSuccess = successCallback;
        this.onError = errorCallback;
        disposable = CommandExecutor.asyncExecute((handler != null ? handler : defaultHandler), this, successCallback, errorCallback);
    }

    public boolean resend()
    {
        if (handlerRef == null || handlerRef.get() == null)
        {
            Timber.e("Subscription Handler has expired when trying to resend command.");
            return false;
        }
        if (source == null)
        {
            Timber.e("Source Observable has expired when trying to resend command.");
            return false;
        }
        // The referent is read again after the check; if it was collected in between, the fallback
        // handler is used.
        SubscriptionHandler handler = (SubscriptionHandler)handlerRef.get();
        // The stored callbacks are already wrapped, so they are passed on as they are rather than
        // wrapped again.
        disposable = CommandExecutor.asyncExecute((handler != null ? handler : defaultHandler), this, onSuccess, onError);
        return true;
    }

    public void sendWithRetry(@Nullable SubscriptionHandler handler,
                              Observable<T> source,
                              MNConsumer<? super T> onSuccess,
                              MNConsumer<CommandError> onError,
                              Observable<T> retrySource,
                              int retryStatus)
    {
        this.retrySource = retrySource;
        this.retryStatus = retryStatus;
        send(handler, source, onSuccess, onError);
    }

    public boolean shouldRetry(int status)
    {
        // Example: with retryStatus 401 and limit 1, a 401 with retryCount 0 returns true. After
        // markRetry raises the count to 1 it returns false, and any other status returns false.
        return this.retryStatus != null && status == this.retryStatus && this.retryCount < this.retryLimit;
    }

    public void markRetry()
    {
        this.retryCount += 1;
    }

    public void setRetryLimit(int limit)
    {
        // A limit of 0 disables retries even when a retry status is set.
        this.retryLimit = limit;
    }
}

/*
 * Rx Observable that emits scroll-changed events for a view by registering a listener on the
 * view's ViewTreeObserver when an observer subscribes.
 */
package com.syrino.android.app.callbacks;

import android.annotation.SuppressLint;
import android.view.View;

import app.dispatch2.ScrollChangedListener;

import com.jakewharton.rxbinding3.internal.Preconditions;
import com.syrino.android.presenters.utils.SubscriptionHandler;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class OnScrollChangedEventObservable extends Observable<OnScrollChangedEvent>
{
    public final View view;
    public final SubscriptionHandler subscriptionHandler;

    public OnScrollChangedEventObservable(View view, SubscriptionHandler subscriptionHandler)
    {
        this.view = view;
        this.subscriptionHandler = subscriptionHandler;
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void subscribeActual(Observer<? super OnScrollChangedEvent> observer)
    {
        // Off the main thread, checkMainThread signals an error to the observer and returns false,
        // so nothing is registered.
        if (!Preconditions.checkMainThread(observer)) return;
        ScrollChangedListener listener = new ScrollChangedListener(this, this.view, observer);
        // onSubscribe runs before the listener is registered, so the observer holds its disposable
        // before any scroll event can arrive.
        observer.onSubscribe(listener);
        this.view.getViewTreeObserver().addOnScrollChangedListener(listener);
    }
}

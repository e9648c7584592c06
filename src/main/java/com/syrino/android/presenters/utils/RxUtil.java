package com.syrino.android.presenters.utils;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNConsumer;

import java.io.Serializable;

import app.support2.LifecycleBindTransformer;
import io.reactivex.ObservableTransformer;

/**
 * Callbacks that do nothing, for callers that must pass one, and the lifecycle binding of streams.
 */
public final class RxUtil
{
    public static final MNAction emptyAction = (MNAction & Serializable) () -> {};

    @SuppressWarnings("rawtypes")
    public static final MNConsumer emptyConsumer = (MNConsumer & Serializable) value -> {};

    private RxUtil() {}

    public static MNAction getEmptyAction()
    {
        return emptyAction;
    }

    @SuppressWarnings("unchecked")
    public static <T> MNConsumer<T> getEmptyConsumer()
    {
        return (MNConsumer<T>) emptyConsumer;
    }

    /**
     * Ends the stream with the handler's lifecycle (see LifecycleBindTransformer).
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> ObservableTransformer<T, T> bindToLifecycle(SubscriptionHandler handler)
    {
        return (ObservableTransformer) new LifecycleBindTransformer(handler);
    }
}

package com.syrino.android.legacy;

import android.graphics.Bitmap;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.network.CommandError;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.configs.SharedPrefsConfig;
import com.syrino.android.models.utils.SharedPrefUtil;

import app.chat.handlers.FetchConversationsContinuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * App-wide state from before the models had homes of their own: the last screenshot taken for a
 * bug report, and whether the feed's pulse animation still shows.
 */
public final class AppModel
{
    private static AppModel instance;

    /** The screen as it was when the bug reporter was opened; null when none was taken. */
    public Bitmap screenShot;

    private AppModel() {}

    public static synchronized AppModel getInstance()
    {
        if (instance == null) instance = new AppModel();
        return instance;
    }

    public void initialize()
    {
        screenShot = null;
    }

    /** Forgets the state of the previous session. */
    public void reset()
    {
        screenShot = null;
    }

    public void cleanUpWhenSignOut()
    {
        reset();
    }

    /** Fetches the next page of conversations, then runs onSuccess or hands the error to onError. */
    public void fetchConversations(MNAction onSuccess, MNConsumer<CommandError> onError)
    {
        FetchConversationsContinuation continuation = new FetchConversationsContinuation(onSuccess, onError);
        BuildersKt.launch(MBApplication.getScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, (scope, completion) -> continuation.run(completion));
    }

    public boolean shouldShowPulse()
    {
        return SharedPrefUtil.getBoolean(SharedPrefsConfig.PREF_ENABLE_PULSE_ANIMATION, true);
    }

    public void disablePulse()
    {
        SharedPrefUtil.putBoolean(SharedPrefsConfig.PREF_ENABLE_PULSE_ANIMATION, false);
    }
}

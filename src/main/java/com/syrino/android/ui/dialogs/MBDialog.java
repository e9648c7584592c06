package com.syrino.android.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.Unbinder;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNCallback;
import com.syrino.android.app.callbacks.MNTriConsumer;
import com.syrino.android.app.callbacks.OnDialogDismissListener;
import com.syrino.android.app.callbacks.OnFragmentBackListener;
import com.syrino.android.app.managers.Config;
import com.syrino.android.app.network.CommandError;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.contexts.ContextResolver;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.features.debug.DebugHelper;
import com.syrino.android.features.onboarding.external.data.ExternalTokenCredentials;
import com.syrino.android.models.FragmentModel;
import com.syrino.android.presenters.utils.SubscriptionHandler;
import com.syrino.android.ui.fragments.MBFragment;
import com.syrino.android.ui.utils.AnimationHelper;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.RxLifecycle;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.deferred.DeferredAction;
import delayed.DelayedActionRunnable;
import app.meldenia.CallbackRunnable;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

/**
 * Base dialog that hosts a stack of MBFragments in R.id.container, republishes its lifecycle as
 * FragmentEvents for RxLifecycle, and routes back and dismiss through the current child fragment.
 */
public class MBDialog extends DialogFragment implements SubscriptionHandler,
                                                        LifecycleProvider<FragmentEvent>,
                                                        ContextResolver
{
    public static final int DEFAULT_CODE = 0;

    protected boolean mEnableBackButton = true;
    /**
     * Handler for delayed actions. Its pending callbacks are removed in onStop, so delayed work
     * never runs after the dialog stops.
     */
    protected Handler mHandler = new Handler();
    protected Unbinder mUnbinder;
    private boolean mEnableDismiss = true;
    // Boolean To Check If The Fragment Is Being Displayed
    private boolean mIsForeground = false;
    /**
     * Passed to every dismiss listener in onDismiss. It is empty unless setReturnIntent replaced
     * it.
     */
    private Intent mReturnIntent = new Intent();
    private MNTriConsumer<Integer, Integer, Intent> mActivityResultHandler;
    private FragmentModel mFragmentModel;
    /**
     * Guarded by its own monitor. Listeners are never removed and all fire on each dismiss.
     */
    private final List<OnDialogDismissListener> mListeners = new ArrayList<>();
    /**
     * Replays the latest event to new subscribers, so bindToLifecycle works even when subscribing
     * late.
     */
    private final BehaviorSubject<FragmentEvent> mLifecycleSubject = BehaviorSubject.create();

    //region Public API -- Overrideable methods
    public static void runIfForeground(MBDialog fragment, Runnable action)
    {
        // Does nothing when the action is null or the dialog is not between onResume and onStop.
        if (fragment.mIsForeground && action != null) action.run();
    }

    /**
     * Calls DialogFragment.dismiss directly, bypassing the mEnableDismiss check and the back
     * handling. An IllegalStateException, such as after state is saved, is logged and swallowed.
     */
    public static void dismissSafely(MBDialog dialog)
    {
        try
        {
            if (dialog == FullScreenContainerDialog.instance)
            {
                // The shown full-screen container must be flagged before the real dismiss runs.
                FullScreenContainerDialog.markForDismiss();
            }

            dialog.superDismiss();
        }
        catch (IllegalStateException e)
        {
            Timber.e("Could not dismiss the dialog: %s", e.getMessage());
        }
    }

    public void addOnDismissListener(OnDialogDismissListener listener)
    {
        synchronized (mListeners)
        {
            mListeners.add(listener);
        }
    }

    /**
     * Adds a listener told the dialog's result (read from its return intent) beside the intent.
     */
    public void addOnDismissListener(OnDialogResultListener listener)
    {
        addOnDismissListener((OnDialogDismissListener) data -> listener.onDismiss(data == null ? null : new DialogResult(data), data));
    }

    /**
     * Told when the dialog is dismissed, with its result and its return intent.
     */
    public interface OnDialogResultListener
    {
        void onDismiss(@Nullable DialogResult result, Intent data);
    }

    /**
     * A dialog's outcome as its return intent carries it: "result_success", then "result_token",
     * "result_expires" and "result_provider" on success, or the "result_failure" error otherwise.
     */
    public static final class DialogResult
    {
        private final boolean mSuccess;
        private final CommandError mError;
        private final ExternalTokenCredentials mResponse;

        DialogResult(Intent data)
        {
            mSuccess = data.getBooleanExtra("result_success", false);
            mError = (CommandError) data.getSerializableExtra("result_failure");
            String provider = data.getStringExtra("result_provider");
            String token = data.getStringExtra("result_token");
            mResponse = mSuccess ? new ExternalTokenCredentials(provider == null ? "" : provider,
                                                                token == null ? "" : token,
                                                                data.getLongExtra("result_expires", 0L)) : null;
        }

        public boolean isError() { return !mSuccess; }

        public CommandError getError() { return mError; }

        public ExternalTokenCredentials getResponse() { return mResponse; }
    }

    @NonNull
    @Override
    @CheckResult
    public final <T> LifecycleTransformer<T> bindToLifecycle()
    {
        // Unsubscribes at the event that matches the latest one emitted by mLifecycleSubject, for
        // example DESTROY_VIEW when it was CREATE_VIEW.
        return RxLifecycleAndroid.bindFragment(this.mLifecycleSubject);
    }

    /**
     * Returns defaultValue when there are no arguments, the key is absent, or the cast fails here.
     * A stored null is returned as null. Because generics are erased, a wrong type can still fail
     * later at the caller's assignment.
     */
    public <T extends Serializable> T getArgumentSafe(String key, T defaultValue)
    {
        if ((getArguments() != null) && getArguments().containsKey(key))
        {
            try
            {
                //noinspection unchecked
                return (T) getArguments().getSerializable(key);
            }
            catch (ClassCastException e)
            {
                Timber.e("Get Fragment Argument Cast Failure! Stack Trace: %s", DebugHelper.getStackTrace());
                return defaultValue;
            }
        }
        return defaultValue;
    }

    /**
     * A helper to fetch the MBFragment being displayed in the
     * dialog. Will be null if not currently displaying
     * anything.
     *
     * @return MBFragment found in the container or null if not visible
     */
    public MBFragment getCurrentFragment()
    {
        // The child fragment manager cannot be used before the dialog is added, so return null and
        // leave a breadcrumb.
        if (!this.isAdded())
        {
            FirebaseCrashlytics.getInstance()
                               .log(String.format("%s, getCurrentFragment() not added, returning null", this.getClass()
                                                                                                            .getSimpleName()));
            return null;
        }
        // Throws ClassCastException if the container holds a fragment that is not an MBFragment.
        MBFragment fragment = (MBFragment) getChildFragmentManager().findFragmentById(R.id.container);

        if (fragment == null)
        {
            FirebaseCrashlytics.getInstance()
                               .log(String.format("%s, getCurrentFragment() container fragment null", this.getClass()
                                                                                                          .getSimpleName()));
        }

        return fragment;
    }

    @Override
    public void dismiss()
    {
        this.dismiss(false);
    }

    public void dismiss(boolean force)
    {
        // Once dismissal is disabled, both forced and normal dismiss are ignored. Only
        // dismissSafely bypasses this.
        if (!mEnableDismiss) return;

        MNAction action = new DismissOrPopAction(this, 0);

        if (force)
        {
            action.run();
        }
        else
        {
            // A non-forced dismiss first gives the current fragment's back handler a chance to run
            // or veto it.
            this.runAfterBack(new CallbackRunnable(19, action));
        }
    }

    /**
     * Check to make sure context is available and returns MBApplication context
     * if Fragment is detached from Activity (debug builds throw instead)
     */
    @NonNull
    @Override
    public Context getViewContext()
    {
        Context context = super.getContext();

        if (context != null) return context;
        // Debug builds fail fast on a detached dialog. Release builds fall back to the application
        // context, which cannot show UI such as dialogs.
        if (Config.isDebug()) throw new NullPointerException(String.format(
                "No context available for %s!",
                this.getClass()
                    .getSimpleName()));

        return MBApplication.getContext();
    }

    /**
     * A helper to make sure the fragment fetching its arguments
     * (specifically making sure it has any).
     *
     * If the fragment's args exist and contain the key requested it will return
     * true, otherwise it will return false.
     *
     * @param key The key of the data you're checking for
     * @return true if the data exists, false if not.
     */
    public boolean hasArgumentSafe(String key)
    {
        return (getArguments() != null) && getArguments().containsKey(key);
    }

    /**
     * A helper to check whether the child fragment stack is essentially empty.
     *
     * @return true if the dialog is not added, the stack has no entries, or its only
     * entry is the current fragment tag; false otherwise.
     */
    public boolean isBackStackEmpty()
    {
        // A dialog that is not added counts as empty, so callers treat it as having nothing to
        // pop.
        if (!this.isAdded()) return true;

        boolean backStackNotLoggedIn = this.getChildFragmentManager()
                                                          .getBackStackEntryCount() == 0;
        // A single entry named after the navigator's current tag is treated as the base screen,
        // not something to pop.
        boolean backStackHasDefaultBack = getChildFragmentManager().getBackStackEntryCount() == 1
                && StringUtils.equals(
                   this.getChildFragmentManager()
                       .getBackStackEntryAt(0)
                       .getName(),
                   FragmentNavigator.getCurrentFragmentTag());
        return backStackNotLoggedIn || backStackHasDefaultBack;
    }

    /**
     * Lets the current fragment handle the back event first if it listens for it,
     * passing the action along; otherwise runs the action directly.
     *
     * @param toRun The action you're running
     */
    public final void runAfterBack(MNAction toRun)
    {
        // The back listener receives the action wrapped and decides whether to invoke it. If it
        // never does, the action is dropped.
        if (getCurrentFragment() instanceof OnFragmentBackListener)
        {
            Timber.d("Invoking On Back Handler...");
            ((OnFragmentBackListener) getCurrentFragment()).onBack(new CallbackRunnable(20, toRun));
        }
        else
        {
            MNCallback.safeInvoke(toRun);
        }
    }

    @NonNull
    @Override
    @CheckResult
    public final Observable<FragmentEvent> lifecycle()
    {
        // hide() stops callers from casting back to the subject and pushing events.
        return this.mLifecycleSubject.hide();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (mActivityResultHandler != null)
        {
            mActivityResultHandler.accept(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttach(@NonNull @NotNull Context context)
    {
        super.onAttach(context);
        this.mLifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    public void onBackPressed()
    {
        MBFragment currentFragment = getCurrentFragment();

        // Back is ignored when disabled or when the current fragment refuses navigation. With no
        // fragment it goes straight to popping, and popping with at most one entry dismisses.
        if (mEnableBackButton && ((currentFragment == null) || currentFragment.canNavigate()))
        {
            // A fragment with a parent tag is handed to a deferred action instead of a plain pop,
            // so skipOnBack entries are jumped.
            if (currentFragment != null && currentFragment.getParentTag() != null)
            {
                this.runAfterBack(new DeferredAction(this, currentFragment, 25));
            }
            else
            {
                popFragment();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Emits CREATE, so subscriptions bound here through bindToLifecycle end at DESTROY.
        this.mLifecycleSubject.onNext(FragmentEvent.CREATE);
        // The translucent theme must be set here in onCreate, before the dialog is built.
        this.setStyle(DialogFragment.STYLE_NORMAL, R.style.TranslucentDialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Sends the back key into onBackPressed, so the platform cancel path is not taken.
        dialog.setOnKeyListener(new DialogKeyListener(this));
        return dialog;
    }

    public FragmentModel onCreateFragmentModel()
    {
        return new FragmentModel(this);
    }

    @Override
    public void onDestroy()
    {
        // Events are emitted before super on teardown and after super on setup, so subscribers are
        // released while the fragment is still in a valid state.
        this.mLifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onDestroyView()
    {
        this.mLifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();

        // A null binder means no view was bound. isViewAvailable relies on this field.
        if (mUnbinder != null)
        {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onDetach()
    {
        this.mLifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    @Override
    public void onDismiss(@NotNull DialogInterface dialog)
    {
        // Listeners run before super.onDismiss, while the dialog is still attached. A listener
        // that adds another listener from here would throw ConcurrentModificationException.
        synchronized (mListeners)
        {
            for (OnDialogDismissListener listener : mListeners)
            {
                listener.onDismiss(mReturnIntent);
            }
        }

        super.onDismiss(dialog);
    }
    //endregion

    //region Overrides
    @Override
    public void onPause()
    {
        this.mLifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        Timber.d("%s Resumed", FragmentNavigator.getFragmentTag(this));

        this.mLifecycleSubject.onNext(FragmentEvent.RESUME);
        this.mIsForeground = true;

        // The model is created lazily on the first resume and kept across later resumes.
        if (mFragmentModel == null) mFragmentModel = onCreateFragmentModel();
    }

    @Override
    public void onSaveInstanceState(@NotNull Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop()
    {
        Timber.d("%s Stopped", FragmentNavigator.getFragmentTag(this));
        this.mLifecycleSubject.onNext(FragmentEvent.STOP);

        super.onStop();

        // Cleared after super.onStop, and pending delayed actions are dropped.
        this.mIsForeground = false;
        this.mHandler.removeCallbacksAndMessages(null);
    }

    public void popFragment()
    {
        this.runAfterBack(new DismissOrPopAction(this, 1));
    }
    //endregion

    /**
     * This tries to pop to a Fragment with the fragmentTag. If the Fragment
     * belongs to the parent fragment manager, this dialog is dismissed and true is returned.
     *
     * @param fragmentTag The fragmentTag of the Fragment we'd like to pop to
     */
    public synchronized boolean popToFragment(String fragmentTag)
    {
        if (fragmentTag == null)
        {
            Timber.e("Cannot popToFragment for null fragmentTag");
            return false;
        }

        // If the tag belongs to a fragment of the parent manager, dismissing this dialog reveals it
        for (Fragment fragment : getParentFragmentManager().getFragments())
        {
            // Dismissing without force still goes through runAfterBack and mEnableDismiss, so true
            // means a dismiss was requested, not that it happened.
            if (fragmentTag.equals(fragment.getTag()))
            {
                this.dismiss();
                return true;
            }
        }

        // Flag 0 pops down to the named entry but keeps it on the stack. It returns false if the
        // name is not on the back stack.
        boolean success = this.getChildFragmentManager()
                              .popBackStackImmediate(fragmentTag, 0);

        Timber.d("Popped to Fragment %s, successful? %s", fragmentTag, success);

        return success;
    }

    /**
     * Default push fragment method with animation and fragmentTag.
     *
     * @param newInstance The new MBFragment you're replacing the existing one with.
     */
    public void pushFragment(MBFragment newInstance, boolean canSkipInBackStack, int animationConstant)
    {
        pushFragment(newInstance, canSkipInBackStack, animationConstant, newInstance.isSkipOnBack());
    }

    /**
     * Default push fragment method with animation and fragmentTag and optional skipOnBack.
     * The parent tag of the new fragment is set from the current fragment.
     *
     * @param newInstance        The new MBFragment you're replacing the existing one with
     * @param canSkipInBackStack currently unused; the fragment is always added to the back stack
     * @param skipOnBack         whether the next back press should not show the fragment,
     *                           returns to previous non-skipOnBack Fragment
     */
    public synchronized void pushFragment(MBFragment newInstance, boolean canSkipInBackStack, int animationConstant, boolean skipOnBack)
    {
        // get a child fragment manager transaction
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        // Set our default animations
        AnimationHelper.setFragmentAnimation(transaction, animationConstant);

        // set the fragment being used.
        transaction.replace(R.id.container, newInstance, FragmentNavigator.getFragmentTag(newInstance));

        // Every push is added to the back stack under its own tag, which popToFragment later looks
        // up by name.
        transaction.addToBackStack(FragmentNavigator.getFragmentTag(newInstance));

        newInstance.setSkipOnBack(skipOnBack);
        MBFragment currentFragment = this.getCurrentFragment();

        // Parent tags chain through skipped fragments. For example, A then B(skip) then C(skip)
        // gives B parent A and C parent A, so back from C returns to A.
        if (currentFragment != null)
        {
            if (skipOnBack && !currentFragment.isSkipOnBack())
            {
                newInstance.setParentTag(currentFragment.getFragmentTag()); // we navigated forward to make this fragment, so if back, show the old one
            }
            else if (currentFragment.isSkipOnBack())
            {
                newInstance.setParentTag(currentFragment.getParentTag()); // inherit the parent of the skipped fragment
            }
        }

        Timber.d("Pushing New Fragment: %s, with parent: %s, skipOnBack: %s",
                 newInstance.getFragmentTag(),
                 newInstance.getParentTag(),
                 skipOnBack);

        // commit is asynchronous. The current fragment read above is the one shown before this
        // push, and committing after state save throws.
        transaction.commit();
    }

    public void runWithDelay(Runnable action, int delayMillis)
    {
        // The runnable is owned by mHandler, so onStop cancels it.
        mHandler.postDelayed(new DelayedActionRunnable(this, action, 16), delayMillis);
    }

    @Override
    public void show(@NotNull FragmentManager manager, String tag)
    {
        try
        {
            super.show(manager, tag);
        }
        catch (IllegalStateException e)
        {
            Timber.e("Could not show the dialog: %s", e.getMessage());
        }
    }

    @Override
    public int show(@NotNull FragmentTransaction transaction, String tag)
    {
        try
        {
            return super.show(transaction, tag);
        }
        catch (IllegalStateException e)
        {
            Timber.e("Could not show the dialog: %s", e.getMessage());
            // -1 stands for no back stack id when the show fails.
            return -1;
        }
    }

    /**
     * Shows this dialog through the FragmentNavigator.
     */
    public void show()
    {
        FragmentNavigator.showDialog(this);
    }

    public void show(FragmentManager fragmentManager)
    {
        this.show(fragmentManager, FragmentNavigator.getFragmentTag(this));
    }

    @NonNull
    @Override
    @CheckResult
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull FragmentEvent event)
    {
        return RxLifecycle.bindUntilEvent(this.mLifecycleSubject, event);
    }

    /**
     * This tries to pop to a child Fragment of type clazz
     *
     * @param clazz The Class of the Fragment you'd like to pop to
     */
    public boolean popToFragment(Class clazz)
    {
        for (Fragment fragment : getChildFragmentManager().getFragments())
        {
            if (clazz.isInstance(fragment))
            {
                // Reports true once a match is found, whatever the tag pop returns.
                this.popToFragment(FragmentNavigator.getFragmentTag(fragment));
                return true;
            }
        }
        return false;
    }

    /**
     * This tries to pop to the given Fragment by its fragmentTag.
     *
     * @param fragment The fragment we're trying to pop to
     */
    public void popToFragment(Fragment fragment)
    {
        this.popToFragment(FragmentNavigator.getFragmentTag(fragment));
    }

    /**
     * Set this in your fragment when you want to handle the back button yourself.
     */
    public void enableBackButton(boolean enable)
    {
        mEnableBackButton = enable;
    }

    public void enableDismiss(boolean enable)
    {
        mEnableDismiss = enable;
    }

    public FragmentModel getFragmentModel()
    {
        return mFragmentModel;
    }

    public boolean isDismissEnabled()
    {
        return mEnableDismiss;
    }

    @Override public boolean isViewAvailable()
    {
        // The view counts as available only while a ButterKnife binding exists.
        return mUnbinder != null;
    }

    public MBDialog setActivityResultHandler(MNTriConsumer<Integer, Integer, Intent> activityResultHandler)
    {
        mActivityResultHandler = activityResultHandler;
        return this;
    }

    public void setReturnIntent(Intent returnIntent)
    {
        mReturnIntent = returnIntent;
    }

    public Intent getReturnIntent() { return mReturnIntent; }

    /**
     * Lets the static helper reach DialogFragment.dismiss, skipping this class's override.
     */
    private void superDismiss()
    {
        super.dismiss();
    }
}

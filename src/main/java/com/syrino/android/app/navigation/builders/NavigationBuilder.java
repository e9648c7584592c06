/*
 * Base for fluent navigation builders. Callers set handlers and the spinner flag through the with
 * methods, then call go, which shows the dark loading dialog if requested and hands off to the
 * subclass's loadDependenciesAndLaunch. The subclass reports the outcome through onSuccess or
 * onFailure, which delegate to action objects created for each instance.
 */
package com.syrino.android.app.navigation.builders;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.network.CommandError;
import com.syrino.android.ui.dialogs.LoadingDialog;

import app.ui.listeners.ActionHandler;

import app.consumers2.ResultHandler;

import app.dispatch5.CallbackDispatcher;

/**
 * Needed for the unchecked (T) this casts that let chained calls keep the subclass type.
 */
@SuppressWarnings("unchecked")
public abstract class NavigationBuilder<T extends NavigationBuilder>
{
    public MNAction        successHandler = null;
    public MNConsumer      errorHandler   = null;
    public boolean         showSpinner    = false;
    public final ActionHandler onSuccessAction = new ActionHandler(this, 5);
    public final CallbackDispatcher onFailureAction = new CallbackDispatcher(this, 2);

    public abstract void loadDependenciesAndLaunch();

    public final void go()
    {
        if (this.showSpinner) LoadingDialog.showDark();
        this.loadDependenciesAndLaunch();
    }

    public final void onSuccess()
    {
        onSuccessAction.run();
    }

    public final void onFailure(CommandError error)
    {
        onFailureAction.accept(error);
    }

    public T withSuccessHandler(MNAction handler)
    {
        this.successHandler = handler;
        return (T) this;
    }

    public T withErrorHandler(MNConsumer<CommandError> handler)
    {
        this.errorHandler = handler;
        return (T) this;
    }

    /**
     * Replaces any handler set earlier; between withErrorHandler and withLoggingErrorHandler, the
     * last call wins.
     */
    public T withLoggingErrorHandler()
    {
        this.errorHandler = new ResultHandler(7);
        return (T) this;
    }

    public T withSpinner(boolean showSpinner)
    {
        this.showSpinner = showSpinner;
        return (T) this;
    }
}

/*
 * Base class for UI components that bind a model to one Android root view, which is either
 * inflated by createView or handed in through attachRootView. Both paths end in initialize, which
 * on first use binds views with ButterKnife, wires click and long-click listeners and calls the
 * subclass's onInitializeLayout. On every call, initialize then registers handlers on the model so
 * its dirty, busy, enabled, alpha, visibility, animation, property and focus events reach the
 * matching on* hooks. renderAndPopulate applies margins, padding, scale and size through
 * renderLayout, lets the subclass fill content through populateView, marks the model clean, then
 * posts a task that records impressions and calls the render-complete listener. Fluent setters
 * return C so they chain, and a LifecycleRegistry tracks the view: CREATED after initialize,
 * STARTED while attached to a window, CREATED again on detach.
 */
package com.syrino.android.ui.components.todo.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.DimenRes;
import androidx.annotation.Dimension;
import androidx.annotation.FloatRange;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNCallback;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.component.HeightAdjustableModel;
import com.syrino.android.app.component.HorizontallyAdjustableModel;
import com.syrino.android.app.component.WidthAdjustableModel;
import com.syrino.android.app.managers.Config;
import com.syrino.android.app.models.dimensions.MNDimen;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.data.json.ThemeData;
import com.syrino.android.extensions.ViewKt;
import com.syrino.android.presenters.utils.SubscriptionHandler;
import com.syrino.android.ui.adapters.holders.ComponentViewHolder;
import com.syrino.android.ui.fragments.MBFragment;
import com.syrino.android.ui.utils.AnimationHelper;
import com.syrino.android.ui.utils.ViewHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

/**
 * C must be the concrete subclass itself, because every fluent setter returns this through an
 * unchecked cast to C; M is the model whose handlers drive the hooks below.
 */
public abstract class BaseComponent<C extends BaseComponent, M extends BaseComponentModel> implements SubscriptionHandler
{
    /**
     * Inflated by createView only when no root view exists yet; a view given to attachRootView
     * bypasses this resource entirely.
     */
    public abstract @LayoutRes int getLayoutResource();
    /**
     * Called exactly once per component, inside the first initialize, after ButterKnife binding
     * and root click wiring, so bound fields and listeners are ready here.
     */
    public abstract void onInitializeLayout(@NonNull View rootView);
    /**
     * Runs from populateView only after the layout is initialized; alpha, visibility and spinner
     * state are applied from the model right after it, so they override anything set here.
     */
    public abstract void onPopulateView();
    /**
     * Runs last in renderLayout, after margins, padding, scale and size adjustments, so subclass
     * layout code sees those values already on the view.
     */
    public abstract void onRenderLayout();

    /**
     * Default no-op hooks, called from the model's enabled and busy handlers; onShowSpinner is
     * also called at the end of every populateView with model.isBusy().
     */
    public void onEnableChanged(@NonNull Boolean isEnabled){}
    public void onShowSpinner(@NonNull Boolean isBusy){}

    /**
     * Does nothing until a root view exists; populateView also calls it with
     * model.getTransparency(), so the model's alpha is reapplied on every populate.
     */
    public void onAlphaChanged(@FloatRange(from = 0.0, to = 1.0) float alpha)
    {
        if(hasRootView())
        {
            initializeView.setAlpha(alpha);
        }
    }

    /**
     * The three visibility hooks are reached from both the model's visibility handler and
     * populateView, which map View.GONE, INVISIBLE and VISIBLE to them in the same way.
     */
    public void onVisibilityGone()
    {
        if(hasRootView())
        {
            initializeView.setVisibility(View.GONE);
        }
    }

    public void onVisibilityHidden()
    {
        if(hasRootView())
        {
            initializeView.setVisibility(View.INVISIBLE);
        }
    }

    public void onVisibilityShown()
    {
        if(hasRootView())
        {
            initializeView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every handled non-zero state marks the model as playing before starting the animation, and
     * the helper's end callback marks it stopped again; states not listed are ignored and leave
     * the model's animation flag as it was.
     */
    public void onAnimationChanged(int animationState)
    {
        if(hasRootView())
        {
            switch(animationState)
            {
                // State 0 stops at once: the view's animation is cleared and the model marked
                // stopped synchronously, with no callback.
                case 0:
                    getRootView().clearAnimation();
                    model.markAnimationStopped();
                    break;

                case 10:
                    model.markAnimationPlaying();
                    AnimationHelper.fadeIn(() -> model.markAnimationStopped(), getRootView());
                    break;

                // States 11, 15 and 16 all run the same fade-out.
                case 11:
                    model.markAnimationPlaying();
                    AnimationHelper.fadeOut(() -> model.markAnimationStopped(), getRootView());
                    break;

                case 15:
                    model.markAnimationPlaying();
                    AnimationHelper.fadeOut(() -> model.markAnimationStopped(), getRootView());
                    break;

                case 16:
                    model.markAnimationPlaying();
                    AnimationHelper.fadeOut(() -> model.markAnimationStopped(), getRootView());
                    break;

                case 20:
                    model.markAnimationPlaying();
                    AnimationHelper.zoomWobbleView(() -> model.markAnimationStopped(), getRootView());
                    break;
            }
        }
    }

    /**
     * The property name is ignored and a full render plus populate runs; subclasses can override
     * this for narrower updates.
     */
    public void onPropertyChanged(@NotNull String propertyName)
    {
        renderAndPopulate();
    }

    /**
     * Goes through requestFocus, which only logs when the layout is not initialized yet.
     */
    public void onFocusRequested()
    {
        requestFocus();
    }

    /**
     * Model sizes are resolved with get(this) against this component. An empty height falls back
     * to WRAP_CONTENT and an empty minimum to 0, so clearing a value in the model resets the view
     * instead of keeping the old size. Called from renderLayout only after the layout flag is set.
     */
    public void onApplyHeightAdjustment(HeightAdjustableModel model)
    {
        if(model.getHeight().isNotEmpty())
        {
            ViewKt.setLayoutParamsHeight(initializeView, model.getHeight().get(this));
        } else
        {
            ViewKt.setLayoutParamsHeight(initializeView, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        if(model.getMinimumHeight().isNotEmpty())
        {
            initializeView.setMinimumHeight(model.getMinimumHeight().get(this));
        } else
        {
            initializeView.setMinimumHeight(0);
        }
    }
    /**
     * Sets gravity on the root's layout params; renderLayout reaches this only for models that are
     * also WidthAdjustableModel.
     */
    public void onApplyHorizontalAdjustment(HorizontallyAdjustableModel model)
    {
        ViewKt.setLayoutParamsGravity(getRootView(), model.getHorizontalAnchor().getGravity());
    }
    /**
     * Same pattern as height, but an empty width falls back to MATCH_PARENT rather than
     * WRAP_CONTENT.
     */
    public void onApplyWidthAdjustment(WidthAdjustableModel model)
    {
        if(model.getWidth().isNotEmpty())
        {
            ViewKt.setLayoutParamsWidth(initializeView, model.getWidth().get(this));
        } else
        {
            ViewKt.setLayoutParamsWidth(initializeView, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        if(model.getMinimumWidth().isNotEmpty())
        {
            initializeView.setMinimumWidth(model.getMinimumWidth().get(this));
        } else
        {
            initializeView.setMinimumWidth(0);
        }
    }

    /**
     * Replaces any earlier listener; it is called from the task posted after each
     * renderAndPopulate, and only if the view is still attached when that task runs.
     */
    public C setOnRenderComplete(MNConsumer<? super C> listener)
    {
        this.renderCompleteListener = listener;
        return (C) this;
    }


    /**
     * Runs onIdle once, as soon as the model is no longer busy: at once when it is idle already.
     */
    public void waitForIdle(MNAction onIdle)
    {
        if (!model.isBusy())
        {
            onIdle.run();
            return;
        }
        // One-element array so the anonymous handler can flip the flag; it stops onIdle from
        // running twice if the handler fires again before the posted removal happens.
        final boolean[] done = {false};
        // Removal is deferred through the main looper, so a handler bound to it must be created on
        // a thread where that posting is valid; the main looper always is.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        model.addOnBusyHandler(new MNConsumer<Boolean>()
        {
            @Override
            public void acceptThrows(Boolean busy)
            {
                // Busy=true events are skipped; only the first busy=false event after registration
                // triggers onIdle.
                if (busy || done[0]) return;
                done[0] = true;
                // Removed after the busy handlers have run, as they are iterated right now.
                final MNConsumer<Boolean> self = this;
                mainHandler.post(() -> model.removeOnBusyHandler(self));
                // onIdle runs synchronously inside the model's busy-handler dispatch, before the
                // deferred removal.
                onIdle.run();
            }
        });
    }

    /**
     * Default no-op hooks; each runs before the model is signalled, and onClick also runs before
     * the external clickListener.
     */
    public void onClick(){}
    public void onLongClick(){}
    /**
     * Invoked with this component after each render, from the posted impression task.
     */
    public MNConsumer renderCompleteListener;
    /**
     * Set through setOnClickListener and read only when a click happens, so replacing it changes
     * behaviour without rewiring views.
     */
    public MNConsumer clickListener;
    /**
     * The root view; null until createView or attachRootView, and most methods check it before
     * touching the view.
     */
    public View initializeView;
    /**
     * Set once by the first initialize and never reset here, so the one-time binding and
     * onInitializeLayout cannot run twice.
     */
    public boolean layoutInitialized;
    /**
     * Held weakly so the component does not keep its handler alive; getSubscriptionContext falls
     * back to the current fragment when this is null or cleared.
     */
    public WeakReference subscriptionContext;

    public final M model;
    /**
     * Returned by getLifecycle; it starts INITIALIZED in the constructor and moves with initialize
     * and window attach and detach.
     */
    public final LifecycleRegistry lifecycleRegistry;
    /**
     * Set by createView; the two-argument overload passes a new empty Bundle, while attachRootView
     * leaves it unchanged.
     */
    protected Bundle mSavedInstanceState;
    protected LayoutInflater mInflater;
    protected Unbinder mUnbinder;
    /**
     * These flags are read only when the attach methods run, which initialize does on first use,
     * so set them before the root view is created or attached.
     */
    public boolean skipClickListeners = false;
    public boolean skipLongClickListeners = false;

    /**
     * Null sides reach ViewHelper as null rather than zero; the withZero* methods set MNDimen.ZERO
     * instead. Values are only stored here and reach the view on the next renderLayout,
     * applyMargins or applyPadding call.
     */
    public MNDimen leftMargin = null;
    public MNDimen rightMargin = null;
    public MNDimen topMargin = null;
    public MNDimen bottomMargin = null;
    public MNDimen leftPadding = null;
    public MNDimen rightPadding = null;
    public MNDimen topPadding = null;
    public MNDimen bottomPadding = null;


    /**
     * Raw lists: viewAttachedListeners holds MNConsumer<Boolean>, while clickViews and
     * longClickViews hold WeakReference<View> and are cleared and refilled by the attach methods.
     */
    public final ArrayList viewAttachedListeners = new ArrayList();
    public final ArrayList clickViews = new ArrayList();
    public final ArrayList longClickViews = new ArrayList();

    public BaseComponent(@NonNull M model)
    {
        this.model = model;
        // The component passes itself as the lifecycle owner, and state stays INITIALIZED until
        // initialize runs.
        lifecycleRegistry = new LifecycleRegistry(this);
        lifecycleRegistry.setCurrentState(Lifecycle.State.INITIALIZED);
    }

    /**
     * Runs on every createView or attachRootView. The first call does the one-time setup; later
     * calls only repeat the attached callback. Both paths then reset and re-register the model
     * handlers and set the lifecycle to CREATED.
     */
    public final void initialize()
    {
        if (!layoutInitialized)
        {
            // Binding must come before onInitializeLayout so the subclass's bound view fields are
            // filled when it runs.
            mUnbinder = ButterKnife.bind(this, initializeView);
            // Only the root view gets listeners here; subclasses that want other views call the
            // attach methods again, and each call clears the previous list first.
            attachViewClickListener(initializeView);
            attachViewLongClickListener(initializeView);
            // Attached listeners are told TRUE here even before the view is in a window and before
            // onInitializeLayout runs.
            onComponentViewAttached();
            onInitializeLayout(initializeView);
            layoutInitialized = true;
            // Added once, because of the layoutInitialized guard, so window attach and detach each
            // fire the callbacks a single time.
            initializeView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener()
            {
                @Override
                public void onViewAttachedToWindow(View v)
                {
                    onComponentViewAttached();
                }

                @Override
                public void onViewDetachedFromWindow(View v)
                {
                    onComponentViewDetached();
                }
            });
        } else
        {
            onComponentViewAttached();
        }

        // Handlers are reset before being added again on every call, so repeated initialize calls
        // start from a fresh registration.
        model.resetAllHandlers();
        // The dirty value passed in is ignored; renderAndPopulateIfDirty reads model.isDirty()
        // itself.
        model.addOnDirtyHandler(isDirty -> renderAndPopulateIfDirty());
        model.addOnBusyHandler(isBusy -> onShowSpinner((Boolean) isBusy));
        model.addOnEnabledHandler(isEnabled -> onEnableChanged((Boolean) isEnabled));
        model.addOnAlphaChangedHandler(alphaPercent -> onAlphaChanged((Float) alphaPercent));
        // Values other than the three View constants fall through the switch and change nothing.
        model.addOnVisibilityChangedHandler(visibility -> {
            switch((Integer) visibility)
            {
                case View.GONE:
                    onVisibilityGone();
                    break;

                case View.INVISIBLE:
                    onVisibilityHidden();
                    break;

                case View.VISIBLE:
                    onVisibilityShown();
                    break;
            }
        });
        model.addOnAnimationChangedHandler(animationState -> onAnimationChanged((Integer) animationState));
        model.addOnPropertyChangedHandler(propertyName -> onPropertyChanged((String) propertyName));
        model.addOnRequestFocusHandler(() -> onFocusRequested());

        // Ends in CREATED even though onComponentViewAttached above set STARTED; a later window
        // attach moves it back to STARTED.
        lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
    }


    /**
     * Listeners receive TRUE on attach and FALSE on detach; the list accepts duplicates, and no
     * method here removes entries.
     */
    public C addViewAttachedListener(MNConsumer<Boolean> listener)
    {
        this.viewAttachedListeners.add(listener);
        return (C) this;
    }

    /**
     * Overrides must call super, otherwise the lifecycle state and attached listeners stop
     * updating.
     */
    @CallSuper
    public void onComponentViewAttached()
    {
        lifecycleRegistry.setCurrentState(Lifecycle.State.STARTED);
        for (Object it : viewAttachedListeners)
        {
            ((MNConsumer) it).accept(Boolean.TRUE);
        }
    }

    @CallSuper
    public void onComponentViewDetached()
    {
        lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
        for (Object it : viewAttachedListeners)
        {
            ((MNConsumer) it).accept(Boolean.FALSE);
        }
    }

    /**
     * Gate for both click and long-click paths; by default a disabled model swallows both.
     */
    public boolean shouldInvokeOnClick()
    {
        return model.isEnabled();
    }

    /**
     * skipSafetyCheck bypasses the enabled gate for programmatic clicks. Order: subclass hook,
     * then the external listener with this component, then the model's click signal.
     */
    public final void invokeClickListener(boolean skipSafetyCheck)
    {
        if ((skipSafetyCheck || shouldInvokeOnClick()))
        {
            Timber.d("Invoking Default Click Listener");
            onClick();
            MNCallback.safeInvoke(clickListener, this);
            model.signalClick();
        }
    }

    /**
     * Unlike the click path, there is no external listener here: only the hook runs and the model
     * is signalled.
     */
    public final void invokeLongClickListener(boolean skipSafetyCheck)
    {
        if ((skipSafetyCheck || shouldInvokeOnClick()))
        {
            Timber.d("Invoking Default Long Click Listener");
            onLongClick();
            model.signalLongClick();
        }
    }

    /**
     * The list is cleared even when skipping, so with the skip flag set it stays empty and
     * setOnClickListener wires nothing.
     */
    public final void attachViewClickListener(View... views)
    {
        clickViews.clear();

        if (skipClickListeners)
            return;

        for (View view : views)
        {
            // Views are stored weakly, and null views are stored too; setOnClickListener skips
            // references whose view is gone or null.
            clickViews.add(new WeakReference(view));
        }

        // Re-passes the current listener so the new views get wired while the stored consumer
        // stays the same.
        setOnClickListener(clickListener);
    }

    /**
     * Stops taps on the root view from clicking the component, for components that take clicks
     * from some of their views only.
     */
    public final void detachRootViewClickListener()
    {
        if (initializeView != null)
        {
            // A null listener does not clear the clickable flag that setting a listener turned on,
            // so it is reset explicitly.
            initializeView.setOnClickListener(null);
            initializeView.setClickable(false);
        }
    }

    /**
     * Takes effect only on the next attachViewClickListener call.
     */
    public C setSkipAttachingClickListeners(boolean skipAttachingClickListeners)
    {
        this.skipClickListeners = skipAttachingClickListeners;
        return (C) this;
    }

    public C setSkipAttachingLongClickListeners(boolean skipAttachingLongClickListeners)
    {
        this.skipLongClickListeners = skipAttachingLongClickListeners;
        return (C) this;
    }

    /**
     * Null views are skipped here, unlike the click path. Each listener returns true to consume
     * the long press.
     */
    public final void attachViewLongClickListener(View... views)
    {
        longClickViews.clear();
        if (skipLongClickListeners)
            return;

        for (View view : views)
        {
            WeakReference weakRef = new WeakReference<>(view);
            if (view != null)
            {
                // The lambda parameter named longClickViews is the pressed View, not the field of
                // the same name.
                view.setOnLongClickListener(longClickViews -> {
                    invokeLongClickListener(false);
                    return true;
                });
                longClickViews.add(weakRef);
            }
        }
    }

    /**
     * Each live view forwards to invokeClickListener(false), so the enabled gate applies. The
     * consumer is stored afterwards, but because clicks read the field when they happen, that
     * order is harmless.
     */
    @kotlin.Deprecated(message = "Use click listener hooks in model instead")
    public C setOnClickListener(MNConsumer<C> onClickListener)
    {
        for (Object it : clickViews)
        {
            View view = (View) ((WeakReference) it).get();
            if (view != null)
            {
                ViewHelper.setOnClickToViews(v -> {
                    invokeClickListener(false);
                }, view);
            }
        }

        this.clickListener = onClickListener;
        return (C) this;
    }

    /**
     * Raw-dimension setters wrap the value with fromDimension; the Res variants wrap a resource id
     * with fromDimensionRes. Both are resolved with get(this) when margins are applied.
     */
    public C withTopMargin(@Dimension int topMargin)
    {
        this.topMargin = MNDimen.fromDimension(topMargin);
        return (C) this;
    }

    public C withBottomMargin(@Dimension int bottomMargin)
    {
        this.bottomMargin = MNDimen.fromDimension(bottomMargin);
        return (C) this;
    }

    public C withLeftMargin(@Dimension int leftMargin)
    {
        this.leftMargin = MNDimen.fromDimension(leftMargin);
        return (C) this;
    }

    public C withRightMargin(@Dimension int rightMargin)
    {
        this.rightMargin = MNDimen.fromDimension(rightMargin);
        return (C) this;
    }

    public C withTopMarginRes(@DimenRes int topMargin)
    {
        this.topMargin = MNDimen.fromDimensionRes(topMargin);
        return (C) this;
    }

    public C withBottomMarginRes(@DimenRes int bottomMargin)
    {
        this.bottomMargin = MNDimen.fromDimensionRes(bottomMargin);
        return (C) this;
    }

    public C withLeftMarginRes(@DimenRes int leftMargin)
    {
        this.leftMargin = MNDimen.fromDimensionRes(leftMargin);
        return (C) this;
    }

    public C withRightMarginRes(@DimenRes int rightMargin)
    {
        this.rightMargin = MNDimen.fromDimensionRes(rightMargin);
        return (C) this;
    }

    public C withVerticalMargin(@Dimension int verticalMargin)
    {
        this.topMargin = MNDimen.fromDimension(verticalMargin);
        this.bottomMargin = MNDimen.fromDimension(verticalMargin);
        return (C) this;
    }

    public C withHorizontalMargins(@Dimension int horizontalMargin)
    {
        this.leftMargin = MNDimen.fromDimension(horizontalMargin);
        this.rightMargin = MNDimen.fromDimension(horizontalMargin);
        return (C) this;
    }

    /**
     * All four sides share one MNDimen instance.
     */
    public C withMargins(@Dimension int allMargins)
    {
        MNDimen dimen = MNDimen.fromDimension(allMargins);
        bottomMargin = dimen;
        topMargin = dimen;
        rightMargin = dimen;
        leftMargin = dimen;
        return (C) this;
    }

    /**
     * Uses the R.dimen.pixel_20dp resource for left and right margins.
     */
    public C withDefaultHorizontalMargins()
    {
        return withHorizontalMarginsRes(R.dimen.pixel_20dp);
    }

    public C withVerticalMarginRes(@DimenRes int verticalMargin)
    {
        this.topMargin = MNDimen.fromDimensionRes(verticalMargin);
        this.bottomMargin = MNDimen.fromDimensionRes(verticalMargin);
        return (C) this;
    }

    public C withHorizontalMarginsRes(@DimenRes int horizontalMargin)
    {
        this.leftMargin = MNDimen.fromDimensionRes(horizontalMargin);
        this.rightMargin = MNDimen.fromDimensionRes(horizontalMargin);
        return (C) this;
    }

    public C withMarginsRes(@DimenRes int margins)
    {
        MNDimen dimen = MNDimen.fromDimensionRes(margins);
        bottomMargin = dimen;
        topMargin = dimen;
        rightMargin = dimen;
        leftMargin = dimen;
        return (C) this;
    }

    /**
     * A null argument sets that side to null, clearing any earlier value instead of keeping it or
     * zeroing it.
     */
    public C withMargins(@Dimension @Nullable Integer leftMargin, @Dimension @Nullable Integer rightMargin,
                         @Dimension @Nullable Integer topMargin,
                         @Dimension @Nullable Integer bottomMargin)
    {
        this.leftMargin = leftMargin == null ? null : MNDimen.fromDimension(leftMargin);
        this.rightMargin = rightMargin == null ? null : MNDimen.fromDimension(rightMargin);
        this.topMargin = topMargin == null ? null : MNDimen.fromDimension(topMargin);
        this.bottomMargin = bottomMargin == null ? null : MNDimen.fromDimension(bottomMargin);
        return (C) this;
    }

    public C withMarginsRes(@DimenRes @Nullable Integer leftMargin, @DimenRes @Nullable Integer rightMargin,
                            @DimenRes @Nullable Integer topMargin, @DimenRes @Nullable Integer bottomMargin)
    {
        this.leftMargin = leftMargin == null ? null : MNDimen.fromDimensionRes(leftMargin);
        this.rightMargin = rightMargin == null ? null : MNDimen.fromDimensionRes(rightMargin);
        this.topMargin = topMargin == null ? null : MNDimen.fromDimensionRes(topMargin);
        this.bottomMargin = bottomMargin == null ? null : MNDimen.fromDimensionRes(bottomMargin);
        return (C) this;
    }

    /**
     * Sets every side to MNDimen.ZERO, which is passed on as a value, whereas null sides are
     * passed on as null.
     */
    public C withZeroMargins()
    {
        MNDimen dimen = MNDimen.ZERO;
        bottomMargin = dimen;
        topMargin = dimen;
        rightMargin = dimen;
        leftMargin = dimen;
        return (C) this;
    }

    public C withZeroTopMargin()
    {
        this.topMargin = MNDimen.ZERO;
        return (C) this;
    }

    public C withZeroBottomMargin()
    {
        this.bottomMargin = MNDimen.ZERO;
        return (C) this;
    }

    public C withZeroLeftMargin()
    {
        this.leftMargin = MNDimen.ZERO;
        return (C) this;
    }

    public C withZeroRightMargin()
    {
        this.rightMargin = MNDimen.ZERO;
        return (C) this;
    }

    /**
     * Padding setters mirror the margin setters and are applied by applyPadding during
     * renderLayout.
     */
    public C withTopPadding(@Dimension int topPadding)
    {
        this.topPadding = MNDimen.fromDimension(topPadding);
        return (C) this;
    }

    public C withBottomPadding(@Dimension int bottomPadding)
    {
        this.bottomPadding = MNDimen.fromDimension(bottomPadding);
        return (C) this;
    }

    public C withLeftPadding(@Dimension int leftPadding)
    {
        this.leftPadding = MNDimen.fromDimension(leftPadding);
        return (C) this;
    }

    public C withRightPadding(@Dimension int rightPadding)
    {
        this.rightPadding = MNDimen.fromDimension(rightPadding);
        return (C) this;
    }

    public C withTopPaddingRes(@DimenRes int topPadding)
    {
        this.topPadding = MNDimen.fromDimensionRes(topPadding);
        return (C) this;
    }

    public C withBottomPaddingRes(@DimenRes int bottomPadding)
    {
        this.bottomPadding = MNDimen.fromDimensionRes(bottomPadding);
        return (C) this;
    }

    public C withLeftPaddingRes(@DimenRes int leftPadding)
    {
        this.leftPadding = MNDimen.fromDimensionRes(leftPadding);
        return (C) this;
    }

    public C withRightPaddingRes(@DimenRes int rightPadding)
    {
        this.rightPadding = MNDimen.fromDimensionRes(rightPadding);
        return (C) this;
    }

    public C withVerticalPadding(@Dimension int verticalPadding)
    {
        this.topPadding = MNDimen.fromDimension(verticalPadding);
        this.bottomPadding = MNDimen.fromDimension(verticalPadding);
        return (C) this;
    }

    public C withHorizontalPadding(@Dimension int horizontalPadding)
    {
        this.leftPadding = MNDimen.fromDimension(horizontalPadding);
        this.rightPadding = MNDimen.fromDimension(horizontalPadding);
        return (C) this;
    }

    public C withPadding(@Dimension int padding)
    {
        MNDimen dimen = MNDimen.fromDimension(padding);
        bottomPadding = dimen;
        topPadding = dimen;
        rightPadding = dimen;
        leftPadding = dimen;
        return (C) this;
    }

    /**
     * Uses the same R.dimen.pixel_20dp resource as withDefaultHorizontalMargins.
     */
    public C withDefaultHorizontalPadding()
    {
        return withHorizontalPaddingRes(R.dimen.pixel_20dp);
    }

    public C withVerticalPaddingRes(@DimenRes int verticalPadding)
    {
        this.topPadding = MNDimen.fromDimensionRes(verticalPadding);
        this.bottomPadding = MNDimen.fromDimensionRes(verticalPadding);
        return (C) this;
    }

    public C withHorizontalPaddingRes(@DimenRes int horizontalPadding)
    {
        this.leftPadding = MNDimen.fromDimensionRes(horizontalPadding);
        this.rightPadding = MNDimen.fromDimensionRes(horizontalPadding);
        return (C) this;
    }

    public C withPaddingRes(@DimenRes int padding)
    {
        MNDimen dimen = MNDimen.fromDimensionRes(padding);
        bottomPadding = dimen;
        topPadding = dimen;
        rightPadding = dimen;
        leftPadding = dimen;
        return (C) this;
    }

    /**
     * As with the margins, a null argument stores null for that side rather than zero.
     */
    public C withPadding(@Dimension @Nullable Integer leftPadding, @Dimension @Nullable Integer rightPadding,
                         @Dimension @Nullable Integer topPadding,
                         @Dimension @Nullable Integer bottomPadding)
    {
        this.leftPadding = leftPadding == null ? null : MNDimen.fromDimension(leftPadding);
        this.rightPadding = rightPadding == null ? null : MNDimen.fromDimension(rightPadding);
        this.topPadding = topPadding == null ? null : MNDimen.fromDimension(topPadding);
        this.bottomPadding = bottomPadding == null ? null : MNDimen.fromDimension(bottomPadding);
        return (C) this;
    }

    public C withPaddingRes(@DimenRes @Nullable Integer leftPadding, @DimenRes @Nullable Integer rightPadding,
                            @DimenRes @Nullable Integer topPadding, @DimenRes @Nullable Integer bottomPadding)
    {
        this.leftPadding = leftPadding == null ? null : MNDimen.fromDimensionRes(leftPadding);
        this.rightPadding = rightPadding == null ? null : MNDimen.fromDimensionRes(rightPadding);
        this.topPadding = topPadding == null ? null : MNDimen.fromDimensionRes(topPadding);
        this.bottomPadding = bottomPadding == null ? null : MNDimen.fromDimensionRes(bottomPadding);
        return (C) this;
    }

    public C withZeroPadding()
    {
        MNDimen dimen = MNDimen.ZERO;

        bottomPadding = dimen;
        topPadding = dimen;
        rightPadding = dimen;
        leftPadding = dimen;
        return (C) this;
    }

    public M getModel()
    {
        return model;
    }

    public final LayoutInflater getInflater()
    {
        return mInflater;
    }

    /**
     * mInflater is set by createView and attachRootView, so this is false before either has run.
     */
    public final boolean hasInflater()
    {
        return mInflater != null;
    }

    public ThemeData getThemeContext() {
        return model.getThemeContext();
    }

    /**
     * Needs both the layout flag and the root view; otherwise it only logs at verbose level.
     */
    @kotlin.Deprecated(message = "Use request focus method in component model instead")
    public C requestFocus()
    {
        if (isLayoutInitialized())
        {
            initializeView.requestFocus();
        } else
        {
            Timber.v("Trying to request focus on %s, but rootView is not initialized yet!", getClass().getSimpleName());
        }

        return (C) this;
    }

    /**
     * True only when the root exists and is attached to a window; the posted render task checks
     * this before doing anything.
     */
    @Override
    public boolean isViewAvailable()
    {
        return initializeView != null && initializeView.isAttachedToWindow();
    }

    @NonNull
    @Override
    @NotNull
    public Lifecycle getLifecycle()
    {
        return lifecycleRegistry;
    }

    public View createView(LayoutInflater inflater, ViewGroup root)
    {
        // Supplies a new empty Bundle as the saved state.
        return createView(inflater, root, new Bundle());
    }

    public View createView(LayoutInflater inflater)
    {
        // Inflates with no container, so the layout params from the layout's root attributes are
        // not resolved against a parent.
        return createView(inflater, null);
    }

    public final boolean hasRootView()
    {
        return initializeView != null;
    }

    /**
     * Without a root view, debug builds throw to expose early access. Other builds fall back to
     * the current fragment's context, or to the application context when there is no fragment.
     */
    @NotNull
    @Override
    public Context getViewContext()
    {
        if (hasRootView())
        {
            return getRootView().getContext();
        } else if (Config.isDebug())
        {
            throw new NullPointerException(String.format("Trying to access %s's Context before it has a Root View!", getClass().getSimpleName()));
        }

        MBFragment currentFragment = FragmentNavigator.getCurrentFragment();
        return currentFragment == null ? MBApplication.getContext() : currentFragment.getViewContext();
    }

    /** The activity this component's view sits in, or null when it has none. */
    @Nullable
    public android.app.Activity resolveActivity()
    {
        // With no root view the loop is skipped and null is returned.
        Context context = hasRootView() ? getRootView().getContext() : null;
        // The view's context may be a ContextWrapper around the Activity, so base contexts are
        // unwrapped until an Activity or a non-wrapper context is reached.
        while (context instanceof android.content.ContextWrapper)
        {
            if (context instanceof android.app.Activity) return (android.app.Activity) context;
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Inflates with attachToRoot=false, so the caller must add the view to the container. A second
     * call reuses the existing root and only re-runs initialize.
     */
    public View createView(LayoutInflater mInflater, ViewGroup container, Bundle savedInstanceState)
    {
        this.mInflater = mInflater;
        this.mSavedInstanceState = savedInstanceState;
        if (!hasRootView())
            this.initializeView = mInflater.inflate(getLayoutResource(), container, false);
        initialize();
        return initializeView;
    }

    public final View getRootView()
    {
        return this.initializeView;
    }

    public final C attachRootView(View rootView)
    {
        // Builds the inflater from the given view's own context.
        attachRootView(rootView, LayoutInflater.from(rootView.getContext()));
        return (C) this;
    }

    /**
     * Uses an existing view instead of inflating, and leaves mSavedInstanceState untouched.
     */
    public final void attachRootView(@NonNull View rootView, LayoutInflater inflater)
    {
        this.mInflater = inflater;
        this.initializeView = rootView;
        initialize();
    }

    /**
     * Requires both the flag and a root view; the flag alone is set only after a view was given.
     */
    public final boolean isLayoutInitialized()
    {
        return layoutInitialized && initializeView != null;
    }

    /**
     * Integer.MIN_VALUE is returned as a sentinel before layout; callers must check for it before
     * doing arithmetic.
     */
    public int getXCenterOnScreen()
    {
        if (isLayoutInitialized())
        {
            return ViewHelper.getViewXCenterOnScreen(this.initializeView);
        }

        return Integer.MIN_VALUE;
    }

    public int getXOnScreen()
    {
        if (isLayoutInitialized())
        {
            return ViewHelper.getViewXOnScreen(this.initializeView);
        }

        return Integer.MIN_VALUE;
    }

    public C attachSubscriptionContext(SubscriptionHandler context)
    {
        subscriptionContext = new WeakReference(context);
        return (C) this;
    }

    /**
     * Can return null when no context is attached and no fragment is current.
     */
    @Nullable
    public SubscriptionHandler getSubscriptionContext()
    {
        if (hasSubscriptionContext())
        {
            return (SubscriptionHandler) subscriptionContext.get();
        }

        return FragmentNavigator.getCurrentFragment();
    }

    public boolean hasSubscriptionContext()
    {
        return subscriptionContext != null && subscriptionContext.get() != null;
    }

    /**
     * The cast to VH is unchecked; asking for the wrong holder type fails only where the result is
     * used.
     */
    public <VH> VH wrapInVH()
    {
        return (VH) new ComponentViewHolder<>(this);
    }

    /**
     * Order matters: subclass content first, then alpha, visibility and spinner from the model, so
     * model state wins. The model is marked clean whether or not the layout was initialized.
     */
    public void populateView()
    {
        if (layoutInitialized)
        {
            onPopulateView();
            onAlphaChanged(model.getTransparency());
            switch ((model.getVisibilityFlag()))
            {
                case View.GONE:
                    onVisibilityGone();
                    break;

                case View.INVISIBLE:
                    onVisibilityHidden();
                    break;

                case View.VISIBLE:
                    onVisibilityShown();
                    break;
            }

            onShowSpinner(model.isBusy());
        }

        model.markClean();
    }

    public void renderLayout()
    {
        if (layoutInitialized)
        {
            applyMargins();
            applyPadding();

            // Scale is written only when it differs from the current value, which avoids redundant
            // view updates on each render.
            if(initializeView.getScaleY() != this.model.getExpansionRatio())
            {
                initializeView.setScaleY(this.model.getExpansionRatio());
            }

            if(this.model instanceof HeightAdjustableModel)
            {
                HeightAdjustableModel adjustableModel = (HeightAdjustableModel) this.model;
                onApplyHeightAdjustment(adjustableModel);
            }

            if(this.model instanceof WidthAdjustableModel)
            {
                WidthAdjustableModel adjustableModel = (WidthAdjustableModel) this.model;

                onApplyWidthAdjustment(adjustableModel);

                // Horizontal anchoring is nested inside the width branch, so a model that only
                // implements HorizontallyAdjustableModel gets no gravity applied.
                if(this.model instanceof HorizontallyAdjustableModel)
                {
                    HorizontallyAdjustableModel adjustableHorizontalModel = (HorizontallyAdjustableModel) this.model;
                    onApplyHorizontalAdjustment(adjustableHorizontalModel);
                }
            }


            onRenderLayout();
        }
    }

    /**
     * Without a root view the action is dropped with a debug log rather than queued.
     */
    public void runAfterDelay(long delay, MNAction action)
    {
        if(hasRootView())
        {
            getRootView().postDelayed(() -> {
                action.run();
            }, delay);
        } else
        {
            Timber.d("Couldn't start runAfterDelay(), %s has no root view!", getClass().getSimpleName());
        }
    }

    /**
     * Entry point for the model's dirty handler: the render only happens when the model still
     * reports dirty at call time.
     */
    public void renderAndPopulateIfDirty()
    {
        if(getModel().isDirty())
        {
            renderAndPopulate();
        }
    }

    /** Renders and populates the view again with the model as it is now. */
    public void render()
    {
        renderAndPopulate();
    }

    /** Enables or disables the component through its model. */
    public C setEnabled(boolean enabled)
    {
        model.markEnabled(enabled);
        return (C) this;
    }

    /**
     * Layout runs before content so populate code sees final sizes. The listener is posted so it
     * runs after work already queued on the view, e.g. a render triggered by a property change
     * calls the listener on a later main-thread pass.
     */
    public void renderAndPopulate()
    {
        renderLayout();
        populateView();

        // Nothing is posted before the layout is initialized, so no impression or render-complete
        // callback happens for that render.
        if(isLayoutInitialized())
        {
            getRootView().post(new ImpressionRecordTask(this, () -> {
                MNCallback.safeInvoke(renderCompleteListener, this);
            }));
        }
    }

    /**
     * Each side's MNDimen is resolved against this component; unset sides go to ViewHelper as
     * null.
     */
    public C applyPadding()
    {
        if (isLayoutInitialized())
        {
            ViewHelper.alterPadding(
                    initializeView,
                    leftPadding != null ? leftPadding.get(this) : null,
                    rightPadding != null ? rightPadding.get(this) : null,
                    topPadding != null ? topPadding.get(this) : null,
                    bottomPadding != null ? bottomPadding.get(this) : null
            );
        }

        return (C) this;
    }

    /**
     * Same as applyPadding but for the root's margins; renderLayout calls it first.
     */
    public C applyMargins()
    {
        if (isLayoutInitialized())
        {
            ViewHelper.alterMargins(
                    initializeView,
                    leftMargin != null ? leftMargin.get(this) : null,
                    rightMargin != null ? rightMargin.get(this) : null,
                    topMargin != null ? topMargin.get(this) : null,
                    bottomMargin != null ? bottomMargin.get(this) : null
            );
        }

        return (C) this;
    }

    // Runs after a render pass, only while the component's view is still available.
    private final class ImpressionRecordTask implements Runnable
    {
        /**
         * Weak so a queued task does not keep a discarded component alive.
         */
        private final WeakReference<BaseComponent> componentRef;
        /**
         * The action run after the impression check; renderAndPopulate passes the render-complete
         * callback here.
         */
        private final MNAction runnore;

        public ImpressionRecordTask(BaseComponent component, MNAction runnore)
        {
            this.componentRef = new WeakReference<>(component);
            this.runnore = runnore;
        }

        @Override
        public void run()
        {
            BaseComponent component = componentRef.get();
            // The component was collected before the post ran, so nothing is done.
            if(component == null)
            {
                return;
            }

            // A detached view skips both the impression check and the callback for this render.
            if(component.isViewAvailable())
            {
                // Impression recording is requested only for models that have an impression event.
                if(component.getModel().hasImpressionEvent())
                {
                    component.getModel().checkIfRecordImpression();
                }

                runnore.run();
            }
        }
    }
}

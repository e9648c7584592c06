package com.syrino.android.presenters.utils;

import android.graphics.drawable.Drawable;

import androidx.annotation.ArrayRes;
import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.PluralsRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.syrino.android.contexts.ContextResolver;

/**
 * An owner of subscriptions and requests (an activity, fragment, dialog or component): work
 * started for it ends with its lifecycle, and results are only shown while its view is available.
 * Resources are resolved through its view's context.
 */
public interface SubscriptionHandler extends LifecycleOwner, ContextResolver
{
    boolean isViewAvailable();

    /** MNString arguments (a space's silo name...) are put in as their text. */
    default String resolveString(@StringRes int stringRes, Object... formatArgs)
    {
        Object[] args = formatArgs.clone();
        for (int i = 0; i < args.length; i++)
            if (args[i] instanceof com.syrino.android.app.models.strings.MNString) args[i] = ((com.syrino.android.app.models.strings.MNString) args[i]).get(getViewContext());
        return getViewContext().getString(stringRes, args);
    }

    default String resolvePluralString(@PluralsRes int pluralsRes, int quantity, Object... formatArgs)
    {
        return getViewContext().getResources().getQuantityString(pluralsRes, quantity, formatArgs);
    }

    default String[] resolveStringArray(@ArrayRes int arrayRes)
    {
        return getViewContext().getResources().getStringArray(arrayRes);
    }

    /** The dimension in whole pixels. */
    default int resolveDimen(@DimenRes int dimenRes)
    {
        return getViewContext().getResources().getDimensionPixelSize(dimenRes);
    }

    @ColorInt
    default int resolveColor(@ColorRes int colorRes)
    {
        return ContextCompat.getColor(getViewContext(), colorRes);
    }

    default Drawable resolveDrawable(@DrawableRes int drawableRes)
    {
        return ContextCompat.getDrawable(getViewContext(), drawableRes);
    }
}

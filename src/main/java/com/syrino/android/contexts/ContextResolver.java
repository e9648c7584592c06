package com.syrino.android.contexts;

import android.content.Context;

/**
 * Anything that can hand out the Context its views live in (activities, fragments, dialogs,
 * components), so strings and colours can be resolved against the right theme.
 */
public interface ContextResolver
{
    Context getViewContext();
}

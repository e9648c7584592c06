package com.syrino.android

import android.content.Context
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import com.syrino.android.contexts.MBApplication

/**
 * Resource lookups for code that has no context of its own; they go through the application
 * context.
 */
object TechDebt {

    @JvmStatic
    fun getContext(): Context = MBApplication.context

    @JvmStatic
    fun resolveString(@StringRes stringRes: Int, vararg formatArgs: Any?): String =
        getContext().getString(stringRes, *formatArgs)

    @JvmStatic
    fun resolvePluralString(@PluralsRes pluralsRes: Int, quantity: Int, vararg formatArgs: Any?): String =
        getContext().resources.getQuantityString(pluralsRes, quantity, *formatArgs)
}

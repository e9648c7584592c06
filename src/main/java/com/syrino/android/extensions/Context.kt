@file:JvmName("ContextKt")

package com.syrino.android.extensions

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

@ColorInt
fun Context.resolveColor(@ColorRes colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

/** The dimension in whole pixels. */
fun Context.resolveDimen(@DimenRes dimenRes: Int): Int = resources.getDimensionPixelSize(dimenRes)

fun Context.resolveDrawable(@DrawableRes drawableRes: Int): Drawable =
    requireNotNull(ContextCompat.getDrawable(this, drawableRes)) { "No drawable $drawableRes" }

/** The string; formatted only when [formatArgs] are given, so a template without them shows as it is written. */
fun Context.resolveString(@StringRes stringRes: Int, vararg formatArgs: Any?): String =
    if (formatArgs.isEmpty()) getString(stringRes) else getString(stringRes, *formatArgs)

fun Context.resolvePluralString(@PluralsRes pluralsRes: Int, quantity: Int, vararg formatArgs: Any?): String =
    resources.getQuantityString(pluralsRes, quantity, *formatArgs)

/** Whether the context's configuration is in night mode. */
fun Context.isDarkMode(): Boolean =
    (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

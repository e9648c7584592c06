package com.syrino.android.features.events.screens

import androidx.fragment.app.Fragment

/** The value stored under [key] in the screen's arguments, read once when first used. */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
internal fun <T> Fragment.argument(key: String): Lazy<T> =
    lazy { requireNotNull(requireArguments().get(key)) { "Missing argument $key" } as T }

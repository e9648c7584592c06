package com.syrino.android.features.web3.screens

import androidx.fragment.app.Fragment

/** The value stored under [key] in the arguments the screen was created with. */
@Suppress("UNCHECKED_CAST")
internal fun <T> Fragment.getSerializable(key: String): T = requireArguments().getSerializable(key) as T

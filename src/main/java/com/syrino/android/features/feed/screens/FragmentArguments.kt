package com.syrino.android.features.feed.screens

import android.os.Bundle
import androidx.fragment.app.Fragment
import java.io.Serializable

/** The arguments of a new fragment, each added as `+("key" to value)`; values are stored as Serializable. */
class FragmentArguments {
    val bundle = Bundle()

    operator fun Pair<String, Serializable?>.unaryPlus() = bundle.putSerializable(first, second)
}

/** A new [F] whose arguments are the entries that [block] adds. */
inline fun <reified F : Fragment> newInitialized(block: FragmentArguments.() -> Unit): F =
    F::class.java.getDeclaredConstructor().newInstance().apply {
        arguments = FragmentArguments().apply(block).bundle
    }

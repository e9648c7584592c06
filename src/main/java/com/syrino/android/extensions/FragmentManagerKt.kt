/*
 * Searches a fragment manager for MBFragment instances, checking added fragments newest-first and
 * then back-stack entries newest-first, and can print the manager's state to standard output.
 */
package com.syrino.android.extensions

import androidx.fragment.app.FragmentManager
import com.syrino.android.contexts.MBApplication
import com.syrino.android.ui.fragments.MBFragment
import java.io.PrintWriter

// Use to dump current state of FragmentManager to logs
fun dumpFragmentManager()
{
    MBApplication.getMainActivity().supportFragmentManager.dumpFragmentManager()
}

fun FragmentManager?.findFirstMatch(predicate: (MBFragment) -> Boolean): MBFragment?
{
    if (this == null)
    {
        return null
    }

    // Reversed so the most recently added matching fragment is returned first.
    for (fragment in fragments.reversed())
    {
        if (fragment is MBFragment)
        {
            val match = predicate(fragment)

            if (match)
            {
                return fragment
            }
        }
    }

    for (i in backStackEntryCount - 1 downTo 0)
    {
        val entry = getBackStackEntryAt(i)
        // Only fragments whose tag equals the back-stack entry name are found by this lookup.
        val fragment = findFragmentByTag(entry.name)

        if (fragment is MBFragment)
        {
            val match = predicate(fragment)

            if (match)
            {
                return fragment
            }
        }
    }

    return null
}

@Suppress("UNCHECKED_CAST")
fun <T : MBFragment> FragmentManager?.findFragmentByClass(fragmentClass: Class<T>): T?
{
    val predicate: (MBFragment) -> Boolean = { fragmentClass.isInstance(it) }
    // The unchecked cast holds because the predicate only matches instances of fragmentClass; a
    // null receiver or no match yields null.
    return findFirstMatch(predicate) as T?
}

fun FragmentManager?.dumpFragmentManager()
{
    // Uses an empty prefix, no file descriptor and no arguments; the writer flushes automatically
    // on println.
    this?.dump("", null, PrintWriter(System.out, true), arrayOf())
}

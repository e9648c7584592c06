package com.syrino.android.models

import androidx.fragment.app.Fragment

/**
 * The data model that a screen (fragment or dialog) owns; screens create theirs through
 * onCreateFragmentModel.
 */
open class FragmentModel(val fragment: Fragment)

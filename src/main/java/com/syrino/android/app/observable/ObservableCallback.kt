package com.syrino.android.app.observable

import androidx.databinding.Observable

/** Hears that a property of an observed data-binding model changed. */
interface ObservableCallback {
    fun onPropertyChanged(sender: Observable, propertyId: Int)
}

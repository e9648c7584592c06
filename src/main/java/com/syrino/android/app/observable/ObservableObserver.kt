package com.syrino.android.app.observable

import androidx.databinding.BaseObservable
import androidx.databinding.Observable
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Ties an [ObservableCallback] to a lifecycle: the callback hears [observable]'s changes from
 * start to stop, and never after the owner is destroyed.
 */
class ObservableObserver(
    private val observable: BaseObservable,
    private val callback: ObservableCallback,
) : DefaultLifecycleObserver {

    private val propertyChangedCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable, propertyId: Int) =
            callback.onPropertyChanged(sender, propertyId)
    }

    override fun onStart(owner: LifecycleOwner) {
        observable.addOnPropertyChangedCallback(propertyChangedCallback)
    }

    override fun onStop(owner: LifecycleOwner) {
        observable.removeOnPropertyChangedCallback(propertyChangedCallback)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        observable.removeOnPropertyChangedCallback(propertyChangedCallback)
        owner.lifecycle.removeObserver(this)
    }
}

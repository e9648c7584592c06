// Stand-in for Firebase App Distribution (firebase-appdistribution-api): never finds a new release, only the members this app calls.
package com.google.firebase.appdistribution

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseAppDistribution private constructor() {
    fun updateIfNewReleaseAvailable(): Task<Void?> = Tasks.forResult(null)

    companion object {
        private val instance = FirebaseAppDistribution()

        @JvmStatic
        fun getInstance(): FirebaseAppDistribution = instance
    }
}

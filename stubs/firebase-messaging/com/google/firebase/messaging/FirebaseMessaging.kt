// Stand-in for Firebase Cloud Messaging (firebase-messaging): a token made on the device, topics kept locally, no server reached; only the members this app calls.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor() {
    private val topics = mutableSetOf<String>()

    /** This installation's registration token; no message is ever delivered to it. */
    val token: Task<String> get() = Tasks.forResult(installationToken)

    fun subscribeToTopic(topic: String): Task<Void?> {
        topics += topic
        return Tasks.forResult(null)
    }

    companion object {
        private val instance = FirebaseMessaging()
        private val installationToken = UUID.randomUUID().toString()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}

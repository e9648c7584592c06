package com.syrino.android.app.messages

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/** Anything sent on a [Bus]: events and navigation commands. */
interface Message {

    /**
     * An in-process bus: each message sent reaches every collector subscribed at that moment, in
     * the order sent.
     */
    class Bus<T : Message> {
        private val messages = MutableSharedFlow<T>(extraBufferCapacity = BUFFER_SIZE)

        fun subscribe(): SharedFlow<T> = messages.asSharedFlow()

        /** Suspends until every subscriber has room for the message. */
        suspend fun send(message: T) = messages.emit(message)

        /** Sends from outside a coroutine, in the given scope. */
        fun send(message: T, scope: CoroutineScope) {
            scope.launch { send(message) }
        }

        suspend fun emit(message: T) = send(message)

        suspend fun broadcast(message: T) = send(message)

        fun dispatch(message: T, scope: CoroutineScope) = send(message, scope)

        private companion object {
            const val BUFFER_SIZE = 64
        }
    }
}

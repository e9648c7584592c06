package onboarding

/** A failed wallet purchase (kind 27): the completion runs, then the error shows. */
typealias AccessResultCallback<T> = app.chat.handlers.CompletionErrorConsumer<T>

package app.live

/** The membership-status refresh error handler is [ExternalOnboardingConsumer]'s: 27 logs the error. */
typealias ExternalMembershipStatusConsumer<T> = ExternalOnboardingConsumer<T>

package app.onboarding.compose

/** Predicate that matches the [AnimationState.Chooser] state. */
internal object IsChooserStateFilter : (AnimationState) -> Boolean {
    /**
     * Equality check, so only the Chooser state matches.
     */
    override fun invoke(state: AnimationState): Boolean = state == AnimationState.Chooser
}

package com.syrino.android.ui.components.containers.phasedcontainer.constants

/**
 * What a phased container does when asked to go past its first or last phase: FIXED stays put
 * (reporting an error), INFINITE_LOOP wraps around to the other end.
 */
enum class PhasedContainerNavigationStrategy {
    FIXED,
    INFINITE_LOOP,
}

package app.compose.lambdas

import androidx.compose.runtime.State

/** Holds the horizontal position of scrolling content and the scale that turns it into pixels. */
interface FlowOwner {
    val x: State<Float>

    fun scale(): Float
}

package app.html.callbacks

import android.view.View

/**
 * Singleton `(View) -> Boolean` that matches views tagged `"background"`.
 */
object BackgroundTagPredicate : (View) -> Boolean {
    /**
     * Compares the tag by equality, so a tag that is missing or not a String never matches.
     */
    override fun invoke(v: View): Boolean = v.tag == "background"
}

/*
 * Turns a regex match into the redact result of the matched substring.
 */
package app.support2

import com.syrino.android.extensions.redact
import kotlin.text.MatchResult

object RedactMatchLambda2 : (MatchResult) -> String {
    override fun invoke(match: MatchResult): String {
        return match.value.redact()
    }
}

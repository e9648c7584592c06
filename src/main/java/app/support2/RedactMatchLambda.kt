/*
 * Replaces a regex match with its matched text after redact is applied.
 */
package app.support2

import com.syrino.android.extensions.redact
import kotlin.text.MatchResult

object RedactMatchLambda : (MatchResult) -> String {
    override fun invoke(match: MatchResult): String {
        return match.value.redact()
    }
}

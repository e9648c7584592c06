/*
 * Holds the loaded window of one comment thread: its first and last loaded comment ids plus the
 * counts of comments above and below, all mutable.
 */
package app.comments

import com.syrino.android.extensions.appendWithNewLine

class CommentRange(var firstCommentId : Long, var lastCommentId : Long, var commentsAbove : Int, var commentsBelow : Int)
{
    override fun toString() : String
    {

        // Output is four lines, read top to bottom: above count, first id, last id, below count.
        return StringBuilder().
                appendWithNewLine("↑ $commentsAbove Comments Above").
                appendWithNewLine("First Comment ID: $firstCommentId").
                appendWithNewLine("Last Comment ID: $lastCommentId").
                append("↓ $commentsBelow Comments Below").
                toString()
    }
}

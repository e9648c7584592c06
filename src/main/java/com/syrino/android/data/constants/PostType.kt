/*
 * Maps post type strings to singular or plural localized labels through two parallel when
 * expressions. Any string outside the listed constants, EMPTY included, gets the generic post or
 * posts label. Both functions cover the same nine constants, so a new type needs a branch in each.
 */
package com.syrino.android.data.constants

import androidx.annotation.StringDef
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString

@Retention(AnnotationRetention.SOURCE)
@StringDef(
    PostType.SPACE_PAGE,
    PostType.EVENT_PAGE,
    PostType.INTRODUCTION,
    PostType.PROMPT,
    PostType.ARTICLE,
    PostType.SIMPLE_POST,
    PostType.QUIZ,
    PostType.POLL,
    PostType.EVENT
)
annotation class PostType
{
    companion object
    {
        const val EMPTY = ""
        const val SPACE_PAGE = "space_page"
        const val EVENT_PAGE = "event_page"
        const val INTRODUCTION = "introduction"
        const val PROMPT = "prompt"
        const val ARTICLE = "article"
        // The value "tip" differs from the constant name, and its label is the quick post string.
        const val SIMPLE_POST = "tip"
        const val QUIZ = "quiz"
        const val POLL = "poll"
        const val EVENT = "event"

        // For example, getDisplayString("tip") yields R.string.quick_post, and
        // getDisplayString("unknown") falls to R.string.post.
        fun getDisplayString(type: String) = MNString.fromStringRes(when (type)
        {
            SPACE_PAGE -> R.string.space_page_feature
            EVENT_PAGE -> R.string.event_page_feature
            ARTICLE -> R.string.article
            INTRODUCTION -> R.string.introduction
            SIMPLE_POST -> R.string.quick_post
            PROMPT -> R.string.prompt
            QUIZ -> R.string.quiz
            POLL -> R.string.poll
            EVENT -> R.string.event
            else -> R.string.post
        })

        // SPACE_PAGE and EVENT_PAGE reuse their singular resources, so both functions return the
        // same label for those two types.
        fun getPluralDisplayString(type: String) = MNString.fromStringRes(when (type)
        {
            SPACE_PAGE -> R.string.space_page_feature
            EVENT_PAGE -> R.string.event_page_feature
            ARTICLE -> R.string.articles
            INTRODUCTION -> R.string.introductions
            SIMPLE_POST -> R.string.quick_posts
            PROMPT -> R.string.prompts
            QUIZ -> R.string.quizzes
            POLL -> R.string.polls
            EVENT -> R.string.events
            else -> R.string.posts
        })
    }
}

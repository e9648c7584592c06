/*
 * Loads one quiz question as a CourseItemCard, first from the QuizQuestions cache and otherwise
 * from the post service. A fetched post is accepted only when its type is "poll". It is then
 * wrapped through FeedData.fromPostData, stored in the cache under the requested id and returned,
 * so later calls for the same id skip the fetch. Any other post type becomes a generic error, and
 * a fetch failure passes its own error through unchanged.
 */
package com.syrino.android.features.quiz.usecases

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.content.posts.services.PostService
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.quiz.data.QuizQuestions
import kotlinx.coroutines.CompletableDeferred

class GetQuestionDataUseCaseImpl(
    private val postService: PostService,
) : GetQuestionDataUseCase {
    override suspend fun invoke(questionId: Long): SimpleResult<CourseItemCard, CommandError> {
        val deferredResult = CompletableDeferred<SimpleResult<CourseItemCard, CommandError>>()
        // Serve the cached question when it was already loaded
        QuizQuestions.get(questionId)?.let { questionData ->
            deferredResult.complete(
                SimpleResult.Success(
                    questionData
                )
            )
            // Returning here skips the fetch; the deferred is already completed, so await returns
            // at once.
            return deferredResult.await()
        }
        val postResult = postService.fetchPost(questionId)
        when (postResult) {
            is SimpleResult.Success -> {
                val postData = postResult.data
                // Example: a post of type "article" yields a generic error and is not cached, so
                // each later request for that id fetches it again.
                val courseItemCard = if(postData.type == "poll"){
                    CourseItemCard(FeedData.fromPostData(postData)).also {
                        QuizQuestions.addQuizQuestion(
                            postId = questionId,
                            data = it
                        )
                    }
                }else{
                    deferredResult.complete(
                        SimpleResult.Failure(
                            CommandError.genericError()
                        )
                    )
                    return deferredResult.await()
                }
                deferredResult.complete(
                    SimpleResult.Success(
                        courseItemCard
                    )
                )
            }
            is SimpleResult.Failure -> {
                deferredResult.complete(
                    SimpleResult.Failure(
                        postResult.error
                    )
                )
            }
        }
        return deferredResult.await()
    }
}

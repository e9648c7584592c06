/*
 * Event carrying the id of a quiz whose questions have changed.
 */
package com.syrino.android.features.quiz.realtime

import com.syrino.android.app.events.Event

data class QuizUpdatedEvent(val quizId: Long) : Event {}

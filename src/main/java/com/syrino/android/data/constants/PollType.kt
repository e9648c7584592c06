package com.syrino.android.data.constants

/**
 * A draft poll's type ("list", "continuous", "percentage") and the treatment and answer type the
 * server stores for it.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class PollType
{
    companion object
    {
        const val LIST = "list"
        const val CONTINUOUS = "continuous"
        const val PERCENTAGE = "percentage"

        fun getPollTreatment(pollType: String): String = when (pollType)
        {
            CONTINUOUS -> "hot_cold"
            PERCENTAGE -> "percentage"
            else -> "list"
        }

        fun getAnswerType(pollType: String): String = when (pollType)
        {
            CONTINUOUS, PERCENTAGE -> "range"
            else -> "choice"
        }
    }
}

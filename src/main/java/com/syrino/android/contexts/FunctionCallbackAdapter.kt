package com.syrino.android.contexts

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.arch.core.util.Function
import com.google.android.gms.tasks.OnSuccessListener

/**
 * Adapts a single lambda to several callback interfaces. [callbackType] selects how each
 * callback hands its argument to [function]; in [apply] some types pass the value on as is,
 * the others map the lambda over every element of a list.
 */
class FunctionCallbackAdapter(
        //Stored kotlin lambda
        val function: (Any?) -> Any?,
        val callbackType: Int
): OnSuccessListener<Any?>, ActivityResultCallback<Any?>, Function<Any?, Any?> {

    override fun onActivityResult(result: Any?) {
        when (callbackType) {
            // Types 0 and 1 pass the raw result; any other type expects an ActivityResult and
            // throws on other values.
            0, 1 -> function(result)
            else -> function(result as ActivityResult)
        }
    }

    override fun onSuccess(result: Any?) {
        function(result)
    }

    override fun apply(input: Any?): Any? {
        return when (callbackType) {
            // For any other type the input must be a List, and the lambda runs on each element.
            6, 7, 8, 10, 12, 14 -> {
                function(input)
            }
            else -> {
                (input as List<*>).map { function(it) }
            }
        }
    }

    fun invoke(double: Double): Double {
        // The lambda must return a Number, or the cast throws.
        return (function(double) as Number).toDouble()
    }

}

/*
 * Reads the value of a SensitiveFields entry, exposed as a function object.
 */
package app.support2

import com.syrino.android.SensitiveFields

object SensitiveFieldsValueLambda : (SensitiveFields) -> Any? {
    override fun invoke(fields: SensitiveFields): Any? {
        return fields.value
    }
}

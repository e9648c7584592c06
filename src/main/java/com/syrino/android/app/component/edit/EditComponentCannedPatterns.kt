package com.syrino.android.app.component.edit

/**
 * Input patterns that EditModel.setPattern knows by name; pattern is the regular expression.
 */
enum class EditComponentCannedPatterns(val pattern: String)
{
    EMAIL("^[^\\s@]+@[^\\s@]+\\.[^\\s@]+$"),
}

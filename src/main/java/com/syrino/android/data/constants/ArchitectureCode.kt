package com.syrino.android.data.constants

/**
 * ABI names by code, as listed in Build.SUPPORTED_64_BIT_ABIS and SUPPORTED_32_BIT_ABIS.
 */
annotation class ArchitectureCode
{
    companion object
    {
        const val ARM64_V8A = 1
        const val ARMEABI_V7A = 2
        const val X86_64 = 3
        const val X86 = 4

        fun getDisplayString(code: Int): String = when (code)
        {
            ARM64_V8A -> "arm64-v8a"
            ARMEABI_V7A -> "armeabi-v7a"
            X86_64 -> "x86_64"
            X86 -> "x86"
            else -> ""
        }
    }
}

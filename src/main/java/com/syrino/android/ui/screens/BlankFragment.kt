/*
 * Shows an empty screen whose look is set by fragment arguments: a background color resource, a
 * background drawable resource, or neither. Each companion factory stores at most one of the two
 * keys. onCreateView checks the color key first and falls back to the drawable key. When both keys
 * are absent, as with createDefault, the inflated layout is left as it is.
 */
package com.syrino.android.ui.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import com.syrino.android.R
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.databinding.FragmentBlankBinding
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.visible
import com.syrino.android.ui.fragments.MBFragment
import java.io.Serializable

class BlankFragment :
    MBFragment(),
    DisableSpaceContext
{
    companion object
    {
        @JvmStatic fun createAsSplash(): BlankFragment
        {
            val fragment = BlankFragment()
            // A newly built fragment has no arguments yet, so a fresh Bundle is created here.
            val arguments = fragment.arguments ?: Bundle()
            val values = LinkedHashMap<String, Any>()
            values["background_drawable_res"] = R.drawable.splash_screen
            for ((key, value) in values)
            {
                // The Int resource ID is boxed to Integer, which is Serializable, so the cast
                // succeeds.
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }

        // Passes on whichever of the two color resources ifDarkLight returns. createDark,
        // createLight and createWhite differ from this only in the if_dark color.
        @JvmStatic fun createBlack(): BlankFragment =
            createCustom(ifDarkLight(
                if_dark = R.color.black,
                if_light = R.color.semantic_placeholder))

        @JvmStatic fun createCustom(@ColorRes colorRes: Int): BlankFragment
        {
            val fragment = BlankFragment()
            val arguments = fragment.arguments ?: Bundle()
            val values = LinkedHashMap<String, Any>()
            values["background_color_res"] = colorRes
            for ((key, value) in values)
            {
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }

        @JvmStatic fun createDark(): BlankFragment =
            createCustom(ifDarkLight(
                if_dark = R.color.grey_1,
                if_light = R.color.semantic_placeholder))

        @JvmStatic fun createDefault(): BlankFragment =
            BlankFragment()

        @JvmStatic fun createLight(): BlankFragment =
            createCustom(ifDarkLight(
                if_dark = R.color.grey_7,
                if_light = R.color.semantic_placeholder))

        @JvmStatic fun createWhite(): BlankFragment =
            createCustom(ifDarkLight(
                if_dark = R.color.white,
                if_light = R.color.semantic_placeholder))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) : View? {
        val view = inflater.inflate(R.layout.fragment_blank,container, false)
        // The binding is used only by the drawable branch below.
        val binding = FragmentBlankBinding.bind(view)
        val backgroundColorRes = getArgumentSafe<Int?>("background_color_res", null)
        // The color key wins: if both keys were present, the drawable would be ignored.
        if (backgroundColorRes != null) {
            view.setBackgroundColor(
                resolveColor(backgroundColorRes)
            )
        }
        else {
            val backgroundDrawableRes = getArgumentSafe<Int?>("background_drawable_res", null)
            if (backgroundDrawableRes != null) {
                // The image view is made visible only in this branch; otherwise it keeps whatever
                // visibility the layout declares.
                binding.blankFragmentBgImage.apply {
                    setImageResource(
                        backgroundDrawableRes
                    )
                    visible()
                }
            }
        }
        return view
    }
}

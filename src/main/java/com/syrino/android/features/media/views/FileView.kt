/*
 * A file row that inflates its own layout and offers setters for the name, the subtitle, the icon
 * colour, the remove button's visibility and the click handlers.
 */
package com.syrino.android.features.media.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.AssetData
import com.syrino.android.databinding.FileViewLayoutBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.visible
import app.ui.handlers.ClickHandler
import ui.listeners.ActionClickListener

class FileView
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : FrameLayout(context, attrs, defStyleAttr)
{
    // Inflated with this view as parent and attached at once, so the child views exist before any
    // setter is called.
    private val binding = FileViewLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    //region Accessors

    fun setDefaultClickListener(asset: AssetData) = setOnClickListener(ClickHandler(asset, 10))

    fun setFileName(filename: String)
    {
        binding.fileName.text = filename
    }

    fun setFileNameTextColorRes(@ColorRes textColorRes: Int)
    {
        binding.fileName.setTextColorRes(textColorRes)
    }

    // With no argument, the icon takes the button colour of the current network's theme, read at
    // call time; JvmOverloads gives Java callers this no-argument form.
    @JvmOverloads
    fun setIconColor(color: MNColor = Network.current().theme.buttonColor)
    {
        ColorPainter.paintColor(binding.fileIcon, color)
    }

    fun setRemoveButtonClickListener(callback: MNAction?)
    {
        // Replaces any listener set earlier on the remove button.
        binding.removeButton.setOnClickListener(ActionClickListener(0, callback))
    }

    fun setSubtitle(subtitle: String)
    {
        binding.subtitle.text = subtitle
    }

    // This overload takes an MNString and passes it to the subtitle's setText instead of assigning
    // plain text.
    fun setSubtitle(subtitle: MNString)
    {
        binding.subtitle.setText(subtitle)
    }

    fun toggleRemoveButton(visible: Boolean)
    {
        binding.removeButton.visible(visible)
    }

    //endregion
}

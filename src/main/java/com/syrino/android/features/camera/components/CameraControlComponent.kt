package com.syrino.android.features.camera.components

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A row of the camera's buttons: the gallery picker, the shutter and the camera flip. */
class CameraControlComponent(model: CameraControlModel) :
    BaseComponent<CameraControlComponent, CameraControlModel>(model)
{
    private var onFlipClicked: MNAction? = null
    private var onPickerClicked: MNAction? = null
    private var onShutterClicked: MNAction? = null
    private var flipButton: View? = null

    fun setFlipClickedHandler(handler: MNAction?) = apply { onFlipClicked = handler }

    fun setPickerClickedHandler(handler: MNAction?) = apply { onPickerClicked = handler }

    fun setShutterClickedHandler(handler: MNAction?) = apply { onShutterClicked = handler }

    override fun getLayoutResource(): Int = 0

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        if (!hasRootView())
        {
            val context = inflater.context
            fun button(icon: Int, onClick: () -> MNAction?) = ImageView(context).apply {
                setImageResource(icon)
                setOnClickListener { onClick()?.run() }
            }
            val row = LinearLayout(context).apply {
                gravity = Gravity.CENTER
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                val weight = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                addView(button(R.drawable.bg_image_placeholder) { onPickerClicked }, weight)
                addView(button(R.drawable.camera_fill_24) { onShutterClicked }, LinearLayout.LayoutParams(weight))
                flipButton = button(R.drawable.switch_24) { onFlipClicked }
                addView(flipButton, LinearLayout.LayoutParams(weight))
            }
            attachRootView(row, inflater)
        }
        return rootView
    }

    override fun onInitializeLayout(rootView: View) = Unit

    override fun onPopulateView()
    {
        flipButton?.visible(model.showFlip)
    }

    override fun onRenderLayout() = Unit
}

/*
 * Hosts the debug console screen and acts as the DebugConsoleOutput that console commands write
 * to. onSetupComponents builds the title bar and a full-size ConsoleView whose input goes to
 * SwitchConsumer, then writes the welcome text and prompt. Each write call wraps its text in a
 * SpannableString that carries one foreground span and one background span covering the whole
 * message, then forwards it to the ConsoleView. Every output method touches the lateinit console.
 * Calling one before onSetupComponents has run throws UninitializedPropertyAccessException.
 */
package com.syrino.android.features.debug.console.screens

import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.app.callbacks.MNConsumer
import android.text.SpannableString
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.view.ViewGroup
import app.debug.DebugConsoleActionConsumer
import app.dispatch2.SwitchConsumer
import com.syrino.android.R
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.features.carousel.populators.InviteClickListener
import com.syrino.android.features.debug.console.DebugConsoleOutput
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.ViewComponentModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.views.ConsoleView

class DebugConsoleFragment : FullComponentFragment(), DebugConsoleOutput, DisableSpaceContext
{
    // Assigned only in onSetupComponents. clear, write, writeLine and writePrompt all read it.
    lateinit var console: ConsoleView

    // Built when the fragment is constructed with the debug color style. onSetupComponents later
    // adds the title text and the two right icons.
    private val title = TitleModel.createFor(this)
        .setColorStyle(TitleColorStyle.DEFAULT_DEBUG)

    override fun onSetupComponents()
    {
        // Each title element gets a DebugConsoleActionConsumer bound to this fragment, with its
        // own index: 0 for the title text, 1 for the primary icon and 2 for the secondary icon.
        // The consumer uses the index to tell which element was tapped.
        val titleModel = title
            .setTitle(R.string.debug_console_title,
                      MNConsumer<TextGutterModel> { DebugConsoleActionConsumer(this, 0).accept(it) })
            .setPrimaryRightIcon(R.drawable.expand_16,
                                 MNConsumer<IconGutterModel> { DebugConsoleActionConsumer(this, 1).accept(it) })
            .setSecondaryRightIcon(R.drawable.text_boxed_16,
                                   MNConsumer<IconGutterModel> { DebugConsoleActionConsumer(this, 2).accept(it) })
        TitleComponent(titleModel).attachToFragment(this)

        // The view is set to match its parent in both directions. It accepts and echoes typed
        // input and scrolls as new output arrives.
        console = ConsoleView(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
            setInputEnabled(true)
            setEchoEnabled(true)
            setAutoScroll(true)
            setInputHandler(SwitchConsumer.switchInputReceived(this@DebugConsoleFragment))
            setOnClickListener(InviteClickListener())
        }

        addBodyComponent(
            ViewComponent(console).apply {
            // Matching parent height on the component model lets the console fill the body rather
            // than sizing to its content.
            model.apply { setMatchParentHeight() }
        })

        // The welcome block is written once here. A plain writePrompt() call writes only the
        // prompt text.
        writePrompt(true)
        console.requestFocus()
    }

    override fun isPopupNavigation(): Boolean = true

    override fun clear()
    {
        console.clear()
    }

    override fun write(message: String,
                       foregroundColor: MNColor,
                       backgroundColor: MNColor)
    {
        console.write(styleText(message, foregroundColor, backgroundColor))
    }

    override fun writeLine(message: String,
                           foregroundColor: MNColor,
                           backgroundColor: MNColor)
    {
        console.writeLine(styleText(message, foregroundColor, backgroundColor))
    }

    override fun writeLine()
    {
        console.writeLine()
    }

    // Both spans run from 0 to the message length with SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted
    // at either end of this string does not pick up its colors. The MNColor values are resolved
    // against this fragment when the text is styled.
    private fun styleText(message: String,
                          foregroundColor: MNColor,
                          backgroundColor: MNColor): SpannableString
    {
        return SpannableString(message).apply {
            setSpan(ForegroundColorSpan(foregroundColor.get(this@DebugConsoleFragment)),
                    0,
                    length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(BackgroundColorSpan(backgroundColor.get(this@DebugConsoleFragment)),
                    0,
                    length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    // The prompt goes through write, not writeLine, so the user's input continues on the same
    // line. scrollToEnd then keeps the new prompt in view.
    fun writePrompt(withWelcome: Boolean = false)
    {
        if (withWelcome)
        {
            writeLine(resolveString(R.string.debug_console_initial_prompt),
                      MNColor.white,
                      MNColor.black_alpha0)
            // The welcome block prints the initial prompt string, then AppUtil.fullVersionInfo,
            // then a blank line.
            writeLine(AppUtil.fullVersionInfo,
                      MNColor.grey_7,
                      MNColor.black_alpha0)
            writeLine()
        }

        write(resolveString(R.string.debug_console_prompt),
              MNColor.fromColorRes(R.color.debug_prompt),
              MNColor.black_alpha0)

        console.scrollToEnd()
    }
}

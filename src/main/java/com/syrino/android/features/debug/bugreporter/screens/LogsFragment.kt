package com.syrino.android.features.debug.bugreporter.screens

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bugreport.LogsClickListener
import app.bugreport.LogsTextSizeClickListener
import com.syrino.android.R
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.databinding.LogsFragmentBinding
import com.syrino.android.features.debug.DebugHelper
import com.syrino.android.ui.fragments.MBFragment

/**
 * The bug reporter's second page: this process's log, one line a row, with buttons to share it,
 * jump to its end and change the text size.
 */
class LogsFragment : MBFragment(), DisableSpaceContext
{
    override fun isViewAvailable(): Boolean = isResumed

    lateinit var binding: LogsFragmentBinding

    val recycler: RecyclerView
        get() = binding.logsRecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        val view = inflater.inflate(R.layout.logs_fragment, container, false)
        binding = LogsFragmentBinding.bind(view)

        val adapter = LogsAdapter(DebugHelper.getLogs().lines())
        recycler.layoutManager = LinearLayoutManager(requireContext())
        recycler.adapter = adapter

        binding.shareLogsFab.setOnClickListener(LogsClickListener(adapter, this))
        binding.scrollToBottomFab.setOnClickListener(LogsClickListener(this, adapter))
        binding.lowerTextSizeFab.setOnClickListener(LogsTextSizeClickListener(adapter, 0))
        binding.increaseTextSizeFab.setOnClickListener(LogsTextSizeClickListener(adapter, 1))
        return view
    }

    class LogsAdapter(private val lines: List<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>()
    {
        private var textSizeSp = DEFAULT_TEXT_SIZE_SP

        override fun getItemCount(): Int = lines.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(TextView(parent.context)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
        {
            with(holder.itemView as TextView) {
                text = lines[position]
                setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp)
            }
        }

        fun lowerTextSize()
        {
            textSizeSp = (textSizeSp - TEXT_SIZE_STEP_SP).coerceAtLeast(MIN_TEXT_SIZE_SP)
            notifyDataSetChanged()
        }

        fun increaseTextSize()
        {
            textSizeSp += TEXT_SIZE_STEP_SP
            notifyDataSetChanged()
        }

        /** Hands the whole log, as plain text, to whichever app the user picks. */
        fun shareLogs(context: Context)
        {
            val send = Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, lines.joinToString("\n"))
            context.startActivity(Intent.createChooser(send, context.getString(R.string.share)))
        }

        companion object
        {
            const val DEFAULT_TEXT_SIZE_SP = 10f
            const val TEXT_SIZE_STEP_SP = 1f
            const val MIN_TEXT_SIZE_SP = 4f
        }
    }
}

package com.syrino.android.ui.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.html.callbacks.MultiClickListener
import com.syrino.android.data.json.AnnouncementData
import com.syrino.android.databinding.AnnouncementFragmentBinding
import com.syrino.android.ui.fragments.MBFragment

/**
 * Shows one announcement: who posted it (a tap opens their profile) and its text.
 */
class AnnouncementFragment : MBFragment()
{
    val announcement: AnnouncementData by lazy { requireArguments().getSerializable(ARG_ANNOUNCEMENT) as AnnouncementData }

    private var binding: AnnouncementFragmentBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        AnnouncementFragmentBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        binding?.recyclerview?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = RecyclerViewAdapter()
        }
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
        binding = null
    }

    /**
     * One row: the creator's name and the announcement's text.
     */
    inner class RecyclerViewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>()
    {
        /** The fragment this list belongs to. */
        val `this$0`: AnnouncementFragment
            get() = this@AnnouncementFragment

        override fun getItemCount(): Int = 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
        {
            val row = LinearLayout(parent.context).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                addView(TextView(parent.context))
                addView(TextView(parent.context))
            }
            return object : RecyclerView.ViewHolder(row) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
        {
            val row = holder.itemView as LinearLayout
            (row.getChildAt(0) as TextView).apply {
                text = announcement.creator.getFullName()
                setOnClickListener(MultiClickListener(this@RecyclerViewAdapter, 8))
            }
            (row.getChildAt(1) as TextView).text = HtmlCompat.fromHtml(announcement.text, HtmlCompat.FROM_HTML_MODE_COMPACT)
        }
    }

    companion object
    {
        private const val ARG_ANNOUNCEMENT = "announcement"

        @JvmStatic
        fun newInstance(announcement: AnnouncementData): AnnouncementFragment =
            AnnouncementFragment().apply { arguments = Bundle().apply { putSerializable(ARG_ANNOUNCEMENT, announcement) } }
    }
}

package com.syrino.android.features.debug.bugreporter.screens

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.syrino.android.R
import com.syrino.android.databinding.BugReportDialogBinding
import com.syrino.android.features.debug.bugreporter.JiraFiler

/**
 * The bug reporter that a shake opens: the report form on its first page, the log on its second.
 * Closing it lets the next shake open it again.
 */
class BugReportDialog : DialogFragment()
{
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        val binding = BugReportDialogBinding.inflate(inflater, container, false)
        binding.viewPager.adapter = object : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        {
            override fun getCount(): Int = 2

            override fun getItem(position: Int): Fragment =
                if (position == 0) BugReporterFragment() else LogsFragment()

            // A debug screen: the log page's title is not translated.
            override fun getPageTitle(position: Int): CharSequence =
                if (position == 0) getString(R.string.report) else "Logs"
        }
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface)
    {
        JiraFiler.markFilingBug(false)
        super.onDismiss(dialog)
    }
}

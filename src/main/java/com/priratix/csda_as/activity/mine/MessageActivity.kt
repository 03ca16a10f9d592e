/*
 * Shows two tabs, messages and notices, in a ViewPager linked to a TabLayout, with tab titles read
 * from a string array. findView sets up the pager and tabs. initData then widens each tab's
 * margins, and it relies on findView having already set tableLayout. When the screen closes it
 * always reports RESULT_OK to the caller.
 */
package com.priratix.csda_as.activity.mine

import android.app.Activity
import android.graphics.Color
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.priratix.csda_as.R
import com.priratix.csda_as.activity.BasicTitleActivity
import com.priratix.csda_as.adapter.FragmentAdapter
import com.priratix.csda_as.fragment.MessageFragment
import com.priratix.csda_as.fragment.NoticeFragment

class MessageActivity : BasicTitleActivity() {

    private var tableLayout: TabLayout? = null
    private var viewPager: ViewPager? = null

    /**
     * Created along with the activity from its support fragment manager, and filled later in
     * findView.
     */
    private val fragmentAdapter = FragmentAdapter(supportFragmentManager)

    override fun addContent(): View? {
        return View.inflate(context, R.layout.activity_message_tabs, null)
    }

    override fun findView(view: View?) {
        setTitleTextColor(Color.WHITE)
        setTitleText(R.string.message_title)

        tableLayout = view?.findViewById(R.id.tabLayout)
        viewPager = view?.findViewById(R.id.message_view_pager)

        val fragments = ArrayList<Fragment>(2)
        fragments.add(MessageFragment())
        fragments.add(NoticeFragment())

        // Titles pair with the fragments by position, so the array's order must match messages
        // first and notices second.
        val titles = resources.getStringArray(R.array.message_array)

        fragmentAdapter.setValue(fragments, titles)
        viewPager?.adapter = fragmentAdapter

        tableLayout?.setupWithViewPager(viewPager)
    }

    override fun initData() {
        // Puts 60 dp of margin on each side of every tab.
        setIndicator(tableLayout!!, 60, 60)
    }

    // Reaches the private tab strip by reflection to set equal margins on every tab
    private fun setIndicator(tabs: TabLayout, leftDip: Int, rightDip: Int) {
        try {
            val tabLayout = tabs.javaClass
            val tabStrip = tabLayout.getDeclaredField("mTabStrip")
            tabStrip.isAccessible = true

            val llTab = tabStrip.get(tabs) as LinearLayout

            // Converts dp to pixels; at density 2.0, 60 dp gives 120 px.
            val left = (resources.displayMetrics.density * leftDip).toInt()
            val right = (resources.displayMetrics.density * rightDip).toInt()

            val childCount = llTab.childCount
            for (i in 0 until childCount) {
                var child = llTab.getChildAt(i)
                child.setPadding(0, 0, 0, 0)
                // A width of zero with weight 1 makes all tabs share the strip's width equally
                // once margins are taken off.
                var params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                params.leftMargin = left
                params.rightMargin = right
                child.layoutParams = params
                child.invalidate()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun finish() {
        // Reports RESULT_OK for every way of leaving the screen, including back.
        setResult(Activity.RESULT_OK)
        super.finish()
    }
}

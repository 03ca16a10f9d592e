/*
 * Turns a link string into an Intent for one of the app's screens. A string whose scheme is not
 * "orun" opens WebActivity, with the whole string passed as an extra. An "orun" link picks its
 * target activity by its authority, and its path may carry a Base64 payload. getIntent returns
 * null for a null context, empty input or a missing authority, and adds FLAG_ACTIVITY_CLEAR_TOP by
 * default. getSingle builds a clear-top Intent for a given class.
 */
package com.priratix.csda_as.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils

import basicinfo.utils.Base64
import basicinfo.utils.Constants

import com.priratix.csda_as.activity.MainActivity
import com.priratix.csda_as.activity.WebActivity
import com.priratix.csda_as.activity.course.CheckStandActivity
import com.priratix.csda_as.activity.course.CourseDetailActivity
import com.priratix.csda_as.activity.course.VideoListActivity
import com.priratix.csda_as.activity.hot.HotDetailActivity

object IntentUtils {

    @JvmStatic
    @JvmOverloads
    public fun getIntent(mContext: Context?, schema: String?, cleanTop: Boolean = true): Intent? {
        if (mContext == null) return null
        if (TextUtils.isEmpty(schema)) return null
        var intent: Intent? = null
        try {
            val uri = Uri.parse(schema)
            if ("orun" != uri.scheme.trim { it <= ' ' }.lowercase()) {
                intent = Intent(mContext, WebActivity::class.java)
                intent?.putExtra(Constants.STRING, schema)
            } else {
                val host = uri.authority
                val act = uri.path
                if (TextUtils.isEmpty(host)) return intent
                // An authority that matches none of these cases leaves intent null.
                when (host) {
                    "KANKAN" -> {
                        intent = Intent(mContext, MainActivity::class.java)
                        intent?.putExtra(Constants.STRING, "KANKAN")
                    }
                    "CONTENT_INFO" -> intent = Intent(mContext, HotDetailActivity::class.java)
                    "MY" -> {
                        intent = Intent(mContext, MainActivity::class.java)
                        intent?.putExtra(Constants.STRING, "MY")
                    }
                    "HOMEPAGE" -> {
                        intent = Intent(mContext, MainActivity::class.java)
                        intent?.putExtra(Constants.STRING, "HOMEPAGE")
                    }
                    "CASHIER" -> intent = Intent(mContext, CheckStandActivity::class.java)
                    "COURCE" -> {
                        intent = Intent(mContext, MainActivity::class.java)
                        intent?.putExtra(Constants.STRING, "COURCE")
                    }
                    "COURSE_INFO" -> intent = Intent(mContext, CourseDetailActivity::class.java)
                    "COURSE_LIST" -> intent = Intent(mContext, VideoListActivity::class.java)
                }
                // An empty path returns here, before the clear-top step, so these Intents keep
                // their default flags.
                if (TextUtils.isEmpty(act)) return intent
                // Trailing empty pieces are dropped, so "/abc" gives ["", "abc"] (size 2) and
                // "/abc/def/" gives ["", "abc", "def"] (size 3). Any other size adds no extra.
                val acts = act.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (acts.size == 2) {
                    // The exception lands in the catch block below, so an unknown authority that
                    // has a path yields null.
                    if (intent == null) throw NullPointerException()
                    // This uses the same key as the tab name set above, so the decoded segment
                    // replaces that name.
                    intent.putExtra(Constants.STRING, String(Base64.decode(acts[1])))
                } else if (acts.size == 3) {
                    if (intent == null) throw NullPointerException()
                    intent.putExtra(Constants.STRING, String(Base64.decode(acts[1])) + "|" + acts[2])
                }
            }
            if (cleanTop && intent != null) {
                // The assignment replaces any flags set earlier rather than adding to them.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return intent
    }

    public fun getSingle(context: Context?, c: Class<*>): Intent {
        return Intent(context, c).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }
}

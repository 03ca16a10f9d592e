/*
 * Hosts the main tabbed screen: initView builds the tab host and a first-run guide overlay, then
 * initData adds the tabs in a fixed order, picks the starting tab from the launching intent,
 * registers a push alias and may request a pop-up ad. Tab tags are kept in a list parallel to the
 * tab indexes, so tab selection by tag depends on both being filled together in addTab. Network
 * results from the ad request and from the feed check run on every resume and arrive in onSuccess,
 * which branches on the request path. The ad branch opens a dialog, and the feed branch shows or
 * hides the dot on the user tab.
 */
package com.priratix.csda_as.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import basicinfo.http.OkHttpHelper
import basicinfo.http.SimpleHttpListener
import basicinfo.model.ResultModel
import basicinfo.utils.Base64
import basicinfo.utils.Constants
import basicinfo.utils.ScreenUtils
import basicinfo.utils.SharedPreferencesUtils
import basicinfo.view.FragmentTabHost

import cn.jpush.android.api.JPushInterface

import com.priratix.csda_as.R
import com.priratix.csda_as.fragment.CourseFragment
import com.priratix.csda_as.fragment.HotFragment
import com.priratix.csda_as.fragment.MineFragment
import com.priratix.csda_as.fragment.WebFragment
import com.priratix.csda_as.model.FeedModel
import com.priratix.csda_as.utils.APIUtils
import com.priratix.csda_as.utils.CommonUtils
import com.priratix.csda_as.view.AdPopDialog
import com.umeng.socialize.UMShareAPI

import java.util.HashMap

import org.yczbj.ycvideoplayerlib.VideoPlayerManager

import testModel.AndroidIDUtil

class MainActivity : BaseActivity() {

    /**
     * Assigned in initView; addTab and setCurrentPosition go through it with safe calls, so while
     * it is null tabs are not added and no tab is selected.
     */
    private var mTabHost: FragmentTabHost? = null

    /**
     * Set only while adding the USER tab; the GET_NEW_FEED branch of onSuccess toggles its
     * visibility.
     */
    private var messagePoint: ImageView? = null

    private var skipView: RelativeLayout? = null

    private var isTop = false

    private val HOME = "头条"
    private val FOUND = "课程"
    private val USER = "我的"

    private val LOOK = "看看"

    /**
     * Holds tags in the order addTab is called, so a tag's list index is its tab index: with a web
     * tab the order is HOMEPAGE 0, COURCE 1, KANKAN 2, MY 3, and without it MY is 2.
     */
    private val tags = ArrayList<String>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set on every creation and never cleared in this class.
        ISCREATE = true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main;
    }

    override fun setEvent() {
    }

    override fun initView() {
        setSwipeBackEnable(false)
        setTitleBar()
        mTabHost = findViewById<FragmentTabHost>(android.R.id.tabhost)
        mTabHost?.setup(context, supportFragmentManager, android.R.id.tabcontent)
        mTabHost?.tabWidget?.setDividerDrawable(android.R.color.transparent)

        skipView = findViewById<RelativeLayout>(R.id.user_guide_layout)
        val utils = SharedPreferencesUtils.getUtils()
        // Defaults to true, so the guide shows until its button stores false under the same key.
        val showSkip = utils.getBoolean("home_mine", true);
        if (showSkip) {
            skipView?.visibility = View.VISIBLE
            skipView?.isClickable = true
            makeSkipView()
        } else {
            skipView?.visibility = View.GONE
        }
    }

    private fun makeSkipView() {
        val layout = findViewById<View>(R.id.guide_bottom)
        val icon = findViewById<ImageView>(R.id.tab_icon)
        val title = findViewById<TextView>(R.id.tab_title)
        val point = findViewById<ImageView>(R.id.tab_icon_point)

        icon.setImageResource(R.mipmap.tabbar_icon_me_default)
        point.visibility = View.VISIBLE
        point.setImageResource(R.drawable.bg_zan_circle)

        title.text = USER

        // The guide's tab cell is one third of the screen wide and the text is offset by half of
        // that, e.g. a 1080 px screen gives a 360 px cell and a 180 px right margin.
        val width = ScreenUtils.getScreenWidth(context) / 3

        layout.layoutParams.width = width
        val guideText = findViewById<View>(R.id.guide_text)
        val params = guideText.layoutParams as RelativeLayout.LayoutParams
        params.rightMargin = width / 2

        findViewById<View>(R.id.guide_know).setOnClickListener {
            val utils = SharedPreferencesUtils.getUtils()
            utils.saveBooleanValue("home_mine", false)
            skipView?.visibility = View.GONE
        }
    }

    companion object {
        var ISCREATE = false
    }

    override fun onResume() {
        super.onResume()
        isTop = true
        // Runs on each resume, so the user-tab dot is rechecked whenever the screen comes back to
        // the front.
        getValue(APIUtils.GET_NEW_FEED)
    }

    override fun onPause() {
        super.onPause()
        isTop = false
    }

    override fun initData() {
        addTab(HOME, "HOMEPAGE", R.drawable.selector_tab_home, HotFragment::class.java, null)
        addTab(FOUND, "COURCE", R.drawable.selector_tab_course, CourseFragment::class.java, null)
        val utils = SharedPreferencesUtils.getUtils()
        val url = utils.getString("news_url")
        // The web tab is added only for a non-empty value starting with "http", which also matches
        // "https".
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("http")) {
                val bundle = Bundle()
                bundle.putString(Constants.STRING, url)
                addTab(LOOK, "KANKAN", R.drawable.selector_tab_look, WebFragment::class.java, bundle)
            }
        }
        addTab(USER, "MY", R.drawable.selector_tab_mine, MineFragment::class.java, null)

        val intent = intent

        setCurrentPosition(intent)

        // The sequence argument is the current time cut down to Int, which can be negative; the
        // alias is the device id.
        JPushInterface.setAlias(context, System.currentTimeMillis().toInt(), CommonUtils.getDeviceId(context))
        showPop()
    }

    private fun setCurrentPosition(intent: Intent) {
        // Stored as the activity's intent so later reads of intent see this one.
        setIntent(intent)
        val str = intent.getStringExtra(Constants.STRING)

        // A null or empty extra leaves whichever tab the host already shows.
        if (TextUtils.isEmpty(str)) return

        var i = 0

        // Linear match of the extra against the recorded tags; with no match, no tab is changed.
        for (next in tags) {
            if (TextUtils.equals(next, str)) {
                mTabHost?.setCurrentTab(i)
                break
            }
            i++
        }
    }

    private fun addTab(labelId: String, tag: String, drawableId: Int, c: Class<*>, bundle: Bundle?) {
        // The tag is recorded before the tab spec exists, keeping tags aligned with the order of
        // addTab calls.
        tags?.add(tag)

        val tabSpec = mTabHost?.newTabSpec(tag)

        val inflater = LayoutInflater.from(context)
        // The tab widget is passed only for layout parameters; the host attaches the view itself
        // through setIndicator.
        val indicator = inflater.inflate(R.layout.tab_indicator, mTabHost?.tabWidget, false)
        val icon = indicator.findViewById<ImageView>(R.id.tab_icon)
        val title = indicator.findViewById<TextView>(R.id.tab_title)
        if (USER == labelId) {
            messagePoint = indicator.findViewById<ImageView>(R.id.tab_icon_point)
            messagePoint?.setImageResource(R.drawable.bg_zan_circle)
        }
        title.text = labelId
        icon.setImageResource(drawableId)

        tabSpec?.setIndicator(indicator)
        mTabHost?.addTab(tabSpec, c, bundle)
    }

    /**
     * 显示pop窗口
     */
    private fun showPop() {
        val utils = SharedPreferencesUtils.getUtils()
        val popValue = utils.getString("x_pop");
        // The ad request is sent only when "x_pop" holds a value, and a failed request is ignored.
        if (!TextUtils.isEmpty(popValue)) {
            val map = HashMap<String, String>()

            val data = AndroidIDUtil.getMapString(popValue)
            val encode = Base64.encode(data.toByteArray())
            map.put("data", encode)
            OkHttpHelper.getInstance().getAsyncTask(APIUtils.ADURL, map, object : SimpleHttpListener() {
                override fun onSuccess(result: ResultModel?) {
                    // Routes the result into the activity's own onSuccess, which handles it under
                    // the ADURL path.
                    onSuccess(APIUtils.ADURL, result);
                }

                override fun onFailure(e: Exception?, model: ResultModel?) {
                }
            })
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result goes to the share library first, then to every fragment currently held by the
        // support fragment manager.
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data)
        val fragments = supportFragmentManager.fragments
        if (fragments != null && !fragments.isEmpty()) {
            for (i in fragments.indices) {
                fragments[i].onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        UMShareAPI.get(context).release();
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        UMShareAPI.get(context).onSaveInstanceState(outState)
    }


    override fun finish() {
        // Releases the shared video player before the activity closes.
        VideoPlayerManager.instance().releaseVideoPlayer()
        super.finish()
    }

    override fun onBackPressed() {
        // The video player handles back first; the activity only closes when the player returns
        // false.
        if (VideoPlayerManager.instance().onBackPressed()) {
            return
        }
        super.onBackPressed()
    }


    override fun onSuccess(path: String, model: ResultModel?) {
        super.onSuccess(path, model)
        if (path == APIUtils.ADURL) {
            // A null model or null data becomes an empty string, so no dialog is built.
            val data = model?.data?.toString() ?: "";
            if (!TextUtils.isEmpty(data)) {

                val adPopDialog = AdPopDialog(context)
                adPopDialog.setValue(data)
                // The popup shows only while isTop is true, which onResume sets and onPause clears.
                if (isTop) {
                    adPopDialog.show()
                }
            }
        } else if (path == APIUtils.GET_NEW_FEED) {
            val image = messagePoint
            try {
                // A failed or null parse throws into the catch below, which hides the dot.
                val feedModel = gson.fromJson(model?.data, FeedModel::class.java)
                val noticeId = feedModel.notice_id
                val feedId = feedModel.feed_id

                val preId = SharedPreferencesUtils.getUtils().getInt("notice_num", 0)
                val feedPreId = SharedPreferencesUtils.getUtils().getInt("feed_num", 0)
                // With both stored counters at 0 the dot stays hidden; with stored 5 and 3, server
                // ids 6 and 3 show it, while 5 and 3 hide it.
                if (preId == 0 && feedPreId == 0) {
                    image?.visibility = View.INVISIBLE
                } else if (noticeId > preId || feedId > feedPreId) {
                    image?.visibility = View.VISIBLE
                } else {
                    image?.visibility = View.INVISIBLE
                }
            } catch (e: Exception) {
                e.printStackTrace()
                image?.visibility = View.INVISIBLE
            }
        }
    }
}

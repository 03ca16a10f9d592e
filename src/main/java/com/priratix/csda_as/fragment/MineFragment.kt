/*
 * Binds the tab's views once, then on each data load shows the stored user and asks GET_NEW_FEED
 * for the newest ids; onSuccess sets the message dot and onClick starts the chosen screen for a
 * result. Showing the tab again or returning from any started screen reruns initData, so a login
 * or logout made there shows at once. The feedModel from the last parsed reply is what opening
 * messages marks as seen.
 */
package com.priratix.csda_as.fragment

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import basicinfo.model.ResultModel
import basicinfo.utils.ScreenUtils
import basicinfo.utils.SharedPreferencesUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.priratix.csda_as.R
import com.priratix.csda_as.activity.login.LoginActivity
import com.priratix.csda_as.activity.mine.MessageActivity
import com.priratix.csda_as.activity.mine.MineClassActivity
import com.priratix.csda_as.activity.mine.MineHistoryActivity
import com.priratix.csda_as.activity.mine.PersonalInfoActivity
import com.priratix.csda_as.activity.set.SetActivity
import com.priratix.csda_as.model.FeedModel
import com.priratix.csda_as.model.UserModel
import com.priratix.csda_as.utils.APIUtils
import com.priratix.csda_as.utils.CommonUtils

/**
 * The mine tab: a header with the user (or a login prompt) and the entries to the user's screens.
 * Opening messages stores the newest notice and feed ids as seen, which the tab's red dot
 * compares with.
 */
class MineFragment : BaseFragment(), View.OnClickListener {

    private var headView: ImageView? = null
    private var nickView: TextView? = null
    private var uidView: TextView? = null
    private var messagePoint: View? = null
    /**
     * The last parsed GET_NEW_FEED reply; while it is null, opening messages stores no ids.
     */
    private var feedModel: FeedModel? = null
    /**
     * Null when no user is stored; onClick then sends the header, class and message entries to
     * login.
     */
    var userModel: UserModel? = null

    override fun getLayoutId(): Int = R.layout.fragment_mine

    override fun initView(v: View) {
        ScreenUtils.setStatusBarHeight(context, v.findViewById(R.id.state_view))
        headView = v.findViewById(R.id.mine_head)
        nickView = v.findViewById(R.id.mine_nick)
        uidView = v.findViewById(R.id.mine_uid)
        messagePoint = v.findViewById(R.id.mine_message_point)
        // The five entries share this fragment's onClick, which picks the target screen by view
        // id.
        for (id in intArrayOf(R.id.mine_header, R.id.mine_class, R.id.mine_history, R.id.mine_message, R.id.mine_set)) {
            v.findViewById<View>(id).setOnClickListener(this)
        }
    }

    override fun initData() {
        showUser()
        // Sent with an empty parameter map; the reply comes back through onSuccess under the same
        // path.
        getValue(APIUtils.GET_NEW_FEED, HashMap())
    }

    override fun setEvent() {
    }

    private fun showUser() {
        userModel = CommonUtils.getUserModel()
        val options = RequestOptions().centerCrop().placeholder(R.mipmap.my_icon_moren).error(R.mipmap.my_icon_moren)
        // With no user, the nickname line shows the login prompt, the ID line is emptied and the
        // avatar shows the default icon.
        if (userModel == null) {
            nickView?.setText(R.string.login_title)
            uidView?.text = ""
            headView?.setImageResource(R.mipmap.my_icon_moren)
        } else {
            nickView?.text = userModel?.nick
            uidView?.text = "ID:" + userModel?.uid
            // The default icon shows while the avatar loads and if the load fails; centerCrop
            // fills the view.
            Glide.with(this).load(userModel?.headface).apply(options).into(headView!!)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Shown again: reread the user and the newest ids.
        if (!hidden) initData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // view is null once the fragment's layout is gone; only a live layout is refreshed.
        if (view != null) initData()
    }

    override fun onSuccess(path: String, resultModel: ResultModel) {
        super.onSuccess(path, resultModel)
        if (path == APIUtils.GET_NEW_FEED) {
            try {
                feedModel = gson.fromJson(resultModel.data, FeedModel::class.java)
                val utils = SharedPreferencesUtils.getUtils()
                val model = feedModel!!
                // The dot shows when either id is above its stored value; e.g. stored notice_num 5
                // and feed_num 8 with a reply of notice_id 6 and feed_id 8 gives VISIBLE. Nothing
                // stored reads as 0.
                val isNew = model.notice_id > utils.getInt("notice_num", 0) || model.feed_id > utils.getInt("feed_num", 0)
                messagePoint?.visibility = if (isNew) View.VISIBLE else View.INVISIBLE
            } catch (e: Exception) {
                // A reply that does not parse is only logged; the dot keeps its last state.
                e.printStackTrace()
            }
        }
    }

    override fun onClick(v: View) {
        val target = when (v.id) {
            R.id.mine_header -> if (userModel == null) LoginActivity::class.java else PersonalInfoActivity::class.java
            R.id.mine_class -> if (userModel == null) LoginActivity::class.java else MineClassActivity::class.java
            R.id.mine_history -> MineHistoryActivity::class.java
            R.id.mine_message -> {
                if (userModel == null) {
                    LoginActivity::class.java
                } else {
                    // The newest ids are now seen: the dot on the tab and on this entry goes out.
                    feedModel?.let {
                        SharedPreferencesUtils.getUtils().saveIntValue("notice_num", it.notice_id)
                        SharedPreferencesUtils.getUtils().saveIntValue("feed_num", it.feed_id)
                    }
                    messagePoint?.visibility = View.INVISIBLE
                    MessageActivity::class.java
                }
            }
            else -> SetActivity::class.java
        }
        // Every target, login included, uses request code 1010, so each return reaches
        // onActivityResult above and reloads the tab.
        startActivityForResult(Intent(context, target), 1010)
    }
}

/*
 * Gives screens a shared frame with a title bar and a root layout. initView finds both in the
 * fixed basic layout, appends whatever addContent returns so that it fills the root, and then
 * passes that same view to findView for binding. setEvent connects the title bar to the base click
 * listener. The title setters do nothing while titleView is null, for example before initView has
 * run.
 */
package com.priratix.csda_as.activity

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import basicinfo.view.CommonTitle

import com.priratix.csda_as.R

abstract class BasicTitleActivity : BaseActivity() {
    var rootLayout: LinearLayout? = null
    var titleView: CommonTitle? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_basic
    }

    abstract fun addContent(): View?
    abstract fun findView(view: View?)

    override fun initView() {
        rootLayout = findViewById(R.id.basic_root_layout)
        titleView = findViewById(R.id.basic_title)
        val view: View? = addContent()
        // Appended as the root's last child, filling it in both directions.
        rootLayout?.addView(view, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT))
        findView(view)
    }

    override fun setEvent() {
        setTitleListener(titleView)
    }

    open fun setTitleTextColor(textColor: Int) {
        if (null != titleView)
            titleView?.setTitleTextColor(textColor)
    }

    open fun setTitleText(textId: Int) {
        if (null != titleView)
            titleView?.setTitleText(textId)
    }

    open fun setTitleText(text: String) {
        if (null != titleView)
            titleView?.setTitleText(text)
    }

    open fun setTitleLeftSrc(icon_close: Int) {
        if (null != titleView)
            titleView?.setLeftImage(icon_close)
    }

    open fun setTitleRightTextColor(textColor: Int) {
        if (null != titleView)
            titleView?.setRightTextColor(textColor)
    }

    open fun setTitleRightText(textId: Int) {
        if (null != titleView)
            titleView?.setRightText(textId)
    }
}

/*
 * Reads a JSON array of report reasons stored in shared preferences under "report_reason", shows
 * them as a vertical list the user can select from, and submits the chosen reasons. initData
 * builds one unselected ReportModel per reason, and closes the dialog when the stored value is
 * empty or holds no entries. Item clicks keep the `out` list of chosen titles in step with each
 * model's isSelected flag. The submit button sends `out` with module and objectid through
 * getValue, and both the success and failure callbacks close the dialog.
 */
package com.priratix.csda_as.dialogfragment

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout

import basicinfo.model.ResultModel
import basicinfo.utils.SharedPreferencesUtils

import com.priratix.csda_as.R
import com.priratix.csda_as.adapter.ReportAdapter
import com.priratix.csda_as.model.ReportModel
import com.priratix.csda_as.utils.APIUtils
import com.priratix.csda_as.utils.CommonUtils
import com.priratix.csda_as.utils.OnItemClickListener
import com.google.gson.Gson

class ReportDialog : BaseDialogFragment(){
    var rootView : RelativeLayout? = null
    var reportButton : Button? = null
    var closeView : ImageView? = null
    var listView : RecyclerView? = null
    val adapter : ReportAdapter = ReportAdapter()
    /**
     * Public and empty by default, so it is sent as an empty string unless the caller sets it
     * before submitting; objectid works the same way.
     */
    var module = ""
    var objectid = ""
    /**
     * Holds the chosen titles in click order; it stays null until initData parses reasons or the
     * first click creates it.
     */
    var out : ArrayList<String>? = null
    override fun getLayoutId(): Int {
        return R.layout.dialog_report
    }

    override fun initView(v: View) {
        reportButton = v.findViewById(R.id.report_submit)
        closeView = v.findViewById(R.id.report_close)
        listView = v.findViewById(R.id.report_list)
        rootView = v.findViewById(R.id.report_root)
    }

    override fun initData() {
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        listView?.layoutManager = linearLayoutManager
        val json = SharedPreferencesUtils.getUtils().getString("report_reason")
        if (TextUtils.isEmpty(json)) {
            dismiss()
        } else {
            // Expects a JSON array of strings; for example ["Spam","Abuse"] gives two rows.
            val reports = Gson().fromJson<Array<String>>(json, Array<String>::class.java)
            if (null == reports || reports.isEmpty()) {
                dismiss()
            } else {
                // Recreated empty here, so running initData again drops any earlier picks.
                out = ArrayList(reports.size)
                val datas = ArrayList<ReportModel>(reports.size)
                for (s in reports) {
                    val model = ReportModel()
                    model.isSelected = false
                    model.title = s
                    datas.add(model)
                }
                adapter.setReportList(datas)
                listView?.adapter = adapter
            }

        }

    }

    override fun setEvent() {
        // Toggles the clicked reason in the selected list
        adapter.setItemClickListener(object : OnItemClickListener<ReportModel>{
            override fun onItemClick(position: Int, t: ReportModel, view: View?) {
                if (out == null) {
                    out = ArrayList()
                }
                // `out` was made non-null just above, so the `!!` on the next line cannot fail.
                val b = out?.contains(t.title)
                if (b!!){
                    out?.remove(t.title)
                    t.isSelected = false
                } else {
                    out?.add(t.title!!)
                    t.isSelected = true
                }
                // Redraws every row so the changed selection flag shows.
                adapter.notifyDataSetChanged()
            }
        })
        closeView?.setOnClickListener {dismiss()}
        // Tapping the root layout closes the dialog without submitting.
        rootView?.setOnClickListener { dismiss() }
        reportButton?.setOnClickListener {postValue() }
    }

    private fun postValue() {
        val map : MutableMap<String , String> = HashMap()
        map["objectid"] = objectid
        // The reasons go as one JSON string; for example picking "Abuse" then "Spam" sends
        // ["Abuse","Spam"], and no picks send [].
        val reasonAttr = Gson().toJson(out)
        map["reason"] = reasonAttr
        map["module"] = module
        getValue(APIUtils.REPORT, map)
    }

    override fun onSuccess(path: String, resultModel: ResultModel?) {
        super.onSuccess(path, resultModel)
        // Only success shows a toast; failure closes silently after the base handling.
        CommonUtils.showToast(context, R.string.report_success)
        dismiss()
    }

    override fun onFailure(path: String, resultModel: ResultModel?, e: Exception) {
        super.onFailure(path, resultModel, e)
        dismiss()
    }
}

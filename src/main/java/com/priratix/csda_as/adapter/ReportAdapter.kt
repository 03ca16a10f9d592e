/*
 * Shows report entries as selectable titles in a RecyclerView. Each row's right-hand icon reflects
 * the model's isSelected flag, and its text is the leading part of the title. The list comes from
 * setReportList. Clicks go to the listener given by setItemClickListener, along with the row's
 * position and model.
 */
package com.priratix.csda_as.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.priratix.csda_as.R
import com.priratix.csda_as.model.ReportModel
import com.priratix.csda_as.utils.OnItemClickListener

class ReportAdapter : RecyclerView.Adapter<ReportAdapter.ReportHolder>() {

    /**
     * Stays null until setReportList is called, and getItemCount reports 0 meanwhile. The setter
     * does not notify the RecyclerView.
     */
    private var reportList: ArrayList<ReportModel>? = null
    private var itemClickListener: OnItemClickListener<ReportModel>? = null

    fun setReportList(reportList: ArrayList<ReportModel>) {
        this.reportList = reportList
    }

    fun setItemClickListener(itemClickListener: OnItemClickListener<ReportModel>) {
        this.itemClickListener = itemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_report, null)
        return ReportHolder(view)
    }

    override fun onBindViewHolder(holder: ReportHolder, position: Int) {
        val model = reportList!![position]
        if (model.isSelected) {
            holder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_chose, 0)
        } else {
            holder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.course_icon_kuang, 0)
        }
        // Only the part of the title before the first '/' is shown
        val strArray = model.title?.split("/".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()
        holder.titleView.text = strArray?.getOrNull(0) ?: ""
        holder.itemView.setOnClickListener(ItemClickListener(model,position))
    }

    inner class ItemClickListener(var model: ReportModel,var position: Int):View.OnClickListener{
        override fun onClick(v: View) {
            // Does nothing when no listener is set, and the third argument is always null.
            this@ReportAdapter.itemClickListener?.let { it.onItemClick(position,model,null) }
        }

    }

    override fun getItemCount(): Int {
        return reportList?.size ?: 0
    }

    class ReportHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var titleView: TextView = itemView.findViewById<TextView>(R.id.item_report_title)
    }

}

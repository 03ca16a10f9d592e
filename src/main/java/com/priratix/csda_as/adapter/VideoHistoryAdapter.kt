/*
 * Shows video history models in a RecyclerView, reusing the item_my_course row layout to show a
 * title, the total as text and a cover loaded with Glide. Models and the click listener come in
 * through setters. Binding reads the list by position and attaches a listener that forwards the
 * row's position and model. One LayoutParams, built once from the screen width, is shared by every
 * cover.
 */
package com.priratix.csda_as.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import basicinfo.utils.ScreenUtils

import com.bumptech.glide.Glide
import com.priratix.csda_as.R
import com.priratix.csda_as.model.VideoHistoryModel
import com.priratix.csda_as.utils.OnItemClickListener

class VideoHistoryAdapter : RecyclerView.Adapter<VideoHistoryAdapter.ViewHolder>() {

    /**
     * Stays null until setModels is called, with getItemCount at 0 until then, so the !! in
     * onBindViewHolder is not reached. setModels does not notify the RecyclerView.
     */
    internal var models: ArrayList<VideoHistoryModel>? = null
    internal var onItemClickListener: OnItemClickListener<VideoHistoryModel>? = null
    /**
     * Shared by all holders. For example, a screen width of 720 gives a cover of 307 by 171.
     */
    internal var params: RelativeLayout.LayoutParams

    init {
        // Cover width is a fixed share of the screen width, height keeps a 0.56 ratio
        val w=(ScreenUtils.screenWidth()*0.427).toInt()
        params = RelativeLayout.LayoutParams(w, (w * 0.56).toInt())
        params.addRule(RelativeLayout.CENTER_VERTICAL)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener<VideoHistoryModel>) {
        this.onItemClickListener = onItemClickListener
    }

    fun setModels(models: ArrayList<VideoHistoryModel>) {
        this.models = models
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_my_course, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = models!![position]
        holder.itemMyCourseTitle.text = model.title
        holder.itemMyCourseTimes.text = model.total
        Glide.with(holder.itemView.context).asBitmap().load(model.cover).into(holder.itemMyCourseCover)
        holder.itemView.setOnClickListener(OnViewClickListener(position, model))
    }

    override fun getItemCount(): Int {
        return models?.size ?: 0
    }

    inner class OnViewClickListener(var position: Int, var model: VideoHistoryModel) : View.OnClickListener {

        override fun onClick(v: View) {
            if (onItemClickListener != null)
                // Skipped when no listener is set, and the third argument is always null.
                onItemClickListener!!.onItemClick(position, model, null)
        }
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var itemMyCourseCover: ImageView
        var itemMyCourseTitle: TextView
        var itemMyCourseTimes: TextView

        init {
            itemMyCourseCover = view.findViewById<ImageView>(R.id.item_my_course_cover)
            itemMyCourseTitle = view.findViewById<TextView>(R.id.item_my_course_title)
            itemMyCourseTimes = view.findViewById<TextView>(R.id.item_my_course_times)
            itemMyCourseCover.layoutParams = params
            // Uses the same row layout as the course list, but puts a different leading icon on
            // the count field.
            itemMyCourseTimes.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.my_icon_small_tiome, 0, 0, 0)
        }
    }
}

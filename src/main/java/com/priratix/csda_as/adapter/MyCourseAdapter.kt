/*
 * Shows a list of course models in a RecyclerView, each row giving a title, a period count and a
 * cover image loaded with Glide. The list and a click listener are handed in through setters.
 * onBindViewHolder reads the list by position and attaches a per-row click listener that passes
 * the row's position and model on. Every cover shares one LayoutParams that is built once at
 * construction from the screen width.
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
import com.priratix.csda_as.model.MyCourseModel
import com.priratix.csda_as.utils.OnItemClickListener

class MyCourseAdapter : RecyclerView.Adapter<MyCourseAdapter.ViewHolder>() {

    /**
     * Stays null until setModels is called, and getItemCount reports 0 until then, so the !! in
     * onBindViewHolder is only reached once a list is set. Setting the list does not notify the
     * RecyclerView.
     */
    internal var models: ArrayList<MyCourseModel>? = null
    internal var onItemClickListener: OnItemClickListener<MyCourseModel>? = null
    /**
     * One instance is shared by every holder's cover, so any change to it reaches all rows. For
     * example, a screen width of 1080 gives a cover of 461 by 258.
     */
    internal var params: RelativeLayout.LayoutParams

    init {
        // Cover width is a fixed share of the screen width, height keeps a 0.56 ratio
        val w=(ScreenUtils.screenWidth()*0.427).toInt()
        params = RelativeLayout.LayoutParams(w, (w * 0.56).toInt())
        params.addRule(RelativeLayout.CENTER_VERTICAL)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener<MyCourseModel>) {
        this.onItemClickListener = onItemClickListener
    }

    fun setModels(models: ArrayList<MyCourseModel>) {
        this.models = models
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyCourseAdapter.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_my_course, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyCourseAdapter.ViewHolder, position: Int) {
        val model = models!![position]
        holder.itemMyCourseTitle.setText(model.order_name)
        // Calling toString makes setText use its text overload.
        holder.itemMyCourseTimes.setText(model.periods.toString())
        Glide.with(holder.itemView.context).asBitmap().load(model.cover).into(holder.itemMyCourseCover)
        // The position is captured when the row is bound, and the third argument passed on is
        // always null.
        holder.itemView.setOnClickListener(OnViewClickListener(position, model))
    }

    override fun getItemCount(): Int {
        return models?.size ?: 0
    }

    inner class OnViewClickListener(var position: Int, var model: MyCourseModel) : View.OnClickListener {

        override fun onClick(v: View) {
            if (onItemClickListener != null)
                onItemClickListener!!.onItemClick(position, model, null)
        }
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var itemMyCourseCover: ImageView
        var itemMyCourseTitle: TextView
        var itemMyCourseTimes: TextView

        init {
            itemMyCourseCover = view.findViewById(R.id.item_my_course_cover)
            itemMyCourseTitle = view.findViewById(R.id.item_my_course_title)
            itemMyCourseTimes = view.findViewById(R.id.item_my_course_times)
            itemMyCourseCover.layoutParams = params
            itemMyCourseTimes.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.my_icon_small_book, 0, 0, 0)
        }
    }
}

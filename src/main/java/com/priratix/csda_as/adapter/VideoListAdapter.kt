/*
 * Shows a list of VideoModel rows, each with a title, a progress or duration line and a status
 * badge, and forwards row taps to a listener. The caller supplies the list with setModels and the
 * tap listener with setOnItemClickListener. The adapter keeps a reference to that list rather than
 * a copy and reads it on every bind. Learning progress for each row is looked up through
 * CsdaDataHelper while binding, so it shows the stored value at the moment the row is drawn.
 */
package com.priratix.csda_as.adapter

import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.priratix.csda_as.R
import com.priratix.csda_as.data.CsdaDataHelper
import com.priratix.csda_as.model.VideoModel
import com.priratix.csda_as.utils.OnItemClickListener

class VideoListAdapter : RecyclerView.Adapter<VideoListAdapter.ViewHolder>() {


    internal var onItemClickListener: OnItemClickListener<in VideoModel>? = null
    internal var models: ArrayList<VideoModel>? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener<in VideoModel>) {
        this.onItemClickListener = onItemClickListener
    }

    fun setModels(models: ArrayList<VideoModel>) {
        this.models = models
    }

    /**
     * A null list counts as empty, so no row is bound and the models!! read in onBindViewHolder is
     * not reached before setModels.
     */
    override fun getItemCount() = models?.size ?: 0

    /**
     * Holds the position and model captured at bind time; a new instance is attached on each bind
     * so a recycled row reports its current item, and onItemClick always gets null as its third
     * argument.
     */
    inner class OnViewClickListener(var position: Int, var model: VideoModel) : View.OnClickListener {
        override fun onClick(v: View) {
            onItemClickListener?.onItemClick(position, model, null)
        }

    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var itemMyCourseTitle: TextView = view.findViewById(R.id.item_video_title)
        var itemMyCourseTimes: TextView = view.findViewById(R.id.item_video_times)
        var itemMyProvedTimes: TextView = view.findViewById(R.id.item_video_proved)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_video, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = models!![position]
        holder.itemMyCourseTitle.text = model.title
        val playPercent = CsdaDataHelper.getHelper().getPlayPercent(model.vid, "1")
        // When a stored percentage exists it is shown after the 已学习 prefix; an empty or missing
        // value falls back to the model's timelen.
        if (!TextUtils.isEmpty(playPercent)) {
            holder.itemMyCourseTimes.text = "已学习$playPercent"
        } else {
            holder.itemMyCourseTimes.text = model.timelen
        }
        // Each listed status sets the badge text, its background and the title alpha, because
        // holders are reused and would otherwise keep the previous row's look; only status 0 dims
        // the title to half opacity.
        when (model.video_status) {
            0 -> {
                holder.itemMyProvedTimes.text = ""
                holder.itemMyProvedTimes.setBackgroundResource(R.mipmap.icon_unplay)
                holder.itemMyCourseTitle.alpha = 0.5f
            }
            1 -> {
                holder.itemMyProvedTimes.text = ""
                holder.itemMyProvedTimes.setBackgroundResource(R.mipmap.icon_play)
                holder.itemMyCourseTitle.alpha = 1f
            }
            2 -> {
                holder.itemMyProvedTimes.setText(R.string.proved)
                holder.itemMyProvedTimes.setBackgroundResource(R.drawable.bg_proved_right)
                holder.itemMyCourseTitle.alpha = 1f
            }
            -1 -> {
                holder.itemMyProvedTimes.text = ""
                holder.itemMyProvedTimes.setBackgroundResource(R.mipmap.icon_play)
                holder.itemMyCourseTitle.alpha = 1f
                //不是點播课程时显示类型文字
                if (model.is_video != 1)
                    // This runs after the progress text is set above, so for status -1 it replaces
                    // both the percentage and the duration.
                    holder.itemMyCourseTimes.text = model.type_txt

            }
        }

        holder.itemView.setOnClickListener(OnViewClickListener(position, model))
    }
}

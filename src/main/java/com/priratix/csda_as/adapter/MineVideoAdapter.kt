/*
 * Shows a list of VideoHistoryModel entries as RecyclerView rows with a cover image and a title,
 * and passes row clicks to an optional listener. setModels supplies the list, and init builds the
 * image options once, using one drawable for both placeholder and error. Binding reads the list by
 * position and attaches a fresh click listener each time.
 */
package com.priratix.csda_as.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.priratix.csda_as.R
import com.priratix.csda_as.model.VideoHistoryModel
import com.priratix.csda_as.utils.OnItemClickListener

class MineVideoAdapter : RecyclerView.Adapter<MineVideoAdapter.ViewHolder>() {

    val imageOption: RequestOptions
    /**
     * Null until setModels is called; getItemCount reports 0 until then.
     */
    internal var models: ArrayList<VideoHistoryModel>? = null
    internal var itemClickListener: OnItemClickListener<VideoHistoryModel>? = null

    init {
        imageOption = RequestOptions()
                .error(R.mipmap.zhanweitu)
                .placeholder(R.mipmap.zhanweitu)
    }

    /**
     * Accepts null to clear the list and sends no change notification.
     */
    fun setModels(models: ArrayList<VideoHistoryModel>?) {
        this.models = models
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener<VideoHistoryModel>) {
        this.itemClickListener = onItemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_course_video, null)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        var model = models!![position]

        holder.itemView.let {
            // The placeholder and error options are applied as the request manager's default
            // options before the cover is loaded into the row's image view.
            Glide.with(it.context)
                    .let { it.applyDefaultRequestOptions(imageOption) }
                    .load(model.cover)
                    .into(holder.itemCourseVideoCover)
        }

        holder.itemCourseVideoTitle.text = model.title
        // The listener captures the position and model at bind time.
        holder.itemView.setOnClickListener(ViewClickListener(position, model))

    }

    override fun getItemCount(): Int {
        return models?.size ?: 0
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The lookups are cast to ImageView and TextView, so if either id resolves to another view
         * type, the cast throws here.
         */
        val itemCourseVideoCover: ImageView = itemView.findViewById<View>(R.id.item_course_video_cover) as ImageView
        val itemCourseVideoTitle: TextView = itemView.findViewById<View>(R.id.item_course_video_title) as TextView

    }


    /**
     * Holds the bound position and model and, on click, passes them to itemClickListener with a
     * null third argument; nothing happens while no listener is set.
     */
    inner class ViewClickListener : View.OnClickListener {

        var position: Int = 0
        var model: VideoHistoryModel

        constructor(position: Int, model: VideoHistoryModel) : super() {
            this.position = position
            this.model = model
        }

        override fun onClick(v: View) {

            itemClickListener?.let { itemClickListener!!.onItemClick(position, model, null) }
        }


    }

}

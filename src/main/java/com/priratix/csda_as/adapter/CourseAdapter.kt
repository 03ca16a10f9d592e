/*
 * Binds a list of CourseModel items into RecyclerView rows that show a cover, title, period count,
 * price or purchased label, and sale count. Sizes, the shared cover layout params and the image
 * options are computed once at construction from the context, so a null context makes construction
 * throw. setValue supplies the list, and a row click passes that row's position and model to the
 * registered listener.
 */
package com.priratix.csda_as.adapter

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.priratix.csda_as.R
import com.priratix.csda_as.model.CourseModel
import com.priratix.csda_as.utils.OnItemClickListener

import android.support.v7.widget.RecyclerView

class CourseAdapter(val context: Context?) : RecyclerView.Adapter<CourseAdapter.CourseHolder>() {

    var dataList: ArrayList<CourseModel>? = null

    /**
     * Throws at construction when the context or its resources are null, since the cover sizing
     * below depends on these metrics.
     */
    var displayMetrics: DisplayMetrics = context?.resources?.displayMetrics ?: throw NullPointerException()

    val classTimes: String = context?.getString(R.string.class_times) ?: throw  NullPointerException()

    // 16:9 cover height for the full screen width
    var height: Int = (displayMetrics.widthPixels * 0.5625).toInt()

    /**
     * One LayoutParams instance is shared by every cover, giving full width and the computed
     * height; for example, a 1080 px wide screen gives 1080 × 0.5625 = 607.5, truncated to 607.
     */
    var layoutParam: LinearLayout.LayoutParams? = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height)
    val colorDrawable: ColorDrawable = ColorDrawable(context?.resources?.getColor(R.color.color_48465A) ?: throw NullPointerException())
    /**
     * The same solid color is shown while an image loads and when a load fails.
     */
    val imageOption: RequestOptions = RequestOptions().error(colorDrawable).placeholder(colorDrawable)

    var itemClickListener: OnItemClickListener<CourseModel>? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener<CourseModel>) {
        this.itemClickListener = onItemClickListener
    }


    /**
     * Keeps the given reference and sends no change notification, so rows show the new list only
     * after the adapter is notified.
     */
    fun setValue(models: ArrayList<CourseModel>) {
        this.dataList = models
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CourseHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_course, parent, false)
        return CourseHolder(view)
    }

    /**
     * Reports 0 while no list is set, so binding is not reached before setValue.
     */
    override fun getItemCount() = dataList?.size ?: 0;

    override fun onBindViewHolder(holder: CourseHolder, position: Int) {
        holder.itemCourseCover.layoutParams = layoutParam

        val data = dataList!![position]

        holder.itemCourseTitle.text = data.title
        // The period count is joined directly to the class_times string; for example, 12 periods
        // gives 12 followed by that text.
        holder.itemCourseTimes.text = "${data.periods}${classTimes}"

        Glide.with(holder.itemView.context)
                .load(data.cover)
                .apply(imageOption)
                .into(holder.itemCourseCover)

        // Only a payed value of exactly 1 shows the fixed purchased label; any other value shows
        // the price after the yuan sign.
        if (data.payed == 1) {
            holder.itemCoursePrice.text = "已购"
        } else {
            holder.itemCoursePrice.text = "¥ ${data.price}"
        }
        holder.itemCourseSale.text = data.booknum
        // A new listener is created on each bind and captures that bind's position and model, so a
        // click reports the holder's latest binding.
        holder.itemView.setOnClickListener(ClickListener(position, data))
    }


    /**
     * Does nothing while no listener is registered, and always passes null as the third argument.
     */
    inner class ClickListener(var position: Int, var model: CourseModel) : View.OnClickListener {
        override fun onClick(v: View?) {
            if (itemClickListener != null) {
                itemClickListener?.onItemClick(position, model, null)
            }
        }
    }

    /**
     * Looks up the five child views once per inflated row, so binding only sets their contents; a
     * null itemView throws.
     */
    class CourseHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
        var itemCourseCover: ImageView = itemView!!.findViewById<ImageView>(R.id.item_course_cover)
        var itemCourseTitle: TextView = itemView!!.findViewById<TextView>(R.id.item_course_title)
        var itemCoursePrice: TextView = itemView!!.findViewById<TextView>(R.id.item_course_price)
        var itemCourseSale: TextView = itemView!!.findViewById<TextView>(R.id.item_course_sale)
        var itemCourseTimes: TextView = itemView!!.findViewById<TextView>(R.id.item_course_times)
    }

}

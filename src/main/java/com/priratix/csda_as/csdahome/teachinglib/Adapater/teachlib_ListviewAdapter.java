/*
 * Backs a ListView of courses held in its own list. The constructor copies the given courses,
 * updatelistview replaces them and addlistview appends a page, and each change ends in one
 * notifyDataSetChanged. Rows reuse the item_teachlib layout and show the name, the introduction
 * and the first thumbnail.
 */
package com.priratix.csda_as.csdahome.teachinglib.Adapater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.csdahome.teachinglib.Bean.CourseInfo;

import java.util.ArrayList;

/**
 * Course rows of the teaching library and of a textbook: picture, name, introduction and plays.
 */
public class teachlib_ListviewAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<CourseInfo> courses = new ArrayList<CourseInfo>();

    public teachlib_ListviewAdapter(Context context, ArrayList<CourseInfo> courses) {
        this.context = context;
        // Because the courses are copied, later changes to the caller's list don't show here; a
        // null list leaves this one empty.
        if (courses != null) this.courses.addAll(courses);
    }

    /** Shows these courses instead of the listed ones. */
    public void updatelistview(ArrayList<CourseInfo> list) {
        // Clearing and then appending notifies the list only once; a null list here clears every
        // row.
        courses.clear();
        addlistview(list);
    }

    /** Appends a further page. */
    public void addlistview(ArrayList<CourseInfo> list) {
        // A null page adds nothing but still redraws the list.
        if (list != null) courses.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return courses.size();
    }

    @Override
    public CourseInfo getItem(int position) {
        return courses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each field is set on every call, so a recycled row shows the current course.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_teachlib, parent, false);
        }
        CourseInfo course = courses.get(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(course.getName());
        ((TextView) convertView.findViewById(R.id.info)).setText(course.getIntro());
        HttpUtil.Glide_loadimage(course.getThumbnail1(), (ImageView) convertView.findViewById(R.id.image), context, false);
        return convertView;
    }
}

/*
 * Fills every view field of FourHolder from the item view and wires its three buttons. Each lookup
 * is required, so a missing id fails at bind time, and the error message names the field. The
 * previous-week, next-week and back-to-today views are kept in fields of this binding, and each
 * gets its own listener built from this binding and the holder.
 */
package com.priratix.csda_as.home.yorghome.viewholder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.csda_as.R;
import com.priratix.csda_as.custom.scrollablepanel.ScrollablePanel;

public class FourHolder_ViewBinding<T extends FourHolder> implements Unbinder {
    protected T target;

    @UiThread
    public FourHolder_ViewBinding(final T target, View source) {
        this.target = target;

        // 课程表
        target.mScrollablePanel = Utils.findRequiredViewAsType(source, R.id.course_excel_sp, "field 'mScrollablePanel'", ScrollablePanel.class);
        // 切换到上一周
        View view = Utils.findRequiredView(source, R.id.last_week_action, "field 'mLastWeek' and method 'onClick'");
        // The view is fetched once and then cast, so one instance serves as both the holder's
        // field and the click target.
        target.mLastWeek = Utils.castView(view, R.id.last_week_action, "field 'mLastWeek'", ImageView.class);
        lastWeekView = view;
        view.setOnClickListener(new LastWeekClickListener(this, target));
        // 切换到下一周
        view = Utils.findRequiredView(source, R.id.next_week_action, "field 'mNextWeek' and method 'onClick'");
        target.mNextWeek = Utils.castView(view, R.id.next_week_action, "field 'mNextWeek'", ImageView.class);
        nextWeekView = view;
        view.setOnClickListener(new NextWeekClickListener(this, target));
        // 当前周
        target.mCurrentWeek = Utils.findRequiredViewAsType(source, R.id.current_week_text, "field 'mCurrentWeek'", TextView.class);
        // 没有数据的视图
        target.dataBeNullLl = Utils.findRequiredViewAsType(source, R.id.data_be_null_ll, "field 'dataBeNullLl'", LinearLayout.class);
        // 返回当前日期
        view = Utils.findRequiredView(source, R.id.return_today_tv, "field 'mReturnToday' and method 'onClick'");
        target.mReturnToday = Utils.castView(view, R.id.return_today_tv, "field 'mReturnToday'", TextView.class);
        returnTodayView = view;
        returnTodayView.setOnClickListener(new ReturnTodayClickListener(this, target));
    }

    private View lastWeekView;
    private View nextWeekView;
    private View returnTodayView;

    /**
     * Only clears the holder reference. The listeners set in the constructor stay on their views,
     * and a second call throws.
     */
    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
    }
}

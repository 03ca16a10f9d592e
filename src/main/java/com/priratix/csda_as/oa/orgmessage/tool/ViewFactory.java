/*
 * Maps a TYPE value to the RecyclerView pieces for one list style. CreateView inflates a layout
 * and wraps it in ViewHolder1 or ViewHolder2. onBindData casts the item and the holder to the
 * matching classes and hands the data over. AnimationView runs the open or close animation from
 * the holder's isOpen flag. All three must be called with the same type for a given holder,
 * because each casts the holder to the class CreateView chose for that type. NOTICE and MESSAGE
 * share ViewHolder1 and DynamicInfo items but use different layouts and animations, while
 * COMMONTYPE uses ViewHolder2 with LeaveunHandleApply items.
 */
package com.priratix.csda_as.oa.orgmessage.tool;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priratix.csda_as.R;
import com.priratix.csda_as.member.message.bean.DynamicInfo;
import com.priratix.csda_as.oa.orgmessage.model.LeaveunHandleApply;
import com.priratix.csda_as.oa.orgmessage.viewanimation.HorAnimation;
import com.priratix.csda_as.oa.orgmessage.viewanimation.VerAnimation;
import com.priratix.csda_as.oa.orgmessage.viewholder.BaseViewHolder;
import com.priratix.csda_as.oa.orgmessage.viewholder.ViewHolder1;
import com.priratix.csda_as.oa.orgmessage.viewholder.ViewHolder2;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *   用于生成专用模板的工厂生产类
 */
public class ViewFactory {
    public static String UNCHECKE = "uncheck";
    public static String  CHECKED = "CHECKED";

    /**
     *
     * @param type    类型
     * @param context  上下文对象
     * @param parent        父控件，
     *                                    防止使用AttachtoRoot 报错
     * @return
     */
    public  static  RecyclerView.ViewHolder CreateView(Enum type, Context context, ViewGroup  parent)
    {
        View view;
        // Stays null, and null is returned, when type matches none of the three TYPE values; a
        // null type throws at the first equals call.
        BaseViewHolder viewHolder =  null;
        if(type.equals(TYPE.NOTICE))
        {
            // attachToRoot is false because RecyclerView adds the item view to the parent itself;
            // parent is still passed so the item layout's layout params are applied.
            view = LayoutInflater.from(context).inflate(R.layout.select_1item_layout, parent, false);
            viewHolder = new ViewHolder1(view);
        }else if(type.equals(TYPE.COMMONTYPE))
        {
            view = LayoutInflater.from(context).inflate(R.layout.select_2item_layout, parent, false);
            viewHolder = new ViewHolder2(view);
        }else if(type.equals(TYPE.MESSAGE))
        {
            view = LayoutInflater.from(context).inflate(R.layout.selectitem_layout, parent, false);
            viewHolder = new ViewHolder1(view);
        }
        return viewHolder;
    }

    /**
     *  绑定数据
     */
    public static void onBindData(Enum type , Object object, RecyclerView.ViewHolder holder)
    {
        // object must be a DynamicInfo for NOTICE and MESSAGE and a LeaveunHandleApply for
        // COMMONTYPE; any other pairing, or a holder of the wrong class, fails with
        // ClassCastException.
        if(type.equals(TYPE.NOTICE))
        {
            DynamicInfo model = (DynamicInfo)object;
            ViewHolder1 viewHolder = (ViewHolder1) holder;
            viewHolder.onBindData(model.getContent());
        }else if(type.equals(TYPE.COMMONTYPE))
        {
            LeaveunHandleApply model = (LeaveunHandleApply) object;
            ViewHolder2 viewHolder = (ViewHolder2) holder;
            viewHolder.onBindData(model);
        }else if(type.equals(TYPE.MESSAGE))
        {
            DynamicInfo model = (DynamicInfo)object;
            ViewHolder1 viewHolder = (ViewHolder1) holder;
            viewHolder.onBindData(model.getContent());
        }
    }

    /**
     *    设置动画
     * @param type
     * @param holder
     */
    public static void AnimationView(Enum type,RecyclerView.ViewHolder holder)
    {
        if(type.equals(TYPE.NOTICE))
        {
            ViewHolder1 viewHolder = (ViewHolder1) holder;
            // Only NOTICE animates vertically; COMMONTYPE and MESSAGE both use the horizontal
            // animation.
            VerAnimation.visibleAnimation(viewHolder,viewHolder.isOpen);
        }else if(type.equals(TYPE.COMMONTYPE))
        {
            ViewHolder2 viewHolder = (ViewHolder2) holder;
            HorAnimation.Animation(viewHolder,viewHolder.isOpen);
        }else if(type.equals(TYPE.MESSAGE))
        {
            ViewHolder1 viewHolder = (ViewHolder1) holder;
            HorAnimation.Animation(viewHolder,viewHolder.isOpen);
        }
    }

    /**
     *    对日期进行第二次处理
     * @param datelong
     * @return
     */
    public static  String ChangetoDate(long datelong) {
        // datelong is epoch milliseconds as Date takes them; 0 yields the empty string, and any
        // other value is formatted as year, month and day in the default time zone.
        String date = "";
        if (datelong == 0) {
            return date;
        } else {
            Date d = new Date(datelong);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
            date = sdf.format(d);
        }
        return date;
    }

    public enum TYPE{
        NOTICE,
        MESSAGE,
        COMMONTYPE
    };
}

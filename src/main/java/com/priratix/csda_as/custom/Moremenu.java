/*
 * A horizontal category menu: an "All" entry, then as many list entries as an estimated width lets
 * fit on screen, then a down icon when some entries are left over. initData rebuilds everything
 * from a list, and the leftover entries are offered in a full-screen popup list opened from that
 * icon. Picking a popup entry moves it to the front of the same list and calls initData again, so
 * it becomes a visible, selected entry. The selected entry is tracked as an index in preposition
 * (-1 meaning "All"), restyled through changeTextview_Status, and each choice is reported by name
 * to a MenuItemOnclickListener.
 */
package com.priratix.csda_as.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.tool.ToolsUtil;

import java.util.ArrayList;

public class Moremenu extends LinearLayout {
    LinearLayout menulayout;
    /**
     * Holds only the visible entries, so valid indexes run from 0 to showcont - 1.
     */
    TextView[] textview;
    //所有
    TextView alltextView ;

    ImageView  moretext;
    ArrayList<String> menulist;
    /**
     * showcont is both the number of visible entries and the list index of the first hidden one.
     */
    int sreenwidth =0,showcont=0;
    Context context;

    /**
     * Index of the currently highlighted entry; -1 stands for the "All" entry.
     */
    private int preposition = -1;
    MenuItemOnclickListener itemOnclickListener ;
    private String name ;

    PopupWindow popupWindow;

    /**
     * The first initData call highlights "All"; every later rebuild highlights the first entry
     * instead.
     */
    boolean first = true;

    /**
     * Only the constructors that take an AttributeSet inflate the layout and set menulayout, which
     * initData relies on.
     */
    public Moremenu(Context context) {
        super(context);
        this.context = context;
    }

    public Moremenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View v = LayoutInflater.from(context).inflate(R.layout.view_moremenu,null);
        menulayout = (LinearLayout) v.findViewById(R.id.menulayout);
        // Provisional width; initData replaces it with the display width before measuring.
        sreenwidth = ToolsUtil.screenParams.getWidth();
        name = "";
        addView(v);
    }


    public Moremenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View v = LayoutInflater.from(context).inflate(R.layout.view_moremenu,null);
        menulayout = (LinearLayout) v.findViewById(R.id.menulayout);
        sreenwidth = ToolsUtil.screenParams.getWidth();
        name = "";
        addView(v);
    }

    public String getName() {
        return name;
    }

    public void initData(final ArrayList<String> menulist,View rootview){

      /*
      * 如果menulayout下面有View，那么就移除
      * */
        if(menulayout != null && menulayout.getChildCount()>0){
             menulayout.removeAllViews();
            // showcont is recomputed below and must start again from zero for each rebuild.
            showcont=0;         //需要重新计算
        }

        /*
         *“全部”区域
         * */
        alltextView = new TextView(context);
        alltextView.setText("全部");
        alltextView.setTextColor(Color.BLACK);
        alltextView.setSingleLine();
        alltextView.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        alltextView.setPadding(40,0,40,0);
        ViewGroup.LayoutParams tlp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        alltextView.setLayoutParams(tlp);

        // "All" gets a fixed width of 170 px, independent of its text.
        menulayout.addView(alltextView, 170, ViewGroup.LayoutParams.WRAP_CONTENT);

        //设置点击事件
        alltextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicking "All" reports the literal text "所有" and leaves name unchanged.
                changeTextview_Status(preposition, -1);
                preposition = -1;   //上一次点击的就是“全部”
                if (itemOnclickListener != null) {
                    itemOnclickListener.onclick("所有");
                }
            }
        });

        this.menulist = menulist;

        /*
         *第一步，计算能容纳的文字数
         * 方法：逐个添加，预留一个订单的位置
         * */
        //获取屏幕宽度
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        sreenwidth = dm.widthPixels;


        this.menulist = menulist;


        //第二部
        int Totalwidth = 300; //除固定的隐藏更多之外的textview的长度
        // Entries are added while an estimate of length * 45 + 80 px each, starting from 300 px,
        // stays below the screen width. For example, with a 1080 px screen and entries "AB" and
        // "CDE", the total grows 300 → 470 → 685, so showcont becomes 2. An entry that would reach
        // 1080 stops the loop, and neither it nor any later entry is shown.
        for (int i = 0; i < menulist.size(); i++) {
            if (Totalwidth < sreenwidth) {
                Log.e("initData", "字符长度：" + menulist.get(i).length());
                Totalwidth = Totalwidth + menulist.get(i).length() * 45 + 80;
                if (Totalwidth >= sreenwidth) {
                    Log.e("initData","长度超过：显示条目为：" + showcont);
                    int fitWidth = Totalwidth - menulist.get(i).getBytes().length * 45-80;  //如果不显示这一个，剩下的长度是fitWidth

                    break;
                }
                showcont = i + 1; //隐藏项的第index是showcont开始
            }
        }



        //添加显示textview
        textview = new TextView[showcont];

        for (int i = 0; i < menulist.size() && i < showcont; i++) {
            textview[i] = new TextView(context);
            textview[i].setText(menulist.get(i));
            textview[i].setSingleLine();
            textview[i].setTextColor(Color.BLACK);
            textview[i].setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            textview[i].setPadding(40, 0, 40, 0);
            ViewGroup.LayoutParams tvlp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            textview[i].setLayoutParams(tvlp);
            // Each entry is laid out with the same width formula used for the estimate above.
            menulayout.addView(textview[i], menulist.get(i).length() * 45 + 80, ViewGroup.LayoutParams.WRAP_CONTENT);

            // The tag is the entry's index in menulist, used both to read its name and to update
            // the highlight.
            textview[i].setTag(i);
            //设置点击事件
            textview[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                         name = ""+menulist.get((Integer) view.getTag());
                         changeTextview_Status(preposition, (Integer) view.getTag());
                         preposition = (Integer) view.getTag();
                        if (itemOnclickListener != null) {
                            itemOnclickListener.onclick(name);

                    }
                }
            });

        }

        /*
         * 如果是第一次进来，选中“全部”(-1)，否则选中第一项
         * */
        if(first) {
            changeTextview_Status(preposition, -1);
            first =false;
        }
        else {
            // The old views were removed, so only the new first item is styled.
            preposition = showcont > 0 ? 0 : -1; //第一个的 position 为0
            // The old views are gone, so only the "All" style is reset; with no visible entries,
            // preposition stays -1 and "All" is highlighted.
            changeTextview_Status(-1, preposition);

        }
           /*
         * 如果那个因为显示不全，有更多图标的按钮
         * */
        if(showcont != menulist.size()) {
            moretext = new ImageView(context);
            moretext.setImageResource(R.mipmap.icons_down);
            moretext.setTag("down");
            moretext.setPadding(40, 50, 0, 50);
            ViewGroup.LayoutParams moreimglp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            moretext.setLayoutParams(moreimglp);
            menulayout.addView(moretext, 170, ViewGroup.LayoutParams.WRAP_CONTENT);
            moretext.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //展开
                    if (moretext.getTag().equals("down")) {
                        moretext.setImageResource(R.mipmap.icons_down);
                        moretext.setTag("up");
                        popwindow(v, null);
                    } else   //收起来
                    {
                        moretext.setImageResource(R.mipmap.icons_down);
                        moretext.setTag("down");
                        popupWindow.dismiss();
                    }
                }
            });
        }

    }


    /*
    * 改变按钮的点击状态，即选中后背景色，字体颜色改变
    * */
    public void changeTextview_Status(int pre,int current){
      //如果是-1的情况，上一个选中的是“全部”
      if(pre == -1){
                 alltextView.setTextColor(Color.BLACK);
                 alltextView.setBackgroundDrawable(null);
             }else {
                 if(textview[pre] == null){
                     return;
                 }
                 textview[pre].setTextColor(Color.BLACK);
                 textview[pre].setBackgroundDrawable(null);
             }

           //如果当前状态是-1的情况，表示“全部”的
            if(current == -1) {
                alltextView.setTextColor(getResources().getColor(R.color.main_checked_txt));
                alltextView.setBackgroundResource(R.drawable.roundcorner);
             }
            else {
                if(textview[current] != null) {
                    textview[current].setTextColor(getResources().getColor(R.color.main_checked_txt));
                    textview[current].setBackgroundResource(R.drawable.roundcorner);
                }
            }
    }



    //更多区域的盖层pop
    public void popwindow(final View rootView, View beCoverView) {
    /*
    * 1、需要更多区域的数组
    * 2、点击某个item。popwindow消失
    * */
        if(popupWindow != null && popupWindow.isShowing()){
               popupWindow.dismiss();
        }else {

            /**
            * 获取更多区域的条目
            **/
            ArrayList<String> morelist = new ArrayList<>();
            // Copies the hidden tail; with 6 entries and showcont 4, the popup lists entries 4 and
            // 5.
            morelist.addAll(menulist.subList(showcont,menulist.size()));

              //初始化view
            View view = LayoutInflater.from(context).inflate(R.layout.view_coverpopwindon, null);
            RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.popwindow_layout);
            // Background alpha is on the 0 to 255 scale, so 30 leaves the overlay mostly
            // transparent and 180 keeps the list fairly opaque.
            relativeLayout.getBackground().setAlpha(30); //设置透明度
            ListView gridView = (ListView) view.findViewById(R.id.gridview_menu);
            gridView.getBackground().setAlpha(180);
            ArrayAdapter<String > Arrayadapter = new ArrayAdapter<String>(context,R.layout.item_spinner,morelist);
            gridView.setAdapter(Arrayadapter);

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    // A popup position maps to menulist index showcont + position.
                    name = ""+menulist.get(showcont+position);

                           // Inserting at index 0 shifts every entry right by one, so the picked
                           // entry's old copy sits at position + 1 + showcont. For example, with
                           // showcont 4 and position 1, it moves from 5 to 6. This reorders the
                           // very list the caller passed to initData.
                           menulist.add(0,menulist.get(showcont+position));
                           menulist.remove(position+1+showcont);
                           //更新数据
                           initData(menulist,null);
                           // After the rebuild, index 0 is the picked entry, so highlighting it
                           // and storing 0 keeps preposition in line with the views.
                           changeTextview_Status(preposition,0);  //0是因为是放在第一排的
                          preposition = 0;
                          popupWindow.dismiss();

                             if (itemOnclickListener != null) {
                            itemOnclickListener.onclick(name);
                             }

                }
            });

            Log.e("popwindow","gridview行数是："+(morelist.size()%5==0?morelist.size()/5:morelist.size()/5+1));
            gridView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT));
            /**初始化pop
             **/
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            /*
            * 如果此处设置的不可点击，那么显示界面下面的物体会点不动
            * */
              popupWindow.setFocusable(false);
              popupWindow.setOutsideTouchable(true);


           //点击界面任意地方
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    popupWindow.dismiss();
                    moretext.setTag("down");
                    return false;
                }
            });

          //显示在哪儿
            int[] location = new int[2];
            rootView.getLocationOnScreen(location);
            // The popup opens directly below the anchor view, which is the icon that was clicked.
            popupWindow.showAsDropDown(rootView);
        }

    }

    /**
     * Closes a popup that is still showing so it is not left attached once the host screen is torn
     * down.
     */
    public void destroy(){
        if(popupWindow != null && popupWindow.isShowing()){
             popupWindow.dismiss();
        }
    }



    /**
     * Within this class, only onclick(String) is called, with either an entry name or "所有".
     */
    public interface MenuItemOnclickListener {

        public void onclick(String ListItemNmae);

        public void onclick(int position);

    }

    /**
     * 设置接口
     */
    public void setMenuItemOnclickListener(MenuItemOnclickListener ItemOnclickListener) {
        // May be null, in which case clicks only change the highlight.
        this.itemOnclickListener = ItemOnclickListener;
    }
}

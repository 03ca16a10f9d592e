/*
 * A horizontal filter menu: an "all" entry, then as many text items as fit the screen width, then,
 * when items overflow, a toggle icon that opens a popup grid of the remaining items. initData
 * builds the row from the list, and changeTextview_Status moves the highlight from the previous
 * index to the new one, with -1 meaning the all entry. Picking a grid item moves it to the front
 * of the list passed in, mutating that list, and calls initData again. Each pick reports its text
 * through MenuItemOnclickListener.
 */
package com.custom.view;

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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priratix.Tools.tool.ToolsUtil;
import com.priratix.csda_as.R;

import java.util.ArrayList;

public class Moremenu extends LinearLayout {
    LinearLayout menulayout;
    ArrayList<String> menulist;
    /**
     * Seeded from ToolsUtil in the inflating constructors, then replaced by the display width on
     * each initData.
     */
    int sreenwidth = 0;
    TextView[] textview;
    TextView alltextView;
    ImageView moretext;
    /**
     * Number of items shown inline; items from this index onward go to the popup.
     */
    int showcont = 0;
    PopupWindow popupWindow;
    Context context;
    MenuItemOnclickListener itemOnclickListener;
    /**
     * Only the first initData highlights the all entry; later rebuilds highlight index 0.
     */
    boolean first = true;

    /**
     * Index of the highlighted inline item, or -1 for the all entry.
     */
    private int preposition = -1;
    private String name;


    /**
     * Inflates nothing, so menulayout stays null; initData relies on the layout inflated by the
     * other constructors.
     */
    public Moremenu(Context context) {
        super(context);
        this.context = context;
    }

    public Moremenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_moremenu, null);
        menulayout = (LinearLayout) view.findViewById(R.id.menulayout);
        sreenwidth = ToolsUtil.screenParams.getWidth();
        name = "";
        addView(view);
    }

    public Moremenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_moremenu, null);
        menulayout = (LinearLayout) view.findViewById(R.id.menulayout);
        sreenwidth = ToolsUtil.screenParams.getWidth();
        name = "";
        addView(view);
    }

    public String getName() {
        return name;
    }

    public void initData(ArrayList<String> menulist, View rootview) {
        //如果menulayout中的子view大于1，就销毁
        if (menulayout != null && menulayout.getChildCount() > 1) {
            // Clears the previous row so a rebuild does not append after it; a row holding a
            // single child is left as is.
            menulayout.removeAllViews();
        }
        alltextView = new TextView(context);
        alltextView.setText("全部");
        alltextView.setSingleLine();
        alltextView.setGravity(Gravity.CENTER);
        alltextView.setPadding(40, 0, 40, 0);
        alltextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Runs before the new items exist, so it unhighlights preposition using the previous
        // build's textview array.
        if (first) {
        	changeTextview_Status(preposition, -1);
            first = false;
        } else {
        	changeTextview_Status(preposition, 0);
        }

        // Adds with a fixed width of 170 pixels, replacing the wrap-content params set above.
        menulayout.addView(alltextView, 170, LayoutParams.WRAP_CONTENT);
        alltextView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reports through the String callback with a fixed label; the int overload of the
				// listener is not invoked by this view.
				changeTextview_Status(preposition, -1);
				preposition = -1;
				if (itemOnclickListener != null) {
					itemOnclickListener.onclick("所有");
				}
			}
		});
        this.menulist = menulist;
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        sreenwidth = dm.widthPixels;
        // Starts from 340 reserved pixels, and each item adds its default-charset byte count × 45
        // + 80. With a 1080-pixel screen and ASCII items of 2, 4 and 6 characters, the total goes
        // 510, 770, 1120, so showcont ends at 2 and the third item goes to the popup. Multi-byte
        // characters count per byte.
        int Totalwidth = 340;
        this.menulist = menulist;
        for (int i = 0; i < menulist.size(); i++) {
            // Each item's width is added before the test. On overflow, item i is not counted,
            // so the row keeps only the items that fit within the screen width.
            Log.e("initData", "字符长度：" + menulist.get(i).length());
            Totalwidth = Totalwidth + menulist.get(i).getBytes().length * 45 + 80;
            if (Totalwidth > sreenwidth) {
                showcont = i;
                break;
            } else {
                showcont = i + 1;
            }
        }
        textview = new TextView[showcont];
        for (int i = 0; i < menulist.size() && i < showcont; i++) {
            textview[i] = new TextView(context);
            textview[i].setText(menulist.get(i));
            textview[i].setSingleLine();
            textview[i].setGravity(Gravity.CENTER);
            textview[i].setPadding(40, 0, 40, 0);
            textview[i].setLayoutParams(new android.view.ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The width here uses character count, while the fit test above uses byte count, so
            // the two can differ for multi-byte text.
            menulayout.addView(textview[i], menulist.get(i).length() * 45 + 80, LayoutParams.WRAP_CONTENT);

            // The tag is the item's index in menulist, read back by the click handler.
            textview[i].setTag(i);
            textview[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the selection, moves the highlight from preposition to this item,
                    // then notifies the listener.
                    name = "" + menulist.get((Integer) v.getTag());
                    changeTextview_Status(preposition, (Integer) v.getTag());
                    preposition = (Integer) v.getTag();
                    if (itemOnclickListener != null) {
                        itemOnclickListener.onclick(name);
                    }

                }
            });

        }
        //初始化“更多”的按钮
        if (showcont != menulist.size()) {
            // Built only when some items did not fit; the tag "down" marks the popup as closed.
            moretext = new ImageView(context);
            moretext.setImageResource(R.drawable.icons_downb);
            moretext.setTag("down");
            moretext.setPadding(50, 50, 50, 50);
            moretext.setLayoutParams(new android.view.ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            menulayout.addView(moretext, 170, LayoutParams.WRAP_CONTENT);
            //更多的按钮点击事件的初始化
            moretext.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag tracks popup state: "up" after opening, back to "down" on close.
                    if (moretext.getTag().equals("down")) {
                        moretext.setImageResource(R.drawable.icons_upb);
                        moretext.setTag("up");
                        popwindow(v,null);

                    } else {
                        moretext.setImageResource(R.drawable.icons_downb);
                        moretext.setTag("down");
                        popupWindow.dismiss();
                    }
                }
            });
        }
    }

    /**
     * pre and current are indexes into textview, with -1 meaning the all entry; any other value
     * must be valid for the current array, or indexing throws ArrayIndexOutOfBoundsException.
     */
    public void changeTextview_Status(int pre,int current){

        //position等于-1表示选定所有
        if(pre==-1){
            alltextView.setTextColor(Color.BLACK);
            alltextView.setBackgroundDrawable(null);
        }else{
            textview[pre].setTextColor(Color.BLACK);
            textview[pre].setBackgroundDrawable(null);
        }

        if(current==-1){
            alltextView.setTextColor(getResources().getColor(R.color.match_click_tv));
            alltextView.setBackgroundResource(R.drawable.roundcorner);
        }else{
            textview[current].setTextColor(getResources().getColor(R.color.match_click_tv));
            textview[current].setBackgroundResource(R.drawable.roundcorner);
        }
    }


    public void popwindow(View rootView, View beCoverView) {
        // A call while the popup is showing closes it instead of building a new one.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            ArrayList<String> morelist = new ArrayList<String>();
            // The overflow items are copied into a new list, so later changes to menulist do not
            // alter the adapter's data.
            morelist.addAll(menulist.subList(showcont, menulist.size()));
            View view = LayoutInflater.from(context).inflate(R.layout.view_coverpopwindon, null);
            RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.popwindow_layout);
            relativeLayout.getBackground().setAlpha(30);
            GridView gridView = (GridView) view.findViewById(R.id.gridview_menu);
            gridView.getBackground().setAlpha(180);
            // Five columns; the row count below divides by the same 5.
            gridView.setNumColumns(5);
            ArrayAdapter<String> Arrayadapter = new ArrayAdapter<String>(context,
                    R.layout.item_spinner, morelist);
            gridView.setAdapter(Arrayadapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // Moves the picked item to the front. With showcont 2 and position 1,
                    // menulist[3] is inserted at index 0, shifting the original to index 4 =
                    // position + 1 + showcont, which is then removed.
                    name = "" + menulist.get(showcont + position);
                    menulist.add(0, menulist.get(showcont + position));
                    menulist.remove(position + 1 + showcont);
                    // Rebuilds the row from the reordered list, so the picked item becomes inline
                    // index 0 and gets the highlight.
                    initData(menulist, null);
                    changeTextview_Status(preposition, 0);
                    preposition = 0;
                    popupWindow.dismiss();
                    if (itemOnclickListener != null) {
                        itemOnclickListener.onclick(name);
                    }
                }
            });
            // Ceiling division: 7 overflow items give 7/5 + 1 = 2 rows, so the grid is 300 pixels
            // tall at 150 per row.
            int num = 0;
            if (morelist.size() % 5 == 0) {
                num = morelist.size() / 5;
            } else {
                num = morelist.size() / 5 + 1;
            }
            Log.e("popwindow", "gridview行数是：" + num);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, num * 150);
            gridView.setLayoutParams(params);
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // 不获取焦点
            popupWindow.setFocusable(false);
            // 设置触摸外面的消失
            popupWindow.setOutsideTouchable(true);
            // A touch that reaches the content view closes the popup and resets the icon to its
            // closed state.
            view.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    popupWindow.dismiss();
                    moretext.setImageResource(R.drawable.icons_downb);
                    moretext.setTag("down");
                    return false;
                }
            });

            int[] location = new int[2];
            rootView.getLocationOnScreen(location);
            // Shows the popup directly below the anchor; the more icon's click handler passes
            // itself as the anchor.
            popupWindow.showAsDropDown(rootView);

        }
    }

    /**
     * Closes the popup if it is showing and does nothing otherwise.
     */
    public void destroy(){
        if(popupWindow!=null&&popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    public void setMenuItemOnclickListener(MenuItemOnclickListener ItemOnclickListener) {
        itemOnclickListener = ItemOnclickListener;
    }

    /**
     * This view only invokes onclick(String), passing either the item text or the fixed all label.
     */
    public interface MenuItemOnclickListener {
        public void onclick(String str);
        public void onclick(int position);
    }
}

/*
 * A quantity editor widget that inflates a row with minus, count, plus and delete text views and
 * keeps the count as the text of the middle view. Minus, plus and delete each carry an integer tag
 * (1, 2, 3), and one shared listener switches on that tag to decide what to do. Minus and plus
 * parse the current text, step it by one and write it back, with minus never going below 0. Delete
 * is forwarded to a DeleteListener set through setDeleteListener, and getGoodsNum reads the count
 * back the same way the buttons do.
 */
package com.priratix.csda_as.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratix.csda_as.R;

public class Editgoodsnum_view extends LinearLayout {
    private  TextView remove_textview,add_textview,goods_num_textview,delete_textview;
    private DeleteListener deleteListener;
    /**
     * Built in the field initializer so it already exists when the constructor bodies attach it to
     * the buttons.
     */
    private MyOnclickListener myOnclickListener = new MyOnclickListener();


    /**
     * Used when the view is declared in XML; the tag values set here must match the cases in
     * MyOnclickListener.onClick.
     */
    public Editgoodsnum_view(Context context, AttributeSet attrs) {
        super(context, attrs);
        View v = View.inflate(context, R.layout.view_editnumlayout,this);
        remove_textview = (TextView)v.findViewById(R.id.remove_textview);
        remove_textview.setTag(1);
        remove_textview.setOnClickListener(myOnclickListener);
        add_textview = (TextView)v.findViewById(R.id.add_textview);
        add_textview.setTag(2);
        add_textview.setOnClickListener(myOnclickListener);
        // The count view gets no tag and no click listener; it is only read and written by the
        // buttons and getGoodsNum.
        goods_num_textview = (TextView)v.findViewById(R.id.goods_num_textview);
        delete_textview = (TextView)v.findViewById(R.id.delete_textview);
        delete_textview.setTag(3);
        delete_textview.setOnClickListener(myOnclickListener);

    }

    /**
     * Same wiring as the XML constructor, for views created in code.
     */
    public Editgoodsnum_view(Context context) {
        super(context);
        View v = View.inflate(context, R.layout.view_editnumlayout,this);
        remove_textview = (TextView)v.findViewById(R.id.remove_textview);
        remove_textview.setTag(1);
        remove_textview.setOnClickListener(myOnclickListener);
        add_textview = (TextView)v.findViewById(R.id.add_textview);
        add_textview.setTag(2);
        add_textview.setOnClickListener(myOnclickListener);
        goods_num_textview = (TextView)v.findViewById(R.id.goods_num_textview);
        delete_textview = (TextView)v.findViewById(R.id.delete_textview);
        delete_textview.setTag(3);
        delete_textview.setOnClickListener(myOnclickListener);
    }

    //当编辑完数量后，获取新的商品数量
    public int getGoodsNum(){
        // An empty or non-numeric text counts as 0.
        String num = goods_num_textview.getEditableText().toString();
        return parseCount(num);
    }

    /**
     * Shared by getGoodsNum and the minus and plus buttons, so "12" gives 12 while "" or "abc"
     * gives 0; a signed text such as "-3" still parses to -3.
     */
    private int parseCount(String text){
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }


    /**
     * GONE takes the delete button out of the layout entirely, so the row closes up instead of
     * leaving an empty gap.
     */
    public void setSupportDelete(Boolean support){
           if(support){
               delete_textview.setVisibility(VISIBLE);
           }else {
               delete_textview.setVisibility(GONE);
           }
    }


    class MyOnclickListener implements OnClickListener {



        @Override
        public void onClick(View v) {
            int count;
            Log.e("MyOnclickListener","onclick第"+(int)v.getTag()+"个");
            // The tag was boxed as an Integer in the constructor, so the cast unboxes it back to
            // 1, 2 or 3.
            switch ((int)v.getTag()){
                case 1:
                    count = parseCount(goods_num_textview.getText().toString());
                    count = count -1;
                    // Clamps at zero: "1" becomes 0, and "0" steps to -1 and is reset to 0.
                    if(count < 1){
                        count = 0;
                    }
                    goods_num_textview.setText(count+"");
                    break;

                case 2:
                    count = parseCount(goods_num_textview.getText().toString());
                    // Plus has no upper bound, so "5" becomes "6".
                    count = count +1;

                    goods_num_textview.setText(count+"");
                     break;

                case 3:
                    // With no listener registered, a delete click only writes a log line and the
                    // row stays as it is.
                    if(deleteListener != null){
                        deleteListener.delete();
                    }else {
                        Log.e("onclick","删除事件没设置");
                    }

                    break;
            }
        }
    }

    public interface DeleteListener{
        public  void delete();
        public void backoperation();
        public void delete(int position);
    }

    /**
     * Replaces any earlier listener; passing null makes later delete clicks only log.
     */
    public void setDeleteListener(DeleteListener listener ){
         deleteListener = listener ;
    }
}

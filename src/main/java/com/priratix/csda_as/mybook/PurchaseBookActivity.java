/*
 * Purchase screen that fetches all books and builds one fixed-size card per book in a horizontal
 * scroll strip. onCreate locates the strip and starts the request. The success callback stores the
 * parsed list in booklist and only then calls intiScrollview, which reads that field.
 */
package com.priratix.csda_as.mybook;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.Get;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.custom.Editgoodsnum_view;
import com.priratix.csda_as.mybook.Bean.Book;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.autolayout.AutoLayoutActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class PurchaseBookActivity extends AutoLayoutActivity{
    HorizontalScrollView HscrollView;
    LinearLayout hscroll_book;
    /**
     * Null until the first successful response, so intiScrollview must not run before it.
     */
    ArrayList<Book> booklist;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchasebook);


        HscrollView = (HorizontalScrollView) findViewById(R.id.HscrollView);
        hscroll_book = (LinearLayout)findViewById(R.id.hscroll_book);

        Get_AllBooks(HttpUtil.HTTP_GET_ALLBOOKS);
    }

    public void Get_AllBooks(String url){
        Get get = new Get(this,url,true);
        get.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(String response) {
                Log.e("Get_AllBooks","成功,"+response);
                Type listType = new TypeToken<ArrayList<Book>>(){}.getType();
                Gson gson = new Gson();
                booklist  = gson.fromJson(response,listType);

                intiScrollview();
            }
        });
    }


    public void intiScrollview(){

        // Existing cards are removed first, so a repeated load rebuilds the strip instead of
        // appending duplicates.
        if (hscroll_book.getChildCount() >= 1)
            hscroll_book.removeAllViews();
        for (int i = 0; i < booklist.size(); i++) {

            // Inflating with a null parent drops the item layout's root layout parameters, which
            // is why explicit parameters are supplied on addView.
            View view = LayoutInflater.from(this).inflate(R.layout.item_scrollbook,null);
            ImageView book_capture = (ImageView) view.findViewById(R.id.book_capture);
            TextView view1 = (TextView)view.findViewById(R.id.book_name);
            TextView view2 = (TextView) view.findViewById(R.id.book_price);

            HttpUtil.Picasso_loadimage(booklist.get(i).getThumbnail(),book_capture,PurchaseBookActivity.this,false);
            Editgoodsnum_view editnum_view = (Editgoodsnum_view) view.findViewById(R.id.editnum_view);
            editnum_view.setSupportDelete(false);
            // Each card is sized at 500 by 600 pixels, whatever the screen density.
            hscroll_book.addView(view, new ViewGroup.LayoutParams(500, 600));

        }
    }



    public void computeTotalprice(){

    }
}

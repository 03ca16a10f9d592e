/*
 * Fetches all books and shows them as a horizontal strip of cards. Each card has a cover image and
 * a quantity editor with its delete option turned off. onCreate finds the strip container and
 * starts the request. On success, Gson parses the JSON into booklist, and intiScrollview rebuilds
 * the whole strip from that list.
 */
package com.priratix.mybook;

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

import com.priratix.Tools.Get;
import com.priratix.Tools.HttpUtil;
import com.priratix.csda_as.R;
import com.priratix.mybook.Bean.Book;
import com.custom.view.Editgoodsnum_view;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.autolayout.AutoLayoutActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class PurchaseBookActivity extends AutoLayoutActivity {
    HorizontalScrollView  HscrollView;
    LinearLayout hscroll_book;
    ArrayList<Book> booklist;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchasebook);
        HscrollView= (HorizontalScrollView) findViewById(R.id.HscrollView);
        hscroll_book= (LinearLayout) findViewById(R.id.hscroll_book);
        Get_AllBooks(HttpUtil.HTTP_GET_ALLBOOKS);
    }

    public void computeTotalprice(){
    }

    public void Get_AllBooks(String URL){
        Get get=new Get(this,URL,true);
        get.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(String result) {
                Log.e("Get_AllBooks","成功,"+result);
                Type type=new TypeToken<ArrayList<Book>>(){}.getType();
                Gson gson=new Gson();
                // The list is replaced on every successful response, and the strip is then rebuilt
                // from it straight away.
                booklist=gson.fromJson(result,type);
                intiScrollview();
            }
        });
    }

  public void intiScrollview(){
      // Old cards are removed first, so a repeated response replaces the strip instead of adding
      // duplicate cards.
      if(hscroll_book.getChildCount() >= 1){
          hscroll_book.removeAllViews();
      }
      for(int i=0;i<booklist.size();i++){

          // Inflating with a null root discards the item's XML root size; the size passed to
          // addView below is what applies.
          View view = LayoutInflater.from(this).inflate(R.layout.item_scrollbook, null);
          ImageView book_capture= (ImageView) view.findViewById(R.id.book_capture);
          TextView  book_name= (TextView) view.findViewById(R.id.book_name);
          TextView  book_price= (TextView) view.findViewById(R.id.book_price);
          HttpUtil.Picasso_loadimage(booklist.get(i).getThumbnail(),book_capture,this,false);
          Editgoodsnum_view  editnum_view= (Editgoodsnum_view) view.findViewById(R.id.editnum_view);
          // Removing is turned off in each card's quantity editor.
          editnum_view.setSupportDelete(false);

          // Every card gets a fixed size of 500 by 600 pixels, so four books make a strip 2000
          // pixels wide that scrolls horizontally inside HscrollView.
          ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(500, 600);
          hscroll_book.addView(view, layoutParams);
      }
  }

}

/*
 * Shows books in a grid and opens the course list for a book that is bound. onCreate attaches an
 * empty adapter and requests all books. Each successful response is parsed with Gson into bookList
 * and pushed into the adapter. A click listener is also installed that starts MyBookCourseActivity
 * with the book's id and name, but only when getIfBingding is true. Post_Bindbook shows the server
 * reply as a toast and reloads all books. Get_Mybook replaces bookList with its response. onResume
 * clears Glide's memory cache each time the screen becomes visible again.
 */
package com.priratix.mybook;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.priratix.Tools.Get;
import com.priratix.Tools.HttpUtil;
import com.priratix.Tools.Post;
import com.priratix.csda_as.R;
import com.priratix.mybook.Adapter.GridviewAdapter;
import com.priratix.mybook.Bean.Book;
import com.custom.view.CustomGridview;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.autolayout.AutoLayoutActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class MybookActivity extends AutoLayoutActivity {
   private CustomGridview gridView;
   private ArrayList<Book> bookList;
   private GridviewAdapter adapter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
        // The list starts non-null, so the field holds a list before the first response arrives.
        bookList=new ArrayList<Book>();
        setContentView(R.layout.activity_mybook);

        TextView title= (TextView) findViewById(R.id.register_title_txt);
        title.setText("我的书籍");

        ((TextView) findViewById(R.id.jump)).setVisibility(View.GONE);
        FrameLayout back= (FrameLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        gridView= (CustomGridview) findViewById(R.id.bookgridview);
        // The adapter starts without data; the book lists reach it later through updateGridview.
        adapter=new GridviewAdapter(this);
        gridView.setAdapter(adapter);

        Get_Allbook(HttpUtil.HTTP_GET_ALLBOOKS);
    }

    @Override
    protected void onResume() {
        // Clearing Glide's in-memory image cache here means covers are loaded again whenever the
        // screen resumes.
        Glide.get(this).clearMemory();
        super.onResume();

    }

    public void Post_Bindbook(String URL){
        Post post=new Post(this,URL,null,3);
        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String result) {
                    Toast.makeText(MybookActivity.this, result, Toast.LENGTH_SHORT).show();
                // The grid is bound to the same adapter again, and then a fresh all-books request
                // refills it.
                gridView.setAdapter(adapter);
                Get_Allbook(HttpUtil.HTTP_GET_ALLBOOKS);
            }
        });
    }


    public void Get_Mybook(String URL){
        Get get=new Get(this,URL,true);
        get.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(String result) {
                Type type=new TypeToken<ArrayList<Book>>(){}.getType();
                Gson gson=new Gson();
                // No click listener is set here. A listener installed by Get_Allbook reads the
                // bookList field when clicked, so after this call its positions index into this
                // response.
                bookList=gson.fromJson(result,type);
                adapter.updateGridview(bookList);
            }
        });
    }

    public void Get_Allbook(String URL){
        Get get=new Get(this,URL,true);
        get.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(String result) {
                Log.e("Get_AllBooks","成功,"+result);
                Type type=new TypeToken<ArrayList<Book>>(){}.getType();
                Gson gson=new Gson();
                bookList=gson.fromJson(result,type);
                adapter.updateGridview(bookList);
                //判断是否已经绑定 绑定就进入MyBookCourseActivity
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if(bookList.get(position).getIfBingding()){
                            //点击进入书籍课程列表
                            Intent intent=new Intent(MybookActivity.this,MyBookCourseActivity.class);
                            intent.putExtra("bookid",bookList.get(position).getId());
                            intent.putExtra("bookname",bookList.get(position).getName());
                            startActivity(intent);
                        }
                    }
                });
            }
        });
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}

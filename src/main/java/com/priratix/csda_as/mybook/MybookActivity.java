/*
 * Grid screen of books. It loads every book from the server and lets the user open the course list
 * of any book marked as bound. onCreate attaches an empty adapter, and each successful load pushes
 * the parsed list into it through updateGridview. The all-books callback also installs the click
 * handler that passes the book id and name to MyBookCourseActivity. Post_Bindbook reloads the
 * whole list after a successful post, so each book's bound state is redrawn from the server.
 */
package com.priratix.csda_as.mybook;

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
import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.Get;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.Post;
import com.priratix.csda_as.custom.CustomGridview;
import com.priratix.csda_as.mybook.Adapter.GridviewAdapter;
import com.priratix.csda_as.mybook.Bean.Book;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.autolayout.AutoLayoutActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class MybookActivity extends AutoLayoutActivity {
    private CustomGridview gridView;
    private GridviewAdapter adapter;
    private ArrayList<Book> bookList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
        // Starts empty so the field is never null before the first response replaces it.
        bookList = new ArrayList<Book>();
        setContentView(R.layout.activity_mybook);
        TextView title = (TextView)findViewById(R.id.register_title_txt);
        title.setText("我的书籍");
        TextView titlebtn = (TextView)findViewById(R.id.jump);
        titlebtn.setVisibility(View.GONE);
        FrameLayout back = (FrameLayout)findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MybookActivity.this.finish();
            }
        });
        gridView = (CustomGridview)findViewById(R.id.bookgridview);
        // The adapter is created without data, and the grid stays empty until a load calls
        // updateGridview.
        adapter = new GridviewAdapter(this);
        gridView.setAdapter(adapter);

        Get_Allbook(HttpUtil.HTTP_GET_ALLBOOKS);
    }
    @Override
    protected void onResume() {
        // Glide's in-memory image cache is cleared each time the screen comes to the foreground,
        // so covers are decoded again on return.
        Glide.get(this).clearMemory();//清理图片内存缓存
        super.onResume();
    }


    public void Post_Bindbook(String url){

        final Post post = new Post(this,url,null,3);
        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String response) {

                Toast.makeText(MybookActivity.this,  response, Toast.LENGTH_SHORT).show();
                // The adapter is re-attached before the reload, and the new list arrives
                // asynchronously through Get_Allbook.
                gridView.setAdapter(adapter);
                Get_Allbook(HttpUtil.HTTP_GET_ALLBOOKS);
            }
        });
    }



    /**
     * Parses the same kind of book list as Get_Allbook but installs no click handler, so taps work
     * only after an all-books load has run.
     */
    public void Get_Mybook(String url){
        Get get = new Get(this,url,true);
        get.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(String response) {
                //Gson解析字符串
                Type listType = new TypeToken<ArrayList<Book>>(){}.getType();
                Gson gson = new Gson();
                bookList = gson.fromJson(response,listType);
                adapter.updateGridview(bookList);

            }
        });
    }

    public void Get_Allbook(String url){
        Get get = new Get(this,url,true);
        get.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(String response) {
                Log.e("Get_AllBooks","成功,"+response);
                Type listType = new TypeToken<ArrayList<Book>>(){}.getType();
                Gson gson = new Gson();
                bookList = gson.fromJson(response,listType);
                adapter.updateGridview(bookList);
                // Each successful load replaces the handler. The handler reads the bookList field
                // at tap time, so the position always indexes the list most recently shown.
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Unbound books ignore taps; only entries whose binding flag is true open
                        // their courses.
                        if (bookList.get(position).getIfBingding()){
                            //只有绑定了的才能点击进去看内容
                            Intent intent = new Intent(MybookActivity.this, MyBookCourseActivity.class);
                            // These keys match the "bookid" and "bookname" extras that
                            // MyBookCourseActivity reads. A null extra there becomes "".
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

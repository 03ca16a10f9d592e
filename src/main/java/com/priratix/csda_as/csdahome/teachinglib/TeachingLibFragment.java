/*
 * Shows a pull-to-refresh, load-more list of teaching courses fetched by POSTing a JSON search,
 * and opens a video player for a tapped course. onCreateView builds query conditions from the
 * shared ToolsUtil conditions and this fragment's "type" argument. PostRequest then sends page 1
 * for the first load and for pull-refresh, or page pageno for load-more. The response is parsed
 * into a CourseModel: a full load replaces courseInfolist and resets pageno to 2, and a load-more
 * appends and increments it. The inflated view, list and adapter are kept when the view is
 * recreated, so the rows survive and a new request is sent only while the list is empty.
 */
package com.priratix.csda_as.csdahome.teachinglib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.Post;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.base.BaseFragment;
import com.priratix.csda_as.csdahome.teachinglib.Adapater.teachlib_ListviewAdapter;
import com.priratix.csda_as.csdahome.teachinglib.Bean.CourseInfo;
import com.priratix.csda_as.csdahome.teachinglib.Bean.CourseModel;
import com.priratix.csda_as.csdahome.teachinglib.Bean.QueryConditions;
import com.priratix.csda_as.csdahome.teachinglib.Bean.SearchModel;
import com.priratix.csda_as.custom.RefreshListView;
import com.priratix.csda_as.videos.VideoPlayActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class TeachingLibFragment extends BaseFragment{

    private static final int REQUEST_LOGIN=129;

    /**
     * Next page to request on load-more. Each full load sets it to 2, and each appended page
     * increments it.
     */
    private int pageno = 1;

    /**
     * Rows in list order; click handling reads this field at click time, so it must stay in step
     * with what the adapter shows.
     */
    ArrayList<CourseInfo> courseInfolist;
    RefreshListView listview;
    teachlib_ListviewAdapter adapter;
    /**
     * The "type" argument, or null when there are no arguments; it is used as the search filter
     * only when ToolsUtil.getLevel() is not 0.
     */
    String dancetype;
    /**
     * Set by the one-argument constructor, or taken from the activity in onCreate when the
     * no-argument constructor was used.
     */
    Context context;
    LayoutInflater inflater;
    /**
     * Inflated once and reused by later onCreateView calls; onDestroyView detaches it so it can be
     * attached again.
     */
    View view;
    String level;
    String name;
    /**
     * The first replacing response does not hide the header. Later replacing responses come from
     * pull-to-refresh and hide the header instead.
     */
    private boolean firstload = true;
    CourseModel courseModel;
    /**
     * Replaced on every onCreateView. The listeners read this field through the fragment rather
     * than capturing an instance, so they always use the latest conditions.
     */
    QueryConditions queryConditions = new QueryConditions();

    @SuppressLint("ValidFragment")
    public TeachingLibFragment() {


    }

    @SuppressLint("ValidFragment")
    public TeachingLibFragment(Context context) {
        this.context = context;


    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (context == null) {
            context = getActivity();
        }

        Bundle bundle = getArguments();

        dancetype = bundle != null ? bundle.getString("type") : null;



    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        this.inflater = inflater;
        // A new conditions object copies the shared level and name; dance type is decided below
        // from the user level.
        queryConditions = new QueryConditions();
        queryConditions.setDancyLevel(ToolsUtil.queryConditions.getDancyLevel());
        queryConditions.setName(ToolsUtil.queryConditions.getName());
        // Only the first call inflates and wires the list; later calls keep the existing
        // listeners, adapter and rows.
        if (view==null) {
            view = inflater.inflate(R.layout.teachinglib_fragment, null);
            listview = (RefreshListView) view.findViewById(R.id.listview_teachlib);
            listview.setSupportRefresh(true);
            listview.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
                @Override
                public void onDownPullRefresh() {

                    int level = ToolsUtil.getLevel();

                    // Level 0 searches by the shared dance level and drops the type. Any other
                    // level filters by this fragment's type and keeps the level copied at view
                    // creation.
                    if (level == 0) {
                        queryConditions.setDancyLevel(ToolsUtil.queryConditions.getDancyLevel());
                        queryConditions.setDancyType(null);

                    } else {
                        queryConditions.setDancyType(dancetype);
                    }


                    Log.e("oncreateview", queryConditions.getDancyLevel() + dancetype + queryConditions.getName());


                    // Always page 1 with 20 rows, and more=false, so the response replaces the
                    // whole list.
                    SearchModel searchModel = new SearchModel(1, 20, queryConditions);
                    PostRequest(searchModel, HttpUtil.HTTP_POST_SEARCH_TEACHING, false);


                }

                @Override
                public void onLoadingMore() {

                    ToolsUtil.getLevel();
                    // Acts only as a gate: with 19 rows 19/20 is 0, which means the last page was
                    // short and nothing more is requested; with 40 rows it is 2 and the request
                    // uses pageno, not this value.
                    int pagenum = courseInfolist.size() / 20;
                    if (pagenum >= 1) {
                        Log.e("oncreateview", queryConditions.getDancyLevel() + dancetype + queryConditions.getName());

                        SearchModel searchModel = new SearchModel(pageno, 20, queryConditions);
                        PostRequest(searchModel, HttpUtil.HTTP_POST_SEARCH_TEACHING, true);
                    } else {

                        Toast.makeText(context, "没有更多", Toast.LENGTH_SHORT).show();
                        listview.hideFooterView();
                    }


                }
            });

            listview.setListviewScrollListener(new RefreshListView.ListviewScrollListener() {
                @Override
                public void setVisible() {

                }

                @Override
                public void setGone() {

                }

                @Override
                public void setVisible(int visible) {

                }

                @Override
                public void setGone(int gone) {

                }

                @Override
                public void stayStatus(int status) {

                }
            });

            // The adapter is built with this list; a later full load swaps the field and hands the
            // new list to updatelistview.
            courseInfolist = new ArrayList<>();
            adapter = new teachlib_ListviewAdapter(context, courseInfolist);
            listview.setAdapter(adapter);
        }


        // Requests data only when the list is empty, so returning to a cached view with rows sends
        // no new search.
        if (courseInfolist==null||courseInfolist.size()==0)
        {
            int level = ToolsUtil.getLevel();

            if (level == 0) {
                queryConditions.setDancyLevel(ToolsUtil.queryConditions.getDancyLevel());
                queryConditions.setDancyType(null);

            } else {
                queryConditions.setDancyType(dancetype);
            }


            Log.e("oncreateview", queryConditions.getDancyLevel() + dancetype + queryConditions.getName());


            SearchModel searchModel = new SearchModel(1, 20, queryConditions);
            PostRequest(searchModel, HttpUtil.HTTP_POST_SEARCH_TEACHING, false);
        }


        return view;
    }


    /**
     * Serializes the search object to JSON and posts it to Url. more=true appends the returned
     * page below the current rows, and false replaces them.
     */
    private void PostRequest(Object object, String Url, final boolean more) {

        String json = new Gson().toJson(object);
        Post post = new Post(context, Url, json,1);
        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String answer) {
                Type type = new TypeToken<CourseModel>() {
                }.getType();
                Gson gson = new Gson();
                CourseModel course = gson.fromJson(answer, type);

                // A null result on load-more shows "no more" and hides the footer; on a full load
                // it only hides the header, and not on the first load.
                if (course.getResult() != null) {

                    ArrayList<CourseInfo> courselist = course.getResult();

                    if (more) {

                        if (course.getResult() != null) {
                            courseInfolist.addAll(courselist);

                            adapter.addlistview(courselist);
                            listview.hideFooterView();
                            // After a full load sets 2, the first load-more asks for page 2, and
                            // each success then moves to 3, 4 and so on; a failed or empty
                            // load-more leaves the number unchanged.
                            pageno++;
                        } else {
                            Toast.makeText(context, "没有更多", Toast.LENGTH_SHORT).show();

                        }
                    } else {


                        // Replaces the field's reference rather than its contents, so click
                        // lookups use the new rows.
                        courseInfolist = courselist;
                        adapter.updatelistview(courseInfolist);

                        pageno = 2;

                        if (firstload) {
                            firstload = false;
                        } else {
                            listview.hideHeaderView();
                        }
                    }

                    // Reinstalled after every successful response that has a result; it reads
                    // courseInfolist when clicked, not when installed.
                    listview.setOnitemclickListener(new RefreshListView.ItemOnclickListener() {
                        @Override
                        public void onitemclick(int postion) {

                            // A level below 0 blocks playback with a "course not opened" toast; 0
                            // and above open the player.
                            if (ToolsUtil.getLevel()<0)
                            {
                                Toast.makeText(context,"当前课程未开通",Toast.LENGTH_SHORT).show();


                            }else {

                                Intent intent = new Intent(context, VideoPlayActivity.class);
                                Bundle bundle = new Bundle();
                                // list positions are offset by one for the header view
                                bundle.putString("CourseID", courseInfolist.get(postion-1).getId());
                                bundle.putString("Thumbnail1", courseInfolist.get(postion-1).getThumbnail1());
                                bundle.putString("CourseName",courseInfolist.get(postion-1).getName());
                                intent.putExtras(bundle);
                                // The player gets the course id, thumbnail and name of the tapped
                                // row.
                                context.startActivity(intent);

                            }


                        }
                    });
                } else if (more) {
                    Toast.makeText(context, "没有更多", Toast.LENGTH_SHORT).show();
                    listview.hideFooterView();
                } else if (!firstload) {
                    listview.hideHeaderView();
                }


            }
        });


        post.setOnFailLisener(new Post.OnFailLisener() {
            @Override
            public void PostFail(String error) {
                // A failure may come from any request type, so whichever of footer and header the
                // list counts is hidden before the error text is shown.
                if (listview.getFooterViewsCount() > 0) {
                    listview.hideFooterView();
                }
                if (listview.getHeaderViewsCount() > 0) {
                    listview.hideHeaderView();
                }
                Toast.makeText(context, "报错了" + error, Toast.LENGTH_SHORT).show();

            }
        });

    }



    @Override
    public void onResume() {
        super.onResume();
        // Analytics pages are paired by name, so onPause builds the same string from the shared
        // level and type.
        MobclickAgent.onPageStart("Fragment:" + ToolsUtil.queryConditions.getDancyLevel() + ToolsUtil.queryConditions.getDancyType());
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("Fragment:" + ToolsUtil.queryConditions.getDancyLevel() + ToolsUtil.queryConditions.getDancyType());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the cached view from its old container so onCreateView can return it again;
        // Android will not add a view that still has a parent.
        if (view != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


}

/*
 * Shows coach exam notices that can be filtered by exam-station city, and opens a notice page or
 * an enrollment screen for the tapped notice. onCreateView calls Get_station, which uses cached
 * station JSON when offline and otherwise fetches it. updateStation parses the stations, caches
 * them, fills the city menu and requests the unfiltered notices. A city picked in the menu goes
 * through updateList to Post_ExamNoticelist, which follows the same choice between cache and
 * network before updateNoticelist binds the list. The cover_gradetest overlay is shown when a city
 * is picked and hidden when a notice request finishes or fails.
 */
package com.priratix.coach.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.priratix.Tools.Get;
import com.priratix.Tools.HttpUtil;
import com.priratix.Tools.Post;
import com.priratix.Tools.tool.DataFileUtil;
import com.priratix.Tools.tool.NetCheckUtil;
import com.priratix.coach.CoachGradeEnrollAbsActivity;
import com.priratix.csda_as.R;
import com.priratix.gradingtest.Adapter.listviewAdapter;
import com.priratix.gradingtest.Bean.ExamNotice;
import com.priratix.gradingtest.Bean.ExamNoticeModel;
import com.priratix.gradingtest.Bean.ExamStation;
import com.priratix.gradingtest.Bean.QueryConditions;
import com.priratix.gradingtest.Bean.queryConditionsModel;
import com.priratix.member.WebActivity;
import com.custom.view.Moremenu;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 *  教练员报名列表
 */
public class CoachEnrollFragment extends Fragment {

    /**
     * Cache file for the last notice response that parsed. It is read by Post_ExamNoticelist and
     * written by updateNoticelist, and it keeps whatever filter that response used.
     */
    String EStationNoticelist = "/storage/emulated/0/Android/data/com.priratix.csda_as/files/EStationNoticelist.txt";
    String ExamStation = "/storage/emulated/0/Android/data/com.priratix.csda_as/files" + File.separator + "ExamStation.txt";
	private TextView title;
	private TextView cover_gradetest;
	private Moremenu moremenu;
	private ListView listView;
    private FrameLayout title_layout;
	private Context context;
	/**
	 * Set only by updateStation after a successful parse; updateList looks up city names in it,
	 * and the city menu is only filled once this is assigned.
	 */
	private ArrayList<ExamStation> ExamStationlist;
	private ArrayList<ExamNotice> examNoticeList;
    private ExamNoticeModel examNoticeModel;


	/**
	 * The stored context is used only for NetCheckUtil's connectivity checks; the no-argument
	 * constructor leaves it null.
	 */
	@SuppressLint("ValidFragment")
	public CoachEnrollFragment(Context context) {
		this.context = context;
	}


	@SuppressLint("ValidFragment")
	public CoachEnrollFragment() {
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_gradingtest, container, false);
		title_layout = (FrameLayout) view.findViewById(R.id.title_layout);
        // The layout's title bar and overlay start hidden; title_layout is still handed to
        // moremenu.initData later.
        title_layout.setVisibility(View.GONE);
		title = (TextView) view.findViewById(R.id.register_title_txt);
		moremenu = (Moremenu) view.findViewById(R.id.moremenu);
		cover_gradetest = (TextView) view.findViewById(R.id.cover_gradetest);
        cover_gradetest.setVisibility(View.GONE);
		FrameLayout  back = (FrameLayout) view.findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		//下拉框监听
		moremenu.setMenuItemOnclickListener(new Moremenu.MenuItemOnclickListener() {
			@Override
			public void onclick(int position) {}
			@Override
			public void onclick(String name) {
				// The overlay is shown at alpha 100 of 255 while the filtered list reloads, and is
				// hidden again by the notice callbacks.
				if (cover_gradetest.getVisibility() == View.GONE) {
					cover_gradetest.setVisibility(View.VISIBLE);
					cover_gradetest.getBackground().setAlpha(100);
				}
				updateList(name);
			}
		});
		FrameLayout layout = (FrameLayout) view.findViewById(R.id.title_layout);

		listView = (ListView) view.findViewById(R.id.grading_listview);
  		// Starts the chain of stations, then city menu, then the unfiltered notice list.
  		Get_station(HttpUtil.HTTP_GET_AllExamStation);
        return view;
	}

	/**
	 *下拉框选中后刷新数据
	 */
	public void updateList(String cityname) {
		// The label "所有" means no station filter, sent as an empty id. Otherwise the first station
		// whose city name matches is used, and the break sends one request even when several
		// stations share that city. A name with no match sends nothing.
		if (!cityname.equals("所有")) {
			for (int i = 0; i < ExamStationlist.size(); i++) {
				if (cityname.equals(ExamStationlist.get(i).getCityName())) {
					Log.e("updateList", ExamStationlist.get(i).getCityName() + "显示出来");
					// Uses the same first two arguments as the unfiltered query; only the station
					// id in QueryConditions changes.
					Post_ExamNoticelist(HttpUtil.HTTP_POST_searchCoachExamNotice, new queryConditionsModel(1, 20, new QueryConditions(ExamStationlist.get(i).getId())));
					break;
				}
			}
		} else {
			Log.e("updateList", "所有都显示");
			Post_ExamNoticelist(HttpUtil.HTTP_POST_searchCoachExamNotice, new queryConditionsModel(1, 20, new QueryConditions("")));
		}
	}


    /**
     *更新考级通告列表里的考级数据
     */
    public void Post_ExamNoticelist(String url, queryConditionsModel queryModel){
        final DataFileUtil dataFileUtil =new DataFileUtil();
        try {
			String str = dataFileUtil.readFile(EStationNoticelist);
			Log.e("Post_ExamNoticelist", "读出本地文本：" + str);
			// The cache is used only when the read returned text and there is no network; in that
			// case queryModel is ignored and the last cached list is shown whatever city was
			// picked. If readFile throws, no request is made.
			if(str!=null && !NetCheckUtil.checkNetworkConnection(context)){
				Log.e("Post_ExamNoticelist", "没网，本地展示：" + str);
				updateNoticelist(dataFileUtil,str);
			}else {

				String json = new Gson().toJson(queryModel);
				Post post = new Post(getActivity(), url, json, 1);
				post.setOnSucessLisener(new Post.OnSucessLisener() {
					@Override
					public void PostSucess(String jsonString) {
						updateNoticelist(dataFileUtil, jsonString);
					}
				});
				post.setOnFailLisener(new Post.OnFailLisener() {
					@Override
					public void PostFail(String fail) {
						// On failure only the overlay is hidden; the list keeps its previous
						// adapter and the cache is untouched.
						if (cover_gradetest.getVisibility() == View.VISIBLE) {
							cover_gradetest.setVisibility(View.GONE);
						}
					}
				});
			}
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    /**
     *写入本地数据之后展示下来，让用户选着
     */
    public void updateNoticelist(DataFileUtil dataFileUtil ,String jsonString) {
		Type type = new TypeToken<ExamNoticeModel>() {}.getType();
        Gson gson = new Gson();
        ExamNoticeModel model;
        try {
            model = gson.fromJson(jsonString, type);
        } catch (JsonParseException e) {
            model = null;
        }
        // A response that fails to parse, or parses with no result list, leaves the list, the
        // fields and the cache as they were.
        if (model == null || model.getResult() == null) {
            if (cover_gradetest.getVisibility() == View.VISIBLE) {
                cover_gradetest.setVisibility(View.GONE);
            }
            return;
        }
        try {
			Log.e("updateNoticelist", "写入考级公告list");
			// The text is written only after it has been read as an ExamNoticeModel.
			dataFileUtil.writeFile(jsonString,EStationNoticelist);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The fields change only after validation, so the click listener below always indexes the
        // list it was bound with.
        examNoticeModel = model;
        examNoticeList = examNoticeModel.getResult();
        listviewAdapter adapter = new listviewAdapter(getActivity(), examNoticeList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // NOTICE opens WebActivity with HTTP_GET_EXAMERABS followed by the notice id. EXAM
                // opens enrollment with the notice and station ids. Any other type does nothing.
                switch (examNoticeList.get(i).getNoticeType()){
					case "NOTICE":
						Intent intentN = new Intent(getActivity(), WebActivity.class);
						intentN.putExtra("id",  HttpUtil.HTTP_GET_EXAMERABS + examNoticeList.get(i).getId());
						intentN.putExtra("title", examNoticeList.get(i).getTitle());
						getActivity().startActivity(intentN);
						break;
					case "EXAM":
						Intent intentE = new Intent(getActivity(), CoachGradeEnrollAbsActivity.class);
						intentE.putExtra("noticeid", examNoticeList.get(i).getId());
						intentE.putExtra("stationid", examNoticeList.get(i).getExamStationId());
						getActivity().startActivity(intentE);
						break;
						default:
                }
            }
        });
        if (cover_gradetest.getVisibility() == View.VISIBLE) {
            cover_gradetest.setVisibility(View.GONE);
        }
    }
    
    /**
     *将获取到的站点信息保存到本地路径之中，并展示考级公告
     */
    public void Get_station(String url) {
        final DataFileUtil dataFileUtil =new DataFileUtil();
		try {
			String str = dataFileUtil.readFile(ExamStation);
			Log.e("Get_AD", "读出本地文本：" +  str);
			// Same cache-or-network choice as Post_ExamNoticelist; on a network fetch,
			// updateStation runs from the Get success callback.
			if(str!=null && !NetCheckUtil.checkNetworkConnection(context)){
				Log.e("Get_AD", "没网，本地展示：" + str);
				updateStation(dataFileUtil, str);
			}else {
				Get get = new Get(getActivity(), url, false);
				get.setOnSuccessLisener(new Get.OnSuccessLisener() {
					@Override
					public void GetSucess(String jsonString) {
                        updateStation(dataFileUtil, jsonString);
					}
				});
			}
		} catch (IOException e) {
            e.printStackTrace();
		}
	}

    /**
     * 将站点信息写入保存到内存，并从中下载考级信息
     */
    public void updateStation(DataFileUtil dataFileUtil, String jsonString) {
        Type type = new TypeToken<ArrayList<ExamStation>>() {}.getType();
        Gson gson = new Gson();
        ArrayList<ExamStation> stations;
        try {
            stations = gson.fromJson(jsonString, type);
        } catch (JsonParseException e) {
            stations = null;
        }
        // Unparseable station JSON stops here, so the city menu stays empty and no notice request
        // is sent.
        if (stations == null) {
            return;
        }
        try {
            Log.e("updateADViews", "写入站点信息");
            // As with notices, the response is cached only after it has been read.
            dataFileUtil.writeFile(jsonString,ExamStation);
        } catch (IOException e) {
            e.printStackTrace();
        }
        ExamStationlist = stations;
		ArrayList<String> stringArrayList = new ArrayList<String>();
        // City names are added in station order. updateList maps a picked name back to a station
        // by first match, so duplicate city names resolve to the earliest station.
        for (int i = 0; i < ExamStationlist.size(); i++) {
            stringArrayList.add(ExamStationlist.get(i).getCityName());
        }
        moremenu.initData(stringArrayList, title_layout);
		//展示所有站点的考级公告
		Post_ExamNoticelist(HttpUtil.HTTP_POST_searchCoachExamNotice, new queryConditionsModel(1, 20, new QueryConditions("")));
    }

    @Override
    public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The menu is released when the fragment is destroyed.
		moremenu.destroy();
	}

}

/*
 * Lets the user pick a province. On start it posts a JSON query with levelType "1" to the
 * city-list endpoint and fills a CityAdapter list with the returned CityBean array. A header row
 * above the list shows the located province. Tapping any row sends an ordered broadcast with
 * action "chooselocation" carrying the chosen "id" and "cityname", then closes the screen. The
 * header row finds its id by matching the first two characters of the located province against the
 * loaded list, falling back to 北京, so it can only get an id once the server list has arrived.
 */
package com.priratix.csda_as.discover;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.Post;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.base.BaseAcvitity;
import com.priratix.csda_as.discover.fragmentAdapter.CityAdapter;
import com.priratix.csda_as.discover.models.CityBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;

public class CItyActivity extends BaseAcvitity implements View.OnClickListener {
    private ListView listView;
    private View headView;

    private TextView register_title_txt;
    private FrameLayout share;
    private FrameLayout back;
    private FrameLayout enter;
    private EditText edit_search;

    private TextView location;

    private String Url = HttpUtil.HTTP_POST_GETCITYLIST;

    /**
     * Request body built in onCreate; Gson serialises it as {"queryConditions":{"levelType":"1"}},
     * the field names becoming the JSON keys.
     */
    private QueryModel queryModel;

    /**
     * Holds the single filter sent to the server; levelType is a String, so it is serialised in
     * quotes.
     */
    class QueryConditions {

        public String levelType;

        public QueryConditions(String levelType) {
            this.levelType = levelType;
        }
    }

    public class QueryModel {
        public QueryConditions queryConditions;

        public QueryModel(QueryConditions queryConditions) {
            this.queryConditions = queryConditions;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchcity);

        // Must be built before bindview, because bindview ends by calling getSearchCity, which
        // serialises queryModel; a null model would be sent as the JSON text null.
        queryModel = new QueryModel(new QueryConditions("1"));

        bindview();
    }

    public void bindview() {
        listView = (ListView) findViewById(R.id.listview);
        // Inflated without a parent so it can be added as a list header; its cityname view carries
        // the location text.
        headView = LayoutInflater.from(this).inflate(R.layout.item_headcity, null);
        location = (TextView) headView.findViewById(R.id.cityname);

        location.setText("当前位置：" + ToolsUtil.getReplaceString(province(), "北京"));

        cityAdapter = new CityAdapter(this);
        listView.setAdapter(cityAdapter);
        // The header takes list position 0, so adapter rows start at position 1; the click handler
        // below relies on this offset.
        listView.addHeaderView(headView);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts the header row: tapping the header gives -1, which sendBroadcast
                // treats as the located province, and tapping the first province gives 0, the
                // first adapter entry.
                sendBroadcast(position - 1);

                finish();
            }
        });

        register_title_txt = (TextView) findViewById(R.id.register_title_txt);
        register_title_txt.setText("选择省份");
        share = (FrameLayout) findViewById(R.id.share);
        share.setVisibility(View.GONE);

        back = (FrameLayout) findViewById(R.id.back);
        enter = (FrameLayout) findViewById(R.id.enter);
        edit_search = (EditText) findViewById(R.id.edit_search);

        // Starts the fetch; while getCitylist() is null, both getID methods return null, so a
        // header tap before the reply sends a null id.
        getSearchCity();
    }

    private CityAdapter cityAdapter;

    /**
     * Sent as an ordered broadcast, so receivers run one after another by priority; the null
     * permission means no receiver permission is required.
     */
    public void sendBroadcast(int position) {
        Intent intent = new Intent();
        intent.setAction("chooselocation");

        // Header row: use the located province's id if it matches a loaded row; otherwise,
        // including when no location is known, fall back to 北京, whose id may itself be null before
        // the list loads.
        if (position == -1) {
            if (getID() == null) {
                intent.putExtra("id", getID("北京"));
                intent.putExtra("cityname", "北京");
            } else {
                intent.putExtra("id", getID());
                // The name sent is province() as returned, while the header text went through
                // ToolsUtil.getReplaceString.
                intent.putExtra("cityname", province());
            }
        } else {
            // Adapter rows: id and name come straight from the CityBean at that index.
            intent.putExtra("id", cityAdapter.getCitylist().get(position).getId());
            intent.putExtra("cityname", cityAdapter.getCitylist().get(position).getCityName());
        }
        sendOrderedBroadcast(intent, null);
    }

    /**
     * Matches on the first two characters only, so 黑龙江省 and 黑龙江 both select the same row; the
     * first match in list order wins, and null comes back when nothing matches or the list is
     * absent. A name shorter than two characters, in the argument or in the list, makes substring
     * throw StringIndexOutOfBoundsException.
     */
    public String getID(String city) {
        if (cityAdapter.getCitylist() != null) {
            String tempLocation = city.substring(0, 2);
            for (int i = 0; i < cityAdapter.getCitylist().size(); i++) {
                String temp = cityAdapter.getCitylist().get(i).getCityName().substring(0, 2);
                if (tempLocation.equals(temp)) {
                    return cityAdapter.getCitylist().get(i).getId();
                }
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Same two-character prefix match as getID(String), applied to the same replaced string the
     * header shows, so the id found agrees with what the user sees.
     */
    public String getID() {
        if (cityAdapter.getCitylist() != null) {
            String tempLocation = ToolsUtil.getReplaceString(province(), "北京").substring(0, 2);
            for (int i = 0; i < cityAdapter.getCitylist().size(); i++) {
                String temp = cityAdapter.getCitylist().get(i).getCityName().substring(0, 2);
                if (tempLocation.equals(temp)) {
                    return cityAdapter.getCitylist().get(i).getId();
                }
            }
            return null;
        } else {
            return null;
        }
    }

    /** The located province, or null while no location is known (the list then starts from 北京). */
    private String province() {
        return ToolsUtil.getLocation() == null ? null : ToolsUtil.getLocation().getProvince();
    }

    /**
     * The success callback parses the reply as a JSON array of CityBean and hands it to the
     * adapter; a failure shows the failure string as a toast.
     */
    public void getSearchCity() {

        Gson gson = new Gson();
        String model = gson.toJson(queryModel);
        Post post = new Post(this, Url, model, 1);

        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String str) throws JSONException {
                // A TypeToken subclass keeps the element type, which ArrayList.class alone cannot
                // express; without it Gson would build maps instead of CityBean objects.
                Type type = new TypeToken<ArrayList<CityBean>>() {
                }.getType();
                Gson gson = new Gson();
                ArrayList<CityBean> persons = gson.fromJson(str, type);

                cityAdapter.updateCitylist(persons);
            }
        });

        post.setOnFailLisener(new Post.OnFailLisener() {
            @Override
            public void PostFail(String str) {
                ToolsUtil.Toast(CItyActivity.this, str);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
            default:
                break;
        }
    }
}

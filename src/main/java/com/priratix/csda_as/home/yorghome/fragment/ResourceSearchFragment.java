package com.priratix.csda_as.home.yorghome.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.priratix.csda_as.Tools.Post;
import com.priratix.csda_as.base.model.BaseQueryInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One tab of the search screen: search(query) posts the query to the tab's search path (page 1,
 * 20 rows) and lists the name of each row found; a tap opens the row. A query that comes before the
 * tab is shown is sent when it is; a reply to an older query is dropped.
 */
abstract class ResourceSearchFragment extends Fragment {
    private final List<JsonObject> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private String query;

    /** The search path. */
    abstract String url();

    /** The query condition that carries the typed text. */
    abstract String queryKey();

    /** The key of the name shown for a row. */
    abstract String nameKey();

    /** Opens the row tapped. */
    abstract void open(JsonObject row);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView list = new ListView(getContext());
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                open(rows.get(position));
            }
        });
        if (query != null) request();
        return list;
    }

    public void search(String query) {
        this.query = query;
        if (adapter != null) request();
    }

    private void request() {
        final String asked = query;
        String json = new Gson().toJson(new BaseQueryInfo<>(1, 20, Collections.singletonMap(queryKey(), asked)));
        new Post(getActivity(), url(), json, 1).setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String result) {
                if (!asked.equals(query) || adapter == null) return;
                rows.clear();
                adapter.clear();
                for (JsonElement e : JsonParser.parseString(result).getAsJsonObject().getAsJsonArray("result")) {
                    JsonObject row = e.getAsJsonObject();
                    rows.add(row);
                    adapter.add(text(row, nameKey()));
                }
            }
        });
    }

    static String text(JsonObject row, String key) {
        JsonElement e = row.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adapter = null;
    }
}

/*
 * Shows a list of CityBean entries as one text row per city, displaying the city name after
 * passing it through ToolsUtil.getNullString. The list starts unset and is supplied through
 * updateCitylist, which replaces the reference and asks attached views to redraw. getView reuses
 * recycled rows by keeping the row's TextView in its tag.
 */
package com.priratix.csda_as.discover.fragmentAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.discover.models.CityBean;

import java.util.ArrayList;

public class CityAdapter extends BaseAdapter {

    private Context mcontext;
    private ArrayList<CityBean> citylist;

    public CityAdapter(Context context) {
        mcontext = context;
    }

    @Override
    public int getCount() {
        // A list that was never set counts as empty, so no rows appear until updateCitylist is
        // called.
        return citylist == null || citylist.size() == 0 ? 0 : citylist.size();
    }

    public ArrayList<CityBean> getCitylist() {
        return citylist;
    }

    @Override
    public Object getItem(int position) {
        return citylist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cityname = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mcontext).inflate(R.layout.item_city, null);
            cityname = (TextView) convertView.findViewById(R.id.cityname);
            // Storing the TextView as the tag lets recycled rows skip the findViewById lookup.
            convertView.setTag(cityname);
        } else {
            cityname = (TextView) convertView.getTag();
        }
        cityname.setText(ToolsUtil.getNullString(citylist.get(position).getCityName()));
        return convertView;
    }

    public void updateCitylist(ArrayList<CityBean> cits) {
        citylist = cits;
        notifyDataSetChanged();
    }
}

/*
 * Parses server JSON text into the match screen's models: a banner, a grade list, an area map and
 * a video list. The methods differ on bad input. json2Banner and Json2TvInfo return null.
 * json2GradeArray and json2AreaMap print the error and return whatever they built before it.
 * Json2TvInfo also shows a toast through the given Context when parsing fails.
 */
package com.priratix.match.utils;

import android.content.Context;

import com.priratix.Tools.tool.ToolsUtil;
import com.priratix.homepage.Bean.TvInfo;
import com.priratix.match.model.AreaModel;
import com.priratix.match.model.BannerModel;
import com.priratix.match.model.GradeModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
    private JsonUtil() {
    }

    /**
     * Json-banner
     *
     * @param jsonString
     * @return
     */
    public static BannerModel json2Banner(String jsonString) {
        // A missing key or malformed text jumps to the catch, which drops the partly filled model
        // and returns null.
        BannerModel bannerModel = new BannerModel();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            String id = jsonObject.getString("id");
            String title = jsonObject.getString("title");
            String thumbnail = jsonObject.getString("thumbnail");
            bannerModel.setId(id);
            bannerModel.setThumbnail(thumbnail);
            bannerModel.setTitle(title);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return bannerModel;
    }

    /**
     * Json-等级
     *
     * @param gradeJsonString
     * @return
     */
    public static ArrayList<GradeModel> json2GradeArray(String gradeJsonString) {
        ArrayList<GradeModel> grades = new ArrayList<>();
        try {
            // A failure at element n keeps the n grades parsed before it. Text that is not an
            // array yields an empty list.
            JSONArray jsonArray = new JSONArray(gradeJsonString);
            for (int i = 0; i < jsonArray.length(); i++) {
                GradeModel gradeModel = new GradeModel();
                gradeModel.setText(jsonArray.getJSONObject(i).getString("text")); // 等级
                gradeModel.setValue(jsonArray.getJSONObject(i).getString("value"));
                grades.add(gradeModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return grades;
    }

    /**
     * Json-区域
     *
     * @param areaJsonString
     * @return
     */
    public static Map<String, ArrayList<AreaModel>> json2AreaMap(String areaJsonString) {
        // HashMap keeps no key order, so the row order GroupAdapter takes from keySet is unrelated
        // to the order in the response.
        Map<String, ArrayList<AreaModel>> map = new HashMap<>();
        try {
            JSONObject jsonStuff = new JSONObject(areaJsonString);
            Iterator<String> ite = jsonStuff.keys();
            while (ite.hasNext()) {
                String s = ite.next();
                // Each key's value must be an array of objects with text and value. A bad key
                // stops parsing: keys already added stay in the map, and this key and the rest are
                // dropped.
                JSONArray temp = jsonStuff.getJSONArray(s);
                ArrayList<AreaModel> arrayList = new ArrayList<>();
                for (int i = 0; i < temp.length(); i++) {
                    String text = temp.getJSONObject(i).getString("text");
                    String value = temp.getJSONObject(i).getString("value");
                    AreaModel areaModel = new AreaModel(text, value);
                    arrayList.add(areaModel); // 每个区域相应的分组
                }
                map.put(s, arrayList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    public static ArrayList<TvInfo> Json2TvInfo(Context context, String JsonContent) {
        ArrayList<TvInfo> tvInfos = new ArrayList<TvInfo>();

        try {
            JSONObject jsonObject = new JSONObject(JsonContent);

            // result is read as text whatever its JSON type, so an empty array compares equal to
            // "[]". That returns null, the same as a parse error, so callers can't tell the two
            // apart.
            String videoInfo = jsonObject.getString("result");
            if (videoInfo.equals("[]")) {
                return null;
            } else {
                try {
                    JSONArray UserArray = new JSONArray(videoInfo);
                    for (int i = 0; i < UserArray.length(); i++) {
                        JSONObject userObject = UserArray.getJSONObject(i);
                        String id = userObject.getString("id");
                        // Keys must match the server fields exactly as spelled. "vedioAddrdss" is
                        // read twice, filling both video_url and video_url2.
                        String title = userObject.getString("vedioName");
                        String video_url = userObject.getString("vedioAddrdss"); //视频url
                        String image_url = userObject.getString("thumbnail1");   //封面url
                        // A missing or non-numeric count fails the whole list, not just this
                        // element.
                        int num = userObject.getInt("playCount");
                        int support = userObject.getInt("praiseCount");
                        int num2 = userObject.getInt("shareCount");

                        String content = userObject.getString("totalScoreDis");
                        String video_url2 = userObject.getString("vedioAddrdss");

                        // The argument order follows the TvInfo constructor, with counts
                        // interleaved among the URLs and shareCount placed after video_url.
                        TvInfo tvInfo = new TvInfo(id, title, num, support, image_url, video_url, num2, content, video_url2);
                        tvInfos.add(tvInfo);
                    }
                } catch (JSONException e) {
                    // A bad element anywhere discards all videos parsed so far. The inner and
                    // outer catches differ only in their toast text.
                    ToolsUtil.Toast(context, "JSONArray解析错误");
                    return null;
                }
            }
        } catch (JSONException e) {
            ToolsUtil.Toast(context, "json解析错误");
            return null;
        }

        return tvInfos;
    }
}

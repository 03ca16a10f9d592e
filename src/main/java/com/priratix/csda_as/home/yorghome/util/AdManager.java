/*
 * Turns an org notice reply into ticker entries, one for each element of its result array, kept in
 * order.
 */
package com.priratix.csda_as.home.yorghome.util;

import com.priratix.csda_as.oa.orgnotice.model.AdEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Org notices ({result:[{id, title, content, noticeDate, ifRead}]}) as the ticker shows them;
 * null when the reply can't be read.
 */
public class AdManager {

    public static List<AdEntity> parseAds(String result) {
        // A null reply gives null, the same as a reply that fails to parse.
        if (result == null) return null;
        try {
            // A missing result array, or a missing field in any notice, throws JSONException, so
            // the whole list becomes null and never a partial one.
            JSONArray arr = new JSONObject(result).getJSONArray("result");
            List<AdEntity> ads = new ArrayList<>();
            for (int i = 0; i < arr.length(); i++) {
                JSONObject n = arr.getJSONObject(i);
                AdEntity ad = new AdEntity();
                ad.setBack(n.getString("title"));
                // The notice id goes into the url slot and the title into back; front is set
                // empty.
                ad.setUrl(n.getString("id"));
                ad.setContent(n.getString("content"));
                ad.setMessageDate(n.getString("noticeDate"));
                ad.setIfRead(n.getString("ifRead"));
                ad.setFront("");
                ads.add(ad);
            }
            return ads;
        } catch (JSONException e) {
            return null;
        }
    }
}

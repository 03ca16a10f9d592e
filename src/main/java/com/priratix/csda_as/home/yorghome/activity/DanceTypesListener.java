/*
 * Callback for the dance-type request: parses the JSON into TextValue items and rebuilds the
 * activity's danceTypes list, with a placeholder first.
 */
package com.priratix.csda_as.home.yorghome.activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.priratix.csda_as.register.Bean.TextValue;
import com.priratix.csda_as.tools.NetworkRequest;
import java.util.List;

/**
 * The dance types: 请选择 and each dance; once the levels are in too, the spinners show them.
 */
public class DanceTypesListener implements NetworkRequest.CSDACallBack {
    private final ApplyActivity activity;

    public DanceTypesListener(ApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void responseJson(String json) {
        List<TextValue> values = new Gson().fromJson(json, new TypeToken<List<TextValue>>() {
        }.getType());
        activity.danceTypes.clear();
        // The placeholder is added even when the reply parses to null, so danceTypes always has at
        // least one item after this.
        activity.danceTypes.add(new TextValue("请选择", "请选择"));
        if (values != null) activity.danceTypes.addAll(values);
        // The spinners are built only once levels also has items, so whichever of this callback
        // and LevelsListener answers second calls initSpinners.
        if (!activity.levels.isEmpty() && !activity.danceTypes.isEmpty()) activity.initSpinners();
    }
}

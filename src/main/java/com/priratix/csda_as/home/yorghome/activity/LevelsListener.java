package com.priratix.csda_as.home.yorghome.activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.priratix.csda_as.register.Bean.TextValue;
import com.priratix.csda_as.tools.NetworkRequest;
import java.util.List;

/**
 * The exam levels: 请选择 and each level; once the dance types are in too, the spinners show them.
 */
public class LevelsListener implements NetworkRequest.CSDACallBack {
    private final ApplyActivity activity;

    public LevelsListener(ApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void responseJson(String json) {
        List<TextValue> values = new Gson().fromJson(json, new TypeToken<List<TextValue>>() {
        }.getType());
        activity.levels.clear();
        activity.levels.add(new TextValue("请选择", "请选择"));
        if (values != null) activity.levels.addAll(values);
        if (!activity.levels.isEmpty() && !activity.danceTypes.isEmpty()) activity.initSpinners();
    }
}

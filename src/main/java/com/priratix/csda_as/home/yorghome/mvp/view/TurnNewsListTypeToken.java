/*
 * Captures List<TurnNews> as a Gson type, so a carousel JSON array parses into TurnNews items
 * rather than maps.
 */
package com.priratix.csda_as.home.yorghome.mvp.view;

import com.google.gson.reflect.TypeToken;
import com.priratix.csda_as.find.mvp.entity.TurnNews;
import java.util.List;

/**
 * The type of the carousel news.
 */
public class TurnNewsListTypeToken extends TypeToken<List<TurnNews>> {
    public TurnNewsListTypeToken(YOrgFragment fragment) {
    }
}

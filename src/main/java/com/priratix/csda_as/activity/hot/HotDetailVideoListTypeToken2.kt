/*
 * Gives Gson the generic type ArrayList<VideoModel> for parsing JSON lists.
 */
package com.priratix.csda_as.activity.hot

import com.priratix.csda_as.model.VideoModel
import com.google.gson.reflect.TypeToken

class HotDetailVideoListTypeToken2 : TypeToken<ArrayList<VideoModel>>() {
}

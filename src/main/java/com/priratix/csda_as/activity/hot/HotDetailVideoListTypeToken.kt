package com.priratix.csda_as.activity.hot

import com.priratix.csda_as.model.VideoModel
import com.google.gson.reflect.TypeToken

/**
 * Description:视频数据的typeToken
 */
class HotDetailVideoListTypeToken : TypeToken<ArrayList<VideoModel>>() {
}

package com.priratix.csda_as.music.model;

/**
 * 获取音乐列表时的查询条件
 */
public class PostMusicListContions {

}

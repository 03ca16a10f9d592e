/*
 * Builds a random falling path for one snowflake as five ordered points for a Bezier curve. The
 * path starts at a random X on the top edge, goes through three control points and ends at 81% of
 * the height.
 */
package com.priratix.csda_as.snow.snowfall;

import com.priratix.csda_as.snow.model.SnowMoveCoords;

import java.util.ArrayList;
import java.util.Random;

/**
 * @类: SnowFallUtils
 * @描述: 降雪工具类
 */
public class SnowFallUtils {
	private static Random mRandom =new Random();

	/**
	 * 获取雪花贝塞尔X,Y坐标
	 */
	public static ArrayList<SnowMoveCoords> getSnowMoveXY(int width,int height){
		ArrayList<SnowMoveCoords> mSnowMoveCoordses =new ArrayList<>();  // 获取可控坐标点   SnowMoveCoords 贝塞尔坐标
		// The flight height is 81% of the view, split into three bands; for height 1000 each band
		// is 270 and the end Y is 810.
		int perHeight =(int)(height *0.81/3.0);  //三等分  0.81 雪花飞行高度
		int perWidth =width /6;      //宽度的六分之一

		int firstX =mRandom.nextInt(width);    // 在总宽度内随机起点X
		SnowMoveCoords firstCoord =new SnowMoveCoords();
		firstCoord.setX(firstX);              // 起点
		firstCoord.setY(0);
		mSnowMoveCoordses.add(firstCoord);

		// Control point i gets a random Y inside band i, so the Y values go down the screen in
		// order. Its X is within perWidth of firstX, so it can fall left of 0 or past width.
		// Random.nextInt needs a positive bound, so width must be at least 6 and height large
		// enough that perHeight is at least 1.
		for (int i =0;i <3;i++){   // 三段中间控制点
			SnowMoveCoords coord =new SnowMoveCoords();
			coord.setX(mRandom.nextInt(perWidth *2) +(firstX -perWidth));// 在firstX左右perWidth范围内偏移
			coord.setY(mRandom.nextInt(perHeight) +perHeight *i);            // 在第i段高度内随机
			mSnowMoveCoordses.add(coord);
		}
		 //最后一个终点
		SnowMoveCoords lastCoord =new SnowMoveCoords();
		lastCoord.setX(mRandom.nextInt(perWidth *2) +(firstX -perWidth));        // 在firstX左右perWidth范围内偏移
		lastCoord.setY((int)(height *0.81));  // 0.81 总的y
		mSnowMoveCoordses.add(lastCoord);//有序

		return mSnowMoveCoordses;
	}

}

/*
 * Starts the system camera or gallery picker for a head image and reads back the returned bitmap.
 * Both launches go through the activity given to the constructor and use fixed request codes. That
 * activity's onActivityResult must therefore check for HEAD_FROM_CAMERA or HEAD_FROM_ALBUM and
 * pass the result Intent to getBitmap. A temporary file path under the SD-card cache directory is
 * built once at construction and is returned by getTempPath.
 */
package com.priratix.member.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import com.priratix.cache.FileCache;

public class CropHelper {
    /**
     * 请求码
     * */
    public static final int HEAD_FROM_ALBUM=2106;
    public static final int HEAD_FROM_CAMERA=2107;
    private final String IMAGE_FILE_NAME="/faceImage.jpg";
   
    private Activity mActivity=null;
    private String   mTempPhotoPath=null;	
    
    public CropHelper(Activity act)
    {
    	mActivity=act;
  	   mTempPhotoPath=FileCache.getSdCardDirectory()+IMAGE_FILE_NAME;	    
    }
    
	// 从Bundle中取出图片
	public Bitmap getBitmap(Intent picdata)
	{			
		Bitmap bitmap =null;		
		// Returns null when there is no result Intent or it has no extras. Otherwise it returns
		// whatever Parcelable is stored under the "data" key.
		if(picdata==null) return bitmap;
		Bundle extras = picdata.getExtras();		
		if (null != extras) {
			bitmap = extras.getParcelable("data");
		}
		return bitmap;
	}   	  

	public void startCamera()
	{		   
		   Intent imageCaptureIntent = new Intent(
            MediaStore.ACTION_IMAGE_CAPTURE);  
            // No output file is given to the camera intent, so the captured image can come back
            // only through the result extras that getBitmap reads.
            mActivity.startActivityForResult(imageCaptureIntent, HEAD_FROM_CAMERA);  
	}
      
	
	public void startAlbum()
	{
		 Intent in = new Intent(Intent.ACTION_PICK,
				 MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		 in.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
    	 mActivity.startActivityForResult(in, HEAD_FROM_ALBUM);
	}	  
	
	public String getTempPath()
	{
		return mTempPhotoPath;
	}
	
}

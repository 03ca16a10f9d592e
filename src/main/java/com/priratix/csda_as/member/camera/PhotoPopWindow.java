/*
 * Full-screen popup that offers three choices: pick from the album, take a photo, or cancel. The
 * album and camera buttons close the popup and then call the shared CropHelper. The photo result
 * is delivered to the helper's activity, not to this window. Cancel and a tap on the backdrop only
 * dismiss. The constructor inflates the layout and wires the listeners, so the window is ready as
 * soon as it is built.
 */
package com.priratix.csda_as.member.camera;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.tool.FileCache;
import com.priratix.csda_as.Tools.tool.ToolsUtil;

@SuppressWarnings("ALL")
public class PhotoPopWindow extends PopupWindow {
	private Context mContext;
	private Button open_photo, take_photo, cancel;
	private CropHelper mCropHelper = null;
	private RelativeLayout trans;

	public PhotoPopWindow(Context context, CropHelper cropHelper) {
		super(context);
		mContext = context;
		mCropHelper = cropHelper;
		init();
	}

	private void init() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.popwindow_photo, null);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// Making the window focusable lets it take key events, such as back, while it is showing.
		setFocusable(true);

		// Alpha 0x55 gives a translucent white wash over the screen behind. A background drawable
		// is also what lets a PopupWindow dismiss on back and outside touches on older Android
		// versions.
		ColorDrawable dw = new ColorDrawable(0x55ffffff);
		this.setBackgroundDrawable(dw);
		open_photo = (Button) view.findViewById(R.id.open_photo);
		open_photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickInAlbum();
			}
		});
		take_photo = (Button) view.findViewById(R.id.take_photo);
		take_photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickInCamera();
			}
		});
		cancel = (Button) view.findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// The "trans" area fills the space around the buttons, so a tap outside them closes the
		// popup.
		trans = (RelativeLayout) view.findViewById(R.id.trans);
		trans.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public void clickInCamera() {
		// The camera needs the SD card. If it is missing, a toast is shown and the popup stays
		// open. Otherwise the popup is dismissed before the camera starts.
		if (FileCache.ExistSDCard()) {
			dismiss();
			mCropHelper.startCamera();
		} else {
			ToolsUtil.Toast(mContext, "SD\u5361\u4e0d\u5b58\u5728");
		}
	}

	/**
	 * The album path makes no SD card check; it always dismisses and opens the picker.
	 */
	public void clickInAlbum() {
		dismiss();
		mCropHelper.startAlbum();
	}
}

/*
 * Lets a user compose a talent-circle post with text and up to nine pictures, then publish it to
 * the server. Picked image paths arrive by broadcast, are filtered against the app's own data
 * directory, and are kept both in mPictureList and in the grid adapter. Publishing first checks
 * login. With no pictures it posts the model at once; otherwise it fetches an upload token,
 * uploads each picture, and posts once every uploaded address is collected in circleModel. Storage
 * permission is checked before the image chooser opens, and a Handler message leads each granted
 * path to it.
 */
package com.priratix.csda_as.talentcircle.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.priratix.csda_as.App;
import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.Post;
import com.priratix.csda_as.Tools.PostToken;
import com.priratix.csda_as.Tools.tool.BitmapUtils;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.base.BaseAcvitity;
import com.priratix.csda_as.login.LoginActivity;
import com.priratix.csda_as.qiniu.QiniuUploadUitls;
import com.priratix.csda_as.talentcircle.adapter.AddPicturesAdapter;
import com.priratix.csda_as.talentcircle.fragment.CircleFragment;
import com.priratix.csda_as.talentcircle.querymodel.AddTalentCircleModel;
import com.priratix.csda_as.talentcircle.querymodel.AddTalentCircleModel.TendencyAttachsBean;
import com.google.gson.Gson;
import com.obladex.mediachooser.activity.HomeScreenImageChooser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class SendPictureCircleActivity extends BaseAcvitity implements
		View.OnClickListener {
	RecyclerView mRecyclerView;

	AddPicturesAdapter adapter;

	/**
	 * Local picture paths chosen for this post, capped at nine by the receiver. Its size is the
	 * target count for both the uploads and the progress dialog.
	 */
	private List<TendencyAttachsBean> mPictureList = new ArrayList<>();
	EditText mEditText;
	TextView register_title_txt;
	FrameLayout share;
	FrameLayout back;
	private RadioButton mLeftRb;
	private RadioButton mRightRb;
	/**
	 * Count of pictures whose upload progress reached 100. It is reset in saveUserPicture and
	 * compared with mPictureList's size to close the dialog.
	 */
	private int point;
	private Handler mHandler = new Handler();
	ProgressDialog pDialog;
	/**
	 * Publish scope sent as tendencyScope: "CIRCLE" or "GROUP", set by the two radio buttons.
	 */
	private String type;
	private TextView tip;
	/**
	 * Model serialized for the post. Content and scope are written at publish time, and
	 * attachments are filled in by the upload callbacks.
	 */
	AddTalentCircleModel circleModel = new AddTalentCircleModel();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sendcircle);
		InitTitle();
		InitViews();
		InitRadioButton();
	}

	// 初始化发布范围的单选按钮，默认发布在舞圈内
	public void InitRadioButton() {
		tip = (TextView) findViewById(R.id.tiptext);
		mLeftRb = (RadioButton) findViewById(R.id.my_left_rb);
		mRightRb = (RadioButton) findViewById(R.id.my_right_rb);
		// Checking the left button and setting type to "CIRCLE" together keep the default scope
		// and the shown choice in step.
		mLeftRb.setChecked(true);
		mLeftRb.setOnClickListener(this);
		mRightRb.setOnClickListener(this);
		type = "CIRCLE";
	}

	public void InitViews() {
		mRecyclerView = (RecyclerView) findViewById(R.id.recycleview);
		mEditText = (EditText) findViewById(R.id.Text_context);
		mRecyclerView
				.setLayoutManager(new GridLayoutManager(SendPictureCircleActivity.this,4));
		adapter = new AddPicturesAdapter(SendPictureCircleActivity.this);
		mRecyclerView.setAdapter(adapter);
	}

	public void InitTitle() {
		share = (FrameLayout) this.findViewById(R.id.share);
		back = (FrameLayout) this.findViewById(R.id.back);
		back.setOnClickListener(this);
		// Replaces the frame's first child with a white "发布" label that fills the frame, so the
		// whole frame works as the publish button.
		share.removeView(share.getChildAt(0));
		TextView fragment = new TextView(this);
		fragment.setText("发布");
		fragment.setTextColor(0xffffffff);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		fragment.setGravity(Gravity.CENTER_VERTICAL);
		share.addView(fragment, layoutParams);
		register_title_txt = (TextView) this
				.findViewById(R.id.register_title_txt);
		register_title_txt.setText("发布动态");
		share.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		// Each scope button sets type and swaps the two highlight colours, so the chosen button
		// shows credits_color and the other shows hinttext.
		case R.id.my_left_rb:
			tip.setText("动态发布在舞圈内");
			type = "CIRCLE";
			mLeftRb.setBackgroundColor(getResources().getColor(R.color.credits_color));
			mRightRb.setBackgroundColor(getResources().getColor(R.color.hinttext));
			break;
		case R.id.my_right_rb:
			tip.setText("动态发布在机构内");
			type = "GROUP";
			mLeftRb.setBackgroundColor(getResources().getColor(R.color.hinttext));
			mRightRb.setBackgroundColor(getResources().getColor(R.color.credits_color));
			break;
		case R.id.share:
			CirclePublish();
			break;
		default:
			break;
		}
	}

	public void CirclePublish() {
		// Content and scope are copied into the model before the login check, so they are current
		// whichever branch runs.
		circleModel.setContent(mEditText.getEditableText().toString());
		circleModel.setTendencyScope(type);
		if (!ToolsUtil.logininfo.isLogin()) {
			gotoLogin();
		} else if (mPictureList.size()==0&& mEditText.getEditableText().toString().equals("")) {
			ToolsUtil.Toast(SendPictureCircleActivity.this, "内容不能为空！！");
		}else if ((mPictureList.size()==0)&& !mEditText.getEditableText().toString().equals("")) {
			submitForm();
		}else{
			ToolsUtil.Toast(SendPictureCircleActivity.this, "上传图片");
			saveUserPicture(mPictureList);
		}
	}

	/*
	 * 
	 * 弹出提示对话框
	 */
	private void showDialog(String s) {
		new AlertDialog.Builder(this).setIcon(R.mipmap.icon)
				.setTitle(s)
				.setPositiveButton("确定", null).create().show();
	}

	/**
	 * 
	 * 获取七牛的token并上传图片
	 */
	private void saveUserPicture(final List<TendencyAttachsBean> dataList) {
		// Clearing attachments and point first lets a repeated publish start counting from zero,
		// because onSucess compares the attachment count with mPictureList's size.
		circleModel.getTendencyAttachs().clear();
		point = 0;
		// Gson turns the updatetoken instance into {"bucketOpen":true}, which is sent as the token
		// request body.
		String strEntity = new Gson().toJson(new updatetoken());
		PostToken post = new PostToken(SendPictureCircleActivity.this, HttpUtil.HTTP_POST_UPLOADTOKEN,
				strEntity,
				3);

		post.setOnFailLisener(new PostToken.OnFailLisener() {

			@Override
			public void PostFail(String failMsg) {
				pDialog.dismiss();
				ToolsUtil.Toast(SendPictureCircleActivity.this, "updateToken获取失败");
			}
		});
		post.setOnSucessLisener(new PostToken.OnSucessLisener() {

			@Override
			public void PostSucess(String domain, String bucketname,
					String key, String token) {
				QiniuUploadUitls qiniuUploadUitls=null;
				qiniuUploadUitls=QiniuUploadUitls.getInstance();
				//获取要上传的图片
				for (int i = 0; i < dataList.size(); i++) {
					String filepath = dataList.get(i).getAttachAddress();
					FileInputStream is = null;
					Bitmap bitmap = null;
					// Entries with a null or empty path are skipped and not uploaded.
					if (filepath != null&& !filepath.isEmpty()) {
						try {
							File f=new File(filepath);
							is = new FileInputStream(filepath);
							// Size is in kilobytes. A file of 2,500,000 bytes gives 2441, so it is
							// decoded with BitmapUtils and scaled by ratio to 340 by 340. A file
							// of 800,000 bytes gives 781 and is decoded as is.
							long m = f.length()/1024;
							if (m>1024) {
								bitmap = BitmapUtils.decodeStream(is);
								bitmap = BitmapUtils.ratio(bitmap, 340, 340);
							} else {
								bitmap = BitmapFactory.decodeStream(is);
							}
							
							// The extension keeps its dot: "photo.jpg" gives ".jpg", and a name
							// with no dot gives an empty string. The upload name is the current
							// milliseconds, a separator, then that extension.
							int pos = f.getName().lastIndexOf(".");
							String b = pos >= 0 ? f.getName().substring(pos,f.getName().length()) : "";
							String	filename = System.currentTimeMillis() + File.separator+b;
							qiniuUploadUitls.uploadPhoto(bitmap,filename,token, mQiniuUploadUitlsListener);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
							pDialog.setCancelable(true);
							pDialog.dismiss();
							showDialog("图片读取失败");
						} finally {
							try {
								if (is!=null) {
									is.close();
								}
								if (bitmap != null
										&& !bitmap.isRecycled()) {
									bitmap.recycle();
								}
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
			
			}
		});
		
		// The dialog's max is the picture count, and onProgress adds one per finished upload. The
		// dialog stays non-cancelable until uploads end or fail.
		pDialog = new ProgressDialog(SendPictureCircleActivity.this);
		pDialog.setIcon(R.mipmap.icon);
		pDialog.setTitle("图片上传中...");
		pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pDialog.setMax(mPictureList.size());
		pDialog.setProgress(0);
		pDialog.show();
		pDialog.setCancelable(false);
	}

	QiniuUploadUitls.QiniuUploadUitlsListener mQiniuUploadUitlsListener=new QiniuUploadUitls.QiniuUploadUitlsListener() {
		
		@Override
		public void onSucess(String filepath) {
			// The stored address is HttpUtil.QiniuDName followed by the uploaded name. With three
			// pictures, the third success makes the count 3 and triggers submitForm.
			circleModel.getTendencyAttachs().add(new TendencyAttachsBean(HttpUtil.QiniuDName+filepath));
			// Submits once every picture's address is in.
			if (circleModel.getTendencyAttachs().size() >= mPictureList.size()) {
				submitForm();
			}
		}
		
		@Override
		public void onSucess() {
			Log.e("onSucess","上传成功");
		}
		
		@Override
		public void onProgress(int progress) {
			// Progress callbacks are posted to mHandler's looper, where point and the dialog are
			// updated. Each report of 100 or more counts one finished picture. With two pictures,
			// the second such report makes point 2 and dismisses the dialog.
			mHandler.post((new Runnable() {
				@Override
				public void run() {
					if (progress >= 100) {
						point++;
						pDialog.incrementProgressBy(1);
						mHandler.sendEmptyMessageDelayed(0, 100);
					}
					if (point >= mPictureList.size()) {
						pDialog.setCancelable(true);
						pDialog.dismiss();
					}
				}
			}));
		}
		
		@Override
		public void onError(int errorCode, String msg) {
			// Any upload error unlocks and closes the dialog and shows the returned message to the
			// user.
			pDialog.setCancelable(true);
			pDialog.dismiss();
			showDialog(msg);
		}
	};
	
	/**
	 * 
	 * 服务器后台添加动态
	 */
	public void submitForm() {
		// Posts content, scope and any uploaded attachment addresses as one JSON body.
		String strEntity = new Gson().toJson(circleModel);
		Post post = new Post(SendPictureCircleActivity.this, HttpUtil.HTTP_POST_ADDTALENTCIRCLE, strEntity,3);
		post.setOnSucessLisener(new Post.OnSucessLisener() {
			@Override
			public void PostSucess(String response) throws JSONException {
				ToolsUtil.Toast(SendPictureCircleActivity.this, "发布成功！");
				// Announces the new post to receivers of CircleFragment.UPDATEALL before this
				// screen closes. On failure only a toast shows and the screen stays open, so the
				// user can publish again.
				Intent intent = new Intent(CircleFragment.UPDATEALL);
				sendBroadcast(intent);
				SendPictureCircleActivity.this.finish();
			}
		});
		post.setOnFailLisener(new Post.OnFailLisener() {
			@Override
			public void PostFail(String failMsg) {
				ToolsUtil.Toast(SendPictureCircleActivity.this, failMsg);
			}
		});

	}

	private void gotoLogin() {
		Intent intent = new Intent(SendPictureCircleActivity.this,
				LoginActivity.class);
		startActivity(intent);
	}

	/**
	 * 
	 * 选择图片的receiver
	 */
	BroadcastReceiver imageBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Paths arrive in the "list" extra and are filtered by selectableImages before use.
			ArrayList<String> imagelist = selectableImages(intent.getStringArrayListExtra("list"));
			if (imagelist != null&& imagelist.size() > 0) {
				// The nine-picture cap is all or nothing: with seven held and three picked, 10
				// exceeds 9, so the whole batch is refused rather than trimmed.
				if (mPictureList.size() + imagelist.size() <= 9) {
					for (int j = 0; j < imagelist.size(); j++) {
						TendencyAttachsBean AttachsBean = new TendencyAttachsBean(imagelist.get(j));
						mPictureList.add(AttachsBean);
					}
					// The adapter receives the same paths that were just appended to mPictureList.
					adapter.addImagelist(imagelist);
				} else {
					ToolsUtil.Toast(SendPictureCircleActivity.this, "图片不能超过9张");
				}
			}
		}
	};

	/**
	 * Returns null for a null list, otherwise the paths whose canonical form lies outside the
	 * app's own data directory. Canonical paths resolve ".." and symbolic links. The trailing
	 * separator on dataDir stops a sibling directory whose name merely starts the same way from
	 * matching. If the data directory cannot be resolved, the result is empty; null entries and
	 * paths that fail to resolve are dropped.
	 */
	private ArrayList<String> selectableImages(ArrayList<String> paths) {
		if (paths == null) {
			return null;
		}
		ArrayList<String> result = new ArrayList<>();
		String dataDir;
		try {
			dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath() + File.separator;
		} catch (IOException e) {
			return result;
		}
		for (String path : paths) {
			if (path == null) {
				continue;
			}
			try {
				if (!new File(path).getCanonicalPath().startsWith(dataDir)) {
					result.add(path);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public void onDestroy() {
		super.onDestroy();
		// Undoes the registration made in onStart; the flag there makes sure it happened only
		// once.
		unregisterReceiver(imageBroadcastReceiver);
	}

	public void onStart() {
		super.onStart();
		// onStart runs every time the activity becomes visible, so the flag keeps the receiver
		// from being registered again.
		if (receiverRegistered) {
			return;
		}
		IntentFilter imageIntentFilter = new IntentFilter("lNc_imageSelectedAction");
		registerReceiver(imageBroadcastReceiver, imageIntentFilter);
		receiverRegistered = true;
	}

	private boolean receiverRegistered;

	/**
	 * Request code matched by case 123 in onRequestPermissionsResult and also used as the
	 * message's what value.
	 */
	int GETPERMISSION = 123;
	int CAMERA_GETPERMISSION = 1;

	/**
	 * 判断是否拥有某项权限
	 * 
	 * @return true：已经拥有该权限；false：没有该权限
	 */
	public static boolean CheckPermission() {
		/**
		 * WRITE_EXTERNAL_STORAGE 如果设置了该权限，则自动包含读取权限
		 */
		int check_COARSE_Permission = ContextCompat.checkSelfPermission(App
				.getInstance(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// Checked against the application context, so it works from a static method. The result is
		// true only when WRITE_EXTERNAL_STORAGE is granted.
		boolean NeededRequestPermission;
		if (check_COARSE_Permission != PackageManager.PERMISSION_GRANTED) {
			NeededRequestPermission = true;
		} else {
			NeededRequestPermission = false;
		}
		return !NeededRequestPermission;

	}

	/**
	 * 申请某项权限，如果已经拥有该权限，则直接执行操作
	 * 
	 * @param context
	 *            上下文
	 * @return 仅在Android 6.0以下直接执行操作时返回true，其余情况返回false。
	 */
	public boolean RequestPermission(Context context) {

		// From Android 6.0 on, a missing grant asks the user, and the answer comes back through
		// onRequestPermissionsResult. An existing grant goes straight to handler. On older
		// versions handler is messaged and true is returned.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			int check_WRITE_Permission = ContextCompat.checkSelfPermission(
					context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
			if (check_WRITE_Permission != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions((Activity) context,
						new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
						GETPERMISSION);
			} else {
				Message message = handler.obtainMessage();
				message.what = GETPERMISSION;
				handler.sendMessage(message);
			}
		} else {
			Message message = handler.obtainMessage();
			message.what = GETPERMISSION;
			handler.sendMessage(message);
			return true;
		}
		return false;
	}

	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// handleMessage ignores msg.what and re-checks storage permission each time, so any
			// message opens the chooser when that grant is present.
			if (CheckPermission()) {
				HomeScreenImageChooser.startImageChooser(
						SendPictureCircleActivity.this, false);
			} else {
				Toast.makeText(SendPictureCircleActivity.this, "没有该权限，请打开该权限！",
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		switch (requestCode) {
		case 123:
			// Reads only the first result, matching the single permission requested under
			// GETPERMISSION.
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Message message = handler.obtainMessage();
				message.what = GETPERMISSION;
				handler.sendMessage(message);
			} else {
				Toast.makeText(SendPictureCircleActivity.this, "没有打开权限，请打开读写权限！",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case 125:
			// This branch sends CAMERA_GETPERMISSION, which handler treats the same as any other
			// message.
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Message message = handler.obtainMessage();
				message.what = CAMERA_GETPERMISSION;
				handler.sendMessage(message);
			} else {
				Toast.makeText(SendPictureCircleActivity.this, "没有照相机权限，请打开读写权限！",
						Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			super.onRequestPermissionsResult(requestCode, permissions,
					grantResults);
			break;
		}
	}

	class updatetoken {
		/**
		 * Serialized by Gson as the only field of the token request.
		 */
		boolean bucketOpen = true;

		public updatetoken() {
			super();
		}
	}
}

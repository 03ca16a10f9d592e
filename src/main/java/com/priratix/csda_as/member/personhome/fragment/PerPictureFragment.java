/*
 * Shows a user's photos in a three-column grid, lets them queue local images for upload, and sends
 * the queue to the server. Picked image paths arrive by broadcast and are appended both to the
 * adapter and to mPictureList. A save is started by another broadcast or by hiding the fragment.
 * saveUserPicture then requests an upload token, pushes each file to Qiniu, and collects the
 * resulting URLs in list; once every queued file has reported back, the URLs are posted in one
 * request. onSuccess then clears the shared queue state (mPictureList, models, list, point) and
 * reloads the grid from the person-zone endpoint.
 */
package com.priratix.csda_as.member.personhome.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.Get;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.PostToken;
import com.priratix.csda_as.Tools.tool.BitmapUtils;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.base.BaseFragment;
import com.priratix.csda_as.match.utils.MatchHttpUtil;
import com.priratix.csda_as.match.utils.RequestListener;
import com.priratix.csda_as.member.personhome.adapter.PerPictureAdapter;
import com.priratix.csda_as.member.personhome.bean.ImageIsNewModel;
import com.priratix.csda_as.member.personhome.bean.PerPictureInfo;
import com.priratix.csda_as.member.personhome.bean.PerResultModel_Person;
import com.priratix.csda_as.member.personhome.bean.SaveUserPicture;
import com.priratix.csda_as.qiniu.QiniuUploadUitls;
import com.priratix.csda_as.zone.PictureViewpageActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obladex.mediachooser.activity.HomeScreenImageChooser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The lint suppression is needed because the second constructor takes arguments; when the system
 * recreates the fragment through the empty constructor, onCreate fills in context and userAtths
 * instead.
 */
@SuppressLint("ValidFragment")
public class PerPictureFragment extends BaseFragment implements View.OnClickListener, RequestListener {

    private Context context;
    private View view;
    private PerResultModel_Person resultModelPerson;
    private RecyclerView recyclerView;
    private PerPictureAdapter adapter;
    /**
     * Photos already on the server; the grid shows this list in reverse order.
     */
    private ArrayList<PerPictureInfo> userAtths;
    private FloatingActionButton mActionButton;
    private Handler mHandler = new Handler();
    private int MESSAGE_WHAT = 1;
    /**
     * Grid entries for the most recent batch of picked local images, each flagged as new.
     */
    private ArrayList<ImageIsNewModel> models = new ArrayList<>();
    /**
     * Server records built from successful Qiniu uploads; its size is compared with mPictureList
     * to know when every upload has finished.
     */
    ArrayList<SaveUserPicture> list = new ArrayList<>();
    // 上传照片用
    private List<SaveUserPicture> mPictureList = new ArrayList<SaveUserPicture>();
    ProgressDialog pDialog;
    /**
     * Count of uploads whose progress reached 100, used to decide when to close the progress
     * dialog.
     */
    private int point;
    private SaveUserPictureReceiver mReceiver;

    public PerPictureFragment() {
    }

    public PerPictureFragment(Context context, ArrayList<PerPictureInfo> userAtths) {
        this.context = context;
        this.userAtths = userAtths;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to the host activity when the empty constructor was used, so the later
        // receiver registration has a context.
        if (context == null) {
            context = getActivity();
        }
        if (userAtths == null) {
            userAtths = new ArrayList<>();
        }
        getArguments();

        // Registered here and unregistered in onDestroy, so the save broadcast is heard for the
        // whole fragment lifetime, not just while the view exists.
        mReceiver = new SaveUserPictureReceiver();
        IntentFilter intentFilter = new IntentFilter("com.priratix.member.fragment.saveuserpicturereceiver");
        context.registerReceiver(mReceiver, intentFilter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated view is cached and reused on later onCreateView calls, so this setup and
        // the image receiver registration run only once per fragment instance.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_per_picture, null);
            GridLayoutManager layoutManager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
            mActionButton = (FloatingActionButton) view.findViewById(R.id.pic_floatbar);
            mActionButton.setOnClickListener(this);
            recyclerView = (RecyclerView) view.findViewById(R.id.picture_RecyclerView);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setLayoutManager(layoutManager);

            // Reverses the caller's list in place; Get_PersonData reverses fresh server data the
            // same way, so the initial and reloaded grids use the same order.
            Collections.reverse(userAtths);

            adapter = new PerPictureAdapter(getContext(), userAtths);
            adapter.setDeleteItemListener(mDeleteItemListener);
            adapter.setDelNativeItemListener(mDelNativeItemListener);
            adapter.setOnPictureClickListener(mOnPictureClickListener);
            recyclerView.setAdapter(adapter);
            //图片选择过的广播
            IntentFilter imageIntentFilter = new IntentFilter("lNc_imageSelectedAction");
            context.registerReceiver(imageBroadcastReceiver, imageIntentFilter);
        }
        return view;
    }

    PerPictureAdapter.DeleteItemListener mDeleteItemListener = new PerPictureAdapter.DeleteItemListener() {

        @Override
        public void deleteItem(int position, List<ImageIsNewModel> images) {
            // Sends the server id of the tapped photo; the "deletephoto" tag is what onSuccess
            // matches to remove the item from the adapter.
            MatchHttpUtil.postDeletePhoto("deletephoto", images.get(position).getImageID(),PerPictureFragment.this);
        }
    };

    PerPictureAdapter.DelNativeItemListener mDelNativeItemListener = new PerPictureAdapter.DelNativeItemListener() {

        @Override
        public void deleteItem(int position) {
            // Removes the queued local file at that index from the pending upload list, so it is
            // neither counted nor uploaded.
            mPictureList.remove(position);
        }
    };

    PerPictureAdapter.OnPictureClickListener mOnPictureClickListener = new PerPictureAdapter.OnPictureClickListener() {

        @Override
        public void onPictureClick(int pos, String[] dataSourse) {
            Bundle bundle = new Bundle();
            // The viewer receives the tapped index as a string, together with every image URL.
            bundle.putString("position", pos + "");
            bundle.putStringArray("imageurl", dataSourse);
            Intent intent = new Intent(context, PictureViewpageActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    };

    // 保存相册信息
    private void saveUserPicture(final List<SaveUserPicture> dataList) {
        // The token request body is the JSON form of updatetoken, carrying bucketOpen set to true.
        Gson gson = new Gson();
        updatetoken updatetoken = new updatetoken();
        String updatetoken1 = gson.toJson(updatetoken);

        PostToken post = new PostToken(context, HttpUtil.HTTP_POST_UPLOADTOKEN, updatetoken1, 3);
        post.setOnFailLisener(new PostToken.OnFailLisener() {

            @Override
            public void PostFail(String message) {
                ToolsUtil.Toast(context, "updateToken获取失败");
            }
        });
        post.setOnSucessLisener(new PostToken.OnSucessLisener() {
            @Override
            public void PostSucess(String domain, String bucketname, String key, String token) {
                // When the token request succeeds, each queued file is read, decoded to a bitmap
                // and uploaded under the returned token.
                FileInputStream imageStream = null;
                Bitmap bitmap = null;
                for (int i = 0; i < dataList.size(); i++) {
                    String filepath = dataList.get(i).getAttachAddress();
                    if (filepath == null || filepath == "") {
                        // 图片为空的情况下
                        continue;
                    }
                    try {
                        File file = new File(filepath);
                        imageStream = new FileInputStream(filepath);
                        // file.length() is in bytes, so this compares kilobytes with 1024; a
                        // 2,000,000-byte file gives 1953 and is scaled to 340 by 340, while a
                        // 500,000-byte file gives 488 and is decoded at full size.
                        if (file.length() / 1024 > 1024) {// 如果大于1M，先压缩
                            bitmap = BitmapUtils.decodeStream(imageStream);
                            int w = 340;
                            int h = 340;
                            bitmap = BitmapUtils.ratio(bitmap, w, h);

                        } else {
                            bitmap = BitmapFactory.decodeStream(imageStream);
                        }

                        // Keeps the extension including the dot: "IMG_1.jpg" gives ".jpg", and a
                        // name without a dot gives an empty suffix.
                        int pos = file.getName().lastIndexOf(".");
                        String postfix = pos >= 0 ? file.getName().substring(pos, file.getName().length()) : "";

                        QiniuUploadUitls qiniuUploadUitls = QiniuUploadUitls.getInstance();
                        // The upload key is the current time in milliseconds plus that suffix, for
                        // example "123456.jpg".
                        String key1 = System.currentTimeMillis() + postfix;
                        qiniuUploadUitls.uploadPhoto(bitmap, key1, token, mQiniuUploadUitlsListener);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        pDialog.setCancelable(true);
                        pDialog.dismiss();
                    } finally {
                        try {
                            if (imageStream != null)
                                imageStream.close();
                            if (bitmap != null && !bitmap.isRecycled())
                                bitmap.recycle();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        pDialog = new ProgressDialog(context);
        pDialog.setIcon(R.mipmap.icon);
        pDialog.setTitle("图片上传中...");
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The bar's maximum is the number of queued files; onProgress adds one step per finished
        // upload.
        pDialog.setMax(mPictureList.size());
        pDialog.setProgress(0);
        pDialog.show();
        // Cancelling is blocked until all uploads finish or one fails.
        pDialog.setCancelable(false);
    }

    QiniuUploadUitls.QiniuUploadUitlsListener mQiniuUploadUitlsListener = new QiniuUploadUitls.QiniuUploadUitlsListener() {

        @Override
        public void onSucess() {
            Log.e("onSucess", "上传成功");
        }

        @Override
        public void onSucess(String filepath) {
            // Stores the full address by prefixing the Qiniu domain to the uploaded key.
            list.add(new SaveUserPicture(HttpUtil.QiniuDName + filepath));
            // Only the callback that brings the count up to the queue size posts the save; with
            // three queued files, the third success sends all three records.
            if (list.size() >= mPictureList.size()) {
                MatchHttpUtil.postSavePicture("picture", list, PerPictureFragment.this);
            }
        }

        @Override
        public void onError(int errorCode, String msg) {
            // Any single failed upload closes the dialog and shows the error text.
            pDialog.setCancelable(true);
            pDialog.dismiss();
            showDialog(msg);
        }

        @Override
        public void onProgress(final int progress) {
            // Posted through mHandler, which is bound to the looper of the thread that created the
            // fragment, so the dialog is updated there.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // A file counts as done once its progress reaches 100; each one raises point
                    // and moves the bar by one.
                    if (progress >= 100) {

                        point++;

                        pDialog.incrementProgressBy(1);
                        mHandler.sendEmptyMessageDelayed(0, 100);

                    }
                    // The dialog closes when point equals or exceeds the number of queued files;
                    // onSuccess resets point to zero for the next batch.
                    if (point >= mPictureList.size()) {
                        pDialog.setCancelable(true);
                        pDialog.dismiss();
                    }
                }
            });
        }
    };


    /**
     * Fetches the user's profile JSON from the given URL and replaces the grid contents with its
     * attachments, reversed to match the initial order.
     */
    public void Get_PersonData(String url) {
        Get get = new Get(context, url, false);
        get.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(String jsonData) {
                Type type = new TypeToken<PerResultModel_Person>() {
                }.getType();
                Gson gson = new Gson();
                resultModelPerson = gson.fromJson(jsonData, type);
                if (resultModelPerson != null) {
                    ArrayList<PerPictureInfo> userAtth = resultModelPerson.getUserAtths();
                    Collections.reverse(userAtth);
                    adapter.updateData(userAtth);
                }
            }
        });

        get.setOnFailLisener(new Get.OnFailLisener() {
            @Override
            public void GetFail(String message) {
                Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the cached view from its old parent so onCreateView can return it again without
        // it still having a parent.
        if (view != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    @Override
    public void onDestroy() {
        // Both receivers are unregistered here: imageBroadcastReceiver was registered in
        // onCreateView and mReceiver in onCreate.
        context.unregisterReceiver(imageBroadcastReceiver);
        context.unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pic_floatbar:
                // The chooser opens only while six or fewer files are queued; otherwise a notice
                // is shown.
                if (mPictureList.size() > 6) {
                    showDialog("一次最多可上传六张");
                } else {
                    HomeScreenImageChooser.startImageChooser(context, false);
                }
                break;
        }
    }

    //保存本地图片
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Counts every visibility change; the first call, when invisible, returns early so no
        // prompt appears before the user has seen the page.
        first++;
        if (!isVisibleToUser) {
            //isVisibleToUser这个boolean值表示:该Fragment的UI 用户是否可见
            if (first == 1) {
                return;
            }
            // Leaving the page with queued files asks whether to save them; with nothing queued it
            // just reloads the grid.
            if (mPictureList.size() > 0) {
                new AlertDialog.Builder(context).setIcon(R.mipmap.icon).setTitle("是否保存照片？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming uploads the queue when it holds one to six files.
                        if (mPictureList.size() > 0 && mPictureList.size() <= 6) {
                            saveUserPicture(mPictureList);
                        } else if (mPictureList.size() >= 6) {
                            showDialog("一次最多可上传6张");
                        }
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining discards the queued files and their grid entries and reloads
                        // the server photos.
                        Get_PersonData(HttpUtil.HTTP_GET_PERSONZONE + ToolsUtil.logininfo.getUserid());
                        mPictureList = new ArrayList<SaveUserPicture>();
                        models.clear();
                        list.clear();
                    }
                }).create().show();
            } else {
                Get_PersonData(HttpUtil.HTTP_GET_PERSONZONE + ToolsUtil.logininfo.getUserid());
            }
        }
    }

    @Override
    public void onSuccess(String tag, String message) {
        // Handles request results through mHandler; the tag tells a delete result apart from a
        // save result.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if ("deletephoto".equals(tag)) {
                    adapter.deleteItem();
                }
                // After a successful save, all queue state and the progress counter are reset
                // before reloading, so the next batch starts from zero.
                if ("picture".equals(tag)) {///保存照片回调
                    showDialog("图片上传成功！");
                    mPictureList = new ArrayList<SaveUserPicture>();
                    models.clear();
                    list.clear();
                    point = 0;
                    Get_PersonData(HttpUtil.HTTP_GET_PERSONZONE + ToolsUtil.logininfo.getUserid());
                }
            }
        });
    }

    @Override
    public void onFail(String message) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onFail(int fileCode) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, "" + fileCode, Toast.LENGTH_SHORT).show();
            }
        });
    }

    //本地图片
    BroadcastReceiver imageBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String url;
            // The chooser sends the selected file paths in the "list" extra.
            ArrayList<String> imageList = intent.getStringArrayListExtra("list");
            // models is replaced rather than cleared, so only this batch is added to the adapter,
            // while mPictureList keeps growing across selections until it is saved or discarded.
            models = new ArrayList<>();
            for (int i = 0; i < imageList.size(); i++) {
                ImageIsNewModel imageIsNewModel = new ImageIsNewModel();
                SaveUserPicture saveUserPicture = new SaveUserPicture();
                url = imageList.get(i);
                saveUserPicture.setAttachAddress(url);

                imageIsNewModel.setImagePath(url);
                imageIsNewModel.setNew(true);
                models.add(imageIsNewModel);
                mPictureList.add(saveUserPicture);
            }
            adapter.addDatas(models);
        }
    };

    private void showDialog(String text) {
        new AlertDialog.Builder(context).setIcon(R.mipmap.icon).setTitle(text).setPositiveButton("确定", null).create().show();
    }

    //列表保存结束发送广播
    class SaveUserPictureReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mPictureList.size() > 0 && mPictureList.size() <= 6) {
                saveUserPicture(mPictureList);
            } else if (mPictureList.size() >= 6) {
                showDialog("一次最多可上传6张");
            } else if (mPictureList.size() <= 0) {
                showDialog("保存成功");
                mPictureList = new ArrayList<SaveUserPicture>();
                models.clear();
                list.clear();
                Get_PersonData(HttpUtil.HTTP_GET_PERSONZONE + ToolsUtil.logininfo.getUserid());
            }
        }
    }

    /**
     * Serialized by Gson as the token request body; its only field, bucketOpen, is sent as true.
     */
    class updatetoken {
        boolean bucketOpen = true;

        public updatetoken() {
            super();
        }
    }

    /**
     * Number of setUserVisibleHint calls, used to skip the first one.
     */
    private int first;

}

/*
 * Shows and edits the logged-in user's profile, which is held in the shared static
 * ToolsUtil.logininfo that every method here reads and writes. onCreate starts a server fetch of
 * the profile when a saved token exists, wires the header and avatar, and fills the fields at once
 * from logininfo; the fetch callback fills them again with fresh data. The save button checks the
 * email and QQ values, posts the five editable fields as JSON and, on success, copies them back
 * into logininfo. Tapping the avatar opens a photo popup; a picked image is located, scaled,
 * cached, uploaded to Qiniu with a server-issued token, and its URL is then posted as the new
 * icon.
 */
package com.priratix.csda_as.member;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.Get;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.Post;
import com.priratix.csda_as.Tools.PostToken;
import com.priratix.csda_as.Tools.tool.BitmapUtils;
import com.priratix.csda_as.Tools.tool.ImageSizeUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.custom.TextEditView;
import com.priratix.csda_as.custom.TwoTextView;
import com.priratix.csda_as.member.camera.CropHelper;
import com.priratix.csda_as.member.camera.PhotoPopWindow;
import com.priratix.csda_as.qiniu.QiniuUploadUitls;
import com.priratix.csda_as.register.Bean.PefectfedInfo;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoLayoutActivity;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class MyInfoActivity extends AutoLayoutActivity implements OnClickListener {




    /**
     * Handed to PhotoPopWindow in onCreate; the popup built from it is shown when the avatar is
     * tapped.
     */
    private CropHelper mCropHelper;
    private PhotoPopWindow photoPopWindow;
    QiniuUploadUitls qiniu;
    /**
     * Avatar view, assigned in initButton; onActivityResult measures it to scale picked images,
     * and the icon upload callback draws into it.
     */
    ImageView image;
    // 从图库选取图片的请求码
    private final int REQUEST_CODE = 0x111;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getUserInfo runs before FreshenInfo, so the fields are first filled from whatever
        // logininfo already holds; the asynchronous fetch calls FreshenInfo again later.
        // initButton must run before any activity result arrives, because that code reads image.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myinfo);
        mCropHelper = new CropHelper(this);
        photoPopWindow = new PhotoPopWindow(this, mCropHelper);
        qiniu= QiniuUploadUitls.getInstance();
        getUserInfo();
        initButton();
        FreshenInfo();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Clears Glide's in-memory cache on every resume, so avatar images loaded afterwards on
        // this screen are not served from that cache.
        Glide.get(this).clearMemory();
        // Umeng page tracking; the page name must match the one passed to onPageEnd in onPause.
        MobclickAgent.onPageStart("MyInfoActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyInfoActivity");
        MobclickAgent.onPause(this);

    }

    /**
     * Copies logininfo into the views. Every value equal to the text "null" is shown as an empty
     * string; the getters other than getIdCard are used with no Java null check. It can run more
     * than once, and each run re-sets the click listeners, so the last run decides what a tap
     * does.
     */
    private void FreshenInfo()
    {
        TextEditView nickname=(TextEditView)findViewById(R.id.nickname);
        nickname.SetRightText(ToolsUtil.logininfo.getNickName().equals("null")?"":ToolsUtil.logininfo.getNickName());
        TwoTextView phonenum=(TwoTextView)findViewById(R.id.phonenum);
        phonenum.SetRightText(ToolsUtil.logininfo.getTelNo().equals("null")?"":ToolsUtil.logininfo.getTelNo());
        TextView dancetype_info=( TextView)findViewById(R.id.dancetype_info);
        // A map value of "null" means no certificate data: tapping then only toasts, otherwise it
        // opens DanceTypeCertificateInfoActivity.
        if(ToolsUtil.logininfo.getUserCompetencysMap().equals("null"))
        {
            dancetype_info.setOnClickListener(new OnClickListener() { @Override public void onClick(View v) { ToolsUtil.Toast(MyInfoActivity.this,"未填写过舞种证书信息"); } });
        }
        else
        {
            dancetype_info.setOnClickListener(new OnClickListener() { @Override public void onClick(View v) {
                Intent intent = new Intent(MyInfoActivity.this, DanceTypeCertificateInfoActivity.class);
                startActivity(intent);
            } });
        }
        // A Java null ID number stands for an unfinished profile: the identity block gets a
        // toast-only listener and its rows are left as the layout defines them.
        if(ToolsUtil.logininfo.getIdCard() == null)
        {
            LinearLayout info_view=(LinearLayout)findViewById(R.id.info_view);
            info_view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) { ToolsUtil.Toast(MyInfoActivity.this,"信息未完善，请先完善信息 "); }
            });
        }
        else {
            TwoTextView realname = (TwoTextView) findViewById(R.id.realname);
            realname.SetRightText(ToolsUtil.logininfo.getRealName().equals("null") ? "" : ToolsUtil.logininfo.getRealName());
            TwoTextView age = (TwoTextView) findViewById(R.id.age);
            age.SetRightText(ToolsUtil.logininfo.getAge().equals("null") ? "" : ToolsUtil.logininfo.getAge());
            TwoTextView sex = (TwoTextView) findViewById(R.id.sex);
            // "M" or 男 shows 男, "F" or 女 shows 女, "null" shows empty; any other value leaves the
            // row's text unchanged.
            if (ToolsUtil.logininfo.getSex().equals("M") || ToolsUtil.logininfo.getSex().equals("男")) {
                sex.SetRightText("男");
            } else if (ToolsUtil.logininfo.getSex().equals("F") || ToolsUtil.logininfo.getSex().equals("女")) {
                sex.SetRightText("女");
            } else if (ToolsUtil.logininfo.getSex().equals("null"))
            sex.SetRightText("");
            TwoTextView idcard = (TwoTextView) findViewById(R.id.idcard);
            TwoTextView huzhao = (TwoTextView) findViewById(R.id.huzhao);
            // The ID value goes to exactly one of two rows: if IDCardValidate accepts it, the
            // idcard row shows it and huzhao is hidden; any other value goes into huzhao and
            // idcard is hidden.
            if (ToolsUtil.IDCardValidate(ToolsUtil.logininfo.getIdCard()).isright()) {
                huzhao.setVisibility(View.GONE);
                idcard.SetRightText(ToolsUtil.logininfo.getIdCard().equals("null") ? "" :ToolsUtil.logininfo.getIdCard());
                idcard.setVisibility(View.VISIBLE);
            } else {
                idcard.setVisibility(View.GONE);
                huzhao.SetRightText(ToolsUtil.logininfo.getIdCard().equals("null") ? "" :ToolsUtil.logininfo.getIdCard());
                huzhao.setVisibility(View.VISIBLE);
            }
            TwoTextView shenfen = (TwoTextView) findViewById(R.id.shenfen);
            shenfen.SetRightText(ToolsUtil.logininfo.getAreaName().equals("null") ? "":ToolsUtil.logininfo.getAreaName());
            TwoTextView jigou = (TwoTextView) findViewById(R.id.jigou);
            jigou.SetRightText(ToolsUtil.logininfo.getOrganizationName().equals("null") ? "":ToolsUtil.logininfo.getOrganizationName());
        }
        // These rows, with nickname, are the editable fields the save button reads back; they are
        // filled whether or not an ID number exists.
        TextEditView qq=(TextEditView)findViewById(R.id.qq);
        qq.SetRightText(ToolsUtil.logininfo.getQq().equals("null") ? "":ToolsUtil.logininfo.getQq());
        TextEditView email=(TextEditView)findViewById(R.id.email);
        email.SetRightText(ToolsUtil.logininfo.getEmail().equals("null") ? "":ToolsUtil.logininfo.getEmail());
        TextEditView job=(TextEditView)findViewById(R.id.job);
        job.SetRightText(ToolsUtil.logininfo.getJob().equals("null") ? "":ToolsUtil.logininfo.getJob());
        TextEditView addr=(TextEditView)findViewById(R.id.addr);
        addr.SetRightText(ToolsUtil.logininfo.getAddress().equals("null") ? "":ToolsUtil.logininfo.getAddress());
    }

    /**
     * @Description: 初始化按钮
     */
    private void initButton() {
        // The shared header's right-hand text is relabelled 保存 and serves as the save button,
        // dispatched to onClick by its id.
        TextView jump = (TextView) findViewById(R.id.jump);
        jump.setOnClickListener(this);
        jump.setText("保存");

        TextView register_title_txt=(TextView)findViewById(R.id.register_title_txt) ;
        register_title_txt.setText("我的资料");
        FrameLayout back=(FrameLayout)findViewById(R.id.back);
        back.setOnClickListener(this);

        image=(ImageView)findViewById(R.id.round_usericon);

        // Java null, an empty string and the text "null" all mean no avatar and show the bundled
        // default drawable; any other value is loaded as a round image through HttpUtil.
        if(ToolsUtil.logininfo.getIcon()==null)
        {
            Log.e("Freshen","头像链接：空指针");
            image.setImageResource(R.drawable.u130);
        }
        else if(ToolsUtil.logininfo.getIcon().equals(""))
        {
            Log.e("Freshen","头像链接：空字符");
            image.setImageResource(R.drawable.u130);
        }
        else if(ToolsUtil.logininfo.getIcon().equals("null"))
        {
            Log.e("Freshen","头像链接：等同于字符串null");
            image.setImageResource(R.drawable.u130);
        }
        else {
            HttpUtil.Glide_loadRoundimage(ToolsUtil.logininfo.getIcon(), image, MyInfoActivity.this, false);
        }
        image.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back: {
                finish();
            }
            break;
            case R.id.round_usericon: {
                LinearLayout parent_layout = (LinearLayout) findViewById(R.id.parent_layout);
                // NO_GRAVITY with offsets 0,0 places the popup at the top-left of the window that
                // parent_layout belongs to.
                photoPopWindow.showAtLocation(parent_layout, Gravity.NO_GRAVITY, 0, 0);
            }
            break;
            case R.id.jump:
            {
                // Values are read from the views at click time, so edits made since the last
                // FreshenInfo are what gets saved.
                final TextEditView nickname=(TextEditView)findViewById(R.id.nickname);
                final String nickname_s=nickname.getRightText();

                final TextEditView qq=(TextEditView)findViewById(R.id.qq);
                final String qq_s=qq.getRightText();

                final TextEditView email=(TextEditView)findViewById(R.id.email);
                final String email_s=email.getRightText();

                final TextEditView job=(TextEditView)findViewById(R.id.job);
                final String job_s=job.getRightText();

                final TextEditView addr=(TextEditView)findViewById(R.id.addr);
                final String addr_s=addr.getRightText();


                // When not logged in, a toast is shown and nothing is sent.
                if(!ToolsUtil.logininfo.isLogin())
                {
                    Toast.makeText(MyInfoActivity.this, "当前用户未登录", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // Email must pass isEmail or be empty, and QQ must be numeric or empty.
                    // Example: email "abc" fails isEmail, is not empty and is not "null", so
                    // 邮箱输入错误 is shown; QQ "12a" gives QQ号码输入错误. The text "null" in either field
                    // fails silently, with no toast and no request.
                    boolean flag=ToolsUtil.isEmail(email_s);
                    if(flag || email_s==null || email_s.equals(""))
                    {
                        if(ToolsUtil.isNumeric(qq_s) || qq_s==null || qq_s.equals(""))
                        {
                            // All five values are sent, empty strings included, serialized by Gson
                            // from PefectfedInfo.
                            PefectfedInfo user_base_info = new PefectfedInfo(nickname_s,qq_s, email_s, job_s, addr_s);
                            Gson gson = new Gson();
                            String json_Str = gson.toJson(user_base_info);
                            Post post = new Post(MyInfoActivity.this, HttpUtil.HTTP_POST_PEFECTEDINFO, json_Str.toString(), 3);
                            post.setOnSucessLisener(new Post.OnSucessLisener() {
                                @Override
                                public void PostSucess(String str) {
                                    MobclickAgent.onEvent(MyInfoActivity.this, "保存个人信息", "成功");
                                    ToolsUtil.Toast(MyInfoActivity.this,"保存成功");
                                    // On success the saved values are written into the shared
                                    // logininfo and its freshen flag is set, so later reads of
                                    // logininfo see them without a new fetch.
                                    ToolsUtil.logininfo.setFreshen(true);
                                    ToolsUtil.logininfo.setAddress(addr_s);
                                    ToolsUtil.logininfo.setQq(qq_s);
                                    ToolsUtil.logininfo.setJob(job_s);
                                    ToolsUtil.logininfo.setEmail(email_s);
                                    ToolsUtil.logininfo.setNickName(nickname_s);
                                }
                            });
                        }
                        else if(!qq_s.equals("null")){Toast.makeText(MyInfoActivity.this, "QQ号码输入错误",Toast.LENGTH_SHORT).show();}
                    }
                    else if(!email_s.equals("null")){Toast.makeText(MyInfoActivity.this, "邮箱输入错误", Toast.LENGTH_SHORT).show();}
                }
            }
            break;
            default:
                break;
        }
    }


    private void getUserInfo() {
        // "0" is the missing-value default for both keys: no stored token means no fetch, and
        // FreshenInfo shows only what logininfo already holds.
        SharedPreferences setting = getSharedPreferences("USER_INFO", MODE_PRIVATE);
        String token = setting.getString("X-Long-Token", "0");
        if (!token.equals("0")) {
            String userid = setting.getString("X-User-ID", "0");
            // The user id must be stored before the Get is built, because its URL ends with
            // getUserid(), e.g. id "57" is appended as "57".
            ToolsUtil.logininfo.setUserid(userid);
            ToolsUtil.logininfo.setLongToken(token);
            Log.e("getUserInfo", "Token已读取");

            Get get = new Get(MyInfoActivity.this, HttpUtil.HTTP_GET_GETUSERINFO_PART + ToolsUtil.logininfo.getUserid(), true);
            get.setOnSuccessLisener(new Get.OnSuccessLisener() {
                @Override
                public void GetSucess(String str) {
                    Log.e("GetSucess_Main",str);
                    // catchUserInfo fills logininfo from the response, then FreshenInfo redraws
                    // the fields; a failure is only logged and leaves the earlier values on
                    // screen.
                    ToolsUtil.catchUserInfo(MyInfoActivity.this,str);
                    ToolsUtil.logininfo.setNeed_Netrefresh(true);
                    FreshenInfo();
                }
            });
            get.setOnFailLisener(new Get.OnFailLisener() {
                @Override
                public void GetFail(String str) {
                    Log.e("GetFail_Main", str);
                }
            });
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is ignored entirely; every other code reaches both the gallery branch and
        // the switch below.
        if (requestCode != 0) {
            // 处理从图库选取的图片
            if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
                Uri uri = data.getData();
                //读取图片路径
                String[] filePathColumns = {MediaStore.Images.Media.DATA};
                ImageView img_add=new ImageView(this);
                Cursor c = null;
                ContentResolver cr = getContentResolver();

                // Content URIs are queried directly; any other scheme first goes through
                // getFileUri, which may turn a file URI into a MediaStore content URI or return it
                // unchanged.
                if (uri.getScheme().equals("content")) {
                    c = cr.query(uri, null, null, null, null);
                } else {
                    c = cr.query(getFileUri(uri), null, null, null, null);
                }
                boolean hasRow = c.moveToFirst();

                //按我个人理解 这个是获得用户选择的图片的索引值
                int colunm_index = c.getColumnIndex(MediaStore.Images.Media.DATA);
                //最后根据索引值获取图片路径
                String srcPath = (hasRow && colunm_index >= 0) ? c.getString(colunm_index) : null;
                c.close();
                if (srcPath == null) {
                    return;
                }
                File fileImage = new File(srcPath);
                Log.e("fileImage.......", fileImage.getPath() + "");
                // The picked file is decoded, scaled to the avatar view's measured size, and saved
                // in the cache directory under its own name, e.g. a picked a.jpg becomes
                // FileCachePath/a.jpg. It is shown and uploaded only when the save succeeds.
                Bitmap bm=BitmapUtils.getimage(fileImage.getPath());
                ImageSizeUtil.ImageSize catchIamgeSize=ImageSizeUtil.getImageViewSize(image);
                bm=BitmapUtils.ratio(bm,catchIamgeSize.width,catchIamgeSize.height);
                if(BitmapUtils.saveFile(bm, ToolsUtil.FileCachePath + File.separator + new File(fileImage.getPath()).getName()))
                {
                    HttpUtil.loadimage(ToolsUtil.FileCachePath + File.separator + new File(fileImage.getPath()).getName(), image, MyInfoActivity.this, true);
                    UpdateImage(bm);
                }
            }

            switch (requestCode) {
                // This case takes the bitmap from the "data" extra, scales it to 200x200 and
                // uploads it; resultCode is not checked here, only that data and its extras are
                // non-null.
                case 2107:
                    Log.e("onActivityResult","接收到图库图片");
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            Bitmap bitmap = (Bitmap) bundle.get("data");
                            System.out.println("fdf=================" + data.getDataString());
                            bitmap = BitmapUtils.resizeBitmap(bitmap, 200, 200);
                            UpdateImage(bitmap);
                            System.out.println("成功======" + bitmap.getWidth() + bitmap.getHeight());
                        }
                    }
                    break;

                default:
            }
        }
    }



    public Uri getFileUri(Uri uri) {
        if (uri.getScheme().equals("file")) {
            String path = uri.getEncodedPath();

            Log.d("getFileUri", "path1 is " + path);

            if (path != null) {
                path = Uri.decode(path);

                Log.d("getFileUri", "path2 is " + path);

                ContentResolver cr = getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA)
                        .append("=")
                        .append("?")
                        .append(")");
                Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID},
                        buff.toString(), new String[]{path}, null);
                // index first holds the column position and then the _ID value; after the loop it
                // is the last matching row's id, and 0 means no match.
                int index = 0;
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    // set _id value
                    index = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                    index = cur.getInt(index);
                }
                cur.close();
                if (index != 0) {
                    Uri uri_temp = Uri.parse("content://media/external/images/media/" + index);

                    Log.d("getFileUri", "uri_temp is " + uri_temp);

                    if (uri_temp != null) {
                        uri = uri_temp;
                    }
                }
            }
        }

        return uri;
    }

    /**
     * 更新云端数据
     */

    private void UpdateImage(final Bitmap bitmap) {
        // Two-step upload: this request asks for an upload token with the body
        // {"bucketOpen":true}; its success callback supplies domain, bucket name, key and token. A
        // failure only shows a toast.
        Gson gson = new Gson();
        String json = gson.toJson(new updatetoken());

        PostToken post = new PostToken(MyInfoActivity.this, HttpUtil.HTTP_POST_UPLOADTOKEN, json, 3);
        post.setOnFailLisener(new PostToken.OnFailLisener() {
            @Override
            public void PostFail(String str) {
                ToolsUtil.Toast(MyInfoActivity.this, "updateToken获取失败");
            }
        });
        post.setOnSucessLisener(new PostToken.OnSucessLisener() {
            @Override
            public void PostSucess(String domain, String bucketname, String key, String token) {
                // The public icon URL is domain and key joined with no separator, e.g. domain "D/"
                // and key "K" give "D/K".
                String icon = domain + key;
                uploadBitmap(bitmap, key, token, icon);
            }
        });

    }

    /**
     * 上传图片至七牛云
     */
    private void uploadBitmap(final Bitmap bitmap, final String key, final String token,final String icon) {
        // The upload listener acts only in the no-argument onSucess and in onError; the callback
        // taking a file name and the progress callback do nothing.
        QiniuUploadUitls.getInstance().uploadImage(bitmap, key, token, new QiniuUploadUitls.QiniuUploadUitlsListener() {
            @Override
            public void onSucess(String filename) {

            }

            @Override
            public void onError(int errorCode, String msg) {
                ToolsUtil.Toast(MyInfoActivity.this.getApplicationContext(), "errorCode=" + errorCode + ",msg=" + msg);
            }

            @Override
            public void onSucess() {
                // After the upload, the new URL is posted as the "icon" field to the same profile
                // endpoint the save button uses; a JSONException shows a toast and returns without
                // posting.
                JSONObject json;
                try {
                    json= new JSONObject();
                    json.put("icon",icon);
                }catch (JSONException e)
                {
                    Toast.makeText(MyInfoActivity.this,"json解析错误",Toast.LENGTH_SHORT).show();
                    return;
                }

                Post post = new Post(MyInfoActivity.this, HttpUtil.HTTP_POST_PEFECTEDINFO, json.toString(), 3);
                post.setOnSucessLisener(new Post.OnSucessLisener() {
                    @Override
                    public void PostSucess(String str) {
                        // Only after the server accepts the new icon is the bitmap drawn as a
                        // circle and the URL stored in logininfo with the freshen flag set.
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
                        circularBitmapDrawable.setCircular(true);
                        image.setImageDrawable(circularBitmapDrawable);
                        ToolsUtil.Toast(getApplicationContext(),"头像修改成功");
                        ToolsUtil.logininfo.setFreshen(true);
                        ToolsUtil.logininfo.setIcon(icon);
                    }
                });
            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }

    /**
     * Request body for the upload-token call; Gson turns its single field into
     * {"bucketOpen":true}.
     */
    class updatetoken {
        boolean bucketOpen;

        public updatetoken() {
            bucketOpen = true;
        }

    }
}

/*
 * Shows and edits the logged-in user's profile, which is held in the shared ToolsUtil.logininfo
 * object. onCreate wires the title bar and avatar, then copies the profile fields into the
 * layout's views. Saving reads the editable fields back, validates the email and QQ values, and
 * posts them. If the post succeeds, the same values are written into logininfo. Changing the
 * avatar has three steps: a picked or captured bitmap is scaled, an upload token is requested, and
 * the image is uploaded to Qiniu. After that, the new icon URL is posted and stored.
 */
package com.priratix.member;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.priratix.Tools.HttpUtil;
import com.priratix.Tools.Post;
import com.priratix.Tools.PostToken;
import com.priratix.Tools.tool.ToolsUtil;
import com.priratix.cache.BitmapUtils;
import com.priratix.cache.utils.ImageLoad;
import com.priratix.cache.utils.ImageSizeUtil;
import com.priratix.csda_as.R;
import com.priratix.member.camera.CropHelper;
import com.priratix.member.camera.PhotoPopWindow;
import com.priratix.qiniu.QiniuUploadUitls;
import com.priratix.register.Bean.PefectfedInfo;
import com.custom.view.TextEditView;
import com.custom.view.TwoTextView;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoLayoutActivity;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the back button, the save label and the avatar image, all
 * dispatched through onClick by view id.
 */
public class MyInfoActivity extends AutoLayoutActivity implements View.OnClickListener{

    /**
     * Image loader built with 4 threads and LIFO ordering; it is not used by any method in this
     * class.
     */
    ImageLoad mImageLoader = ImageLoad.getInstance(4, ImageLoad.Type.LIFO);
    private CropHelper mCropHelper;
    private PhotoPopWindow photoPopWindow;
    ImageView image;
    QiniuUploadUitls qiniu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView runs before super.onCreate and before the helpers are built, because
        // initButton and FreshenInfo both call findViewById and need the layout already inflated.
        Glide.get(this).clearMemory();
        setContentView(R.layout.activity_myinfo);
        super.onCreate(savedInstanceState);
        mCropHelper = new CropHelper(this);
        // The popup shares the same CropHelper instance, so crop and pick actions started from the
        // popup return through this activity's onActivityResult.
        photoPopWindow = new PhotoPopWindow(MyInfoActivity.this, mCropHelper);
        qiniu = QiniuUploadUitls.getInstance();
        initButton();
        FreshenInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        Glide.get(this).clearMemory();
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
     * Reads every field from logininfo; the server's missing values arrive as the literal string
     * "null", which is why several checks compare against that text.
     */
    private void FreshenInfo() {
        TextEditView nickname = (TextEditView)findViewById(R.id.nickname);nickname.SetRightText(ToolsUtil.logininfo.getNickName());
        TwoTextView phonenum = (TwoTextView) findViewById(R.id.phonenum);phonenum.SetRightText(ToolsUtil.logininfo.getTelNo());

        TextView dancetype_info  = (TextView) findViewById(R.id.dancetype_info);
        // When the competency map is the string "null", tapping the dance-type row only shows a
        // toast; otherwise it opens the certificate screen.
        if (ToolsUtil.logininfo.getUserCompetencysMap().equals("null")){
            dancetype_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToolsUtil.Toast(MyInfoActivity.this,"未填写过舞种证书信息");
                }
            });
        }else {
            dancetype_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MyInfoActivity.this,DanceTypeCertificateInfoActivity.class);
                    MyInfoActivity.this.startActivity(intent);
                }
            });
        }

        // A missing ID card, either null or the text "null", leaves the real-name, age, sex and ID
        // rows unfilled. The whole info block then only answers taps with a "complete your info
        // first" toast.
        if (ToolsUtil.logininfo.getIdCard() == null || ToolsUtil.logininfo.getIdCard().equals("null")){
            LinearLayout info_view = (LinearLayout) findViewById(R.id.info_view);
            info_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToolsUtil.Toast(MyInfoActivity.this,"信息未完善，请先完善信息 ");
                }
            });
        }else {
            TwoTextView realname = (TwoTextView) findViewById(R.id.realname);realname.SetRightText(ToolsUtil.logininfo.getRealName());
            // An age of "null" is shown as an empty string instead of the literal text.
            TwoTextView age = (TwoTextView) findViewById(R.id.age);age.SetRightText(ToolsUtil.logininfo.getAge().equals("null") ? "" : ToolsUtil.logininfo.getAge());
            TwoTextView sex = (TwoTextView) findViewById(R.id.sex);
            // Maps "F" to female and "M" to male and blanks "null"; any other code leaves the sex
            // row's text as the layout set it.
            if (ToolsUtil.logininfo.getSex().equals("F")){
                sex.SetRightText("女");
            }else if (ToolsUtil.logininfo.getSex().equals("M")){
                sex.SetRightText("男");
            }else if (ToolsUtil.logininfo.getSex().equals("null")){
                sex.SetRightText("");
            }
            TwoTextView idcard = (TwoTextView) findViewById(R.id.idcard);idcard.SetRightText(ToolsUtil.logininfo.getIdCard());
        }

        TextEditView qq = (TextEditView) findViewById(R.id.qq);qq.SetRightText(ToolsUtil.logininfo.getQq());
        TextEditView email = (TextEditView) findViewById(R.id.email);email.SetRightText(ToolsUtil.logininfo.getEmail());
        TextEditView job = (TextEditView) findViewById(R.id.job);job.SetRightText(ToolsUtil.logininfo.getJob());
        TextEditView addr = (TextEditView) findViewById(R.id.addr);addr.SetRightText(ToolsUtil.logininfo.getAddress());

    }

    /**
     * 初始化动作按钮
     */
    private void initButton() {
        TextView jump = (TextView) findViewById(R.id.jump);
        jump.setOnClickListener(this);
        jump.setText("保存");
        TextView title = (TextView) findViewById(R.id.register_title_txt);
        title.setText("我的资料");
        FrameLayout back = (FrameLayout) findViewById(R.id.back);
        back.setOnClickListener(this);

        image = (ImageView) findViewById(R.id.round_usericon);
        // A null, empty or "null" icon link all fall back to the bundled default drawable; only a
        // real link is loaded as a round image over the network.
        if (ToolsUtil.logininfo.getIcon() == null ){
            Log.e("Freshen","头像链接：空指针");
            image.setImageResource(R.drawable.u130);
        }else if (ToolsUtil.logininfo.getIcon().equals("")){
            Log.e("Freshen","头像链接：空字符");
            image.setImageResource(R.drawable.u130);
        }else if (ToolsUtil.logininfo.getIcon().equals("null")){
            Log.e("Freshen","头像链接：等同于字符串null");
            image.setImageResource(R.drawable.u130);
        }else {
            HttpUtil.Glide_loadRoundimage(ToolsUtil.logininfo.getIcon(),image, this, false);
        }
        image.setOnClickListener(this);


    }





    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.round_usericon:
                LinearLayout parent_layout = (LinearLayout)findViewById(R.id.parent_layout);
                photoPopWindow.showAtLocation(parent_layout, Gravity.NO_GRAVITY, 0, 0);
                break;

            // Reads the five editable fields before the login check, then validates and saves them
            // in one POST.
            case R.id.jump:
                TextEditView nickname = (TextEditView) findViewById(R.id.nickname);
                final String nickname_s = nickname.getRightText();

                TextEditView qq = (TextEditView) findViewById(R.id.qq);
                final String qq_s = qq.getRightText();

                TextEditView email = (TextEditView) findViewById(R.id.email);
                final String email_s = email.getRightText();

                TextEditView job = (TextEditView) findViewById(R.id.job);
                final String job_s = job.getRightText();

                TextEditView addr = (TextEditView) findViewById(R.id.addr);
                final String addr_s = addr.getRightText();

                // Without a logged-in user, nothing is sent and the method returns immediately.
                if (!ToolsUtil.logininfo.isLogin()){
                    Toast.makeText(this,"当前用户未登录",Toast.LENGTH_SHORT).show();
                    return;
                }

                boolean flag = ToolsUtil.isEmail(email_s);
                // An empty or null email is allowed through. A non-empty value that fails isEmail
                // stops the save; the error toast is skipped only when the text is "null".
                if (!flag && email_s!=null && !email_s.equals("")){
                    if (!email_s.equals("null")){
                        Toast.makeText(this,"邮箱输入错误",Toast.LENGTH_SHORT).show();
                    }
                    break;
                }

                // Same rule for QQ: a non-empty, non-numeric value stops the save. For example,
                // "12a" shows the error and "12345" passes.
                if (!ToolsUtil.isNumeric(qq_s) && qq_s !=null && !qq_s.equals("")){
                    if (!qq_s.equals("null")){
                        Toast.makeText(this,"QQ号码输入错误",Toast.LENGTH_SHORT).show();
                    }
                    break;
                }

                // The five values are serialized with Gson into the JSON body of the profile POST.
                PefectfedInfo user_base_info = new PefectfedInfo(nickname_s,qq_s,email_s,job_s,addr_s);
                String json_Str = new Gson().toJson(user_base_info);
                Post post = new Post(this, HttpUtil.HTTP_POST_PEFECTEDINFO, json_Str.toString(),3);
                post.setOnSucessLisener(new Post.OnSucessLisener() {
                    @Override
                    public void PostSucess(String str) {
                        MobclickAgent.onEvent(MyInfoActivity.this,"保存个人信息","成功");
                        ToolsUtil.Toast(MyInfoActivity.this,"保存成功");
                        // logininfo is updated only inside the success callback, so a failed post
                        // leaves the cached profile unchanged.
                        ToolsUtil.logininfo.setFreshen(true);
                        ToolsUtil.logininfo.setAddress(addr_s);
                        ToolsUtil.logininfo.setQq(qq_s);
                        ToolsUtil.logininfo.setJob(job_s);
                        ToolsUtil.logininfo.setEmail(email_s);
                        ToolsUtil.logininfo.setNickName(nickname_s);
                    }
                });
                break;


        }
    }

    /**
     * Both branches end in UpdateImage with a scaled bitmap; 2106 reads an image by content Uri,
     * and 2107 reads a thumbnail from the intent's "data" extra.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        switch (requestCode){
            //相册
            case 2106:
                Log.e("onActivityResult","接收到图库图片");
                try {
                    // A null data intent throws here and is caught by the outer handler, which
                    // only prints the message, so a cancelled pick changes nothing.
                    Uri originalUri = data.getData();
                    ContentResolver resolver = getContentResolver();
                    final Bitmap bitmap;
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(resolver, originalUri);
                        ImageSizeUtil.ImageSize imageSize = ImageSizeUtil.getImageViewSize(image);
                        // Scales the full-size bitmap to the avatar ImageView's measured size
                        // before upload, so the upload matches what is displayed.
                        Bitmap bm = BitmapUtils.ratio(bitmap, imageSize.width, imageSize.height);
                        UpdateImage(bm);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    System.out.println(e.getMessage());
                }
                break;

            //相机
            case 2107:
                Log.e("onActivityResult","接收到图库图片");
                // Guards against a cancelled capture, where the intent or its extras are null.
                if (data != null && data.getExtras() != null) {
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    System.out.println("fdf=================" + data.getDataString());
                    // Camera thumbnails are resized to a fixed 200 by 200 before upload.
                    bitmap = BitmapUtils.resizeBitmap(bitmap,200,200);
                    UpdateImage(bitmap);
                    System.out.println("成功======"+bitmap.getWidth()+bitmap.getHeight());
                }
                break;
        }
    }

    /**
     * First step of the avatar upload: requests an upload token with a body whose only field is
     * bucketOpen set to true. On success the token response drives uploadBitmap; on failure only a
     * toast is shown.
     */
    private void UpdateImage(final Bitmap bitmap){
        final String updateToken = new Gson().toJson(new updatetoken());
        PostToken post = new PostToken(this, HttpUtil.HTTP_POST_UPLOADTOKEN, updateToken,3);
        post.setOnFailLisener(new PostToken.OnFailLisener() {
            @Override
            public void PostFail(String str) {
                ToolsUtil.Toast((MyInfoActivity.this),"updateToken获取失败");
            }
        });
        post.setOnSucessLisener(new PostToken.OnSucessLisener() {
            @Override
            public void PostSucess(String domain, String bucketname, String key, String token) {
                // The public URL is the domain with the key appended; for example, domain "d/"
                // with key "k1" gives "d/k1".
                final String icon = domain+key;
                uploadBitmap(bitmap,key,token,icon);
            }
        });
    }

    /**
     * Uploads the bitmap under the given key and token, then posts only the icon field to the
     * profile endpoint. Only after that post succeeds are the view and logininfo updated.
     */
    private void uploadBitmap(final Bitmap bitmap, final String key, final String token,final String icon){
        QiniuUploadUitls.getInstance().uploadImage(bitmap, key, token, new QiniuUploadUitls.QiniuUploadUitlsListener() {
            @Override
            public void onSucess() {
                JSONObject json;
                try {
                    json = new JSONObject();
                    json.put("icon",icon);
                } catch (JSONException e) {
                    Toast.makeText(MyInfoActivity.this,"json解析错误",Toast.LENGTH_SHORT).show();
                    return;
                }
                // This second POST is what records the new avatar on the profile; the upload alone
                // does not change logininfo.
                Post post = new Post(MyInfoActivity.this, HttpUtil.HTTP_POST_PEFECTEDINFO, json.toString(),3);
                post.setOnSucessLisener(new Post.OnSucessLisener() {
                    @Override
                    public void PostSucess(String str) {
                        // The local bitmap is drawn as a circle instead of reloading it from the
                        // new URL.
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
                        circularBitmapDrawable.setCircular(true); //将bitmap变圆
                        image.setImageDrawable(circularBitmapDrawable);
                        ToolsUtil.Toast(getApplicationContext(),"头像修改成功");
                        // Storing the new icon URL keeps later screens consistent with the
                        // uploaded image.
                        ToolsUtil.logininfo.setFreshen(true);
                        ToolsUtil.logininfo.setIcon(icon);
                    }
                });
            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onError(int errorCode, String msg) {
                // Upload failures show the raw error code and message from the upload listener;
                // the avatar and logininfo stay as they were.
                ToolsUtil.Toast(getApplicationContext(),"errorCode="+errorCode+",msg="+msg);
            }
        });
    }


    /**
     * Gson serializes this object to the token request body, which has the single field
     * bucketOpen.
     */
    class updatetoken{
        boolean bucketOpen = true;
        public updatetoken() {
        }
    }
}

/*
 * Shows and edits one user's profile page. On creation it reads talentId and talentIcon from the
 * extras and fetches the profile JSON for that id. Gson turns it into a PerResultModel_Person,
 * which fills the tab pager, title, signature field, avatar and backdrop. Tapping the avatar goes
 * through permission checks to a photo popup, and tapping the backdrop opens the system image
 * picker. Picked, camera and cropped images end in UpdateImage, which fetches an upload token,
 * uploads the bitmap, then posts the resulting URL to the profile-save endpoint. The tag field,
 * set at tap time, decides at every step whether the image becomes the icon or the main photo.
 */
package com.priratix.csda_as.member.personhome;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.Get;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.Post;
import com.priratix.csda_as.Tools.PostToken;
import com.priratix.csda_as.Tools.tool.BitmapUtils;
import com.priratix.csda_as.Tools.tool.ImageSizeUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.base.BaseAcvitity;
import com.priratix.csda_as.custom.CustomToolbar;
import com.priratix.csda_as.match.utils.RequestListener;
import com.priratix.csda_as.member.camera.CropHelper;
import com.priratix.csda_as.member.camera.PhotoPopWindow;
import com.priratix.csda_as.member.personhome.adapter.PerTabsAdapter;
import com.priratix.csda_as.member.personhome.bean.PerResultModel_Person;
import com.priratix.csda_as.qiniu.QiniuUploadUitls;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * RequestListener callbacks may arrive off the main thread, so each one re-posts its work through
 * mHandler before touching views or showing toasts.
 */
public class PersonalActivity extends BaseAcvitity implements View.OnClickListener,RequestListener {

    /**
     * Serves both as the storage-permission request code and as the message code posted to
     * handler; handleMessage ignores msg.what, so any posted code leads to the same check.
     */
    int GETPERMISSION = 123;
    /**
     * Used only as the message code on the pre-Marshmallow camera path.
     */
    int CAMERA_GETPERMISSION = 1;

    private static final int PERCENTAGE_TO_ANIMATE_AVATAR = 20;

    private ViewPager viewPager;
    private TabLayout tabLayout;

    private CustomToolbar toolbar;
    private LinearLayout materialup_title_container;
    private ImageView background;
    private CropHelper mCropHelper;
    private ImageView mProfileImage;
    private boolean mIsAvatarShown = true;

    private int mMaxScrollSize;
    private PhotoPopWindow photoPopWindow;

    /**
     * Appended directly to the person-zone URL in onCreate.
     */
    private String talentId;
    private String talentIcon;
    /**
     * Assigned only in the fetch success callback, so it stays null until the profile has loaded.
     */
    private PerResultModel_Person resultModelPerson;

    private EditText personalSign;
    private TextView personalTitle;

    /**
     * Marks the backdrop pick in onActivityResult; camera results (2107) and crop results
     * (Crop.REQUEST_CROP) are told apart by the switch instead.
     */
    private final int REQUEST_CODE = 273;

    /**
     * Set when the avatar or backdrop is tapped and read again after each asynchronous step: pick,
     * crop, token, upload and save. A second tap before those finish retargets the pending image.
     */
    private String tag;
    private static final String USER_ICON = "USERICON";
    private static final String MAIN_PHPTO = "MAINPHOTO";

    private int MESSAGE_WHAT=1;

    /**
     * Built during construction on the main thread, so runnables posted to it run on the UI
     * thread.
     */
    Handler mHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        Bundle bundle=getIntent().getExtras();
        if (bundle != null) {
            talentId=(String)bundle.get("talentId");
            talentIcon=(String)bundle.get("talentIcon");
        }
        initViews();
        AppBarLayout appbarLayout = (AppBarLayout) findViewById(R.id.personal_appbar);
        toolbar = (CustomToolbar) findViewById(R.id.personal_toolbar);
        // The navigation button does not finish the activity; it only sends the user-info-changed
        // broadcast, and whatever receives it decides what happens next.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendBroadcast(new Intent("com.priratix.member.fragment.isuserinfochangedreceiver"));
            }
        });
        toolbar.setGravityCenter();
        toolbar.inflateMenu(R.menu.menu_save);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Matches the menu item by its title text, so changing that title in the menu
                // resource would silently stop the save broadcast.
                if ("保存".equals(item.getTitle())) {
                    Intent intent=new Intent();
                    // Tab 0 triggers the user-info save and tab 1 the picture save; any other
                    // index sends an Intent with no action.
                    int currentItem=viewPager.getCurrentItem();
                    if(currentItem ==0){
                        intent.setAction("com.priratix.member.fragment.saveuserinforeceiver");
                    }
                    if(currentItem ==1){
                        intent.setAction("com.priratix.member.fragment.saveuserpicturereceiver");
                    }
                    sendBroadcast(intent);
                }
                return true;
            }
        });

        mMaxScrollSize = appbarLayout.getTotalScrollRange();

        // With no extras, talentId is null and string concatenation appends the text "null" to the
        // URL.
        Get_PersonData(HttpUtil.HTTP_GET_PERSONZONE+talentId);
    }

    public void exit() {
        onBackPressed();
    }

    public void initViews() {
        mCropHelper = new CropHelper(this);
        photoPopWindow=new PhotoPopWindow(this,mCropHelper);

        background = (ImageView) findViewById(R.id.personal_profile_backdrop);
        background.setOnClickListener(this);

        tabLayout = (TabLayout) findViewById(R.id.personal_tabs);
        viewPager = (ViewPager) findViewById(R.id.personal_viewpager);
        viewPager.setOffscreenPageLimit(2);
        personalSign= (EditText) findViewById(R.id.decla_content);
        mProfileImage=(ImageView)findViewById(R.id.personal_profile_image);
        mProfileImage.setOnClickListener(this);
        personalTitle= (TextView) findViewById(R.id.personal_title);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true without calling super, so the back key never finishes the activity here; it
        // only sends the same broadcast as the navigation button.
        if (keyCode== KeyEvent.KEYCODE_BACK){
            sendBroadcast(new Intent("com.priratix.member.fragment.isuserinfochangedreceiver"));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void Get_PersonData(String path){

        Get get=new Get(this,path,false);
        get.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
            public void GetSucess(String getResult) {
                // The anonymous TypeToken subclass captures the full generic type for Gson.
                Type type=new TypeToken<PerResultModel_Person>(){}.getType();
                Gson gson=new Gson();
                resultModelPerson=gson.fromJson(getResult,type);

                viewPager.setAdapter(new PerTabsAdapter(getSupportFragmentManager(), PersonalActivity.this,resultModelPerson));
                tabLayout.setupWithViewPager(viewPager);

                // The toolbar title is cleared only when a nickname exists; otherwise the toolbar
                // keeps its own title and personalTitle is left as laid out.
                if(!TextUtils.isEmpty(resultModelPerson.getNickName())) {
                    toolbar.setTitle("");
                    personalTitle.setText(resultModelPerson.getNickName());
                }

                personalSign.setText(ToolsUtil.getNullString(resultModelPerson.getPersonalSign()));

                // Only the exact empty string skips loading, which leaves the layout's default
                // avatar in place.
                if(!"".equals(resultModelPerson.getIcon())){
                    HttpUtil.loadimage(resultModelPerson.getIcon(),mProfileImage,PersonalActivity.this,false);
                }
                // The main photo goes through getNullString before the empty check, so both cases
                // that give "" fall back to the bundled default image.
                if("".equals(ToolsUtil.getNullString(resultModelPerson.getMainPhoto()))) {
                    background.setImageResource(R.mipmap.mine_default_img);
                }else {
                    HttpUtil.loadimage(resultModelPerson.getMainPhoto(), background, PersonalActivity.this, false);
                }
            }
        });
        get.setOnFailLisener(new Get.OnFailLisener() {
            @Override
            public void GetFail(String failMsg) {
                Toast.makeText(PersonalActivity.this, ""+failMsg, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Reads the live text of the signature field, which the user may have edited since the profile
     * loaded.
     */
    public String getChangeSign(){
        return ToolsUtil.getNullString(personalSign.getText().toString());
    }

    public void updateTitle(String title){
        personalTitle.setText(title);
    }

    /**
     * Launches with no extras, so onCreate leaves talentId and talentIcon null.
     */
    public static void start(Context context){
        Intent intent=new Intent(context,PersonalActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.personal_profile_image:
                // Both requests run in order. Each one that finds its permission already granted
                // posts a message to handler, and handleMessage shows the popup only if storage
                // write is granted.
                tag = USER_ICON;
                RequestPermission(this);
                RequestCameraPermission(this);
                break;
            case R.id.personal_profile_backdrop:
                tag = MAIN_PHPTO;
                Intent intent=new Intent();
                // The picked image comes back to onActivityResult under REQUEST_CODE; tag is
                // already MAIN_PHPTO by then.
                intent.setAction(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_CODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            Uri imageFilePath = data.getData();
            String[] imageFileString={MediaStore.Images.Media.DATA};
            ImageView imageView=new ImageView(this);
            ContentResolver contentResolver =getContentResolver();
            Cursor cursor;
            // Content URIs are queried directly; any other scheme is first mapped through
            // getFileUri to a media-store content URI.
            if(imageFilePath.getScheme().equals("content")==true){
                cursor=contentResolver.query(imageFilePath,null,null,null,null);
            }else{
                cursor=contentResolver.query(getFileUri(imageFilePath),null,null,null,null);
            }
            boolean hasRow=cursor.moveToFirst();
            int colunm_index=cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            // The file path comes from the DATA column. An empty cursor or a missing column yields
            // null, and the method returns without any message.
            String srcPath=(hasRow && colunm_index >= 0) ? cursor.getString(colunm_index) : null;
            cursor.close();
            if (srcPath == null) {
                return;
            }
            File imageFie=new File(srcPath);
            Bitmap bm= BitmapUtils.getimage(imageFie.getPath());
            ImageSizeUtil.ImageSize imageSize= ImageSizeUtil.getImageViewSize(background);
            // The bitmap is scaled to the backdrop view's measured size before saving and
            // uploading.
            bm=BitmapUtils.ratio(bm,imageSize.width,imageSize.height);

            // The cache copy keeps the source file's name, so two picks with the same name
            // overwrite the same cache file.
            String dstPath=ToolsUtil.FileCachePath+ File.separator+new File(imageFie.getPath()).getName();
            //做文件保存
            if (BitmapUtils.saveFile(bm, dstPath)) {
                if(tag !=null && MAIN_PHPTO.equals(tag)){
                    //照片
                    UpdateImage(bm);
                }else if(tag !=null && USER_ICON.equals(tag)){
                    // The avatar path crops the saved copy first; the cropped result returns under
                    // Crop.REQUEST_CROP and is handled in handleCrop.
                    BitmapUtils.Crop(Uri.fromFile(new File(dstPath)),this);
                }
            }
        }
        // This switch runs for every result, including after the REQUEST_CODE branch above and
        // whatever resultCode is.
        switch (requestCode){
            //拍照
            case 2107:
                if (data== null || data.getExtras() == null){
                    break;
                }
                // The camera result carries only a small bitmap in the "data" extra; it is resized
                // to 200x200 and uploaded with whatever tag is current.
                Bitmap bm = (Bitmap)data.getExtras().get("data");
                bm=  BitmapUtils.resizeBitmap(bm, 200, 200);
                UpdateImage(bm);
                break;
            case Crop.REQUEST_CROP:
                // handleCrop checks resultCode itself, so cancelled crops are ignored there.
                handleCrop(resultCode, data);
                break;
        }
    }

    @Override
    public void onSuccess(String tag, String message) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The lambda's tag is the callback parameter, which shadows the field. When it is
                // "info" and the user is logged in, the cached login info is flagged for a network
                // refresh.
                if(tag.equals("info") && ToolsUtil.logininfo.isLogin())
                {
                    ToolsUtil.logininfo.setNeed_Netrefresh(true);
                }
            }
        });
    }

    @Override
    public void onFail(final String message) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(PersonalActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onFail(int fileCode) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The integer code is shown as its decimal text, e.g. 404 becomes "404".
                Toast.makeText(PersonalActivity.this,""+fileCode, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Checks only WRITE_EXTERNAL_STORAGE; this is the gate handleMessage uses before showing the
     * photo popup.
     */
    public boolean CheckPermission(){
        int check_COARSE_Permission= ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if(check_COARSE_Permission!= PackageManager.PERMISSION_GRANTED)
        {
            return false;
        }else
            return true;
    }

    /**
     * On Marshmallow and later, a missing grant shows the system prompt and the popup waits for
     * onRequestPermissionsResult; a granted one posts to handler at once. Returns true only on the
     * pre-Marshmallow path, where no runtime check is made.
     */
    public boolean RequestPermission(Context context){
        boolean b = false;
        if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.M){
            int check_WRITE_Permission= ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if(check_WRITE_Permission!= PackageManager.PERMISSION_GRANTED)
            {
                ActivityCompat.requestPermissions((Activity) context,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},GETPERMISSION);
            }else{
                Message message= handler.obtainMessage();
                message.what=GETPERMISSION;
                handler.sendMessage(message);
            }
        }else{
            Message message= handler.obtainMessage();
            message.what=GETPERMISSION;
            handler.sendMessage(message);
            b= true;
        }
        return b;
    }

    public boolean RequestCameraPermission(Context context){
        boolean b = false;
        if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.M){
            int check_CAMERA_Permission= ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
            if(check_CAMERA_Permission!= PackageManager.PERMISSION_GRANTED)
            {
                // Uses request code 125, which onRequestPermissionsResult does not act on, so
                // granting the camera prompt alone does not open the popup.
                ActivityCompat.requestPermissions((Activity) context,new String[]{Manifest.permission.CAMERA},125);
            }else{
                Message message= handler.obtainMessage();
                message.what=GETPERMISSION;
                handler.sendMessage(message);
            }
        }else{
            Message message= handler.obtainMessage();
            message.what=CAMERA_GETPERMISSION;
            handler.sendMessage(message);
            b= true;
        }
        return b;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a granted storage prompt posts to handler, which then re-checks the permission
        // before showing the popup.
        if (requestCode == GETPERMISSION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            handler.sendEmptyMessage(GETPERMISSION);
        }
    }

    /**
     * Every message, whatever its what value, re-checks storage permission and then shows the
     * popup at the top-left of the window, anchored to viewPager, or shows a toast asking for the
     * permission.
     */
    public Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(CheckPermission()){
                photoPopWindow.showAtLocation(viewPager, Gravity.NO_GRAVITY, 0, 0);
            }else{
                Toast.makeText(PersonalActivity.this, "没有该权限，请打开该权限！",Toast.LENGTH_SHORT).show();
            }
        }
    };

    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == Activity.RESULT_OK) {
            Uri resultUri= Crop.getOutput(result);
            // The crop output URI's encoded path is used directly as a file path, so a missing
            // file triggers the upload-failed toast instead of a decode.
            String resultPath=resultUri.getEncodedPath();
            File file=new File(resultPath);
            if(file.exists()) {
                Bitmap bm1 = BitmapUtils.getimage(resultPath);
                UpdateImage(bm1);
            }else{
                Toast.makeText(this, "文件不存在，上传失败", Toast.LENGTH_SHORT).show();
            }
        } else if (resultCode == Crop.RESULT_ERROR) {
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A two-stage upload. The token request body is the serialized updatetoken, and only after the
     * token callback succeeds does the bitmap go to uploadBitmap. A token failure shows a toast
     * and stops.
     */
    private void UpdateImage(final Bitmap bitmap){
        Gson gson=new Gson();
        String json= gson.toJson(new updatetoken());
        PostToken postToken=new PostToken(PersonalActivity.this,HttpUtil.HTTP_POST_UPLOADTOKEN,json, 3);
        postToken.setOnFailLisener(new PostToken.OnFailLisener() {
            @Override
            public void PostFail(String failMsg) {
                ToolsUtil.Toast(PersonalActivity.this,"updateToken获取失败");
            }
        });
        postToken.setOnSucessLisener(new PostToken.OnSucessLisener() {
            @Override
            public void PostSucess(String domain, String bucketname, String key, String token) {
                //七牛图片的url
                final String icon = domain + key;
                uploadBitmap(bitmap, key, token, icon);
            }
        });
    }

    /**
     * Gson serializes this as {"bucketOpen":true}, which is the whole body of the token request.
     */
    class updatetoken{
        boolean bucketOpen=true;

        public updatetoken(){}
    }

    /**
     * After the upload succeeds, the URL is saved to the profile under "mainPhoto" or "icon"
     * according to tag. If tag matches neither, an empty JSON object is posted.
     */
    private void uploadBitmap(final Bitmap bitmap,String fileName,String updatetoken,final String icon){
        QiniuUploadUitls.getInstance().uploadImage(bitmap, fileName, updatetoken, new QiniuUploadUitls.QiniuUploadUitlsListener() {
            @Override
            public void onSucess() {
                JSONObject param = null;
                try {
                    param = new JSONObject();
                    if(tag !=null && MAIN_PHPTO.equals(tag)){
                        param.put("mainPhoto", icon);
                    }else if(tag !=null && USER_ICON.equals(tag)) {
                        param.put("icon", icon);
                    }
                } catch (JSONException e) {
                    // A JSONException here aborts before the save request, so the uploaded image
                    // is never linked to the profile.
                    Toast.makeText(PersonalActivity.this, "json解析错误",Toast.LENGTH_SHORT).show();
                    return;
                }
                Post post = new Post(PersonalActivity.this, HttpUtil.HTTP_POST_SAVEUSERINFO, param.toString(),3);
                post.setOnSucessLisener(new Post.OnSucessLisener() {
                    @Override
                    public void PostSucess(String PostResult) {
                        if(tag !=null && MAIN_PHPTO.equals(tag)){
                            // The view shows the local bitmap rather than reloading it from the
                            // uploaded URL.
                            background.setImageBitmap(bitmap);
                        }else if(tag !=null && USER_ICON.equals(tag)) {
                            mProfileImage.setImageBitmap(bitmap);
                            ToolsUtil.Toast(getApplicationContext(), "头像修改成功");
                            // Updates the cached login info with the new icon URL and sets its
                            // refresh flag.
                            ToolsUtil.logininfo.setFreshen(true);
                            ToolsUtil.logininfo.setIcon(icon);
                        }
                    }
                });
            }

            // The file-name success variant and progress updates are not used by this screen.
            @Override
            public void onSucess(String fileName) {

            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onError(int errorCode, String msg) {
                // Upload errors show the raw code and message as a toast; the profile is not
                // touched.
                ToolsUtil.Toast(getApplicationContext(), "errorCode=" + errorCode + ",msg=" + msg);
            }
        });
    }

    public Uri getFileUri(Uri uri){
        if (uri.getScheme().equals("file")) {
            String path = uri.getEncodedPath();
            Log.d("getFileUri","path1 is " +path);
            if (path != null) {
                path = Uri.decode(path);
                Log.d("getFileUri","path2 is " +path);
                ContentResolver cr = this.getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA)
                        .append("=")
                        .append("?")
                        .append(")");
                Cursor cur = cr.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID},
                        buff.toString(), new String[]{path}, null);
                // 0 means "no row found"; the loop keeps the _ID of the last matching row.
                int index = 0;
                for (cur.moveToFirst();
                     !cur.isAfterLast();
                     cur.moveToNext()){
                    index = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                    index = cur.getInt(index);
                }
                cur.close();
                if (index != 0) {
                    Uri uri_temp = Uri.parse("content://media/external/images/media/" + index);
                    Log.d("getFileUri","uri_temp is " +uri_temp);
                    if (uri_temp != null) {
                        uri = uri_temp;
                    }
                }
            }
        }
        return uri;
    }
}

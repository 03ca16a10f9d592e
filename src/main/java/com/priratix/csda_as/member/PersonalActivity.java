/*
 * Shows a member's personal page: a header with avatar, background, fan and follow counts,
 * nickname, signature and an authentication row, above a tab pager whose pages come from
 * PerTabsAdapter built on the fetched PerResultModel_Person. onCreate reads talentId and
 * talentIcon from the intent extras, binds the views, wires the toolbar and then requests the
 * profile; the success callback fills the header and creates the pager adapter. Tapping the
 * background opens an image picker; the picked image is scaled, cached, shown, and uploaded with a
 * token fetched from the server, after which the new main photo is saved through MatchHttpUtil.
 * Back navigation and the save menu item only send broadcasts.
 */
package com.priratix.csda_as.member;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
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
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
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
import com.priratix.csda_as.Tools.PostToken;
import com.priratix.csda_as.Tools.tool.BitmapUtils;
import com.priratix.csda_as.Tools.tool.ImageSizeUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.match.utils.MatchHttpUtil;
import com.priratix.csda_as.match.utils.RequestListener;
import com.priratix.csda_as.member.adapter.PerTabsAdapter;
import com.priratix.csda_as.member.bean.PerResultModel_Person;
import com.priratix.csda_as.member.bean.SaveUserInfo;
import com.priratix.csda_as.qiniu.QiniuUploadUitls;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.autolayout.AutoLayoutActivity;

import java.io.File;
import java.lang.reflect.Type;

/**
 * Acts as its own click listener for the background edit button and as the RequestListener for the
 * save-user-info request made after a background upload.
 */
public class PersonalActivity extends AutoLayoutActivity implements View.OnClickListener,RequestListener {

    private  static final int PERCENTAGE_TO_ANIMATE_AVATAR = 20;

    private TabLayout tabLayout;
    private android.support.v7.widget.Toolbar toolbar;

    private ImageView  background;
    private LinearLayout auth_linear;//认证标识
    private LinearLayout materialup_title_container;

    private TextView personalTitle;
    private TextView favoratenum;
    private TextView fansnum;
    private TextView persontype;
    private TextView auth;
    private EditText personalSign;


    private ViewPager viewPager;

    private ImageView mProfileImage;
    private ImageView mChangeBg;


    private PerResultModel_Person  resultModelPerson;

    private int mMaxScrollSize;

    private boolean mIsAvatarShown = true;

    private String talentId;
    private String talentIcon;
    private String backgroundPath="";//更换背景后图片路径
    //用于修改背景
    private final int REQUEST_CODE = 0x111;
    private TextView nickname;

    /**
     * Value put in the what field of every progress message the upload listener sends to mHandler.
     */
    private int MESSAGE_WHAT=1;

    /**
     * Created while the activity is constructed, so it is bound to the main thread; the request
     * callbacks below post through it so toasts and flag updates run there.
     */
    Handler mHandler = new Handler();



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        //获取传递过来的talentId
        Bundle bundle = getIntent().getExtras();
        // Both extras are read before initViews, which loads talentIcon into the avatar; with no
        // extras both stay null.
        if (bundle != null) {
            talentId = (String) bundle.get("talentId");
            talentIcon = (String) bundle.get("talentIcon");
        }

        initViews();

        AppBarLayout appbarLayout = (AppBarLayout) findViewById(R.id.personal_appbar);
        toolbar = (android.support.v7.widget.Toolbar) findViewById(R.id.personal_toolbar);

        // The navigation arrow does not finish the activity; like the back key in onKeyDown, it
        // only broadcasts that user info may have changed.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sendBroadcast(new Intent("com.priratix.member.fragment.isuserinfochangedreceiver"));
        }
       });
        toolbar.inflateMenu(R.menu.menu_save);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Matches on the item's title text, so the menu title must equal this string
                // exactly; the visible page then picks the broadcast: page 0 sends the
                // save-user-info action and page 1 the save-user-picture action.
                if("保存".equals(item.getTitle())){
                    //点击保存按钮,按照当前TAB发送广播
                    int currentItem = viewPager.getCurrentItem();

                    Intent i = new Intent();

                    if(currentItem==0){
                        i.setAction("com.priratix.member.fragment.saveuserinforeceiver");
                    }
                    if(currentItem==1){
                        i.setAction("com.priratix.member.fragment.saveuserpicturereceiver");
                    }
                    sendBroadcast(i);
                }
                return true;
            }
        });
        mMaxScrollSize = appbarLayout.getTotalScrollRange();
        // Issued last, after the views and toolbar exist, because the success callback writes into
        // them; the URL is the person-zone address with talentId appended.
        Get_PersonData(HttpUtil.HTTP_GET_PERSONZONE+ talentId);
    }

    /**
     * Unlike the back key, which onKeyDown intercepts, onBackPressed runs the activity's default
     * back behavior.
     */
    public void exit(){
        onBackPressed();
    }
    public void initViews() {
        // 初始化背景图
        background = (ImageView)findViewById(R.id.personal_profile_backdrop);
        // 初始图片，认证标识
        auth_linear =(LinearLayout) findViewById(R.id.personal_auth_linear);
        // Starts hidden; the profile callback shows it only when the competency is set and is not
        // "student".
        auth_linear.setVisibility(View.GONE);
        // 初始化选项卡
        tabLayout = (TabLayout) findViewById(R.id.personal_tabs);
        //初始化滑页
        viewPager = (ViewPager) findViewById(R.id.personal_viewpager);
        // Keeps up to two pages on each side of the current one alive, so switching between tabs
        // does not rebuild their fragments.
        viewPager.setOffscreenPageLimit(2);
        //初始化修改背景按钮
        mChangeBg = (ImageView) findViewById(R.id.bg_edit_area);
        mChangeBg.setOnClickListener(this);

        personalSign = (EditText)findViewById(R.id.decla_content);
        //初始化头像
        mProfileImage =(ImageView) findViewById(R.id.personal_profile_image);

        //初始化个人信息的标题
        materialup_title_container = (LinearLayout) findViewById(R.id.personal_title_container);

        //初始化昵称
        personalTitle = (TextView) findViewById(R.id.personal_title);

        //初始化收藏数
        favoratenum = (TextView) findViewById(R.id.personal_favoratenum);

        //初始化粉丝数
        fansnum = (TextView) findViewById(R.id.personal_fansnum);

        //初始化个人类型：老中青
        persontype = (TextView) findViewById(R.id.personal_persontype);

        auth = (TextView)findViewById(R.id.personal_auth);

        HttpUtil.Picasso_loadimage(talentIcon, mProfileImage,this,false);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default back handling never runs and the
        // broadcast is its only effect; other keys fall through to super.
        if(keyCode==KeyEvent.KEYCODE_BACK){
           //点击返回键
            sendBroadcast(new Intent("com.priratix.member.fragment.isuserinfochangedreceiver"));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }



    /**
     * 得到个人中心的信息
     */
    public void Get_PersonData(String url){
        Get get = new Get(this, url,false);
        get.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void GetSucess(String result) {
               Type type = new TypeToken<PerResultModel_Person>(){}.getType();
               Gson gson = new Gson();
                 // Gson maps the JSON body onto PerResultModel_Person; the same model object is
                 // handed to the tab adapter, so the pager stays empty until this callback runs.
                 resultModelPerson =gson.fromJson(result, type);

               //设置Tabs & ViewPager
                viewPager.setAdapter(new PerTabsAdapter(getSupportFragmentManager(), PersonalActivity.this,resultModelPerson));
                tabLayout.setupWithViewPager(viewPager);
                //设置我的粉丝，我的关注
                if("0".equals(resultModelPerson.getFansCount())){
                    fansnum.setText("0");
                }else{
                    fansnum.setText(ToolsUtil.getNullString(resultModelPerson.getFansCount()));
                }
                if("0".equals(resultModelPerson.getFouceCount())){
                    favoratenum.setText("0");
                }else{
                    favoratenum.setText(ToolsUtil.getNullString(resultModelPerson.getFouceCount()));
                }
                // With no nickname the toolbar title is left untouched; otherwise the toolbar
                // title is cleared and the nickname is shown in the header title view.
                if(TextUtils.isEmpty(resultModelPerson.getNickName())){

                }else{
                    toolbar.setTitle("");
                    personalTitle.setText(resultModelPerson.getNickName());
                }
                //个人签名
                personalSign.setText(ToolsUtil.getNullString(resultModelPerson.getPersonalSign()));
                // 设置背景
                if (TextUtils.isEmpty(resultModelPerson.getMainPhoto())||"".equals(resultModelPerson.getMainPhoto())||"null".equals(resultModelPerson.getMainPhoto())) {
                    background.setImageResource(R.drawable.mine_default_img);
                } else {
                    HttpUtil.loadimage(resultModelPerson.getMainPhoto(), background,PersonalActivity.this,false);

                }
                //设置老中青
                String type2 =  resultModelPerson.getUserCompetency();
                // The authentication row is hidden for null, empty, "null" or "student"; any other
                // competency shows it with the competency's display text.
                if(type2==null||type2.equals("")||type2.equals("null")||type2.equals("student")){
                    auth_linear.setVisibility(View.GONE);
                }else{
                    auth_linear.setVisibility(View.VISIBLE);
                    persontype.setText(ToolsUtil.getNullString(resultModelPerson.getUserCompetencyText()));
                }

            }
        });

        get.setOnFailLisener(new Get.OnFailLisener() {
            @Override
            public void GetFail(String message) {
                // Concatenating with an empty string turns a null message into the text "null"
                // rather than passing null to the toast.
                Toast.makeText(PersonalActivity.this,""+message,Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Public so callers outside the activity can read the edited signature, normalized through
     * ToolsUtil.getNullString.
     */
    public  String getChangeSign(){
             return ToolsUtil.getNullString(personalSign.getText().toString());
    }
    public static void start(Context c){
        // Starts the page without extras, so talentId and talentIcon stay null.
        c.startActivity(new Intent(c, PersonalActivity.class));
    }

    /***
     * 七牛上传
     * @param filepath
     */
    private void upload2Qiniu(final String filepath){
        // The token request body is the JSON form of updatetoken, carrying bucketOpen=true.
        String params = new Gson().toJson(new updatetoken());
       PostToken postToken
                =new PostToken( this, HttpUtil.HTTP_POST_UPLOADTOKEN,params, 3);
        postToken.setOnFailLisener(new PostToken.OnFailLisener() {
            @Override
            public void PostFail(String message) {
                ToolsUtil.Toast(PersonalActivity.this,"updateToken获取失败");
            }
        });
            postToken.setOnSucessLisener(new PostToken.OnSucessLisener() {
                @Override
                public void PostSucess(String domain, String bucketname,String key,String token) {
                    String url =domain+key;
                    /***
                     * 上传7牛图片
                     */
                    QiniuUploadUitls qiniuUploadUitls = QiniuUploadUitls.getInstance();
                    File file = new File(filepath);
                    // If the picked file is gone by the time the token arrives, the upload is
                    // skipped and only logged.
                    if(!file.exists()){
                        Log.e("setOnSucessLisener","文件不存在！！");
                        return;
                    }else{
                        Log.e("setOnSucessLisener","文件存在！！");
                    }
                    String mfileName = file.getName();
                    // The upload is keyed by the file's own name and reports through
                    // mQiniuUploadUitlsListener.
                    qiniuUploadUitls.uploadImage(filepath,mfileName,token, mQiniuUploadUitlsListener);
                }
            });
    }
    /**
     * Receives upload events; only the variant that returns a path goes on to save the new main
     * photo on the server.
     */
    QiniuUploadUitls.QiniuUploadUitlsListener mQiniuUploadUitlsListener=
            new QiniuUploadUitls.QiniuUploadUitlsListener(){
        @Override
        public void onSucess() {
            Log.e("onSucess","上传成功");
        }

        @Override
        public void onSucess(String filepath) {
            Log.e("onSucess","上传成功");
            SaveUserInfo savaUserInfo = new SaveUserInfo();
            // The returned path becomes the main photo in a SaveUserInfo posted under tag "info"
            // with this activity as listener, which is the tag onSuccess checks.
            savaUserInfo.setMainPhoto(filepath);
            MatchHttpUtil.postSaveUserInfo("info",savaUserInfo,PersonalActivity.this);
        }

        @Override
        public void onError(int errorCode, String msg) {
            Log.e("onError","信息保存失败");

        }

        @Override
        public void onProgress(int progress) {
            Log.e("onProgress",progress+"............");
            // Each progress value travels in arg1 of a message marked with MESSAGE_WHAT and is
            // sent to mHandler.
            Message message = Message.obtain();
            message.what=MESSAGE_WHAT;
            message.arg1=progress;
            mHandler.sendMessage(message);
        }


    };



    /**
     * Request body type for the upload token; Gson serializes its bucketOpen field.
     */
    class updatetoken{
        boolean bucketOpen=true;
    }


    @Override
    public void onSuccess( final String tag,final String message) {
        //提示
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only the "info" save, and only for a logged-in user, marks the login info as
                // needing a network refresh.
                if(tag.equals("info")&&ToolsUtil.logininfo.isLogin()){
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
                Toast.makeText(PersonalActivity.this,message,Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Override
    public void onFail(final int fileCode) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // An integer code is shown by turning it into text with an empty-string prefix.
                Toast.makeText(PersonalActivity.this,""+fileCode,Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bg_edit_area:
                Intent intent = new Intent();
                /* 开启Pictures画面Type设定为image */
                intent.setAction(Intent.ACTION_PICK);
                // Asks any image picker for one image; the result comes back in onActivityResult
                // under REQUEST_CODE.
                intent.setType("image/*");
                /* 取得相片后返回本画面 */
                startActivityForResult(intent, REQUEST_CODE);
                break;
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply is handled, so a cancelled pick changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE:
                    //进行修改背景
                    //拿到图片
                    Uri uri = data.getData();
                    String[] proj = { MediaStore.Images.Media.DATA };
                    ImageView imageView = new ImageView(this);
                    // 我们要将他从数据库中查出来，还得需要ContentResolver
                    ContentResolver cr = this.getContentResolver();
                    Cursor cursor;
                    // A content URI is queried directly; other schemes are first mapped to a
                    // media-store URI by getFileUri.
                    if(uri.getScheme().equals("content"))
                        cursor = cr.query(uri, null, null, null, null);
                    else
                        cursor = cr.query(getFileUri(uri), null,null,null,null);
                    // 将光标移至开头 ，这个很重要，
                    // 不小心很容易引起越界

                    boolean hasRow = cursor.moveToFirst();

                    //路径 srcPath
                    int colunm_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);

                    // Without a row or a DATA column the path is null and the case ends before any
                    // bitmap or upload work.
                    String srcPath = (hasRow && colunm_index >= 0) ? cursor.getString(colunm_index) : null;
                    cursor.close();
                    if (srcPath == null) {
                        break;
                    }

                    File mFile = new File(srcPath);
                    Log.e("fileImage.......", "" + mFile.getPath());

                    // The image is decoded and then scaled to the measured size of the background
                    // view before caching.
                    Bitmap bm =  BitmapUtils.getimage(mFile.getPath());
                    //获取ImageView参数，进行压缩
                    ImageSizeUtil.ImageSize imageSizeScaled = ImageSizeUtil.getImageViewSize(background);
                    bm = BitmapUtils.ratio(bm, imageSizeScaled.width,imageSizeScaled.height);

                    //保存文件到本地,更换背景
                    if( BitmapUtils.saveFile(bm, ToolsUtil.FileCachePath+File.separator+new File(mFile.getPath()).getName())){
                        //读取更换到瞬间
                        HttpUtil.loadimage(ToolsUtil.FileCachePath+File.separator+new File(mFile.getPath()).getName(), background,PersonalActivity.this,true);
                        // The original picked file, not the scaled cache copy, is what gets
                        // uploaded.
                        upload2Qiniu(mFile.getPath());
                    }
                    break;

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
                ContentResolver cr = this.getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA)
                        .append("=").append("?").append(")");
                Cursor cur = cr
                        .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new String[] { MediaStore.Images.ImageColumns._ID },
                                buff.toString(), new String[] { path }, null);
                int index = 0;
                // When several rows match, each pass overwrites index, so the last row's _ID wins.
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                    index = cur.getInt(index);
                }
                cur.close();
                // An index of 0 means no match, and the input URI is returned unchanged; non-file
                // schemes are also returned unchanged.
                if (index != 0) {
                    Uri u = Uri.parse("content://media/external/images/media/" + index);
                    Log.d("getFileUri", "uri_temp is " + u);
                    if (u != null) {
                        uri = u;
                    }
                }
            }
        }
        return uri;
    }

}

/*
 * Shows a singer's details taken from an AlbumDetailModel passed in through updateView. The layout
 * is inflated and its views are looked up once, then reused whenever the view is created again.
 * updateView stores the model and fills the picture, name, birth date and description, so it must
 * be called after onCreateView has bound the views.
 */
package com.priratix.csda_as.music.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.tool.TimeUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.base.BaseFragment;
import com.priratix.csda_as.music.model.AlbumDetailModel;

//唱作人信息详情
@SuppressLint("ValidFragment")
public class SingerFragment extends BaseFragment {
    private Context mContext;
    private View rootView;

    @SuppressLint({"NewApi", "ValidFragment"})
    public SingerFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getContext();
        // The cached root view keeps the bound views and any data already shown when the
        // fragment's view is created again.
        if(rootView==null){
            rootView = inflater.inflate(R.layout.fragment_singer, container, false);
            bindView(rootView);
        }
        return rootView;
    }

    private ImageView icon;
    private TextView name;
    private TextView birthday;
    private TextView home;
    private TextView introduce;
    public void bindView(View view){
        icon = (ImageView)view.findViewById(R.id.icon);
        name = (TextView)view.findViewById(R.id.name);
        birthday = (TextView)view.findViewById(R.id.birthday);
        home = (TextView) view.findViewById(R.id.home);
        introduce = (TextView) view.findViewById(R.id.introduce);
    }

    /**
     * Last model passed to updateView; setData does nothing while it is null.
     */
    private AlbumDetailModel albumDetailModel;

    private void setData(){
        if(albumDetailModel!=null){
            HttpUtil.loadimage(""+albumDetailModel.getViewRecordCover(),icon,mContext,false);
            name.setText(ToolsUtil.getNullString(albumDetailModel.getAuthorName()));
            // createDate must be a millisecond timestamp string or empty; any other non-numeric
            // value throws NumberFormatException.
            String createDate = ToolsUtil.getNullString(albumDetailModel.getCreateDate());
            // An empty date string leaves only the label, and otherwise the parsed time is
            // appended to the label formatted with the pattern yyyy-MM-dd.
            if(!TextUtils.isEmpty(createDate)){
                long time = Long.valueOf(createDate);
                birthday.setText("出生日期："+ TimeUtil.mills2FormatTime(time,"yyyy-MM-dd"));
            }else{
                birthday.setText("出生日期：");
            }
            introduce.setText(""+albumDetailModel.getDjDesc());
        }
    }
    //更新专辑详情
    public void updateView(AlbumDetailModel albumDetailModel){
        this.albumDetailModel = albumDetailModel;
        setData();
    }
}

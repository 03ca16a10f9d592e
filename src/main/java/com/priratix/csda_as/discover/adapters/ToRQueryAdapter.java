/*
 * Backs a ListView that shows search results as one combined list: all talents first, then all
 * organizations, each block headed by a title view that is visible only on its first row. getCount
 * recomputes the two block sizes and stores them in fields that getItem and getView use to split
 * positions, so those sizes are current only after getCount has run; updateDate swaps in new lists
 * and calls getCount before notifying. Because the two kinds of rows use different layouts, a map
 * records which kind each inflated row was built as, and getView rebuilds a recycled row whose
 * kind does not match. Tapping a talent opens that user through IconClickListener, and tapping an
 * organization starts OrgazoneActivity with the organization's id.
 */
package com.priratix.csda_as.discover.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.discover.models.OrgModel;
import com.priratix.csda_as.discover.models.TalentModel;
import com.priratix.csda_as.talentcircle.listener.IconClickListener;
import com.priratix.csda_as.talentcircle.model.UserInfoBean;
import com.priratix.csda_as.zone.OrgazoneActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ToRQueryAdapter extends BaseAdapter {
    /**
     * These are block sizes cached by getCount. coachsize is the number of talent rows and also
     * the position of the first organization row.
     */
    private int orgsize,coachsize = 0;
    private Context context;
    /**
     * Keyed by the inflated row view, with the value "talent" or "org", so a recycled view can be
     * checked against the kind of row a position needs.
     */
    private Map<Object,String> map = new HashMap<>();
    private ArrayList<OrgModel> mOrgModels ;
    private ArrayList<TalentModel> mTalentModels;
    /**
     * Both lists are held by reference and may be null; a null list counts as zero rows.
     */
    public ToRQueryAdapter(Context context,ArrayList<OrgModel> mOrgModels,ArrayList<TalentModel> mTalentModels) {
        this.context = context;
        this.mOrgModels=mOrgModels;
        this.mTalentModels = mTalentModels;
    }

    @Override
    public int getCount() {
        // With 3 talents and 2 organizations this yields 5, where positions 0 to 2 are talents and
        // 3 to 4 are organizations.
        if(mOrgModels!=null&&mOrgModels.size()>0){
            orgsize = mOrgModels.size();
        }else{
            orgsize=0;
        }
        if(mTalentModels!=null&& mTalentModels.size()>0){
            coachsize = mTalentModels.size( );
        }else{
            coachsize=0;
        }
        return orgsize+coachsize;
    }

    @Override
    public Object getItem(int position) {
        Object o =null;
        // Positions below coachsize are talents. With coachsize 3, position 2 is the last talent
        // and position 3 maps to organization index 0. When the matching list is empty, null is
        // returned.
        if(coachsize!=0&& position<=coachsize-1){
            if(mTalentModels!=null&&mTalentModels.size()!=0){
                o = mTalentModels.get(position);
            }
        }else{
            if(mOrgModels!=null&&mOrgModels.size()!=0){
                // organizations follow the talents in the combined list
                o=mOrgModels.get(position-coachsize);
            }
        }
        return o;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Talent rows occupy positions 0 to coachsize-1.
        if( position<=coachsize-1){
            // createViews fills this fresh holder; when a matching recycled row is reused, the
            // holder stored in the view's tag replaces it.
            ViewHolder viewHolder=new ViewHolder();;
            if(convertView == null){
                convertView=createViews(convertView,viewHolder,"talent",position);
            }else{
                // A recycled organization row has the wrong layout, so its map entry is dropped
                // and a new talent row is inflated in its place.
                if(map.get(convertView).equals("org")){
                    map.remove(convertView);
                    convertView=createViews(convertView,viewHolder,"talent",position);
                }else{
                   viewHolder = (ViewHolder) convertView.getTag();
                    // Only the first talent row shows the section title. A reused row must reset
                    // the title, because it may have been the first row before.
                    if(position==0){
                            viewHolder.title.setVisibility(View.VISIBLE);
                    }else{
                        viewHolder.title.setVisibility(View.GONE);
                    }
                }

            }
            viewHolder.txt_username.setText(""+ ToolsUtil.getNullString(mTalentModels.get(position).getNickName()));
            HttpUtil.Glide_loadRoundimage(mTalentModels.get(position).getIcon(), viewHolder.image ,context,false);
            // The talent is converted to a UserInfoBean so the shared icon click handler can open
            // that user.
            convertView.setOnClickListener(new IconClickListener("CIRCLE",ChangetoUserinfo(mTalentModels.get(position)),context));
        }else{
            ViewHolder viewHolder=new ViewHolder();;
            if(convertView==null){
                convertView=createViews(convertView,viewHolder,"org",position);
            }else{
                // A recycled talent row has the wrong layout, so its map entry is dropped and a
                // new organization row is inflated.
                if(map.get(convertView).equals("talent")){
                    map.remove(convertView);
                    convertView=createViews(convertView,viewHolder,"org",position);
                }else{
                viewHolder = (ViewHolder) convertView.getTag();
                    // The first organization sits at position coachsize, right after the last
                    // talent, and is the only organization row that shows the title.
                    if(position==coachsize){
                        viewHolder.title.setVisibility(View.VISIBLE);
                    }else{
                        viewHolder.title.setVisibility(View.GONE);
                    }
                }

            }
            // The organization index is the position minus the talent count; with 3 talents,
            // position 4 reads organization 1.
            viewHolder.txt_username.setText(ToolsUtil.getNullString(mOrgModels.get(position-coachsize).getOrgName()));
            viewHolder.address.setText(ToolsUtil.getNullString(mOrgModels.get(position-coachsize).postalAddr));
            HttpUtil.Glide_loadimage(mOrgModels.get(position-coachsize).getThumbnail(),viewHolder.image,context,false);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is looked up when the row is tapped, using the captured position, so
                    // it comes from the list held at that moment.
                    String orgid=mOrgModels.get(position-coachsize).getOrgId();
                    Intent intent=new Intent(context, OrgazoneActivity.class);
                    intent.putExtra("orgId",orgid);
                    context.startActivity(intent);
                }
            });
        }
        return convertView;
    }
    /**
     * Copies only the icon, user id, main photo, user name and nickname; any other fields on the
     * bean keep their defaults.
     */
    private UserInfoBean ChangetoUserinfo(TalentModel talentModel) {
        UserInfoBean userbean = new UserInfoBean();
        userbean.setIcon(talentModel.getIcon());
        userbean.setId(talentModel.getUserId());
        userbean.setMainPhoto(talentModel.getMainPhoto());
        userbean.setName(talentModel.getUserName());
        userbean.setNickName(talentModel.getNickName());
        return userbean;
    }

    public void updateDate(ArrayList<OrgModel> mOrgModels,ArrayList<TalentModel> mTalentModels){
        this.mOrgModels=mOrgModels;
        this.mTalentModels=mTalentModels;
        // Called for its side effect of refreshing orgsize and coachsize, so getItem and getView
        // split positions by the new lists.
        getCount();
        notifyDataSetChanged();
     }

    /**
     * The incoming view is ignored. For "talent" or "org" a new layout is inflated, the given
     * holder is filled and set as the view's tag, and the view is registered in the map; any other
     * type returns the passed view unchanged.
     */
    public View createViews(View view,ViewHolder viewHolder,String type,int position){
        if(type.equals("talent")){
            view = LayoutInflater.from(context).inflate(R.layout.item_memberstudent, null);
            LinearLayout linearLayout = (LinearLayout)view.findViewById(R.id.linearlayout);
            // Talent rows get a white background and gray name text, which organization rows do
            // not.
            linearLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
            viewHolder.title=(TextView)view.findViewById(R.id.title);
            viewHolder.image = (ImageView) view.findViewById(R.id.image);
            viewHolder.txt_username = (TextView) view.findViewById(R.id.txt_username);
            viewHolder.txt_username.setTextColor(context.getResources().getColor(R.color.gray));
            view.setTag(viewHolder);
            map.put(view,type);
            // The title shows only on the first talent row.
            if(position==0){
                viewHolder.title.setVisibility(View.VISIBLE);
            }else{
                viewHolder.title.setVisibility(View.GONE);
            }
        }else if(type.equals("org")){
            view = LayoutInflater.from(context).inflate(R.layout.item_organization,null);
            viewHolder.title=(TextView)view.findViewById(R.id.title);
            viewHolder.image =(ImageView) view.findViewById(R.id.image);
            viewHolder.txt_username =(TextView) view.findViewById(R.id.txt_username);
            // Organization rows also fill address, from the comment text view, with the postal
            // address.
            viewHolder.address = (TextView)view.findViewById(R.id.txt_comment);
            view.setTag(viewHolder);
            map.put(view,type);
            // The title shows only on the first organization row, at position coachsize.
            if(position==coachsize){
                viewHolder.title.setVisibility(View.VISIBLE);
            }else {
                viewHolder.title.setVisibility(View.GONE);
            }
        }
        return view;
    }
    /**
     * Holds the row's views; address is set only for organization rows, and title is shown only on
     * each block's first row.
     */
    public  class ViewHolder {
        private  TextView title;
        public ImageView image;
        public TextView txt_username ;
        public TextView address;
    }

}

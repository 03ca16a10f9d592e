/*
 * Feeds an ExpandableListView with two fixed groups taken from a map keyed by the group position
 * as a string: "0" holds a list of VideoModel and "1" holds a list of CommentModel. Group 0 rows
 * show either a large cover card or a compact course line, depending on the mode string given to
 * setUserModel. In the compact mode the row whose vid matches setCurrentPlayId is highlighted, and
 * the other rows are styled by their video status. Group 1 rows show a comment with an optional
 * reply, or a single empty-state row when there are no comments. Every child row inflates the same
 * layout and hides the parts it does not need.
 */
package com.priratix.csda_as.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import basicinfo.utils.ScreenUtils;
import basicinfo.view.EmptyView;
import basicinfo.view.RoundedImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.priratix.csda_as.R;
import com.priratix.csda_as.model.CommentModel;
import com.priratix.csda_as.model.ReplyModel;
import com.priratix.csda_as.model.VideoModel;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoCommentAdapter extends BaseExpandableListAdapter {

    /**
     * Keys are "0" and "1", which getChildrenCount, getChildType and getChildView build with
     * String.valueOf(groupPosition). The two values are cast unchecked to the list type their
     * group expects.
     */
    HashMap<String, Object> value;
    /**
     * Shared by both cover and avatar loads, so a missing or failed image shows the same
     * placeholder.
     */
    RequestOptions options = new RequestOptions()
            .placeholder(R.mipmap.zhanweitu)
            .error(R.mipmap.zhanweitu);
    /**
     * "0" selects the cover-card layout with the recommendation title, and "1" selects the
     * course-list layout with the video list title. Any other value leaves the group title and the
     * video rows without these settings.
     */
    String useType = "0";
    /**
     * Compared with VideoModel.getVid, so it must not be null; the empty default matches no video
     * unless a vid is empty.
     */
    String currentPlayId = "";
    int playColor = Color.parseColor("#FA5858");
    int normalColor = Color.parseColor("#B5B5B5");
    /**
     * One instance is shared by every cover image this adapter sets up.
     */
    RelativeLayout.LayoutParams params;

    public VideoCommentAdapter() {

        // Cover width is 42.7% of the screen and height is 56% of that width. For example, 1080 px
        // wide gives w = (int) 461.16 = 461 and height (int) 258.16 = 258.
        int w = (int) (ScreenUtils.screenWidth() * 0.427);

        params = new RelativeLayout.LayoutParams(w, (int) (w * 0.56));
        params.addRule(RelativeLayout.CENTER_VERTICAL);
    }

    public void setCurrentPlayId(String id) {
        currentPlayId = id;
    }

    public void setValue(HashMap<String, Object> value) {
        this.value = value;
    }

    public void setUserModel(String type) {
        this.useType = type;
    }

    @Override
    public int getGroupCount() {
        // The group count is the map size, but only groups 0 and 1 ever report children.
        return value == null ? 0 : value.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        Object obj = value.get(String.valueOf(groupPosition));
        // Any group position other than 0 or 1 reports no children.
        if (groupPosition == 0) {
            ArrayList<VideoModel> models = (ArrayList<VideoModel>) obj;
            return models == null ? 0 : models.size();
        } else if (groupPosition == 1) {

            // an empty comment list still shows one placeholder row
            ArrayList<CommentModel> models = (ArrayList<CommentModel>) obj;
            return models == null||models.isEmpty() ? 1 : models.size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public int getChildTypeCount() {
        // Type 0 is the empty-comment placeholder and type 1 is a normal comment row, as chosen in
        // getChildType.
        return 2;
    }


    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_hot, null);
            holder.titleView = convertView.findViewById(R.id.item_group_title);

            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        // The title text depends on both the group and the current mode string.
        if (groupPosition == 0) {
            if ("0".equals(useType)) {
                holder.titleView.setText(R.string.recommendation);
            } else if ("1".equals(useType)) {
                holder.titleView.setText(R.string.video_list);
            }
        } else if (groupPosition == 1) {
            holder.titleView.setText(R.string.comments);
        }

        return convertView;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {

        if (groupPosition == 1) {
            ArrayList<CommentModel> models = (ArrayList<CommentModel>) value.get(String.valueOf(groupPosition));
            // Only the single placeholder row of an empty or missing comment list gets type 0,
            // matching the one row getChildrenCount reports for that case.
            if (childPosition == 0 && (models == null || models.size() == 0)) {
                return 0;
            }
            return 1;
        }
        return super.getChildType(groupPosition, childPosition);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        Object obj = value.get(String.valueOf(groupPosition));
        CommentHolder holder;
        // Every child inflates the same layout, which holds the comment, cover-card, course and
        // empty views, and their lookups are cached in the tag for reuse.
        if (convertView == null) {
            holder = new CommentHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_comment, null);

            holder.itemComment = convertView.findViewById(R.id.item_comment);
            holder.itemCommentDate = convertView.findViewById(R.id.item_comment_date);
            holder.itemCommentText = convertView.findViewById(R.id.item_comment_text);
            holder.itemCommentNick = convertView.findViewById(R.id.item_comment_nick);
            holder.itemCommentHeader = convertView.findViewById(R.id.item_comment_header);
            holder.itemCommentReply = convertView.findViewById(R.id.item_comment_reply);

            holder.itemHotView = convertView.findViewById(R.id.item_hot_video);
            holder.itemHotCover = convertView.findViewById(R.id.item_hot_video_cover);
            holder.itemHotTitle = convertView.findViewById(R.id.item_hot_video_title);
            holder.itemHotTime = convertView.findViewById(R.id.item_hot_video_times);
            // The computed cover size is applied once, when the row is first created.
            holder.itemHotCover.setLayoutParams(params);
            holder.itemVideo = convertView.findViewById(R.id.item_video);
            holder.itemMyCourseTitle = convertView.findViewById(R.id.item_video_title);
            holder.itemMyCourseTimes = convertView.findViewById(R.id.item_video_times);
            holder.itemMyProvedTimes = convertView.findViewById(R.id.item_video_proved);

            holder.emptyView = convertView.findViewById(R.id.empty_view);
            holder.emptyView.setImageRes(R.mipmap.my_icon_moren);
            holder.emptyView.setDefText(parent.getContext().getString(R.string.no_comment));
            // The empty view is set up once per row with the no-comment icon and text, and it is
            // shown only for an empty comment group.
            holder.emptyView.setErrorNoData();

            convertView.setTag(holder);
        } else {
            holder = (CommentHolder) convertView.getTag();
        }
        if (groupPosition == 0) {

            // A recycled row may have been a comment or placeholder, so both are hidden before the
            // video parts are shown.
            holder.itemComment.setVisibility(View.GONE);
            holder.emptyView.setVisibility(View.GONE);
            ArrayList<VideoModel> models = (ArrayList<VideoModel>) obj;
            VideoModel model = models.get(childPosition);
            holder.itemMyCourseTitle.setText(model.getTitle());
            // These are the defaults; a status of -1 may replace the time text below.
            holder.itemMyCourseTimes.setText(model.getTimelen());

            switch (useType) {
                case "0":
                    holder.itemHotView.setVisibility(View.VISIBLE);
                    holder.itemVideo.setVisibility(View.GONE);
                    Glide.with(parent.getContext()).load(model.getCover()).apply(options).into(holder.itemHotCover);
                    holder.itemHotTitle.setText(model.getTitle());
                    holder.itemHotTime.setText(model.getTimelen());
                    break;
                case "1":
                    holder.itemVideo.setVisibility(View.VISIBLE);
                    holder.itemHotView.setVisibility(View.GONE);
                    // The playing row gets the highlight color and the play icon whatever its
                    // status.
                    if (currentPlayId.equals(model.getVid())) {
                        holder.itemMyCourseTitle.setTextColor(playColor);
                        holder.itemMyCourseTimes.setTextColor(playColor);
                        holder.itemMyProvedTimes.setText("");
                        holder.itemMyProvedTimes.setBackgroundResource(R.mipmap.icon_play);
                        holder.itemMyCourseTitle.setAlpha(1.0f);
                    } else {

                        // The colors are reset because a recycled row may still carry playColor
                        // from the playing item.
                        holder.itemMyCourseTimes.setTextColor(normalColor);
                        holder.itemMyCourseTitle.setTextColor(0xffffffff);

                        // -1 and 1 show the play icon at full opacity, 0 shows the unplay icon
                        // with the title at half opacity, and 2 shows the proved label on its own
                        // background. Any other status keeps whatever icon and alpha the recycled
                        // row had.
                        switch (model.getVideo_status()) {
                            case -1:
                                holder.itemMyProvedTimes.setText("");
                                holder.itemMyProvedTimes.setBackgroundResource(R.mipmap.icon_play);
                                holder.itemMyCourseTitle.setAlpha(1.0f);
                                // For status -1, an entry whose is_video is not 1 shows its
                                // type_txt in place of its time length.
                                if (model.getIs_video() != 1) {
                                    holder.itemMyCourseTimes.setText(model.getType_txt());
                                }
                                break;
                            case 0:
                                holder.itemMyProvedTimes.setText("");
                                holder.itemMyProvedTimes.setBackgroundResource(R.mipmap.icon_unplay);
                                holder.itemMyCourseTitle.setAlpha(0.5f);
                                break;
                            case 1:
                                holder.itemMyProvedTimes.setText("");
                                holder.itemMyProvedTimes.setBackgroundResource(R.mipmap.icon_play);
                                holder.itemMyCourseTitle.setAlpha(1.0f);
                                break;
                            case 2:
                                holder.itemMyProvedTimes.setText(R.string.proved);
                                holder.itemMyProvedTimes.setBackgroundResource(R.drawable.bg_proved_right);
                                holder.itemMyCourseTitle.setAlpha(1.0f);
                                break;
                        }
                    }
                    break;
                default:
                    break;
            }
        } else if (groupPosition == 1) {

            // Video parts are hidden because this row may have been recycled from group 0.
            holder.itemHotView.setVisibility(View.GONE);
            holder.itemVideo.setVisibility(View.GONE);
            ArrayList<CommentModel> models = (ArrayList<CommentModel>) obj;
            // This matches the single row that getChildrenCount reports for a missing or empty
            // list, so childPosition is 0 here.
            if (models == null || models.isEmpty()) {
                holder.itemComment.setVisibility(View.GONE);
                holder.emptyView.setVisibility(View.VISIBLE);
            } else {
                holder.itemComment.setVisibility(View.VISIBLE);
                holder.emptyView.setVisibility(View.GONE);
                CommentModel model = models.get(childPosition);
                holder.itemCommentDate.setText(model.getFormattime());
                holder.itemCommentText.setText(model.getContent());
                holder.itemCommentNick.setText(model.getNickname());
                if (model.getReply() != null) {
                    ReplyModel replyModel = model.getReply();

                    StringBuilder sb = new StringBuilder();
                    // The reply text is a fixed prefix, the reply's nickname, a newline, then the
                    // reply content.
                    sb.append("回复:");
                    sb.append(replyModel.getNickname());
                    sb.append("\n");
                    sb.append(replyModel.getContent());
                    holder.itemCommentReply.setText(sb.toString());

                    // The reply view is shown or collapsed by setting its height in place,
                    // WRAP_CONTENT here and 0 below, not by changing its visibility.
                    holder.itemCommentReply.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    holder.itemCommentReply.getLayoutParams().height = 0;
                    // The text is cleared as well, so a recycled row keeps no reply from an
                    // earlier comment.
                    holder.itemCommentReply.setText("");
                }

                // The avatar loads through the same placeholder and error options as the video
                // covers.
                Glide.with(parent.getContext()).load(model.getHeadface()).apply(options).into(holder.itemCommentHeader);
            }
        }


        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the views of the shared child layout: the comment block, the cover card, the course
     * line and the empty view. The adapter toggles their visibility per row.
     */
    class CommentHolder {

        View itemComment;
        TextView itemCommentText;
        TextView itemCommentNick;
        TextView itemCommentDate;
        RoundedImageView itemCommentHeader;
        TextView itemCommentReply;

        View itemHotView;
        ImageView itemHotCover;
        TextView itemHotTitle;
        TextView itemHotTime;

        View itemVideo;
        TextView itemMyCourseTitle;
        TextView itemMyCourseTimes;
        TextView itemMyProvedTimes;
        EmptyView emptyView;


    }

    class GroupHolder {
        TextView titleView;
    }
}

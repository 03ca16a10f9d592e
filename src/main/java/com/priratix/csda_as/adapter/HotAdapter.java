/*
 * Feeds a list of HotModel entries into a RecyclerView, where each row shows either a video in a
 * VideoPlayer with its own VideoPlayerController or a cover image with a title, plus author, like,
 * comment and share controls. The constructor computes the media area's height and the Glide
 * options once from the screen width, and every holder reuses them. Click handlers capture the
 * position being bound and forward to the OnLikeListener or OnItemClickListener set from outside;
 * the adapter never changes like counts or icons itself. Starting a video posts a play statistic,
 * and pausing it saves a history record through CsdaDataHelper.
 */
package com.priratix.csda_as.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import basicinfo.http.OkHttpHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.priratix.csda_as.R;
import com.priratix.csda_as.data.CsdaDataHelper;
import com.priratix.csda_as.model.AuthorModel;
import com.priratix.csda_as.model.HotModel;
import com.priratix.csda_as.model.ShareModel;
import com.priratix.csda_as.model.UserModel;
import com.priratix.csda_as.model.VideoHistoryModel;
import com.priratix.csda_as.model.VideoModel;
import com.priratix.csda_as.utils.APIUtils;
import com.priratix.csda_as.utils.CommonUtils;
import com.priratix.csda_as.utils.IntentUtils;
import com.priratix.csda_as.utils.OnItemClickListener;
import com.priratix.csda_as.utils.VideoCacheUtils;
import com.priratix.csda_as.view.ADImageView;
import com.priratix.csda_as.view.VideoPlayerController;
import com.danikula.videocache.HttpProxyCacheServer;

import java.util.ArrayList;
import java.util.HashMap;

import org.yczbj.ycvideoplayerlib.VideoPlayer;
import org.yczbj.ycvideoplayerlib.listener.OnPlayOrPauseListener;
import org.yczbj.ycvideoplayerlib.listener.OnVideoControlListener;

/**
 * Rows read dataList by the position captured at bind time, so every click handler assumes the
 * list has not been swapped since the last bind.
 */
public class HotAdapter extends RecyclerView.Adapter<HotAdapter.ViewHolder> {

    /**
     * Height of the cover or player area, kept so every row's media slot is the same size.
     */
    private int mHeight;
    private LinearLayout.LayoutParams mParams;
    private Context mContext;
    private ArrayList<HotModel> dataList;
    private OnItemClickListener<HotModel> itemClickListener;
    private RequestOptions imageOption;
    private HttpProxyCacheServer proxy;
    private OnLikeListener likeListener;

    public HotAdapter(Context context) {
        super();
        mContext = context;
        proxy = VideoCacheUtils.getInstance().getProxy();

        ColorDrawable drawable = new ColorDrawable(mContext.getResources().getColor(R.color.color_48465A));
        DisplayMetrics
                dm = context.getResources().getDisplayMetrics();

        // Usable width is the screen width minus 20dp in pixels; for example, 1080px at density 3
        // gives 1080 - 60 = 1020, and mHeight becomes (int)(1020 * 0.56) = 571.
        int mWidth = (int) (dm.widthPixels - dm.density * 20);
        mHeight = (int) (mWidth * 0.56);
        // One params object is shared by the cover container of every ViewHolder, fixing the media
        // slot at mHeight.
        mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeight);

        // The same solid colour is used as placeholder and error image, and override makes Glide
        // decode at the slot size; these options are also passed to the video controller for its
        // thumbnail.
        imageOption = new RequestOptions().error(drawable).placeholder(drawable).override(mWidth, mHeight);
    }

    /**
     * Only stores the list reference and does not notify, so the caller must refresh the
     * RecyclerView itself.
     */
    public void setValue(ArrayList<HotModel> datas) {
        dataList = datas;
    }

    public void setLikeListener(OnLikeListener listener) {
        likeListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener<HotModel> listener) {
        itemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // With a null parent, the layout_ attributes on the item's root element are not applied.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_hot, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HotModel hotModel = dataList.get(position);

        // A zero count shows a text label instead of the number "0"; likes below follow the same
        // pattern for counts of zero or less.
        if (hotModel.getCmt_cnt() == 0) {
            holder.itemHotCom.setText("评论");
        } else {
            holder.itemHotCom.setText((hotModel.getCmt_cnt() + ""));
        }

        // Only the value 1 counts as liked; any other value shows the default icon.
        if (hotModel.getIsliked() == 1) {
            holder.itemHotLike.setImageResource(R.mipmap.hot_icon_zan_click);
        } else {
            holder.itemHotLike.setImageResource(R.mipmap.hot_icon_zan_default);
        }

        if (hotModel.getLike_cnt() > 0) {
            holder.itemHotLikeNum.setText((hotModel.getLike_cnt() + ""));
        } else {
            holder.itemHotLikeNum.setText("赞");
        }

        // Stays null for picture-and-text rows, so the like listeners bound below receive a null
        // controller for those rows.
        VideoPlayerController controller = null;
        if (hotModel.getIs_video() == 1) {//视频播放
            holder.itemHotTitle.setText("");
            holder.itemHotCover.setVisibility(View.GONE);
            holder.itemHotPlayer.setVisibility(View.VISIBLE);
            VideoModel model = hotModel.getVideo();
            holder.itemHotTimelen.setVisibility(View.GONE);

            // Streams whose URL ends in "m3u8" play from their original URL; every other URL is
            // rewritten to the local HttpProxyCacheServer address.
            String url = model.getUrl();
            if (model.getUrl().endsWith("m3u8")) {
                //不做缓存
            } else {
                url = proxy.getProxyUrl(model.getUrl());
            }
            holder.itemHotPlayer.setUp(url, null);
            // A fresh controller is built on every bind, so a recycled holder never keeps the
            // previous row's title, like state or listeners.
            controller = initVideoController(holder.itemHotLike, position, holder.itemHotLikeNum, holder.itemHotPlayer);
            holder.itemHotPlayer.setController(controller);
        } else {//图文
            holder.itemHotCover.setVisibility(View.VISIBLE);
            holder.itemHotPlayer.setVisibility(View.GONE);
            holder.itemHotTimelen.setVisibility(View.VISIBLE);
            holder.itemHotTimelen.setText(hotModel.getType_txt());
            holder.itemHotTitle.setText((hotModel.getTitle() + ""));
            Glide.with(mContext).load(hotModel.getCover()).apply(imageOption).into(holder.itemHotCover);
        }
        // The else branch clears the name, the image request and the click listener, so a recycled
        // holder does not show or open the previous row's author.
        if (hotModel.getAuthor() != null) {
            AuthorModel author = hotModel.getAuthor();
            holder.itemUName.setText(author.getNick());
            Glide.with(mContext).load(author.getHeadface()).into(holder.itemUHeader);
            holder.itemUHeader.setOnClickListener(new UserHeaderListener(author.getSchema()));
        } else {
            holder.itemUName.setText("");
            Glide.with(mContext).clear(holder.itemUHeader);
            holder.itemUHeader.setOnClickListener(null);
        }

        // -100: advertisement, 90: description only
        switch (hotModel.getType()) {
            // Ad rows show the ADImageView fed from the description and hide both the plain
            // description and the like bar.
            case -100:
                holder.adImageView.setVisibility(View.VISIBLE);
                holder.adImageView.setValue(hotModel.getDesc());
                holder.hotDesc.setVisibility(View.GONE);
                holder.itemLikeLayout.setVisibility(View.GONE);
                break;
            case 90:
                holder.adImageView.setVisibility(View.GONE);
                holder.hotDesc.setVisibility(View.VISIBLE);
                holder.itemLikeLayout.setVisibility(View.GONE);
                holder.hotDesc.setText(hotModel.getDesc());
                break;
            // Ordinary rows keep the like bar and hide both the ad view and the description.
            default:
                holder.adImageView.setVisibility(View.GONE);
                holder.itemLikeLayout.setVisibility(View.VISIBLE);
                holder.hotDesc.setVisibility(View.GONE);
        }

        // All listeners are recreated on each bind, so they always hold this bind's position,
        // views and controller.
        holder.itemHotShare.setOnClickListener(new ShareListener(hotModel.getShareinfo(), hotModel.getId()));
        holder.itemHotLike.setOnClickListener(new LikeListener(position, holder.itemHotLike, holder.itemHotLikeNum, controller));
        holder.itemHotLikeNum.setOnClickListener(new LikeListener(position, holder.itemHotLike, holder.itemHotLikeNum, controller));
        // The cover container, not the root, is passed on as the view argument of onItemClick.
        holder.rootView.setOnClickListener(new ItemClickListener(position, holder.itemCoverLayout));
        holder.itemHotCom.setOnClickListener(new ShowCommentListener(position));
    }

    @Override
    public int getItemCount() {
        // A list that has not been set yet yields an empty feed.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Builds the controller for one video row from the model at position: file size, title,
     * length, cover thumbnail and the current like icon and count. It attaches a PlayListener for
     * statistics and history, and an OnDoubleClickListener that forwards the player's like action.
     */
    private VideoPlayerController initVideoController(ImageView v, int position, TextView number, VideoPlayer videoPlayer) {
        HotModel hotModel = dataList.get(position);
        VideoModel model = hotModel.getVideo();
        VideoPlayerController controller = new VideoPlayerController(mContext);
        controller.setMemberType(true, 0);
        controller.setTrySeeTime(false, 0);
        controller.setCurrentWindow(1012);
        controller.setFileSize(model.getFilesize());
        controller.showLikeLayout(true);
        // init() runs after the member, preview-time, window, file-size and like-layout settings
        // and before the title, length and listeners are set.
        controller.init();
        controller.setTopVisibility(false);
        controller.setTitle(hotModel.getTitle());
        controller.setLength(model.getTimelen());
        controller.setOnPlayOrPauseListener(new PlayListener(hotModel, videoPlayer));
        controller.setLikeImage(hotModel.getIsliked());
        controller.setLikeNumber(hotModel.getLike_cnt());
        controller.setOnVideoControlListener(new OnDoubleClickListener(position, hotModel, v, number, controller));
        controller.setThumbUrl(hotModel.getCover(), imageOption);

        return controller;
    }

    /**
     * Opens whatever screen IntentUtils resolves from the author's schema.
     */
    class UserHeaderListener implements View.OnClickListener {

        String schema;

        public UserHeaderListener(String schema) {
            this.schema = schema;
        }

        @Override
        public void onClick(View v) {
            // Nothing happens for an empty schema, or when the resolved intent is null or has no
            // target component.
            if (!TextUtils.isEmpty(schema)) {
                Intent intent = IntentUtils.getIntent(mContext, schema);
                if (intent != null && intent.getComponent() != null) {
                    mContext.startActivity(intent);
                }
            }
        }
    }

    //播放数量监听
    class PlayListener implements OnPlayOrPauseListener {

        HotModel model;
        VideoPlayer player;

        public PlayListener(HotModel model, VideoPlayer videoPlayer) {
            this.model = model;
            player = videoPlayer;
        }

        @Override
        public void onPlayOrPauseClick(boolean isPlaying) {
            // When playback starts, a play-stat request with the item id and module "0" is sent
            // with no callback, so its result is ignored.
            if (isPlaying) {
                HashMap<String, String> map = new HashMap<>();
                map.put("id", model.getId());
                map.put("module", "0");
                OkHttpHelper.getInstance().executeAsyncTask(APIUtils.INSTANCE.getVIDEO_STAT(), map, null);
            } else {
                // When paused, the current playback position is stored together with the cover,
                // title and total length in a history record.
                VideoHistoryModel hModel = new VideoHistoryModel();
                hModel.setCover(model.getCover());
                UserModel userModel = CommonUtils.getUserModel();
                // The user id is filled in only when a user model exists; otherwise the record is
                // saved without one.
                if (userModel != null)
                    hModel.setUid(userModel.getUid());
                hModel.setModule("0");
                hModel.setId(model.getId());
                // This listener is attached only to video rows, where getVideo() was already used
                // during binding.
                hModel.setTotal(model.getVideo().getTimelen());
                hModel.setTitle(model.getTitle());
                hModel.setVideoId("0");
                hModel.setCurrent(player.getCurrentPosition());
                CsdaDataHelper.getHelper().saveHistory(hModel);
            }
        }
    }

    //点赞回掉监听
    public interface OnLikeListener {
        /**
         * Receives the row's like icon, count view and controller so the implementer can update
         * them in place; the controller is null for non-video rows.
         */
        void onLike(int position, HotModel model, ImageView imageView, TextView numberText, VideoPlayerController controller);

        void onShare(String id, ShareModel model);

        void onShowComment(int position, HotModel model);
    }

    //展示评论
    class ShowCommentListener implements View.OnClickListener {

        int position;

        public ShowCommentListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (likeListener != null) {
                // The model is read from dataList when the click happens, not when the row was
                // bound.
                HotModel model = dataList.get(position);
                likeListener.onShowComment(position, model);
            }
        }
    }

    //点赞
    class LikeListener implements View.OnClickListener {

        int position = 0;
        ImageView imageView;
        TextView numberView;
        VideoPlayerController controller;

        public LikeListener(int position, ImageView image, TextView text, VideoPlayerController controller) {
            this.position = position;
            imageView = image;
            numberView = text;
            this.controller = controller;
        }


        @Override
        public void onClick(View v) {
            HotModel model = dataList.get(position);
            // Null entries are ignored; an out-of-range position would still fail in get() above.
            if (model == null) {
                return;
            }
            // The same callback serves both the like icon and the count text, which are bound to
            // separate instances.
            if (likeListener != null) {
                likeListener.onLike(position, model, imageView, numberView, controller);
            }

        }
    }

    //分享
    class ShareListener implements View.OnClickListener {

        ShareModel model = null;
        String id;

        /**
         * The share info is captured at bind time and passed to onShare unchanged, even if it is
         * null.
         */
        ShareListener(ShareModel info, String id) {
            this.model = info;
            this.id = id;
        }

        @Override
        public void onClick(View v) {
            if (likeListener != null) {
                likeListener.onShare(id, this.model);
            }
        }
    }

    //item点击事件
    class ItemClickListener implements View.OnClickListener {

        int position = 0;
        View view = null;

        ItemClickListener(int position, View view) {
            this.position = position;
            this.view = view;
        }

        @Override
        public void onClick(View v) {
            // Clicks do nothing until an item listener is set.
            if (itemClickListener != null) {
                HotModel model = dataList.get(position);
                // Ad rows (type -100) swallow item clicks, so they never reach the item listener.
                if (model.getType() == -100) {
                    return;
                }
                itemClickListener.onItemClick(position, model, this.view);
            }
        }
    }

    /**
     * Routes the player controls' like action to the same onLike callback as the row's like
     * buttons. It passes the model captured at bind time instead of reading dataList again.
     */
    class OnDoubleClickListener implements OnVideoControlListener {

        HotModel model;
        TextView numView;
        ImageView imageView;
        VideoPlayerController videoControls;
        int position;

        public OnDoubleClickListener(int position,
                                     HotModel m,
                                     ImageView view,
                                     TextView textView,
                                     VideoPlayerController controller) {
            this.position = position;
            this.model = m;
            imageView = view;
            numView = textView;
            videoControls = controller;
        }

        @Override
        public void onVideoControlClick(int code) {
            // 1006: like action from the player controls
            if (code == 1006) {
                // Every other control code is ignored here.
                if (likeListener != null) {
                    likeListener.onLike(position, model, imageView, numView, videoControls);
                }
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        VideoPlayer itemHotPlayer;
        LinearLayout rootView;
        ImageView itemHotCover;
        RelativeLayout itemCoverLayout;//封面图容器
        RelativeLayout itemLikeLayout;//赞与播放数
        TextView itemHotTitle;
        TextView itemHotTimelen;
        TextView itemHotCom;//评论
        ImageView itemHotShare;//分享图片
        ImageView itemHotLike;//点赞图片
        TextView itemHotLikeNum;//点赞数
        TextView itemUName;//用户名称
        ImageView itemUHeader;//用户图片
        TextView hotDesc;
        ADImageView adImageView;

        public ViewHolder(View v) {
            super(v);
            itemHotPlayer = v.findViewById(R.id.item_hot_player);
            itemLikeLayout = v.findViewById(R.id.item_like_layout);
            itemCoverLayout = v.findViewById(R.id.item_hot_cover_layout);
            itemHotCover = v.findViewById(R.id.item_hot_cover);
            itemHotTimelen = v.findViewById(R.id.item_hot_timelen);
            itemHotTitle = v.findViewById(R.id.item_hot_title);
            rootView = v.findViewById(R.id.item_hot_root);
            itemHotCom = v.findViewById(R.id.item_hot_com);
            itemHotLike = v.findViewById(R.id.item_hot_like);
            itemHotLikeNum = v.findViewById(R.id.item_hot_like_number);
            itemHotShare = v.findViewById(R.id.item_hot_share);
            hotDesc = v.findViewById(R.id.item_hot_desc);
            itemUName = v.findViewById(R.id.item_hot_user_name);
            itemUHeader = v.findViewById(R.id.item_hot_user_cover);
            adImageView = v.findViewById(R.id.item_hot_ad);
            // Every holder's cover container gets the shared fixed-height params, and the player
            // is asked to lay itself out again.
            itemCoverLayout.setLayoutParams(mParams);
            itemHotPlayer.requestLayout();
        }

        /**
         * Gives callers the row's player, for example to control playback from outside the
         * adapter.
         */
        public VideoPlayer getItemHotPlayer() {
            return itemHotPlayer;
        }

    }
}

/*
 * Centralizes the client's network setup: it builds the server endpoint URLs as static strings
 * from a shared base address and port, supplies HTTP clients, and loads remote images into
 * ImageViews. The endpoint strings are concatenated once, when the class is initialized, so each
 * one is a fixed snapshot of ip and port at that moment. getHttpClient lazily creates one shared
 * Apache client guarded by the class lock, while getOkHttpClient builds a new OkHttp client on
 * every call. The image helpers pass a URL and a target view to Glide or Picasso and show a
 * bundled drawable while loading or on failure.
 */
package com.priratix.Tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.priratix.csda_as.R;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.picasso.Picasso;

import java.util.concurrent.TimeUnit;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * http网络请求工具类
 * 
 */
public class HttpUtil {

	private TYPE type;
	public static HttpClient httpClient;
	/**
	 * Base scheme and host that every URL field below is built from; because those fields copy it
	 * during class initialization, assigning a new value to ip later leaves the existing URL
	 * fields pointing at the old host.
	 */
	public static String ip = "https://203.0.113.10";   // 服务器地址
	/**
	 * Carries its own leading colon so it can be appended directly after ip; 443 also matches the
	 * default https port registered in getHttpClient, so the explicit port changes nothing when it
	 * stays 443.
	 */
	public static String port = ":443";  // 端口

	// 基路径
	public static String HTTP_GET_APPVERSION = ip + port
			+ "/csda-web/base/appVersion/getNewestAppVersion.spv";
	public static String HTTP_GET_HOME_MESSAGE = ip + port
			+ "/csda-web/base/notice/ma/messageCenter.spv"; // 首页消息中心
	public static String HTTP_GET_PURCHASEDCOURSE = ip+port+"/csda-web/vedio/course/ma/listPurchasedCourseInfo.spv"; //已购买课程
	public static String HTTP_POST_SEARCHHOME = ip+port+"/csda-web/vedio/getCourseMatchChoiseVedioPage.spv";//搜索热门推荐
	public static String HTTP_GET_LUNBO = ip + port
			+ "/csda-web/base/trunNews/listTrunNews.spv";  // 首页轮播图片
	/**
	 * Ends at '?newsId=', so a complete request URL is formed by appending the id, for example
	 * HTTP_GET_LUNBOBYID + id; the same holds for every field here whose value ends in '='.
	 */
	public static String HTTP_GET_LUNBOBYID = ip + port
			+ "/csda-web/base/trunNews/showTurnNewsPage.spv?newsId=";  // 首页轮播图片的内容
	public static String HTTP_GET_USERPROTOL = ip + port
			+ "/csda-web/mobile-web/news/demand_con.jsp";  //  用户协议
	public static String HTTP_POST_ADDPALYCOUNT = ip + port
			+ "/csda-web/vedio/addPlayCount.spv?vedioId=";  //  增加点播次数
	public static String HTTP_GET_WATCHEDRECORDS = ip + port
			+ "/csda-web/vedio/ma/listMyPlayRecord.spv";  //  我的播放记录
	public static String HTTP_GET_VIDEOCOLLECTION = ip + port
			+ "/csda-web/vedio/ma/listMyFavourate.spv";  //  我的视频收藏
	public static String HTTP_GET_PickedvedioInfo = ip + port
			+ "/csda-web/vedio/getChoicVedioInfo.spv?vedioId=";  //  精选视频详情
	public static String HTTP_GET_MatchVedioInfo = ip + port
			+ "/csda-web/vedio/getMatchVedioInfo.spv?vedioId=";  //  赛事视频详情
	public static String HTTP_GET_CashPointsRate = ip + port
			+ "/csda-web/business/chargeOrder/getCashPointsRate.spv";  //  积分充值比例获取
	public static String HTTP_GET_QUESTIONS = ip + port
			+ "/csda-web/base/csdasystem/qusetions.spv";  //  获取常见问题跳转地址
	public static String HTTP_GET_ABOUT_US = ip + port
			+ "/csda-web/base/csdasystem/abourtUs.spv";  //  关于我们

	public static String HTTP_GET_CHARGE_ORDER = ip + port
			+ "/csda-web/business/chargeOrder/ma/getMyChargeOrder.spv"; // 我的消费记录
	public static String HTTP_GET_POINTS_LOG = ip + port
			+ "/csda-web/business/userPoints/ma/getMyPointsLog.spv"; // 我的积分记录
	public static String HTTP_REGIST_DELETE_URL = ip + port
			+ "/csda-web/exam/apply/ma/deleteApplyInfo.spv"; // 注销我的考试报名
	public static String HTTP_POST_REGIST_DETAIL = ip + port
			+ "/csda-web/exam/apply/ma/examApplyInfo.spv";
	public static String HTTP_GET_ORGANIZATION_ABSTRACT = ip + port
			+ "/csda-web/member/org/search/getOrganizationInfo.spv?orgId=";  // 机构详情

	public static String HTTP_GET_COACH_ABSTRACT = ip + port
			+ "/csda-web/member/user/search/getCoachInfo.spv?userId=";  // 教练摘要
	
	public static String HTTP_GET_MATCH_GROUPS = ip + port
			+ "/csda-web/match/getMatchGroups.spv";  // 赛事组别获取
	
	public static String HTTP_GET_MATCH_AREAS = ip + port
			+ "/csda-web/match/getCurrentMatchAreas.spv";  // 赛事地区获取
	
	public static String HTTP_GET_MATCH_DANCETYPE = ip + port
			+ "/csda-web/match/getMatchDancyTypes.spv";  // 赛事类型获取
	
	public static String HTTP_GET_MATCH_PHASE = ip + port
			+ "/csda-web/match/getMatchPhase.spv";  //  赛事期数获取
	
	public static String HTTP_GET_GETCompetencyDancyType = ip + port
			+ "/csda-web/base/dictionary/getCompetencyDancyType.spv?competencyType=";  //  资质舞种获取
	
	public static String HTTP_GET_GETCompetencyLevel = ip + port
			+ "/csda-web/base/dictionary/getCompetencyDancyLevel.spv?competencyType=";  //  资质等级获取
	
	public static String HTTP_GET_GETUSERINFO_PART = ip + port
			+ "/csda-web/member/user/ma/getUserInfo.spv?userId=";  //  登录后个人资料获取部分信息获取 
	
	/**
	 * Unlike the id-suffixed fields, the dictionary lookups carry their full query, moduleName
	 * plus keyGroup, and can be requested as they are; they differ only in those two parameter
	 * values.
	 */
	public static String HTTP_GET_DANCETYPE_PART = ip + port
			+ "/csda-web/base/dictionary/getDictionary.spv?moduleName=COURSE&keyGroup=DANCY_TYPE";  //  舞种
	
	public static String HTTP_GET_DANCELEVEL_PART = ip + port
			+ "/csda-web/base/dictionary/getDictionary.spv?moduleName=COURSE&keyGroup=DANCY_LEVEL";  //  舞种等级
	
	public static String HTTP_GET_SEX = ip + port
			+ "/csda-web/base/dictionary/getDictionary.spv?moduleName=COMMON&keyGroup=SEX";  //  性别
	
	public static String HTTP_GET_ORGANIZATIONGROUP = ip + port
			+ "/csda-web/member/org/search/searchOrganizationGroup.spv";  // 机构分组搜索
	
	public static String HTTP_GET_SELECTTYPE = ip + port
			+ "/csda-web/base/dictionary/getDictionary.spv?moduleName=MEMBER&keyGroup=COMPETENCY";  // 资质认证

	public static String HTTP_GET_LOGINOUT = ip + port
			+ "/csda-web/member/user/ma/mobileLogout.spv";  // 登出
	
	public static String HTTP_GET_CHECK_ISBIND = ip + port
			+ "/csda-web/member/user/openIdBingdingCheck.spv?openid=";  //检查openid是否绑定过  
	
	public static String HTTP_POST_REGISTER = ip+port+"/csda-web/member/user/registerUser.spv"; // 注册
	public static String HTTP_POST_LOGIN = ip+port+"/csda-web/member/user/mobileLogin.spv"; // 登陆
	public static String HTTP_POST_LOGIN_BY_OTHERS = ip+port+"/csda-web/member/user/openIdLogin.spv"; // 第三方登陆
	public static String HTTP_GET_REGIST_LIST = ip+port+"/csda-web/exam/apply/ma/listMyExamApplys.spv"; // 我的报名
	public static String HTTP_POST_PEFECTEDINFO = ip+port+"/csda-web/member/user/ma/completeUserInfo.spv"; // 完善相关信息
	public static String HTTP_POST_FORGETPWD = ip+port+"/csda-web/member/user/mPwsdForget.spv";// 忘记密码
	public static String HTTP_POST_REVISEPWD = ip+port+"/csda-web/member/user/ma/mPwsdChange.spv"; // 修改密码
	public static String HTTP_POST_SEARCH_TEACHING = ip+port+"/csda-web/vedio/course/listCourseInfoPage.spv";// 授课搜索
	public static String HTTP_GET_VEDIODETAIL = ip+port+"/csda-web/vedio/course/getCourseDetailInfo.spv?courseId="; // 视频详情
	public static String HTTP_POST_VEDIOCOMMENT = ip+port+"/csda-web/vedio/course/listCourseCommentartInfoPage.spv"; // 视频评论详情
	public static String HTTP_POST_SUBMITCOMMENT = ip+port+"/csda-web/vedio/course/ma/addCourseCommentart.spv"; // 视频评论内容提交
	public static String HTTP_POST_FAVORATE = ip+port+"/csda-web/vedio/ma/addFavourate.spv?vedioId="; // 点播课程收藏
	public static String HTTP_POST_judgeCourseAuthority = ip+port+"/csda-web/vedio/course/ma/judgeCourseAuthority.spv?courseId="; // 是否有收看权限
	public static String HTTP_POST_PURCHASECOURSE = ip+port+"/csda-web/vedio/course/ma/purchaseCourse.spv?courseId="; // 购买课程
	/**
	 * Ends with a bare '?', so the whole query string, parameter names included, has to be
	 * appended to it.
	 */
	public static String HTTP_POST_BINDBOOK = ip+port+"/csda-web/vedio/realbook/ma/bindingBook.spv?"; // 书籍绑定
	public static String HTTP_GET_ALLBOOKS = ip+port+"/csda-web/vedio/realbook/ma/listBooks.spv";    // 获取所有书籍信息
	public static String HTTP_GET_MYBOOKS = ip+port+"/csda-web/vedio/realbook/ma/listMyBooks.spv";  // 已绑定书籍信息
	public static String HTTP_GET_BOOKCOURSE= ip+port+"/csda-web/vedio/realbook/listBookCourse.spv?bookId=";  // 获取书籍对应课程
	public static String HTTP_GET_EXAMERABS = ip+port+"/csda-web/exam/notice//normalNoticeInfo.spv?noticeId="; // 考级详情
	public static String HTTP_GET_AllExamStation = ip+port+"/csda-web/exam/station/search/listAllExamStation.spv"; //考点
	public static String HTTP_POST_searchNormalExamNotice = ip+port+"/csda-web/exam/notice/search/searchNormalExamNotice.spv"; // 考级搜索
	public static String HTTP_POST_examNoticeInfo = ip + port + "/csda-web/exam/notice/ma/examNoticeInfo.spv?noticeId="; // 考试通知详情
	public static String HTTP_POST_createApplyInfo = ip+port+"/csda-web/exam/apply/ma/createApplyInfo.spv";// 用户报名
	/**
	 * Holds the same address as HTTP_GET_REGIST_LIST; the two are separate fields, so a change to
	 * that path has to be made in both.
	 */
	public static String HTTP_GET_MyExamApplys = ip+port+"/csda-web/exam/apply/ma/listMyExamApplys.spv";// 我的报名
	public static String HTTP_GET_HOTRECOM = ip+port+"/csda-web/vedio/listHotRecommand.spv"; //热门推荐
	public static String HTTP_GET_examLevel = ip+port+"/csda-web/base/dictionary/getDictionary.spv?moduleName=EXAM&keyGroup=COACH_DANCY_LEVEL";// 教练等级获取
	public static String HTTP_GET_gradelevel = ip+port+"/csda-web/base/dictionary/getDictionary.spv?moduleName=EXAM&keyGroup=NORMAL_DANCY_LEVEL";// 级别获取字典
	public static String HTTP_POST_searchCoachExamNotice = ip+port+"/csda-web/exam/notice/search/searchCoachExamNotice.spv"; // 教练考试搜索
	public static String HTTP_POST_examApplyInfo = ip+port+ "/csda-web/exam/apply/ma/examApplyInfo.spv?applyId=";// 报名详情
	public static String HTTP_POST_INITPAYORDER = ip+port+"/csda-web/business/chargeOrder/ma/initPayOrder.spv";// 初始化支付订单
	public static String HTTP_POST_CREATECHARGE = ip+port+"/csda-web/business/chargeOrder/ma/createCharge.spv"; // 创建支付
	public static String HTTP_POST_PAY_COUPONS = ip+port+"/csda-web/business/membershipFee/ma/payMembershipFeeByCard.spv?cardNo="; // 卡券支付
	public static String HTTP_POST_MATCH_VIDEO = ip+port+"/csda-web/match/vedioPages.spv"; // 赛事首页
	public static String HTTP_POST_PICKED_VIDEO = ip+port+"/csda-web/vedio/choiceVedioPages.spv"; // 精选视频列表
	public static String HTTP_POST_SEARCH_COACH = ip+port+"/csda-web/member/user/search/searchCoachNew.spv"; //  搜索教练
	public static String HTTP_POST_SEARCH_ORGANZATION = ip+port+"/csda-web/member/org/search/searchOrganization.spv"; // 搜索机构
	public static String HTTP_POST_SEARCH_NEWS = ip+port+"/csda-web/base/news/getNewsPage.spv"; // 搜索新闻
	public static String HTTP_POST_OPINION = ip+port+"/csda-web/base/usercomments/ma/addComments.spv"; // 用户反馈
	
	
	// 内容路径
	public static String URL_NEWS = ip + port + "/csda-web/base/news/mobile/con.spv?id=";                 // 新闻内容
	public static String URL_MESSAGE = ip + port + "/csda-web/base/notice/mobile/msgcon.spv?messageId=";  // 消息内容
	public static String URI_DETAIL_NOTICE = ip + port
			+ "/csda-web/base/notice/mobile/noticecon.spv?noticeId=";  // 通知内容
	/**
	 * Resolves to the same path and query key as HTTP_POST_NOTICE_READ below; editing one does not
	 * update the other.
	 */
	public static String URL_NOTICE = ip + port
			+ "/csda-web/base/notice/ma/readNotice.spv?noticeId=";               // 公告内容
	
	
	// 增加新闻浏览次数
	public static String HTTP_POST_ADD_NEWS_VIEW = ip + port + "/csda-web/base/news/addNewsView.spv?newsId=";
	
	// 获取上传图片token
	public static String HTTP_POST_UPLOADTOKEN = ip+port+"/csda-web/upload/loadUploadTokenPhone.spv";
	
	// 增加播放记录，参数 vedioId 为视频ID
	public static String HTTP_POST_addPlayRecord = ip +port+"/csda-web/vedio/ma/addPlayRecord.spv?vedioId=";
	
	// 点赞视频
	public static String HTTP_POST_vedioPraise = ip +port + "/csda-web/vedio/vedioPraise.spv?vedioId=";
	
	// 获取赛事banner
	public static String HTTP_GET_BANNER = ip +port + "/csda-web/match/banner/loadAppMatchBanner.spv";
	// 获取赛事banner详情
	public static String HTTP_GET_BANNERDETAIL = ip +port + "/csda-web/match/banner/loadAppMatchBannerDetail.spv?bannerId=";
	// 获取消息列表
	public static String HTTP_POST_MESSAGE_LIST = ip +port + "/csda-web/base/notice/ma/getMessagePage.spv";
	// 获取公告列表
	public static String HTTP_POST_NOTICE_LIST = ip +port + "/csda-web/base/notice/ma/getNoticePage.spv";
	// 将公告置为已读
	public static String HTTP_POST_NOTICE_READ = ip +port + "/csda-web/base/notice/ma/readNotice.spv?noticeId=";
	// 将消息置为已读
	public static String HTTP_POST_MESSAGE_READ = ip +port + "/csda-web/base/notice/ma/readMessage.spv?messageId=";
	
	/**
	 * Returns the single Apache HttpClient shared by the process, creating it on first use;
	 * synchronized on the class so that two threads calling at once cannot both see null and build
	 * two clients with separate connection pools.
	 */
	public static synchronized HttpClient getHttpClient() {
		// The client is reused once it exists, so the timeouts and schemes set below take effect
		// only on the first call; later changes to this block do not reach an already built
		// client.
		if (httpClient == null) {
			HttpParams params = new BasicHttpParams();
			// 设置一些基本参数
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");
			// Sends an Expect: 100-continue header on requests with a body, letting the server
			// refuse a request before the body is transmitted.
			HttpProtocolParams.setUseExpectContinue(params, true);
			// 超时设置
			ConnManagerParams.setTimeout(params, 1000L);
			// Allows 2000 ms to establish the connection, and then 4000 ms of silence between
			// received data packets before a read times out.
			HttpConnectionParams.setConnectionTimeout(params, 2000);
			HttpConnectionParams.setSoTimeout(params, 4000);
			// 设置我们的HttpClient支持http和https两种模式
			SchemeRegistry schReg = new SchemeRegistry();
			// Each scheme's port is used only when a URL omits one; the URLs above always name
			// :443 explicitly.
			schReg.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			schReg.register(new Scheme("https", SSLSocketFactory
					.getSocketFactory(), 443));
			// 使用线程安全的连接管理来创建HttpClient
			ClientConnectionManager conMgr = new ThreadSafeClientConnManager(
					params, schReg);
			// The thread-safe connection manager lets this one client serve concurrent requests
			// from different threads while pooling connections across calls.
			httpClient = new DefaultHttpClient(conMgr, params);
		}
		return httpClient;
	}

	/**
	 * Builds a new client on each call, each with its own connection pool, so connection reuse
	 * needs the caller to keep and share the returned instance.
	 */
	public static OkHttpClient getOkHttpClient() {
		OkHttpClient mOkHttpClient = new OkHttpClient();
		// The connect, write and read limits are each 10 seconds and apply independently.
		mOkHttpClient.setConnectTimeout(10L, TimeUnit.SECONDS);
		mOkHttpClient.setWriteTimeout(10L, TimeUnit.SECONDS);
		mOkHttpClient.setReadTimeout(10L, TimeUnit.SECONDS);
		return mOkHttpClient;
	}

	/**
	 * Loads through Glide: isfit true selects centerCrop, filling the view and trimming the
	 * overflow, and false selects fitCenter, scaling the whole image to fit inside the view with
	 * possible empty margins; both use a 200 ms cross-fade and show the defaults drawable on
	 * error.
	 */
	public static void Picasso_loadimage(final String url, final ImageView image,
										 final Context context, boolean isfit) {
		if (isfit){
			Glide.with(context)
					.load(url)
					.centerCrop()
					.crossFade(200)
					.error(R.drawable.defaults)
					.into(image);
		}else{
			Glide.with(context)
					.load(url)
					.fitCenter()
					.crossFade(200)
					.error(R.drawable.defaults)
					.into(image);
		}


	}

	// 通过ImageView 加载图片 长宽 等比缩放
	public static void Glide_loadScaleimage(String url, final ImageView imageView,
											Context context) {

		// Asks for a decoded Bitmap instead of a drawable, so the custom target receives it in
		// setResource.
		Glide.with(context)
				.load(url)
				.asBitmap()
				.into(new BitmapImageViewTarget(imageView) {
					@Override
					public void onLoadStarted(Drawable placeholder) {
						// super keeps the base target's start handling, then the defaults image
						// replaces whatever it set, since this request configures no placeholder
						// of its own.
						super.onLoadStarted(placeholder);
						imageView.setImageResource(R.drawable.defaults);
					}
					@Override
					public void onLoadFailed(Exception e, Drawable errorDrawable) {
						// On failure the defaults image is shown instead of the error drawable,
						// which this request does not set.
						super.onLoadFailed(e, errorDrawable);
						imageView.setImageResource(R.drawable.defaults);
					}
					@Override
					protected void setResource(Bitmap resource) {
						if (resource != null){
							imageView.setImageBitmap(resource);
						}else{
							imageView.setImageResource(R.drawable.defaults);
						}
					}
				});

	}

	// 将url地址加载成图片    圆形
	public static void Glide_loadRoundimage(String url, final ImageView imageView,
											final Context context, boolean isfit) {
		// centerCrop is applied before the bitmap reaches setResource, so the circle is cut from
		// an image already cropped to the view's aspect ratio.
		Glide.with(context)
				.load(url)
				.asBitmap()
				.centerCrop()
				.into(new BitmapImageViewTarget(imageView) {
					@Override
					public void onLoadStarted(Drawable placeholder) {
						super.onLoadStarted(placeholder);
						// The u130 drawable stands in as the loading image for circular views, and
						// again on failure below.
						imageView.setImageResource(R.drawable.u130);
					}
					@Override
					public void onLoadFailed(Exception e, Drawable errorDrawable) {
						super.onLoadFailed(e, errorDrawable);
						imageView.setImageResource(R.drawable.u130);
					}

					@Override
					protected void setResource(Bitmap resource) {
						// Wrapping the bitmap with the context's resources gives the drawable the
						// right display density; setCircular(true) sets the corner radius to half
						// the shorter side, which turns the cropped bitmap into a circle.
						RoundedBitmapDrawable circularBitmapDrawable =
								RoundedBitmapDrawableFactory.create(context.getResources(), resource);
						circularBitmapDrawable.setCircular(true);
						if (circularBitmapDrawable != null){
							imageView.setImageDrawable(circularBitmapDrawable);
						}else{
							imageView.setImageResource(R.drawable.u130);
						}
					}
				});
	}


	/**
	 * Loads through Picasso for small list images; isfit only decides whether the request is
	 * tagged, and both branches otherwise build the same request.
	 */
	public static void Picasso_loadimage_Small(String url, ImageView imageView, Context context, boolean isfit) {
		if (url == null){
			// Cancelling first stops an earlier request for this view from finishing later and
			// overwriting the cleared view, which matters when list rows are recycled.
			Picasso.with(context).cancelRequest(imageView);
			imageView.setImageDrawable(null);
			return;
		}
		if (isfit) {
			// fit() delays decoding until the view has been measured and resizes to its bounds;
			// RGB_565 uses 2 bytes per pixel instead of 4, so a 200×200 image takes 80,000 bytes
			// instead of 160,000.
			Picasso.with(context).load(url).fit().config(Bitmap.Config.RGB_565)
					.tag("Profile ListView")
					.error(R.drawable.defaults)
					.into(imageView);
		} else {
			// Identical to the tagged branch except that it has no tag, so these requests cannot
			// be paused or cancelled as a group through Picasso's tag calls.
			Picasso.with(context).load(url).fit().config(Bitmap.Config.RGB_565)
					.error(R.drawable.defaults)
					.into(imageView);
		}
	}

	public static void Glide_loadimage(String url, ImageView imageView, Context context, boolean isfit){
		// A null URL shows the defaults image and returns without starting a Glide request.
		if (url == null){
			imageView.setImageResource(R.drawable.defaults);
			return;
		}
		if (isfit){
			Glide.with(context)
					.load(url)
					.crossFade(200)
					.centerCrop()
					.error(R.drawable.defaults)
					.into(imageView);
		}else{
			Glide.with(context)
					.load(url)
					.centerCrop()
					.crossFade(200)
					.error(R.drawable.defaults)
					.into(imageView);
		}
	}


	private void shutdownHttpClient() {
		if (httpClient != null && httpClient.getConnectionManager() != null) {
			httpClient.getConnectionManager().shutdown();
		}
	}

	/**
	 * @功能：http请求类型 目前分为Login 和other两种
	 */
	public enum TYPE {
		LOGIN, OTHER
	}

}

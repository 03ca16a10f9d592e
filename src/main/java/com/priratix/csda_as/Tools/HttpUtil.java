/*
 * Holds the server endpoint addresses as public static strings and provides the shared HTTP
 * clients and image-loading helpers used across the app. Each address is a base host (ip plus
 * port, or DName) joined to a fixed path, and many end in a query key such as "?userId=" so
 * callers append the value. All these strings are computed once, in textual order, when the class
 * is initialized, so ip and port must come first, and setting the "csda.server" system property
 * after that point changes none of them. getHttpClient lazily builds one pooled Apache client
 * shared by every caller, while getOkHttpClient builds a new client on each call. The remaining
 * static methods hand a URL or Uri to Glide or Picasso, set placeholder and error images, and draw
 * the result into an ImageView.
 */
package com.priratix.csda_as.Tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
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
 * @des 用来存放所有的HTTP请求
 */
public class HttpUtil {


    //实例化HttpClient
    public static HttpClient httpClient = null;


    /* HTTP请求的URL:可多方设置 */
    public static String ip = System.getProperty("csda.server", "https://203.0.113.10");
    public static String port = System.getProperty("csda.server") == null ? ":443" : "";
    /**
     * Shares the same system property as ip, but its fallback is a different host, and the URLs
     * built on it never append port. With the property set, DName and ip are equal. Without it,
     * the share, authentication, points and shop addresses below point to a different host than
     * the ip-based endpoints.
     */
    public static String DName = System.getProperty("csda.server", "http://www.media-site.example");

    /* 对于七牛头像获取的前缀 */
    public static String QiniuDName = System.getProperty("csda.server", "http://media-bucket.example") + "/";
    /*app启动界面*/
    public static String HTTP_GET_APP_LAUNCH = ip + port + "/csda-web/base/appIndex/getAppIndex.spv";
    /* 确认请假申请 */
    public static String HTTP_POST_CONFIRMLEAVE = ip + port + "/csda-web/oa/classInfo/ma/confirmLeaveApply.spv";
    /**
     * The path differs from HTTP_POST_CONFIRMLEAVE by a single trailing letter
     * ("confirmLeaveApplys" against "confirmLeaveApply"), so take care to pick the right one when
     * editing callers.
     */
    public static String HTTP_POST_CONFIRMLEAVELIST = ip + port + "/csda-web/oa/classInfo/ma/confirmLeaveApplys.spv";

    /**
     * Ends with "?detailId=", so the caller appends the id text as-is. For example,
     * HTTP_GET_UNHANDLELEAVELIST + "42" requests ...getLeaveApplyList.spv?detailId=42. Nothing
     * here URL-encodes the appended value.
     */
    public static String HTTP_GET_UNHANDLELEAVELIST = ip + port + "/csda-web/oa/classInfo/getLeaveApplyList.spv?detailId=";
    /**
     * Same "?detailId=" suffix as the unhandled list above, pointing at the confirmed-list path.
     * Both take the same id appended directly.
     */
    public static String HTTP_GET_HANDLEDLEAVELIST = ip + port + "/csda-web/oa/classInfo/getLeaveApplyConfirmList.spv?detailId=";
    /*授课机构中通知与公告列表*/
    public static String HTTP_GET_ORGNOTICE = ip + port + "/csda-web/base/notice/ma/getOrgNoticePage.spv";
    /*授课机构中已结束课程详情*/
    public static String HTTP_POST_FINISHEDCLASSDETAIL = ip + port + "/csda-web/oa/classInfo/ma/normalClazzDetailInfo.spv";

    /*查询授课中消息*/
    public static String HTTP_POST_SEARCHORGMESSAGE = ip + port + "/csda-web/base/notice/ma/getOaMessagePage.spv";
    /*授课机构中获取未读数量*/
    public static String HTTP_GET_OA_NOT_READ_MESSAGE = ip + port + "/csda-web/base/notice/ma/getOaNotReadMessageCount.spv";
    /*授课机构中结课*/
    public static String HTTP_POST_FINISHCLASS = ip + port + "/csda-web/oa/classInfo/ma/overClazzDetailInfo.spv";
    /*授课机构中开班详情*/
    public static String HTTP_POST_STARTCLASSDETAIL = ip + port + "/csda-web/oa/classInfo/ma/normalClazzDetailInfo.spv";
    /*授课机构中提交课程总结和家庭作业*/
    public static String HTTP_POST_SUMMARYANDHOMEWORK = ip + port + "/csda-web/oa/classInfo/ma/clazzDetailCourseSummary.spv";
    /*查询课程详情*/
    public static String HTTP_POST_SEARCHCOURSEDETAIL = ip + port + "/csda-web/oa/classInfo/ma/loadClazzDetailVo.spv";
    /*舞圈：人才圈查询自己的信息*/
    public static String HTTP_POST_SEARCHTALENTCIRCLE = ip + port + "/csda-web/tendency/queryTendencyListByUserName.spv";
    /*舞圈：关注的人才圈查询信息*/
    public static String HTTP_POST_SEARCHFOCUSEDTALENTCIRCLE = ip + port + "/csda-web/tendency/ma/queryTendencyListFans.spv";
    /*获取动态详情*/
    public static String HTTP_POST_SEARCHCIRCLEDETAIL = ip + port + "/csda-web/tendency/getTendencyInfo.spv";
    /*删除我的人才圈动态*/
    public static String HTTP_POST_DELETEMYCIRCLE = ip + port + "/csda-web/tendency/ma/delTendency.spv";
    /*添加评论*/
    public static String HTTP_POST_ADDREPLY = ip + port + "/csda-web/tendency/ma/addReply.spv";
    /*删除评论*/
    public static String HTTP_POST_DELETEREPLY = ip + port + "/csda-web/tendency/ma/delReply.spv";
    /*点赞*/
    public static String HTTP_POST_PRAISECIRCLE = ip + port + "/csda-web/tendency/ma/addPraiseCount.spv";

    /*舞圈：根据Id分享圈子 */
    public static String HTTP_GET_SHARECIRCLE = DName + "/csda-web/member/tendencyInfo/shareTendencyInfo.spv?id=";

    /*添加我的人才圈*/
    public static String HTTP_POST_ADDTALENTCIRCLE = ip + port + "/csda-web/tendency/ma/addTendency.spv";

    /*根据舞圈评论ID查询回复列表*/
    public static String HTTP_POST_SEARCHREPLYBYID = ip + port + "/csda-web/tendency/queryCommentReplys.spv";
    /*点赞人员名单*/
    public static String HTTP_POST_SEARCHPRAISELIST = ip + port + "/csda-web/tendency/queryTendencyPraises.spv";

    /*查询商品列表*/
    public static String HTTP_POST_SEARCHGOODS = ip + port + "/csda-web/shop/points/prize/queryPointsPrizeList.spv";
    /*查询我的悟盾*/
    public static String HTTP_GET_GETWUDUN = ip + port + "/csda-web/business/userPoints/ma/getMyNewestLoginPoint.spv";

    /*悟盾排行榜*/
    public static String HTTP_POST_WUDUNRANK = ip + port + "/csda-web/shop/points/prize/queryMemberPointsList.spv";
    /*中奖名单*/
    public static String HTTP_POST_SEARCHPRIZELIST = ip + port + "/csda-web/shop/points/prize/queryPointsPrizeLogList.spv";

    /*跳转到兑换商品*/
    public static String HTTP_URL_GOTOEXCHANGEGOODS = ip + port + "/csda-web/shop/pointsPrize/mobile/exchangeMore.spv?userId=";
    /*跳转到抽奖*/
    public static String HTTP_URL_GOTODRAWGOODS = ip + port + "/csda-web/shop/pointsPrize/mobile/luckDrawMore.spv?userId=";
    /*抽奖单品*/
    public static String HTTP_URL_DRAWGOOSDETAIL = ip + port + "/csda-web/shop/pointsPrize/mobile/toPointsPrize.spv?id=";
    /*兑换单品*/
    public static String HTTP_URL_EXCHANGEGOOSDETAIL = ip + port + "/csda-web/shop/pointsPrize/mobile/toExchange.spv?id=";


    /*获取钻石视频的分类*/
    public static String HTTP_GET_PICKEDVIDEOCLASSIFY = ip + port + "/csda-web/vedio/choiceVedioTypes.spv";
    /*根据分类获取钻石视频*/
    public static String HTTP_POST_SEARCHPICKEDVIDEO = ip + port + "/csda-web/vedio/choiceVedioPages.spv";
    /*修改昵称时，查询该昵称是否已存在*/
    public static String HTTP_POST_CheckNicknameExist = ip + port + "/csda-web/member/user/checkNickName.spv";
    /*注册时，查询该号码是否已存在*/
    public static String HTTP_GET_CheckPhonenumExist = ip + port + "/csda-web/member/user/checkUserName.spv?userName=";
    /*版本更新*/
    public static String HTTP_GET_APPVERSION = ip + port + "/csda-web/base/appVersion/getNewestAppVersion.spv";
    /*获取钻石视频图片*/
    public static String HTTP_GET_PICKEDVIDEOPIC = ip + port + "/csda-web/vedio/getChoiceVedioPic.spv";
    /*获取首页消息中心*/
    public static String HTTP_GET_HOME_MESSAGE = ip + port + "/csda-web/base/notice/ma/messageCenter.spv";
    /*只查询自己已购买的课程列表*/
    public static String HTTP_GET_PURCHASEDCOURSE = ip + port + "/csda-web/vedio/course/ma/listPurchasedCourseInfo.spv";
    /*查询视频*/
    public static String HTTP_POST_SEARCHHOME = ip + port + "/csda-web/vedio/getCourseMatchChoiseVedioPage.spv";
    /*轮播条*/
    public static String HTTP_GET_LUNBO = ip + port + "/csda-web/base/trunNews/listTrunNews.spv";
    /*根据id展示*/
    public static String HTTP_GET_LUNBOBYID = ip + port + "/csda-web/base/trunNews/showTurnNewsPage.spv?newsId=";
    /*用户协议*/
    public static String HTTP_GET_USERPROTOL = ip + port + "/csda-web/mobile-web/news/demand_con.jsp";
    /*增加播放量*/
    public static String HTTP_POST_ADDPALYCOUNT = ip + port + "/csda-web/vedio/addPlayCount.spv?vedioId=";
    /*播放记录*/
    public static String HTTP_GET_WATCHEDRECORDS = ip + port + "/csda-web/vedio/ma/listMyPlayRecord.spv";
    /*视频收藏列表*/
    public static String HTTP_GET_VIDEOCOLLECTION = ip + port + "/csda-web/vedio/ma/listMyFavourate.spv";

    /*获取精选视频内容*/
    public static String HTTP_GET_PickedvedioInfo = ip + port + "/csda-web/vedio/getChoicVedioInfo.spv?vedioId=";

    /*赛事花絮详情*/
    public static String HTTP_GET_MatchVedioInfo = ip + port + "/csda-web/vedio/getMatchVedioInfo.spv?vedioId=";

    /*积分的充值比例*/
    public static String HTTP_GET_CashPointsRate=ip + port + "/csda-web/business/chargeOrder/getCashPointsRate.spv";

    /*常见问题Url*/
    public static String HTTP_GET_QUESTIONS = ip + port + "/csda-web/base/csdasystem/qusetions.spv";
    /*关于我们Url*/
    public static String HTTP_GET_ABOUT_US = ip + port + "/csda-web/base/csdasystem/abourtUs.spv";
    /*获取我的钱包*/
    public static String HTTP_GET_CHARGE_ORDER = ip + port + "/csda-web/business/chargeOrder/ma/getMyChargeOrder.spv";
    /*明细*/
    public static String HTTP_GET_POINTS_LOG = ip + port + "/csda-web/business/userPoints/ma/getMyPointsLog.spv";
    /*删除我的报名*/
    public static String HTTP_REGIST_DELETE_URL = ip + port + "/csda-web/exam/apply/ma/deleteApplyInfo.spv";
    /*返回我的报名详情*/
    public static String HTTP_POST_REGIST_DETAIL = ip + port + "/csda-web/exam/apply/ma/examApplyInfo.spv";
    /*返回机构摘要*/
    public static String HTTP_GET_ORGANIZATION_ABSTRACT = ip +port + "/csda-web/member/org/search/getOrganizationInfo.spv?orgId=";
    /*返回老师摘要*/
    public static String HTTP_GET_COACH_ABSTRACT = ip + port +"/csda-web/member/user/search/getCoachInfo.spv?userId=";

    /*获取赛区地址*/
    public static String HTTP_GET_MATCH_AREAS = ip + port + "/csda-web/match/getCurrentMatchAreas.spv";
    /*获取赛事阶段*/
    public static String HTTP_GET_MATCH_PHASE = ip + port + "/csda-web/match/getMatchPhase.spv";
    /*获取舞蹈类别，按competencyType区分*/
    public static String HTTP_GET_GETCompetencyDancyType = ip + port + "/csda-web/base/dictionary/getCompetencyDancyType.spv?competencyType=";
    /*获取舞蹈级别，按competencyType区分*/
    public static String HTTP_GET_GETCompetencyLevel = ip + port + "/csda-web/base/dictionary/getCompetencyDancyLevel.spv?competencyType=";
    /*个人信息资料获取信息*/
    public static String HTTP_GET_GETUSERINFO_PART = ip + port + "/csda-web/member/user/ma/getUserInfo.spv?userId=";
    /*舞蹈类型接口*/
    public static String HTTP_GET_DANCETYPE_PART = ip + port + "/csda-web/base/dictionary/getDictionary.spv?moduleName=COURSE&keyGroup=DANCY_TYPE";
    /*舞蹈级别接口*/
    public static String HTTP_GET_DANCELEVEL_PART = ip + port + "/csda-web/base/dictionary/getDictionary.spv?moduleName=COURSE&keyGroup=DANCY_LEVEL";
    /*获取性别*/
    public static String HTTP_GET_SEX = ip + port + "/csda-web/base/dictionary/getDictionary.spv?moduleName=COMMON&keyGroup=SEX";
    // 获取机构分组
    public static String HTTP_GET_ORGANIZATIONGROUP = ip + port + "/csda-web/member/org/search/searchOrganizationGroup.spv";
    /*获取用户的类型*/
    public static String HTTP_GET_SELECTTYPE = ip + port + "/csda-web/base/dictionary/getDictionary.spv?moduleName=MEMBER&keyGroup=COMPETENCY";
    /*登出接口*/
    public static String HTTP_GET_LOGINOUT = ip + port + "/csda-web/member/user/ma/mobileLogout.spv";
    //HTTP方法---->>>判断第三方第一次接入app时，是否已绑定过csda用户
    public static String HTTP_GET_CHECK_ISBIND = ip + port + "/csda-web/member/user/openIdBingdingCheck.spv?openid=";
    // 注册用户
    public static String HTTP_POST_REGISTER = ip + port + "/csda-web/member/user/registerUser.spv";
    //登录接口
    public static String HTTP_POST_LOGIN = ip + port + "/csda-web/member/user/mobileLogin.spv";
    //第三方登陆
    public static String HTTP_POST_LOGIN_BY_OTHERS = ip + port + "/csda-web/member/user/openIdLogin.spv";
    // 我的报名列表
    public static String HTTP_GET_REGIST_LIST = ip + port + "/csda-web/exam/apply/ma/listMyExamApplys.spv";
    //申请注册时补充个人信息
    public static String HTTP_POST_PEFECTEDINFO = ip + port + "/csda-web/member/user/ma/completeUserInfo.spv";
    //忘记密码
    public static String HTTP_POST_FORGETPWD = ip + port + "/csda-web/member/user/mPwsdForget.spv";
    /*修改密码  */
    public static String HTTP_POST_REVISEPWD = ip + port + "/csda-web/member/user/ma/mPwsdChange.spv";
    //校验手机号是否已绑定
    public static String HTTP_GET_CHECKPHONENUM = ip + port + "/csda-web/member/user/openUserBingdingTelNoCheck.spv?telNo=";
    //课程列表
    public static String HTTP_POST_SEARCH_TEACHING = ip + port + "/csda-web/vedio/course/listCourseInfoPage.spv";
    //获取课程详情
    public static String HTTP_GET_VEDIODETAIL = ip + port + "/csda-web/vedio/course/getCourseDetailInfo.spv?courseId=";
    //获取课程评论列表
    public static String HTTP_POST_VEDIOCOMMENT = ip + port + "/csda-web/vedio/course/listCourseCommentartInfoPage.spv";
    //提交课程评论
    public static String HTTP_POST_SUBMITCOMMENT = ip + port + "/csda-web/vedio/course/ma/addCourseCommentart.spv";
    //添加视频收藏
    public static String HTTP_POST_FAVORATE = ip + port + "/csda-web/vedio/ma/addFavourate.spv?vedioId=";
    //判断课程权限
    public static String HTTP_POST_judgeCourseAuthority = ip + port + "/csda-web/vedio/course/ma/judgeCourseAuthority.spv?courseId=";
    //购买课程
    public static String HTTP_POST_PURCHASECOURSE = ip + port + "/csda-web/vedio/course/ma/purchaseCourse.spv?courseId=";
    //获取精选评论列表
    public static String HTTP_POST_PICKED_VEDIOCOMMENT = ip + port + "/csda-web/vedio/listVedioCommentartInfoPage.spv";
    //提交精选评论
    public static String HTTP_POST_PICKED_SUBMITCOMMENT = ip + port + "/csda-web/vedio/ma/addVedioCommentart.spv";

    /*绑定实体书 */
    public static String HTTP_POST_BINDBOOK = ip + port + "/csda-web/vedio/realbook/ma/bindingBook.spv?";

    /*实体书列表 */
    public static String HTTP_GET_ALLBOOKS = ip + port + "/csda-web/vedio/realbook/ma/listBooks.spv";
    /*我的书架 */
    public static String HTTP_GET_MYBOOKS = ip + port + "/csda-web/vedio/realbook/ma/listMyBooks.spv";
    /*实体书课程列表 */
    public static String HTTP_GET_BOOKCOURSE = ip + port + "/csda-web/vedio/realbook/listBookCourse.spv?bookId=";
    /*获取考试详情 */
    public static String HTTP_GET_EXAMERABS = ip + port + "/csda-web/exam/notice//normalNoticeInfo.spv?noticeId=";
    /*所有考点 */
    public static String HTTP_GET_AllExamStation = ip + port + "/csda-web/exam/station/search/listAllExamStation.spv";
    //普通考试列表
    public static String HTTP_POST_searchNormalExamNotice = ip + port + "/csda-web/exam/notice/search/searchNormalExamNotice.spv";
    //获取考试详情
    public static String HTTP_POST_examNoticeInfo = ip + port + "/csda-web/exam/notice/ma/examNoticeInfo.spv?noticeId=";
    //新建报名
    public static String HTTP_POST_createApplyInfo = ip + port + "/csda-web/exam/apply/ma/createApplyInfo.spv";
    //我的报名
    public static String HTTP_GET_MyExamApplys = ip + port + "/csda-web/exam/apply/ma/listMyExamApplys.spv";
    //最热推荐
    public static String HTTP_GET_HOTRECOM = ip + port + "/csda-web/vedio/listHotRecommand.spv";
    //级别
    public static String HTTP_GET_examLevel = ip + port + "/csda-web/base/dictionary/getDictionary.spv?moduleName=EXAM&keyGroup=COACH_DANCY_LEVEL";
    /**
     * Calls the same dictionary endpoint as HTTP_GET_examLevel with a complete query string; only
     * keyGroup differs (NORMAL_DANCY_LEVEL here, COACH_DANCY_LEVEL there). Callers append nothing.
     */
    public static String HTTP_GET_gradelevel = ip + port + "/csda-web/base/dictionary/getDictionary.spv?moduleName=EXAM&keyGroup=NORMAL_DANCY_LEVEL";
    //获取所有省份信息
    public static String HTTP_GET_AREALIST = ip + port + "/csda-web/base/citys/getCitys.spv";
    //根据省市ID获取所有城市信息
    public static String HTTP_POST_GETCITYLIST = ip + port + "/csda-web/base/citys/getCitysByLevel.spv";
    //老师级考试列表
    public static String HTTP_POST_searchCoachExamNotice = ip + port + "/csda-web/exam/notice/search/searchCoachExamNotice.spv";
    //报名详情
    public static String HTTP_POST_examApplyInfo = ip + port + "/csda-web/exam/apply/ma/examApplyInfo.spv?applyId=";
    //缴费获取交易流水
    public static String HTTP_POST_INITPAYORDER = ip + port + "/csda-web/business/chargeOrder/ma/initPayOrder.spv";
    //获取ping++charge交易订单
    public static String HTTP_POST_CREATECHARGE = ip + port + "/csda-web/business/chargeOrder/ma/createCharge.spv";
    //优惠券支付
    public static String HTTP_POST_PAY_COUPONS = ip + port + "/csda-web/business/membershipFee/ma/payMembershipFeeByCard.spv?cardNo=";


    /*赛事短片分类查询MATCH*/
    public static String HTTP_POST_MATCH_VIDEO = ip + port + "/csda-web/match/vedioPages.spv";
    /*精选短片分类查询*/
    public static String HTTP_POST_PICKED_VIDEO = ip + port + "/csda-web/vedio/choiceVedioPages.spv";
    /*查询老师*/
    public static String HTTP_POST_SEARCH_COACH = ip + port + "/csda-web/member/user/search/searchCoachNew.spv";
    /*查询机构*/
    public static String HTTP_POST_SEARCH_ORGANZATION = ip + port + "/csda-web/member/org/search/searchOrganization.spv";
    /*查询新闻*/
    public static String HTTP_POST_SEARCH_NEWS = ip + port + "/csda-web/base/news/getNewsPage.spv";

    //提交意见
    public static String HTTP_POST_OPINION = ip + port + "/csda-web/base/usercomments/ma/addComments.spv";

    /*打开新闻链接*/
    public static String URL_NEWS = ip + port + "/csda-web/base/news/mobile/con.spv?id=";
    /*打开消息链接*/
    public static String URL_MESSAGE = ip + port + "/csda-web/base/notice/mobile/msgcon.spv?messageId=";
    /*打开通知详情链接*/
    public static String URI_DETAIL_NOTICE = ip + port + "/csda-web/base/notice/mobile/noticecon.spv?noticeId=";
    /*打开通知链接*/
    public static String URL_NOTICE = ip + port + "/csda-web/base/notice/ma/readNotice.spv?noticeId=";

    /*根据id增加新闻浏览量  */
    public static String HTTP_POST_ADD_NEWS_VIEW = ip + port + "/csda-web/base/news/addNewsView.spv?newsId=";

    /*七牛获取TOKEN*/
    public static String HTTP_POST_UPLOADTOKEN = ip + port + "/csda-web/upload/loadUploadTokenPhone.spv";
    /*添加视频播放记录*/
    public static String HTTP_POST_addPlayRecord = ip + port + "/csda-web/vedio/ma/addPlayRecord.spv?vedioId=";
    /*视频点赞*/
    public static String HTTP_POST_vedioPraise =ip + port + "/csda-web/vedio/vedioPraise.spv?vedioId=";
    /*赛事banner*/
    public static String HTTP_GET_BANNER = ip + port +"/csda-web/match/banner/loadAppMatchBanner.spv";
    /*根据Id获取banner详情*/
    public static String HTTP_GET_BANNERDETAIL = ip + port +"/csda-web/match/banner/loadAppMatchBannerDetail.spv?bannerId=";
    /*动态消息的分页数据 */
    public static String HTTP_POST_DYNAMIC_LIST = ip + port + "/csda-web/base/notice/ma/getTrendMessagePage.spv";
    /*获取消息列表*/
    public static String HTTP_POST_MESSAGE_LIST = ip + port + "/csda-web/base/notice/ma/getMessagePage.spv";
    /*获取公告列表*/
    public static String HTTP_POST_NOTICE_LIST = ip + port + "/csda-web/base/notice/ma/getNoticePage.spv";
    /*确认阅读公告*/
    public static String HTTP_POST_NOTICE_READ = ip + port + "/csda-web/base/notice/ma/readNotice.spv?noticeId=";
    /*确认阅读消息*/
    public static String HTTP_POST_MESSAGE_READ = ip + port + "/csda-web/base/notice/ma/readMessage.spv?messageId=";

    /*推荐老师*/
    public static String HTTP_POST_RECOMMENDCOACH = ip + port + "/csda-web/member/user/searchRecommendCoach.spv";
    /*推荐机构*/
    public static String HTTP_POST_RECOMMENDORG = ip + port + "/csda-web/member/org/searchRecommendOrg.spv";
    /*判断用户是否关注了该用户*/
    public static String HTTP_GET_ISFOCUSUSER = ip + port + "/csda-web/member/user/ma/judgeUserFource.spv?fouceUserId=";
    /*判断用户是否关注了该机构*/
    public static String HTTP_GET_ISFOCUSORG = ip + port + "/csda-web/member/org/ma/judgeOrgFource.spv?orgId=";
    /*添加老师关注*/
    public static String HTTP_POST_FOCUSUSER = ip + port + "/csda-web/member/user/ma/addFouceUser.spv?fouceUserId=";
    /*取消老师关注*/
    public static String HTTP_POST_UNFOCUSUSER = ip + port + "/csda-web/member/user/ma/removeFouceUser.spv?fouceUserId=";
    /*添加机构关注*/
    public static String HTTP_POST_FOCUSORG = ip + port + "/csda-web/member/org/ma/addFouceOrg.spv?orgId=";
    /*取消机构关注*/
    public static String HTTP_POST_UNFOCUSORG = ip + port + "/csda-web/member/org/ma/removeFouceOrg.spv?orgId=";

    /*机构老师列表*/
    public static String HTTP_POST_COACHLIST = ip + port + "/csda-web/member/org/orgCoachsPage.spv";
    /*机构学生列表*/
    public static String HTTP_POST_STUDENTSLIST = ip + port + "/csda-web/member/org/orgStudentsPage.spv";
    /*用户已关注老师的列表*/
    public static String HTTP_POST_MYFOCUSUSERLIST = ip + port + "/csda-web/member/user/ma/myFouceList.spv";
    /*用户已关注机构的列表*/
    public static String HTTP_POST_MYFOCUSORGLIST = ip + port + "/csda-web/member/org/ma/myFouceList.spv";
    /*其他人关注老师的列表*/
    public static String HTTP_POST_OTHERFOCUSUSERLIST = ip + port + "/csda-web/member/user/userFouceList.spv";
    /*其他人关注机构列表*/
    public static String HTTP_POST_OTHERFOCUSORGLIST = ip + port + "/csda-web/member/org/userFouceList.spv";

    /*个人空间*/
    public static String HTTP_GET_PERSONZONE = ip + port + "/csda-web/member/user/getUserMainInfo.spv?userId=";
    /*机构空间*/
    public static String HTTP_GET_ORGZONE = ip + port + "/csda-web/member/org/getOrgMainInfo.spv?orgId=";
    /*已进入机构空间，热度加一*/
    public static String HTTp_ORG_BROWSER = ip + port + "/csda-web/member/org/addOrgViewCount.spv?orgId=";
    /*获取附近机构*/
    public static String HTTP_POST_SearchOrgAround = ip + port + "/csda-web/member/org/search/searchOrganizationRround.spv";
    /*机构级别*/
    public static String HTTP_POST_SearchOrgAuthority = ip + port +"/csda-web/member/org/search/searchOrganizationAuthority.spv";

    /*获取走进人才轮播条*/
    public static String HTTP_POST_VisitTalentLunbo = ip + port +"/csda-web/master/trunMasterList.spv";
    /*获取人才推荐*/
    public static String HTTP_POST_RecomTalent = ip + port +"/csda-web/master/masterRecommendList.spv";
    /*获取人才搜索*/
    public static String HTTP_POST_SearchTalent = ip + port +"/csda-web/member/user/queryUserList.spv";


    /*获取热门动态*/
    public static String HTTP_POST_HOTRECOM = ip + port + "/csda-web/today/recommendList.spv";


    /*获取走进人才的详情*/
    public static String HTTP_GETVISITTALENT = ip + port + "/csda-web/master/showMaster.spv?trunMasterId=";


    /*用户分享 */
    public static String HTTP_SHARE_PERSONZONE = DName + "/csda-web/member/user/shareUserMainInfo.spv?userId=";
    /*机构分享  */
    public static String HTTP_SHARE_ORGZONE = DName + "/csda-web/member/org/shareOrgMainInfo.spv?orgId=";
    /*机构视频分享*/
    public static String HTTP_SHARE_ORGVIDEO = DName + "/csda-web/vedio/share/org.spv?vedioId=";
    /*精选视频分享*/
    public static String HTTP_SHARE_PICKEDVIDEO = DName + "/csda-web/vedio/share/choice.spv?vedioId=";
    /*老师视频分享*/
    public static String HTTP_SHARE_COACHVIDEO = DName + "/csda-web/vedio/share/coach.spv?vedioId=";
    /*赛事分享*/
    public static String HTTP_SHARE_MATCHVIDEO = DName + "/csda-web/vedio/share/match.spv?vedioId=";
    /*编辑个人信息*/
    public static String HTTP_POST_SAVEUSERINFO = ip + port + "/csda-web/member/user/ma/saveUserMainInfo.spv";
    /*保存用户图片*/
    public static String HTTP_POST_SAVEUSERPICTURE = ip + port + "/csda-web/member/user/ma/saveUserPics.spv";
    /*保存用户的视频*/
    public static String HTTP_POST_SAVEUSERVIDEO = ip + port + "/csda-web/member/user/ma/saveUserVedio.spv";
    /*删除用户上传的图片*/
    public static String HTTP_POST_DELETEUSERPICTURE = ip + port + "/csda-web/member/user/ma/deleteUserPic.spv?picId=";
    /*删除用户上传的视频*/
    public static String HTTP_POST_DELETEUSERVIDEO = ip + port + "/csda-web/member/user/ma/deleteUserVedio.spv?vedioId=";


    /*搜索专辑*/
    public static String HTTP_POST_SearchAlbum = ip + port + "/csda-web/music/queryRecordList.spv";
    /*搜索歌曲*/
    public static String HTTP_POST_SearchMusic = ip + port + "/csda-web/music/querySongList.spv";
    /*专辑详情*/
    public static String HTTP_GET_AlbumInfo = ip + port + "/csda-web/music/getMusicRecordInfo.spv?recordId=";
    /*歌曲详情*/
    public static String HTTP_GET_MusicInfo = ip + port + "/csda-web/music/getMusicSongInfo.spv?songId=";
    /*我的音乐列表*/
    public static String HTTP_POST_MYMUSIC_LIST = ip + port + "/csda-web/music/mysong/ma/mySongList.spv";
    /*最近播放*/
    public static String HTTP_POST_LATELY_LIST = ip + port + "/csda-web/music/newestplay/ma/newestPlayList.spv";
    /*添加歌曲到我的列表*/
    public static String HTTP_POST_ADD_MY_LIST = ip + port + "/csda-web/music/mysong/ma/addMySong.spv?songId=";
    /*添加歌曲到最近播放列表*/
    public static String HTTP_POST_ADD_LATELY_LIST = ip + port + "/csda-web/music/newestplay/ma/addNestPlay.spv?songId=";
    /*从我的列表中删除歌曲*/
    public static String HTTP_POST_DEL_FROM_MY_LIST = ip + port + "/csda-web/music/mysong/ma/deleteMySong.spv?songId=";
    /*音乐点赞取消点赞*/
    public static String HTTP_POST_MUSIC_PRAISE_OR_NO = ip + port + "/csda-web/music/ma/addSongPraiseCount.spv?";
    /*专辑点赞取消点赞*/
    public static String HTTP_POST_ALBUM_PRAISE_OR_NO=ip + port +"/csda-web/music/ma/addRecordPraiseCount.spv?";

    /*专辑分享*/
    public static String HTTP_SHARE_MUSIC_ALBUM = DName + "/csda-web/music/record/shareMusicRecord.spv?recordId=";
    /*专辑浏览量*/
    public static String HTTP_ADD_MUSIC_ALBUM_COUNT =  DName+"/csda-web/music/record/addPlayCount.spv?recordId=";

    /*查询认证类型*/
    public static String HTTP_GET_AUTHENTICATION_TYPES=DName+"/csda-web/base/userAuthenType/getAllAuthenType.spv";
    /*认证申请*/
    public static String HTTP_POST_AUTHENTICATION_ACTION=DName+"/csda-web/base/userAuthenApply/ma/saveUserAuthenApply.spv";
    /*查询我的认证*/
    public static String HTTP_GET_MY_AUTHENTICATION=DName+"/csda-web/base/userAuthenApply/ma/viewMyAuthenApply.spv";
    /*查询积分规则*/
    public static String HTTP_GET_CREDITS_RULE=DName+"/csda-web/base/csdasystem/pointsComments.spv";
    /*进入积分商城*/
    public static String HTTP_GET_CREDITS_EXTAACT_SHOP=DName+"/csda-web/shop/pointsPrize/mobile/pointsPrize.spv?userId=";
    /*分享给好友*/
    public static String HTTP_GET_SHARE_TO_FRIENDS=DName+"/csda-web/mobile-web/download.html";
    /*完成任务加积分*/
    public static String HTTP_POST_ACHIEVE_TASK=DName+"/csda-web/business/userPoints/ma/addTaskPoints.spv";
    /*查询今日任务*/
    public static String HTTP_POST_QUERY_TASK=DName+"/csda-web/business/userPoints/ma/queryTodayTaskPointsList.spv";
    /*签到加积分*/
    public static String HTTP_GET_SIGN_IN=DName+"/csda-web/business/userPoints/ma/getMyNewestLoginPoint.spv";
    /*兑换商品*/
    public static String HTTP_POST_GOODS_LIST=DName+"/csda-web/shop/points/prize/queryPointsPrizeList.spv";
    /*兑换更多*/
    public static String HTTP_POST_CASH_GOODS_MORE=DName+"/csda-web/shop/pointsPrize/mobile/exchangeMore.spv?";
    /*兑换详情*/
    public static String HTTP_POST_CASH_GOODS_DETAIL=DName+"/csda-web/shop/pointsPrize/mobile/toExchange.spv?";
    /*摇一摇更多*/
    public static String HTTP_POST_EXTRACT_GOODS_MORE=DName+"/csda-web/shop/pointsPrize/mobile/luckDrawMore.spv?";
    /*摇一摇详情*/
    public static String HTTP_POST_EXTRACT_GOODS_DETAIL=DName+"/csda-web/shop/pointsPrize/mobile/toPointsPrize.spv?";
    /*兑奖记录*/
    public static String HTTP_POST_EXTRACT_CASH_RECORD=DName+"/csda-web/shop/points/prize/queryMyPointsPrizeLogs.spv";
    /*编辑地址*/
    public static String HTTP_POST_ADD_ADDRESS=DName+"/csda-web/shop/address/ma/editAddress.spv";
    /*查询地址*/
    public static String HTTP_POST_GET_ADDRESS=DName+"/csda-web/shop/address/ma/queryAddressList.spv";
    /*通用banner*/
    public static String HTTP_GET_COMMON_BANNER=DName+"/csda-web/base/bannerInfo/getBannerByType.spv?bannerType=";
    /*多条消息阅读*/
    public static String HTTP_POST_BATCH_READ_MESSAGE=DName+"/csda-web/base/notice/ma/readMessages.spv";
    /**
     * 获取httpclient
     *
     * @return client
     */
    public static synchronized HttpClient getHttpClient() {
        // The check runs inside a synchronized static method, so two threads calling at the same
        // moment cannot both build a client. The first call pays the setup cost and every later
        // call returns that one instance. Because the field is public and non-final, an assignment
        // from outside bypasses this guard.
        if (httpClient == null) {


            // The same params object is passed to both the connection manager and the client, so
            // the limits set below apply to both pooling and requests.
            HttpParams params = new BasicHttpParams();
            // 设置一些基本参数
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            // Request bodies that do not name their own charset are encoded as UTF-8.
            HttpProtocolParams.setContentCharset(params, "UTF-8");
            // With expect-continue enabled, a request with a body first sends "Expect:
            // 100-continue" and waits for the server's go-ahead before sending the body.
            HttpProtocolParams.setUseExpectContinue(params, true);
            // Caps the wait for a free connection from the pool at 1000 ms. If the pool stays busy
            // that long, the request fails before any network I/O starts.
            ConnManagerParams.setTimeout(params, 1000);
            // A TCP connect that takes longer than 2000 ms fails with a timeout.
            HttpConnectionParams.setConnectionTimeout(params, 2000);
            // Socket read timeout of 4000 ms: if the server sends no data for 4 s during a
            // response, the read throws. A slow but steady stream keeps resetting this limit.
            HttpConnectionParams.setSoTimeout(params, 4000);



            // 设置我们的HttpClient支持HTTP和HTTPS两种模式
            SchemeRegistry schReg = new SchemeRegistry();
            // Maps the "http" scheme to plain sockets, with port 80 used when a URL names no port.
            schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            // Maps "https" to the library's SSL socket factory, with port 443 used when a URL
            // names no port. For example, the default ip + ":443" resolves through this entry.
            schReg.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

            // 使用线程安全的连接管理来创建HttpClient
            ClientConnectionManager conMgr = new ThreadSafeClientConnManager(params, schReg);
            //设置httpUtil的参数
            httpClient = new DefaultHttpClient(conMgr, params);


        }
        // After the first call this returns the same client each time, so its pooled connections
        // are reused by all callers.
        return httpClient;
    }


    /**
     * 获取OkHttpClient
     *
     * @return client
     */
    public static OkHttpClient getOkHttpClient() {
        OkHttpClient okHttpClient = new OkHttpClient();
        // Unlike getHttpClient, nothing is cached here: each call constructs and returns a
        // separate OkHttpClient with its own settings.
        OkHttpClient mOkHttpClient = new OkHttpClient();
        // Connect, write and read are each limited to 10 seconds, far looser than the 2 s connect
        // and 4 s read used by the Apache client above.
        mOkHttpClient.setConnectTimeout(10, TimeUnit.SECONDS);
        mOkHttpClient.setWriteTimeout(10, TimeUnit.SECONDS);
        mOkHttpClient.setReadTimeout(10, TimeUnit.SECONDS);
        return mOkHttpClient;
    }


    /* 使用Glide加载图片 */
    public static void Picasso_loadimage(final String url, final ImageView image, final Context context, boolean canCancel) {

        // Glide.with(context) ties the request to the lifecycle of that context, so it is paused
        // or cleared when an activity or fragment stops or is destroyed. The image is
        // center-cropped to the view and faded in over 200 ms. alphabet_bg shows both while
        // loading and on failure.
        Glide.with(context)
                .load(url).centerCrop().transition(DrawableTransitionOptions.withCrossFade(200))
                .placeholder(R.drawable.alphabet_bg)
                .error(R.drawable.alphabet_bg)
                .into(image);
    }

    /* 使用glide加载封面 */
    public static void Picasso_loadCover(String url, ImageView image, Context context, boolean canCancel) {
        // Same pipeline as Picasso_loadimage (center crop, 200 ms cross-fade); the only change is
        // that the musicicon mipmap is used for both the placeholder and the error image.
        Glide.with(context)
                .load(url).centerCrop().transition(DrawableTransitionOptions.withCrossFade(200))
                .placeholder(R.mipmap.musicicon).error(R.mipmap.musicicon).into(image);
    }

    /**
     * Uses Glide's default cross-fade duration instead of 200 ms. Unlike the two helpers above, it
     * sets a placeholder but no error drawable.
     */
    public static void GlideLoadMatchImage(String url, ImageView image, Context context, boolean canCancel) {
        Glide.with(context)
                .load(url).centerCrop().transition(DrawableTransitionOptions.withCrossFade())
                .placeholder(R.drawable.alphabet_bg)
                .into(image);
    }

    /* Glide 加载Uri */
    public static void loadimage(Uri uri, ImageView image, Context context, boolean canCancel) {
        // asBitmap decodes to a still Bitmap, so an animated source shows a single frame. No
        // transformation is applied, so the ImageView's own scaleType decides the layout. There is
        // no placeholder; defaults appears only on failure.
        Glide.with(context).asBitmap().load(uri).error(R.mipmap.defaults).into(image);

    }

    /* Glide  加载String */
    public static void loadimage(final String url, final ImageView image, final Context context, boolean canCancel) {

        // Matches the Uri overload above, except that defaults is also shown as the placeholder
        // while the load is in progress.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .placeholder(R.mipmap.defaults)
                .error(R.mipmap.defaults)
                .into(image);
    }

    /* 加载圆形图片 */
    public static void Glide_loadRoundimage(final String url, final ImageView imageView, final Context context, boolean canCancel) {

            // Loads a center-cropped bitmap into a custom BitmapImageViewTarget whose three
            // overrides replace the start and failure images with u130 and turn the loaded bitmap
            // into a circular drawable.
            Glide.with(context).asBitmap().load(url).centerCrop().into(new BitmapImageViewTarget(imageView) {
                @Override
                public void onLoadStarted(Drawable placeholder) {
                    // The superclass call comes first so its own placeholder handling runs. The
                    // next line then overwrites the view with u130, so u130 is what stays visible
                    // while loading.
                    super.onLoadStarted(placeholder);
                    // Sets the resource on the captured imageView; that is why the parameter is
                    // declared final.
                    imageView.setImageResource(R.mipmap.u130);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    // As in onLoadStarted, the library default runs first and u130 then replaces
                    // whatever it set, so a failed load looks the same as a load still in
                    // progress.
                    super.onLoadFailed(errorDrawable);
                    imageView.setImageResource(R.mipmap.u130);

                }

                @Override
                protected void setResource(Bitmap resource) {
                    // Wraps the decoded bitmap in a drawable that uses the context's resources, so
                    // the bitmap is scaled for the screen density.
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                    // setCircular sets the corner radius to half the bitmap's shorter side. For
                    // example, a 120x120 result gets radius 60 and becomes a full circle. A
                    // non-square bitmap, such as one from a non-square view, comes out as a
                    // rounded rectangle with fully rounded ends.
                    circularBitmapDrawable.setCircular(true);
                    if (circularBitmapDrawable != null) {
                        imageView.setImageDrawable(circularBitmapDrawable);
                    } else {
                        imageView.setImageResource(R.mipmap.u130);
                    }
                }
            });
    }

    /**
     * Uri version of Glide_loadRoundimage above, with the same u130 start and failure images and
     * the same circular crop; only the load source differs.
     */
    public static void Glide_loadRoundimage(Uri uri, final ImageView imageView, final Context context, boolean canCancel) {
        Glide.with(context).asBitmap().load(uri).centerCrop().into(new BitmapImageViewTarget(imageView) {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                super.onLoadStarted(placeholder);
                // Overwrites the library's placeholder with u130 after super has run, just as in
                // the String overload.
                imageView.setImageResource(R.mipmap.u130);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // The same u130 replacement on failure as in the String overload, so both
                // overloads look the same when a load fails.
                imageView.setImageResource(R.mipmap.u130);

            }

            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                // Radius becomes half of the bitmap's shorter side, so center-cropped square input
                // comes out as a full circle.
                circularBitmapDrawable.setCircular(true);
                if (circularBitmapDrawable != null) {
                    imageView.setImageDrawable(circularBitmapDrawable);
                } else {
                    imageView.setImageResource(R.mipmap.u130);
                }
            }
        });
    }


    /**
     * The only helper here that uses Picasso instead of Glide, and the only one that honours
     * canCancel, by tagging the request.
     */
    public static void Picasso_loadimage_Small(String url, ImageView imageView, Context context, boolean canCancel) {
        if (url == null) {

            // With no URL, any request still pending for this view is cancelled and the view is
            // cleared. In a recycled list row, this stops an earlier row's image from arriving
            // late and landing in this view.
            Picasso.with(context).cancelRequest(imageView);
            imageView.setImageDrawable(null);
        } else {
            if (canCancel) {
                // fit() waits for the view to be measured and resizes to that size. RGB_565 uses 2
                // bytes per pixel instead of 4 and drops transparency, so a 200x200 view takes
                // 80,000 bytes instead of 160,000. The "Profile ListView" tag lets all such
                // requests be paused, resumed or cancelled together through Picasso's tag methods.
                Picasso.with(context).load(url).fit().config(Bitmap.Config.RGB_565).tag("Profile ListView").error(R.mipmap.defaults).into(imageView);
            } else {
                // Same request without the tag, so tag-based pause or cancel calls do not affect
                // it.
                Picasso.with(context).load(url).fit().config(Bitmap.Config.RGB_565).error(R.mipmap.defaults).into(imageView);
            }
        }
    }

    public static void Glide_loadimage(String url, ImageView imageView, Context context, boolean canCancel) {
        // A null URL shows defaults at once and starts no Glide request.
        if (url == null) {
            imageView.setImageResource(R.mipmap.defaults);

        } else {
            // Both branches apply center crop, a 200 ms cross-fade and the defaults error image.
            // The builder calls are in a different order, but the options set are the same either
            // way.
            if (canCancel) {
                Glide.with(context).load(url).transition(DrawableTransitionOptions.withCrossFade(200)).centerCrop().error(R.mipmap.defaults).into(imageView);
            } else {
                Glide.with(context).load(url).centerCrop().transition(DrawableTransitionOptions.withCrossFade(200)).error(R.mipmap.defaults).into(imageView);
            }
        }

    }

    /**
     * Unlike the other helpers, this one takes no canCancel flag, and mine_default_img stands in
     * for both a null URL and a failed load.
     */
    public static void loadBackgroundimage(String url, ImageView imageView, Context context) {
        if (url == null) {
            imageView.setImageResource(R.mipmap.mine_default_img);

        } else {
            // thumbnail(0.1f) first loads a copy at a tenth of the target size and shows it until
            // the full image is ready. For example, a 1000x500 view gets a 100x50 preview first.
            // There is no placeholder, so the view keeps its previous content until that preview
            // arrives.
            Glide.with(context).load(url).thumbnail(0.1f).centerCrop().error(R.mipmap.mine_default_img).into(imageView);
        }

    }

    /**
     * Shutting down the connection manager closes the pooled connections of the shared Apache
     * client. It is an instance method, so it needs an HttpUtil object even though the client is
     * static.
     */
    private void shutdownHttpClient() {
        // Both checks are needed because the client may never have been created, and
        // getConnectionManager is called again on the next line.
        if (httpClient != null && httpClient.getConnectionManager() != null) {
            // httpClient is not reset to null here, so later calls to getHttpClient keep returning
            // this same client and its shut-down manager.
            httpClient.getConnectionManager().shutdown();
        }
    }

    /*Glide实现自定义图片加载*/
    public static void Glide_loadCusimage(String url, ImageView imageView, Context context) {
        // A null URL shows defaults directly, as in Glide_loadimage.
        if (url == null) {
            imageView.setImageResource(R.mipmap.defaults);

        } else {
            // fitCenter scales the whole image to fit inside the view, keeping its aspect ratio
            // without cropping, unlike the centerCrop used by the other helpers. As in
            // loadBackgroundimage, a tenth-size thumbnail is shown first.
            Glide
                    .with(context)
                    .load(url)
                    .thumbnail(0.1f)
                    .fitCenter()
                    .error(R.mipmap.defaults)
                    .into(imageView);
        }
    }


    /**
     * Per-instance field, separate from the static state above. It starts as null, since no
     * initializer is given.
     */
    private TYPE type;


    /**
     * Nested enum with two constants: LOGIN (ordinal 0) and OTHER (ordinal 1).
     */
    public enum TYPE {
        /**
         * 登录
         */
        LOGIN,
        OTHER
    }

}

/*
 * Wraps the app's server API as static calls. Most public methods build a JSON body from their
 * arguments and from session values kept in UserDB, post it through postReqObject, and pass the
 * outcome to a RequestCallbackArray. postReqObject sends the body as UTF-8 application/json
 * through HttpUtil. It reports 0 for a JSON object reply and the HTTP status or -1 otherwise. When
 * the reply's status is 27 or 28 it clears the session and opens LoginActivity before forwarding.
 * The login, registration, profile and account-binding calls copy reply fields into UserDB before
 * the caller's callback runs, so the caller can read fresh values there. getQQUnionId instead
 * sends a GET through getReqObject, which strips a JSONP wrapper.
 */
package com.pellarex.iphome.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.pellarex.iphome.IpHomeApp;
import com.pellarex.iphome.bean.AddAuthReq;
import com.pellarex.iphome.bean.AddTalentCertReq;
import com.pellarex.iphome.bean.BuyBean;
import com.pellarex.iphome.bean.ContributeBean;
import com.pellarex.iphome.bean.CooperateBean;
import com.pellarex.iphome.bean.EnrollmentBean;
import com.pellarex.iphome.bean.GetTalentListResp;
import com.pellarex.iphome.bean.GetThirdPartResp;
import com.pellarex.iphome.bean.LoginResp;
import com.pellarex.iphome.bean.SellBean;
import com.pellarex.iphome.bean.TalentsBean;
import com.pellarex.iphome.bean.ThirdLoginReq;
import com.pellarex.iphome.bean.TopicBean;
import com.pellarex.iphome.bean.UserBean;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.ease.DemoHelper;
import com.pellarex.iphome.ui.LoginActivity;
import com.pellarex.iphome.utils.HttpUtil;
import com.pellarex.iphome.utils.JsonUtils;
import com.pellarex.iphome.utils.LogUtils;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.zhuge.analysis.stat.ZhugeSDK;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A stateless facade: every member is static. The only shared state lives in UserDB and in the
 * endpoint strings computed when the class loads. Callers branch on the errorCode handed to their
 * callback, and when it is ERROR_CODE_SUCCESS they still have to read the server's own status
 * field from the response to learn whether the operation itself succeeded.
 */
public class ServiceProxy {

    private static final String TAG = "ServiceProxy";

    /**
     * Read from UserDB once, when the class is first loaded. Every URL below that is built from it
     * keeps that value, so reassigning this public field later changes none of the derived
     * endpoint strings, and neither does a later change to the stored server address, until the
     * class is loaded again.
     */
    public static String SERVER_HTTP=UserDB.getServiceIP();
    public static String SERVER_DEBUG_HTTP="http://debug.server.example";
    public static String SERVER_RELEASE_HTTP="https://www.server.example";
    /**
     * Built from UserDB.getHttpServiceIP rather than getServiceIP, so this base can name a
     * different host than SERVER_IP_SSL, even though both append the same /iphome segment.
     */
    public static String SERVER_IP =UserDB.getHttpServiceIP()+"/iphome";
    /**
     * Base of every POST endpoint in this class: each private *_URL constant appends one path
     * segment to it. Java runs static initializers in textual order, so a constant that referenced
     * this before its declaration would read null and produce a string beginning with null.
     */
    public static String SERVER_IP_SSL =SERVER_HTTP+"/iphome";
    /**
     * These page links end with an open query key, so the caller appends the id directly.
     * Appending 15 gives a path ending in inform.php?fid=15. No encoding is applied to what is
     * appended.
     */
    public static String SERVER_IP_NEWS =SERVER_HTTP+"/mobile/inform.php?fid=";
    /**
     * Same open-ended form as SERVER_IP_NEWS, keyed by uid. The caller appends the id, so
     * appending 9 yields a path ending in detail.php?uid=9. SERVER_IP_BUY on the next line follows
     * the same pattern for its own page.
     */
    public static String SERVER_IP_SELL =SERVER_HTTP+"/mobile/detail.php?uid=";
    public static String SERVER_IP_BUY =SERVER_HTTP+"/mobile/buydetail.php?uid=";
    /**
     * Unlike its neighbours this link carries no query key, so it is used as is.
     */
    public static String SERVER_IP_PROFILE =SERVER_HTTP+"/mobile/profile.php";
    /**
     * Positional format template. String.format(SERVER_IP_TALENTS, 12, "abc") fills %1$s with 12
     * and %2$s with abc, giving a path ending in tp.php?tid=12&account=abc. Arguments are inserted
     * verbatim, with no URL encoding.
     */
    public static String SERVER_IP_TALENTS =SERVER_HTTP+"/mobile/tp.php?tid=%1$s&account=%2$s";
    /**
     * One-argument template: String.format with nid 7 yields a path ending in topic.php?nid=7.
     * SERVER_IP_ACTIVITY below takes aid the same way.
     */
    public static String SERVER_IP_TOPIC =SERVER_HTTP+"/mobile/topic.php?nid=%1$s";
    public static String SERVER_IP_ACTIVITY =SERVER_HTTP+"/mobile/activity.php?aid=%1$s";
    /**
     * Target of sendSmsCode. That request carries the phone under the account key, not under
     * mobile.
     */
    private static final String SendSmsCode_URL = SERVER_IP_SSL + "/sendSmsCode";
    /**
     * JSON key for requests that name the user by account. login, resetPassword, register and
     * modifyPhone send the phone under mobile instead.
     */
    private static final String KEY_ACCOUNT = "account";
    /**
     * Built on SERVER_HTTP directly, without the /iphome segment the API endpoints carry.
     */
    public static final String SCAN_MODIFY_SELL_URL = SERVER_HTTP + "/edit.html";
    private static final String KEY_MOBILE = "mobile";
    /**
     * Key under which the numeric id from UserDB.getUserId travels. deletePublishBuy, addFavorite
     * and the two detail calls spell the same key as a literal.
     */
    private static final String KEY_USER_ID = "userid";
    /**
     * Shared by login, thirdLogin and loginByType. The three differ only in the body they send and
     * in which reply fields they cache.
     */
    private static final String LOGIN_URL = SERVER_IP_SSL + "/login";
    /**
     * resetPassword posts mobile, an optional smscode and an optional password here.
     */
    private static final String MODIFY_PASSWORD_URL = SERVER_IP_SSL + "/ModifyPwd";
    private static final String REGISTER_URL = SERVER_IP_SSL + "/register";
    /**
     * refreshToken posts the stored account here and keeps the token that comes back.
     */
    private static final String REFRESH_TOKEN_URL = SERVER_IP_SSL + "/refreshToken";
    private static final String UPDATE_USER_URL = SERVER_IP_SSL + "/updateUser";
    /**
     * checkThirdParty and bindThirdPart target the next two paths. getThirdPartInfo reads the
     * binding list back through GET_THIRD_PART_URL.
     */
    private static final String CHECK_THIRD_PARTY_URL = SERVER_IP_SSL + "/checkThirdParty";
    private static final String BIND_THIRD_PARTY_URL = SERVER_IP_SSL + "/bindThirdAccount";
    private static final String GET_THIRD_PART_URL = SERVER_IP_SSL + "/getOauthByUserid";
    private static final String CHECK_NICKNAME_URL = SERVER_IP_SSL + "/checkNickName";
    private static final String MODIFY_PHONE_URL = SERVER_IP_SSL + "/modifyMobile";
    private static final String UNBIND_THIRD_PARTY_URL = SERVER_IP_SSL + "/unbindAccount";
    /**
     * updateQrcode posts code, status and account here. updateQrcodePID pairs a code with a pid at
     * the path below.
     */
    private static final String UPDATE_QRCODE_URL = SERVER_IP_SSL + "/updateQrcode";
    private static final String UPDATE_QRCODE_PID_URL = SERVER_IP_SSL + "/addPid";

    /**
     * Authentication endpoints. addAuth and addSpecialAuth post a request bean.
     * addCompanyIntroAuth posts only the stored user id and a profile text.
     */
    private static final String ADD_AUTH_URL = SERVER_IP_SSL + "/addAuth";
    private static final String ADD_SPECIAL_AUTH_URL = SERVER_IP_SSL + "/addSpAuth";
    private static final String ADD_COMPANY_SPECIAL_AUTH_URL = SERVER_IP_SSL + "/addCpAuth";
    /**
     * Two methods share this path. The no-argument getUserById caches the reply in UserDB. The
     * deprecated int overload only forwards it.
     */
    private static final String GET_USER_BY_ID_URL = SERVER_IP_SSL + "/getUserByUserid";
    /**
     * Shared by getMyInfo, which sends the stored account and caches the reply, and
     * getUserByAccount, which sends any account and only forwards.
     */
    private static final String GET_USER_BY_ACCOUNT_URL = SERVER_IP_SSL + "/getUserByAccount";
    private static final String GET_AUTH_BY_ID_URL = SERVER_IP_SSL + "/getAuthById";
    private static final String GET_AUTH_BY_ACCOUNT_URL = SERVER_IP_SSL + "/getAuthByAccount";
    /**
     * getUserByCondition pages through nickname matches here.
     */
    private static final String GET_USER_BY_CONDITION_URL = SERVER_IP_SSL + "/getUserByCondition";


    /**
     * getBannerList posts a btype and the stored user id here.
     */
    private static final String GET_BANNERS_URL = SERVER_IP_SSL + "/getDisplayBanner";
    private static final String GET_ALL_TAGS_URL = SERVER_IP_SSL + "/getAllTag";
    private static final String GET_TAGS_BY_CATEGORY_URL = SERVER_IP_SSL + "/getTagByCategory";
    /**
     * Sell-post endpoints. Create and update post a SellBean's JSON. Delete and detail post a pid
     * with the stored user id. The list queries page with startIndex and requestedCount.
     */
    private static final String ADD_PUBLISH_SELL_URL = SERVER_IP_SSL + "/addPublishSell";
    private static final String GET_PUBLISH_SELL_URL = SERVER_IP_SSL + "/getPublishSell";
    private static final String GET_PUBLISH_SELL_BY_USERID_URL = SERVER_IP_SSL + "/getPublishSellByUserid";
    private static final String UPDATE_SELL_URL = SERVER_IP_SSL + "/updatePublishSell";
    private static final String DELETE_SELL_URL = SERVER_IP_SSL + "/delPublishSell";
    private static final String GET_PUBLISH_DETAIL_URL = SERVER_IP_SSL + "/getPublishSellDetail";
    /**
     * getSellsByStatus sends a single status value here, rather than the listStatus array the
     * per-user query sends.
     */
    private static final String GET_PUBLISH_BY_STATUS_URL = SERVER_IP_SSL + "/getPSForManagement";
    private static final String GET_RECOMMEND_LIST_URL = SERVER_IP_SSL + "/getRecommendList";

    /**
     * Buy-post endpoints, mirroring the sell group: create and update from a BuyBean, delete and
     * detail by pid, and paged list queries.
     */
    private static final String ADD_PUBLISH_BUY_URL = SERVER_IP_SSL + "/addPublishBuy";
    private static final String UPDATE_PUBLISH_BUY_URL = SERVER_IP_SSL + "/updatePublishBuy";
    private static final String DELETE_PUBLISH_BUY_URL = SERVER_IP_SSL + "/delPublishBuy";
    private static final String GET_PUBLISH_BUY_URL = SERVER_IP_SSL + "/getPublishBuy";
    private static final String GET_PUBLISH_BUY_BY_USERID_URL = SERVER_IP_SSL + "/getPublishBuyByUserid";
    private static final String GET_PUBLISH_BUY_DETAIL_URL = SERVER_IP_SSL + "/getPublishBuyDetail";


    /**
     * Information endpoints, each reached by one method below that sends fid, gid, type or title
     * as its key, with paging where the method takes start and count.
     */
    private static final String GET_NEWS_URL = SERVER_IP_SSL + "/getInformation";
    private static final String GET_NEWS_BY_ID_URL = SERVER_IP_SSL + "/getInformationById";
    private static final String GET_NEWS_STICK_URL = SERVER_IP_SSL + "/getInformationStick";
    private static final String GET_NEWS_CHUNK_BY_TYPE_URL = SERVER_IP_SSL + "/getInfoGroup";
    private static final String GET_NEWS_CHUNK_BY_ID_URL = SERVER_IP_SSL + "/getInfoGroupByGid";
    private static final String GET_NEWS_BY_CONDITION_URL = SERVER_IP_SSL + "/getInfoByCondition";

    /**
     * addFavorite posts the caller's attention value here unchanged. What that value sets or
     * clears is decided on the server.
     */
    private static final String ADD_FAVORITE_URL = SERVER_IP_SSL + "/updateAttention";
    private static final String GET_FAVORITE_STATUS_URL = SERVER_IP_SSL + "/getAttentionStatus";
    private static final String GET_MY_FAVORITE_URL = SERVER_IP_SSL + "/getUserAttention";
    private static final String GET_MY_FAVORITE_NEWS_URL = SERVER_IP_SSL + "/getInfoAttention";
    private static final String GET_MY_ATTENTION_USERS_URL = SERVER_IP_SSL + "/getAttentionUsers";
    private static final String GET_MY_FOLLOWER_URL = SERVER_IP_SSL + "/getMyFollower";

    /**
     * addVisitLog writes here for the item being viewed. getMyVisitLog and getMyVisitCount read
     * the stored user's entries back.
     */
    private static final String ADD_VISIT_LOG_URL = SERVER_IP_SSL + "/addVisitLog";
    private static final String GET_VISIT_LOG_URL = SERVER_IP_SSL + "/getVisitLog";
    private static final String GET_VISIT_COUNT_URL = SERVER_IP_SSL + "/getVisitCount";

    private static final String ADD_FEEDBACK_URL = SERVER_IP_SSL + "/addFeedback";
    private static final String GET_TOP_TEN_URL = SERVER_IP_SSL + "/getTopTen";

    /**
     * Contribution endpoints. The list and update calls send their status filter under the key
     * contribute.
     */
    private static final String ADD_CONTRIBUTE_URL = SERVER_IP_SSL + "/addContribute";
    private static final String GET_BUYER_CONTRIBUTE_LIST_URL = SERVER_IP_SSL + "/getBuyerContributeList";
    private static final String GET_SELLER_CONTRIBUTE_LIST_URL = SERVER_IP_SSL + "/getSellerContributeList";
    private static final String UPDATE_CONTRIBUTE_URL = SERVER_IP_SSL + "/updateCoopContribute";
    private static final String ADD_ENROLLMENT_URL = SERVER_IP_SSL + "/addEnrollment";

    /**
     * Cooperation endpoints. Create and update post a CooperateBean. Status changes and lookups
     * post ids and accounts.
     */
    private static final String ADD_COOPERATE_URL = SERVER_IP_SSL + "/addCooperate";
    private static final String UPDATE_COOPERATE_URL = SERVER_IP_SSL + "/updateCooperate";
    private static final String UPDATE_COOPERATE_STATUS_URL = SERVER_IP_SSL + "/updateCoopStatus";
    private static final String GET_COOPERATE_URL = SERVER_IP_SSL + "/getCooperate";
    private static final String GET_COOPERATE_BY_BUYER_URL = SERVER_IP_SSL + "/getCooperateByBuyer";
    private static final String GET_COOPERATE_BY_SELLER_URL = SERVER_IP_SSL + "/getCooperateBySeller";
    private static final String CHECK_COOPERATE_BY_BUYER_URL = SERVER_IP_SSL + "/checkCooperateByBuyer";

    private static final String GET_COMPLETE_LIST_URL = SERVER_IP_SSL + "/getCompleteList";
    private static final String GET_ALLREADY_URL = SERVER_IP_SSL + "/getAlreadySold";

    private static final String GET_HOT_WORD_URL = SERVER_IP_SSL + "/getHotWord";

    private static final String ADD_COMPLAINT_URL = SERVER_IP_SSL + "/addComplaint";

    /**
     * Ad endpoints. getOpenAd sends the stored user id, and getListAd sends an adType.
     */
    private static final String GET_OPENAD_URL = SERVER_IP_SSL + "/getOpenAd";
    private static final String GET_LIST_AD_URL = SERVER_IP_SSL + "/getAdverts";

    /**
     * User type codes as stored through UserDB.setUserType. login uses the stored type as an index
     * into its certType label array, so that array and these values must keep the same 0 to 4
     * order.
     */
    public static final int USER_TYPE_UNKNOW = 0;
    public static final int USER_TYPE_PERSONAL_SELL = 1;
    public static final int USER_TYPE_UNIT_SELL = 2;
    public static final int USER_TYPE_PERSONAL_BUYER = 3;
    public static final int USER_TYPE_UNIT_BUYER = 4;

    public static final int CATEGORY_THEME_AND_FORM = 1;
    public static final int CATEGORY_COPYRIGHT = 2;

    public static final int TAGTYPE_VIDEO = 1;
    public static final int TAGTYPE_CARTOON = 2;
    public static final int TAGTYPE_GAME = 3;
    public static final int TAGTYPE_OTHER= 4;
    public static final int TAGTYPE_THEME= 5;
    public static final int TAGTYPE_FORM= 6;

    /**
     * ERROR_CODE_SUCCESS serves two roles. It is the transport result postReqObject reports for a
     * JSON object reply, and it is also the value the server's status field holds on success, so
     * callers compare both against it. ERROR_CODE_FAILED replaces an HTTP status of 0 and marks a
     * JSON array error body.
     */
    public static final int ERROR_CODE_SUCCESS=0;
    public static final int ERROR_CODE_FAILED=-1;


    /**
     * Talent endpoints. Create, update and modify post a bean. The list, recommend and favourite
     * calls post the stored account or user id with paging.
     */
    private static final String ADD_TALENTS_URL = SERVER_IP_SSL + "/addTalent";
    private static final String UPDATE_AUTH_TALENTS_URL = SERVER_IP_SSL + "/updateAuthTalent";
    private static final String GET_TALENTS_URL = SERVER_IP_SSL + "/getTalent";
    private static final String GET_RECOMMEND_TALENTS_URL = SERVER_IP_SSL + "/getRecommendTalent";
    private static final String UPDATE_TALENTS_URL = SERVER_IP_SSL + "/updateTalent";
    private static final String GET_TALENTS_AUTH_URL = SERVER_IP_SSL + "/getUserAuth";
    private static final String ADD_COLLECT_TALENTS_URL = SERVER_IP_SSL + "/collectTalent";
    private static final String DELETE_COLLECT_TALENTS_URL = SERVER_IP_SSL + "/delCollTalent";
    private static final String GET_COLLECT_TALENTS_URL = SERVER_IP_SSL + "/getCollTalent";
    private static final String GET_TALENTS_BY_ID_URL = SERVER_IP_SSL + "/getTalentById";

    /**
     * Topic endpoints. The paths say news while the methods here call these topics. Comment
     * deletion posts a rid plus a status, and topic deletion posts an nid.
     */
    private static final String ADD_TOPIC = SERVER_IP_SSL + "/addNews";
    private static final String UPDATE_TOPIC = SERVER_IP_SSL + "/updateNews";
    private static final String GET_ALL_TOPIC_LIST = SERVER_IP_SSL + "/getAllNews";
    private static final String GET_HOST_TOPIC_LIST = SERVER_IP_SSL + "/getHotNews";
    private static final String GET_TOPIC = SERVER_IP_SSL + "/getNews";
    private static final String GET_MY_TOPIC_LIST = SERVER_IP_SSL + "/getNewsByAccount";
    private static final String COMMENT_NEWS = SERVER_IP_SSL + "/addRenewsForApp";
    private static final String DELETE_TOPIC_COMMENT = SERVER_IP_SSL + "/updateOwnerRenewsStatus";
    private static final String DELETE_TOPIC = SERVER_IP_SSL + "/updateOwnerNewsStatus";


    /**
     * Activity endpoints: list, the stored user's own list, one activity by aid, enrolment, and
     * the attention list.
     */
    private static final String GET_ACTIVITY_LIST = SERVER_IP_SSL + "/getActivityList";
    private static final String GET_MY_ACTIVITY= SERVER_IP_SSL + "/getOwnerActivityList";
    private static final String ADD_ACTIVITY_ENROL= SERVER_IP_SSL +"/addActivityEnrol";
    private static final String GET_ACTIVITY = SERVER_IP_SSL +"/getActivity";
    private static final String GET_ACTIVITY_ATTENTION = SERVER_IP_SSL +"/getActivityAttention";


    /**
     * Asks the server to send a verification code to phone, under KEY_ACCOUNT. The reply is
     * forwarded untouched, so the caller must read the body's status to know whether a code was
     * sent.
     */
    public static void sendSmsCode(Context context, final String phone,final RequestCallbackArray callback) {
        try {
            JSONObject jb = new JSONObject();
            jb.put(KEY_ACCOUNT, phone);
            if (jb != null) {
                postReqObject(context, SendSmsCode_URL, jb, new RequestCallbackArray() {
                    @Override
                    public void onResult(int errorCode, JSONObject response) {
                        // A null callback is allowed. The request still goes out and the reply is
                        // simply dropped.
                        if(callback!=null){
                            callback.onResult(errorCode,response);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Anything thrown while building or posting is printed and swallowed. In that case the
            // callback is not invoked at all, so a caller waiting on it gets no answer.
            e.printStackTrace();
        }
    }

    /**
     * Logs in by phone with an SMS code, a password, or both. On a successful reply it caches the
     * whole profile in UserDB, binds the MiPush alias, identifies the user to Zhuge analytics and
     * starts the chat login. All of this happens before the caller's callback runs, so the
     * callback can read the new session from UserDB.
     */
    public static void login(final Context context, final String phone,final String password,final String code,final RequestCallbackArray callback) {
        try{
            JSONObject jb = new JSONObject();
                jb.put(KEY_MOBILE,phone);
            // A null code or password leaves its key out of the body. Passing both sends both
            // keys.
            if(code!=null){
                jb.put("smscode",code);
            }
            if(password!=null){
                jb.put("password",password);
            }
            postReqObject(context, LOGIN_URL, jb, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    // errorCode 0 only means the HTTP call returned a JSON object. The body's own
                    // status is checked separately just below.
                    if(errorCode==ERROR_CODE_SUCCESS){
                        try {
                            // If parsing or any later step throws, the catch prints it and skips
                            // the cache writes that had not yet run. easeLogin and the callback
                            // still run afterwards.
                            LoginResp resp = JsonUtils.parseJson2Bean(response,LoginResp.class);
                            int status = resp.getStatus();
                            if(status==ERROR_CODE_SUCCESS){
                                UserBean user = resp.getResult();
                                // The account is written before setAlias below, because setAlias
                                // reads it back from UserDB. The caller's callback may read any of
                                // these fields, which is why all of them are stored first.
                                UserDB.setPhone(user.getMobile());
                                UserDB.setAccount(user.getAccount());
                                UserDB.setUserId(user.getUserid());
                                UserDB.setToken(user.getToken());
                                UserDB.setNickname(user.getNickname());
                                UserDB.setAvatar(user.getAvatar());
                                UserDB.setGender(user.getSex());
                                UserDB.setTag(user.getTag());
                                UserDB.setEmail(user.getEmail());
                                UserDB.setUserType(user.getUserType());
                                UserDB.setUsertypeStatus(user.getStatus());
                                // The login time comes from the device clock, not from the reply.
                                // refreshToken resets it the same way.
                                UserDB.setLoginDate(System.currentTimeMillis());
                                UserDB.setCity(user.getCity());
                                UserDB.setGoodAt(user.getEvaluation());
                                UserDB.setUserTitle(user.getUserTitle());
                                UserDB.setSignal(user.getPersonalizedSig());
                                // The alias is the freshly stored account, so pushes addressed to
                                // that account can reach this device.
                                MiPushClient.setAlias(context,UserDB.getAccount(),null);
                                // 设置诸葛用户属性
                                JSONObject personObject = new JSONObject();
                                personObject.put("name",UserDB.getNickname());
                                // Gender code 1 maps to the male label. Every other value,
                                // including 0, maps to the female label.
                                personObject.put("gender",UserDB.getGender()==1?"男":"女");
                                // Indexed by UserDB.getUserType: 0 is the unverified label, 1 and
                                // 3 the personal label, 2 and 4 the enterprise label, in line with
                                // the USER_TYPE_* constants. A stored type of 3 reads index 3, the
                                // personal label. A type outside 0 to 4 throws
                                // ArrayIndexOutOfBoundsException, which the catch below prints.
                                String[] certType ={"未认证","个人认证","企业认证","个人认证","企业认证"};
                                personObject.put("认证类型",certType[UserDB.getUserType()]);
                                // Zhuge keys the user by the numeric user id turned into a string,
                                // and attaches the property object built above.
                                ZhugeSDK.getInstance().identify(IpHomeApp.getInstance(),String.valueOf(user.getUserid()),personObject);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs after any HTTP success, even when the body's status was not 0.
                        // easeLogin itself does nothing when no account is stored.
                        easeLogin();
                    }
                    // The callback gets the raw errorCode and body, whatever the body's status
                    // was.
                    if(callback!=null){
                        callback.onResult(errorCode,response);
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Same flow as login, but the identifier goes under KEY_ACCOUNT. A successful reply caches the
     * profile up to city and good-at, and sets the push alias.
     */
    public static void thirdLogin(final Context context, final String phone,final String password,final String code,final String nickname, final int sex, final RequestCallbackArray callback) {
        try{
            JSONObject jb = new JSONObject();
            jb.put(KEY_ACCOUNT,phone);
            // As in login, a null code or password leaves its key out.
            if(code!=null){
                jb.put("smscode",code);
            }
            if(password!=null){
                jb.put("password",password);
            }
            postReqObject(context, LOGIN_URL, jb, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    // Only an HTTP success with a JSON object reaches the parse below.
                    if(errorCode==ERROR_CODE_SUCCESS){
                        try {
                            LoginResp resp = JsonUtils.parseJson2Bean(response,LoginResp.class);
                            int status = resp.getStatus();
                            // Nothing is cached unless the body's status is 0. The alias is set
                            // only in that case, after setAccount.
                            if(status==ERROR_CODE_SUCCESS){
                                UserBean user = resp.getResult();
                                UserDB.setPhone(user.getMobile());
                                UserDB.setAccount(user.getAccount());
                                UserDB.setUserId(user.getUserid());
                                UserDB.setToken(user.getToken());
                                UserDB.setNickname(user.getNickname());
                                UserDB.setAvatar(user.getAvatar());
                                UserDB.setGender(user.getSex());
                                UserDB.setTag(user.getTag());
                                UserDB.setEmail(user.getEmail());
                                UserDB.setUserType(user.getUserType());
                                UserDB.setUsertypeStatus(user.getStatus());
                                UserDB.setLoginDate(System.currentTimeMillis());
                                UserDB.setCity(user.getCity());
                                UserDB.setGoodAt(user.getEvaluation());
                                // setAlias reads the account stored a few lines earlier, so it
                                // must stay after setAccount.
                                MiPushClient.setAlias(context,UserDB.getAccount(),null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Started on every HTTP success, as in login.
                        easeLogin();
                    }
                    if(callback!=null){
                        callback.onResult(errorCode,response);
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Third-party login. The body is whatever JsonUtils.makeJsonObject produces from req, posted
     * to the shared login endpoint. A successful reply is cached like login's, including the user
     * title, and the chat login follows.
     */
    public static void loginByType(final Context context,ThirdLoginReq req,final RequestCallbackArray callback) {
        try{
            // If building the body throws, the outer catch prints it and no request is sent, so
            // the callback is never invoked.
            JSONObject jb = JsonUtils.makeJsonObject(req);
            postReqObject(context, LOGIN_URL, jb, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if(errorCode==ERROR_CODE_SUCCESS){
                        try {
                            LoginResp resp = JsonUtils.parseJson2Bean(response,LoginResp.class);
                            int status = resp.getStatus();
                            // The cache writes and the alias run only for body status 0. A
                            // different status still reaches the callback unchanged.
                            if(status==ERROR_CODE_SUCCESS){
                                UserBean user = resp.getResult();
                                UserDB.setPhone(user.getMobile());
                                UserDB.setAccount(user.getAccount());
                                UserDB.setUserId(user.getUserid());
                                UserDB.setToken(user.getToken());
                                UserDB.setNickname(user.getNickname());
                                UserDB.setAvatar(user.getAvatar());
                                UserDB.setGender(user.getSex());
                                UserDB.setTag(user.getTag());
                                UserDB.setEmail(user.getEmail());
                                UserDB.setUserType(user.getUserType());
                                UserDB.setUsertypeStatus(user.getStatus());
                                UserDB.setLoginDate(System.currentTimeMillis());
                                UserDB.setCity(user.getCity());
                                UserDB.setGoodAt(user.getEvaluation());
                                UserDB.setUserTitle(user.getUserTitle());
                                MiPushClient.setAlias(context,UserDB.getAccount(),null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The chat login starts after any HTTP success, whatever the body's
                        // status.
                        easeLogin();
                    }
                    if(callback!=null){
                        callback.onResult(errorCode,response);
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Resets the password of the account tied to phone. The SMS code and the new password are
     * added only when non-null. Nothing is cached, and the reply is forwarded as is.
     */
    public static void resetPassword(final Context context, final String phone,final String password,final String code,final RequestCallbackArray callback) {
        try{
            JSONObject jb = new JSONObject();
            jb.put(KEY_MOBILE,phone);
            if(code!=null){
                jb.put("smscode",code);
            }
            if(password!=null){
                jb.put("password",password);
            }
            postReqObject(context, MODIFY_PASSWORD_URL, jb, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if(callback!=null){
                        callback.onResult(errorCode,response);
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Logs the stored account into the Easemob chat client. login, thirdLogin and loginByType call
     * it after their HTTP success. An empty stored account skips the login. Otherwise the call
     * returns at once and the outcome arrives later through the EMCallBack.
     */
    public static void easeLogin() {
        if(!UserDB.getAccount().isEmpty()) {
            //登录环信
            EMClient.getInstance().login(UserDB.getAccount(), "EASEMOB_PASSWORD_PLACEHOLDER", new EMCallBack() {

                @Override
                public void onSuccess() {
                    // On success the SDK's local groups and conversations are loaded, so the chat
                    // screens opened afterwards can show the cached history.
                    Log.d(TAG, "login: onSuccess");
                    //登录成功加载本地群组和会话
                    EMClient.getInstance().groupManager().loadAllGroups();
                    EMClient.getInstance().chatManager().loadAllConversations();

                    // update current user's display name
                    boolean updatenick = EMClient.getInstance().updateCurrentUserNick(UserDB.getNickname());
                    // The nickname comes from UserDB. A false result is only logged, and the login
                    // still counts as done.
                    if (!updatenick) {
                        LogUtils.e("LoginActivity", "update current user nick fail");
                    }

                }

                @Override
                public void onProgress(int progress, String status) {
                    // Progress updates are only logged.
                    Log.d(TAG, "login: onProgress");

                }

                @Override
                public void onError(final int code, final String message) {
                    // A failed chat login is logged and nothing more. Callers of easeLogin get no
                    // notice of it.
                    LogUtils.d(TAG, "login: onError: " + code);
                }
            });
        }
    }

    /**
     * Creates an account from phone, SMS code, password, nickname and gender code. org.json's put
     * removes a key when given a null value, so a null string argument drops its key from the
     * body.
     */
    public static void register(final Context context, final String phone,final String password,final String code,final String nickname,final int gender,final RequestCallbackArray callback) {
        try{
            JSONObject jb = new JSONObject();
            jb.put(KEY_MOBILE,phone);
            jb.put("smscode",code);
            jb.put("password",password);
            jb.put("nickname",nickname);
            jb.put("sex",gender);

            postReqObject(context, REGISTER_URL, jb, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    // On success only identity and basic profile fields are cached and the MiPush
                    // alias is set. This path stores no login date and starts no chat login.
                    if(errorCode==ERROR_CODE_SUCCESS){
                        try {
                            LoginResp resp = JsonUtils.parseJson2Bean(response,LoginResp.class);
                            int status = resp.getStatus();
                            if(status==ERROR_CODE_SUCCESS){
                                UserBean user = resp.getResult();
                                UserDB.setPhone(user.getMobile());
                                UserDB.setAccount(user.getAccount());
                                UserDB.setUserId(user.getUserid());
                                UserDB.setToken(user.getToken());
                                UserDB.setNickname(user.getNickname());
                                UserDB.setAvatar(user.getAvatar());
                                UserDB.setGender(user.getSex());
                                UserDB.setTag(user.getTag());
                                UserDB.setEmail(user.getEmail());
                                MiPushClient.setAlias(context,UserDB.getAccount(),null);
                            }
                        } catch (Exception e) {
                            // A parse failure is printed, and the caller still gets the reply.
                            e.printStackTrace();
                        }
                    }
                    if(callback!=null){
                        callback.onResult(errorCode,response);
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Asks whether a third-party identity, given as uId plus openId, is already known to the
     * server. The reply is forwarded untouched for the caller to read.
     */
    public static void checkThirdParty(final Context context,final String uId,final String openId,final RequestCallbackArray callback){
        try {
            JSONObject jb = new JSONObject();
            jb.put("uId",uId);
            jb.put("openId",openId);

            postReqObject(context, CHECK_THIRD_PARTY_URL, jb, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if(callback!=null){
                        callback.onResult(errorCode,response);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Binds a third-party account described by req, using its JSON form as the body. Nothing is
     * cached locally. getThirdPartInfo is the call that refreshes the local slots.
     */
    public static void bindThirdPart(final Context context, final ThirdLoginReq req, final RequestCallbackArray callback){
        try {
            JSONObject jb = JsonUtils.makeJsonObject(req);
            postReqObject(context, BIND_THIRD_PARTY_URL, jb, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if(callback!=null){
                        callback.onResult(errorCode,response);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Removes one third-party binding from the stored user. Once the server confirms with status
     * 0, it blanks the matching local account slot.
     */
    public static void unbindThirdPart(final Context context, final int accountType, final String openId, final RequestCallbackArray callback){
        try {
            JSONObject jb = new JSONObject();
            jb.put(KEY_USER_ID,UserDB.getUserId());
            jb.put("accountType",accountType);
            jb.put("openId",openId);
            jb.put("uId",openId);

            postReqObject(context, UNBIND_THIRD_PARTY_URL, jb, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if(errorCode==ERROR_CODE_SUCCESS){
                        try {
                            // A body without status throws JSONException here, which is printed.
                            // No slot is cleared in that case, and the callback still runs.
                            int status = response.getInt("status");
                            if(status==ERROR_CODE_SUCCESS){
                                // Slot codes: 2 QQ, 1 WeChat, 3 Weibo, 0 the phone number. Any
                                // other accountType clears nothing locally. getThirdPartInfo reads
                                // codes 1 to 3 the same way.
                                if(accountType==2){
                                    UserDB.setQQAccount("");
                                }
                                if(accountType==1){
                                    UserDB.setWeChatAccount("");
                                }
                                if(accountType==3){
                                    UserDB.setWeiBoAccount("");
                                }
                                if(accountType==0){
                                    UserDB.setPhone("");
                                }
                            }
                        }catch(JSONException e){
                            e.printStackTrace();
                        }
                    }
                    if(callback!=null){
                        callback.onResult(errorCode,response);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Changes the bound mobile number after SMS verification. On status 0 the local phone is set
     * from the mobile argument, not from the reply.
     */
    public static void modifyPhone(final Context context, final String mobile, final String smscode, final RequestCallbackArray callback){
        try {
            JSONObject jb = new JSONObject();
            jb.put(KEY_USER_ID,UserDB.getUserId());
            jb.put("mobile",mobile);
            jb.put("smscode",smscode);
            postReqObject(context, MODIFY_PHONE_URL, jb, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if(errorCode==ERROR_CODE_SUCCESS){
                        try {
                            int status = response.getInt("status");
                            if(status==ERROR_CODE_SUCCESS){
                                UserDB.setPhone(mobile);
                            }
                        }catch(JSONException e){
                            e.printStackTrace();
                        }
                    }
                    if(callback!=null){
                        callback.onResult(errorCode,response);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Posts a QR code with a status string and an account. Nothing is cached, and the reply is
     * forwarded as is.
     */
    public static void updateQrcode(final Context context, final String qrcode, final String status,final String account, final RequestCallbackArray callback){
        try {
            JSONObject jb = new JSONObject();
            jb.put("qrcode",qrcode);
            jb.put("status",status);
            jb.put("account",account);
            postReqObject(context, UPDATE_QRCODE_URL, jb, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if(callback!=null){
                        callback.onResult(errorCode,response);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Pairs a QR code with a pid on the server. The reply is forwarded as is.
     */
    public static void updateQrcodePID(final Context context, final String qrcode, final String pid, final RequestCallbackArray callback){
        try {
            JSONObject jb = new JSONObject();
            jb.put("qrcode",qrcode);
            jb.put("pid",pid);
            postReqObject(context, UPDATE_QRCODE_PID_URL, jb, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if(callback!=null){
                        callback.onResult(errorCode,response);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server about a nickname before it is used. The caller reads the answer from the
     * body's fields.
     */
    public static void checkNickname(final Context context, final String nickname,final RequestCallbackArray callback){
        try {
            JSONObject jb = new JSONObject();
            jb.put("nickname",nickname);
            postReqObject(context, CHECK_NICKNAME_URL, jb, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if(callback!=null){
                        callback.onResult(errorCode,response);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Refreshes the three third-party name slots in UserDB from the server's binding list for the
     * stored user id. The phone slot is left alone.
     */
    public static void getThirdPartInfo(final Context context,final RequestCallbackArray callback){
        try {
            JSONObject jb = new JSONObject();
            jb.put(KEY_USER_ID,UserDB.getUserId());
            postReqObject(context, GET_THIRD_PART_URL, jb, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if(errorCode==ERROR_CODE_SUCCESS){
                        try {
                            GetThirdPartResp resp = JsonUtils.parseJson2Bean(response,GetThirdPartResp.class);
                            int status = resp.getStatus();
                            if(status==ERROR_CODE_SUCCESS){
                                ArrayList<UserBean> beans =resp.getResult();
                                // All three slots are blanked before the list is read, so a
                                // binding missing from the reply ends up empty locally. If beans
                                // is null they all stay empty.
                                UserDB.setQQAccount("");
                                UserDB.setWeChatAccount("");
                                UserDB.setWeiBoAccount("");
                                if(beans!=null){
                                    // Entries are applied in list order, so when two share an
                                    // accountType the later name wins. Types other than 1, 2 and 3
                                    // are ignored. For example, entries (2, a) then (1, b) leave
                                    // QQ as a and WeChat as b.
                                    for(UserBean userBean:beans){
                                        if(userBean.getAccountType()==2){
                                            UserDB.setQQAccount(userBean.getTpname());
                                        }
                                        if(userBean.getAccountType()==1){
                                            UserDB.setWeChatAccount(userBean.getTpname());
                                        }
                                        if(userBean.getAccountType()==3){
                                            UserDB.setWeiBoAccount(userBean.getTpname());
                                        }
                                    }

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if(callback!=null){
                        callback.onResult(errorCode,response);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Saves the edited profile. On status 0 it copies the fields from the bean that was sent, not
     * from the reply, into UserDB. No try wraps the body build here, so anything makeJsonObject
     * throws reaches the caller.
     */
    public static void updateUser(final Context context, final UserBean user, final RequestCallbackArray callback){
        JSONObject jb = JsonUtils.makeJsonObject(user);
        postReqObject(context, UPDATE_USER_URL, jb, new RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject response) {
                if(errorCode==ERROR_CODE_SUCCESS){
                    try {
                        LoginResp resp = JsonUtils.parseJson2Bean(response,LoginResp.class);
                        int status = resp.getStatus();
                        // The local copy changes only after the server accepts the update with
                        // status 0.
                        if(status==ERROR_CODE_SUCCESS){
                            UserDB.setNickname(user.getNickname());
                            UserDB.setAvatar(user.getAvatar());
                            UserDB.setGender(user.getSex());
                            UserDB.setTag(user.getTag());
                            UserDB.setEmail(user.getEmail());
                            UserDB.setCity(user.getCity());
                            UserDB.setGoodAt(user.getEvaluation());
                            UserDB.setSignal(user.getPersonalizedSig());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if(callback!=null){
                    callback.onResult(errorCode,response);
                }
            }
        });
    }

    /**
     * Renews the session token for the stored account.
     */
    public static void refreshToken(final Context context, final RequestCallbackArray callback){
        JSONObject params = new JSONObject();
        try {
            params.put(KEY_ACCOUNT, UserDB.getAccount());
            postReqObject(context, REFRESH_TOKEN_URL, params, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if (errorCode == ERROR_CODE_SUCCESS) {
                        try {
                            LoginResp resp = JsonUtils.parseJson2Bean(response,LoginResp.class);
                            // Only the token and the login time are replaced. The rest of the
                            // cached profile is kept.
                            if(resp.getStatus()==ERROR_CODE_SUCCESS){
                                UserBean user = resp.getResult();
                                UserDB.setToken(user.getToken());
                                UserDB.setLoginDate(System.currentTimeMillis());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (callback != null) {
                        callback.onResult(errorCode, response);
                    }
                }
            });
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Submits an authentication request built from req. The reply is forwarded without touching
     * UserDB.
     */
    public static void addAuth(final Context context,final AddAuthReq req,final RequestCallbackArray callback){
        JSONObject params = JsonUtils.makeJsonObject(req);
        postReqObject(context, ADD_AUTH_URL, params, new RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject response) {
                if(callback!=null){
                    callback.onResult(errorCode, response);
                }
            }
        });

    }
    /**
     * Same as addAuth against the special-auth path. The caller reads the result from the body.
     */
    public static void addSpecialAuth(final Context context,final AddAuthReq req,final RequestCallbackArray callback){
        JSONObject params = JsonUtils.makeJsonObject(req);
        postReqObject(context, ADD_SPECIAL_AUTH_URL, params, new RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject response) {
                if(callback!=null){
                    callback.onResult(errorCode, response);
                }
            }
        });

    }
    /**
     * Sends only the stored user id and the company profile text. A JSONException while building
     * is printed, and no request goes out.
     */
    public static void addCompanyIntroAuth(final Context context,final String intro,final RequestCallbackArray callback){
        JSONObject params = new JSONObject();
        try{
            params.put(KEY_USER_ID,UserDB.getUserId());
            params.put("companyProfile",intro);
            postReqObject(context, ADD_COMPANY_SPECIAL_AUTH_URL, params, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if (callback != null) {
                        callback.onResult(errorCode, response);
                    }
                }
            });
        }catch (JSONException e){
            e.printStackTrace();
        }

    }
    /**
     * Reloads the stored user's profile by user id and overwrites the cached fields, including
     * company profile and name. The body's status is not consulted: any reply whose result parses
     * is written.
     */
    public static void getUserById(final Context context, final RequestCallbackArray callback){
        JSONObject params = new JSONObject();
        try{
            params.put(KEY_USER_ID, UserDB.getUserId());
            postReqObject(context, GET_USER_BY_ID_URL, params, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if (errorCode == ERROR_CODE_SUCCESS) {
                        try {
                            LoginResp resp = JsonUtils.parseJson2Bean(response,LoginResp.class);
                            // A null result makes the first getter throw NullPointerException
                            // before any field is written. The exception is printed, and the
                            // callback still runs.
                            UserBean user = resp.getResult();
                            UserDB.setNickname(user.getNickname());
                            UserDB.setAvatar(user.getAvatar());
                            UserDB.setGender(user.getSex());
                            UserDB.setTag(user.getTag());
                            UserDB.setEmail(user.getEmail());
                            UserDB.setUserType(user.getUserType());
                            UserDB.setUsertypeStatus(user.getStatus());
                            UserDB.setCity(user.getCity());
                            UserDB.setGoodAt(user.getEvaluation());
                            UserDB.setUserTitle(user.getUserTitle());
                            UserDB.setSignal(user.getPersonalizedSig());
                            UserDB.setCompanyProfile(user.getCompanyProfile());
                            UserDB.setCompanyName(user.getCompany());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (callback != null) {
                        callback.onResult(errorCode, response);
                    }
                }
            });
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    /**
     * Same cache refresh as the no-argument getUserById, but looked up by the stored account, and
     * it also stores the authentication remark.
     */
    public static void getMyInfo(final Context context, final RequestCallbackArray callback){
        JSONObject params = new JSONObject();
        try{
            params.put(KEY_ACCOUNT, UserDB.getAccount());
            postReqObject(context, GET_USER_BY_ACCOUNT_URL, params, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if (errorCode == ERROR_CODE_SUCCESS) {
                        try {
                            LoginResp resp = JsonUtils.parseJson2Bean(response,LoginResp.class);
                            // As in getUserById, a reply without a result throws on the first
                            // getter, and the catch prints it.
                            UserBean user = resp.getResult();
                            UserDB.setNickname(user.getNickname());
                            UserDB.setAvatar(user.getAvatar());
                            UserDB.setGender(user.getSex());
                            UserDB.setTag(user.getTag());
                            UserDB.setEmail(user.getEmail());
                            UserDB.setUserType(user.getUserType());
                            UserDB.setUsertypeStatus(user.getStatus());
                            UserDB.setCity(user.getCity());
                            UserDB.setGoodAt(user.getEvaluation());
                            UserDB.setUserTitle(user.getUserTitle());
                            UserDB.setAutheRemark(user.getRemark());
                            UserDB.setSignal(user.getPersonalizedSig());
                            UserDB.setCompanyProfile(user.getCompanyProfile());
                            UserDB.setCompanyName(user.getCompany());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (callback != null) {
                        callback.onResult(errorCode, response);
                    }
                }
            });
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    /**
     * Looks up any user id and forwards the reply. UserDB is left alone, so it is suitable for
     * other users' profiles.
     */
    @Deprecated
    public static void getUserById(final Context context, final int id, final RequestCallbackArray callback){
        JSONObject params = new JSONObject();
        try{
            params.put(KEY_USER_ID,id);
            postReqObject(context, GET_USER_BY_ID_URL, params, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if (callback != null) {
                        callback.onResult(errorCode, response);
                    }
                }
            });
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    /**
     * Looks up a user by any account string. The reply goes to the caller unchanged.
     */
    public static void getUserByAccount(final Context context, final String account, final RequestCallbackArray callback){
        JSONObject params = new JSONObject();
        try{
            params.put(KEY_ACCOUNT,account);
            postReqObject(context, GET_USER_BY_ACCOUNT_URL, params, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if (callback != null) {
                        callback.onResult(errorCode, response);
                    }
                }
            });
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    /**
     * Reads authentication data by the stored user id and forwards it without caching.
     */
    @Deprecated
    public static void getAuthById(final Context context, final RequestCallbackArray callback){
        JSONObject params = new JSONObject();
        try{
            params.put(KEY_USER_ID, UserDB.getUserId());
            postReqObject(context, GET_AUTH_BY_ID_URL, params, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if (callback != null) {
                        callback.onResult(errorCode, response);
                    }
                }
            });
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    /**
     * Reads the stored account's authentication state and caches its status code. The remark is
     * cached only when that code is 3.
     */
    public static void getAuthByAccount(final Context context, final RequestCallbackArray callback){
        JSONObject params = new JSONObject();
        try{
            params.put(KEY_ACCOUNT, UserDB.getAccount());
            postReqObject(context, GET_AUTH_BY_ACCOUNT_URL, params, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if (errorCode == ERROR_CODE_SUCCESS) {
                        try {
                            LoginResp resp = JsonUtils.parseJson2Bean(response,LoginResp.class);
                            UserBean user = resp.getResult();
                            UserDB.setSAStatus(user.getSaStatus());
                            // The check reads the value just stored in UserDB, so it tests the new
                            // status, not an older one.
                            if(UserDB.getSAStatus()==3){
                                UserDB.setAutheRemark(user.getRemark());
                            }

                        } catch (Exception e) {
                        }
                    }
                    if (callback != null) {
                        callback.onResult(errorCode, response);
                    }
                }
            });
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Searches users by nickname, one page at a time. start and count go out unchanged as
     * startIndex and requestedCount.
     */
    public static void getUserByCondition(final Context context, final int start, final int count, final String nickname, final RequestCallbackArray callback){
        JSONObject params = new JSONObject();
        try{
            params.put("nickname",nickname);
            params.put("startIndex", start);
            params.put("requestedCount", count);

            postReqObject(context, GET_USER_BY_CONDITION_URL, params, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if (callback != null) {
                        callback.onResult(errorCode, response);
                    }
                }
            });
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Fetches the banners of the given btype for the stored user. callback is invoked without a
     * null check, so callers must pass one.
     */
    public static void getBannerList(final Context context, int type,final RequestCallbackArray callback) {
        try {
            JSONObject jb = new JSONObject();
            jb.put(KEY_USER_ID,UserDB.getUserId());
            jb.put("btype",type);
            if (jb != null) {
                postReqObject(context, GET_BANNERS_URL, jb, new RequestCallbackArray() {
                    @Override
                    public void onResult(int errorCode, JSONObject response) {
                        callback.onResult(errorCode, response);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Fetches the opening ad for the stored user. As in getBannerList, callback must not be null.
     */
    public static void getOpenAd(final Context context,final RequestCallbackArray callback) {
        try {
            JSONObject jb = new JSONObject();
            jb.put(KEY_USER_ID,UserDB.getUserId());
            if (jb != null) {
                postReqObject(context, GET_OPENAD_URL, jb, new RequestCallbackArray() {
                    @Override
                    public void onResult(int errorCode, JSONObject response) {
                        callback.onResult(errorCode, response);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Fetches the ads of type adType. callback is called without a null check.
     */
    public static void getListAd(final Context context,int type,final RequestCallbackArray callback) {
        try {
            JSONObject jb = new JSONObject();
            jb.put("adType",type);
            if (jb != null) {
                postReqObject(context, GET_LIST_AD_URL, jb, new RequestCallbackArray() {
                    @Override
                    public void onResult(int errorCode, JSONObject response) {
                        callback.onResult(errorCode, response);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a new sell listing whose body is JsonUtils.makeJsonObject applied to req. Which fields
     * are sent is decided by the bean.
     */
    public static void publishSell(Context context, SellBean req,final RequestCallbackArray callback) {
        JSONObject params = JsonUtils.makeJsonObject(req);

        postReqObject(context, ADD_PUBLISH_SELL_URL, params, new RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject response) {
                if (callback != null) {
                    callback.onResult(errorCode, response);
                }
            }
        });
    }

    /**
     * Same body building as publishSell, sent to the update path. The reply is forwarded
     * unchanged.
     */
    public static void updateSell(Context context, SellBean req,final RequestCallbackArray callback) {
        JSONObject params = JsonUtils.makeJsonObject(req);

        postReqObject(context, UPDATE_SELL_URL, params, new RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject response) {
                if (callback != null) {
                    callback.onResult(errorCode, response);
                }
            }
        });
    }

    /**
     * Deletes buy post pid on behalf of the stored user id. A JSONException while building is
     * printed, and no request goes out.
     */
    public static void deletePublishBuy(Context context, int pid, final RequestCallbackArray callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("userid", UserDB.getUserId());
            params.put("pid", pid);
            postReqObject(context, DELETE_PUBLISH_BUY_URL, params, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if (callback != null) {
                        callback.onResult(errorCode, response);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Deletes sell post pid for the stored user. Same error handling as deletePublishBuy.
     */
    public static void deleteSell(Context context, int pid, final RequestCallbackArray callback) {
        JSONObject params = new JSONObject();
        try {
            params.put(KEY_USER_ID, UserDB.getUserId());
            params.put("pid", pid);
            postReqObject(context, DELETE_SELL_URL, params, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if (callback != null) {
                        callback.onResult(errorCode, response);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the stored user's attention value on item pid of kind atype. pid goes out as a JSON
     * string.
     */
    public static void addFavorite(Context context, String pid, int attention, int atype, final RequestCallbackArray callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("userid", UserDB.getUserId());
            params.put("attention", attention);
            params.put("pid", pid);
            params.put("atype", atype);
            postReqObject(context, ADD_FAVORITE_URL, params, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if (callback != null) {
                        callback.onResult(errorCode, response);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Converts first and delegates, so both overloads send pid as a string: pid 42 becomes "42".
     */
    public static void addFavorite(Context context, int pid, int attention, int atype, final RequestCallbackArray callback) {
        addFavorite(context, String.valueOf(pid), attention, atype, callback);
    }

    /**
     * Delegates to the String overload after the same int-to-string conversion.
     */
    @Deprecated
    public static void getFavoriteStatus(Context context, int pid, int atype, final RequestCallbackArray callback) {
        getFavoriteStatus(context, String.valueOf(pid), atype, callback);
    }

    /**
     * Asks whether the stored user has marked item pid of kind atype. The answer is in the
     * forwarded body.
     */
    public static void getFavoriteStatus(Context context, String pid, int atype, final RequestCallbackArray callback) {
        JSONObject params = new JSONObject();
        try {
            params.put(KEY_USER_ID, UserDB.getUserId());
            params.put("pid", pid);
            params.put("atype", atype);
            postReqObject(context, GET_FAVORITE_STATUS_URL, params, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if (callback != null) {
                        callback.onResult(errorCode, response);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Pages through the stored user's marked sell posts. start and count pass through as
     * startIndex and requestedCount.
     */
    public static void getMyFavoriteSells(Context context, int start, int count, final RequestCallbackArray callback) {
        JSONObject params = new JSONObject();
        try {
            params.put(KEY_USER_ID, UserDB.getUserId());
            params.put("startIndex", start);
            params.put("requestedCount", count);
            postReqObject(context, GET_MY_FAVORITE_URL, params, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if (callback != null) {
                        callback.onResult(errorCode, response);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Same paging as getMyFavoriteSells, for marked information items.
     */
    public static void getMyFavoriteNews(Context context, int start, int count, final RequestCallbackArray callback) {
        JSONObject params = new JSONObject();
        try {
            params.put(KEY_USER_ID, UserDB.getUserId());
            params.put("startIndex", start);
            params.put("requestedCount", count);
            postReqObject(context, GET_MY_FAVORITE_NEWS_URL, params, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if (callback != null) {
                        callback.onResult(errorCode, response);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Pages through the users the stored user follows.
     */
    public static void getMyAttentionUsers(Context context, int start, int count, final RequestCallbackArray callback) {
        JSONObject params = new JSONObject();
        try {
            params.put(KEY_USER_ID, UserDB.getUserId());
            params.put("startIndex", start);
            params.put("requestedCount", count);
            postReqObject(context, GET_MY_ATTENTION_USERS_URL, params, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if (callback != null) {
                        callback.onResult(errorCode, response);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Pages through the users who follow the stored user.
     */
    public static void getMyFollowers(Context context, int start, int count, final RequestCallbackArray callback) {
        JSONObject params = new JSONObject();
        try {
            params.put(KEY_USER_ID, UserDB.getUserId());
            params.put("startIndex", start);
            params.put("requestedCount", count);
            postReqObject(context, GET_MY_FOLLOWER_URL, params, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if (callback != null) {
                        callback.onResult(errorCode, response);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records a visit to item pid owned by userid. The owner and the item go under userid, pid and
     * title. The visitor's identity is copied from UserDB into the v-prefixed keys.
     */
    public static void addVisitLog(Context context, int userid, int pid, String title, final RequestCallbackArray callback) {
        JSONObject params = new JSONObject();
        try {
            params.put(KEY_USER_ID, userid);
            params.put("pid", pid);
            params.put("title", title);
            params.put("vUserid", UserDB.getUserId());
            params.put("vNickname", UserDB.getNickname());
            params.put("vAvatar", UserDB.getAvatar());
            params.put("vUserType",UserDB.getUserType());
            params.put("vUserTitle", UserDB.getUserTitle());
            postReqObject(context, ADD_VISIT_LOG_URL, params, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if (callback != null) {
                        callback.onResult(errorCode, response);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Requests the stored user's visit log, from a fixed start date up to today, one page at a
     * time.
     */
    public static void getMyVisitLog(Context context, int start, int count, final RequestCallbackArray callback) {
        JSONObject params = new JSONObject();
        try {
            params.put(KEY_USER_ID, UserDB.getUserId());
            params.put("startDate", "2017-02-05");
            // A new SimpleDateFormat is made per call, because that class is not thread-safe. It
            // formats with the device's default time zone, so the end date follows local time.
            SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
            params.put("endDate",s.format(new Date()));
            params.put("startIndex", start);
            params.put("requestedCount", count);

            postReqObject(context, GET_VISIT_LOG_URL, params, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if (callback != null) {
                        callback.onResult(errorCode, response);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Asks for the stored user's visit count. The number is read from the forwarded body.
     */
    public static void getMyVisitCount(Context context, final RequestCallbackArray callback) {
        JSONObject params = new JSONObject();
        try {
            params.put(KEY_USER_ID, UserDB.getUserId());
            postReqObject(context, GET_VISIT_COUNT_URL, params, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if (callback != null) {
                        callback.onResult(errorCode, response);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Queries the public sell listing with an optional free-text condition, an optional sort key
     * and three optional id filters. Each filter has its own encoding under its own key.
     */
    public static void getSells(Context context, int start, int count, String condition, int[] themeId, int[] formId, int[] crType,String orderType, final RequestCallbackArray callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("startIndex", start);
            params.put("requestedCount", count);
            if(orderType!=null) {
                params.put("orderType", orderType);
            }
            if(condition!=null) {
                params.put("condition", condition);
            }
            // A filter is skipped when its array is null or its first element is 0, so {0} means
            // no filter. Only element 0 is tested, so {0, 5} also sends nothing. A non-null empty
            // array throws ArrayIndexOutOfBoundsException, which the JSONException catch does not
            // handle, so it reaches the caller.
            if(themeId!=null&&themeId[0]!=0) {
                StringBuilder builder = new StringBuilder();
                // Theme ids are joined with |, so {3, 5, 8} becomes "3|5|8", and a single id {4}
                // becomes "4".
                for (int s : themeId) {
                    if (builder.length() > 0) {
                        builder.append("|");
                    }
                    builder.append(s);
                }
                params.putOpt("themeId",builder.toString());
            }
            if(formId!=null&&formId[0]!=0) {
                // Form ids go out as a JSON array under listFormId instead, so {3, 5} becomes
                // [3,5].
                JSONArray array = new JSONArray();
                for (int s : formId) {
                    array.put(s);
                }
                params.putOpt("listFormId", array);
            }
            if(crType!=null&&crType[0]!=0) {
                StringBuilder builder = new StringBuilder();
                for (int type : crType) {
                    if (builder.length() > 0) {
                        builder.append("|");
                    }
                    builder.append(type);
                }
                params.put("crType", builder.toString());
            }
            postReqObject(context, GET_PUBLISH_SELL_URL, params, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if (callback != null) {
                        callback.onResult(errorCode, response);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pages through the recommended sell posts. No user id is sent.
     */
    public static void getRecommendList(Context context, int start, int count, final RequestCallbackArray callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("startIndex", start);
            params.put("requestedCount", count);
            postReqObject(context, GET_RECOMMEND_LIST_URL, params, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if (callback != null) {
                        callback.onResult(errorCode, response);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Lists the stored user's own sell posts whose status is in status. The array must be
     * non-null, because the loop reads it directly and the resulting NullPointerException is not
     * caught here. An empty array sends an empty listStatus.
     */
    public static void getMySells(Context context, int start, int count, int[] status,final RequestCallbackArray callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("startIndex", start);
            params.put("requestedCount", count);
            JSONArray statusArray = new JSONArray();
            for(int s:status){
                statusArray.put(s);
            }
            params.putOpt("listStatus",statusArray);
            params.put(KEY_USER_ID, UserDB.getUserId());
            postReqObject(context, GET_PUBLISH_SELL_BY_USERID_URL, params, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if (callback != null) {
                        callback.onResult(errorCode, response);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Lists sell posts with one status value, paged. No user id is sent.
     */
    public static void getSellsByStatus(Context context,int start, int count, int status,final RequestCallbackArray callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("startIndex", start);
            params.put("requestedCount", count);
            params.putOpt("status",status);
            postReqObject(context, GET_PUBLISH_BY_STATUS_URL, params, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if (callback != null) {
                        callback.onResult(errorCode, response);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches one sell post. The stored user id goes along with pid.
     */
    public static void getPublishSellDetail(Context context,int pid, final RequestCallbackArray callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("pid", pid);
            params.put("userid", UserDB.getUserId());
            postReqObject(context, GET_PUBLISH_DETAIL_URL, params, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if (callback != null) {
                        callback.onResult(errorCode, response);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Fetches one buy post together with the stored user id, like getPublishSellDetail.
     */
    public static void getPublishBuyDetail(Context context,int pid, final RequestCallbackArray callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("pid", pid);
            params.put("userid", UserDB.getUserId());
            postReqObject(context, GET_PUBLISH_BUY_DETAIL_URL, params, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if (callback != null) {
                        callback.onResult(errorCode, response);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    /**
     * Fetches the tags of one category. callback is called without a null check, so it is required
     * here.
     */
    public static void getTagsByCategory(Context context, int category, final RequestCallbackArray callback) {
        try {
            JSONObject jb = new JSONObject();
            jb.put("category", category);
            if (jb != null) {
                postReqObject(context, GET_TAGS_BY_CATEGORY_URL, jb, new RequestCallbackArray() {
                    @Override
                    public void onResult(int errorCode, JSONObject response) {
                        callback.onResult(errorCode, response);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a new buy listing built from the BuyBean. The reply is forwarded unchanged.
     */
    public static void publishBuy(Context context, BuyBean req,final RequestCallbackArray callback) {
        JSONObject params = JsonUtils.makeJsonObject(req);
        postReqObject(context, ADD_PUBLISH_BUY_URL, params, new RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject response) {
                if (callback != null) {
                    callback.onResult(errorCode, response);
                }
            }
        });
    }

    /**
     * Same body building as publishBuy, sent to the update path.
     */
    public static void updatePublishBuy(Context context, BuyBean req,final RequestCallbackArray callback) {
        JSONObject params = JsonUtils.makeJsonObject(req);
        postReqObject(context, UPDATE_PUBLISH_BUY_URL, params, new RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject response) {
                if (callback != null) {
                    callback.onResult(errorCode, response);
                }
            }
        });
    }

    /**
     * Buy listing query with optional condition and sort key. ipUseIds and ipTypeIds follow the
     * getSells rules: skipped when null or when the first element is 0, otherwise joined with |,
     * so {2, 7} becomes "2|7". An empty array throws out of this method.
     */
    public static void getPublishBuy(Context context, int start, int count, String condition, int[] ipTypeIds, int[] ipUseIds ,String orderType,final RequestCallbackArray callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("startIndex", start);
            params.put("requestedCount", count);

            if(orderType!=null) {
                params.put("orderType", orderType);
            }
            if(condition!=null) {
                params.put("condition", condition);
            }
            if(ipUseIds!=null&&ipUseIds[0]!=0) {
                StringBuilder builder = new StringBuilder();
                for (int type:ipUseIds){
                    if(builder.length()>0){
                        builder.append("|");
                    }
                    builder.append(type);
                }
                params.put("ipUseIds",builder.toString());
            }
            if(ipTypeIds!=null&&ipTypeIds[0]!=0) {
                StringBuilder builder = new StringBuilder();
                for (int type:ipTypeIds){
                    if(builder.length()>0){
                        builder.append("|");
                    }
                    builder.append(type);
                }
                params.put("ipTypeIds",builder.toString());
            }


            postReqObject(context, GET_PUBLISH_BUY_URL, params, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if (callback != null) {
                        callback.onResult(errorCode, response);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Lists the stored user's own buy posts with the same status-array rules as getMySells: a null
     * array throws out of the method, and an empty one sends an empty listStatus.
     */
    public static void getMyBuys(Context context, int start, int count, int[] status,final RequestCallbackArray callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("startIndex", start);
            params.put("requestedCount", count);
            JSONArray statusArray = new JSONArray();
            for(int s:status){
                statusArray.put(s);
            }
            params.putOpt("listStatus",statusArray);
            params.put(KEY_USER_ID, UserDB.getUserId());
            postReqObject(context, GET_PUBLISH_BUY_BY_USERID_URL, params, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if (callback != null) {
                        callback.onResult(errorCode, response);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Pages through information items of one type.
     */
    public static void getNews(Context context, int start, int count, int type, final RequestCallbackArray callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("startIndex", start);
            params.put("requestedCount", count);
            params.put("type", type);
            postReqObject(context, GET_NEWS_URL, params, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if (callback != null) {
                        callback.onResult(errorCode, response);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Fetches one information item by fid. No user id is sent.
     */
    public static void getNewsDetail(Context context, int fid, final RequestCallbackArray callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("fid", fid);
            postReqObject(context, GET_NEWS_BY_ID_URL, params, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if (callback != null) {
                        callback.onResult(errorCode, response);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Fetches the pinned information items for the stored user id.
     */
    public static void getNewsStick(Context context, final RequestCallbackArray callback) {
        JSONObject params = new JSONObject();
        try {
            params.put(KEY_USER_ID, UserDB.getUserId());
            postReqObject(context, GET_NEWS_STICK_URL, params, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if (callback != null) {
                        callback.onResult(errorCode, response);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Pages through information groups of one type. The argument order is type, then start, then
     * count.
     */
    public static void getNewsChunkByType(Context context, int type, int start, int count, final RequestCallbackArray callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("startIndex", start);
            params.put("requestedCount", count);
            params.put("type", type);
            postReqObject(context, GET_NEWS_CHUNK_BY_TYPE_URL, params, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if (callback != null) {
                        callback.onResult(errorCode, response);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Fetches one information group by gid.
     */
    public static void getNewsChunkById(Context context, int gid, final RequestCallbackArray callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("gid", gid);
            postReqObject(context, GET_NEWS_CHUNK_BY_ID_URL, params, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if (callback != null) {
                        callback.onResult(errorCode, response);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Pages through information items matching title. A null title leaves the key out.
     */
    public static void getInfoByCondition(Context context, int start, int count, String title, final RequestCallbackArray callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("startIndex", start);
            params.put("requestedCount", count);
            params.put("title", title);
            postReqObject(context, GET_NEWS_BY_CONDITION_URL, params, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if (callback != null) {
                        callback.onResult(errorCode, response);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends feedback text and contact details with the stored user id.
     */
    public static void addFeedback(Context context, String contact, String content, final RequestCallbackArray callback) {
        JSONObject params = new JSONObject();
        try {
            params.put(KEY_USER_ID, UserDB.getUserId());
            params.put("contact", contact);
            params.put("content", content);
            postReqObject(context, ADD_FEEDBACK_URL, params, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if (callback != null) {
                        callback.onResult(errorCode, response);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Fetches the top list of one type. No paging is sent.
     */
    public static void getTopTen(Context context, int type, final RequestCallbackArray callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("type", type);
            postReqObject(context, GET_TOP_TEN_URL, params, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if (callback != null) {
                        callback.onResult(errorCode, response);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Posts a contribution built from the ContributeBean.
     */
    public static void addContribute(Context context,ContributeBean req, final RequestCallbackArray callback) {
        JSONObject params = JsonUtils.makeJsonObject(req);
        postReqObject(context, ADD_CONTRIBUTE_URL, params, new RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject response) {
                if (callback != null) {
                    callback.onResult(errorCode, response);
                }
            }
        });
    }

    /**
     * Lists the contributions on buy post bid, seen from the stored account as buyer. The status
     * filter travels under the key contribute.
     */
    public static void getContributeListBuyer(Context context, int bid, int status, int start, int count, final RequestCallbackArray callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("bid", bid);
            params.put("contribute", status);
            params.put("buyerAccount",UserDB.getAccount());
            params.put("startIndex", start);
            params.put("requestedCount", count);
            postReqObject(context, GET_BUYER_CONTRIBUTE_LIST_URL, params, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if (callback != null) {
                        callback.onResult(errorCode, response);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Pages through the contributions where the stored account is the seller. No status filter is
     * sent.
     */
    public static void getContributeListSeller(Context context, int start, int count, final RequestCallbackArray callback) {

        JSONObject params = new JSONObject();
        try {
            params.put("sellerAccount",UserDB.getAccount());
            params.put("startIndex", start);
            params.put("requestedCount", count);
            postReqObject(context, GET_SELLER_CONTRIBUTE_LIST_URL, params, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if (callback != null) {
                        callback.onResult(errorCode, response);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Sets the status of contribution cid. As in the list call, the value travels under
     * contribute.
     */
    public static void updateContribute(Context context, int cid, int status, final RequestCallbackArray callback) {

        JSONObject params = new JSONObject();
        try {
            params.put("cid", cid);
            params.put("contribute",status);
            postReqObject(context, UPDATE_CONTRIBUTE_URL, params, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if (callback != null) {
                        callback.onResult(errorCode, response);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Posts an enrolment built from the EnrollmentBean.
     */
    public static void addEnrollment(Context context, EnrollmentBean req, final RequestCallbackArray callback) {
        JSONObject params = JsonUtils.makeJsonObject(req);
        postReqObject(context, ADD_ENROLLMENT_URL, params, new RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject response) {
                if (callback != null) {
                    callback.onResult(errorCode, response);
                }
            }
        });
    }

    /**
     * Creates a cooperation from the CooperateBean. The reply is forwarded unchanged.
     */
    public static void addCooperate(Context context,CooperateBean req, final RequestCallbackArray callback) {
        JSONObject params = JsonUtils.makeJsonObject(req);
        postReqObject(context, ADD_COOPERATE_URL, params, new RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject response) {
                if (callback != null) {
                    callback.onResult(errorCode, response);
                }
            }
        });
    }

    /**
     * Updates a cooperation with the bean's JSON as body.
     */
    public static void updateCooperate(Context context,CooperateBean req, final RequestCallbackArray callback) {
        JSONObject params = JsonUtils.makeJsonObject(req);
        postReqObject(context, UPDATE_COOPERATE_URL, params, new RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject response) {
                if (callback != null) {
                    callback.onResult(errorCode, response);
                }
            }
        });
    }
    /**
     * Moves cooperation cid on post pid to a new status. Both parties' accounts are passed in by
     * the caller rather than read from UserDB.
     */
    public static void updateCooperateStatus(Context context, int cid, int pid, int status,String sellerAccount,String buyerAccount, final RequestCallbackArray callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("cid", cid);
            params.put("pid",pid);
            params.put("sellerAccount",sellerAccount);
            params.put("buyerAccount",buyerAccount);
            params.put("status",status);
            postReqObject(context, UPDATE_COOPERATE_STATUS_URL, params, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if (callback != null) {
                        callback.onResult(errorCode, response);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Fetches one cooperation by cid.
     */
    public static void getCooperate(Context context, int cid, final RequestCallbackArray callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("cid", cid);
            postReqObject(context, GET_COOPERATE_URL, params, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if (callback != null) {
                        callback.onResult(errorCode, response);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Pages through the cooperations where the stored account is the seller.
     */
    public static void getCooperateBySeller(Context context, int start, int count, final RequestCallbackArray callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("startIndex", start);
            params.put("requestedCount", count);
            params.put("sellerAccount",UserDB.getAccount());
            postReqObject(context, GET_COOPERATE_BY_SELLER_URL, params, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if (callback != null) {
                        callback.onResult(errorCode, response);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Pages through the cooperations where the stored account is the buyer.
     */
    public static void getCooperateByBuyer(Context context, int start, int count, final RequestCallbackArray callback) {

        JSONObject params = new JSONObject();
        try {
            params.put("startIndex", start);
            params.put("requestedCount", count);
            params.put("buyerAccount",UserDB.getAccount());
            postReqObject(context, GET_COOPERATE_BY_BUYER_URL, params, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if (callback != null) {
                        callback.onResult(errorCode, response);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pages through the completed entries of post pid, filtered by status.
     */
    public static void getCompleteList(Context context, int pid, int status, int start, int count, final RequestCallbackArray callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("pid", pid);
            params.put("status",status);
            params.put("startIndex", start);
            params.put("requestedCount", count);
            postReqObject(context, GET_COMPLETE_LIST_URL, params, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if (callback != null) {
                        callback.onResult(errorCode, response);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Pages through sold items. The status is fixed at 1, so callers cannot pick another.
     */
    public static void getAllreadySold(Context context,int start, int count, final RequestCallbackArray callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("startIndex", start);
            params.put("requestedCount", count);
            params.put("status",1);
            postReqObject(context, GET_ALLREADY_URL, params, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if (callback != null) {
                        callback.onResult(errorCode, response);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks whether buyerAccount already has a cooperation on post pid.
     */
    public static void checkCooperateByBuyer(Context context, int pid, String buyerAccount, final RequestCallbackArray callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("pid", pid);
            params.put("buyerAccount", buyerAccount);
            postReqObject(context, CHECK_COOPERATE_BY_BUYER_URL, params, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if (callback != null) {
                        callback.onResult(errorCode, response);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Fetches the search hot words for the stored account.
     */
    public static void getHotWord(Context context,final RequestCallbackArray callback) {
        JSONObject params = new JSONObject();
        try {
            params.put(KEY_ACCOUNT, UserDB.getAccount());
            postReqObject(context, GET_HOT_WORD_URL, params, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if (callback != null) {
                        callback.onResult(errorCode, response);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Files a complaint about post pid from the stored account, with the author name, title and
     * text given by the caller.
     */
    public static void addComplaint(Context context,int pid,String authorName,String title,String content,final RequestCallbackArray callback) {
        JSONObject params = new JSONObject();
        try {
            params.put(KEY_ACCOUNT, UserDB.getAccount());
            params.put("pid",pid);
            params.put("author",authorName);
            params.put("title",title);
            params.put("content",content);
            postReqObject(context, ADD_COMPLAINT_URL, params, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if (callback != null) {
                        callback.onResult(errorCode, response);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Submits a talent certification built from req.
     */
    public static void addTalentsCert(Context context, AddTalentCertReq req, final RequestCallbackArray callback) {
        JSONObject params = JsonUtils.makeJsonObject(req);
        postReqObject(context, ADD_TALENTS_URL, params, new RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject response) {
                if (callback != null) {
                    callback.onResult(errorCode, response);
                }
            }
        });
    }
    /**
     * Same body building as addTalentsCert, sent to the update path.
     */
    public static void updateTalentsCert(final Context context, AddTalentCertReq req, final RequestCallbackArray callback) {
        JSONObject params = JsonUtils.makeJsonObject(req);
        postReqObject(context, UPDATE_AUTH_TALENTS_URL, params, new RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject response) {
                if (callback != null) {
                    callback.onResult(errorCode, response);
                }
            }
        });
    }
    /**
     * Updates talent profile details from a TalentsBean.
     */
    public static void modifyTalentsInfo(Context context, TalentsBean req, final RequestCallbackArray callback) {
        JSONObject params = JsonUtils.makeJsonObject(req);
        postReqObject(context, UPDATE_TALENTS_URL, params, new RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject response) {
                if (callback != null) {
                    callback.onResult(errorCode, response);
                }
            }
        });
    }

    /**
     * Pages through talent entries with the status fixed at 1. tag and userType are added only
     * when non-null, and the stored user id is sent as well.
     */
    public static void getTalentsList(Context context, String tag,String userType, int start, int count, final RequestCallbackArray callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("status",1);
            if(tag!=null) {
                params.put("tag", tag);
            }
            if(userType!=null) {
                params.put("userType", userType);
            }
            params.put("startIndex", start);
            params.put("requestedCount", count);
            params.put(KEY_USER_ID, UserDB.getUserId());
            postReqObject(context, GET_TALENTS_URL, params, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if (callback != null) {
                        callback.onResult(errorCode, response);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the recommended talents, with the status fixed at 1.
     */
    public static void getRecommendTalentsList(Context context, final RequestCallbackArray callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("status",1);
            postReqObject(context, GET_RECOMMEND_TALENTS_URL, params, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if (callback != null) {
                        callback.onResult(errorCode, response);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Reads the talent records of account and mirrors the latest one into the talent fields of
     * UserDB, whichever account is passed.
     */
    public static void getTalentsAuth(final Context context, String account, final RequestCallbackArray callback) {
        JSONObject params = new JSONObject();
        try {
            params.put(KEY_ACCOUNT, account);
            postReqObject(context, GET_TALENTS_AUTH_URL, params, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if (errorCode == ERROR_CODE_SUCCESS) {
                        try {
                            GetTalentListResp resp = JsonUtils.parseJson2Bean(response,GetTalentListResp.class);
                            if(resp.getStatus()==ERROR_CODE_SUCCESS){
                                List<TalentsBean> list =resp.getResult();
                                // No record resets the talent cache to id and status -1 and empty
                                // strings.
                                if(list==null||list.size()==0){
                                    UserDB.setTalentsStatus(-1);
                                    UserDB.setTalentsID(-1);
                                    UserDB.setTalentsTitle("");
                                    UserDB.setTalentsTag("");
                                    UserDB.setTalentsType("");
                                }else{
                                    // With several records the last one in the list is used: with
                                    // three entries, index 2.
                                    TalentsBean talentsInfo = list.get(list.size()-1);
                                    UserDB.setTalentsStatus(talentsInfo.getStatus());
                                    UserDB.setTalentsID(talentsInfo.getTid());
                                    UserDB.setTalentsTitle(talentsInfo.getUserTitle());
                                    UserDB.setTalentsTag(talentsInfo.getTag());
                                    UserDB.setTalentsType(talentsInfo.getUserType());
                                    // The remark is kept only when the status just stored is 2.
                                    if(UserDB.getTalentsStatus()==2){
                                        UserDB.setAutheRemark(talentsInfo.getRemark());
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    if (callback != null) {
                        callback.onResult(errorCode, response);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Adds talent tid to the stored account's collection.
     */
    public static void addCollectTalents(Context context, int tid,final RequestCallbackArray callback) {
            JSONObject params = new JSONObject();
            try {
                params.put(KEY_ACCOUNT, UserDB.getAccount());
                params.put("tid",tid);
                postReqObject(context, ADD_COLLECT_TALENTS_URL, params, new RequestCallbackArray() {
                    @Override
                    public void onResult(int errorCode, JSONObject response) {
                        if (callback != null) {
                            callback.onResult(errorCode, response);
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    /**
     * Removes talent tid from the stored account's collection.
     */
    public static void deleteCollectTalents(Context context, int tid,final RequestCallbackArray callback) {
        JSONObject params = new JSONObject();
        try {
            params.put(KEY_ACCOUNT, UserDB.getAccount());
            params.put("tid",tid);
            postReqObject(context, DELETE_COLLECT_TALENTS_URL, params, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if (callback != null) {
                        callback.onResult(errorCode, response);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Pages through the stored account's collected talents.
     */
    public static void getCollectTalentsList(Context context,  int start, int count, final RequestCallbackArray callback) {
        JSONObject params = new JSONObject();
        try {
            params.put(KEY_ACCOUNT, UserDB.getAccount());
            params.put("startIndex", start);
            params.put("requestedCount", count);
            postReqObject(context, GET_COLLECT_TALENTS_URL, params, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if (callback != null) {
                        callback.onResult(errorCode, response);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Fetches talent tid with the account given by the caller.
     */
    public static void getTalentsById(Context context, int tid, String account, final RequestCallbackArray callback) {
        JSONObject params = new JSONObject();
        try {
            params.put(KEY_ACCOUNT,account);
            params.put("tid",tid);
            postReqObject(context, GET_TALENTS_BY_ID_URL, params, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if (callback != null) {
                        callback.onResult(errorCode, response);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The body is the TopicBean's JSON with the stored user id put over it, so put replaces any
     * userid the bean produced. If that put fails, the error is printed and the request still goes
     * out.
     */
    public static void addTopic(Context context,TopicBean req,final RequestCallbackArray callback) {
        JSONObject params = JsonUtils.makeJsonObject(req);
        try {
            params.put(KEY_USER_ID,UserDB.getUserId());
        }catch (JSONException e){
            e.printStackTrace();
        }
        postReqObject(context, ADD_TOPIC, params, new RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject response) {
                if (callback != null) {
                    callback.onResult(errorCode, response);
                }
            }
        });
    }
    /**
     * Same overlay of the stored user id as addTopic, sent to the update path.
     */
    public static void updateTopic(Context context,TopicBean req,final RequestCallbackArray callback) {
        JSONObject params = JsonUtils.makeJsonObject(req);
        try {
            params.put(KEY_USER_ID,UserDB.getUserId());
        }catch (JSONException e){
            e.printStackTrace();
        }
        postReqObject(context, UPDATE_TOPIC, params, new RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject response) {
                if (callback != null) {
                    callback.onResult(errorCode, response);
                }
            }
        });
    }
    /**
     * Pages through all topics, optionally filtered by title, and sends the stored user id.
     */
    public static void getAllTopicList(Context context, String title, int start, int count, final RequestCallbackArray callback) {
        final JSONObject params = new JSONObject();
        try {
            if(title!=null){
                params.put("title", title);
            }
            params.put("startIndex", start);
            params.put("requestedCount", count);
            params.put(KEY_USER_ID, UserDB.getUserId());
            postReqObject(context, GET_ALL_TOPIC_LIST, params, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if (callback != null) {
                        callback.onResult(errorCode, response);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Pages through hot topics for the stored user id.
     */
    public static void getHotTopicList(Context context, int start, int count, final RequestCallbackArray callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("startIndex", start);
            params.put("requestedCount", count);
            params.put(KEY_USER_ID, UserDB.getUserId());
            postReqObject(context, GET_HOST_TOPIC_LIST, params, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if (callback != null) {
                        callback.onResult(errorCode, response);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches topic nid with the paging keys. nid is a long here, while delMyTopic takes it as a
     * string.
     */
    public static void getTopicDetail(Context context, long nid, int start, int count, final RequestCallbackArray callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("nid", nid);
            params.put("startIndex", start);
            params.put("requestedCount", count);
            postReqObject(context, GET_TOPIC, params, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if (callback != null) {
                        callback.onResult(errorCode, response);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Lists the topics of account, with the status fixed at 1. The stored user id is sent as well.
     */
    public static void getTopicByAccount(Context context, String account, int start, int count, final RequestCallbackArray callback) {
        JSONObject params = new JSONObject();
        try {
            params.put(KEY_ACCOUNT, account);
            params.put("status", 1);
            params.put("startIndex", start);
            params.put("requestedCount", count);
            params.put(KEY_USER_ID, UserDB.getUserId());
            postReqObject(context, GET_MY_TOPIC_LIST, params, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if (callback != null) {
                        callback.onResult(errorCode, response);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Deletes the stored user's topic nid.
     */
    public static void delMyTopic(Context context, String nid, final RequestCallbackArray callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("nid", nid);
            params.put(KEY_USER_ID, UserDB.getUserId());
            postReqObject(context, DELETE_TOPIC, params, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if (callback != null) {
                        callback.onResult(errorCode, response);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The argument named nid is sent under the key rid, and status is passed through as given.
     */
    public static void delMyTopicComment(Context context, String nid,int status, final RequestCallbackArray callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("rid", nid);
            params.put("status",status);
            params.put(KEY_USER_ID, UserDB.getUserId());
            postReqObject(context, DELETE_TOPIC_COMMENT, params, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if (callback != null) {
                        callback.onResult(errorCode, response);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Adds a comment to topic nid. The commenter's id and account come from the arguments, not
     * from UserDB.
     */
    public static void commentTopic(Context context, long nid, String content,int userid,String account, final RequestCallbackArray callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("nid", nid);
            params.put("content", content);
            params.put(KEY_USER_ID, userid);
            params.put(KEY_ACCOUNT,account);
            postReqObject(context, COMMENT_NEWS, params, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if (callback != null) {
                        callback.onResult(errorCode, response);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Pages through activities, optionally filtered by title.
     */
    public static void getActivityList(Context context, String title, int start, int count, final RequestCallbackArray callback) {
        JSONObject params = new JSONObject();
        try {
            if(title!=null){
                params.put("title", title);
            }
            params.put("startIndex", start);
            params.put("requestedCount", count);
            postReqObject(context, GET_ACTIVITY_LIST, params, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if (callback != null) {
                        callback.onResult(errorCode, response);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pages through the activities the stored user id follows.
     */
    public static void getActivityActtention(Context context, int start, int count, final RequestCallbackArray callback) {
        JSONObject params = new JSONObject();
        try {
            params.put(KEY_USER_ID, UserDB.getUserId());
            params.put("startIndex", start);
            params.put("requestedCount", count);
            postReqObject(context, GET_ACTIVITY_ATTENTION, params, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if (callback != null) {
                        callback.onResult(errorCode, response);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Pages through the stored user's own activities. Account and user id both come from UserDB.
     */
    public static void getMyActivity(Context context, String title, int start, int count, final RequestCallbackArray callback) {
        JSONObject params = new JSONObject();
        try {
            if(title!=null){
                params.put("title", title);
            }
            params.put(KEY_ACCOUNT,UserDB.getAccount());
            params.put(KEY_USER_ID,UserDB.getUserId());
            params.put("startIndex", start);
            params.put("requestedCount", count);
            params.put(KEY_USER_ID,UserDB.getUserId());
            postReqObject(context, GET_MY_ACTIVITY, params, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if (callback != null) {
                        callback.onResult(errorCode, response);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Fetches one activity by aid.
     */
    public static void getActivity(Context context, String aid, final RequestCallbackArray callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("aid", aid);
            postReqObject(context, GET_ACTIVITY, params, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if (callback != null) {
                        callback.onResult(errorCode, response);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Enrols the stored user in activity aid with the contact name, nickname and phone given by
     * the caller.
     */
    public static void addActivityEnrol(Context context, String aid, String nickname, String name,String phone, final RequestCallbackArray callback) {
        JSONObject params = new JSONObject();
        try {
            params.put(KEY_ACCOUNT,UserDB.getAccount());
            params.put(KEY_USER_ID,UserDB.getUserId());
            params.put("aid", aid);
            params.put("nickname", nickname);
            params.put("name", name);
            params.put("phone",phone);
            params.put(KEY_USER_ID,UserDB.getUserId());
            postReqObject(context, ADD_ACTIVITY_ENROL, params, new RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    if (callback != null) {
                        callback.onResult(errorCode, response);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The single result channel for all requests. From postReqObject it receives errorCode 0 with
     * the parsed body, or an HTTP status (0 turned into -1) or -1 with a null response. From
     * getReqObject a success arrives with the HTTP status itself, such as 200, not 0.
     */
    public interface RequestCallbackArray {
        void onResult(int errorCode, JSONObject response);
    }
    /**
     * Posts a JSON array body with the same encoding and failure mapping as postReqObject. A JSON
     * object reply goes straight to the callback, without the status 27 and 28 session check.
     */
    private static void postReqObjArray(Context context, final String url, JSONArray jb, final RequestCallbackArray callback) {
                HttpEntity postEntity = null;
                if (jb != null) {
                    postEntity = new StringEntity(jb.toString(), "UTF-8");
                    LogUtils.d(TAG, "postReq post:" + url);
                }

                HttpUtil.post(context, url, postEntity, "application/json", new JsonHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        LogUtils.d(TAG, "onFailure " + url);
                        LogUtils.d(TAG, "onFailure " + statusCode);
                        // A status of 0 equals ERROR_CODE_SUCCESS, so it is replaced with
                        // ERROR_CODE_FAILED before it reaches the callback.
                        if (statusCode == 0) {
                            statusCode = ERROR_CODE_FAILED;
                        }
                        if (callback != null) {
                            callback.onResult(statusCode, null);
                        }
                        super.onFailure(statusCode, headers, responseString, throwable);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        LogUtils.d(TAG, "onFailure " + url);
                        LogUtils.d(TAG, "onFailure " + statusCode);
                        if (statusCode == 0) {
                            statusCode = ERROR_CODE_FAILED;
                        }
                        if (callback != null) {
                            callback.onResult(statusCode, null);
                        }
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        if (callback != null) {
                            callback.onResult(ERROR_CODE_SUCCESS, response);
                        }
                    }

                    @Override
                    protected Object parseResponse(byte[] responseBody) throws JSONException {
                        LogUtils.d(TAG, url + " parseResponse");
                        return super.parseResponse(responseBody);
                    }
                });

    }
    /**
     * Central POST path. It serializes jb as UTF-8 JSON, sends it through HttpUtil with content
     * type application/json, and maps each handler outcome to one callback call. A null jb posts
     * with no entity. Exceptions thrown while setting up the request are printed and swallowed,
     * and then no callback is made.
     */
    private static void postReqObject(final Context context,final String url, JSONObject jb, final RequestCallbackArray callback) {
        try {
            HttpEntity postEntity = null;
            if (jb != null) {
                postEntity = new StringEntity(jb.toString(), "UTF-8");
                LogUtils.d(TAG, "postReq post:" + url);
            }

            HttpUtil.post(context, url, postEntity, "application/json", new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    try {
                        // Every JSON object reply is checked here, so any endpoint can end the
                        // session. A body without status throws JSONException, which is printed,
                        // and the reply is still forwarded.
                        int status = response.getInt("status");
                        // user id or token no longer valid: log out and go back to login
                        if(status==27||status==28){
                            // The push alias is removed while UserDB still holds the account,
                            // because UserDB.clean below erases it. Then come the chat logout, the
                            // wipe, and finally the login screen.
                            MiPushClient.unsetAlias(IpHomeApp.getInstance(),UserDB.getAccount(),null);
                            DemoHelper.getInstance().logout(false,null);
                            UserDB.clean();
                            startLoginActivity(context);
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                    // The reply is forwarded with ERROR_CODE_SUCCESS even after a forced logout,
                    // so statuses 27 and 28 reach callers only through the body's status field.
                    if (callback != null) {
                        callback.onResult(ERROR_CODE_SUCCESS, response);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                    // A JSON array error body is reduced to ERROR_CODE_FAILED, so the HTTP status
                    // is lost on this path.
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    LogUtils.d(TAG, "onFailure " + url);
                    if (callback != null) {
                        callback.onResult(ERROR_CODE_FAILED, null);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    LogUtils.d(TAG, "onFailure " + url);
                    LogUtils.d(TAG, "onFailure " + statusCode);
                    // An HTTP status of 0 is replaced because 0 equals ERROR_CODE_SUCCESS. Without
                    // this, a failure carrying status 0 would look successful to callers that
                    // compare errorCode with 0. Other codes, such as 404 or 500, pass through
                    // unchanged with a null response.
                    if (statusCode == 0) {
                        statusCode = ERROR_CODE_FAILED;
                    }
                    // The callback runs before super.onFailure, so the caller hears of the failure
                    // first.
                    if (callback != null) {
                        callback.onResult(statusCode, null);
                    }
                    super.onFailure(statusCode, headers, responseString, throwable);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    LogUtils.d(TAG, "onFailure " + url);
                    LogUtils.d(TAG, "onFailure " + statusCode);
                    // Same 0 to -1 mapping as for a string error body, here for an error body that
                    // parsed as a JSON object, which is dropped in favour of null.
                    if (statusCode == 0) {
                        statusCode = ERROR_CODE_FAILED;
                    }
                    if (callback != null) {
                        callback.onResult(statusCode, null);
                    }
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                }

                @Override
                protected Object parseResponse(byte[] responseBody) throws JSONException {
                    // Only logs which URL is being parsed, then defers to the library's parsing.
                    LogUtils.d(TAG, url + " parseResponse");
                    return super.parseResponse(responseBody);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Issues a GET through HttpUtil and hands the callback the parsed JSON object. getQQUnionId is
     * its caller. callback is used without a null check, so it must not be null.
     */
    private static void getReqObject(String url, final RequestCallbackArray callback) {
        try {
            HttpUtil.get(url, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // strip the JSONP "callback( ... );" wrapper
                    String response = new String(responseBody).replace("callback( ", "").replace(" );", "");
                    LogUtils.d("response:" + response);
                    // The replacements only match the exact spacing "callback( " and " );". A body
                    // without that wrapper passes through unchanged. If the result is not a JSON
                    // object, the exception is printed and the callback gets ERROR_CODE_FAILED
                    // with a null response. new String here decodes with the platform default
                    // charset.
                    JSONObject parsed;
                    try {
                        parsed = new JSONObject(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onResult(ERROR_CODE_FAILED, null);
                        return;
                    }
                    // A success reports the HTTP status, such as 200, rather than
                    // ERROR_CODE_SUCCESS.
                    callback.onResult(statusCode, parsed);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    callback.onResult(statusCode, null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Opens the login screen from whatever context the request was made with.
     * FLAG_ACTIVITY_NEW_TASK is needed because that may be an application or other non-Activity
     * context, and Android refuses startActivity from such a context without it.
     */
    private static void startLoginActivity(Context context) {
        Intent intent= new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The %1$s placeholder receives the QQ access token through String.format.
     */
    private static final String GET_QQ_UNIONID_URL ="https://graph.qq.com/oauth2.0/me?access_token=%1$s&unionid=1";

    /**
     * Sends a QQ access token to QQ's own endpoint with a GET, not to the app server. The token is
     * inserted without URL encoding. The callback receives getReqObject's codes, so success
     * arrives as the HTTP status rather than 0.
     */
    public static void getQQUnionId(Context context, String accessToken, final RequestCallbackArray callback){
        String url = String.format(GET_QQ_UNIONID_URL,accessToken);
        getReqObject(url, new RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject response) {
                if(callback!=null){
                    callback.onResult(errorCode,response);
                }
            }
        });
    }
}

/*
 * Keeps the signed-in user's profile, account state and server address in the private user_pref
 * SharedPreferences. All setters write through one shared editor and commit at once. Login state
 * comes from getUserId, which returns -1 when no id is stored, and verification state comes from
 * getUserTypeStatus; StatusCheck relies on both. Password and token pass through DeEnCode on the
 * way in and out, setServiceIP also updates ServiceProxy.SERVER_HTTP, and clean writes values back
 * for logout.
 */
package com.pellarex.iphome.datebase;

import android.content.Context;
import android.content.SharedPreferences;

import com.pellarex.iphome.IpHomeApp;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.DeEnCode;

/*
以下保存用户相关的信息
 */
public class UserDB {

    /*登录状态 登录成功设置用户ID  注册成功设置用户ID*/
    public static final String KEY_ACOUNT_ID = "KEY_ACOUNT_ID";
    public static final String KEY_ACCOUNT = "KEY_ACCOUNT";  //用户账号
    /**
     * The key string differs from the constant's name; the string is what gets stored, so changing
     * it would stop already saved passwords from being read.
     */
    public static final String KEY_PASSWORD = "KEY_ACOUNT_PW";
    public static final String KEY_ACOUNT_PHONE = "KEY_ACOUNT_PHONE";
    /**
     * Holds the token in the form produced by DeEnCode.encode whenever it is non-empty.
     */
    public static final String KEY_TOKEN = "KEY_TOKEN";
    public static final String KEY_LAST_LOGIN_DATE = "KEY_LAST_LOGIN_DATE";
    /**
     * Read with a default of 0, and StatusCheck.checkUserType never accepts type 0.
     */
    public static final String KEY_USERTYPE = "KEY_USERTYPE";  //1 出售 2购买
    /**
     * Default 0; StatusCheck treats 0 and 3 as needing verification and 2 as waiting for review.
     */
    public static final String KEY_USERTYPE_STATUS = "KEY_USERTYPE_STATUS"; //认证状态
    /**
     * Written by setServiceIP; when it is absent, getServiceIP and getHttpServiceIP fall back to
     * different defaults.
     */
    public static final String KEY_SERVICE_IP = "KEY_SERVICE_IP"; //服务器地址
    public static final String KEY_TAG = "KEY_TAG";  //标签
    public static final String KEY_GOOD_AT = "KEY_GOOD_AT";  //擅长领域 类型
    //个人信息
    public static final String KEY_AVATAR = "KEY_AVATAR";
    public static final String KEY_GENDER = "KEY_GENDER";
    public static final String KEY_EMAIL = "KEY_EMAIL";
    public static final String KEY_SIGNAL = "KEY_SIGNAL";
    public static final String KEY_NICK_NAME = "KEY_NICK_NAME"; //昵称
    public static final String KEY_CITY = "KEY_CITY";  //城市
    public static final String KEY_WECHAT_ACCOUNT = "KEY_WECHAT_ACCOUNT";
    public static final String KEY_WEIBO_ACCOUNT = "KEY_WEIBO_ACCOUNT";
    public static final String KEY_QQ_ACCOUNT = "KEY_QQ_ACCOUNT";
    public static final String KEY_COMPANY_PROFILE = "KEY_COMPANY_PROFILE";
    public static final String KEY_COMPANY_NAME = "KEY_COMPANY_NAME";
    public static final String KEY_USER_TITLE = "KEY_USER_TITLE";
    public static final String KEY_AUTHE_REMARK = "KEY_AUTHE_REMARK"; //认证评论

    public static final String KEY_TALENTS_STATUS = "KEY_TALENTS_STATUS"; //人才状态
    public static final String KEY_TALENTS_ID = "KEY_TALENTS_ID"; //人才id
    public static final String KEY_TALENTS_TAG = "KEY_TALENTS_TAG"; //人才标签
    public static final String KEY_TALENTS_TITLE = "KEY_TALENTS_TITLE"; //人才标题
    public static final String KEY_TALENTS_TYPE = "KEY_TALENTS_TYPE"; //人才类型

    public static final String KEY_SASTATUS = "KEY_SASTATUS"; //设计图去版权状态

    public static final String KEY_LAST_VERSION = "KEY_LAST_VERSION"; //最新版本

    /**
     * shared preferences for user information
     */
    public static final String PREFERENCES_USER = "user_pref";

    /**
     * Indexed by the GENDER_ constants below, so GENDER[getGender()] gives the label, with the
     * default 0 mapping to the first entry.
     */
    public static final String[] GENDER = new String[]{"未知", "男", "女"};

    public static final int GENDER_UNKNOW = 0;
    public static final int GENDER_MALE = 1;
    public static final int GENDER_FEMALE = 2;

    /**
     * Loaded once when the class is initialised, so the first use of UserDB must come after
     * IpHomeApp.getInstance() returns the application.
     */
    private static SharedPreferences sSharedPrefs = IpHomeApp.getInstance().getSharedPreferences(
            UserDB.PREFERENCES_USER, Context.MODE_PRIVATE
    );
    /**
     * A single editor shared by every setter; each put is committed straight away, so the value is
     * on disk when the setter returns.
     */
    private static SharedPreferences.Editor sEditor = sSharedPrefs.edit();
    private static String defaultString = "";


    /**
     * The listener fires for changes to any key in user_pref, for example KEY_ACOUNT_ID on login
     * or during clean.
     */
    public static void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener
                                                                        listener) {
        sSharedPrefs.registerOnSharedPreferenceChangeListener(listener);
    }

    public static void unregisterOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener
                                                                          listener) {
        sSharedPrefs.unregisterOnSharedPreferenceChangeListener(listener);
    }

    public static void setUserId(int userId) {
        sEditor.putInt(KEY_ACOUNT_ID, userId).commit();
    }

    public static int getUserId() {
        // -1 is the default and the value clean writes, so callers treat it as logged out.
        return sSharedPrefs.getInt(KEY_ACOUNT_ID, -1);
    }

    public static void setAccount(String account) {
        sEditor.putString(KEY_ACCOUNT, account).commit();
    }

    public static String getAccount() {
        return sSharedPrefs.getString(KEY_ACCOUNT, defaultString);
    }

    public static void setPhone(String phone) {
        sEditor.putString(KEY_ACOUNT_PHONE, phone).commit();
    }

    public static String getPhone() {
        return sSharedPrefs.getString(KEY_ACOUNT_PHONE, defaultString);
    }

    public static void setGoodAt(String talent) {
        sEditor.putString(KEY_GOOD_AT, talent).commit();
    }

    public static String getGoodAt() {
        return sSharedPrefs.getString(KEY_GOOD_AT, defaultString);
    }

    public static void setEmail(String phone) {
        sEditor.putString(KEY_EMAIL, phone).commit();
    }

    public static String getEmail() {
        return sSharedPrefs.getString(KEY_EMAIL, defaultString);
    }

    public static void setTag(String tag) {
        sEditor.putString(KEY_TAG, tag).commit();
    }

    public static String getTag() {
        return sSharedPrefs.getString(KEY_TAG, defaultString);
    }

    public static void setCity(String city) { sEditor.putString(KEY_CITY, city).commit();}

    public static String getCity(){ return sSharedPrefs.getString(KEY_CITY, "");}

    public static void setAvatar(String avatar) {
        sEditor.putString(KEY_AVATAR, avatar).commit();
    }

    public static String getAvatar() {
        return sSharedPrefs.getString(KEY_AVATAR, "");
    }

    public static void setGender(int gender) {
        sEditor.putInt(KEY_GENDER, gender).commit();
    }

    public static int getGender() {
        // The default 0 equals GENDER_UNKNOW.
        return sSharedPrefs.getInt(KEY_GENDER, 0);
    }

    public static void setNickname(String nickName) {
        sEditor.putString(KEY_NICK_NAME, nickName).commit();
    }

    public static String getNickname() {
        return sSharedPrefs.getString(KEY_NICK_NAME, defaultString);
    }

    public static void setSignal(String signal) {
        sEditor.putString(KEY_SIGNAL, signal).commit();
    }

    public static String getSignal() {
        return sSharedPrefs.getString(KEY_SIGNAL, defaultString);
    }

    public static void setCompanyProfile(String companyProfile) {
        sEditor.putString(KEY_COMPANY_PROFILE, companyProfile).commit();
    }

    public static String getCompanyProfile() {
        return sSharedPrefs.getString(KEY_COMPANY_PROFILE, defaultString);
    }

    public static void setCompanyName(String companyName){sEditor.putString(KEY_COMPANY_NAME,companyName).commit();}

    public static String getCompanyName(){return sSharedPrefs.getString(KEY_COMPANY_NAME,defaultString);}

    public static void setUserTitle(String userTitle) {
        sEditor.putString(KEY_USER_TITLE, userTitle).commit();
    }

    public static String getUserTitle() {
        return sSharedPrefs.getString(KEY_USER_TITLE, defaultString);
    }

    public static void setSAStatus(int status) {
        sEditor.putInt(KEY_SASTATUS, status).commit();
    }

    public static int getSAStatus() {
        return sSharedPrefs.getInt(KEY_SASTATUS, 0);
    }

    public static void setTalentsStatus(int status) {
        sEditor.putInt(KEY_TALENTS_STATUS, status).commit();
    }

    public static int getTalentsStatus() {
        // Returns -1 when unset, matching what clean writes.
        return sSharedPrefs.getInt(KEY_TALENTS_STATUS, -1);
    }

    public static void setTalentsID(int id) {
        sEditor.putInt(KEY_TALENTS_ID, id).commit();
    }

    public static int getTalentsID() {
        // Returns -1 when unset, matching what clean writes.
        return sSharedPrefs.getInt(KEY_TALENTS_ID, -1);
    }

    public static void setTalentsTitle(String title) {
        sEditor.putString(KEY_TALENTS_TITLE, title).commit();
    }

    public static String getTalentsTitle() {
        return sSharedPrefs.getString(KEY_TALENTS_TITLE, "");
    }

    public static void setTalentsTag(String tag) {
        sEditor.putString(KEY_TALENTS_TAG, tag).commit();
    }

    public static String getTalentsTag() {
        return sSharedPrefs.getString(KEY_TALENTS_TAG, "");
    }

    public static void setTalentsType(String type) {
        sEditor.putString(KEY_TALENTS_TYPE, type).commit();
    }

    public static String getTalentsType() {
        return sSharedPrefs.getString(KEY_TALENTS_TYPE, "");
    }

    public static void setAutheRemark(String remark) {
        sEditor.putString(KEY_AUTHE_REMARK, remark).commit();
    }

    public static String getAutheRemark() {
        return sSharedPrefs.getString(KEY_AUTHE_REMARK, defaultString);
    }

    public static void setPassword( String pw) {
        // A non-null password is encoded before it is stored; getPassword reverses this.
        if (pw != null) {
            pw = DeEnCode.encode(pw);
            sEditor.putString(KEY_PASSWORD, pw).commit();
        }else{
            sEditor.putString(KEY_PASSWORD, pw).commit();
        }
    }

    public static String getPassword() {

        String pw = sSharedPrefs.getString(KEY_PASSWORD, "" );
        // An empty stored value, including the default for a missing key, is returned as it is
        // without decoding.
        if(pw!=null&&!pw.isEmpty())
        {
            pw = DeEnCode.decode(pw);
        }
        return pw;
    }

    public static void setToken(String token){
        // Unlike setPassword, an empty token is stored raw, so after clean getToken sees an empty
        // string and returns it without decoding.
        if(token!=null&&!token.isEmpty()) {
            token = DeEnCode.encode(token);
            sEditor.putString(KEY_TOKEN,token).commit();
        }
        else {
            sEditor.putString(KEY_TOKEN,token).commit();
        }
    }

    public static String getToken(){
        String token = sSharedPrefs.getString(KEY_TOKEN,"");
        // Only a non-empty stored token is decoded, mirroring the check in setToken.
        if(!token.isEmpty()){
            token = DeEnCode.decode(token);
        }
        return token;
    }

    public static void setLoginDate( long date ) {
        sEditor.putLong( KEY_LAST_LOGIN_DATE, date ).commit();
    }

    public static long getLoginDate() {
        // Returns 0 when never set or after clean.
        return sSharedPrefs.getLong( KEY_LAST_LOGIN_DATE, 0 );
    }

    public static void setUserType(int type){
        sEditor.putInt( KEY_USERTYPE,type).commit();
    }

    public static int getUserType(){
        // 0 is the value clean writes, so a logged-out user fails StatusCheck.checkUserType.
        return sSharedPrefs.getInt( KEY_USERTYPE,0);
    }

    public static void setWeiBoAccount( String account ) {
        sEditor.putString(KEY_WEIBO_ACCOUNT, account).commit();
    }

    public static String getWeiBoAccount() {
        return sSharedPrefs.getString(KEY_WEIBO_ACCOUNT, "");
    }

    public static void setWeChatAccount( String account ) {
        sEditor.putString(KEY_WECHAT_ACCOUNT, account).commit();
    }

    public static String getWeChatAccount() {
        return sSharedPrefs.getString(KEY_WECHAT_ACCOUNT, "");
    }

    public static void setQQAccount( String account ) {
        sEditor.putString(KEY_QQ_ACCOUNT, account).commit();
    }

    public static String getQQAccount() {
        return sSharedPrefs.getString(KEY_QQ_ACCOUNT, "");
    }

    public static void setUsertypeStatus(int status){
        sEditor.putInt(KEY_USERTYPE_STATUS,status).commit();
    }

    public static int getUserTypeStatus(){
        // Returns 0 when unset, which StatusCheck treats as not yet verified.
        return sSharedPrefs.getInt(KEY_USERTYPE_STATUS,0);
    }

    public static void setLastVersion( String url ) {
        sEditor.putString(KEY_LAST_VERSION, url).commit();
    }

    public static String getLastVersion() {
        return sSharedPrefs.getString(KEY_LAST_VERSION, "");
    }

    /*
    * 设置服务器IP 并同步ServiceProxy 的设置
    * */
    public static void setServiceIP( String ip ) {
        // The stored value and the live ServiceProxy.SERVER_HTTP are updated together, so both
        // hold the same address.
        sEditor.putString(KEY_SERVICE_IP, ip).commit();
        ServiceProxy.SERVER_HTTP = ip;
    }
     /*
     * 返回服务器的前缀
     * */
    public static String getServiceIP() {
        // Both server getters read the same key, but this one falls back to a fixed address when
        // none is stored.
        String ip = sSharedPrefs.getString(KEY_SERVICE_IP, "https://www.server.example");
        return ip;
    }

    public static String getHttpServiceIP() {
        // Falls back to ServiceProxy.SERVER_RELEASE_HTTP when no address is stored.
        return sSharedPrefs.getString(KEY_SERVICE_IP, ServiceProxy.SERVER_RELEASE_HTTP);
    }

    /**
     * clean all the user data
     */
    public static void clean() {
        // Writes logout values key by key, mostly the defaults that the getters use, such as user
        // id -1 so getUserId and StatusCheck report logged out, and status 0 so checkUserType asks
        // for verification again; KEY_SERVICE_IP and KEY_LAST_VERSION are not among the keys set
        // here.
        setUserId(-1);
        setAccount("");
        setAvatar("");
        setEmail("");
        setTag("");
        setGender(0);
        setNickname("");
        setSignal("");
        setPassword("");
        setToken("");
        setPhone("");
        setLoginDate(0);
        setUsertypeStatus(0);
        setUserType(0);
        setQQAccount("");
        setWeiBoAccount("");
        setWeChatAccount("");
        setCity("");
        setSAStatus(0);
        setUserTitle("");
        setGoodAt("");
        setCompanyProfile("");
        setCompanyName("");
        setAutheRemark("");

        // The talents id and status go back to -1, the same value their getters return when unset.
        setTalentsID(-1);
        setTalentsStatus(-1);
        setTalentsTag("");
        setTalentsTitle("");
        setTalentsType("");
        sSharedPrefs.edit().clear();
    }

}

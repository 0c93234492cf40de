/*
 * Stores login details and per-user settings in one private SharedPreferences file, reached
 * through a single lazily created instance. InitSpData must run once with a Context before
 * getInstance is used; after that, callers read and write values through the typed put/get/clear
 * helpers inherited from SharedPrefUtil. saveLogin copies a login response into several keys at
 * once, while clearData and clearUnBindData each remove a fixed group of keys. Most keys are fixed
 * strings, the dot flags are built from a caller-supplied key plus a suffix, and the dot counters
 * and history lists are prefixed with the stored relation id, so they depend on setRelationId
 * having run first.
 */
package com.solvador.teachers.common;

import android.content.Context;
import android.util.Log;

import com.solvador.teachers.bean.LoginRespInfo;
import com.solvador.teachers.utils.SharedPrefUtil;
import com.solvador.teachers.utils.StringUtils;

public class SpData extends SharedPrefUtil {
    /**
     * Name of the preferences file opened in MODE_PRIVATE; changing it points the app at a
     * different, empty store, and every value saved under the old name is no longer read.
     */
    private static final String SHARE_PREF_FILE = "sigmaParents_app";

    /**
     * Assigned only by InitSpData and null until then, which getInstance reports through a log
     * line rather than an exception.
     */
    private static SpData instance = null;

    /**
     * Only the first call creates the instance and binds its sharedPreferences; later calls do
     * nothing, so a different Context passed here is ignored. It must run before any getter or
     * setter, because every accessor works through that field.
     */
    public static void InitSpData(Context mContext) {
        if (instance == null) {
            instance = new SpData();
            instance.sharedPreferences = mContext.getSharedPreferences(SHARE_PREF_FILE,
                    Context.MODE_PRIVATE);
        }
    }

    /**
     * Returns null after logging an error when InitSpData has not run, so callers then fail on
     * their first method call.
     */
    public static SpData getInstance() {
        if (null == instance) {
            Log.e("SpData", "You Should Initicalized SharedPrefUtils Before Use it !!!");
        }
        return instance;
    }

    /**
     * Removes the stored password and then everything clearUnBindData removes; loginName, UserPic,
     * schoolName, SchoolType, serviceList, firstState and the relation-prefixed dot counters
     * survive both methods.
     */
    public void clearData() {
        clearLoginPwd();
        clearUnBindData();
    }

    public void clearUnBindData() {
        clearAuthList();
        clearAutoLogin();
        clearBinddingFlag();
        clearForceFlag();
        // Both history-list clears build their key from getRelationId(), so they must run before
        // clearRelationId below; placed after it, the key would no longer carry the current
        // relation id and the stored lists would stay.
        clearHistoryContracListS();
        clearHistoryContracListT();
        clearRelationId();
        clearServerUrl();
        clearSchoolId();
        clearTeacherName();
        clearAuthSchool();
        clearAuthGrade();
        clearAuthClass();
        clearTeachingSubject();
        clearAddImgFlag();
        clearTeaClass();
        clearOssKeyId();
        clearOssKeySecret();
        clearOssToken();
        clearGender();
        clearModuleInfoList();
        clearDuty();
        clearCoin();
    }

    /**
     * Copies the binding flag, relation id and school fields from a login response and passes the
     * server URL through StringUtils.UrlWipe before storing it. It ends by writing firstState
     * false, so getFirstLoginState returns false from then on; neither clear method resets that
     * key.
     */
    public void saveLogin(LoginRespInfo respInfo) {
        setBindingFlag(respInfo.isActiveFlag());
        setServerUrl(StringUtils.UrlWipe(respInfo.getServerUrl()));
        setRelationId(respInfo.getRelationId());
        saveSchoolName(respInfo.getSchoolName());
        saveSchoolType(respInfo.getSchoolType());
        saveSchoolId(respInfo.getSchoolId());
        firstLoginState(false);
    }

    public void firstLoginState(Boolean firstState) {
        putBoolean("firstState", firstState);
    }

    /**
     * Returns true when the key is absent, which is the case until saveLogin or firstLoginState
     * writes it.
     */
    public Boolean getFirstLoginState() {
        return getBoolean("firstState", true);
    }

    public void saveAutoLogin(Boolean autoFlag) {
        putBoolean("AutoLogin", (autoFlag));
    }

    public Boolean getAutoLogin() {
        return getBoolean("AutoLogin", false);
    }

    public void clearAutoLogin() {
        clearValue("AutoLogin");
    }

    public void setLoginName(String loginName) {
        putString("loginName", (loginName));
    }

    public String getLoginName() {
        return getString("loginName", null);
    }

    public void clearLoginName() {
        clearValue("loginName");
    }

    public void setLoginPwd(String loginPwd) {
        putString("loginPwd", (loginPwd));
    }

    public String getLoginPwd() {

        return getString("loginPwd");
    }

    public void clearLoginPwd() {
        clearValue("loginPwd");
    }

    public void setBindingFlag(Boolean bindingFlag) {
        putBoolean("bindingFlag", (bindingFlag));
    }

    /**
     * An absent key reads as false, so after clearUnBindData this returns false until saveLogin
     * writes the flag again.
     */
    public Boolean getBinddingFlag() {
        return getBoolean("bindingFlag", false);
    }

    public void clearBinddingFlag() {
        clearValue("bindingFlag");
    }

    public void setServerUrl(String serverUrl) {
        putString("serverUrl", (serverUrl));
    }

    public String getServerUrl() {

        return getString("serverUrl");
    }

    public void clearServerUrl() {
        clearValue("serverUrl");
    }

    public void setRelationId(String relationId) {
        putString("relationId", (relationId));
    }

    public String getRelationId() {

        return getString("relationId");
    }

    public void clearRelationId() {
        clearValue("relationId");
    }

    public void saveUserPic(String UserPic) {
        putString("UserPic", (UserPic));
    }

    public String getUserPic() {

        return getString("UserPic");
    }

    public void clearUserPic() {
        clearValue("UserPic");
    }

    /**
     * The caller's key shares one namespace with the fixed keys in this class, so passing a key
     * such as "loginPwd" would overwrite that value.
     */
    public void setDotFlag(String key, String dotFlag) {
        putString(key, (dotFlag));
    }

    public String getDotFlag(String key) {

        return getString(key);
    }

    public void clearDotFlag(String key) {
        clearValue(key);
    }

    /**
     * Appends "Left" to the caller's key, so key "notice" is stored as "noticeLeft";
     * setDotRightFlag does the same with "Right", which lets one base key hold three independent
     * values.
     */
    public void setDotLeftFlag(String key, String dotLeftFlag) {
        putString(key + "Left", (dotLeftFlag));
    }

    public String getDotLeftFlag(String key) {

        return getString(key + "Left");
    }

    public void clearDotLeftFlag(String key) {
        clearValue(key + "Left");
    }

    public void setDotRightFlag(String key, String dotRightFlag) {
        putString(key + "Right", (dotRightFlag));
    }

    public String getDotRightFlag(String key) {

        return getString(key + "Right");
    }

    public void clearDotRightFlag(String key) {
        clearValue(key + "Right");
    }

    public void saveAuthList(String authList) {
        putString("authList", authList);
    }

    public String getAuthList() {
        return getString("authList", null);
    }

    public void clearAuthList() {
        clearValue("authList");
    }

    public void saveAuthSchool(String authSchool) {
        putString("authSchool", authSchool);
    }

    public String getAuthSchool() {
        return getString("authSchool", null);
    }

    public void clearAuthSchool() {
        clearValue("authSchool");
    }

    public void saveAuthGrade(String authGrade) {
        putString("authGrade", authGrade);
    }

    public String getAuthGrade() {
        return getString("authGrade", null);
    }

    public void clearAuthGrade() {
        clearValue("authGrade");
    }

    public void saveAuthClass(String authClass) {
        putString("authClass", authClass);
    }

    public String getAuthClass() {
        return getString("authClass", null);
    }

    public void clearAuthClass() {
        clearValue("authClass");
    }

    /**
     * Stored under the literal key "shoolId", and the name under "shoolName"; values already saved
     * use these exact strings, so changing them would make those values unreadable.
     */
    public void saveSchoolId(String shoolId) {
        putString("shoolId", shoolId);
    }

    public String getSchoolId() {
        return getString("shoolId");
    }
    public void clearSchoolId() {
        clearValue("shoolId");
    }

    public void saveSchoolName(String shoolName) {
        putString("shoolName", shoolName);
    }
    public String getSchoolName() {
        return getString("shoolName");
    }

    public void clearSchoolName() {
        clearValue("shoolName");
    }

    public void saveGender(int gender) {
        putInt("gender", gender);
    }

    public int getGender() {
        return getInt("gender");
    }
    public void clearGender() {
        clearValue("gender");
    }

    /**
     * SchoolType has no clear method and neither clear method removes it; it changes only when
     * overwritten, for example by saveLogin.
     */
    public void saveSchoolType(int SchoolType) {
        putInt("SchoolType", SchoolType);
    }

    public int getSchoolType() {
        return getInt("SchoolType");
    }

    public void saveTeacherName(String teacherName) {
        putString("teacherName", teacherName);
    }

    public String getTeacherName() {
        return getString("teacherName");
    }

    public void clearTeacherName() {
        clearValue("teacherName");
    }

    public void setForceFlag(Boolean forceFlag) {
        putBoolean("forceFlag", (forceFlag));
    }

    public Boolean getForceFlag() {
        // Unlike the other flags, this one returns true when absent, so clearForceFlag makes
        // getForceFlag return true again rather than false.
        return getBoolean("forceFlag", true);
    }

    public void clearForceFlag() {
        clearValue("forceFlag");
    }

    public void saveTeachingSubject(String teachingSubject) {
        putString("teachingSubject", teachingSubject);
    }

    public String getTeachingSubject() {
        return getString("teachingSubject");
    }

    public void clearTeachingSubject() {
        clearValue("teachingSubject");
    }

    public void saveAddImgFlag(Boolean flag) {
        putBoolean("AddImgFlag", (flag));
    }

    public Boolean getAddImgFlag() {
        return getBoolean("AddImgFlag", false);
    }

    public void clearAddImgFlag() {
        clearValue("AddImgFlag");
    }

    public void saveTeaClass(String teaClass) {
        putString("teaClass", teaClass);
    }

    public String getTeaClass() {
        return getString("teaClass");
    }

    public void clearTeaClass() {
        clearValue("teaClass");
    }

    public void saveOssKeyId(String keyId) {
        putString("ossKeyId", keyId);
    }

    public String getOssKeyId() {
        return getString("ossKeyId");
    }

    public void clearOssKeyId() {
        clearValue("ossKeyId");
    }

    public void saveOssKeySecret(String keySecret) {
        // Uses the key "keySecret" rather than an "oss" prefix like the neighbouring keys;
        // clearOssKeySecret must use the same string.
        putString("keySecret", keySecret);
    }

    public String getOssKeySecret() {
        return getString("keySecret");
    }

    public void clearOssKeySecret() {
        clearValue("keySecret");
    }

    public void saveOssToken(String token) {
        putString("ossToken", token);
    }

    public String getOssToken() {
        return getString("ossToken");
    }

    public void clearOssToken() {
        clearValue("ossToken");
    }

    public void setServiceList(String serviceList) {
        putString("serviceList", serviceList);
    }

    public String getServiceList() {
        return getString("serviceList");
    }

    public void clearServiceList() {
        clearValue("serviceList");
    }

    /**
     * The key is the current relation id followed by "dotJob", so relation id "1024" gives
     * "1024dotJob", and changing the relation id switches which count is read. If getRelationId()
     * returns null, Java concatenation yields "nulldotJob".
     */
    public void saveDotJob(int dotJob) {
        putInt(getRelationId() + "dotJob", dotJob);
    }

    public int getDotJob() {
        return getInt(getRelationId() + "dotJob");
    }

    public void clearDotJob() {
        clearValue(getRelationId() + "dotJob");
    }

    /**
     * Follows the same relation-id prefix scheme as saveDotJob with the suffix "dotSg", so
     * setRelationId must run before any read or write.
     */
    public void saveDotSg(int dotSg) {
        putInt(getRelationId() + "dotSg", dotSg);
    }

    public int getDotSg() {
        return getInt(getRelationId()+ "dotSg");
    }

    public void clearDotSg() {
        clearValue(getRelationId() + "dotSg");
    }

    public void saveDotClazz(int dotClazz) {
        putInt(getRelationId() + "dotClazz", dotClazz);
    }

    public int getDotClazz() {
        return getInt(getRelationId() + "dotClazz");
    }

    public void clearDotClazz() {
        clearValue(getRelationId() + "dotClazz");
    }

    public void saveDotIndivi(int dotIndivi) {
        putInt(getRelationId() + "dotIndivi", dotIndivi);
    }

    public int getDotIndivi() {
        return getInt(getRelationId() + "dotIndivi");
    }

    public void clearDotIndivi() {
        clearValue(getRelationId() + "dotIndivi");
    }

    public void saveDotSys(int dotSys) {
        putInt(getRelationId() + "dotSys", dotSys);
    }

    public int getDotSys() {
        return getInt(getRelationId() + "dotSys");
    }

    public void clearDotSys() {
        clearValue(getRelationId() + "dotSys");
    }

    /**
     * Stored under "ModuleInfoList" with a capital M; getModuleInfoList returns null when the key
     * is absent.
     */
    public void setModuleInfoList(String moduleInfoList) {
        putString("ModuleInfoList", (moduleInfoList));
    }

    public String getModuleInfoList() {
        return getString("ModuleInfoList", null);
    }

    public void clearModuleInfoList() {
        clearValue("ModuleInfoList");
    }

    /**
     * Uses a per-relation key like the dot counters: relation id "1024" stores this list under
     * "1024HistoryContracListS", and the getter returns null when that key is absent.
     */
    public void setHistoryContracListS(String historyContracListS) {
        putString(getRelationId()+"HistoryContracListS", (historyContracListS));
    }

    public String getHistoryContracListS() {

        return getString(getRelationId()+"HistoryContracListS", null);
    }

    public void clearHistoryContracListS() {
        clearValue(getRelationId() + "HistoryContracListS");
    }

    public void setHistoryContracListT(String historyContracListT) {

        putString(getRelationId() + "HistoryContracListT", (historyContracListT));
    }

    public String getHistoryContracListT() {
        return getString(getRelationId() + "HistoryContracListT", null);
    }

    public void clearHistoryContracListT() {
        clearValue(getRelationId() + "HistoryContracListT");
    }

    public void saveDuty(String duty) {
        putString("duty", duty);
    }

    public String getDuty() {
        return getString("duty");
    }

    public void clearDuty() {
        clearValue("duty");
    }

    /**
     * Stored as a String, unlike the int-typed gender and dot counters; clearUnBindData removes it
     * together with duty.
     */
    public void saveCoin(String coin) {
        putString("coin", coin);
    }

    public String getCoin() {
        return getString("coin");
    }

    public void clearCoin() {
        clearValue("coin");
    }

}

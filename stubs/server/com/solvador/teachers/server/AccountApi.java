/*
 * Answers the teacher app's account requests by matching the method and path in answer, and
 * returns null for any path it does not handle. Handlers read and change the shared JSON in
 * school, so a user added by regist is found by later login, bind and unbind calls. The relationId
 * that bind stores is what login follows to report the school, and a login without one gets
 * activeFlag false. Registering, resetting a password and unbinding each need an SMS code first
 * issued through the vertifycode path, which checks an MD5 signature over parts of the phone
 * number and timestamp and records each send in codeSentAt.
 */
package com.solvador.teachers.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

/**
 * Replacement server, area: Log in, init, rights, register, passwords, bind, unbind, invitations, logout, OSS token, update.
 * Users are the seed's "users" {phone, passwd (md5), relationId (bound teacher's userId), inviteCode (entered one)};
 * a bind may enter a teacher's code of "invitations" (see StartApi) as commitinvitecod does;
 * teachers are "teachers". SMS codes are kept in "smsCodes" {phone: code} (shared with OldApi), one use each.
 */
class AccountApi extends SchoolServer.Api {
    /** The app's active_string: the session/account is no longer valid. */
    static final String INACTIVE = "登录已失效，请重新登录";
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";
    private static final long CODE_INTERVAL_MS = 2 * 60 * 1000;
    private final Map<String, Long> codeSentAt = new HashMap<>();

    @Override
    protected Object answer(SchoolServer.Req req) throws Exception {
        String p = req.path;
        boolean post = "POST".equals(req.method);
        if (post && p.equals("/isccloud/v1/user/login")) {
            return login(req.json());
        } else if (post && p.equals("/isccloudconfig/v1/teacher/init")) {
            return init(req.json());
        } else if (p.startsWith("/isccloud/v1/user/validphone/")) {
            return validPhone(req.after("/isccloud/v1/user/validphone/"));
        } else if (p.startsWith("/isccloud/v1/user/vertifycode/")) {
            return verifyCode(req.after("/isccloud/v1/user/vertifycode/"), req.headers.get("a"), req.headers.get("b"));
        } else if (post && p.equals("/isccloud/v1/user/regist")) {
            return regist(req.json());
        } else if (post && p.equals("/isccloud/v1/user/resetpasswd")) {
            return resetPasswd(req.json(), "该手机号码未注册");
        } else if (post && p.equals("/isccloud/v1/user/modifypasswd")) {
            return modifyPasswd(req.json(), INACTIVE);
        } else if (post && p.equals("/isccloud/v2/user/bind")) {
            return bind(req.json());
        } else if (p.equals("/isccloud/v1/user/showinvitecodeedit")) {
            JsonObject user = user(req.query.get("phoneNum"));
            return user == null ? result(1, INACTIVE) : ok("showFlag", !user.has("inviteCode"));
        } else if (post && p.equals("/isccloud/v1/user/unbind")) {
            return unbind(req.json(), INACTIVE, "未绑定该教师身份");
        } else if (p.equals("/isccloud/logout")) {
            return ok();
        }
        return null;
    }

    private Object login(JsonObject b) {
        JsonObject user = user(str(b, "userLoginId"));
        if (user == null) {
            return result(1, "该手机号码未注册");
        }
        if (!str(user, "passwd").equals(str(b, "passwd"))) {
            return result(2, "密码错误");
        }
        JsonObject teacher = teacher(str(user, "relationId"));
        if (teacher == null) {
            return ok("activeFlag", false, "relationId", "");
        }
        JsonObject s = school.getAsJsonObject("school");
        return ok("activeFlag", true, "serverUrl", str(s, "serverUrl"), "relationId", str(teacher, "userId"),
                "schoolId", str(s, "schoolId"), "schoolName", str(s, "schoolName"), "schoolType", s.get("schoolType"));
    }

    private Object init(JsonObject b) {
        JsonObject teacher = teacher(str(b, "userId"));
        if (teacher == null) {
            return result(1, "用户不存在");
        }
        if (!str(b, "schoolId").equals(str(school.getAsJsonObject("school"), "schoolId"))) {
            return result(1, "学校不存在");
        }
        JsonObject u = new JsonObject();
        u.addProperty("userId", str(teacher, "userId"));
        u.addProperty("userName", str(teacher, "userName"));
        u.addProperty("userPic", str(teacher, "userPic"));
        u.add("gender", teacher.get("gender"));
        u.addProperty("schoolId", str(school.getAsJsonObject("school"), "schoolId"));
        u.addProperty("duty", str(teacher, "duty"));
        u.add("coin", teacher.get("coin"));
        u.add("appModuleInfoList", new JsonArray());
        return ok("userInfo", u);
    }

    /** 0 free, -1 registered, else malformed. */
    private Object validPhone(String phone) {
        if (!isPhone(phone)) {
            return result(1, "手机号码格式不正确");
        }
        return user(phone) != null ? result(-1, "该手机号码已注册") : ok();
    }

    /** Headers a = sign, b = ms timestamp as SignCheckUtil makes them; one code per phone every 2 minutes. */
    private Object verifyCode(String phone, String sign, String time) throws Exception {
        if (!isPhone(phone)) {
            return result(1, "手机号码格式不正确");
        }
        if (time == null || time.length() != 13 || sign == null
                || !sign.equals(md5(phone.substring(4, 9) + SIGN_KEY + time.substring(3, 9)))) {
            return result(1, "签名错误");
        }
        Long last = codeSentAt.get(phone);
        if (last != null && System.currentTimeMillis() - last < CODE_INTERVAL_MS) {
            return result(1, "验证码请求过于频繁");
        }
        String code = newCode(phone);
        codeSentAt.put(phone, System.currentTimeMillis());
        System.out.println("[sms] to " + phone + ": 您的验证码是" + code + "，请在10分钟内使用。");
        return ok();
    }

    private Object regist(JsonObject b) {
        String phone = str(b, "phoneNumber");
        if (!isPhone(phone)) {
            return result(1, "手机号码格式不正确");
        }
        if (user(phone) != null) {
            return result(1, "该手机号码已注册");
        }
        if (!codeOk(phone, str(b, "vertifyCode"))) {
            return result(1, "验证码错误");
        }
        JsonObject u = new JsonObject();
        u.addProperty("phone", phone);
        u.addProperty("passwd", str(b, "passwd"));
        school.getAsJsonArray("users").add(u);
        return ok();
    }

    /** Also the older version's (OldApi), with its own message for an unknown phone. */
    Object resetPasswd(JsonObject b, String unknown) {
        String phone = str(b, "phoneNum");
        JsonObject user = user(phone);
        if (user == null) {
            return result(1, unknown);
        }
        if (!codeOk(phone, str(b, "vertifyCode"))) {
            return result(1, "验证码错误");
        }
        user.addProperty("passwd", str(b, "newPasswd"));
        return ok();
    }

    Object modifyPasswd(JsonObject b, String noUser) {
        JsonObject user = user(str(b, "phoneNum"));
        if (user == null) {
            return result(1, noUser);
        }
        if (!str(user, "passwd").equals(str(b, "oldPasswd"))) {
            return result(1, "原密码错误");
        }
        user.addProperty("passwd", str(b, "newPasswd"));
        return ok();
    }

    /** Job number and name must match a teacher no other user is bound to; a given invite code must be a valid one. */
    private Object bind(JsonObject b) {
        JsonObject user = user(str(b, "phoneNumber"));
        if (user == null) {
            return result(1, INACTIVE);
        }
        JsonObject teacher = teacher(str(b, "relationUserId"));
        if (teacher == null || !str(teacher, "userName").equals(str(b, "relationUserName"))) {
            return result(1, "工号与姓名不匹配");
        }
        for (JsonElement e : school.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u != user && str(u, "relationId").equals(str(teacher, "userId"))) {
                return result(1, "该教师身份已被绑定");
            }
        }
        String invite = str(b, "inviteCode");
        JsonObject inv = null;
        if (!invite.isEmpty()) {
            for (JsonElement e : school.has("invitations") ? school.getAsJsonArray("invitations") : new JsonArray()) {
                if (str(e.getAsJsonObject(), "code").equals(invite)) {
                    inv = e.getAsJsonObject();
                }
            }
            if (inv == null || LocalDate.now().isAfter(LocalDate.parse(str(inv, "endDate")))
                    || str(inv, "phone").equals(str(user, "phone")) || user.has("inviteCode")) {
                return result(1, "邀请码无效");
            }
        }
        user.addProperty("relationId", str(teacher, "userId"));
        if (inv != null) {
            user.addProperty("inviteCode", invite);
            inv.getAsJsonArray("teachers").add(str(user, "phone"));
        }
        JsonObject s = school.getAsJsonObject("school");
        return ok("serverUrl", str(s, "serverUrl"), "schoolId", str(s, "schoolId"),
                "schoolName", str(s, "schoolName"), "schoolType", s.get("schoolType"));
    }

    Object unbind(JsonObject b, String noUser, String notBound) {
        String phone = str(b, "phoneNumber");
        JsonObject user = user(phone);
        if (user == null) {
            return result(1, noUser);
        }
        if (!codeOk(phone, str(b, "vertifyCode"))) {
            return result(1, "验证码错误");
        }
        if (str(user, "relationId").isEmpty() || !str(user, "relationId").equals(str(b, "relationUserId"))) {
            return result(1, notBound);
        }
        user.remove("relationId");
        return ok();
    }

    private static boolean isPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }
}

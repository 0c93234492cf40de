package com.solvador.teachers.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

/**
 * Replacement server, area: Version check, invitations, teacher coin (the APK itself is a file of the static
 * store, see FileApi). Seed keys: "appVersion" {code, url, marks, forceFlag} the latest release;
 * "invitations" {phone, code, startDate, endDate, teachers[], parents[]}: a teacher's invite code and the
 * phones that entered it; "users"[].inviteCode: the code a user entered (AccountApi's showinvitecodeedit reads
 * it); "teachers"[].coin.
 */
class StartApi extends SchoolServer.Api {
    @Override
    protected Object answer(SchoolServer.Req req) {
        if (req.path.equals("/isccloud/v1/app/version") && "POST".equals(req.method)) {
            return school.has("appVersion") ? ok("versionInfo", school.get("appVersion")) : result(1, "无版本信息");
        }
        if (req.path.endsWith("/isccloud/v1/user/getuserinvitationcfg")) {
            return invitationCfg(req.query.get("phoneNumber"));
        }
        if (req.path.endsWith("/isccloud/v1/user/newinvitecode")) {
            return newInviteCode(req.query.get("phoneNumber"));
        }
        if (req.path.endsWith("/isccloud/v1/user/commitinvitecod") && "POST".equals(req.method)) {
            JsonObject body = req.json();
            return commitInviteCode(str(body, "phoneNumber"), str(body, "inviteCode"));
        }
        if (req.path.endsWith("/isccloudconfig/v1/teacher/getteachercoin")) {
            JsonObject teacher = teacher(req.query.get("userCode"));
            return teacher == null ? result(1, "教师不存在") : ok("coin", teacher.get("coin").getAsInt());
        }
        return null;
    }

    private JsonArray invitations() {
        if (!school.has("invitations")) {
            school.add("invitations", new JsonArray());
        }
        return school.getAsJsonArray("invitations");
    }

    private JsonObject invitationOf(String key, String value) {
        for (JsonElement e : invitations()) {
            if (value != null && value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject codeCfg(JsonObject inv) {
        JsonObject cfg = new JsonObject();
        cfg.addProperty("code", str(inv, "code"));
        cfg.addProperty("startDate", str(inv, "startDate"));
        cfg.addProperty("endDate", str(inv, "endDate"));
        return cfg;
    }

    private Object invitationCfg(String phone) {
        if (phone == null || phone.isEmpty()) {
            return result(1, "手机号不能为空");
        }
        JsonObject inv = invitationOf("phone", phone);
        if (inv == null) {
            return ok("inviteParentCnt", 0, "inviteTeacherCnt", 0);
        }
        return ok("inviteParentCnt", inv.getAsJsonArray("parents").size(),
                "inviteTeacherCnt", inv.getAsJsonArray("teachers").size(), "codeCfg", codeCfg(inv));
    }

    /** A new 6-digit code, valid for 30 days from today; a teacher's earlier code is replaced. */
    private Object newInviteCode(String phone) {
        if (phone == null || phone.isEmpty()) {
            return result(1, "手机号不能为空");
        }
        String code;
        do {
            code = String.format("%06d", random.nextInt(1000000));
        } while (invitationOf("code", code) != null);
        JsonObject inv = invitationOf("phone", phone);
        if (inv == null) {
            inv = new JsonObject();
            inv.addProperty("phone", phone);
            inv.add("teachers", new JsonArray());
            inv.add("parents", new JsonArray());
            invitations().add(inv);
        }
        inv.addProperty("code", code);
        inv.addProperty("startDate", LocalDate.now().toString());
        inv.addProperty("endDate", LocalDate.now().plusDays(30).toString());
        return ok("codeCfg", codeCfg(inv));
    }

    /** A user enters another teacher's code once (kept as the user's "inviteCode", as bind keeps one). */
    private Object commitInviteCode(String phone, String code) {
        JsonObject user = user(phone);
        JsonObject inv = invitationOf("code", code);
        if (user == null) {
            return result(1, "用户不存在");
        }
        if (inv == null || LocalDate.now().isAfter(LocalDate.parse(str(inv, "endDate")))) {
            return result(2, "邀请码无效");
        }
        if (phone.equals(str(inv, "phone"))) {
            return result(3, "不能填写自己的邀请码");
        }
        if (user.has("inviteCode")) {
            return result(4, "您已填写过邀请码");
        }
        user.addProperty("inviteCode", code);
        inv.getAsJsonArray("teachers").add(phone);
        return ok();
    }
}

package com.solvador.teachers.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement server, area: The older version's endpoints (203.0.113.10 and serverUrl + v1/...), systemType 1,
 * on the same state as the main version. The old app sends targetType 1 = teachers, 2 = students; the state
 * keeps the main version's 2 = teachers, 1 = parents.
 */
class OldApi extends SchoolServer.Api {
    static final String OLD_HOST = "203.0.113.10";
    private static final String[] OLD_TYPES = {"03001", "03002", "03003"};
    private static final String[] OLD_TYPE_NAMES = {"学校通知", "年级通知", "班级通知"};
    private final AccountApi account;

    OldApi(AccountApi account) {
        this.account = account;
    }

    @Override
    protected Object answer(SchoolServer.Req req) {
        String p = req.path;
        if (p.startsWith("/v1/")) {
            return onSchoolHost(req, p);
        }
        if (!OLD_HOST.equals(req.host)) {
            return null;
        }
        if (p.equals("/isccloud/v1/user/login")) {
            return login(req.json());
        } else if (p.startsWith("/isccloud/v1/user/vertifycode/")) {
            return verifyCode(req.after("/isccloud/v1/user/vertifycode/"));
        } else if (p.equals("/isccloud/v1/user/resetpasswd")) {
            return account.resetPasswd(req.json(), "用户不存在");
        } else if (p.equals("/isccloud/v1/user/modifypasswd")) {
            return account.modifyPasswd(req.json(), "请先登录");
        } else if (p.equals("/isccloud/v1/user/bind")) {
            return bind(req.json());
        } else if (p.equals("/isccloud/v1/user/unbind")) {
            return account.unbind(req.json(), "请先登录", "未绑定该身份");
        } else if (p.equals("/isccloud/v1/msg/gethismsg")) {
            return hisMsg(req);
        } else if (p.equals("/isccloud/logout")) {
            return ok();
        }
        return null;
    }

    /** serverUrl + "v1/...": the school's own host. */
    private Object onSchoolHost(SchoolServer.Req req, String p) {
        JsonObject body = req.json();
        JsonObject teacher = teacher(str(body, "userId"));
        if (p.equals("/v1/teacher/init")) {
            if (teacher == null) {
                return result(1, "用户不存在");
            }
            return ok("userInfo", userInfo(teacher), "authInfos", authInfos(teacher));
        } else if (p.equals("/v1/teacher/getauthinfo")) {
            if (teacher == null) {
                return result(1, "用户不存在");
            }
            return ok("authInfos", authInfos(teacher));
        } else if (p.equals("/v1/teacher/getnotifitarget")) {
            if (teacher == null) {
                return result(1, "用户不存在");
            }
            String msgType = str(body, "msgType");
            if (!hasRight(teacher, msgType)) {
                return result(1, "没有该通知类型的权限");
            }
            JsonObject rang = new JsonObject();
            rang.add("props", targets(teacher, msgType));
            return ok("rangInfo", rang);
        } else if (p.equals("/v1/notification/send")) {
            return send(body, teacher);
        }
        return null;
    }

    private Object login(JsonObject b) {
        JsonObject user = user(str(b, "userLoginId"));
        if (user == null) {
            return result(1, "用户不存在");
        }
        if (!str(user, "passwd").equals(str(b, "passwd"))) {
            return result(2, "密码错误");
        }
        String relationId = str(user, "relationId");
        return ok("serverUrl", serverUrl(), "activeFlag", !relationId.isEmpty(), "relationId", relationId);
    }

    private Object verifyCode(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            return result(1, "手机号码格式不正确");
        }
        if (user(phone) == null) {
            return result(1, "该手机号未注册");
        }
        System.out.println("[sms] to " + phone + ": 您的验证码是" + newCode(phone));
        return ok();
    }

    private Object bind(JsonObject b) {
        JsonObject user = user(str(b, "phoneNumber"));
        if (user == null) {
            return result(1, "请先登录");
        }
        JsonObject teacher = teacher(str(b, "relationUserId"));
        if (teacher == null || !str(teacher, "userName").equals(str(b, "relationUserName"))) {
            return result(1, "校证号与姓名不匹配");
        }
        for (JsonElement e : school.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u != user && str(u, "relationId").equals(str(teacher, "userId"))) {
                return result(1, "该身份已被绑定");
            }
        }
        user.addProperty("relationId", str(teacher, "userId"));
        return ok("serverUrl", serverUrl());
    }

    private Object hisMsg(SchoolServer.Req req) {
        JsonObject user = user(req.query.get("userLoginId"));
        if (user == null) {
            return result(1, "请先登录");
        }
        JsonObject teacher = teacher(str(user, "relationId"));
        List<JsonObject> list = new ArrayList<JsonObject>();
        String start = req.query.get("startTime");
        boolean bounded = start != null && start.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}");
        if (teacher != null && school.has("notices")) {
            for (JsonElement e : school.getAsJsonArray("notices")) {
                JsonObject n = e.getAsJsonObject();
                if (!isOldType(str(n, "messageType")) || (bounded && str(n, "indbtime").compareTo(start) < 0)) {
                    continue;
                }
                boolean mine = str(n, "senderId").equals(str(teacher, "userId"));
                boolean toMe = n.get("targetType").getAsInt() == 2 && covers(teacher, n);
                if (mine || toMe) {
                    list.add(n);
                }
            }
        }
        newestFirst(list, "indbtime");
        int size = parse(req.query.get("page-size"), 50);
        int page = Math.max(parse(req.query.get("page"), 1), 1);
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < list.size() && i < page * size; i++) {
            out.add(oldMessage(list.get(i)));
        }
        return ok("list", out);
    }

    private Object send(JsonObject b, JsonObject teacher) {
        if (teacher == null) {
            return result(1, "请先登录");
        }
        String msgType = str(b, "msgType");
        if (!hasRight(teacher, msgType)) {
            return result(1, "没有该通知类型的权限");
        }
        boolean inRange = false;
        for (JsonElement t : targets(teacher, msgType)) {
            inRange |= str(t.getAsJsonObject(), "id").equals(str(b, "rangeId"));
        }
        if (!inRange) {
            return result(1, "发布范围不正确");
        }
        if (str(b, "content").trim().isEmpty()) {
            return result(1, "发布内容不能为空");
        }
        if (!school.has("notices")) {
            school.add("notices", new JsonArray());
        }
        JsonArray notices = school.getAsJsonArray("notices");
        int id = 1;
        for (JsonElement e : notices) {
            id = Math.max(id, e.getAsJsonObject().get("msgId").getAsInt() + 1);
        }
        JsonObject n = new JsonObject();
        n.addProperty("msgId", id);
        n.addProperty("messageType", msgType);
        n.addProperty("senderId", str(teacher, "userId"));
        n.addProperty("senderName", str(teacher, "userName"));
        n.addProperty("content", str(b, "content"));
        n.addProperty("subject", str(b, "subject"));
        n.addProperty("indbtime", now());
        n.addProperty("targetType", b.has("targetType") && b.get("targetType").getAsInt() == 1 ? 2 : 1);
        n.addProperty("rangeId", str(b, "rangeId"));
        n.addProperty("forceReadFlag", b.has("forceReadFlag") ? b.get("forceReadFlag").getAsInt() : 0);
        n.add("accessoryUrls", b.has("accessoryUrls") && b.get("accessoryUrls").isJsonArray()
                ? b.get("accessoryUrls") : new JsonArray());
        n.add("readBy", new JsonArray());
        notices.add(n);
        return ok();
    }

    // ---- state look-ups ----

    private String serverUrl() {
        return str(school.getAsJsonObject("school"), "serverUrl");
    }

    private JsonObject classOf(String classesId, JsonObject[] gradeOut) {
        for (JsonElement g : school.getAsJsonArray("grades")) {
            for (JsonElement c : g.getAsJsonObject().getAsJsonArray("classes")) {
                if (str(c.getAsJsonObject(), "classesId").equals(classesId)) {
                    gradeOut[0] = g.getAsJsonObject();
                    return c.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private String subjectName(JsonObject teacher) {
        for (JsonElement s : school.getAsJsonArray("subjects")) {
            if (str(s.getAsJsonObject(), "id").equals(str(teacher, "subjectId"))) {
                return str(s.getAsJsonObject(), "name");
            }
        }
        return "";
    }

    /** The old init's userInfo: a head teacher has a type "00" entry (duty) for the first class, every class an entry with the subject. */
    private JsonObject userInfo(JsonObject teacher) {
        JsonArray props = new JsonArray();
        boolean head = str(teacher, "duty").contains("班主任");
        for (JsonElement id : teacher.getAsJsonArray("classesIds")) {
            JsonObject[] grade = new JsonObject[1];
            JsonObject clazz = classOf(id.getAsString(), grade);
            if (clazz == null) {
                continue;
            }
            if (head && props.size() == 0) {
                props.add(prop(grade[0], clazz, "00", str(teacher, "duty")));
            }
            props.add(prop(grade[0], clazz, "01", subjectName(teacher)));
        }
        JsonObject u = new JsonObject();
        u.addProperty("userName", str(teacher, "userName"));
        u.addProperty("schoolId", str(school.getAsJsonObject("school"), "schoolId"));
        u.add("props", props);
        return u;
    }

    private static JsonObject prop(JsonObject grade, JsonObject clazz, String type, String subjectName) {
        JsonObject p = new JsonObject();
        p.addProperty("classesId", str(clazz, "classesId"));
        p.addProperty("classesName", str(clazz, "classesName"));
        p.addProperty("gradeId", str(grade, "gradeId"));
        p.addProperty("gradeName", str(grade, "gradeName"));
        p.addProperty("type", type);
        p.addProperty("subjectName", subjectName);
        return p;
    }

    /** The old version knows the school, grade and class notices only. */
    private JsonArray authInfos(JsonObject teacher) {
        JsonArray a = new JsonArray();
        for (int i = 0; i < OLD_TYPES.length; i++) {
            if (hasRight(teacher, OLD_TYPES[i])) {
                JsonObject o = new JsonObject();
                o.addProperty("opCode", OLD_TYPES[i]);
                o.addProperty("opName", OLD_TYPE_NAMES[i]);
                a.add(o);
            }
        }
        return a;
    }

    private static boolean isOldType(String type) {
        for (String t : OLD_TYPES) {
            if (t.equals(type)) {
                return true;
            }
        }
        return false;
    }

    private boolean hasRight(JsonObject teacher, String msgType) {
        return isOldType(msgType) && contains(teacher.getAsJsonArray("messageTypeList"), msgType);
    }

    /** The ranges a teacher may send a notice type to: the school, the grades or the classes of the teacher. */
    private JsonArray targets(JsonObject teacher, String msgType) {
        JsonArray out = new JsonArray();
        if ("03001".equals(msgType)) {
            JsonObject s = school.getAsJsonObject("school");
            out.add(idName(str(s, "schoolId"), str(s, "schoolName")));
            return out;
        }
        List<String> seen = new ArrayList<String>();
        for (JsonElement id : teacher.getAsJsonArray("classesIds")) {
            JsonObject[] grade = new JsonObject[1];
            JsonObject clazz = classOf(id.getAsString(), grade);
            if (clazz == null) {
                continue;
            }
            JsonObject o = "03002".equals(msgType)
                    ? idName(str(grade[0], "gradeId"), str(grade[0], "gradeName"))
                    : idName(str(clazz, "classesId"), str(clazz, "classesName"));
            if (!seen.contains(str(o, "id"))) {
                seen.add(str(o, "id"));
                out.add(o);
            }
        }
        return out;
    }

    private boolean covers(JsonObject teacher, JsonObject notice) {
        String range = str(notice, "rangeId");
        String type = str(notice, "messageType");
        if ("03001".equals(type)) {
            return range.equals(str(school.getAsJsonObject("school"), "schoolId"));
        }
        for (JsonElement id : teacher.getAsJsonArray("classesIds")) {
            JsonObject[] grade = new JsonObject[1];
            JsonObject clazz = classOf(id.getAsString(), grade);
            if (clazz != null && range.equals("03002".equals(type) ? str(grade[0], "gradeId") : str(clazz, "classesId"))) {
                return true;
            }
        }
        return false;
    }

    /** A stored notice as the old history list sends it. */
    private JsonObject oldMessage(JsonObject n) {
        JsonObject m = new JsonObject();
        m.addProperty("targetId", n.get("msgId").getAsInt());
        m.addProperty("messageType", str(n, "messageType"));
        m.addProperty("content", str(n, "content"));
        m.addProperty("subject", str(n, "subject"));
        m.addProperty("indbtime", str(n, "indbtime"));
        m.addProperty("forceReadFlag", n.has("forceReadFlag") ? n.get("forceReadFlag").getAsInt() : 0);
        m.addProperty("senderName", str(n, "senderName"));
        JsonObject sender = teacher(str(n, "senderId"));
        m.addProperty("senderDutyName", sender == null ? "" : str(sender, "duty"));
        m.addProperty("senderPic", sender == null ? "" : str(sender, "userPic"));
        m.add("accessoryUrls", n.has("accessoryUrls") ? n.get("accessoryUrls") : new JsonArray());
        return m;
    }

    private static int parse(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return def;
        }
    }
}

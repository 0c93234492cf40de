package com.solvador.teachers.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Replacement server, area: Publishing notices, jobs and individual notices; contact lists; a teacher's notify
 * rights (getnotifytypes / getnotifitarget, also read by the log-in flow); the OSS token.
 * A sent notice is stored in "notices" in the seed's form (see FeedbackApi): one per send (rangeId), one per
 * specialsend (rangeIdList of teacher userIds or studentIds). A job is stored in "jobs": {msgId, userId, userName,
 * schoolId, content, sendTime, isPublicFlag, finishedFlag, rangeList ["userId:name"], accessoryUrls, replyInfos}.
 */
class ReleaseApi extends SchoolServer.Api {
    private static final String[] RANGE_TYPES = {"03001", "03002", "03003"};

    @Override
    protected Object answer(SchoolServer.Req req) {
        String p = req.path;
        if ("GET".equals(req.method) && p.startsWith("/isccloud/v1/oss/gettoken/")) {
            return token(req.after("/isccloud/v1/oss/gettoken/"));
        } else if ("GET".equals(req.method) && p.endsWith("/isccloudconfig/v1/teacher/getnotifytypes")) {
            JsonObject t = teacher(req.query.get("userCode"));
            return t == null ? result(1, "用户不存在") : ok("messageTypeList", t.get("messageTypeList"));
        } else if ("POST".equals(req.method) && p.endsWith("/isccloudconfig/v1/teacher/getnotifitarget")) {
            return notifyTarget(req.json());
        } else if ("POST".equals(req.method) && p.endsWith("/isccloudnotify/v1/notification/send")) {
            return send(req.json());
        } else if ("POST".equals(req.method) && p.endsWith("/isccloudnotify/v1/notification/specialsend")) {
            return specialSend(req.json());
        } else if ("POST".equals(req.method) && p.endsWith("/isccloudnotify/v1/notification/jobsend")) {
            return jobSend(req.json());
        } else if ("GET".equals(req.method) && p.endsWith("/isccloudconfig/v1/notify/related")) {
            return related(req);
        } else if ("GET".equals(req.method) && p.endsWith("/isccloudconfig/v1/notify/people")) {
            return people(req);
        } else if ("GET".equals(req.method) && p.endsWith("/isccloudnotify/v1/msg/getreplyjobtargets")) {
            return replyJobTargets(req);
        }
        return null;
    }

    private Object token(String loginName) {
        if (user(loginName) == null) {
            return result(1, "用户不存在");
        }
        String keyId = "STS." + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        return ok("accessKeyId", keyId, "accessKeySecret", UUID.randomUUID().toString().replace("-", ""),
                "securityToken", UUID.randomUUID().toString());
    }

    private Object notifyTarget(JsonObject b) {
        JsonObject teacher = teacher(str(b, "userId"));
        String msgType = str(b, "msgType");
        if (teacher == null) {
            return result(1, "用户不存在");
        }
        if (!hasRight(teacher, msgType)) {
            return result(1, "没有该通知类型的权限");
        }
        JsonObject info = new JsonObject();
        info.add("props", ranges(teacher, msgType));
        return ok("targetInfo", info);
    }

    /** The ranges of a school/grade/class notice: the school, the teacher's grades or classes; none for other types. */
    private JsonArray ranges(JsonObject teacher, String msgType) {
        JsonArray out = new JsonArray();
        if ("03001".equals(msgType)) {
            JsonObject s = school.getAsJsonObject("school");
            out.add(idName(str(s, "schoolId"), str(s, "schoolName")));
            return out;
        }
        if (!"03002".equals(msgType) && !"03003".equals(msgType)) {
            return out;
        }
        List<String> seen = new ArrayList<>();
        for (JsonElement g : school.getAsJsonArray("grades")) {
            JsonObject grade = g.getAsJsonObject();
            for (JsonElement c : grade.getAsJsonArray("classes")) {
                JsonObject clazz = c.getAsJsonObject();
                if (!contains(teacher.getAsJsonArray("classesIds"), str(clazz, "classesId"))) {
                    continue;
                }
                JsonObject o = "03002".equals(msgType) ? idName(str(grade, "gradeId"), str(grade, "gradeName"))
                        : idName(str(clazz, "classesId"), str(clazz, "classesName"));
                if (!seen.contains(str(o, "id"))) {
                    seen.add(str(o, "id"));
                    out.add(o);
                }
            }
        }
        return out;
    }

    /** A school (03001), grade (03002) or class (03003) notice to one range: teachers (targetType 2) or parents (1). */
    private Object send(JsonObject b) {
        JsonObject teacher = teacher(str(b, "userId"));
        String msgType = str(b, "msgType");
        if (teacher == null) {
            return result(1, "请先登录");
        }
        if (!contains(RANGE_TYPES, msgType) || !hasRight(teacher, msgType)) {
            return result(1, "没有该通知类型的权限");
        }
        boolean inRange = false;
        for (JsonElement r : ranges(teacher, msgType)) {
            inRange |= str(r.getAsJsonObject(), "id").equals(str(b, "rangeId"));
        }
        if (!inRange) {
            return result(1, "发布范围不正确");
        }
        if (str(b, "content").trim().isEmpty()) {
            return result(1, "发布内容不能为空");
        }
        JsonObject n = notice(b, teacher, msgType);
        n.addProperty("rangeId", str(b, "rangeId"));
        store("notices", n);
        return ok();
    }

    /** An individual notice (030031) to chosen teachers (targetType 2, userIds) or parents (1, studentIds). */
    private Object specialSend(JsonObject b) {
        JsonObject teacher = teacher(str(b, "userId"));
        if (teacher == null) {
            return result(1, "请先登录");
        }
        if (!hasRight(teacher, "030031")) {
            return result(1, "没有该通知类型的权限");
        }
        boolean parents = b.has("targetType") && b.get("targetType").getAsInt() == 1;
        JsonArray ids = b.has("rangeIdList") && b.get("rangeIdList").isJsonArray() ? b.getAsJsonArray("rangeIdList") : new JsonArray();
        if (ids.size() == 0) {
            return result(1, "请选择发布对象");
        }
        for (JsonElement id : ids) {
            if (find(parents ? "students" : "teachers", parents ? "studentId" : "userId", id.getAsString()) == null) {
                return result(1, "发布对象不存在");
            }
        }
        if (str(b, "content").trim().isEmpty()) {
            return result(1, "发布内容不能为空");
        }
        JsonObject n = notice(b, teacher, "030031");
        n.add("rangeIdList", ids);
        store("notices", n);
        return ok();
    }

    /** A job (0000001) to teachers: rangeList ["userId:name", ...]. */
    private Object jobSend(JsonObject b) {
        JsonObject teacher = teacher(str(b, "userId"));
        if (teacher == null) {
            return result(1, "请先登录");
        }
        if (!hasRight(teacher, "0000001")) {
            return result(1, "没有该通知类型的权限");
        }
        JsonArray range = b.has("rangeList") && b.get("rangeList").isJsonArray() ? b.getAsJsonArray("rangeList") : new JsonArray();
        if (range.size() == 0) {
            return result(1, "请选择发布对象");
        }
        for (JsonElement r : range) {
            if (teacher(r.getAsString().split(":")[0]) == null) {
                return result(1, "发布对象不存在");
            }
        }
        if (str(b, "content").trim().isEmpty()) {
            return result(1, "发布内容不能为空");
        }
        JsonObject job = new JsonObject();
        job.addProperty("msgId", nextId());
        job.addProperty("userId", str(teacher, "userId"));
        job.addProperty("userName", str(teacher, "userName"));
        job.addProperty("schoolId", str(school.getAsJsonObject("school"), "schoolId"));
        job.addProperty("content", str(b, "content"));
        job.addProperty("sendTime", now());
        job.addProperty("isPublicFlag", b.has("publicFlag") ? b.get("publicFlag").getAsInt() : 1);
        job.addProperty("finishedFlag", b.has("finishedFlag") ? b.get("finishedFlag").getAsInt() : 0);
        job.add("rangeList", range);
        job.add("accessoryUrls", urls(b));
        job.add("replyInfos", new JsonArray());
        store("jobs", job);
        return ok();
    }

    /** Teachers (targetType 1): every grade with the subjects taught in it; parents (2): the teacher's classes by grade. */
    private Object related(SchoolServer.Req req) {
        JsonObject teacher = teacher(req.query.get("userCode"));
        if (teacher == null) {
            return result(1, "用户不存在");
        }
        boolean teachers = "1".equals(req.query.get("targetType"));
        JsonArray out = new JsonArray();
        for (JsonElement g : school.getAsJsonArray("grades")) {
            JsonObject grade = g.getAsJsonObject();
            JsonObject info = new JsonObject();
            info.addProperty("gradeCode", str(grade, "gradeId"));
            info.addProperty("gradeName", str(grade, "gradeName"));
            if (teachers) {
                JsonArray subjects = new JsonArray();
                for (JsonElement s : school.getAsJsonArray("subjects")) {
                    String id = str(s.getAsJsonObject(), "id");
                    if (!gradeTeachers(grade, id).isEmpty()) {
                        JsonObject sub = new JsonObject();
                        sub.addProperty("subjectCode", id);
                        sub.addProperty("subjectName", str(s.getAsJsonObject(), "name"));
                        subjects.add(sub);
                    }
                }
                info.add("notifySubjectInfoList", subjects);
                out.add(info);
            } else {
                JsonArray classes = new JsonArray();
                for (JsonElement c : grade.getAsJsonArray("classes")) {
                    JsonObject clazz = c.getAsJsonObject();
                    if (contains(teacher.getAsJsonArray("classesIds"), str(clazz, "classesId"))) {
                        JsonObject a = new JsonObject();
                        a.addProperty("assembleCode", str(clazz, "classesId"));
                        a.addProperty("assembleName", str(clazz, "classesName"));
                        classes.add(a);
                    }
                }
                if (classes.size() > 0) {
                    JsonObject type = new JsonObject();
                    type.addProperty("typeCode", "1");
                    type.addProperty("typeName", "行政班");
                    type.add("notifyAssembleInfoList", classes);
                    JsonArray types = new JsonArray();
                    types.add(type);
                    info.add("notifyAssembleTypeInfoList", types);
                    out.add(info);
                }
            }
        }
        return ok("notifyGradeInfos", out);
    }

    /** Teachers of a grade (and subject), or the students (their parents) of a class (assembleCode). */
    private Object people(SchoolServer.Req req) {
        JsonArray out = new JsonArray();
        String gradeCode = req.query.get("gradeCode");
        if (req.query.containsKey("assembleCode")) {
            for (JsonElement e : school.getAsJsonArray("students")) {
                JsonObject s = e.getAsJsonObject();
                if (str(s, "classesId").equals(req.query.get("assembleCode"))) {
                    out.add(receiver(str(s, "studentId"), str(s, "name"), s.get("seatSeq")));
                }
            }
        } else {
            JsonObject grade = null;
            for (JsonElement g : school.getAsJsonArray("grades")) {
                if (str(g.getAsJsonObject(), "gradeId").equals(gradeCode)) {
                    grade = g.getAsJsonObject();
                }
            }
            if (grade == null) {
                return result(1, "年级不存在");
            }
            for (JsonObject t : gradeTeachers(grade, req.query.get("subjectCode"))) {
                out.add(receiver(str(t, "userId"), str(t, "userName"), null));
            }
        }
        return ok("notifyReceiverInfos", out);
    }

    /** Who may be @-ed in a reply to a job: its sender and recipients; in a private job a recipient reaches only the sender. */
    private Object replyJobTargets(SchoolServer.Req req) {
        JsonObject job = find("jobs", "msgId", req.query.get("jobMsgId"));
        if (job == null) {
            return result(1, "作业不存在");
        }
        String user = String.valueOf(req.query.get("userCode"));
        boolean sender = user.equals(str(job, "userId"));
        JsonArray out = new JsonArray();
        out.add(receiver(str(job, "userId"), str(job, "userName"), null));
        boolean recipient = false;
        for (JsonElement r : job.getAsJsonArray("rangeList")) {
            String[] kv = r.getAsString().split(":", 2);
            recipient |= kv[0].equals(user);
            if (sender || job.get("isPublicFlag").getAsInt() == 1) {
                out.add(receiver(kv[0], kv.length > 1 ? kv[1] : "", null));
            }
        }
        if (!sender && !recipient) {
            return result(1, "您不是该作业的发布对象");
        }
        return ok("replyJobTargetInfos", out);
    }

    // ---- state ----

    private JsonObject notice(JsonObject b, JsonObject teacher, String msgType) {
        JsonObject n = new JsonObject();
        n.addProperty("msgId", nextId());
        n.addProperty("messageType", msgType);
        n.addProperty("senderId", str(teacher, "userId"));
        n.addProperty("senderName", str(teacher, "userName"));
        n.addProperty("content", str(b, "content"));
        n.addProperty("subject", str(b, "subject"));
        n.addProperty("indbtime", now());
        n.addProperty("targetType", b.has("targetType") ? b.get("targetType").getAsInt() : 2);
        n.addProperty("forceReadFlag", b.has("forceReadFlag") ? b.get("forceReadFlag").getAsInt() : 0);
        n.add("accessoryUrls", urls(b));
        n.add("readBy", new JsonArray());
        return n;
    }

    private void store(String list, JsonObject o) {
        if (!school.has(list)) {
            school.add(list, new JsonArray());
        }
        school.getAsJsonArray(list).add(o);
        System.out.println("[server] " + list + " += " + o);
    }

    /** Notices and jobs share one id space. */
    private int nextId() {
        int id = 1;
        for (String list : new String[]{"notices", "jobs"}) {
            if (school.has(list)) {
                for (JsonElement e : school.getAsJsonArray(list)) {
                    id = Math.max(id, e.getAsJsonObject().get("msgId").getAsInt() + 1);
                }
            }
        }
        return id;
    }

    private List<JsonObject> gradeTeachers(JsonObject grade, String subjectId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : school.getAsJsonArray("teachers")) {
            JsonObject t = e.getAsJsonObject();
            boolean inGrade = false;
            for (JsonElement c : grade.getAsJsonArray("classes")) {
                inGrade |= contains(t.getAsJsonArray("classesIds"), str(c.getAsJsonObject(), "classesId"));
            }
            if (inGrade && (subjectId == null || subjectId.equals(str(t, "subjectId")))) {
                out.add(t);
            }
        }
        return out;
    }

    private static boolean hasRight(JsonObject teacher, String msgType) {
        return contains(teacher.getAsJsonArray("messageTypeList"), msgType);
    }

    private static JsonArray urls(JsonObject b) {
        return b.has("accessoryUrls") && b.get("accessoryUrls").isJsonArray() ? b.getAsJsonArray("accessoryUrls") : new JsonArray();
    }

    private static JsonObject receiver(String code, String name, JsonElement seatSeq) {
        JsonObject o = new JsonObject();
        o.addProperty("userCode", code);
        o.addProperty("userName", name);
        if (seatSeq != null) {
            o.add("seatSeq", seatSeq);
        }
        return o;
    }

    private static boolean contains(String[] a, String s) {
        for (String x : a) {
            if (x.equals(s)) {
                return true;
            }
        }
        return false;
    }
}

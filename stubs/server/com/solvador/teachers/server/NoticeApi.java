package com.solvador.teachers.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement server, area: Notice history, read feedback, jobs and their replies.
 * A teacher's notices are the seed's "notices" (form in FeedbackApi) that the teacher sent or is a target of;
 * feedback adds the teacher to readBy. A teacher's jobs are the "jobs" (form in ReleaseApi) the teacher sent or
 * is in the rangeList of; a reply is stored in the job's replyInfos as {content, sendTime, userId, userName,
 * targetUserIds, targetUserNames}. In a private job (isPublicFlag 0) a recipient sees only the replies written by
 * or to them; the sender sees all.
 */
class NoticeApi extends SchoolServer.Api {
    private static final String MSG = "/isccloudnotify/v1/msg/";

    @Override
    protected Object answer(SchoolServer.Req req) {
        String p = req.path;
        if ("GET".equals(req.method) && p.endsWith(MSG + "gethismsg")) {
            return hisMsg(req);
        } else if ("GET".equals(req.method) && p.endsWith(MSG + "gethisjobmsg")) {
            return hisJobMsg(req);
        } else if ("POST".equals(req.method) && p.endsWith(MSG + "feedback")) {
            return feedback(req.json());
        } else if ("POST".equals(req.method) && p.endsWith(MSG + "replyjob")) {
            return replyJob(req.json());
        } else if ("GET".equals(req.method) && p.endsWith(MSG + "getspecialjobmsgreplys")) {
            JsonObject job = find("jobs", "msgId", req.query.get("messageId"));
            if (job == null) {
                return result(1, "作业不存在");
            }
            return ok("list", page(replies(job, req.query.get("userCode")), req));
        } else if ("PUT".equals(req.method) && p.endsWith("/isccloudnotify/v1/notification/operatejobmsg")) {
            return operateJob(req);
        }
        return null;
    }

    /** The notices the teacher of userLoginId sent or received, newest first, from startTime on. */
    private Object hisMsg(SchoolServer.Req req) {
        String userId = userOfLogin(req.query.get("userLoginId"));
        if (userId == null) {
            return result(1, "请先登录");
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list("notices")) {
            JsonObject n = e.getAsJsonObject();
            boolean own = userId.equals(str(n, "senderId"));
            if ((own || isTarget(n, userId)) && after(str(n, "indbtime"), req)) {
                out.add(message(n, userId, own));
            }
        }
        return ok("list", page(newestFirst(out, "indbtime"), req));
    }

    private boolean isTarget(JsonObject notice, String userId) {
        if (notice.get("targetType").getAsInt() != 2) {
            return false;
        }
        for (JsonObject t : FeedbackApi.targets(school, notice)) {
            if (userId.equals(str(t, "userId"))) {
                return true;
            }
        }
        return false;
    }

    /** A notice as TransMessageInfo; the sender gets the read counts of its range. */
    private JsonObject message(JsonObject n, String userId, boolean own) {
        JsonObject m = new JsonObject();
        m.addProperty("id", n.get("msgId").getAsInt());
        m.addProperty("messageType", str(n, "messageType"));
        m.addProperty("senderId", str(n, "senderId"));
        m.addProperty("senderName", str(n, "senderName"));
        JsonObject sender = teacher(str(n, "senderId"));
        m.addProperty("senderDutyName", str(sender, "duty"));
        m.addProperty("senderSchoolId", str(school.getAsJsonObject("school"), "schoolId"));
        m.addProperty("content", str(n, "content"));
        m.addProperty("subject", str(n, "subject"));
        m.addProperty("indbtime", str(n, "indbtime"));
        m.add("accessoryUrls", n.has("accessoryUrls") ? n.get("accessoryUrls") : new JsonArray());
        m.addProperty("isReadedFlag", contains(n.getAsJsonArray("readBy"), userId) ? 1 : 0);
        m.addProperty("forceReadFlag", n.has("forceReadFlag") ? n.get("forceReadFlag").getAsInt() : 0);
        m.addProperty("targetType", n.get("targetType").getAsInt());
        m.addProperty("targetObjectId", str(n, "rangeId"));
        JsonArray names = new JsonArray();
        if (n.has("rangeIdList")) {
            for (JsonObject t : FeedbackApi.targets(school, n)) {
                names.add(t.has("userName") ? str(t, "userName") : str(t, "name"));
            }
        } else {
            names.add(rangeName(str(n, "rangeId")));
        }
        m.add("targetObjectNameList", names);
        JsonArray feedBacks = new JsonArray();
        if (own) {
            List<JsonObject> targets = FeedbackApi.targets(school, n);
            int read = 0;
            for (JsonObject t : targets) {
                read += FeedbackApi.isRead(n, t) ? 1 : 0;
            }
            JsonObject f = new JsonObject();
            f.addProperty("id", str(n, "rangeId"));
            f.addProperty("feedBackCount", read);
            f.addProperty("totalCount", targets.size());
            f.addProperty("type", rangeType(str(n, "rangeId")));
            feedBacks.add(f);
        }
        m.add("feedBackInfoList", feedBacks);
        return m;
    }

    /** 0 a class, 1 a grade, 2 the school (as CommonNoticeAdapter opens the read screens). */
    private int rangeType(String rangeId) {
        for (JsonElement g : school.getAsJsonArray("grades")) {
            if (rangeId.equals(str(g.getAsJsonObject(), "gradeId"))) {
                return 1;
            }
            for (JsonElement c : g.getAsJsonObject().getAsJsonArray("classes")) {
                if (rangeId.equals(str(c.getAsJsonObject(), "classesId"))) {
                    return 0;
                }
            }
        }
        return 2;
    }

    private String rangeName(String rangeId) {
        JsonObject s = school.getAsJsonObject("school");
        if (rangeId.equals(str(s, "schoolId"))) {
            return str(s, "schoolName");
        }
        for (JsonElement g : school.getAsJsonArray("grades")) {
            JsonObject grade = g.getAsJsonObject();
            if (rangeId.equals(str(grade, "gradeId"))) {
                return str(grade, "gradeName");
            }
            for (JsonElement c : grade.getAsJsonArray("classes")) {
                if (rangeId.equals(str(c.getAsJsonObject(), "classesId"))) {
                    return str(c.getAsJsonObject(), "classesName");
                }
            }
        }
        return rangeId;
    }

    /** The jobs the teacher sent or received, of finishedFlag if given, newest first, from startTime on. */
    private Object hisJobMsg(SchoolServer.Req req) {
        String userId = userOfLogin(req.query.get("userLoginId"));
        if (userId == null) {
            return result(1, "请先登录");
        }
        String finished = req.query.get("finishedFlag");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list("jobs")) {
            JsonObject job = e.getAsJsonObject();
            if (!userId.equals(str(job, "userId")) && !isRecipient(job, userId)) {
                continue;
            }
            if ((finished != null && !finished.equals(str(job, "finishedFlag"))) || !after(str(job, "sendTime"), req)) {
                continue;
            }
            JsonObject m = new JsonObject();
            m.addProperty("id", job.get("msgId").getAsInt());
            m.addProperty("isPublicFlag", job.get("isPublicFlag").getAsInt());
            m.addProperty("schoolId", str(job, "schoolId"));
            m.addProperty("userId", str(job, "userId"));
            m.addProperty("userName", str(job, "userName"));
            m.addProperty("content", str(job, "content"));
            m.addProperty("sendTime", str(job, "sendTime"));
            m.add("accessoryUrls", job.get("accessoryUrls"));
            m.add("replyInfos", replies(job, userId));
            out.add(m);
        }
        return ok("list", page(newestFirst(out, "sendTime"), req));
    }

    /** Marks a notice read by the teacher, who must be one of its targets. */
    private Object feedback(JsonObject b) {
        JsonObject notice = FeedbackApi.notice(school, Integer.parseInt(str(b, "msgId")));
        String userId = str(b, "userId");
        if (notice == null) {
            return result(1, "消息不存在");
        }
        if (!isTarget(notice, userId)) {
            return result(1, "您不是该消息的接收人");
        }
        if (!contains(notice.getAsJsonArray("readBy"), userId)) {
            notice.getAsJsonArray("readBy").add(userId);
            System.out.println("[server] notice " + str(notice, "msgId") + " read by " + userId);
        }
        return ok();
    }

    /** A comment on a job by its sender or a recipient, to the @-ed users ("id:name"). */
    private Object replyJob(JsonObject b) {
        JsonObject job = find("jobs", "msgId", str(b, "msgId"));
        String userId = str(b, "userId");
        if (job == null) {
            return result(1, "作业不存在");
        }
        if (!userId.equals(str(job, "userId")) && !isRecipient(job, userId)) {
            return result(1, "您不是该作业的发布对象");
        }
        if (str(b, "content").trim().isEmpty()) {
            return result(1, "评论内容不能为空");
        }
        JsonArray ids = new JsonArray();
        JsonArray names = new JsonArray();
        if (b.has("specialUserList") && b.get("specialUserList").isJsonArray()) {
            for (JsonElement e : b.getAsJsonArray("specialUserList")) {
                String[] kv = e.getAsString().split(":", 2);
                ids.add(kv[0]);
                names.add(kv.length > 1 ? kv[1] : "");
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("content", str(b, "content"));
        reply.addProperty("sendTime", now());
        reply.addProperty("userId", userId);
        reply.addProperty("userName", str(b, "userName"));
        reply.add("targetUserIds", ids);
        reply.add("targetUserNames", names);
        job.getAsJsonArray("replyInfos").add(reply);
        System.out.println("[server] job " + str(job, "msgId") + " reply " + reply);
        return ok();
    }

    /** The sender sets a job finished (1) or not (0). */
    private Object operateJob(SchoolServer.Req req) {
        JsonObject job = find("jobs", "msgId", req.query.get("messageId"));
        String flag = req.query.get("finishedFlag");
        if (job == null) {
            return result(1, "作业不存在");
        }
        if (!str(job, "userId").equals(req.query.get("userId"))) {
            return result(1, "只有发布人可以修改作业状态");
        }
        if (!"0".equals(flag) && !"1".equals(flag)) {
            return result(1, "作业状态不正确");
        }
        job.addProperty("finishedFlag", Integer.parseInt(flag));
        System.out.println("[server] job " + str(job, "msgId") + " finishedFlag=" + flag);
        return ok();
    }

    private JsonArray replies(JsonObject job, String userId) {
        JsonArray out = new JsonArray();
        boolean all = job.get("isPublicFlag").getAsInt() == 1 || str(job, "userId").equals(userId);
        for (JsonElement e : job.getAsJsonArray("replyInfos")) {
            JsonObject r = e.getAsJsonObject();
            if (all || str(r, "userId").equals(userId) || contains(r.getAsJsonArray("targetUserIds"), userId)) {
                out.add(r);
            }
        }
        return out;
    }

    private boolean isRecipient(JsonObject job, String userId) {
        for (JsonElement r : job.getAsJsonArray("rangeList")) {
            if (r.getAsString().split(":")[0].equals(userId)) {
                return true;
            }
        }
        return false;
    }

    /** The teacher (relationId) of a login name. */
    private String userOfLogin(String loginName) {
        JsonObject user = user(loginName);
        return user == null || !user.has("relationId") ? null : str(user, "relationId");
    }

    private JsonArray list(String name) {
        return school.has(name) ? school.getAsJsonArray(name) : new JsonArray();
    }

    private static boolean after(String time, SchoolServer.Req req) {
        String start = req.query.get("startTime");
        return start == null || start.isEmpty() || time.compareTo(start) >= 0;
    }

    /** Page "page" (from 1) of "page-size" items; page-size 0 is everything. */
    private static JsonArray page(Iterable<? extends JsonElement> items, SchoolServer.Req req) {
        int page = req.query.containsKey("page") ? Integer.parseInt(req.query.get("page")) : 1;
        int size = req.query.containsKey("page-size") ? Integer.parseInt(req.query.get("page-size")) : 0;
        JsonArray out = new JsonArray();
        int i = 0;
        for (JsonElement e : items) {
            if (size == 0 || (i >= (page - 1) * size && i < page * size)) {
                out.add(e);
            }
            i++;
        }
        return out;
    }
}

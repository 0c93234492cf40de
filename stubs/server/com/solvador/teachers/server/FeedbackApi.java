package com.solvador.teachers.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement server, area: Who has read a sent notice.
 * Sent notices are the seed's "notices": {msgId, messageType, senderId, senderName, content, indbtime,
 * targetType (1 parents / 2 teachers, as notification/send), rangeId (a school, grade or class id) or rangeIdList
 * (["id:name", ...]), readBy (studentIds / teacher userIds that read it)}; targets are the students (their parents)
 * or teachers in that range, the sender excepted. Read/unread lists and counts are computed from readBy.
 */
class FeedbackApi extends SchoolServer.Api {
    private static final String MSG = "/isccloudnotify/v1/msg/";

    @Override
    protected Object answer(SchoolServer.Req req) {
        if (!"POST".equals(req.method)) {
            return null;
        }
        if (req.path.endsWith(MSG + "getfeedbackdetail")) {
            return feedbackDetail(req.json());
        }
        if (req.path.endsWith(MSG + "getclassesfeedbackdetail")) {
            return detailInfos(req.json(), req.json().get("classesId").getAsString());
        }
        if (req.path.endsWith(MSG + "getfeedbackdetailbymsgid")) {
            return detailInfos(req.json(), null);
        }
        return null;
    }

    /** type 1: classes of gradeId; else the grades; each with the number of its targets that read (readedFlag 1) or not (0). */
    private Object feedbackDetail(JsonObject q) {
        JsonObject notice = notice(school, q.get("msgId").getAsInt());
        if (notice == null) {
            return result(1, "消息不存在");
        }
        boolean readed = "1".equals(q.get("readedFlag").getAsString());
        List<JsonObject> persons = targets(school, notice);
        boolean classes = q.has("type") && q.get("type").getAsInt() == 1;
        JsonArray sinfos = new JsonArray();
        for (JsonElement g : school.getAsJsonArray("grades")) {
            JsonObject grade = g.getAsJsonObject();
            if (classes && !grade.get("gradeId").getAsString().equals(q.get("gradeId").getAsString())) {
                continue;
            }
            List<JsonObject> ranges = new ArrayList<>();
            if (classes) {
                for (JsonElement c : grade.getAsJsonArray("classes")) {
                    ranges.add(c.getAsJsonObject());
                }
            } else {
                ranges.add(grade);
            }
            for (JsonObject range : ranges) {
                int count = 0;
                for (JsonObject p : persons) {
                    if (inRange(school, p, classes ? range.get("classesId").getAsString() : range.get("gradeId").getAsString())
                            && isRead(notice, p) == readed) {
                        count++;
                    }
                }
                if (count > 0) {
                    JsonObject s = new JsonObject();
                    s.addProperty("id", classes ? range.get("classesId").getAsString() : range.get("gradeId").getAsString());
                    s.addProperty("name", classes ? range.get("classesName").getAsString() : range.get("gradeName").getAsString());
                    s.addProperty("personCount", count);
                    sinfos.add(s);
                }
            }
        }
        return ok("sinfos", sinfos);
    }

    /** The targets (of classesId, or all) that read (readedFlag 1) or not (0): name and phones. */
    private Object detailInfos(JsonObject q, String classesId) {
        JsonObject notice = notice(school, q.get("msgId").getAsInt());
        if (notice == null) {
            return result(1, "消息不存在");
        }
        boolean readed = "1".equals(q.get("readedFlag").getAsString());
        JsonArray infos = new JsonArray();
        for (JsonObject p : targets(school, notice)) {
            if ((classesId != null && !inRange(school, p, classesId)) || isRead(notice, p) != readed) {
                continue;
            }
            JsonObject d = new JsonObject();
            JsonArray phones = new JsonArray();
            if (p.has("studentId")) {
                d.addProperty("name", p.get("name").getAsString());
                for (JsonElement e : p.getAsJsonArray("parents")) {
                    JsonObject phone = new JsonObject();
                    phone.add("relationType", e.getAsJsonObject().get("relationType"));
                    phone.add("phoneNum", e.getAsJsonObject().get("phone"));
                    phones.add(phone);
                }
            } else {
                d.addProperty("name", p.get("userName").getAsString());
                JsonObject phone = new JsonObject();
                phone.add("phoneNum", p.get("phone"));
                phones.add(phone);
            }
            d.add("phoneList", phones);
            infos.add(d);
        }
        return ok("detailInfos", infos);
    }

    /** The stored sent notice msgId, or null. */
    static JsonObject notice(JsonObject school, int msgId) {
        if (school.has("notices")) {
            for (JsonElement e : school.getAsJsonArray("notices")) {
                if (e.getAsJsonObject().get("msgId").getAsInt() == msgId) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The students (targetType 1) or teachers a notice goes to: its rangeId or rangeIdList, without the sender. */
    static List<JsonObject> targets(JsonObject school, JsonObject notice) {
        boolean parents = notice.get("targetType").getAsInt() == 1;
        List<String> ids = new ArrayList<>();
        if (notice.has("rangeIdList")) {
            for (JsonElement e : notice.getAsJsonArray("rangeIdList")) {
                ids.add(e.getAsString().split(":")[0]);
            }
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : school.getAsJsonArray(parents ? "students" : "teachers")) {
            JsonObject p = e.getAsJsonObject();
            String id = p.get(parents ? "studentId" : "userId").getAsString();
            if (id.equals(notice.get("senderId").getAsString())) {
                continue;
            }
            if (notice.has("rangeIdList") ? ids.contains(id) : inRange(school, p, notice.get("rangeId").getAsString())) {
                list.add(p);
            }
        }
        return list;
    }

    static boolean isRead(JsonObject notice, JsonObject person) {
        String id = person.has("studentId") ? person.get("studentId").getAsString() : person.get("userId").getAsString();
        for (JsonElement e : notice.getAsJsonArray("readBy")) {
            if (e.getAsString().equals(id)) {
                return true;
            }
        }
        return false;
    }

    /** Whether a student or teacher belongs to rangeId: the school, one of the grades or one of the classes. */
    static boolean inRange(JsonObject school, JsonObject person, String rangeId) {
        if (rangeId.equals(school.getAsJsonObject("school").get("schoolId").getAsString())) {
            return true;
        }
        List<String> classes = new ArrayList<>();
        if (person.has("classesId")) {
            classes.add(person.get("classesId").getAsString());
        } else {
            for (JsonElement e : person.getAsJsonArray("classesIds")) {
                classes.add(e.getAsString());
            }
        }
        for (JsonElement g : school.getAsJsonArray("grades")) {
            JsonObject grade = g.getAsJsonObject();
            for (JsonElement c : grade.getAsJsonArray("classes")) {
                String classesId = c.getAsJsonObject().get("classesId").getAsString();
                if (classes.contains(classesId)
                        && (rangeId.equals(classesId) || rangeId.equals(grade.get("gradeId").getAsString()))) {
                    return true;
                }
            }
        }
        return false;
    }
}

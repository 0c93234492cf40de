package com.solvador.teachers.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Replacement server, area: Consumption, leave approvals, check-ins.
 * Seed keys: "consumptions" {userCode, serviceName, amount, day, time}: a teacher's card payments, on the given
 * day of the current month (so "this month" always has them); "leaveRequests" {recordId, approverId, userName,
 * commitTime, startTime, endTime, duration, leaveMarks, confirmStatus 1 pending / 2 approved / 3 rejected};
 * "signIns" {userId, signTime, checkType 0 in / 1 out, onTimeFlag 1 on time / 0 not, rangeName}.
 */
class PersonApi extends SchoolServer.Api {
    @Override
    protected Object answer(SchoolServer.Req req) {
        if (req.path.endsWith("/isccloudtrade/v1/queryConsumptionOfMonth")) {
            return consumptionOfMonth(req.query.get("userCode"), req.query.get("tradeDate"));
        }
        if (req.path.endsWith("/isccloudtrade/v1/queryConsumptionDetail")) {
            return consumptionDetail(req.query.get("userCode"), req.query.get("consumeDate"));
        }
        if (req.path.endsWith("/isccloudcheck/v1/pendingapproval")) {
            return pendingApproval(req.query.get("userId"));
        }
        if (req.path.endsWith("/isccloudcheck/v1/auditleaveinfo") && "POST".equals(req.method)) {
            return auditLeave(req.json());
        }
        if (req.path.endsWith("/isccloudcheck/v1/teacher/getselfcheck")) {
            return selfCheck(req.query.get("userId"));
        }
        return null;
    }

    private static List<JsonObject> list(JsonObject school, String key) {
        List<JsonObject> out = new ArrayList<>();
        if (school.has(key)) {
            for (JsonElement e : school.getAsJsonArray(key)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The teacher's payments whose date "yyyy-MM-dd" starts with month; tradeTime is "HH:mm:ss" as the app parses it. */
    private List<JsonObject> payments(String userCode, String month) {
        LocalDate first = LocalDate.now().withDayOfMonth(1);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : list(school, "consumptions")) {
            String date = first.withDayOfMonth(c.get("day").getAsInt()).toString();
            if (c.get("userCode").getAsString().equals(userCode) && date.startsWith(month)) {
                JsonObject p = new JsonObject();
                p.addProperty("serviceName", c.get("serviceName").getAsString());
                p.addProperty("amount", c.get("amount").getAsFloat());
                p.addProperty("date", date);
                p.addProperty("tradeTime", c.get("time").getAsString());
                out.add(p);
            }
        }
        return out;
    }

    private Object consumptionOfMonth(String userCode, String tradeDate) {
        String month = tradeDate != null && tradeDate.length() >= 7 ? tradeDate.substring(0, 7)
                : LocalDate.now().toString().substring(0, 7);
        float total = 0;
        Map<String, float[]> byService = new LinkedHashMap<>();
        Map<String, Float> byDay = new TreeMap<>();
        for (JsonObject p : payments(userCode, month)) {
            float amount = p.get("amount").getAsFloat();
            total += amount;
            String service = p.get("serviceName").getAsString();
            float[] sc = byService.get(service);
            if (sc == null) {
                byService.put(service, sc = new float[2]);
            }
            sc[0] += amount;
            sc[1]++;
            String day = p.get("date").getAsString();
            byDay.put(day, (byDay.containsKey(day) ? byDay.get(day) : 0f) + amount);
        }
        JsonArray classifications = new JsonArray();
        List<JsonObject> top = new ArrayList<>();
        for (Map.Entry<String, float[]> e : byService.entrySet()) {
            JsonObject c = new JsonObject();
            c.addProperty("serviceName", e.getKey());
            c.addProperty("amount", e.getValue()[0]);
            c.addProperty("rate", e.getValue()[0] / total);
            classifications.add(c);
            JsonObject t = new JsonObject();
            t.addProperty("serviceName", e.getKey());
            t.addProperty("amount", e.getValue()[0]);
            t.addProperty("counter", (int) e.getValue()[1]);
            top.add(t);
        }
        top.sort((a, b) -> Float.compare(b.get("amount").getAsFloat(), a.get("amount").getAsFloat()));
        JsonArray daily = new JsonArray();
        for (String day : ((TreeMap<String, Float>) byDay).descendingKeySet()) {
            JsonObject d = new JsonObject();
            d.addProperty("amount", byDay.get(day));
            d.addProperty("consumeDate", day);
            d.addProperty("userCode", userCode);
            daily.add(d);
        }
        JsonObject data = new JsonObject();
        data.addProperty("curMonthConsumption", total);
        data.addProperty("curMonthAverage", byDay.isEmpty() ? 0 : total / byDay.size());
        data.addProperty("schoolId", school.getAsJsonObject("school").get("schoolId").getAsString());
        data.addProperty("tradeDate", month + "-01");
        data.addProperty("userCode", userCode);
        data.add("consumptionClassifications", classifications);
        data.add("topConsumptions", SchoolServer.GSON.toJsonTree(top));
        data.add("dailyConsumptions", daily);
        data.add("serviceList", SchoolServer.GSON.toJsonTree(new ArrayList<>(byService.keySet())));
        return ok("data", data);
    }

    private Object consumptionDetail(String userCode, String consumeDate) {
        JsonArray items = new JsonArray();
        for (JsonObject p : payments(userCode, consumeDate)) {
            p.remove("date");
            items.add(p);
        }
        return ok("data", items);
    }

    private Object pendingApproval(String userId) {
        JsonArray pending = new JsonArray();
        for (JsonObject r : list(school, "leaveRequests")) {
            if (r.get("approverId").getAsString().equals(userId) && r.get("confirmStatus").getAsInt() == 1) {
                pending.add(r);
            }
        }
        return ok("leaveInfoList", pending);
    }

    private Object auditLeave(JsonObject q) {
        for (JsonObject r : list(school, "leaveRequests")) {
            if (r.get("recordId").getAsInt() == q.get("recordId").getAsInt()) {
                if (r.get("confirmStatus").getAsInt() != 1) {
                    return result(1, "该假条已审批");
                }
                r.addProperty("confirmStatus", q.get("confirmStatus").getAsInt());
                r.addProperty("confirmTime", q.get("confirmTime").getAsString());
                return ok();
            }
        }
        return result(1, "假条不存在");
    }

    /** The teacher's sign-ins grouped by day, newest first; status 0 late if one was not on time, else 2 normal. */
    private Object selfCheck(String userId) {
        TreeMap<String, JsonObject> days = new TreeMap<>();
        for (JsonObject s : list(school, "signIns")) {
            if (!s.get("userId").getAsString().equals(userId)) {
                continue;
            }
            String date = s.get("signTime").getAsString().substring(0, 10);
            JsonObject day = days.get(date);
            if (day == null) {
                day = new JsonObject();
                day.addProperty("signDate", date);
                day.addProperty("status", 2);
                day.add("checkInfoList", new JsonArray());
                days.put(date, day);
            }
            JsonObject info = new JsonObject();
            info.addProperty("checkType", s.get("checkType").getAsInt());
            info.addProperty("onTimeFlag", s.get("onTimeFlag").getAsInt());
            info.addProperty("rangeName", s.get("rangeName").getAsString());
            info.addProperty("signTime", s.get("signTime").getAsString());
            day.getAsJsonArray("checkInfoList").add(info);
            if (s.get("onTimeFlag").getAsInt() == 0) {
                day.addProperty("status", 0);
            }
        }
        return ok("data", new ArrayList<>(days.descendingMap().values()));
    }
}

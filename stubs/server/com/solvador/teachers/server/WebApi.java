package com.solvador.teachers.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Replacement server, area: the teachers' web app {serverUrl}/app-teacher/... shown in the report and real-time
 * tabs (MyWebView). Each page is built from the seed ("grades", "teachers", "students") and talks to the app
 * over the JsBridge of MyWebView: an element with data-handler/data-json calls that native handler with that
 * JSON (dayAttendance, selectContact, workReport, dialUp); on load the page asks getUserInfo; it answers the
 * app's "bridgeHook" messages (report:day, report:contact, reload:page).
 * Pages: dayReport, constant, attendance?classesId=[&studentId=], contact.
 */
class WebApi extends SchoolServer.Api {
    private static final String PREFIX = "/app-teacher/";

    /** The page's half of the bridge: MyWebViewBridge is the app's JavascriptInterface. */
    private static final String BRIDGE = "<script>\n"
            + "window.WebViewJavascriptBridge={cbs:{},hs:{},n:0,\n"
            + " callHandler:function(h,d,cb){var id='cb_'+(++this.n);if(cb)this.cbs[id]=cb;MyWebViewBridge.send(h,d,id);},\n"
            + " registerHandler:function(h,f){this.hs[h]=f;},\n"
            + " _handleMessageFromNative:function(s){var m=JSON.parse(s);\n"
            + "  if(m.responseId){var cb=this.cbs[m.responseId];delete this.cbs[m.responseId];if(cb)cb(m.responseData);return;}\n"
            + "  var f=this.hs[m.handlerName];if(f)f(m.data,function(r){if(m.callbackId)MyWebViewBridge.response(m.callbackId,r);});}};\n"
            + "function call(el){WebViewJavascriptBridge.callHandler(el.getAttribute('data-handler'),el.getAttribute('data-json'));}\n"
            + "function show(id,t){document.getElementById(id).innerText=t;}\n"
            + "WebViewJavascriptBridge.registerHandler('bridgeHook',function(d,cb){var m=JSON.parse(d);\n"
            + " if(m.method=='reload:page'){location.reload();}\n"
            + " else if(m.method=='report:day'){show('day',m.params.day+(m.params['goto']=='alarm'?' 预警':''));}\n"
            + " else if(m.method=='report:contact'){show('contact','联系人已更新');}\n"
            + " cb('ok');});\n"
            + "window.onload=function(){WebViewJavascriptBridge.callHandler('getUserInfo','',function(r){\n"
            + " var u=JSON.parse(r);show('user',(u.userName||'')+' '+u.schoolId);});};\n"
            + "</script>\n";

    @Override
    protected Object answer(SchoolServer.Req req) {
        String page = req.after(PREFIX);
        if (page == null || !"GET".equals(req.method)) {
            return null;
        }
        StringBuilder body = new StringBuilder();
        if (page.equals("dayReport")) {
            body.append("<h3>日报 <span id='day'>今天</span></h3><p id='contact'></p>\n");
            body.append(link("selectContact", json("url", "contact", "title", "选择联系人"), "选择联系人"));
            for (JsonObject c : classes()) {
                body.append(link("dayAttendance", json("url", "attendance?classesId=" + str(c, "classesId"),
                        "title", str(c, "classesName") + "考勤"), str(c, "classesName") + " 考勤"));
            }
        } else if (page.equals("constant")) {
            body.append("<h3>实时 <span id='day'></span></h3>\n");
            body.append(link("workReport", "{}", "工作汇报"));
            for (JsonObject c : classes()) {
                body.append(link("dayAttendance", json("url", "attendance?classesId=" + str(c, "classesId"),
                        "title", str(c, "classesName") + "考勤"), str(c, "classesName") + " 考勤"));
            }
            for (JsonElement e : school.getAsJsonArray("teachers")) {
                JsonObject t = e.getAsJsonObject();
                JsonObject call = new JsonObject();
                call.addProperty("name", str(t, "userName"));
                call.add("phone", phones(phone(str(t, "phone"), null, null)));
                body.append(link("dialUp", call.toString(), str(t, "userName")));
            }
        } else if (page.equals("attendance")) {
            String classesId = req.query.get("classesId");
            String studentId = req.query.get("studentId");
            body.append("<h3>考勤</h3>\n");
            for (JsonElement e : school.getAsJsonArray("students")) {
                JsonObject s = e.getAsJsonObject();
                if (!str(s, "classesId").equals(classesId) || studentId != null && !str(s, "studentId").equals(studentId)) {
                    continue;
                }
                if (studentId == null) {
                    body.append(link("dayAttendance", json("url", "attendance?classesId=" + classesId + "&studentId="
                            + str(s, "studentId"), "title", str(s, "name") + "考勤"), str(s, "name") + " 考勤"));
                }
                JsonArray list = new JsonArray();
                for (JsonElement p : s.getAsJsonArray("parents")) {
                    JsonObject parent = p.getAsJsonObject();
                    list.add(phone(str(parent, "phone"), Integer.valueOf(str(parent, "relationType")), null));
                }
                JsonObject head = headTeacher(classesId);
                if (head != null) {
                    list.add(phone(str(head, "phone"), -1, str(head, "userName")));
                }
                JsonObject call = new JsonObject();
                call.add("phone", list);
                body.append(link("dialUp", call.toString(), str(s, "name")));
            }
        } else if (page.equals("contact")) {
            body.append("<h3>选择联系人</h3>\n");
            for (JsonElement e : school.getAsJsonArray("teachers")) {
                body.append("<label><input type='checkbox' value='").append(str(e.getAsJsonObject(), "userId"))
                        .append("'>").append(str(e.getAsJsonObject(), "userName")).append("</label><br>\n");
            }
        } else {
            return null;
        }
        String html = "<!DOCTYPE html><html><head><meta charset='utf-8'>" + BRIDGE + "</head><body>\n"
                + "<p id='user'></p>\n" + body + "</body></html>\n";
        return html.getBytes(StandardCharsets.UTF_8);
    }

    private static String json(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.addProperty(kv[i], kv[i + 1]);
        }
        return o.toString();
    }

    /** A row the user taps: calls the native handler with the JSON. */
    private static String link(String handler, String json, String text) {
        return "<p><a href='javascript:;' data-handler='" + handler + "' data-json='"
                + json.replace("&", "&amp;").replace("'", "&#39;") + "' onclick='call(this)'>" + text + "</a></p>\n";
    }

    private static JsonObject phone(String num, Integer relationType, String userName) {
        JsonObject p = new JsonObject();
        p.addProperty("phoneNum", num);
        if (relationType != null) {
            p.addProperty("relationType", relationType);
        }
        if (userName != null) {
            p.addProperty("phoneUserName", userName);
        }
        return p;
    }

    private static JsonArray phones(JsonObject one) {
        JsonArray a = new JsonArray();
        a.add(one);
        return a;
    }

    private List<JsonObject> classes() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement g : school.getAsJsonArray("grades")) {
            for (JsonElement c : g.getAsJsonObject().getAsJsonArray("classes")) {
                list.add(c.getAsJsonObject());
            }
        }
        return list;
    }

    /** The class's 班主任: the teacher of that class whose duty is 班主任. */
    private JsonObject headTeacher(String classesId) {
        for (JsonElement e : school.getAsJsonArray("teachers")) {
            JsonObject t = e.getAsJsonObject();
            if ("班主任".equals(str(t, "duty")) && t.getAsJsonArray("classesIds").toString().contains("\"" + classesId + "\"")) {
                return t;
            }
        }
        return null;
    }
}

// Part of the backend stand-in (see BackendServer): the novice camp: its registration (the camp is the course
// noviceCamp.courseId, bought through CourseApi's order/submit), the camp's modules and checkpoints with each
// camper's progress, a checkpoint's tasks and a module's summary with its PDF.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.zonghenggongkao.Utils.ApiUrls;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class NoviceApi {
    private NoviceApi() {}

    /** A camper's record of a checkpoint is known to the app by this id. */
    private static final int USER_ID_STEP = 1000;

    static void install(BackendServer s) {
        // -> NoviceRegistrationBean{code, msg, noviceApply{courseId, payPrice, purchased, rule, terms, shareUrl, recordUri, ...}}
        s.route("GET", "novice/registration", false, call -> {
            JSONObject camp = camp(s);
            JSONObject apply = new JSONObject();
            for (String k : new String[]{"noviceIntroductionId", "courseId", "enable", "recordType", "terms", "rule"}) apply.put(k, camp.get(k));
            for (String k : new String[]{"recordUri", "teachingVideoUrl", "shareUrl"}) apply.put(k, ApiUrls.BASE + camp.getString(k));
            apply.put("payPrice", course(s).getString("payPrice"));
            apply.put("purchased", joined(s, call.user));
            JSONObject o = new JSONObject();
            o.put("code", 0);
            o.put("msg", "success");
            o.put("noviceApply", apply);
            return o;
        });

        // -> BoatActBean{noviceApply{rule, tip (who has joined, for the marquee), noviceUserList[{name, lock,
        //   noviceUserModelList[{noviceUserId, lock, previewPracticeStatus, videoStatus, reviewPracticeStatus}]}]}}:
        //   modules open one after another, as do the checkpoints of a module; its last one, the summary, opens when
        //   the others are done. Before joining everything is locked (the camp can be looked at).
        s.route("GET", "novice/boatAct", false, call -> {
            boolean joined = joined(s, call.user);
            JSONArray modules = new JSONArray();
            boolean previousDone = true;
            for (JSONObject module : modules(s)) {
                boolean moduleOpen = joined && previousDone;
                JSONArray checkpoints = new JSONArray();
                boolean allDone = true;
                for (JSONObject a : activities(s, module.getString("name"))) {
                    JSONObject p = progress(s, call.user, a);
                    boolean open = moduleOpen && (a.getBooleanValue("summary") ? allDone : (checkpoints.isEmpty() || done(lastOf(checkpoints))));
                    JSONObject cp = new JSONObject();
                    cp.put("noviceUserId", noviceUserId(call.user, a));
                    cp.put("lock", !open);
                    boolean summaryOpen = a.getBooleanValue("summary") && open;
                    cp.put("previewPracticeStatus", summaryOpen || p.getIntValue("previewPracticeId") != 0);
                    cp.put("videoStatus", summaryOpen || p.getBooleanValue("videoStatus"));
                    cp.put("reviewPracticeStatus", summaryOpen || p.getIntValue("reviewPracticeId") != 0);
                    if (!a.getBooleanValue("summary")) allDone &= done(cp);
                    checkpoints.add(cp);
                }
                previousDone = moduleOpen && allDone;
                JSONObject m = new JSONObject();
                m.put("name", module.getString("name"));
                m.put("lock", !moduleOpen);
                m.put("noviceUserModelList", checkpoints);
                modules.add(m);
            }
            List<String> joiners = new ArrayList<>();
            for (Object o : s.list("orders")) {
                JSONObject order = (JSONObject) o;
                if (order.getIntValue("courseId") != camp(s).getIntValue("courseId") || !"paid".equals(order.getString("payStatus"))) continue;
                JSONObject user = s.find("users", "userId", order.get("userId"));
                if (user != null && joiners.size() < 3) joiners.add(0, user.getString("nickname"));
            }
            JSONObject apply = new JSONObject();
            apply.put("rule", camp(s).getString("rule"));
            apply.put("tip", joiners.isEmpty() ? "" : String.join("、", joiners) + " 已报名新手训练营，一起闯关吧");
            apply.put("noviceUserList", modules);
            JSONObject o = new JSONObject();
            o.put("noviceApply", apply);
            return o;
        });

        // ?noviceUserId= -> FindOutBean{activityDetail{title, type, rule, the preview / video / review tasks and their results}}
        s.route("GET", "novice/detail", false, call -> {
            int id = call.intParam("noviceUserId", 0);
            JSONObject a = s.find("noviceActivities", "activityId", id % USER_ID_STEP);
            if (a == null || a.getBooleanValue("summary") || id / USER_ID_STEP != call.user.getIntValue("userId") || !joined(s, call.user)) {
                throw new BackendServer.HttpError(404, "关卡不存在");
            }
            JSONObject p = progress(s, call.user, a);
            JSONObject d = new JSONObject();
            d.put("noviceUserId", id);
            d.put("title", a.getString("title"));
            d.put("type", s.find("noviceModules", "name", a.getString("module")).getIntValue("type"));
            d.put("rule", camp(s).getString("rule"));
            d.put("recordUri", ApiUrls.BASE + a.getString("recordUri"));
            d.put("previewPaperId", a.getIntValue("previewPaperId"));
            d.put("reviewPaperId", a.getIntValue("reviewPaperId"));
            d.put("previewPracticeId", p.getIntValue("previewPracticeId"));
            d.put("reviewPracticeId", p.getIntValue("reviewPracticeId"));
            d.put("previewPracticeStatus", p.getIntValue("previewPracticeId") != 0);
            d.put("videoStatus", p.getBooleanValue("videoStatus"));
            d.put("reviewPracticeStatus", p.getIntValue("reviewPracticeId") != 0);
            d.put("previewPracticeDetail", result(a, p.getIntValue("previewCorrect"), p.getString("previewMinutes")));
            d.put("reviewPracticeDetail", result(a, p.getIntValue("reviewCorrect"), p.getString("reviewMinutes")));
            d.put("noviceImageList", new JSONArray());
            JSONObject o = new JSONObject();
            o.put("activityDetail", d);
            return o;
        });

        // ?type= (the module's type) -> SummaryBean{msg, noviceSummary{tip, pdfUrl, wechat, wechatNumber, noviceImageList[]}}
        s.route("GET", "novice/summary", false, call -> {
            JSONObject module = s.find("noviceModules", "type", call.param("type"));
            JSONObject o = new JSONObject();
            if (module == null || !summaryOpen(s, call.user, module)) {
                o.put("msg", "完成本模块全部关卡后才能查看总结");
                return o;
            }
            JSONObject summary = new JSONObject();
            summary.put("tip", module.getString("summaryTip"));
            summary.put("pdfUrl", ApiUrls.BASE + "files/novice/summary-" + module.getIntValue("type") + ".pdf");
            summary.put("wechat", ApiUrls.BASE + camp(s).getString("wechat"));
            summary.put("wechatNumber", camp(s).getString("wechatNumber"));
            summary.put("noviceImageList", new JSONArray());
            o.put("msg", "success");
            o.put("noviceSummary", summary);
            return o;
        });
        for (Object m : s.list("noviceModules")) {
            JSONObject module = (JSONObject) m;
            s.route("GET", "files/novice/summary-" + module.getIntValue("type") + ".pdf", true,
                    call -> pdf(activities(s, module.getString("name"))));
        }
    }

    private static JSONObject camp(BackendServer s) {
        return s.state.getJSONObject("noviceCamp");
    }

    private static JSONObject course(BackendServer s) {
        return CourseApi.course(s, camp(s).getString("courseId"));
    }

    private static boolean joined(BackendServer s, JSONObject user) {
        return "bought".equals(CourseApi.buyStatus(s, user, course(s)));
    }

    private static List<JSONObject> modules(BackendServer s) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : s.list("noviceModules")) out.add((JSONObject) o);
        out.sort((a, b) -> a.getIntValue("sort") - b.getIntValue("sort"));
        return out;
    }

    private static List<JSONObject> activities(BackendServer s, String module) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : s.list("noviceActivities")) if (module.equals(((JSONObject) o).getString("module"))) out.add((JSONObject) o);
        out.sort((a, b) -> a.getIntValue("no") - b.getIntValue("no"));
        return out;
    }

    private static JSONObject progress(BackendServer s, JSONObject user, JSONObject activity) {
        for (Object o : s.list("noviceProgress")) {
            JSONObject p = (JSONObject) o;
            if (p.getIntValue("userId") == user.getIntValue("userId") && p.getIntValue("activityId") == activity.getIntValue("activityId")) return p;
        }
        return new JSONObject();
    }

    private static int noviceUserId(JSONObject user, JSONObject activity) {
        return user.getIntValue("userId") * USER_ID_STEP + activity.getIntValue("activityId");
    }

    private static boolean done(JSONObject cp) {
        return cp.getBooleanValue("previewPracticeStatus") && cp.getBooleanValue("videoStatus") && cp.getBooleanValue("reviewPracticeStatus");
    }

    private static JSONObject lastOf(JSONArray a) {
        return a.getJSONObject(a.size() - 1);
    }

    /** The module's summary is open once the camper has done all its other checkpoints, with the modules before it. */
    private static boolean summaryOpen(BackendServer s, JSONObject user, JSONObject module) {
        if (!joined(s, user)) return false;
        for (JSONObject m : modules(s)) {
            for (JSONObject a : activities(s, m.getString("name"))) {
                JSONObject p = progress(s, user, a);
                if (!a.getBooleanValue("summary") && (p.getIntValue("previewPracticeId") == 0 || !p.getBooleanValue("videoStatus")
                        || p.getIntValue("reviewPracticeId") == 0)) return false;
            }
            if (m == module) return true;
        }
        return false;
    }

    private static JSONObject result(JSONObject activity, int correct, String minutes) {
        JSONObject r = new JSONObject();
        r.put("correctCount", correct);
        r.put("questionCount", activity.getIntValue("questionCount"));
        r.put("minutes", minutes);
        return r;
    }

    /** A one-page PDF naming how many checkpoints the module's summary covers (in Latin-1 text: the base font has no Chinese). */
    private static byte[] pdf(List<JSONObject> checkpoints) {
        String text = "BT /F1 18 Tf 72 720 Td (Summary: " + (checkpoints.size() - 1) + " checkpoints) Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.size()));
            write(out, (i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n");
        }
        int start = out.size();
        write(out, xref + "trailer\n<< /Size " + (objects.length + 1) + " /Root 1 0 R >>\nstartxref\n" + start + "\n%%EOF\n");
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
        out.write(b, 0, b.length);
    }
}

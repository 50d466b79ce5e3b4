// Part of the backend stand-in (see BackendServer): supervised study ("督学"): the plan and feedback list of a
// course, item details and read marks, the grade a user reports for a practice and the homework it leads to,
// the report, and the mock interview whose answer is a recorded voice file.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SupervisionApi {
    private SupervisionApi() {}

    private static final String[] TYPE_TEXT = {"学习计划", "课前通知", "课后练习", "课前预习", "课后复习", "考前通知", "考后练习", "考后通知", "模考"};

    static void install(BackendServer s) {
        // ?courseId=&type= (0 = all) -> InspectorBean{questionAnswer, topPlan, data[{day, userSupervisors[]}]}, newest day first;
        //   the latest plan is shown on top
        s.route("GET", "supervisor/list", false, call -> {
            int courseId = call.intParam("courseId", 0);
            int type = call.intParam("type", 0);
            JSONObject topPlan = null;
            for (JSONObject us : items(s, call.user, courseId)) {
                if (us.getIntValue("type") == 0 && (topPlan == null || us.getIntValue("daysAgo") < topPlan.getIntValue("daysAgo"))) topPlan = us;
            }
            Map<String, JSONArray> days = new LinkedHashMap<>();
            List<JSONObject> rows = items(s, call.user, courseId);
            rows.sort((a, b) -> a.getIntValue("daysAgo") - b.getIntValue("daysAgo"));
            for (JSONObject us : rows) {
                if (us == topPlan || (type != 0 && us.getIntValue("type") != type)) continue;
                days.computeIfAbsent(date(us), d -> new JSONArray()).add(view(us));
            }
            JSONArray data = new JSONArray();
            days.forEach((day, list) -> {
                JSONObject d = new JSONObject();
                d.put("day", day);
                d.put("userSupervisors", list);
                data.add(d);
            });
            JSONObject o = new JSONObject();
            JSONObject course = s.find("qaCourses", "courseId", courseId);
            o.put("questionAnswer", course != null && course.getBooleanValue("questionAnswer"));
            o.put("topPlan", topPlan == null ? null : view(topPlan));
            o.put("data", data);
            return o;
        });

        // ?superId= -> List<InspectorStudyDetailBean{type 1 text | 2 file, text, relateInfo}>
        s.route("GET", "supervisor/detail", false, call -> {
            JSONObject us = own(s, call, call.param("superId"));
            JSONArray out = new JSONArray();
            for (Object o : s.list("supervisorDetails")) {
                JSONObject d = (JSONObject) o;
                if (d.getIntValue("userSupervisorId") != us.getIntValue("userSupervisorId")) continue;
                JSONObject row = new JSONObject();
                row.putAll(d);
                row.put("relateInfo", CourseApi.media(d.getString("relateInfo")));
                out.add(row);
            }
            return out;
        });

        // ?superId= or ?userSuperId= -> Common: the item has been read
        BackendServer.Handler read = call -> {
            JSONObject us = own(s, call, call.param("superId") != null ? call.param("superId") : call.param("userSuperId"));
            us.put("read", true);
            return BackendServer.common(true, "已读");
        };
        s.route("GET", "supervisor/read", false, read);
        s.route("GET", "supervisor/subjective/read", false, read);

        // -> List<DownGradListBean{id, text}>: the grades a user can report for a practice
        s.route("GET", "supervisor/downGrade", false, call -> {
            JSONArray out = new JSONArray();
            for (Object o : s.list("downGrades")) {
                JSONObject g = (JSONObject) o;
                JSONObject row = new JSONObject();
                row.put("id", g.getIntValue("id"));
                row.put("text", g.getString("text"));
                out.add(row);
            }
            return out;
        });

        // form {userSupervisorId, comboboxId} -> Common: the grade of a practice; below the standard, its homework is assigned
        s.route("POST", "supervisor/combobox/submit", false, call -> {
            JSONObject us = own(s, call, call.param("userSupervisorId"));
            JSONObject grade = s.find("downGrades", "id", call.param("comboboxId"));
            if (grade == null) return BackendServer.common(false, "请选择分数");
            if (us.getIntValue("keywordType") != 2) return BackendServer.common(false, "该项不需要选择分数");
            if (us.getBooleanValue("answer")) return BackendServer.common(false, "已经提交过分数");
            us.put("gradeId", grade.getIntValue("id"));
            us.put("answer", true);
            us.put("read", true);
            JSONObject task = task(s, us);
            if (task != null) task.put("assigned", !grade.getBooleanValue("standard"));
            return BackendServer.common(true, grade.getBooleanValue("standard") ? "已达标" : "未达标，已布置强化作业");
        });

        // ?userSuperId= -> Type2_2_KeyWordType2_4{title, standard, standardContent, unSupervisorStandard{type 1, userSupervisorSubjective}}
        s.route("GET", "supervisor/standard/detail", false, call -> {
            JSONObject us = own(s, call, call.param("userSuperId"));
            JSONObject grade = s.find("downGrades", "id", us.get("gradeId"));
            if (grade == null) throw new BackendServer.HttpError(404, "还没有提交分数");
            JSONObject o = new JSONObject();
            o.put("title", us.getString("summary"));
            o.put("standard", grade.getBooleanValue("standard"));
            if (grade.getBooleanValue("standard")) {
                o.put("standardContent", "你提交的成绩：" + grade.getString("text") + "，已达标，继续保持。");
            } else {
                JSONObject un = new JSONObject();
                un.put("type", 1);
                un.put("userSupervisorSubjective", subjective(task(s, us)));
                o.put("unSupervisorStandard", un);
            }
            return o;
        });

        // ?userSuperId= -> UserSupervisorSubjectiveBean: the homework of an item (task/user: homework set by the
        //   teacher for the item / for this user)
        BackendServer.Handler homework = call -> {
            JSONObject task = task(s, own(s, call, call.param("userSuperId")));
            if (task == null || !task.getBooleanValue("assigned")) throw new BackendServer.HttpError(404, "没有作业");
            return subjective(task);
        };
        s.route("GET", "supervisor/subjective/task", false, homework);
        s.route("GET", "supervisor/subjective/user", false, homework);

        // json SubmitUserImagesBean{supervisorTaskId, images[uploaded URLs]} -> Common
        s.route("POST", "supervisor/subjective/submit", false, call -> {
            JSONObject in = call.body();
            JSONObject task = s.find("supervisorTasks", "supervisorTaskId", in.get("supervisorTaskId"));
            JSONObject us = task == null ? null : s.find("userSupervisors", "userSupervisorId", task.get("userSupervisorId"));
            if (us == null || us.getIntValue("userId") != call.user.getIntValue("userId") || !task.getBooleanValue("assigned")) {
                return BackendServer.common(false, "作业不存在");
            }
            if (task.getIntValue("status") != 1) return BackendServer.common(false, "作业已提交");
            JSONArray images = in.getJSONArray("images");
            if (images == null || images.isEmpty()) return BackendServer.common(false, "请至少选择一张图片！");
            for (Object uri : images) {
                JSONObject file = s.find("uploads", "uri", uri);
                if (file == null || file.getIntValue("userId") != call.user.getIntValue("userId")) return BackendServer.common(false, "图片未上传");
            }
            task.put("userImages", images);
            task.put("status", 2);
            us.put("answer", true);
            return BackendServer.common(true, "提交成功，等待老师批阅");
        });

        // ?courseId=&userId= -> InspectorReportBean{supervisorFeedback{accomplishRate, accomplish[], unAccomplish[]}}:
        //   an item is accomplished when read and, for a practice, answered, with the homework it brought handed in
        s.route("GET", "supervisor/report", false, call -> {
            JSONArray done = new JSONArray();
            JSONArray undone = new JSONArray();
            List<JSONObject> rows = items(s, call.user, call.intParam("courseId", 0));
            rows.sort((a, b) -> a.getIntValue("daysAgo") - b.getIntValue("daysAgo"));
            for (JSONObject us : rows) {
                JSONObject row = new JSONObject();
                row.put("createDate", date(us));
                row.put("summary", us.getString("summary"));
                row.put("typeText", TYPE_TEXT[us.getIntValue("type")]);
                JSONObject task = task(s, us);
                boolean accomplished = us.getBooleanValue("read") && (us.getIntValue("type") != 2 || us.getBooleanValue("answer"))
                        && (task == null || !task.getBooleanValue("assigned") || task.getIntValue("status") >= 2);
                (accomplished ? done : undone).add(row);
            }
            JSONObject feedback = new JSONObject();
            feedback.put("accomplishRate", (rows.isEmpty() ? 0 : Math.round(done.size() * 100f / rows.size())) + "%");
            feedback.put("accomplish", done);
            feedback.put("unAccomplish", undone);
            JSONObject o = new JSONObject();
            o.put("supervisorFeedback", feedback);
            return o;
        });

        // ?courseId=&type= -> InspectorFaceListBean{questionAnswer, supervisorFaceIndexList[{paperId, pushTime, supervisorFaces[]}]}
        s.route("GET", "supervisor/face/list", false, call -> {
            int courseId = call.intParam("courseId", 0);
            int type = call.intParam("type", 0);
            Map<Integer, JSONObject> papers = new LinkedHashMap<>();
            List<JSONObject> faces = new ArrayList<>();
            for (Object o : s.list("supervisorFaces")) {
                JSONObject f = (JSONObject) o;
                if (f.getIntValue("userId") == call.user.getIntValue("userId") && f.getIntValue("courseId") == courseId
                        && (type == 0 || f.getIntValue("type") == type)) faces.add(f);
            }
            faces.sort((a, b) -> a.getIntValue("daysAgo") - b.getIntValue("daysAgo"));
            for (JSONObject f : faces) {
                JSONObject paper = papers.computeIfAbsent(f.getIntValue("paperId"), id -> {
                    JSONObject p = new JSONObject();
                    p.put("paperId", id);
                    p.put("pushTime", millis(f.getIntValue("daysAgo")));
                    p.put("supervisorFaces", new JSONArray());
                    return p;
                });
                JSONObject row = new JSONObject();
                row.putAll(f);
                row.put("createTime", millis(f.getIntValue("daysAgo")));
                paper.getJSONArray("supervisorFaces").add(row);
            }
            JSONObject o = new JSONObject();
            JSONObject course = s.find("qaCourses", "courseId", courseId);
            o.put("questionAnswer", course != null && course.getBooleanValue("questionAnswer"));
            o.put("supervisorFaceIndexList", new ArrayList<>(papers.values()));
            return o;
        });

        // ?superId= (a supervisorFaceId) -> the face item, now read
        s.route("GET", "supervisor/interview/detail", false, call -> {
            JSONObject face = ownFace(s, call, call.param("superId"));
            face.put("read", true);
            return face;
        });

        // ?superId= -> List<InspectorDetailBean{data (the day), supervisorFaceQuestions[]}>
        s.route("GET", "supervisor/interview/list", false, call -> {
            JSONObject face = ownFace(s, call, call.param("superId"));
            Map<String, JSONArray> days = new LinkedHashMap<>();
            for (Object o : s.list("faceQuestions")) {
                JSONObject q = (JSONObject) o;
                if (q.getIntValue("supervisorFaceId") == face.getIntValue("supervisorFaceId")) {
                    days.computeIfAbsent(LocalDate.now().minusDays(q.getIntValue("daysAgo")).toString(), d -> new JSONArray()).add(question(q));
                }
            }
            JSONArray out = new JSONArray();
            days.forEach((day, list) -> {
                JSONObject d = new JSONObject();
                d.put("data", day);
                d.put("supervisorFaceQuestions", list);
                out.add(d);
            });
            return out;
        });

        // ?superFaceQuestionId= -> SupervisorFaceQuestionsBean{status 1 to answer | 2 waiting for the teacher | 3 reviewed, lastAnswer, ...}
        s.route("GET", "supervisor/interview/question", false, call -> question(ownQuestion(s, call, call.param("superFaceQuestionId"))));

        // json InspectorSubmitBean{faceQuestionId, fileUri (an uploaded recording)} -> Common
        s.route("POST", "supervisor/face/submit", false, call -> {
            JSONObject in = call.body();
            JSONObject q = ownQuestion(s, call, in.getString("faceQuestionId"));
            if (q.getIntValue("status") != 1) return BackendServer.common(false, "已经作答过了");
            if (!open(q)) return BackendServer.common(false, "已过作答时间");
            JSONObject file = s.find("uploads", "uri", in.getString("fileUri"));
            if (file == null || file.getIntValue("userId") != call.user.getIntValue("userId")) return BackendServer.common(false, "录音未上传");
            q.put("userReplyFileUri", in.getString("fileUri"));
            q.put("status", 2);
            return BackendServer.common(true, "上传成功");
        });
    }

    private static List<JSONObject> items(BackendServer s, JSONObject user, int courseId) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : s.list("userSupervisors")) {
            JSONObject us = (JSONObject) o;
            if (us.getIntValue("userId") == user.getIntValue("userId") && us.getIntValue("courseId") == courseId) out.add(us);
        }
        return out;
    }

    private static JSONObject own(BackendServer s, BackendServer.Call call, String id) {
        JSONObject us = s.find("userSupervisors", "userSupervisorId", id);
        if (us == null || us.getIntValue("userId") != call.user.getIntValue("userId")) throw new BackendServer.HttpError(404, "督学项不存在");
        return us;
    }

    private static JSONObject ownFace(BackendServer s, BackendServer.Call call, String id) {
        JSONObject face = s.find("supervisorFaces", "supervisorFaceId", id);
        if (face == null || face.getIntValue("userId") != call.user.getIntValue("userId")) throw new BackendServer.HttpError(404, "面试督导不存在");
        return face;
    }

    private static JSONObject ownQuestion(BackendServer s, BackendServer.Call call, String id) {
        JSONObject q = s.find("faceQuestions", "supervisorFaceQuestionId", id);
        if (q == null) throw new BackendServer.HttpError(404, "题目不存在");
        ownFace(s, call, q.getString("supervisorFaceId"));
        return q;
    }

    private static JSONObject task(BackendServer s, JSONObject us) {
        return s.find("supervisorTasks", "userSupervisorId", us.get("userSupervisorId"));
    }

    private static JSONObject view(JSONObject us) {
        JSONObject o = new JSONObject();
        o.putAll(us);
        o.put("createDate", date(us));
        o.put("relateInfo", CourseApi.media(us.getString("relateInfo")));
        return o;
    }

    private static JSONObject subjective(JSONObject task) {
        JSONObject o = new JSONObject();
        for (String k : new String[]{"supervisorTaskId", "status", "subject", "text", "userImages", "teacherReply"}) o.put(k, task.get(k));
        o.put("fileUri", CourseApi.media(task.getString("fileUri")));
        return o;
    }

    /** A question may be answered until answerDays after it was set. */
    private static boolean open(JSONObject q) {
        return !LocalDate.now().isAfter(LocalDate.now().minusDays(q.getIntValue("daysAgo")).plusDays(q.getIntValue("answerDays")));
    }

    private static JSONObject question(JSONObject q) {
        JSONObject o = new JSONObject();
        o.putAll(q);
        o.put("lastAnswer", open(q));
        o.put("lastAnswerTimeText", "请在" + LocalDate.now().minusDays(q.getIntValue("daysAgo")).plusDays(q.getIntValue("answerDays")) + "前作答");
        return o;
    }

    private static String date(JSONObject item) {
        return LocalDate.now().minusDays(item.getIntValue("daysAgo")).toString();
    }

    private static long millis(int daysAgo) {
        return System.currentTimeMillis() - daysAgo * 86_400_000L;
    }
}

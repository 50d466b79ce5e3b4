// Part of the backend stand-in (see BackendServer): the sign-up forms of courses the user bought, reached from the
// main screen's start-up check (user/startCheck lists each paid course whose startCheck type the user has not handled):
// the course protocol, the 1v1 floor / net / written course forms and the brush/supervisor information form. A saved
// form is read back by its GET and marks the course handled (courseStartChecks), so the start-up check stops asking.
package backend;

import com.alibaba.fastjson.JSONObject;

final class SignUpApi {
    private SignUpApi() {}

    static void install(BackendServer s) {
        // ?type=face|net -> Common{message = the protocol text}
        s.route("GET", "course/protocol", false, call -> {
            JSONObject protocol = s.find("protocols", "type", call.param("type"));
            return protocol == null ? BackendServer.common(false, "没有该协议") : BackendServer.common(true, protocol.getString("content"));
        });
        form(s, "course/oneToOne/face", new String[]{"face1v1"}, "arriveTime", "realName", "age", "gender", "education", "linkPhone",
                "qqNumber", "writtenMark", "enrollNumber", "category", "applyCompany", "jobCode", "interviewExperience", "freeTime");
        form(s, "course/oneToOne/net", new String[]{"net1v1"}, "realName", "age", "gender", "education", "linkPhone", "qqNumber",
                "writtenMark", "enrollNumber", "category", "applyCompany", "jobCode", "interviewExperience", "hopeTeacher", "freeTime");
        form(s, "course/oneToOne/written", new String[]{"faceWritten"}, "arriveTime", "realName", "age", "gender", "education",
                "college", "linkPhone", "qqNumber", "applyCompany", "positionStatus", "attitude", "weak", "history");
        // GainInformationBean / InformationBean; the app's form posts to <path>/save
        form(s, "course/information", new String[]{"brush", "supervisor"}, "wechat", "dayStudyTime", "testMaxScore", "argueMaxScore");
    }

    /**
     * GET path?courseId= -> the user's saved form for the course, else a blank one {courseId, courseName, userId};
     * POST json to path/submit (path/save for the information form) -> Common: the required fields must be filled.
     */
    private static void form(BackendServer s, String path, String[] types, String... required) {
        s.route("GET", path, false, call -> {
            JSONObject course = signUpCourse(s, call.user, call.param("courseId"), types);
            JSONObject saved = saved(s, call.user, course);
            if (saved != null) return saved;
            JSONObject blank = new JSONObject();
            blank.put("courseId", course.getIntValue("courseId"));
            blank.put("courseName", course.getString("name"));
            blank.put("userId", call.user.getIntValue("userId"));
            // the kind of course (CourseInformation.type: 3 is the net 1v1 course; brush 1, supervisor 2)
            blank.put("type", java.util.Arrays.asList("", "face1v1", "faceWritten", "net1v1").indexOf(course.getString("startCheck")) > 0
                    ? java.util.Arrays.asList("", "face1v1", "faceWritten", "net1v1").indexOf(course.getString("startCheck"))
                    : "brush".equals(course.getString("startCheck")) ? 1 : 2);
            return blank;
        });
        s.route("POST", path + (path.endsWith("information") ? "/save" : "/submit"), false, call -> {
            JSONObject in = call.body();
            JSONObject course = signUpCourse(s, call.user, in.getString("courseId"), types);
            for (String field : required) {
                if (in.getString(field) == null || in.getString(field).trim().isEmpty()) return BackendServer.common(false, "请填写完整信息");
            }
            JSONObject form = (JSONObject) in.clone();
            form.put("courseId", course.getIntValue("courseId"));
            form.put("courseName", course.getString("name"));
            form.put("userId", call.user.getIntValue("userId"));
            JSONObject old = saved(s, call.user, course);
            if (old != null) s.list("signUpForms").remove(old);
            s.list("signUpForms").add(form);
            if (!handled(s, call.user, course)) {
                s.list("courseStartChecks").add(new JSONObject().fluentPut("userId", call.user.getIntValue("userId"))
                        .fluentPut("courseId", course.getIntValue("courseId")));
            }
            return BackendServer.common(true, "提交成功");
        });
    }

    /** A course the user paid for whose sign-up form is one of these types. */
    private static JSONObject signUpCourse(BackendServer s, JSONObject user, String courseId, String[] types) {
        JSONObject course = CourseApi.course(s, courseId);
        if (CourseApi.paidOrder(s, user, course) == null || !java.util.Arrays.asList(types).contains(course.getString("startCheck"))) {
            throw new BackendServer.HttpError(404, "no sign-up form");
        }
        return course;
    }

    private static JSONObject saved(BackendServer s, JSONObject user, JSONObject course) {
        for (Object o : s.list("signUpForms")) {
            JSONObject form = (JSONObject) o;
            if (form.getIntValue("userId") == user.getIntValue("userId") && form.getIntValue("courseId") == course.getIntValue("courseId")) {
                return form;
            }
        }
        return null;
    }

    private static boolean handled(BackendServer s, JSONObject user, JSONObject course) {
        for (Object o : s.list("courseStartChecks")) {
            JSONObject row = (JSONObject) o;
            if (row.getIntValue("userId") == user.getIntValue("userId") && row.getIntValue("courseId") == course.getIntValue("courseId")) return true;
        }
        return false;
    }
}

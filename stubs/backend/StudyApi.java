// Part of the backend stand-in (see BackendServer): questions to teachers (Q&A), the check-in programme,
// supervised study and the novice camp; also the shared file uploads these screens make.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.zonghenggongkao.Utils.ApiUrls;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

final class StudyApi {
    private StudyApi() {}

    private static final int PAGE_SIZE = 20;

    static void install(BackendServer s) {
        installUploads(s);
        installQuestions(s);
        installCards(s);
    }

    // ---------------------------------------------------------------- uploads

    /**
     * multipart {type, file} -> Common{message = the stored file's URL}; the file is then served from
     * that URL. Used for question images (file/upload) and recorded answers (supervisor/face/upload).
     */
    private static void installUploads(BackendServer s) {
        BackendServer.Handler upload = call -> {
            byte[] data = call.files.get("file");
            if (data == null) return BackendServer.common(false, "请选择文件");
            String name = String.valueOf(call.params.get("file"));
            String path = "files/" + call.param("type") + "/" + call.user.getIntValue("userId") + "-"
                    + UUID.randomUUID().toString().substring(0, 8)
                    + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
            s.route("GET", path, true, get -> data);
            JSONObject file = new JSONObject();
            file.put("uri", ApiUrls.BASE + path);
            file.put("userId", call.user.getIntValue("userId"));
            file.put("size", data.length);
            s.list("uploads").add(file);
            return BackendServer.common(true, ApiUrls.BASE + path);
        };
        s.route("POST", "file/upload", false, upload);
        s.route("POST", "supervisor/face/upload", false, upload);
    }

    private static boolean uploaded(BackendServer s, JSONObject user, String uri) {
        JSONObject file = s.find("uploads", "uri", uri);
        return file != null && file.getIntValue("userId") == user.getIntValue("userId");
    }

    // ---------------------------------------------------------------- Q&A

    private static void installQuestions(BackendServer s) {
        // -> ComboBox{courses[{courseId,name,category}], knowledgeList[{knowledgeId,name}], supervisorTypes[{id,name}],
        //   supervisorTypesFace[{id,name}]} (the supervised-study screen reads the course's category and the types)
        s.route("GET", "question/combobox", false, call -> {
            JSONObject box = new JSONObject();
            box.put("courses", s.list("qaCourses"));
            box.put("knowledgeList", s.list("qaKnowledge"));
            box.put("supervisorTypes", s.list("supervisorTypes"));
            box.put("supervisorTypesFace", s.list("supervisorTypesFace"));
            return box;
        });

        // ?courseId=&knowledgeId=&my=0|1&pageIndex=[&keyword=] -> PageModel{dataList[QuestionAnswer], totalCount, totalPageCount}
        s.route("GET", "questionAnswer/list", false, call -> {
            int courseId = call.intParam("courseId", 0);
            int knowledgeId = call.intParam("knowledgeId", 0);
            boolean my = call.intParam("my", 0) == 1;
            String keyword = String.valueOf(call.param("keyword") == null ? "" : call.param("keyword")).trim();
            List<JSONObject> rows = new ArrayList<>();
            for (Object o : s.list("questionAnswers")) {
                JSONObject q = (JSONObject) o;
                if (q.getIntValue("parentId") != 0) continue;
                if (courseId != 0 && q.getIntValue("courseId") != courseId) continue;
                if (knowledgeId != 0 && q.getIntValue("knowledgeId") != knowledgeId) continue;
                if (my && q.getIntValue("userId") != call.user.getIntValue("userId")) continue;
                if (!keyword.isEmpty() && !q.getString("content").contains(keyword)) continue;
                rows.add(0, question(s, q));
            }
            return page(rows, call.intParam("pageIndex", 1));
        });

        // ?questionAnswerId= -> QuestionDetails{question, answers[]}
        s.route("GET", "questionAnswer/detail", false, call -> {
            JSONObject q = s.find("questionAnswers", "questionAnswerId", call.param("questionAnswerId"));
            if (q == null || q.getIntValue("parentId") != 0) throw new BackendServer.HttpError(404, "问题不存在");
            JSONArray answers = new JSONArray();
            for (Object o : s.list("questionAnswers")) {
                if (((JSONObject) o).getIntValue("parentId") == q.getIntValue("questionAnswerId")) answers.add(o);
            }
            JSONObject d = new JSONObject();
            d.put("question", question(s, q));
            d.put("answers", answers);
            return d;
        });

        // json QuestionAnswerSubmit{type = question|answer, courseId, knowledgeId, content, imageUris[{name,imageUri}],
        //   audioUri, questionAnswerId (the question answered)} -> Common
        s.route("POST", "questionAnswer/submit", false, call -> {
            JSONObject in = call.body();
            String content = String.valueOf(in.getString("content")).trim();
            if (in.getString("content") == null || content.isEmpty()) return BackendServer.common(false, "请输入内容");
            JSONObject row = new JSONObject();
            if ("answer".equals(in.getString("type"))) {
                JSONObject q = s.find("questionAnswers", "questionAnswerId", in.get("questionAnswerId"));
                if (q == null || q.getIntValue("parentId") != 0) return BackendServer.common(false, "问题不存在");
                if (!q.getBooleanValue("open")) return BackendServer.common(false, "问题已关闭");
                row.put("parentId", q.getIntValue("questionAnswerId"));
                row.put("courseId", q.getIntValue("courseId"));
                row.put("knowledgeId", q.getIntValue("knowledgeId"));
            } else {
                JSONObject course = s.find("qaCourses", "courseId", in.get("courseId"));
                JSONObject knowledge = s.find("qaKnowledge", "knowledgeId", in.get("knowledgeId"));
                if (course == null) return BackendServer.common(false, "请选择课程");
                if (knowledge == null) return BackendServer.common(false, "请选择知识点");
                row.put("parentId", 0);
                row.put("courseId", course.getIntValue("courseId"));
                row.put("knowledgeId", knowledge.getIntValue("knowledgeId"));
                row.put("open", true);
            }
            JSONArray images = new JSONArray();
            for (Object o : in.getJSONArray("imageUris") == null ? new JSONArray() : in.getJSONArray("imageUris")) {
                String uri = ((JSONObject) o).getString("imageUri");
                if (!uploaded(s, call.user, uri)) return BackendServer.common(false, "图片未上传");
                JSONObject image = new JSONObject();
                image.put("original", uri);
                image.put("thumbnail", uri);
                images.add(image);
            }
            String audio = in.getString("audioUri");
            if (audio != null && !uploaded(s, call.user, audio)) return BackendServer.common(false, "录音未上传");
            row.put("questionAnswerId", s.nextId("questionAnswers", "questionAnswerId"));
            row.put("userId", call.user.getIntValue("userId"));
            row.put("userName", call.user.getString("nickname"));
            row.put("userHeadImageUri", call.user.getString("headImageUri"));
            row.put("userType", "user");
            row.put("content", content);
            row.put("imageUris", images);
            row.put("audioUri", audio);
            row.put("createTime", CourseApi.format(new java.util.Date()));
            s.list("questionAnswers").add(row);
            return BackendServer.common(true, "提交成功");
        });
    }

    /** A question with the names of its course and knowledge point and its count of answers. */
    private static JSONObject question(BackendServer s, JSONObject q) {
        JSONObject o = new JSONObject();
        o.putAll(q);
        JSONObject course = s.find("qaCourses", "courseId", q.get("courseId"));
        JSONObject knowledge = s.find("qaKnowledge", "knowledgeId", q.get("knowledgeId"));
        o.put("courseName", course == null ? "" : course.getString("name"));
        o.put("knowledgeName", knowledge == null ? "" : knowledge.getString("name"));
        int count = 0;
        for (Object a : s.list("questionAnswers")) {
            if (((JSONObject) a).getIntValue("parentId") == q.getIntValue("questionAnswerId")) count++;
        }
        o.put("answerCount", count);
        return o;
    }

    /** PageModel{dataList, totalCount, totalPageCount} of one page (from 1) of the rows. */
    static JSONObject page(List<?> rows, int pageIndex) {
        JSONObject p = new JSONObject();
        int from = Math.min(rows.size(), Math.max(0, pageIndex - 1) * PAGE_SIZE);
        p.put("dataList", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE))));
        p.put("totalCount", rows.size());
        p.put("totalPageCount", (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        return p;
    }

    // ---------------------------------------------------------------- check-in programme

    private static void installCards(BackendServer s) {
        // -> CardIndex{recent[IndexItem], past{dataList[IndexItem]}}; a card whose last day has passed is "past"
        s.route("GET", "card/index", false, call -> {
            JSONArray recent = new JSONArray();
            List<JSONObject> past = new ArrayList<>();
            for (Object o : s.list("cards")) {
                JSONObject card = (JSONObject) o;
                JSONObject item = new JSONObject();
                for (String k : new String[]{"cardId", "courseId", "name", "summary", "sell"}) item.put(k, card.get(k));
                item.put("activityTime", day(card, 1) + " 至 " + day(card, card.getIntValue("days")));
                JSONObject cardUser = cardUser(s, call.user, card.getIntValue("cardId"));
                item.put("bought", cardUser != null);
                item.put("cardUser", cardUser == null ? null : cardUserView(s, cardUser));
                if (day(card, card.getIntValue("days")).isBefore(LocalDate.now())) past.add(item);
                else recent.add(item);
            }
            JSONObject index = new JSONObject();
            index.put("recent", recent);
            index.put("past", page(past, call.intParam("pageIndex", 1)));
            return index;
        });
        // 0 = a plain user, 1 = a user whose reward is sent by post (a cardUser with status 1 gets the address button)
        s.route("GET", "card/userType", false, call -> call.user.getIntValue("cardUserType"));
        // ?cardId= -> the audit's findings, a list of lines
        s.route("GET", "card/audit", false, call -> {
            JSONObject cu = ownCardUser(s, call, call.param("cardId"));
            JSONArray lines = new JSONArray();
            JSONObject card = s.find("cards", "cardId", cu.get("cardId"));
            int done = doneCount(s, cu);
            lines.add("完成打卡 " + done + "/" + card.getIntValue("days") + " 天");
            lines.add(done == card.getIntValue("days") ? "审核通过" : "未全部完成，审核未通过");
            return lines;
        });
        // -> CardExplainBean{code, msg, cardIntroductions[]}
        s.route("GET", "card/explain", false, call -> {
            JSONObject o = new JSONObject();
            JSONArray enabled = new JSONArray();
            for (Object i : s.list("cardIntroductions")) if (((JSONObject) i).getBooleanValue("enable")) enabled.add(i);
            o.put("code", 0);
            o.put("msg", "success");
            o.put("cardIntroductions", enabled);
            return o;
        });
        // form {cardId, addressId} -> Common: where the reward of a finished programme is sent
        s.route("POST", "card/address", false, call -> {
            JSONObject cu = ownCardUser(s, call, call.param("cardId"));
            JSONObject address = s.find("addresses", "addressId", call.param("addressId"));
            if (address == null || address.getIntValue("userId") != call.user.getIntValue("userId")) {
                return BackendServer.common(false, "请选择收货地址");
            }
            if (cu.getIntValue("status") != 1) return BackendServer.common(false, "当前状态不能修改地址");
            cu.put("addressId", address.getIntValue("addressId"));
            cu.put("status", 2);
            return BackendServer.common(true, "地址已保存，等待发货");
        });
        // form {cardId, wechat, weibo, redBook, replenish} -> Common: the refund audit is applied for
        s.route("POST", "card/apply/check", false, call -> {
            JSONObject cu = ownCardUser(s, call, call.param("cardId"));
            int status = cu.getIntValue("status");
            if (status != 4 && status != 6) return BackendServer.common(false, "当前状态不能申请审核");
            String wechat = call.param("wechat");
            if (wechat == null || wechat.trim().isEmpty()) return BackendServer.common(false, "请填写微信号");
            for (String k : new String[]{"wechat", "weibo", "redBook", "replenish"}) cu.put(k, call.param(k));
            cu.put("status", 5);
            cu.put("reason", null);
            return BackendServer.common(true, "申请已提交，请等待审核");
        });
        // ?cardId= -> List<CardTask> with this user's status of each day
        s.route("GET", "card/tasks", false, call -> {
            JSONObject cu = ownCardUser(s, call, call.param("cardId"));
            JSONArray tasks = new JSONArray();
            for (Object o : s.list("cardTasks")) {
                JSONObject task = (JSONObject) o;
                if (task.getIntValue("cardId") == cu.getIntValue("cardId")) tasks.add(taskView(s, cu, task));
            }
            return tasks;
        });
        // ?cardTaskId=&pageIndex= -> CurrentCardTask{..., userCardItems{dataList[check-ins]}}
        s.route("GET", "card/task/current", false, call -> {
            JSONObject task = s.find("cardTasks", "cardTaskId", call.param("cardTaskId"));
            if (task == null) throw new BackendServer.HttpError(404, "任务不存在");
            JSONObject cu = ownCardUser(s, call, task.getString("cardId"));
            JSONObject o = taskView(s, cu, task);
            o.put("cardContent", task.getString("cardContent"));
            o.put("taskVideoUrl", task.getString("taskVideoUrl"));
            List<JSONObject> items = new ArrayList<>();
            for (Object t : s.list("taskUsers")) {
                JSONObject tu = (JSONObject) t;
                if (tu.getIntValue("cardTaskId") != task.getIntValue("cardTaskId")) continue;
                JSONObject item = new JSONObject();
                item.put("cardStepId", tu.getIntValue("taskUserId"));
                for (String k : new String[]{"userId", "userName", "userHeadImageUri", "content", "images", "submitTime"}) item.put(k, tu.get(k));
                item.put("likeCount", tu.getJSONArray("likes").size());
                item.put("like", tu.getJSONArray("likes").contains(call.user.getIntValue("userId")));
                item.put("commentCount", tu.getJSONArray("comments").size());
                item.put("cardDayCount", checkInsOf(s, tu.getIntValue("userId"), tu.getIntValue("cardId")));
                items.add(0, item);
            }
            o.put("userCardItems", page(items, call.intParam("pageIndex", 1)));
            return o;
        });
        // ?taskUserId= -> CardTaskDetail of one check-in
        s.route("GET", "card/task/detail", false, call -> {
            JSONObject tu = s.find("taskUsers", "taskUserId", call.param("taskUserId"));
            if (tu == null) throw new BackendServer.HttpError(404, "打卡不存在");
            JSONObject card = s.find("cards", "cardId", tu.get("cardId"));
            JSONObject d = new JSONObject();
            d.put("taskUserId", tu.getIntValue("taskUserId"));
            d.put("userName", tu.getString("userName"));
            d.put("headImageUri", tu.getString("userHeadImageUri"));
            d.put("content", tu.getString("content"));
            d.put("images", tu.getJSONArray("images"));
            d.put("likeCount", tu.getJSONArray("likes").size());
            d.put("like", tu.getJSONArray("likes").contains(call.user.getIntValue("userId")));
            d.put("myself", tu.getIntValue("userId") == call.user.getIntValue("userId"));
            d.put("commentCount", tu.getJSONArray("comments").size());
            d.put("cardTaskDetailItems", page(tu.getJSONArray("comments"), 1));
            d.put("cardDesc", "已连续打卡 " + checkInsOf(s, tu.getIntValue("userId"), tu.getIntValue("cardId")) + " 天");
            d.put("operationDesc", card.getString("operationDesc"));
            return d;
        });
        // ?taskUserId=&type=task -> Common: one like per user
        s.route("GET", "card/task/like", false, call -> {
            JSONObject tu = s.find("taskUsers", "taskUserId", call.param("taskUserId"));
            if (tu == null) return BackendServer.common(false, "打卡不存在");
            JSONArray likes = tu.getJSONArray("likes");
            if (likes.contains(call.user.getIntValue("userId"))) return BackendServer.common(false, "已点赞");
            likes.add(call.user.getIntValue("userId"));
            return BackendServer.common(true, String.valueOf(likes.size()));
        });
        // ?cardTaskId= -> List<RecommendCourse> related to the day's theme
        s.route("GET", "card/theme/courses", false, call -> {
            JSONObject task = s.find("cardTasks", "cardTaskId", call.param("cardTaskId"));
            JSONArray courses = new JSONArray();
            for (Object o : s.list("courses")) {
                JSONObject c = (JSONObject) o;
                if (task != null && task.getJSONArray("courseIds").contains(c.getIntValue("courseId"))) {
                    JSONObject r = new JSONObject();
                    for (String k : new String[]{"courseId", "name", "headImageUri", "payPrice", "teacher"}) r.put(k, c.get(k));
                    courses.add(r);
                }
            }
            return courses;
        });
        // json CardSubmit{cardTaskId, content, imageUris[{name,imageUri}]} -> SubmitCardBean{common, taskUserId}
        s.route("POST", "card/punch/submit", false, call -> {
            JSONObject in = call.body();
            JSONObject answer = new JSONObject();
            JSONObject task = s.find("cardTasks", "cardTaskId", in.get("cardTaskId"));
            JSONObject cu = task == null ? null : cardUser(s, call.user, task.getIntValue("cardId"));
            String refusal = null;
            if (task == null || cu == null) refusal = "您还没有报名该活动";
            else {
                String status = taskStatus(s, cu, task);
                if (!"goCard".equals(status) && !"goReplenishCard".equals(status)) {
                    refusal = "unStart".equals(status) ? "还没开始打卡哦~" : "finish".equals(status) || "replenishFinish".equals(status)
                            ? "今天已经打过卡了" : "已错过打卡时间，可申请补卡";
                }
            }
            String content = String.valueOf(in.getString("content")).trim();
            if (refusal == null && (in.getString("content") == null || content.isEmpty())) refusal = "请填写打卡内容";
            JSONArray images = new JSONArray();
            for (Object o : in.getJSONArray("imageUris") == null ? new JSONArray() : in.getJSONArray("imageUris")) {
                String uri = ((JSONObject) o).getString("imageUri");
                if (refusal == null && !uploaded(s, call.user, uri)) refusal = "图片未上传";
                JSONObject image = new JSONObject();
                image.put("original", uri);
                image.put("thumbnail", uri);
                images.add(image);
            }
            if (refusal != null) {
                answer.put("common", BackendServer.common(false, refusal));
                return answer;
            }
            JSONObject tu = new JSONObject();
            tu.put("taskUserId", s.nextId("taskUsers", "taskUserId"));
            tu.put("cardTaskId", task.getIntValue("cardTaskId"));
            tu.put("cardId", task.getIntValue("cardId"));
            tu.put("userId", call.user.getIntValue("userId"));
            tu.put("userName", call.user.getString("nickname"));
            tu.put("userHeadImageUri", call.user.getString("headImageUri"));
            tu.put("content", content);
            tu.put("images", images);
            tu.put("replenish", "goReplenishCard".equals(taskStatus(s, cu, task)));
            tu.put("submitTime", CourseApi.format(new java.util.Date()));
            tu.put("likes", new JSONArray());
            tu.put("comments", new JSONArray());
            s.list("taskUsers").add(tu);
            JSONObject card = s.find("cards", "cardId", cu.get("cardId"));
            if (cu.getIntValue("status") == 0 && doneCount(s, cu) == card.getIntValue("days")) {
                cu.put("status", call.user.getIntValue("cardUserType") == 1 ? 1 : 4);
            }
            answer.put("common", BackendServer.common(true, "打卡成功"));
            answer.put("taskUserId", tu.getIntValue("taskUserId"));
            return answer;
        });
        // -> the days the user has checked in on, over all programmes
        s.route("GET", "card/punch/allDay", false, call -> {
            int count = 0;
            for (Object o : s.list("taskUsers")) if (((JSONObject) o).getIntValue("userId") == call.user.getIntValue("userId")) count++;
            return count;
        });
        // -> MyCard{headImageUri, itemList{dataList[my check-ins]}}
        s.route("GET", "card/my", false, call -> {
            List<JSONObject> items = new ArrayList<>();
            for (Object o : s.list("taskUsers")) {
                JSONObject tu = (JSONObject) o;
                if (tu.getIntValue("userId") != call.user.getIntValue("userId")) continue;
                JSONObject task = s.find("cardTasks", "cardTaskId", tu.get("cardTaskId"));
                JSONObject item = new JSONObject();
                item.put("taskId", tu.getIntValue("taskUserId"));
                item.put("showName", task.getString("name"));
                item.put("showTime", tu.getString("submitTime"));
                item.put("content", tu.getString("content"));
                item.put("headImageUri", tu.getJSONArray("images").isEmpty() ? task.getString("headImageUri")
                        : tu.getJSONArray("images").getJSONObject(0).getString("thumbnail"));
                item.put("likeCount", tu.getJSONArray("likes").size());
                item.put("commentCount", tu.getJSONArray("comments").size());
                items.add(0, item);
            }
            JSONObject my = new JSONObject();
            my.put("headImageUri", call.user.getString("headImageUri"));
            my.put("itemList", page(items, call.intParam("pageIndex", 1)));
            return my;
        });
        // ?cardId= -> CardReport{finishPresent, unFinishPresent, cardReportItemList[{day,title,status,cardTaskId}]}
        s.route("GET", "card/report", false, call -> {
            JSONObject cu = ownCardUser(s, call, call.param("cardId"));
            JSONArray rows = new JSONArray();
            int started = 0, done = 0;
            for (Object o : s.list("cardTasks")) {
                JSONObject task = (JSONObject) o;
                if (task.getIntValue("cardId") != cu.getIntValue("cardId")) continue;
                String status = taskStatus(s, cu, task);
                if ("unStart".equals(status)) continue;
                started++;
                boolean finished = "finish".equals(status) || "replenishFinish".equals(status);
                if (finished) done++;
                JSONObject row = new JSONObject();
                row.put("cardTaskId", task.getIntValue("cardTaskId"));
                row.put("day", day(s.find("cards", "cardId", cu.get("cardId")), task.getIntValue("dayNo")).toString());
                row.put("title", task.getString("name"));
                row.put("status", finished ? "finish" : "unFinish");
                rows.add(row);
            }
            JSONObject report = new JSONObject();
            int finish = started == 0 ? 0 : Math.round(done * 100f / started);
            report.put("finishPresent", finish);
            report.put("unFinishPresent", started == 0 ? 0 : 100 - finish);
            report.put("cardReportItemList", rows);
            return report;
        });
        // ?cardId= -> CardRefund{finishPresent, cardRefundItemList[{title, status}]}: the fee is returned day by day,
        //   each day checked in once the audit has passed (finish), waiting for it (wait), or a day missed (error)
        s.route("GET", "card/refund", false, call -> {
            JSONObject cu = ownCardUser(s, call, call.param("cardId"));
            int status = cu.getIntValue("status");
            boolean passed = status == 1 || status == 2 || status == 3;
            JSONArray items = new JSONArray();
            int days = 0, returned = 0;
            for (Object o : s.list("cardTasks")) {
                JSONObject task = (JSONObject) o;
                if (task.getIntValue("cardId") != cu.getIntValue("cardId")) continue;
                days++;
                JSONObject item = new JSONObject();
                item.put("title", "第" + task.getIntValue("dayNo") + "天 " + task.getString("name"));
                item.put("status", checkIn(s, cu, task) == null ? "error" : passed ? "finish" : "wait");
                if ("finish".equals(item.getString("status"))) returned++;
                items.add(item);
            }
            JSONObject refund = new JSONObject();
            refund.put("finishPresent", days == 0 ? 0 : returned * 100 / days);
            refund.put("cardRefundItemList", items);
            return refund;
        });
        // ?cardId=&cardTaskId= -> ApplyForCardBean{code, msg, applyCard{title, rule, shareUrl, courseImageUrl, cardOrderList[]}}:
        //   a missed day is made up by inviting friends, whose orders are listed
        s.route("GET", "card/apply/info", false, call -> {
            JSONObject cu = ownCardUser(s, call, call.param("cardId"));
            JSONObject card = s.find("cards", "cardId", cu.get("cardId"));
            JSONArray orders = new JSONArray();
            for (Object o : s.list("cardInvites")) {
                JSONObject invite = (JSONObject) o;
                if (invite.getIntValue("inviterId") == call.user.getIntValue("userId")
                        && invite.getString("cardTaskId").equals(call.param("cardTaskId"))) orders.add(invite);
            }
            JSONObject apply = new JSONObject();
            apply.put("title", card.getString("name") + " 补卡");
            apply.put("rule", card.getString("replenishRule"));
            apply.put("shareUrl", ApiUrls.BASE + "card/share?cardId=" + card.getIntValue("cardId") + "&userId=" + call.user.getIntValue("userId"));
            apply.put("courseImageUrl", card.getString("headImageUri"));
            apply.put("userId", call.user.getIntValue("userId"));
            apply.put("cardOrderList", orders);
            JSONObject o = new JSONObject();
            o.put("code", 0);
            o.put("msg", "success");
            o.put("applyCard", apply);
            return o;
        });
    }

    private static LocalDate day(JSONObject card, int dayNo) {
        return LocalDate.now().minusDays(card.getIntValue("startedDaysAgo")).plusDays(dayNo - 1);
    }

    private static JSONObject cardUser(BackendServer s, JSONObject user, int cardId) {
        for (Object o : s.list("cardUsers")) {
            JSONObject cu = (JSONObject) o;
            if (cu.getIntValue("cardId") == cardId && cu.getIntValue("userId") == user.getIntValue("userId")) return cu;
        }
        return null;
    }

    private static JSONObject ownCardUser(BackendServer s, BackendServer.Call call, String cardId) {
        JSONObject cu = cardUser(s, call.user, cardId == null ? 0 : Integer.parseInt(cardId.trim()));
        if (cu == null) throw new BackendServer.HttpError(404, "您还没有报名该活动");
        return cu;
    }

    private static JSONObject cardUserView(BackendServer s, JSONObject cu) {
        JSONObject o = new JSONObject();
        o.putAll(cu);
        JSONObject address = s.find("addresses", "addressId", cu.get("addressId"));
        o.put("address", address == null ? "" : address.getString("realName") + " " + address.getString("linkPhone") + " " + address.getString("detail"));
        return o;
    }

    private static JSONObject checkIn(BackendServer s, JSONObject cu, JSONObject task) {
        for (Object o : s.list("taskUsers")) {
            JSONObject tu = (JSONObject) o;
            if (tu.getIntValue("cardTaskId") == task.getIntValue("cardTaskId") && tu.getIntValue("userId") == cu.getIntValue("userId")) return tu;
        }
        return null;
    }

    /** unStart, goCard (today), finish / replenishFinish (checked in), goReplenishCard (a made-up day may be checked in) or unReplenish. */
    private static String taskStatus(BackendServer s, JSONObject cu, JSONObject task) {
        LocalDate day = day(s.find("cards", "cardId", task.get("cardId")), task.getIntValue("dayNo"));
        JSONObject tu = checkIn(s, cu, task);
        if (tu != null) return tu.getBooleanValue("replenish") ? "replenishFinish" : "finish";
        if (day.isAfter(LocalDate.now())) return "unStart";
        if (day.isEqual(LocalDate.now())) return "goCard";
        int invites = 0;
        for (Object o : s.list("cardInvites")) {
            JSONObject invite = (JSONObject) o;
            if (invite.getIntValue("inviterId") == cu.getIntValue("userId") && invite.getIntValue("cardTaskId") == task.getIntValue("cardTaskId")
                    && "paid".equals(invite.getString("payStatus"))) invites++;
        }
        return invites > 0 ? "goReplenishCard" : "unReplenish";
    }

    private static JSONObject taskView(BackendServer s, JSONObject cu, JSONObject task) {
        JSONObject o = new JSONObject();
        for (String k : new String[]{"cardTaskId", "cardId", "name", "headImageUri"}) o.put(k, task.get(k));
        o.put("day", day(s.find("cards", "cardId", task.get("cardId")), task.getIntValue("dayNo")).toString());
        o.put("channel", cu.getIntValue("channel"));
        o.put("status", taskStatus(s, cu, task));
        JSONObject tu = checkIn(s, cu, task);
        o.put("taskUserId", tu == null ? 0 : tu.getIntValue("taskUserId"));
        int count = 0;
        for (Object t : s.list("taskUsers")) if (((JSONObject) t).getIntValue("cardTaskId") == task.getIntValue("cardTaskId")) count++;
        o.put("totalCount", count);
        return o;
    }

    private static int doneCount(BackendServer s, JSONObject cu) {
        return checkInsOf(s, cu.getIntValue("userId"), cu.getIntValue("cardId"));
    }

    private static int checkInsOf(BackendServer s, int userId, int cardId) {
        int count = 0;
        for (Object o : s.list("taskUsers")) {
            JSONObject tu = (JSONObject) o;
            if (tu.getIntValue("userId") == userId && tu.getIntValue("cardId") == cardId) count++;
        }
        return count;
    }
}

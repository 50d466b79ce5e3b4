// Part of the backend stand-in (see BackendServer): the question bank. Questions carry their keys
// (seed file questions.json); practices are made from them per user, submitted answers are marked
// against the keys, and reports, records, wrong/favourite/note books, search, mock exams and PDF
// exports are computed from what was submitted.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class QuestionApi {
    private final BackendServer s;

    private QuestionApi(BackendServer s) {
        this.s = s;
    }

    static void install(BackendServer s) {
        QuestionApi q = new QuestionApi(s);
        // mock exam times are seeded relative to the stand-in's start
        long now = System.currentTimeMillis();
        for (Object o : s.list("mocks")) {
            JSONObject m = (JSONObject) o;
            m.put("startTime", now + m.getLongValue("startsInSecond") * 1000);
            m.put("endTime", m.getLongValue("startTime") + m.getLongValue("openForSecond") * 1000);
        }

        // subjects the user's study target offers (none before a target is chosen)
        s.route("GET", "question/menu", false, call -> {
            JSONObject target = s.find("studyTargets", "studyTargetId", call.user.get("studyTargetId"));
            JSONObject o = new JSONObject();
            for (String k : new String[]{"xingCe", "shenLun", "mianShi"}) o.put(k, target != null && target.getJSONArray("subjects").contains(k));
            return o;
        });
        // knowledge tree of one subject (1 aptitude, 2 essay, 3 interview) with the user's progress
        s.route("GET", "special/index", false, call -> q.tree(call.intParam("type", 1), 0, uid(call), null));
        s.route("GET", "paper/top", false, call -> {
            List<JSONObject> papers = q.papers(null, call.intParam("type", 1));
            return papers.isEmpty() ? "" : q.paperModel(papers.get(papers.size() - 1), uid(call));
        });
        s.route("GET", "paper/index", false, call -> {
            JSONArray out = new JSONArray();
            for (JSONObject p : q.papers(call.param("province"), call.intParam("way", 1))) out.add(q.paperModel(p, uid(call)));
            return out;
        });
        // the knowledge points a paper's questions belong to, to pick from
        s.route("GET", "paper/tags", false, call -> {
            JSONArray out = new JSONArray();
            Set<Integer> seen = new LinkedHashSet<>();
            for (Object id : q.paper(call.intParam("paperId", 0)).getJSONArray("questionIds")) {
                seen.add(q.question((Integer) id).getIntValue("knowledgeId"));
            }
            for (int k : seen) {
                JSONObject t = new JSONObject();
                t.put("key", String.valueOf(k));
                t.put("value", q.knowledge(k).getString("name"));
                out.add(t);
            }
            return out;
        });

        // practices: made on first request, resumed while paused
        s.route("GET", "practice/special", false, call -> {
            int k = call.intParam("knowledgeId", 0);
            List<Integer> pool = new ArrayList<>();
            Set<Integer> kids = q.subtree(k);
            for (Object o : s.list("questions")) {
                JSONObject qu = (JSONObject) o;
                if (kids.contains(qu.getIntValue("knowledgeId")) && !qu.containsKey("parentId")) pool.add(qu.getIntValue("questionId"));
            }
            // questions the user has not yet answered right come first
            Set<Integer> right = q.answeredRight(uid(call));
            pool.sort((a, b) -> Boolean.compare(right.contains(a), right.contains(b)));
            int count = call.intParam("questionCount", 5);
            List<Integer> ids = pool.subList(0, Math.min(count <= 0 ? 5 : count, pool.size()));
            return q.practice(call, "special", k, q.knowledge(k).getString("name"), ids);
        });
        s.route("GET", "practice/combo", false, call -> {
            JSONObject p = q.paper(call.intParam("paperId", 0));
            return q.practice(call, "combo", p.getIntValue("paperId"), p.getString("name"), p.getJSONArray("questionIds").toJavaList(Integer.class));
        });
        s.route("GET", "practice/comboKnowledge", false, call -> {
            JSONObject p = q.paper(call.intParam("paperId", 0));
            Set<String> tags = new LinkedHashSet<>(java.util.Arrays.asList(String.valueOf(call.param("knowledgeIds")).split(",")));
            List<Integer> ids = new ArrayList<>();
            for (Object id : p.getJSONArray("questionIds")) {
                if (tags.contains(q.question((Integer) id).getString("knowledgeId"))) ids.add((Integer) id);
            }
            return q.practice(call, "combo", p.getIntValue("paperId"), p.getString("name"), ids);
        });
        s.route("GET", "practice/detail", false, call -> q.render(q.ownPractice(call, call.intParam("id", 0)), uid(call)));
        s.route("GET", "practice/wrong", false, call -> q.book("wrongs", uid(call), call.intParam("wrongId", 0)));
        s.route("GET", "practice/favorite", false, call -> q.book("favorites", uid(call), call.intParam("favoriteId", 0)));
        s.route("GET", "practice/note", false, call -> {
            JSONObject w = q.book("notes", uid(call), call.intParam("noteId", 0));
            w.put("practiceId", 0);
            return w;
        });
        // one question, with its key, as search results open it
        s.route("GET", "question/detail", false, call -> q.renderQuestion(q.question(call.intParam("id", 0)), null, uid(call)));

        // a wrong question answered right again in the wrong book
        s.route("GET", "question/answerRight", false, call -> {
            JSONObject w = q.entry("wrongs", uid(call), call.intParam("questionSimpleId", 0));
            if (w == null) return BackendServer.common(false, "不在错题本中");
            w.put("rightCount", w.getIntValue("rightCount") + 1);
            return BackendServer.common(true, "回答正确");
        });
        s.route("GET", "question/favorite/add", false, call -> {
            int qid = call.intParam("questionSimpleId", 0);
            q.question(qid);
            if (q.entry("favorites", uid(call), qid) == null) {
                JSONObject f = new JSONObject();
                f.put("userId", uid(call));
                f.put("questionId", qid);
                f.put("relateId", call.intParam("relateId", 0));
                s.list("favorites").add(f);
            }
            return BackendServer.common(true, "收藏成功");
        });
        s.route("GET", "question/favorite/cancel", false, call -> {
            s.list("favorites").remove(q.entry("favorites", uid(call), call.intParam("questionSimpleId", 0)));
            return BackendServer.common(true, "取消成功");
        });
        s.route("GET", "question/wrong/delete", false, call -> {
            JSONObject w = q.entry("wrongs", uid(call), call.intParam("questionSimpleId", 0));
            if (w == null) return BackendServer.common(false, "错题已删除");
            s.list("wrongs").remove(w);
            return BackendServer.common(true, "删除成功");
        });
        // notes answer {code, msg}: code 0 is success
        s.route("POST", "question/note/add", false, call -> {
            int qid = call.body().getIntValue("questionId");
            String text = call.body().getString("note");
            q.question(qid);
            JSONObject n = q.entry("notes", uid(call), qid);
            if (n == null) {
                n = new JSONObject();
                n.put("userId", uid(call));
                n.put("questionId", qid);
                s.list("notes").add(n);
            }
            n.put("note", text);
            return codeMsg(0, "保存成功");
        });
        s.route("POST", "question/note/delete", false, call -> {
            JSONObject n = q.entry("notes", uid(call), call.intParam("questionId", 0));
            if (n == null) return codeMsg(1, "没有笔记");
            s.list("notes").remove(n);
            return codeMsg(0, "删除成功");
        });

        // save (pause) or hand in (finish): the answers are marked against the keys here
        s.route("POST", "practice/submit", false, call -> {
            JSONObject body = call.body();
            JSONObject p = q.ownPractice(call, body.getIntValue("practiceId"));
            if ("finish".equals(p.getString("status"))) return BackendServer.common(false, "本次练习已提交");
            JSONObject answers = p.getJSONObject("answers");
            JSONArray details = body.getJSONArray("practiceSubmitDetails");
            for (int i = 0; details != null && i < details.size(); i++) {
                JSONObject d = details.getJSONObject(i);
                int qid = d.getIntValue("questionId");
                if (!q.objectiveIds(p).contains(qid)) continue;
                String ua = d.getString("userAnswer") == null ? "" : d.getString("userAnswer");
                JSONObject a = new JSONObject();
                a.put("userAnswer", ua);
                a.put("status", q.mark(q.question(qid), ua));
                answers.put(String.valueOf(qid), a);
            }
            p.put("totalSecond", body.getIntValue("totalSecond"));
            String status = "finish".equals(body.getString("practiceStatus")) ? "finish" : "pause";
            p.put("status", status);
            if ("finish".equals(status)) {
                p.put("finishTime", System.currentTimeMillis());
                for (int qid : q.objectiveIds(p)) {
                    JSONObject a = answers.getJSONObject(String.valueOf(qid));
                    if (a != null && "incorrect".equals(a.getString("status")) && q.entry("wrongs", p.getIntValue("userId"), qid) == null) {
                        JSONObject w = new JSONObject();
                        w.put("userId", p.getIntValue("userId"));
                        w.put("questionId", qid);
                        w.put("relateId", p.getIntValue("practiceId"));
                        s.list("wrongs").add(w);
                    }
                }
            }
            return BackendServer.common(true, "finish".equals(status) ? "提交成功" : "保存成功");
        });
        s.route("GET", "practice/report", false, call -> q.report(q.ownPractice(call, call.intParam("practiceId", 0))));

        // essay: a paper or a knowledge point's essay questions, materials and questions with reference answers
        BackendServer.Handler essay = call -> {
            int id = call.intParam("paperId", 0);
            JSONObject w = new JSONObject();
            JSONArray list = new JSONArray();
            for (int qid : q.essayIds(id)) list.add(q.renderEssay(q.question(qid), uid(call)));
            w.put("abstractQuestions", list);
            w.put("practiceId", 0);
            w.put("questionCount", list.size());
            return w;
        };
        s.route("GET", "essay/analysis", false, essay);
        s.route("GET", "essay/real", false, essay);
        s.route("GET", "essay/mock", false, essay);
        s.route("GET", "essay/proposer", false, essay);
        s.route("GET", "essay/writing", false, call -> q.renderEssay(q.question(call.intParam("paperId", 0)), uid(call)));

        // interview: questions of a knowledge point, of a paper, or one found by search; the last viewed is remembered
        s.route("GET", "interview/special", false, call -> q.interview(call, "special", q.interviewIds(call.intParam("sourceId", 0), true)));
        s.route("GET", "interview/material", false, call -> q.interview(call, "material", q.interviewIds(call.intParam("sourceId", 0), false)));
        s.route("GET", "interview/search", false, call -> q.interview(call, "search", java.util.Collections.singletonList(call.intParam("sourceId", 0))));
        s.route("GET", "interview/record", false, call -> {
            int source = call.intParam("sourceId", 0), qid = call.intParam("questionId", 0);
            q.question(qid);
            JSONObject r = null;
            for (Object o : s.list("interviewRecords")) {
                JSONObject x = (JSONObject) o;
                if (x.getIntValue("userId") == uid(call) && x.getIntValue("sourceId") == source) r = x;
            }
            if (r == null) {
                r = new JSONObject();
                r.put("userId", uid(call));
                r.put("sourceId", source);
                s.list("interviewRecords").add(r);
            }
            r.put("questionId", qid);
            r.put("time", System.currentTimeMillis());
            return BackendServer.common(true, "已记录");
        });
        // reference answers are short spoken clips: served as small WAV files
        s.route("GET", "interview/audio", true, call -> wav(q.question(call.intParam("questionId", 0)).getString("stem").length()));

        // search in stems and options of one subject
        s.route("GET", "search/special", false, call -> {
            String kw = String.valueOf(call.param("keyword"));
            int way = call.intParam("way", 1);
            List<JSONObject> hits = new ArrayList<>();
            for (Object o : s.list("questions")) {
                JSONObject qu = (JSONObject) o;
                if (q.subjectOf(qu) != way || qu.containsKey("parentId") && way != 1) continue;
                String text = qu.getString("stem") + " " + q.optionText(qu);
                if (!kw.isEmpty() && text.contains(kw) && !"material".equals(qu.getString("type"))) hits.add(qu);
            }
            JSONArray data = new JSONArray();
            for (JSONObject qu : page(hits, call.intParam("pageIndex", 1), 10)) {
                JSONObject r = new JSONObject();
                r.put("questionId", qu.getIntValue("questionId"));
                r.put("questionSimpleId", qu.getIntValue("questionId"));
                r.put("type", qu.getString("type"));
                r.put("stem", qu.getString("stem"));
                r.put("optionDescribe", q.optionText(qu));
                r.put("source", qu.getString("source"));
                data.add(r);
            }
            return pageModel(data, hits.size(), 10);
        });

        // records
        s.route("GET", "record/checkMock", false, call -> BackendServer.common(!q.mocksOf(uid(call)).isEmpty(), ""));
        s.route("GET", "record/special", false, call -> q.records(call, "special"));
        s.route("GET", "record/paper", false, call -> q.records(call, "combo"));
        s.route("GET", "record/mock", false, call -> {
            JSONArray out = new JSONArray();
            for (JSONObject m : q.mocksOf(uid(call))) {
                JSONObject r = new JSONObject();
                r.put("mockId", m.getIntValue("mockId"));
                r.put("name", m.getString("name"));
                r.put("showTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(m.getLongValue("startTime"))));
                r.put("status", q.mockStatus(m, uid(call)));
                out.add(r);
            }
            return out;
        });
        // a finished practice as a PDF of its questions, answers and keys
        s.route("GET", "record/pdf", false, call -> {
            JSONObject p = q.ownPractice(call, call.intParam("practiceId", 0));
            if (!"finish".equals(p.getString("status"))) return BackendServer.common(false, "练习未完成");
            return BackendServer.common(true, q.makePdf(uid(call), p.getString("name"), q.objectiveIds(p), p));
        });
        s.route("GET", "knowledge/wrong", false, call -> q.bookTree("wrongs", uid(call)));
        s.route("GET", "knowledge/favorite", false, call -> q.bookTree("favorites", uid(call)));
        s.route("GET", "knowledge/note", false, call -> q.bookTree("notes", uid(call)));
        // body: the knowledge ids whose wrong questions go into the PDF
        s.route("POST", "question/wrong/pdf", false, call -> {
            Set<Integer> kids = new LinkedHashSet<>();
            if (call.json instanceof JSONArray) for (Object k : (JSONArray) call.json) kids.addAll(q.subtree(((Number) k).intValue()));
            List<Integer> ids = new ArrayList<>();
            for (Object o : s.list("wrongs")) {
                JSONObject w = (JSONObject) o;
                if (w.getIntValue("userId") == uid(call) && kids.contains(q.question(w.getIntValue("questionId")).getIntValue("knowledgeId"))) {
                    ids.add(w.getIntValue("questionId"));
                }
            }
            if (ids.isEmpty()) return BackendServer.common(false, "没有可导出的错题");
            return BackendServer.common(true, q.makePdf(uid(call), "错题导出", ids, null));
        });
        s.route("GET", "question/pdf/file", true, call -> {
            JSONObject pdf = s.find("pdfs", "pdfId", call.intParam("pdfId", 0));
            if (pdf == null) throw new BackendServer.HttpError(404, "no such file");
            return pdf.getBytes("bytes");
        });

        // mock exams
        s.route("GET", "mock/index", false, call -> q.mockIndex(q.mock(call.intParam("mockId", 0)), uid(call)));
        s.route("GET", "mock/apply", false, call -> {
            JSONObject m = q.mock(call.intParam("mockId", 0));
            if (System.currentTimeMillis() > m.getLongValue("endTime")) return BackendServer.common(false, "模考已结束");
            JSONArray applied = m.getJSONArray("applicants");
            if (applied.contains(uid(call))) return BackendServer.common(false, "您已报名");
            applied.add(uid(call));
            return BackendServer.common(true, "报名成功");
        });
        s.route("GET", "mock/duration", false, call -> {
            JSONObject m = q.mock(call.intParam("mockId", 0));
            long left = (m.getLongValue("endTime") - System.currentTimeMillis()) / 1000;
            return BackendServer.common(true, String.valueOf(Math.max(0, Math.min(m.getIntValue("durationSecond"), left))));
        });

        // micro courses whose names hold the keyword, from the courses area's micro course packages, as
        // MicroCourseSearch{microCourseId, name, category = the package, teacher = its course's teacher}
        s.route("GET", "search/microCourse", false, call -> {
            String kw = String.valueOf(call.param("keyword"));
            JSONArray out = new JSONArray();
            for (Object co : s.list("courses")) {
                JSONObject course = (JSONObject) co;
                JSONArray packages = course.getJSONArray("coursePackages");
                for (int i = 0; packages != null && i < packages.size(); i++) {
                    JSONObject pkg = packages.getJSONObject(i);
                    JSONObject micro = pkg.getIntValue("type") == 2 ? s.find("courseMicroPackages", "packageId", pkg.get("id")) : null;
                    for (Object m : micro == null ? new JSONArray() : micro.getJSONArray("courses")) {
                        JSONObject c = (JSONObject) m;
                        if (!c.getString("name").contains(kw)) continue;
                        JSONObject r = new JSONObject();
                        r.put("microCourseId", c.getIntValue("microCourseId"));
                        r.put("name", c.getString("name"));
                        r.put("category", pkg.getString("name"));
                        r.put("teacher", course.getString("teacher"));
                        out.add(r);
                    }
                }
            }
            return out;
        });
    }

    // ---- questions and knowledge ----

    static int uid(BackendServer.Call call) {
        return call.user.getIntValue("userId");
    }

    static JSONObject codeMsg(int code, String msg) {
        JSONObject o = new JSONObject();
        o.put("code", code);
        o.put("msg", msg);
        return o;
    }

    JSONObject question(int id) {
        JSONObject q = s.find("questions", "questionId", id);
        if (q == null) throw new BackendServer.HttpError(404, "没有这道题");
        return q;
    }

    JSONObject knowledge(int id) {
        JSONObject k = s.find("knowledge", "knowledgeId", id);
        if (k == null) throw new BackendServer.HttpError(404, "没有这个知识点");
        return k;
    }

    JSONObject paper(int id) {
        JSONObject p = s.find("papers", "paperId", id);
        if (p == null) throw new BackendServer.HttpError(404, "没有这套试卷");
        return p;
    }

    JSONObject mock(int id) {
        JSONObject m = s.find("mocks", "mockId", id);
        if (m == null) throw new BackendServer.HttpError(404, "没有这场模考");
        return m;
    }

    int subjectOf(JSONObject question) {
        return knowledge(question.getIntValue("knowledgeId")).getIntValue("type");
    }

    Set<Integer> subtree(int k) {
        Set<Integer> out = new LinkedHashSet<>();
        out.add(k);
        for (boolean grew = true; grew; ) {
            grew = false;
            for (Object o : s.list("knowledge")) {
                JSONObject n = (JSONObject) o;
                if (out.contains(n.getIntValue("parentId")) && out.add(n.getIntValue("knowledgeId"))) grew = true;
            }
        }
        return out;
    }

    String optionText(JSONObject q) {
        StringBuilder sb = new StringBuilder();
        JSONArray opts = q.getJSONArray("options");
        for (int i = 0; opts != null && i < opts.size(); i++) {
            sb.append(opts.getJSONObject(i).getString("key")).append('.').append(opts.getJSONObject(i).getString("value")).append(' ');
        }
        return sb.toString().trim();
    }

    /** The answer's status against the question's key: correct, incorrect or none (not answered). */
    String mark(JSONObject q, String userAnswer) {
        if (userAnswer == null || userAnswer.isEmpty()) return "none";
        return canonical(userAnswer).equals(canonical(q.getString("rightAnswer"))) ? "correct" : "incorrect";
    }

    static String canonical(String answer) {
        List<String> keys = new ArrayList<>();
        for (String k : answer.split(",")) if (!k.trim().isEmpty()) keys.add(k.trim());
        java.util.Collections.sort(keys);
        return String.join(",", keys);
    }

    // ---- practices ----

    /** A user's unfinished practice of this kind is resumed; otherwise a new one is made (none in preview). */
    JSONObject practice(BackendServer.Call call, String type, int relateId, String name, List<Integer> ids) {
        boolean preview = "1".equals(call.param("preview"));
        if (!preview) {
            for (Object o : s.list("practices")) {
                JSONObject p = (JSONObject) o;
                if (p.getIntValue("userId") == uid(call) && type.equals(p.getString("type"))
                        && p.getIntValue("relateId") == relateId && "pause".equals(p.getString("status"))) {
                    return render(p, uid(call));
                }
            }
        }
        JSONObject p = new JSONObject();
        p.put("practiceId", preview ? 0 : s.nextId("practices", "practiceId"));
        p.put("userId", uid(call));
        p.put("type", type);
        p.put("relateId", relateId);
        p.put("name", name);
        p.put("questionIds", new JSONArray(new ArrayList<>(ids)));
        p.put("status", "pause");
        p.put("totalSecond", 0);
        p.put("answers", new JSONObject());
        p.put("createTime", System.currentTimeMillis());
        if (!preview) s.list("practices").add(p);
        return render(p, uid(call));
    }

    JSONObject ownPractice(BackendServer.Call call, int id) {
        JSONObject p = s.find("practices", "practiceId", id);
        if (p == null || p.getIntValue("userId") != uid(call)) throw new BackendServer.HttpError(404, "没有这次练习");
        return p;
    }

    /** The single and multiple questions of a practice, material sub-questions in place of their material. */
    List<Integer> objectiveIds(JSONObject p) {
        List<Integer> out = new ArrayList<>();
        for (Object id : p.getJSONArray("questionIds")) {
            JSONObject q = question((Integer) id);
            if ("material".equals(q.getString("type"))) out.addAll(q.getJSONArray("children").toJavaList(Integer.class));
            else out.add((Integer) id);
        }
        return out;
    }

    JSONObject render(JSONObject p, int userId) {
        JSONObject out = new JSONObject();
        out.put("practiceId", p.getIntValue("practiceId"));
        out.put("name", p.getString("name"));
        out.put("type", p.getString("type"));
        out.put("relateId", p.getIntValue("relateId"));
        out.put("status", p.getString("status"));
        out.put("totalSecond", p.getIntValue("totalSecond"));
        out.put("questionCount", objectiveIds(p).size());
        JSONArray list = new JSONArray();
        int sort = 0;
        for (Object id : p.getJSONArray("questionIds")) {
            JSONObject r = renderQuestion(question((Integer) id), p, userId);
            // numbered as the report numbers them: a material's sub-questions one by one
            for (Object x : r.containsKey("abstractSimpleQuestions") ? r.getJSONArray("abstractSimpleQuestions") : java.util.Collections.singletonList(r)) {
                ((JSONObject) x).put("sort", ++sort);
            }
            list.add(r);
        }
        out.put("abstractQuestions", list);
        return out;
    }

    /** A question as the app's beans read it, with the user's answer in this practice and the statistics. */
    JSONObject renderQuestion(JSONObject q, JSONObject practice, int userId) {
        JSONObject r = new JSONObject();
        String type = q.getString("type");
        int qid = q.getIntValue("questionId");
        r.put("type", type);
        r.put("questionId", qid);
        r.put("relateId", practice == null ? 0 : practice.getIntValue("practiceId"));
        r.put("favorite", entry("favorites", userId, qid) != null);
        if ("material".equals(type)) {
            r.put("questionCompositeId", qid);
            r.put("name", q.getString("name"));
            JSONObject m = new JSONObject();
            m.put("questionMaterialId", qid);
            m.put("name", q.getString("name"));
            m.put("describe", q.getString("describe"));
            r.put("questionMaterial", m);
            JSONArray subs = new JSONArray();
            for (Object c : q.getJSONArray("children")) subs.add(renderQuestion(question((Integer) c), practice, userId));
            r.put("abstractSimpleQuestions", subs);
            return r;
        }
        for (String k : new String[]{"stem", "parse", "source", "year"}) r.put(k, q.get(k));
        r.put("knowledgeName", knowledge(q.getIntValue("knowledgeId")).getString("name"));
        JSONObject n = entry("notes", userId, qid);
        r.put("note", n == null ? "" : n.getString("note"));
        if (!"single".equals(type) && !"multiple".equals(type)) return r;
        JSONObject a = practice == null ? null : practice.getJSONObject("answers").getJSONObject(String.valueOf(qid));
        r.put("userAnswer", a == null ? "" : a.getString("userAnswer"));
        if (practice != null) r.put("status", a == null ? "none" : a.getString("status"));
        r.put("rightAnswer", q.getString("rightAnswer"));
        // statistics over every submitted answer to this question
        int total = 0, correct = 0, mine = 0, mineWrong = 0;
        Map<String, Integer> picks = new LinkedHashMap<>();
        for (Object o : s.list("practices")) {
            JSONObject p = (JSONObject) o;
            JSONObject x = p.getJSONObject("answers").getJSONObject(String.valueOf(qid));
            if (x == null || !"finish".equals(p.getString("status")) || "none".equals(x.getString("status"))) continue;
            total++;
            if ("correct".equals(x.getString("status"))) correct++;
            if (p.getIntValue("userId") == userId) {
                mine++;
                if (!"correct".equals(x.getString("status"))) mineWrong++;
            }
            for (String k : x.getString("userAnswer").split(",")) picks.merge(k, 1, Integer::sum);
        }
        r.put("practiceTotalCount", total);
        r.put("practiceCorrectCount", correct);
        r.put("practiceCorrectRate", total == 0 ? 0 : correct * 100 / total);
        r.put("personPracticeCount", mine);
        r.put("personInCorrectCount", mineWrong);
        String fallible = "";
        int most = 0;
        JSONArray opts = new JSONArray();
        Set<String> right = new LinkedHashSet<>(java.util.Arrays.asList(q.getString("rightAnswer").split(",")));
        for (int i = 0; i < q.getJSONArray("options").size(); i++) {
            JSONObject o = q.getJSONArray("options").getJSONObject(i);
            String key = o.getString("key");
            int count = picks.getOrDefault(key, 0);
            if (!right.contains(key) && count > most) {
                most = count;
                fallible = key;
            }
            JSONObject opt = new JSONObject();
            opt.put("optionId", qid * 10 + i);
            opt.put("questionId", qid);
            opt.put("key", key);
            opt.put("value", o.getString("value"));
            opt.put("right", right.contains(key));
            opt.put("choose", false);
            opt.put("practiceCheckCount", count);
            opts.add(opt);
        }
        r.put("practiceFallible", fallible);
        r.put("questionOptionModels", opts);
        return r;
    }

    Set<Integer> answeredRight(int userId) {
        Set<Integer> out = new LinkedHashSet<>();
        for (Object o : s.list("practices")) {
            JSONObject p = (JSONObject) o;
            if (p.getIntValue("userId") != userId || !"finish".equals(p.getString("status"))) continue;
            for (Map.Entry<String, Object> e : p.getJSONObject("answers").entrySet()) {
                if ("correct".equals(((JSONObject) e.getValue()).getString("status"))) {
                    JSONObject q = question(Integer.parseInt(e.getKey()));
                    out.add(q.containsKey("parentId") ? q.getIntValue("parentId") : q.getIntValue("questionId"));
                }
            }
        }
        return out;
    }

    /** Score out of 100: the share of the objective questions answered right. */
    double score(JSONObject p) {
        List<Integer> ids = objectiveIds(p);
        int right = 0;
        for (int id : ids) {
            JSONObject a = p.getJSONObject("answers").getJSONObject(String.valueOf(id));
            if (a != null && "correct".equals(a.getString("status"))) right++;
        }
        return ids.isEmpty() ? 0 : right * 100.0 / ids.size();
    }

    /** Mastery 0..5 of a knowledge point: share of its objective questions the user has answered right. */
    int powder(int k, int userId, int exceptPractice) {
        Set<Integer> kids = subtree(k);
        Set<Integer> all = new LinkedHashSet<>(), right = new LinkedHashSet<>();
        for (Object o : s.list("questions")) {
            JSONObject q = (JSONObject) o;
            if (kids.contains(q.getIntValue("knowledgeId")) && ("single".equals(q.getString("type")) || "multiple".equals(q.getString("type")))) {
                all.add(q.getIntValue("questionId"));
            }
        }
        for (Object o : s.list("practices")) {
            JSONObject p = (JSONObject) o;
            if (p.getIntValue("userId") != userId || !"finish".equals(p.getString("status")) || p.getIntValue("practiceId") == exceptPractice) continue;
            for (Map.Entry<String, Object> e : p.getJSONObject("answers").entrySet()) {
                if (all.contains(Integer.parseInt(e.getKey())) && "correct".equals(((JSONObject) e.getValue()).getString("status"))) {
                    right.add(Integer.parseInt(e.getKey()));
                }
            }
        }
        return all.isEmpty() ? 0 : right.size() * 5 / all.size();
    }

    JSONObject report(JSONObject p) {
        if (!"finish".equals(p.getString("status"))) throw new BackendServer.HttpError(404, "练习还未提交");
        int userId = p.getIntValue("userId");
        JSONObject r = new JSONObject();
        double score = score(p);
        r.put("practiceId", p.getIntValue("practiceId"));
        r.put("relateId", p.getIntValue("relateId"));
        r.put("type", p.getString("type"));
        r.put("mark", (int) Math.round(score));
        r.put("markFloat", String.format("%.1f", score));
        r.put("totalSecond", p.getIntValue("totalSecond"));
        // answer sheet grouped by knowledge point, numbered in practice order
        Map<String, JSONArray> groups = new LinkedHashMap<>();
        int sort = 0;
        Set<Integer> knowledgeIds = new LinkedHashSet<>();
        for (int id : objectiveIds(p)) {
            JSONObject q = question(id);
            knowledgeIds.add(q.getIntValue("knowledgeId"));
            JSONObject a = p.getJSONObject("answers").getJSONObject(String.valueOf(id));
            JSONObject item = new JSONObject();
            item.put("sort", ++sort);
            item.put("status", a == null ? "none" : a.getString("status"));
            groups.computeIfAbsent(knowledge(q.getIntValue("knowledgeId")).getString("name"), x -> new JSONArray()).add(item);
        }
        JSONArray questions = new JSONArray();
        for (Map.Entry<String, JSONArray> e : groups.entrySet()) {
            JSONObject g = new JSONObject();
            g.put("knowledgeName", e.getKey());
            g.put("items", e.getValue());
            questions.add(g);
        }
        r.put("questions", questions);
        r.put("questionList", new JSONArray());
        // the scores of this user's finished practices of the same kind, oldest first
        JSONArray line = new JSONArray();
        SimpleDateFormat day = new SimpleDateFormat("MM-dd");
        for (Object o : s.list("practices")) {
            JSONObject x = (JSONObject) o;
            if (x.getIntValue("userId") == userId && "finish".equals(x.getString("status")) && x.getString("type").equals(p.getString("type"))
                    && x.getIntValue("relateId") == p.getIntValue("relateId")) {
                JSONObject point = new JSONObject();
                point.put("time", day.format(new Date(x.getLongValue("finishTime"))));
                point.put("fraction", String.valueOf((int) Math.round(score(x))));
                line.add(point);
            }
        }
        r.put("lineChartDataList", line);
        JSONArray powders = new JSONArray();
        for (int k : knowledgeIds) {
            JSONObject pw = new JSONObject();
            pw.put("name", knowledge(k).getString("name"));
            pw.put("oldPowder", powder(k, userId, p.getIntValue("practiceId")));
            pw.put("newPowder", powder(k, userId, -1));
            powders.add(pw);
        }
        r.put("practicePowders", powders);
        JSONArray courses = new JSONArray();
        for (Object o : s.list("questionCourses")) {
            JSONObject c = (JSONObject) o;
            if (knowledgeIds.contains(c.getIntValue("knowledgeId"))) courses.add(c);
        }
        r.put("recommendCourses", courses);
        if ("mock".equals(p.getString("type"))) {
            // standing among everyone who handed in this mock
            List<Double> scores = new ArrayList<>();
            for (Object o : s.list("practices")) {
                JSONObject x = (JSONObject) o;
                if ("mock".equals(x.getString("type")) && x.getIntValue("relateId") == p.getIntValue("relateId") && "finish".equals(x.getString("status"))) {
                    scores.add(score(x));
                }
            }
            JSONObject m = new JSONObject();
            int rank = 1;
            double sum = 0, max = 0;
            for (double x : scores) {
                if (x > score) rank++;
                sum += x;
                max = Math.max(max, x);
            }
            m.put("joinCount", scores.size());
            m.put("scoreAvg", (int) Math.round(sum / scores.size()));
            m.put("scoreMax", (int) Math.round(max));
            m.put("scoreMaxFloat", String.format("%.1f", max));
            m.put("userRank", rank);
            r.put("mock", m);
        }
        return r;
    }

    // ---- knowledge trees, books, records ----

    /** Knowledge nodes of a subject under a parent, with question counts and the user's progress; only nodes holding listed questions when a filter is given. */
    JSONArray tree(int type, int parent, int userId, Set<Integer> only) {
        JSONArray out = new JSONArray();
        for (Object o : s.list("knowledge")) {
            JSONObject k = (JSONObject) o;
            if (k.getIntValue("type") != type || k.getIntValue("parentId") != parent) continue;
            int kid = k.getIntValue("knowledgeId");
            Set<Integer> kids = subtree(kid);
            int count = 0, done = 0;
            Set<Integer> answered = new LinkedHashSet<>();
            for (Object po : s.list("practices")) {
                JSONObject p = (JSONObject) po;
                if (p.getIntValue("userId") == userId) {
                    for (Map.Entry<String, Object> e : p.getJSONObject("answers").entrySet()) {
                        if (!"none".equals(((JSONObject) e.getValue()).getString("status"))) answered.add(Integer.parseInt(e.getKey()));
                    }
                }
            }
            for (Object qo : s.list("questions")) {
                JSONObject q = (JSONObject) qo;
                if (!kids.contains(q.getIntValue("knowledgeId")) || "material".equals(q.getString("type"))) continue;
                if (only != null && !only.contains(q.getIntValue("questionId"))) continue;
                count++;
                if (answered.contains(q.getIntValue("questionId"))) done++;
            }
            if (only != null && count == 0) continue;
            JSONObject n = new JSONObject();
            n.put("knowledgeId", kid);
            n.put("name", k.getString("name"));
            n.put("parentId", parent);
            n.put("type", type);
            n.put("enable", true);
            n.put("questionCount", count);
            n.put("finishQuestionCount", done);
            n.put("powderValue", powder(kid, userId, -1));
            n.put("children", tree(type, kid, userId, only));
            out.add(n);
        }
        return out;
    }

    JSONObject entry(String book, int userId, int questionId) {
        for (Object o : s.list(book)) {
            JSONObject e = (JSONObject) o;
            if (e.getIntValue("userId") == userId && e.getIntValue("questionId") == questionId) return e;
        }
        return null;
    }

    Set<Integer> bookIds(String book, int userId) {
        Set<Integer> ids = new LinkedHashSet<>();
        for (Object o : s.list(book)) {
            JSONObject e = (JSONObject) o;
            if (e.getIntValue("userId") == userId) ids.add(e.getIntValue("questionId"));
        }
        return ids;
    }

    JSONArray bookTree(String book, int userId) {
        JSONArray out = new JSONArray();
        for (int type = 1; type <= 3; type++) out.addAll(tree(type, 0, userId, bookIds(book, userId)));
        return out;
    }

    /** The questions of a book under one knowledge point, as one wrapper. */
    JSONObject book(String book, int userId, int knowledgeId) {
        Set<Integer> kids = subtree(knowledgeId);
        JSONArray list = new JSONArray();
        for (int id : bookIds(book, userId)) {
            JSONObject q = question(id);
            if (!kids.contains(q.getIntValue("knowledgeId"))) continue;
            JSONObject e = entry(book, userId, id);
            JSONObject p = s.find("practices", "practiceId", e.getIntValue("relateId"));
            JSONObject r = renderQuestion(q, p, userId);
            r.put("relateId", e.getIntValue("relateId"));
            list.add(r);
        }
        JSONObject w = new JSONObject();
        w.put("abstractQuestions", list);
        w.put("practiceId", 0);
        w.put("questionCount", list.size());
        return w;
    }

    JSONObject records(BackendServer.Call call, String type) {
        List<JSONObject> mine = new ArrayList<>();
        for (Object o : s.list("practices")) {
            JSONObject p = (JSONObject) o;
            if (p.getIntValue("userId") == uid(call) && type.equals(p.getString("type"))) mine.add(0, p);
        }
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        JSONArray data = new JSONArray();
        for (JSONObject p : page(mine, call.intParam("pageIndex", 1), 10)) {
            JSONObject r = new JSONObject();
            r.put("practiceId", p.getIntValue("practiceId"));
            r.put("name", p.getString("name"));
            r.put("type", type);
            r.put("status", p.getString("status"));
            r.put("submitTime", f.format(new Date(p.containsKey("finishTime") ? p.getLongValue("finishTime") : p.getLongValue("createTime"))));
            int answered = 0;
            for (Object a : p.getJSONObject("answers").values()) if (!"none".equals(((JSONObject) a).getString("status"))) answered++;
            r.put("summary", "finish".equals(p.getString("status"))
                    ? "得分" + (int) Math.round(score(p)) + "，共" + objectiveIds(p).size() + "题"
                    : "已答" + answered + "/" + objectiveIds(p).size() + "题");
            r.put("relateKnowledge", "special".equals(type) ? knowledge(p.getIntValue("relateId")).getString("name") : "");
            data.add(r);
        }
        return pageModel(data, mine.size(), 10);
    }

    static <T> List<T> page(List<T> all, int pageIndex, int size) {
        int from = Math.max(0, (pageIndex - 1) * size);
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
    }

    static JSONObject pageModel(JSONArray data, int total, int size) {
        JSONObject o = new JSONObject();
        o.put("dataList", data);
        o.put("totalCount", total);
        o.put("totalPageCount", (total + size - 1) / size);
        return o;
    }

    // ---- papers ----

    List<JSONObject> papers(String province, int way) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : s.list("papers")) {
            JSONObject p = (JSONObject) o;
            if (p.getIntValue("way") == way && (province == null || province.equals(p.getString("province")))) out.add(p);
        }
        return out;
    }

    JSONObject paperModel(JSONObject p, int userId) {
        JSONObject m = new JSONObject();
        m.put("paperId", p.getIntValue("paperId"));
        m.put("name", p.getString("name"));
        m.put("type", p.getString("type"));
        m.put("pdfUri", p.getString("pdfUri"));
        int count = 0, mine = 0;
        double sum = 0;
        for (Object o : s.list("practices")) {
            JSONObject x = (JSONObject) o;
            if ("combo".equals(x.getString("type")) && x.getIntValue("relateId") == p.getIntValue("paperId") && "finish".equals(x.getString("status"))) {
                count++;
                sum += score(x);
                if (x.getIntValue("userId") == userId) mine++;
            }
        }
        m.put("practiceTotalCount", count);
        m.put("personPracticeCount", mine);
        m.put("averageScore", count == 0 ? 0 : (int) Math.round(sum / count));
        return m;
    }

    // ---- essay and interview ----

    /** Essay questions of a paper (by paper id) or of a knowledge point (by knowledge id). */
    List<Integer> essayIds(int id) {
        JSONObject p = s.find("papers", "paperId", id);
        if (p != null && "essay".equals(p.getString("type"))) return p.getJSONArray("questionIds").toJavaList(Integer.class);
        List<Integer> out = new ArrayList<>();
        Set<Integer> kids = subtree(id);
        for (Object o : s.list("questions")) {
            JSONObject q = (JSONObject) o;
            if (!"essay".equals(q.getString("type"))) continue;
            // a group belongs to its own point and to the points of its questions
            boolean match = kids.contains(q.getIntValue("knowledgeId"));
            for (Object c : q.getJSONArray("children")) match |= kids.contains(question((Integer) c).getIntValue("knowledgeId"));
            if (match) out.add(q.getIntValue("questionId"));
        }
        return out;
    }

    JSONObject renderEssay(JSONObject q, int userId) {
        if (!"essay".equals(q.getString("type"))) throw new BackendServer.HttpError(404, "不是申论题");
        JSONObject r = new JSONObject();
        r.put("type", "essay");
        r.put("questionId", q.getIntValue("questionId"));
        r.put("questionCompositeId", q.getIntValue("questionId"));
        r.put("name", q.getString("name"));
        r.put("questionMaterials", q.getJSONArray("materials"));
        JSONArray subs = new JSONArray();
        for (Object c : q.getJSONArray("children")) subs.add(renderQuestion(question((Integer) c), null, userId));
        r.put("abstractSimpleQuestions", subs);
        return r;
    }

    List<Integer> interviewIds(int id, boolean byKnowledge) {
        if (!byKnowledge) return paper(id).getJSONArray("questionIds").toJavaList(Integer.class);
        List<Integer> out = new ArrayList<>();
        Set<Integer> kids = subtree(id);
        for (Object o : s.list("questions")) {
            JSONObject q = (JSONObject) o;
            if ("interviewQuestion".equals(q.getString("type")) && kids.contains(q.getIntValue("knowledgeId"))) out.add(q.getIntValue("questionId"));
        }
        return out;
    }

    JSONObject interview(BackendServer.Call call, String type, List<Integer> ids) {
        int source = call.intParam("sourceId", 0);
        JSONArray list = new JSONArray();
        for (int id : ids) {
            JSONObject q = question(id);
            JSONObject r = new JSONObject();
            r.put("type", "interviewQuestion");
            r.put("questionSimpleId", id);
            r.put("relateId", source);
            for (String k : new String[]{"stem", "analysis", "example", "parse", "source", "year", "name"}) r.put(k, q.get(k));
            r.put("audioUri", com.example.zonghenggongkao.Utils.ApiUrls.BASE + "interview/audio?questionId=" + id);
            r.put("favorite", entry("favorites", uid(call), id) != null);
            list.add(r);
        }
        JSONObject out = new JSONObject();
        out.put("type", type);
        out.put("relateId", source);
        out.put("practiceId", 0);
        out.put("questionCount", list.size());
        out.put("abstractQuestions", list);
        int remember = ids.isEmpty() ? 0 : ids.get(0);
        for (Object o : s.list("interviewRecords")) {
            JSONObject x = (JSONObject) o;
            if (x.getIntValue("userId") == uid(call) && x.getIntValue("sourceId") == source && ids.contains(x.getIntValue("questionId"))) {
                remember = x.getIntValue("questionId");
            }
        }
        out.put("rememberId", remember);
        return out;
    }

    /** A short 8 kHz mono WAV tone (a stand-in for a recorded reference answer). */
    static byte[] wav(int tenthsOfSecond) {
        int samples = 800 * Math.max(5, Math.min(tenthsOfSecond, 50));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        java.io.DataOutputStream d = new java.io.DataOutputStream(out);
        try {
            d.writeBytes("RIFF");
            d.writeInt(Integer.reverseBytes(36 + samples));
            d.writeBytes("WAVEfmt ");
            d.writeInt(Integer.reverseBytes(16));
            d.writeShort(Short.reverseBytes((short) 1));
            d.writeShort(Short.reverseBytes((short) 1));
            d.writeInt(Integer.reverseBytes(8000));
            d.writeInt(Integer.reverseBytes(8000));
            d.writeShort(Short.reverseBytes((short) 1));
            d.writeShort(Short.reverseBytes((short) 8));
            d.writeBytes("data");
            d.writeInt(Integer.reverseBytes(samples));
            for (int i = 0; i < samples; i++) d.writeByte((int) (128 + 40 * Math.sin(i * 2 * Math.PI * 440 / 8000)));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ---- mock exams ----

    List<JSONObject> mocksOf(int userId) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : s.list("mocks")) {
            JSONObject m = (JSONObject) o;
            if (m.getJSONArray("applicants").contains(userId)) out.add(m);
        }
        return out;
    }

    JSONObject mockPractice(JSONObject m, int userId) {
        for (Object o : s.list("practices")) {
            JSONObject p = (JSONObject) o;
            if ("mock".equals(p.getString("type")) && p.getIntValue("relateId") == m.getIntValue("mockId") && p.getIntValue("userId") == userId) return p;
        }
        return null;
    }

    /** As the mock records show it: 1 not started, 2 running (enter), 3 handed in (report), 0 ended without hand-in. */
    int mockStatus(JSONObject m, int userId) {
        JSONObject p = mockPractice(m, userId);
        if (p != null && "finish".equals(p.getString("status"))) return 3;
        long now = System.currentTimeMillis();
        return now < m.getLongValue("startTime") ? 1 : now < m.getLongValue("endTime") ? 2 : 0;
    }

    JSONObject mockIndex(JSONObject m, int userId) {
        long now = System.currentTimeMillis();
        boolean applied = m.getJSONArray("applicants").contains(userId);
        JSONObject p = mockPractice(m, userId);
        // once it has started, an applicant gets a practice of the mock paper
        if (p == null && applied && now >= m.getLongValue("startTime") && now < m.getLongValue("endTime")) {
            JSONObject paper = paper(m.getIntValue("paperId"));
            p = new JSONObject();
            p.put("practiceId", s.nextId("practices", "practiceId"));
            p.put("userId", userId);
            p.put("type", "mock");
            p.put("relateId", m.getIntValue("mockId"));
            p.put("name", m.getString("name"));
            p.put("questionIds", paper.getJSONArray("questionIds"));
            p.put("status", "pause");
            p.put("totalSecond", 0);
            p.put("answers", new JSONObject());
            p.put("createTime", now);
            s.list("practices").add(p);
        }
        JSONObject r = new JSONObject();
        for (String k : new String[]{"mockId", "name", "notice", "prize", "courseDescribe", "courseId"}) r.put(k, m.get(k));
        r.put("apply", applied);
        r.put("practiceId", p == null ? 0 : p.getIntValue("practiceId"));
        // apply (before the start), exam (running), done (handed in or over); remainSecond counts
        // down to the start, below zero once it has started
        String status;
        if (p != null && "finish".equals(p.getString("status"))) status = "done";
        else if (now < m.getLongValue("startTime")) status = "apply";
        else if (now < m.getLongValue("endTime")) status = "exam";
        else status = "done";
        r.put("status", status);
        r.put("remainSecond", "done".equals(status) ? 0 : Math.floorDiv(m.getLongValue("startTime") - now, 1000));
        return r;
    }

    // ---- PDF ----

    /** Writes a small PDF (one page per 30 lines) of the questions with keys, stores it and answers its address. */
    String makePdf(int userId, String title, List<Integer> ids, JSONObject practice) {
        List<String> lines = new ArrayList<>();
        lines.add(title);
        int n = 0;
        for (int id : ids) {
            JSONObject q = question(id);
            lines.add((++n) + ". " + q.getString("stem"));
            JSONArray opts = q.getJSONArray("options");
            for (int i = 0; opts != null && i < opts.size(); i++) {
                lines.add("   " + opts.getJSONObject(i).getString("key") + ". " + opts.getJSONObject(i).getString("value"));
            }
            String mine = "";
            if (practice != null) {
                JSONObject a = practice.getJSONObject("answers").getJSONObject(String.valueOf(id));
                mine = "  你的答案：" + (a == null || a.getString("userAnswer").isEmpty() ? "未作答" : a.getString("userAnswer"));
            }
            lines.add("   正确答案：" + q.getString("rightAnswer") + mine);
        }
        JSONObject pdf = new JSONObject();
        pdf.put("pdfId", s.nextId("pdfs", "pdfId"));
        pdf.put("userId", userId);
        pdf.put("bytes", pdf(lines));
        s.list("pdfs").add(pdf);
        return com.example.zonghenggongkao.Utils.ApiUrls.BASE + "question/pdf/file?pdfId=" + pdf.getIntValue("pdfId");
    }

    /** A minimal PDF 1.4 file: A4 pages of text lines in the standard Chinese font STSong-Light (UCS-2 encoded). */
    static byte[] pdf(List<String> lines) {
        List<List<String>> pages = new ArrayList<>();
        for (int i = 0; i < lines.size(); i += 30) pages.add(lines.subList(i, Math.min(lines.size(), i + 30)));
        List<String> objects = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        int firstPage = 5;
        for (int i = 0; i < pages.size(); i++) kids.append(firstPage + 2 * i).append(" 0 R ");
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages.size() + " >>");
        objects.add("<< /Type /Font /Subtype /Type0 /BaseFont /STSong-Light /Encoding /UniGB-UCS2-H /DescendantFonts [4 0 R] >>");
        objects.add("<< /Type /Font /Subtype /CIDFontType0 /BaseFont /STSong-Light"
                + " /CIDSystemInfo << /Registry (Adobe) /Ordering (GB1) /Supplement 2 >>"
                + " /FontDescriptor << /Type /FontDescriptor /FontName /STSong-Light /Flags 6 /FontBBox [-25 -254 1000 880]"
                + " /ItalicAngle 0 /Ascent 880 /Descent -120 /CapHeight 880 /StemV 93 >> >>");
        for (int i = 0; i < pages.size(); i++) {
            StringBuilder text = new StringBuilder("BT /F1 12 Tf 16 TL 50 800 Td\n");
            for (String line : pages.get(i)) {
                StringBuilder hex = new StringBuilder();
                for (char c : line.toCharArray()) hex.append(String.format("%04X", (int) c));
                text.append('<').append(hex).append("> Tj T*\n");
            }
            text.append("ET");
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + (firstPage + 2 * i + 1) + " 0 R >>");
            objects.add("<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream");
        }
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(out.length());
            out.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) out.append(String.format("%010d 00000 n \n", off));
        out.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.US_ASCII);
    }
}

// Part of the backend stand-in (see BackendServer): the live-class platform's rooms, one a lesson (by its student join code).
// The room stand-in (com.baijiayun.livecore) enters here and takes what the teacher's side starts; the teacher's side, which
// can't be had, is these routes: it starts a roll call and reads its answers, draws a lottery among the room's members and reads
// what its winners sent, and sets the lesson's marquee.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class LiveApi {
    private LiveApi() {}

    static void install(BackendServer s) {
        // the room stand-in: ?code=&number=&name= -> {title, marquee, started}; the user becomes a member of the room
        s.route("GET", "live/room", true, call -> {
            JSONObject lesson = lesson(s, call.param("code"));
            String status = CourseApi.lessonStatus(lesson);
            if (status.equals("done") || status.equals("finish")) throw new BackendServer.HttpError(410, "本节直播已结束");
            JSONObject member = new JSONObject();
            member.put("number", call.param("number"));
            member.put("name", call.param("name"));
            room(s, call.param("code")).getJSONArray("members").add(member);
            JSONObject out = new JSONObject();
            out.put("title", lesson.getString("name"));
            out.put("marquee", lesson.get("marquee"));
            out.put("started", status.equals("doing"));
            return out;
        });
        // the room stand-in: ?code=&since= -> what the teacher's side started since the room's event number `since`
        s.route("GET", "live/events", true, call -> {
            JSONArray events = room(s, call.param("code")).getJSONArray("events");
            return new JSONArray(events.subList(Math.min(call.intParam("since", 0), events.size()), events.size()));
        });
        // the teacher: {code, seconds} starts a roll call
        s.route("POST", "live/rollcall", true, call -> {
            JSONObject room = room(s, call.param("code")), event = new JSONObject();
            event.put("type", "rollcall");
            event.put("seconds", call.intParam("seconds", 30));
            event.put("until", System.currentTimeMillis() + call.intParam("seconds", 30) * 1000L);
            event.put("answers", new JSONArray());
            room.getJSONArray("events").add(event);
            return BackendServer.common(true, "");
        });
        // the room stand-in: {code, number, name}, a student answering the roll call within its time
        s.route("POST", "live/rollcall/answer", true, call -> {
            JSONObject rollCall = last(s, call.param("code"), "rollcall", null);
            if (rollCall == null || System.currentTimeMillis() > rollCall.getLongValue("until")) {
                throw new BackendServer.HttpError(410, "roll call is over");
            }
            return keep(rollCall.getJSONArray("answers"), call, "number", "name");
        });
        // the teacher: ?code= -> who answered the last roll call
        s.route("GET", "live/rollcall", true, call -> {
            JSONObject rollCall = last(s, call.param("code"), "rollcall", null);
            if (rollCall == null) throw new BackendServer.HttpError(404, "no roll call");
            return rollCall.getJSONArray("answers");
        });
        // the teacher: {code, name (the prize), count} draws that many winners among the room's members
        s.route("POST", "live/lottery", true, call -> {
            JSONObject room = room(s, call.param("code")), event = new JSONObject();
            List<Object> members = new ArrayList<>(room.getJSONArray("members"));
            Collections.shuffle(members);
            event.put("type", "lottery");
            event.put("beginTime", System.currentTimeMillis());
            event.put("lotteryName", call.param("name"));
            event.put("hitList", members.subList(0, Math.min(call.intParam("count", 1), members.size())));
            event.put("results", new JSONArray());
            room.getJSONArray("events").add(event);
            return event;
        });
        // the room stand-in: {code, beginTime, name, mobile}, a winner's name and mobile for the lottery that began then
        s.route("POST", "live/lottery/result", true, call -> {
            JSONObject lottery = last(s, call.param("code"), "lottery", call.param("beginTime"));
            if (lottery == null) throw new BackendServer.HttpError(404, "no lottery");
            return keep(lottery.getJSONArray("results"), call, "name", "mobile");
        });
        // the teacher: ?code= -> the last lottery, with what its winners sent (results)
        s.route("GET", "live/lottery", true, call -> {
            JSONObject lottery = last(s, call.param("code"), "lottery", null);
            if (lottery == null) throw new BackendServer.HttpError(404, "no lottery");
            return lottery;
        });
        // the teacher: {code, value, count, interval, displayRollDuration} sets the lesson's marquee
        s.route("POST", "live/marquee", true, call -> {
            lesson(s, call.param("code")).put("marquee", call.body());
            return BackendServer.common(true, "");
        });
    }

    private static JSONObject lesson(BackendServer s, String code) {
        for (Object c : s.list("courses")) {
            if (((JSONObject) c).getJSONArray("scheduleWrappers") == null) continue;   // a course without lessons
            for (Object w : ((JSONObject) c).getJSONArray("scheduleWrappers")) {
                for (Object l : ((JSONObject) w).getJSONArray("schedules")) {
                    if (String.valueOf(code).equals(((JSONObject) l).getString("baijiayunStudentCode"))) return (JSONObject) l;
                }
            }
        }
        throw new BackendServer.HttpError(404, "教室不存在");
    }

    /** The room of a lesson: its members and its events, made when first asked for. */
    private static JSONObject room(BackendServer s, String code) {
        lesson(s, code);
        JSONObject room = s.find("liveRooms", "code", code);
        if (room == null) {
            room = new JSONObject();
            room.put("code", code);
            room.put("members", new JSONArray());
            room.put("events", new JSONArray());
            s.list("liveRooms").add(room);
        }
        return room;
    }

    /** Keeps the call's params of those names, as one entry of the list. */
    private static JSONObject keep(JSONArray list, BackendServer.Call call, String... names) {
        JSONObject entry = new JSONObject();
        for (String name : names) entry.put(name, call.param(name));
        list.add(entry);
        return BackendServer.common(true, "");
    }

    /** The room's last event of the type (that began at beginTime, if given), or null. */
    private static JSONObject last(BackendServer s, String code, String type, String beginTime) {
        JSONObject last = null;
        for (Object e : room(s, code).getJSONArray("events")) {
            JSONObject event = (JSONObject) e;
            if (type.equals(event.getString("type")) && (beginTime == null || beginTime.equals(event.getString("beginTime")))) last = event;
        }
        return last;
    }
}

// Part of the backend stand-in (see BackendServer): log in, register with image and SMS codes, the
// account's own endpoints, study targets, and the calls the main screen makes when it starts.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.ParamUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.Random;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class AccountApi {
    private AccountApi() {}

    private static final Random RANDOM = new Random();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static void install(BackendServer s) {
        // form {mobile, password} -> Common{success, message = token | reason}
        s.route("POST", "user/login", true, call -> {
            JSONObject user = s.find("users", "mobile", call.param("mobile"));
            if (user == null || !user.getString("password").equals(call.param("password"))) {
                return BackendServer.common(false, "手机号或密码错误");
            }
            return BackendServer.common(true, s.login(user));
        });

        // ---- image captcha and SMS code ----
        // the image code is drawn into a PNG (base64 in json[randomCode]); header "forward" is the
        // random string the app signs together with the typed code (ParamUtils) when asking for an SMS
        s.route("GET", "verify/image", true, call -> {
            String mobile = call.param("mobile");
            JSONObject o = new JSONObject();
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                o.put("msg", "请输入正确的手机号码");
                return o;
            }
            String code = digits(4);
            String forward = UUID.randomUUID().toString().replace("-", "");
            JSONObject captcha = verifyCode(s, mobile, "image");
            captcha.put("code", code);
            captcha.put("forward", forward);
            s.outbox.put("image:" + mobile, code);
            call.responseHeaders.put("forward", forward);
            o.put("msg", "success");
            o.put("randomCode", Base64.getEncoder().encodeToString(png(code)));
            return o;
        });
        // form {mobile, verifyCode = the image code}, header Code-String -> Common; "sends" a 6-digit code
        s.route("POST", "verify/sms", true, call -> {
            String reason = checkImageCode(s, call);
            if (reason != null) return BackendServer.common(false, reason);
            sendCode(s, call.param("mobile"), "短信");
            return BackendServer.common(true, "验证码已发送");
        });
        // the same as an SMS, read out by a voice call
        s.route("POST", "verify/voice", true, call -> {
            String reason = checkImageCode(s, call);
            if (reason != null) return BackendServer.common(false, reason);
            sendCode(s, call.param("mobile"), "语音");
            return BackendServer.common(true, "请注意接听语音来电");
        });

        // ---- account ----
        // form {nickname, mobile, password, verifyCode} -> Common{success, message = token | reason}
        s.route("POST", "user/register", true, call -> {
            String mobile = call.param("mobile");
            if (s.find("users", "mobile", mobile) != null) return BackendServer.common(false, "该手机号已注册");
            if (!useSmsCode(s, mobile, call.param("verifyCode"))) return BackendServer.common(false, "验证码错误");
            JSONObject user = new JSONObject();
            user.put("userId", s.nextId("users", "userId"));
            user.put("mobile", mobile);
            user.put("password", call.param("password"));
            user.put("nickname", call.param("nickname"));
            user.put("headImageUri", "");
            user.put("studyTargetId", 0);
            user.put("examDate", "");
            user.put("examDateLong", 0);
            user.put("examShow", false);
            user.put("supervisor", false);
            user.put("broughtCard", false);
            s.list("users").add(user);
            return BackendServer.common(true, s.login(user));
        });
        // form {mobile, password, confirmPassword, verifyCode} -> Common
        s.route("POST", "user/password/reset", true, call -> {
            JSONObject user = s.find("users", "mobile", call.param("mobile"));
            if (user == null) return BackendServer.common(false, "该手机号未注册");
            if (!String.valueOf(call.param("password")).equals(call.param("confirmPassword"))) {
                return BackendServer.common(false, "两次输入的密码不一致");
            }
            if (!useSmsCode(s, user.getString("mobile"), call.param("verifyCode"))) {
                return BackendServer.common(false, "验证码错误");
            }
            user.put("password", call.param("password"));
            return BackendServer.common(true, "密码已重置");
        });
        s.route("GET", "user/info", false, call -> {
            JSONObject u = (JSONObject) call.user.clone();
            u.remove("password");
            return u;
        });
        // form {mobile = the new number, verifyCode = the code sent to it} -> Common
        s.route("POST", "user/mobile", false, call -> {
            String mobile = call.param("mobile");
            JSONObject other = s.find("users", "mobile", mobile);
            if (other != null && other != call.user) return BackendServer.common(false, "该手机号已被使用");
            if (!useSmsCode(s, mobile, call.param("verifyCode"))) return BackendServer.common(false, "验证码错误");
            call.user.put("mobile", mobile);
            return BackendServer.common(true, "手机号已修改");
        });
        // form {nickname} -> Common
        s.route("POST", "user/nickname", false, call -> {
            String nickname = String.valueOf(call.param("nickname")).trim();
            if (nickname.length() < 2 || nickname.length() > 20) return BackendServer.common(false, "字符长度范围为2-20");
            call.user.put("nickname", nickname);
            return BackendServer.common(true, "昵称已修改");
        });
        // multipart {type = userHead, file} -> Common{message = the new avatar's URL}, served from files/head/...
        s.route("POST", "user/head", false, call -> {
            byte[] image = call.files.get("file");
            if (image == null || image.length == 0) return BackendServer.common(false, "请选择图片");
            String name = String.valueOf(call.params.get("file"));
            String path = "files/head/" + call.user.getIntValue("userId") + "-" + UUID.randomUUID().toString().substring(0, 8)
                    + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg");
            s.route("GET", path, true, get -> image);
            call.user.put("headImageUri", ApiUrls.BASE + path);
            return BackendServer.common(true, ApiUrls.BASE + path);
        });
        // delete the account (LogoutActivity): the user and the session are gone
        s.route("POST", "user/cancelAccount", false, call -> {
            s.list("users").remove(call.user);
            s.logout(call.headers.get("authorization"));
            return BackendServer.common(true, "账号已注销");
        });

        // ---- study targets ----
        s.route("GET", "studyTarget/list", false, call -> {
            JSONArray rows = new JSONArray();
            for (Object t : s.list("studyTargets")) {
                JSONObject target = (JSONObject) ((JSONObject) t).clone();
                target.put("studyTargetId", String.valueOf(target.get("studyTargetId")));
                rows.add(target);
            }
            return rows;
        });
        // form {studyTargetId} -> Common
        s.route("POST", "studyTarget/save", false, call -> {
            JSONObject target = s.find("studyTargets", "studyTargetId", call.param("studyTargetId"));
            if (target == null) return BackendServer.common(false, "学习目标不存在");
            call.user.put("studyTargetId", target.getIntValue("studyTargetId"));
            return BackendServer.common(true, "设置成功");
        });

        // ---- main screen start-up ----
        // StartCheck{studyTargetId, messageCount, courseInformationList[{courseId, type}]}: the paid
        // courses whose form or protocol (course.startCheck) the user has not handled yet
        s.route("GET", "user/startCheck", false, call -> {
            int userId = call.user.getIntValue("userId");
            JSONObject o = new JSONObject();
            o.put("studyTargetId", call.user.getIntValue("studyTargetId"));
            int unread = 0;
            for (Object m : s.list("messages")) {
                JSONObject message = (JSONObject) m;
                if (message.getIntValue("userId") == userId && !message.getBooleanValue("read")) unread++;
            }
            o.put("messageCount", unread);
            JSONArray courses = new JSONArray();
            for (Object x : s.list("orders")) {
                JSONObject order = (JSONObject) x;
                if (order.getIntValue("userId") != userId || !"paid".equals(order.getString("payStatus"))) continue;
                JSONObject course = s.find("courses", "courseId", order.get("courseId"));
                if (course == null || course.getString("startCheck") == null || handled(s, userId, course)) continue;
                JSONObject row = new JSONObject();
                row.put("courseId", course.get("courseId"));
                row.put("type", course.getString("startCheck"));
                courses.add(row);
            }
            o.put("courseInformationList", courses);
            return o;
        });
        // json[centerButton]: "card" or the id of the interview course package
        s.route("GET", "app/centerButton", false, call -> {
            JSONObject o = new JSONObject();
            o.put("centerButton", app(s).getString("centerButton"));
            return o;
        });
        // json[success = a newer version exists, message = its apk URL | reason]
        s.route("GET", "app/version", false, call -> {
            String current = call.param("versionName");
            JSONObject app = app(s);
            if (current == null || !current.matches("\\d+(\\.\\d+)*")) return BackendServer.common(false, "版本号无效");
            if (compareVersions(app.getString("latestVersion"), current) > 0) {
                return BackendServer.common(true, ApiUrls.BASE + app.getString("apkPath"));
            }
            return BackendServer.common(false, "已是最新版本");
        });
        s.route("GET", "app/launchLog", false, call -> {
            JSONObject log = new JSONObject();
            log.put("userId", call.user.get("userId"));
            log.put("time", LocalDateTime.now().format(TIME));
            s.list("launchLogs").add(log);
            return BackendServer.common(true, "");
        });
        // the newest running ad as ADNotes{adId, headImageUri, linkType, linkContent}, or an empty body
        s.route("GET", "app/adNotes", false, call -> {
            JSONObject newest = null;
            String today = LocalDate.now().toString();
            for (Object a : s.list("adNotes")) {
                JSONObject ad = (JSONObject) a;
                if (ad.getString("startDate").compareTo(today) > 0 || ad.getString("endDate").compareTo(today) < 0) continue;
                if (newest == null || ad.getIntValue("adId") > newest.getIntValue("adId")) newest = ad;
            }
            if (newest == null) return "";
            JSONObject o = new JSONObject();
            for (String k : new String[]{"adId", "headImageUri", "linkType", "linkContent"}) o.put(k, newest.get(k));
            return o;
        });
        // phoneModel = brand-model, phoneSystem = Android release; one row per user and device
        s.route("GET", "app/device", false, call -> {
            JSONObject device = null;
            for (Object d : s.list("devices")) {
                JSONObject row = (JSONObject) d;
                if (row.getIntValue("userId") == call.user.getIntValue("userId")
                        && row.getString("phoneModel").equals(call.param("phoneModel"))) device = row;
            }
            if (device == null) {
                device = new JSONObject();
                device.put("userId", call.user.get("userId"));
                device.put("phoneModel", call.param("phoneModel"));
                s.list("devices").add(device);
            }
            device.put("phoneSystem", call.param("phoneSystem"));
            device.put("lastSeen", LocalDateTime.now().format(TIME));
            return BackendServer.common(true, "");
        });
        // List<GroupAlertBean{courseId, courseName, number = members still missing, status}>: the
        // group buys the user paid into; success when full, fail when it ended short, else doing
        s.route("GET", "group/alert", false, call -> {
            JSONArray rows = new JSONArray();
            String now = LocalDateTime.now().format(TIME);
            for (Object g : s.list("groups")) {
                JSONObject group = (JSONObject) g;
                int members = 0;
                boolean joined = false;
                for (Object x : s.list("orders")) {
                    JSONObject order = (JSONObject) x;
                    if (!group.getString("groupToken").equals(order.getString("groupToken")) || !"paid".equals(order.getString("payStatus"))) continue;
                    members++;
                    joined |= order.getIntValue("userId") == call.user.getIntValue("userId");
                }
                JSONObject course = s.find("courses", "courseId", group.get("courseId"));
                if (!joined || course == null) continue;
                int missing = Math.max(0, course.getIntValue("groupSize") - members);
                JSONObject row = new JSONObject();
                row.put("courseId", course.get("courseId"));
                row.put("courseName", course.get("name"));
                row.put("number", missing);
                row.put("status", missing == 0 ? "success" : group.getString("endTime").compareTo(now) < 0 ? "fail" : "doing");
                rows.add(row);
            }
            return rows;
        });
        // JudgeFirseBean{data[{welfareId, type, popUp}]}: the running welfare packs marked to pop up
        // (welfare.popUp = 1) that the user has not claimed
        s.route("GET", "welfare/popup", false, call -> {
            JSONArray data = new JSONArray();
            String today = LocalDate.now().toString();
            for (Object w : s.list("welfares")) {
                JSONObject welfare = (JSONObject) w;
                if (welfare.getIntValue("popUp") != 1 || welfare.getString("endDate").compareTo(today) < 0) continue;
                boolean claimed = false;
                for (Object c : s.list("welfareClaims")) {
                    JSONObject claim = (JSONObject) c;
                    claimed |= claim.getIntValue("userId") == call.user.getIntValue("userId")
                            && claim.getIntValue("wid") == welfare.getIntValue("wid");
                }
                if (claimed) continue;
                JSONObject row = new JSONObject();
                row.put("welfareId", welfare.get("wid"));
                row.put("type", welfare.get("type"));
                row.put("popUp", 1);
                data.add(row);
            }
            JSONObject o = new JSONObject();
            o.put("code", 200);
            o.put("data", data);
            return o;
        });
    }

    private static JSONObject app(BackendServer s) {
        return s.state.getJSONObject("app");
    }

    private static boolean handled(BackendServer s, int userId, JSONObject course) {
        for (Object h : s.list("courseStartChecks")) {
            JSONObject row = (JSONObject) h;
            if (row.getIntValue("userId") == userId && row.getIntValue("courseId") == course.getIntValue("courseId")) return true;
        }
        return false;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    /** The server's record of the code of one kind ("image" or "sms") last given for a number. */
    private static JSONObject verifyCode(BackendServer s, String mobile, String kind) {
        for (Object v : s.list("verifyCodes")) {
            JSONObject row = (JSONObject) v;
            if (row.getString("mobile").equals(mobile) && row.getString("kind").equals(kind)) return row;
        }
        JSONObject row = new JSONObject();
        row.put("mobile", mobile);
        row.put("kind", kind);
        s.list("verifyCodes").add(row);
        return row;
    }

    /** Null when the typed image code and the Code-String signature match the captcha last drawn for the number. */
    private static String checkImageCode(BackendServer s, BackendServer.Call call) {
        String mobile = call.param("mobile");
        String typed = call.param("verifyCode");
        JSONObject captcha = verifyCode(s, String.valueOf(mobile), "image");
        if (captcha.getString("code") == null) return "请先获取图形验证码";
        if (!captcha.getString("code").equalsIgnoreCase(String.valueOf(typed).trim())) return "图形验证码错误";
        if (!ParamUtils.sign(captcha.getString("forward"), typed).equals(call.headers.get("code-string"))) return "请求校验失败";
        captcha.remove("code");
        return null;
    }

    private static void sendCode(BackendServer s, String mobile, String channel) {
        String code = digits(6);
        verifyCode(s, mobile, "sms").put("code", code);
        s.outbox.put("sms:" + mobile, code);
        System.out.println("[backend] " + channel + "验证码 -> " + mobile + ": " + code);
    }

    /** True (and the code is used up) when the code is the one last sent to the number. */
    private static boolean useSmsCode(BackendServer s, String mobile, String code) {
        JSONObject sms = verifyCode(s, String.valueOf(mobile), "sms");
        if (sms.getString("code") == null || !sms.getString("code").equals(String.valueOf(code).trim())) return false;
        sms.remove("code");
        return true;
    }

    private static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(RANDOM.nextInt(10));
        return sb.toString();
    }

    // 3x5 pixel digits, one row per 3 bits
    private static final int[][] FONT = {
            {7, 5, 5, 5, 7}, {2, 6, 2, 2, 7}, {7, 1, 7, 4, 7}, {7, 1, 7, 1, 7}, {5, 5, 7, 1, 1},
            {7, 4, 7, 1, 7}, {7, 4, 7, 5, 7}, {7, 1, 1, 1, 1}, {7, 5, 7, 5, 7}, {7, 5, 7, 1, 7}};

    /** A grey-scale PNG with the digits drawn in dark blocks on a light ground. */
    static byte[] png(String code) throws IOException {
        int scale = 5, pad = 6, w = pad * 2 + code.length() * 4 * scale - scale, h = pad * 2 + 5 * scale;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);   // filter: none
            for (int x = 0; x < w; x++) {
                int gx = (x - pad) / scale, gy = (y - pad) / scale;
                boolean ink = x >= pad && y >= pad && gy < 5 && gx / 4 < code.length() && gx % 4 < 3
                        && (FONT[code.charAt(gx / 4) - '0'][gy] >> (2 - gx % 4) & 1) == 1;
                raw.write(ink ? 0x30 : 0xE8 - (x * 7 + y * 13) % 24);
            }
        }
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(idat)) {
            raw.writeTo(z);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(ihdr);
        d.writeInt(w);
        d.writeInt(h);
        d.write(new byte[]{8, 0, 0, 0, 0});   // 8-bit grey, deflate, no filter method, no interlace
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}

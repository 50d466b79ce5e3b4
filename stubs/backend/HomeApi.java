// Part of the backend stand-in (see BackendServer): the home feed, messages, coupons, welfare,
// delivery addresses and the settings' feedback.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class HomeApi {
    private HomeApi() {}

    /** Rows of a message-centre page (the app's list asks for the next page once 20 are shown). */
    static final int PAGE_SIZE = 20;

    static void install(BackendServer s) {
        // ---- home feed ----
        s.route("GET", "home/index", false, call -> {
            JSONObject o = new JSONObject();
            o.put("banners", s.list("homeBanners"));
            JSONArray packages = new JSONArray();
            for (Object p : s.list("coursePackages")) {
                JSONObject pkg = (JSONObject) ((JSONObject) p).clone();
                pkg.remove("courseIds");
                pkg.put("checked", false);
                packages.add(pkg);
            }
            o.put("coursePackages", packages);
            if (!packages.isEmpty()) o.put("coursePackageId", packages.getJSONObject(0).get("coursePackageId"));
            o.put("minCourse", s.list("homeMinCourses"));
            o.put("supervisor", call.user.getBooleanValue("supervisor"));
            o.putAll(s.state.getJSONObject("homeService"));
            return o;
        });
        // the courses of one package, as PackageCourseBean rows
        s.route("GET", "home/packageCourses", false, call -> {
            JSONObject pkg = s.find("coursePackages", "coursePackageId", call.param("coursePackageId"));
            if (pkg == null) throw new BackendServer.HttpError(404, "no such package");
            JSONArray rows = new JSONArray();
            for (Object id : pkg.getJSONArray("courseIds")) rows.add(s.find("packageCourses", "courseId", id));
            return rows;
        });

        // ---- messages ----
        s.route("GET", "message/unread", false, call -> {
            JSONArray unread = new JSONArray();
            for (JSONObject m : messagesOf(s, call.user)) if (!m.getBooleanValue("read")) unread.add(m);
            return unread;
        });
        s.route("GET", "message/list", false, call -> {
            List<JSONObject> all = messagesOf(s, call.user);
            int page = call.intParam("pageIndex", 1);
            int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
            JSONObject o = new JSONObject();
            o.put("dataList", all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
            return o;
        });
        s.route("GET", "message/read", false, call -> {
            message(s, call).put("read", true);
            return BackendServer.common(true, "");
        });
        s.route("GET", "message/detail", false, call -> message(s, call));
        s.route("DELETE", "message/delete", false, call -> {
            s.list("messages").remove(message(s, call));
            return BackendServer.common(true, "删除成功");
        });

        // ---- coupons ----
        s.route("GET", "coupon/receive", false, call -> {
            JSONObject batch = s.find("couponBatches", "couponBatchId", call.param("couponBatchId"));
            if (batch == null) return BackendServer.common(false, "优惠券不存在");
            if (LocalDate.parse(batch.getString("endDate")).isBefore(LocalDate.now())) {
                return BackendServer.common(false, "优惠券已过期");
            }
            for (Object c : s.list("coupons")) {
                JSONObject coupon = (JSONObject) c;
                if (coupon.getIntValue("userId") == call.user.getIntValue("userId")
                        && coupon.getIntValue("couponBatchId") == batch.getIntValue("couponBatchId")) {
                    return BackendServer.common(false, "您已经领取过该优惠券");
                }
            }
            giveCoupon(s, call.user, batch);
            return BackendServer.common(true, "领取成功");
        });
        s.route("GET", "coupon/list", false, call -> {
            JSONArray out = new JSONArray();
            for (Object c : s.list("coupons")) {
                JSONObject coupon = (JSONObject) c;
                if (coupon.getIntValue("userId") != call.user.getIntValue("userId")) continue;
                JSONObject batch = s.find("couponBatches", "couponBatchId", coupon.get("couponBatchId"));
                JSONObject row = new JSONObject();
                row.put("couponId", coupon.get("couponId"));
                row.put("name", batch.get("name"));
                row.put("amount", batch.get("amount"));
                row.put("describe", batch.get("describe"));
                row.put("startDate", batch.get("startDate"));
                row.put("endDate", batch.get("endDate"));
                row.put("status", couponStatus(coupon, batch));
                out.add(row);
            }
            return out;
        });

        // ---- welfare ----
        s.route("GET", "welfare/list", false, call -> {
            JSONArray rows = new JSONArray();
            for (Object w : s.list("welfares")) {
                JSONObject welfare = (JSONObject) w;
                JSONObject row = new JSONObject();
                row.put("wid", welfare.get("wid"));
                row.put("name", welfare.get("name"));
                row.put("imageUrl", welfare.get("imageUrl"));
                row.put("type", welfare.get("type"));
                // 1 claim, 2 look (claimed), 3 expired
                row.put("button", claimed(s, call.user, welfare) ? 2
                        : LocalDate.parse(welfare.getString("endDate")).isBefore(LocalDate.now()) ? 3 : 1);
                rows.add(row);
            }
            JSONObject o = new JSONObject();
            o.put("code", 200);
            o.put("welfareList", rows);
            return o;
        });
        // answers ResponseBean{msg}: "success" or the reason
        s.route("GET", "welfare/claim", false, call -> {
            JSONObject welfare = s.find("welfares", "wid", call.param("welfareId"));
            JSONObject o = new JSONObject();
            if (welfare == null) {
                o.put("msg", "福利不存在");
            } else if (claimed(s, call.user, welfare)) {
                o.put("msg", "您已经领取过该福利");
            } else if (LocalDate.parse(welfare.getString("endDate")).isBefore(LocalDate.now())) {
                o.put("msg", "福利已过期");
            } else {
                JSONObject claim = new JSONObject();
                claim.put("userId", call.user.get("userId"));
                claim.put("wid", welfare.get("wid"));
                s.list("welfareClaims").add(claim);
                // the package's coupons go to the user's coupons
                for (Object id : welfare.getJSONArray("couponBatchIds")) {
                    giveCoupon(s, call.user, s.find("couponBatches", "couponBatchId", id));
                }
                o.put("msg", "success");
            }
            return o;
        });
        s.route("GET", "welfare/detail", false, call -> {
            JSONObject welfare = s.find("welfares", "wid", call.param("welfareId"));
            if (welfare == null || !claimed(s, call.user, welfare)) throw new BackendServer.HttpError(404, "not claimed");
            JSONObject d = new JSONObject();
            d.put("detail", welfare.get("detail"));
            JSONArray batches = new JSONArray();
            for (Object id : welfare.getJSONArray("couponBatchIds")) {
                JSONObject batch = s.find("couponBatches", "couponBatchId", id);
                JSONObject row = new JSONObject();
                row.put("name", batch.get("name"));
                row.put("amount", batch.get("amount"));
                row.put("describe", batch.get("describe"));
                row.put("beginTime", batch.get("startDate"));
                row.put("endTime", batch.get("endDate"));
                batches.add(row);
            }
            d.put("couponBatchList", batches);
            d.put("lessionList", linked(welfare.getJSONArray("lessons"), "recordUri"));
            d.put("microCoureseList", linked(welfare.getJSONArray("microCourses"), "url"));
            d.put("welfareFileLiarbryList", linked(welfare.getJSONArray("files"), "relateInfo"));
            JSONObject o = new JSONObject();
            o.put("code", 200);
            o.put("welfareDetail", d);
            return o;
        });
        // the welfare files, each a PDF of its name
        for (Object w : s.list("welfares")) {
            for (Object f : ((JSONObject) w).getJSONArray("files")) {
                String name = ((JSONObject) f).getString("name");
                s.route("GET", ((JSONObject) f).getString("relateInfo"), true, call -> QuestionApi.pdf(java.util.Collections.singletonList(name)));
            }
        }

        // ---- delivery addresses ----
        s.route("GET", "area/tree", true, call -> s.list("areas"));
        s.route("GET", "address/list", false, call -> {
            JSONArray out = new JSONArray();
            for (Object a : s.list("addresses")) {
                JSONObject address = (JSONObject) a;
                if (address.getIntValue("userId") != call.user.getIntValue("userId")) continue;
                JSONObject row = (JSONObject) address.clone();
                row.put("areaNames", areaNames(s, address));
                out.add(row);
            }
            return out;
        });
        // JSON Address without addressId; the user's first address becomes the default one
        s.route("POST", "address/add", false, call -> {
            JSONObject address = readAddress(s, call);
            boolean first = true;
            for (Object a : s.list("addresses")) {
                if (((JSONObject) a).getIntValue("userId") == call.user.getIntValue("userId")) first = false;
            }
            address.put("addressId", s.nextId("addresses", "addressId"));
            address.put("default", first);
            s.list("addresses").add(address);
            return BackendServer.common(true, "添加成功");
        });
        s.route("POST", "address/save", false, call -> {
            JSONObject old = address(s, call, call.body().getString("addressId"));
            JSONObject address = readAddress(s, call);
            address.put("addressId", old.get("addressId"));
            address.put("default", old.getBooleanValue("default"));
            old.putAll(address);
            return BackendServer.common(true, "修改成功");
        });
        s.route("DELETE", "address/delete", false, call -> {
            s.list("addresses").remove(address(s, call, call.param("addressId")));
            return BackendServer.common(true, "删除成功");
        });
        // form {addressId}: it becomes the user's default address
        s.route("POST", "address/select", false, call -> {
            JSONObject chosen = address(s, call, call.param("addressId"));
            for (Object a : s.list("addresses")) {
                JSONObject address = (JSONObject) a;
                if (address.getIntValue("userId") == call.user.getIntValue("userId")) address.put("default", address == chosen);
            }
            return BackendServer.common(true, "设置成功");
        });

        // ---- settings ----
        s.route("POST", "user/feedback", false, call -> {
            String content = call.param("content");
            if (content == null || content.trim().isEmpty()) return BackendServer.common(false, "反馈内容不能为空");
            JSONObject f = new JSONObject();
            f.put("feedbackId", s.nextId("feedbacks", "feedbackId"));
            f.put("userId", call.user.get("userId"));
            f.put("content", content);
            f.put("submitTime", now());
            s.list("feedbacks").add(f);
            return BackendServer.common(true, "感谢您的反馈");
        });
    }

    /** The user's messages, newest first. */
    private static List<JSONObject> messagesOf(BackendServer s, JSONObject user) {
        List<JSONObject> out = new ArrayList<>();
        for (Object m : s.list("messages")) {
            JSONObject message = (JSONObject) m;
            if (message.getIntValue("userId") == user.getIntValue("userId")) out.add(message);
        }
        out.sort((a, b) -> b.getString("submitTime").compareTo(a.getString("submitTime")));
        return out;
    }

    private static JSONObject message(BackendServer s, BackendServer.Call call) {
        JSONObject m = s.find("messages", "messageId", call.param("messageId"));
        if (m == null || m.getIntValue("userId") != call.user.getIntValue("userId")) {
            throw new BackendServer.HttpError(404, "no such message");
        }
        return m;
    }

    private static void giveCoupon(BackendServer s, JSONObject user, JSONObject batch) {
        JSONObject coupon = new JSONObject();
        coupon.put("couponId", s.nextId("coupons", "couponId"));
        coupon.put("userId", user.get("userId"));
        coupon.put("couponBatchId", batch.get("couponBatchId"));
        coupon.put("used", false);
        s.list("coupons").add(coupon);
    }

    /** finish (used), expire (past its end), wait (not yet valid) or doing (usable now). */
    private static String couponStatus(JSONObject coupon, JSONObject batch) {
        LocalDate today = LocalDate.now();
        if (coupon.getBooleanValue("used")) return "finish";
        if (LocalDate.parse(batch.getString("endDate")).isBefore(today)) return "expire";
        if (LocalDate.parse(batch.getString("startDate")).isAfter(today)) return "wait";
        return "doing";
    }

    /** Copies of the rows with the field, a path on this server, made its full address. */
    private static JSONArray linked(JSONArray rows, String field) {
        JSONArray out = new JSONArray();
        for (Object r : rows) {
            JSONObject row = (JSONObject) ((JSONObject) r).clone();
            row.put(field, CourseApi.media(row.getString(field)));
            out.add(row);
        }
        return out;
    }

    private static boolean claimed(BackendServer s, JSONObject user, JSONObject welfare) {
        for (Object c : s.list("welfareClaims")) {
            JSONObject claim = (JSONObject) c;
            if (claim.getIntValue("userId") == user.getIntValue("userId")
                    && claim.getIntValue("wid") == welfare.getIntValue("wid")) return true;
        }
        return false;
    }

    private static JSONObject address(BackendServer s, BackendServer.Call call, String id) {
        JSONObject a = s.find("addresses", "addressId", id);
        if (a == null || a.getIntValue("userId") != call.user.getIntValue("userId")) {
            throw new BackendServer.HttpError(404, "no such address");
        }
        return a;
    }

    /** The stored fields of an Address body; the owner is the caller, the region must be a real one. */
    private static JSONObject readAddress(BackendServer s, BackendServer.Call call) {
        JSONObject b = call.body();
        for (String field : new String[]{"realName", "linkPhone", "detail"}) {
            String v = b.getString(field);
            if (v == null || v.trim().isEmpty()) throw new BackendServer.HttpError(400, field + " is required");
        }
        JSONObject a = new JSONObject();
        a.put("userId", call.user.get("userId"));
        for (String field : new String[]{"realName", "linkPhone", "qqNumber", "detail"}) a.put(field, b.getString(field));
        for (String field : new String[]{"provinceId", "cityId", "districtId"}) a.put(field, b.getIntValue(field));
        if (areaNames(s, a) == null) throw new BackendServer.HttpError(400, "no such region");
        return a;
    }

    /** "省市区" of the address's three area ids, or null when they are not a path of the area tree. */
    private static String areaNames(BackendServer s, JSONObject address) {
        StringBuilder names = new StringBuilder();
        JSONArray level = s.list("areas");
        for (String field : new String[]{"provinceId", "cityId", "districtId"}) {
            JSONObject found = null;
            for (Iterator<Object> it = level.iterator(); it.hasNext() && found == null; ) {
                JSONObject area = (JSONObject) it.next();
                if (area.getIntValue("areaId") == address.getIntValue(field)) found = area;
            }
            if (found == null) return null;
            names.append(found.getString("name"));
            level = found.getJSONArray("children");
            if (level == null) level = new JSONArray();
        }
        return names.toString();
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }
}

// Part of the backend stand-in (see BackendServer): courses, orders and payment, my orders with their contracts and refunds, group buys, and course study.
// An order is created unpaid from the course, coupon and address chosen; only a zero-price order is paid at once.
// No payment service notifies this stand-in, so nothing else ever turns an order paid.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Registers its endpoints on a BackendServer through install, which also runs installStudy,
 * installCalendar and installOrders; the handlers read and change the server's shared in-memory
 * lists (courses, orders, groups, coupons, addresses, watchRecords, courseEvaluations and others)
 * through list and find. A course counts as the user's only while a paid order for it exists, and
 * buy, group, assemble, lesson and watch states are recomputed from orders, watch records and the
 * clock on each call. Prices are BigDecimal values from money, where a null or empty string counts
 * as zero. New orders take the id max+1 and a serial of SN, today's date and that id padded to
 * four digits.
 */
final class CourseApi {
    private CourseApi() {}

    static void install(BackendServer s) {
        installStudy(s);
        installCalendar(s);
        installOrders(s);
        s.route("GET", "course/detail", false, call -> detail(s, call.user, course(s, call.param("courseId"))));

        // form {courseId, payChannel = zero, deviceType} -> Common; only a course priced 0 is taken this way
        s.route("POST", "order/free", false, call -> {
            JSONObject course = course(s, call.param("courseId"));
            if (!"zero".equals(call.param("payChannel")) || money(course.getString("payPrice")).signum() != 0) {
                return BackendServer.common(false, "该课程不是免费课程");
            }
            if ("bought".equals(buyStatus(s, call.user, course))) return BackendServer.common(false, "已领取该课程");
            JSONObject order = newOrder(s, call.user, course, "0", 1, "zero");
            order.put("payStatus", "paid");
            return BackendServer.common(true, order.getString("serialNumber"));
        });

        // ?courseId=&group=&payType=[&courseTagId=] -> CourseConfirm
        s.route("GET", "order/confirm", false, call -> {
            JSONObject course = course(s, call.param("courseId"));
            JSONObject o = new JSONObject();
            o.put("courseId", course.getIntValue("courseId"));
            o.put("payPrice", course.getString("payPrice"));
            o.put("payPriceNew", price(course, call.intParam("payType", 1), call.param("courseTagId")).toPlainString());
            o.put("needDelivery", course.getBooleanValue("needDelivery"));
            o.put("address", defaultAddress(s, call.user));
            JSONArray coupons = new JSONArray();
            BigDecimal price = price(course, call.intParam("payType", 1), call.param("courseTagId"));
            for (Object c : s.list("coupons")) {
                if (usable(s, call.user, (JSONObject) c, price)) coupons.add(coupon(s, (JSONObject) c));
            }
            o.put("coupons", coupons);
            return o;
        });

        // form {courseId, courseTagId, couponId, addressId, payChannel, payType, group, deviceType}
        //   -> SubmitBean{common{success, message = serialNumber | reason}, groupToken}
        s.route("POST", "order/submit", false, call -> {
            JSONObject course = course(s, call.param("courseId"));
            int payType = call.intParam("payType", 1);
            BigDecimal price = price(course, payType, call.param("courseTagId"));
            JSONObject answer = new JSONObject();
            String channel = call.param("payChannel");
            if (!"alipay".equals(channel) && !"wxPay".equals(channel)) {
                answer.put("common", BackendServer.common(false, "请选择支付方式"));
                return answer;
            }
            if ("bought".equals(buyStatus(s, call.user, course))) {
                answer.put("common", BackendServer.common(false, "您已购买该课程"));
                return answer;
            }
            Integer addressId = null;
            if (course.getBooleanValue("needDelivery")) {
                JSONObject address = s.find("addresses", "addressId", call.param("addressId"));
                if (address == null || address.getIntValue("userId") != call.user.getIntValue("userId")) {
                    answer.put("common", BackendServer.common(false, "请添加收货地址"));
                    return answer;
                }
                addressId = address.getIntValue("addressId");
            }
            Integer couponId = null;
            if (call.intParam("couponId", 0) > 0) { // the app sends -1 when it offered coupons and none was chosen
                JSONObject coupon = s.find("coupons", "couponId", call.param("couponId"));
                if (coupon == null || !usable(s, call.user, coupon, price)) {
                    answer.put("common", BackendServer.common(false, "优惠券不可用"));
                    return answer;
                }
                couponId = coupon.getIntValue("couponId");
                price = price.subtract(money(s.find("couponBatches", "couponBatchId", coupon.get("couponBatchId")).getString("amount")));
            }
            JSONObject order = newOrder(s, call.user, course, price.toPlainString(), payType, channel);
            order.put("couponId", couponId);
            order.put("addressId", addressId);
            order.put("courseTagId", call.param("courseTagId"));
            if (payType == 2) {
                // starting a group: the group opens with this order and fills as its members' orders are paid
                JSONObject group = new JSONObject();
                group.put("groupToken", "G" + order.getString("serialNumber").substring(2));
                group.put("courseId", course.getIntValue("courseId"));
                group.put("leaderId", call.user.getIntValue("userId"));
                group.put("endTime", format(new Date(System.currentTimeMillis() + 24L * 3600 * 1000)));
                s.list("groups").add(group);
                order.put("groupToken", group.getString("groupToken"));
            }
            answer.put("common", BackendServer.common(true, order.getString("serialNumber")));
            answer.put("groupToken", order.getString("groupToken"));
            return answer;
        });

        // ?serialNumber= -> Common{message = the order string handed to Alipay's PayTask}
        s.route("GET", "order/alipay", false, call -> {
            JSONObject order = unpaidOrder(s, call);
            if (order == null) return BackendServer.common(false, "订单不存在或已支付");
            JSONObject course = s.find("courses", "courseId", order.get("courseId"));
            // The string holds only out_trade_no, total_amount and subject, with no signature.
            // Alipay's app payment expects a signed order string carrying app_id, biz_content,
            // sign and more, so PayTask cannot complete a real payment with this one.
            return BackendServer.common(true, "out_trade_no=" + order.getString("serialNumber")
                    + "&total_amount=" + order.getString("price") + "&subject=" + course.getString("name"));
        });

        // ?serialNumber= -> WXPayInfo{code, data{prepay_id, nonceStr, timeStamp, paySign}}
        s.route("GET", "order/wxpay", false, call -> {
            JSONObject order = unpaidOrder(s, call);
            JSONObject info = new JSONObject();
            if (order == null) {
                info.put("code", 1);
                return info;
            }
            JSONObject data = new JSONObject();
            data.put("prepay_id", "wx" + order.getString("serialNumber"));
            data.put("nonceStr", Integer.toHexString(order.getString("serialNumber").hashCode()));
            data.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            // Here paySign is only a Java hashCode of the prepay_id and nonceStr, and prepay_id is
            // built from the serial number rather than issued by WeChat Pay. A real payment needs
            // a prepay id from WeChat Pay and a paySign made with the merchant's key, so the
            // WeChat app cannot complete a real payment with these values.
            data.put("paySign", Integer.toHexString((data.getString("prepay_id") + data.getString("nonceStr")).hashCode()));
            info.put("code", 0);
            info.put("data", data);
            return info;
        });

        // ?groupToken= -> GroupBookBean
        s.route("GET", "group/detail", false, call -> {
            JSONObject group = s.find("groups", "groupToken", call.param("groupToken"));
            if (group == null) throw new BackendServer.HttpError(404, "no group");
            JSONObject course = s.find("courses", "courseId", group.get("courseId"));
            JSONArray users = new JSONArray();
            boolean bought = false;
            for (Object o : s.list("orders")) {
                JSONObject order = (JSONObject) o;
                if (group.getString("groupToken").equals(order.getString("groupToken")) && "paid".equals(order.getString("payStatus"))) {
                    JSONObject user = s.find("users", "userId", order.get("userId"));
                    JSONObject u = new JSONObject();
                    u.put("userId", order.getIntValue("userId"));
                    u.put("nickname", user != null ? user.getString("nickname") : "学员" + order.getIntValue("userId"));
                    u.put("headImageUri", user != null ? user.getString("headImageUri") : "");
                    users.add(u);
                    bought |= order.getIntValue("userId") == call.user.getIntValue("userId");
                }
            }
            int size = course.getIntValue("groupSize");
            long left = Math.max(0, (parse(group.getString("endTime")) - System.currentTimeMillis()) / 1000);
            JSONObject o = new JSONObject();
            o.put("token", group.getString("groupToken"));
            o.put("courseId", course.getIntValue("courseId"));
            o.put("title", course.getString("name"));
            o.put("titleNew", course.getString("name"));
            o.put("courseDescribe", course.getString("describe"));
            o.put("price", course.getString("payPrice"));
            o.put("priceNew", "¥" + course.getString("groupPrice"));
            o.put("groupNumber", users.size());
            o.put("lastNumber", Math.max(0, size - users.size()));
            o.put("lastTotalSecond", String.valueOf(left));
            o.put("status", groupStatus(s, group));
            o.put("users", users);
            o.put("bought", bought);
            o.put("qq", course.getString("qq"));
            o.put("qqGroup", course.getString("qqGroup"));
            o.put("qqGroupAndroid", course.getString("qqGroup"));
            o.put("wechat", course.getString("wechat"));
            o.put("shareContent", "我在拼「" + course.getString("name") + "」，拼团价" + course.getString("groupPrice") + "元，还差"
                    + Math.max(0, size - users.size()) + "人");
            return o;
        });

        // ?courseId= -> AssembleBean{message, qq, qqGroup..., wechat}
        s.route("GET", "group/assemble", false, call -> {
            JSONObject course = course(s, call.param("courseId"));
            JSONObject assemble = course.getJSONObject("courseAssemble");
            int count = paidCount(s, course);
            int status = assembleStatus(s, course);
            JSONObject o = new JSONObject();
            o.put("message", status == 2 ? "团购成功！已有" + count + "人参团，请加群等待开课"
                    : status == 3 ? "团购未成功，款项将原路退回"
                    : "团购进行中：已有" + count + "人参团，还差" + (assemble.getIntValue("minCount") - count) + "人成团");
            o.put("qq", course.getString("qq"));
            o.put("qqGroup", course.getString("qqGroup"));
            o.put("qqGroupAndroid", course.getString("qqGroup"));
            o.put("wechat", course.getString("wechat"));
            return o;
        });
    }

    /**
     * My orders: the list, deleting an unpaid one, the contract of a paid order of a course that has one
     * (filled in, read back as a PDF, signed with an uploaded image) and the refund form the staff opens
     * on an order (its refundStatus "waitInformation"; the form sent makes it "waitRefund").
     * An order's contractId and refundInformationId are its orderId.
     */
    static void installOrders(BackendServer s) {
        // -> [OrderIndex], the newest first
        s.route("GET", "order/list", false, call -> {
            JSONArray out = new JSONArray();
            for (Object o : s.list("orders")) {
                JSONObject order = (JSONObject) o;
                if (order.getIntValue("userId") == call.user.getIntValue("userId")) out.add(0, orderIndex(s, order));
            }
            return out;
        });
        // ?orderId= -> Common
        s.route("DELETE", "order/delete", false, call -> {
            JSONObject order = myOrder(s, call, "orderId");
            if (!"unpaid".equals(order.getString("payStatus"))) return BackendServer.common(false, "该订单不能删除");
            s.list("orders").remove(order);
            return BackendServer.common(true, "删除成功");
        });
        // form {contractId, name, gender, age, mobile, idCard, address, qq, email, emergency*} -> Common; the contract is then to be signed
        s.route("POST", "contract/submit", false, call -> {
            JSONObject order = myOrder(s, call, "contractId");
            if (contractStatus(s, order) != 1) return BackendServer.common(false, "合同信息不能修改");
            JSONObject contract = new JSONObject();
            contract.putAll(call.params);
            contract.put("status", 3);
            order.put("contract", contract);
            return BackendServer.common(true, "提交成功");
        });
        // ?contractId= -> SignContractBean{contractId, pdfUri, status}
        s.route("GET", "contract/info", false, call -> {
            JSONObject order = myOrder(s, call, "contractId");
            JSONObject o = new JSONObject();
            o.put("contractId", order.getIntValue("orderId"));
            o.put("status", contractStatus(s, order));
            o.put("pdfUri", order.containsKey("contract") ? com.example.zonghenggongkao.Utils.ApiUrls.BASE + "contract/pdf?contractId=" + order.getIntValue("orderId") : "");
            return o;
        });
        // the contract as a PDF of what was filled in, and of the signature once signed
        s.route("GET", "contract/pdf", true, call -> {
            JSONObject order = s.find("orders", "orderId", call.param("contractId"));
            JSONObject c = order == null ? null : order.getJSONObject("contract");
            if (c == null) throw new BackendServer.HttpError(404, "no contract");
            return QuestionApi.pdf(java.util.Arrays.asList("课程协议", "课程：" + course(s, order.getString("courseId")).getString("name"),
                    "订单号：" + order.getString("serialNumber") + "  金额：" + order.getString("price") + "元",
                    "学员：" + c.getString("name") + "  性别：" + ("1".equals(c.getString("gender")) ? "男" : "女") + "  年龄：" + c.getString("age"),
                    "身份证号：" + c.getString("idCard") + "  电话：" + c.getString("mobile"), "住址：" + c.getString("address"),
                    "QQ：" + c.getString("qq") + "  电子邮件：" + c.getString("email"),
                    "紧急联系人：" + c.getString("emergencyPerson") + "（" + c.getString("emergencyRelationship") + "）" + c.getString("emergencyMobile"),
                    "学员签名：" + (c.getIntValue("status") == 4 ? c.getString("userImage") + "  " + c.getString("signTime") : "未签署")));
        });
        // form {contractId, userImage = the URL of the uploaded signature} -> Common{message = the signed contract's PDF}
        s.route("POST", "contract/sign", false, call -> {
            JSONObject order = myOrder(s, call, "contractId");
            JSONObject image = s.find("uploads", "uri", call.param("userImage"));
            if (contractStatus(s, order) != 3) return BackendServer.common(false, "合同不是待签署状态");
            if (image == null || image.getIntValue("userId") != call.user.getIntValue("userId")) return BackendServer.common(false, "请上传签名");
            JSONObject contract = order.getJSONObject("contract");
            contract.put("userImage", call.param("userImage"));
            contract.put("signTime", format(new Date()));
            contract.put("status", 4);
            return BackendServer.common(true, com.example.zonghenggongkao.Utils.ApiUrls.BASE + "contract/pdf?contractId=" + order.getIntValue("orderId"));
        });
        // ?refundInformationId= -> {mobile, refundMoney}: the user's mobile and what the order cost
        s.route("GET", "order/refund/info", false, call -> {
            JSONObject order = myOrder(s, call, "refundInformationId");
            JSONObject o = new JSONObject();
            o.put("mobile", call.user.getString("mobile"));
            o.put("refundMoney", order.getString("price"));
            return o;
        });
        // json RefundBillBean{refundInformationId, name, mobile, wechat, reason, refundMoney} -> Common
        s.route("POST", "order/refund/submit", false, call -> {
            JSONObject order = myOrder(s, call, "refundInformationId");
            if (!"waitInformation".equals(order.getString("refundStatus"))) return BackendServer.common(false, "该订单没有待填写的退款申请");
            order.put("refundForm", call.body());
            order.put("refundStatus", "waitRefund");
            return BackendServer.common(true, "提交成功");
        });
    }

    /** The user's order whose orderId is the named parameter. */
    private static JSONObject myOrder(BackendServer s, BackendServer.Call call, String param) {
        JSONObject order = s.find("orders", "orderId", call.param(param));
        if (order == null || order.getIntValue("userId") != call.user.getIntValue("userId")) throw new BackendServer.HttpError(404, "no order");
        return order;
    }

    /** 0 none (an unpaid order, or a course without a contract), 1 to fill in, 3 to sign, 4 signed. */
    private static int contractStatus(BackendServer s, JSONObject order) {
        if (!"paid".equals(order.getString("payStatus")) || !course(s, order.getString("courseId")).getBooleanValue("contract")) return 0;
        return order.containsKey("contract") ? order.getJSONObject("contract").getIntValue("status") : 1;
    }

    /** The OrderIndex bean: unpaid shows as "waiting", paid as "payed", an open refund by its step. */
    private static JSONObject orderIndex(BackendServer s, JSONObject order) {
        JSONObject course = course(s, order.getString("courseId"));
        JSONObject address = s.find("addresses", "addressId", order.get("addressId"));
        String status = order.getString("payStatus");
        JSONObject o = new JSONObject();
        for (String f : new String[]{"orderId", "serialNumber", "courseId", "price", "groupToken", "qq", "qqGroup", "wechat"}) {
            o.put(f, order.containsKey(f) ? order.get(f) : course.get(f));
        }
        o.put("qqGroupAndroid", course.getString("qqGroup"));
        o.put("courseName", course.getString("name"));
        o.put("orderTime", order.getString("createTime"));
        o.put("payStatusEnum", order.containsKey("refundStatus") ? order.getString("refundStatus")
                : "unpaid".equals(status) ? "waiting" : "paid".equals(status) ? "payed" : status);
        o.put("refundAmount", "refund".equals(status) ? order.getString("price") : null);
        o.put("refundInformationId", order.getIntValue("orderId"));
        o.put("contractStatus", contractStatus(s, order));
        o.put("contractId", contractStatus(s, order) == 0 ? 0 : order.getIntValue("orderId"));
        o.put("group", order.getIntValue("payType") == 2);
        o.put("groupOrderStatus", order.getIntValue("payType") == 2 ? groupStatus(s, s.find("groups", "groupToken", order.get("groupToken"))) : null);
        o.put("delivery", address != null);
        o.put("deliveryName", address == null ? null : address.getString("realName"));
        o.put("deliveryMobile", address == null ? null : address.getString("linkPhone"));
        return o;
    }

    /** Course study: the user's courses are those with a paid order. */
    static void installStudy(BackendServer s) {
        // ?courseId= (0: all)&keyword= -> MyCourseList{recent, past, anytime, questionAnswer}
        s.route("GET", "course/my", false, call -> myCourseList(s, call));
        // ?pageIndex=&keyword= -> the same list of the user's lessons and packages whose names hold the keyword
        s.route("GET", "search/liveCourse", false, call -> myCourseList(s, call));
        // -> MyIndexCombobox{courses[{courseId, name, type}], studyTasks, years}
        s.route("GET", "course/my/combobox", false, call -> {
            JSONArray courses = new JSONArray();
            for (JSONObject course : myCourses(s, call.user)) {
                JSONObject row = new JSONObject();
                row.put("courseId", course.getIntValue("courseId"));
                row.put("name", course.getString("name"));
                row.put("type", "live");
                courses.add(row);
            }
            JSONObject o = new JSONObject();
            o.put("courses", courses);
            o.put("studyTasks", new JSONArray());
            o.put("years", new JSONArray());
            return o;
        });
        // ?relateId= -> the micro courses of a package the user owns: [{microCourseId, name, videoUri}]
        s.route("GET", "microCourse/package", false, call -> {
            JSONObject pkg = s.find("courseMicroPackages", "packageId", call.param("relateId"));
            if (pkg == null || !owns(s, call.user, 2, pkg.getIntValue("packageId"))) throw new BackendServer.HttpError(404, "no package");
            JSONArray out = new JSONArray();
            for (Object m : pkg.getJSONArray("courses")) {
                JSONObject row = (JSONObject) ((JSONObject) m).clone();
                row.put("videoUri", media(row.getString("videoUri")));
                out.add(row);
            }
            return out;
        });
        // ?relateId= -> the lessons of a course package (type 1) the user owns: [CoursePackageBean], recordings as in course/my
        s.route("GET", "course/package/lessons", false, call -> {
            JSONArray out = new JSONArray();
            for (JSONObject course : myCourses(s, call.user)) {
                for (Object p : course.getJSONArray("coursePackages") == null ? new JSONArray() : course.getJSONArray("coursePackages")) {
                    JSONObject pkg = (JSONObject) p;
                    if (pkg.getIntValue("type") != 1 || !pkg.getString("id").equals(call.param("relateId"))) continue;
                    for (JSONObject lesson : lessons(course)) {
                        if (!pkg.getJSONArray("lessons").contains(lesson.getIntValue("lessonId"))) continue;
                        int recordType = lesson.getIntValue("recordType") == 0 ? 2 : lesson.getIntValue("recordType");
                        JSONObject row = new JSONObject();
                        row.put("lessonId", lesson.getIntValue("lessonId"));
                        row.put("name", lesson.getString("name"));
                        row.put("lessonTask", taskCount(s, lesson.getIntValue("lessonId")) > 0);
                        row.put("recordType", recordType);
                        row.put("recordUri", recordType == 2 ? media("media/lesson" + lesson.getIntValue("lessonId") + ".mp4") : "");
                        row.put("baijiayunRoomId", lesson.getString("baijiayunRoomId"));
                        row.put("baijiayunToken", lesson.getString("baijiayunToken"));
                        out.add(row);
                    }
                    return out;
                }
            }
            throw new BackendServer.HttpError(404, "no package");
        });
        // -> CourseLessonsBean{code, msg, courseContainLessons[{id = lessonId, type 1}]}: the lessons the user may still play offline
        s.route("GET", "course/lessons", false, call -> {
            JSONArray lessons = new JSONArray();
            for (JSONObject course : myCourses(s, call.user)) {
                for (JSONObject lesson : lessons(course)) lessons.add(new JSONObject().fluentPut("id", lesson.getIntValue("lessonId")).fluentPut("type", 1));
            }
            return new JSONObject().fluentPut("code", 0).fluentPut("msg", "").fluentPut("courseContainLessons", lessons);
        });
        // form {roomId = lesson or micro course id, type, way, startTimeSpan, endTimeSpan}: one stretch of watching
        s.route("POST", "course/watchRecord", false, call -> {
            long start = Long.parseLong(call.param("startTimeSpan")), end = Long.parseLong(call.param("endTimeSpan"));
            if (end < start) return BackendServer.common(false, "时间不正确");
            JSONObject r = new JSONObject();
            r.put("userId", call.user.getIntValue("userId"));
            r.put("roomId", call.intParam("roomId", 0));
            r.put("type", call.param("type"));
            r.put("way", call.param("way"));
            r.put("seconds", (end - start) / 1000);
            s.list("watchRecords").add(r);
            return BackendServer.common(true, "ok");
        });
    }

    /** The study calendar (CourseTableActivity), a lesson's tasks and the course evaluation. */
    static void installCalendar(BackendServer s) {
        // -> MyIndexCombobox{courses (the user's), years [{name, yearId}] in which they have lessons}
        s.route("GET", "course/table/combobox", false, call -> {
            JSONArray courses = new JSONArray();
            java.util.TreeSet<Integer> years = new java.util.TreeSet<>();
            for (JSONObject course : myCourses(s, call.user)) {
                JSONObject row = new JSONObject();
                row.put("courseId", course.getIntValue("courseId"));
                row.put("name", course.getString("name"));
                row.put("type", "live");
                courses.add(row);
                for (JSONObject lesson : lessons(course)) years.add(day(lesson)[0]);
            }
            JSONArray yearRows = new JSONArray();
            for (int year : years) {
                JSONObject row = new JSONObject();
                row.put("name", year);
                row.put("yearId", year);
                yearRows.add(row);
            }
            JSONObject o = new JSONObject();
            o.put("courses", courses);
            o.put("studyTasks", new JSONArray());
            o.put("years", yearRows);
            return o;
        });
        // ?courseId= -> MyIndexCalendar{years[{name, months[{name, days[{name}]}]}]}: the days with a lesson of the course
        s.route("GET", "course/calendar", false, call -> {
            // the screen asks once before a course is chosen (courseId=null): no days then
            if (!String.valueOf(call.param("courseId")).matches("\\d+")) return new JSONObject().fluentPut("years", new JSONArray());
            java.util.TreeMap<Integer, java.util.TreeMap<Integer, java.util.TreeSet<Integer>>> days = new java.util.TreeMap<>();
            for (JSONObject lesson : lessons(myCourse(s, call))) {
                int[] d = day(lesson);
                days.computeIfAbsent(d[0], k -> new java.util.TreeMap<>()).computeIfAbsent(d[1], k -> new java.util.TreeSet<>()).add(d[2]);
            }
            JSONArray years = new JSONArray();
            days.forEach((year, months) -> {
                JSONArray monthRows = new JSONArray();
                months.forEach((month, ds) -> {
                    JSONArray dayRows = new JSONArray();
                    for (int d : ds) dayRows.add(new JSONObject().fluentPut("name", d));
                    monthRows.add(new JSONObject().fluentPut("name", month).fluentPut("days", dayRows));
                });
                years.add(new JSONObject().fluentPut("name", year).fluentPut("months", monthRows));
            });
            return new JSONObject().fluentPut("years", years);
        });
        // ?day=yyyy-M-d&courseId=&type= -> CourseIndexResponse1v1: the course's lessons of that day (writtenLesson), its
        //   small-class (1v1, 1v4) lessons as one 1v1 course with the user's evaluation of the course (course1v1s)
        s.route("GET", "course/table", false, call -> {
            int[] want = java.util.Arrays.stream(call.param("day").split("-")).mapToInt(Integer::parseInt).toArray();
            JSONObject course = myCourse(s, call);
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
            JSONArray lessons = new JSONArray(), small = new JSONArray();
            for (JSONObject lesson : lessons(course)) {
                if (!java.util.Arrays.equals(day(lesson), want)) continue;
                JSONObject row = new JSONObject();
                for (String f : new String[]{"lessonId", "name", "teacher", "classTime"}) row.put(f, lesson.get(f));
                row.put("courseId", course.getIntValue("courseId"));
                row.put("status", lesson.getString("classTime").compareTo(now) < 0 ? "done" : "unStart");
                row.put("haveTask", taskCount(s, lesson.getIntValue("lessonId")) > 0);
                (lesson.getString("type") == null || "normal".equals(lesson.getString("type")) ? lessons : small).add(row);
            }
            JSONObject o = new JSONObject();
            o.put("writtenLesson", lessons);
            JSONArray course1v1s = new JSONArray();
            if (!small.isEmpty()) {
                course1v1s.add(new JSONObject().fluentPut("lessons", small).fluentPut("evaluation", new JSONObject().fluentPut("courseId",
                        course.getIntValue("courseId")).fluentPut("status", evaluation(s, call.user, course) == null ? "unDone" : "done")));
            }
            o.put("course1v1s", course1v1s);
            for (String empty : new String[]{"coursePackages", "miniTests", "userAnalysis", "theoryLessons", "officialTaskList"}) {
                o.put(empty, new JSONArray());
            }
            return o;
        });
        // ?courseId=<lessonId> -> LessonTask{lessonId, beforeClass, afterClass, courseWare, material} of a lesson of the user's courses
        s.route("GET", "course/lessonTask", false, call -> {
            int lessonId = call.intParam("courseId", 0);
            boolean mine = false;
            for (JSONObject course : myCourses(s, call.user)) {
                for (JSONObject lesson : lessons(course)) mine |= lesson.getIntValue("lessonId") == lessonId;
            }
            JSONObject task = s.find("lessonTasks", "lessonId", lessonId);
            if (!mine || task == null) throw new BackendServer.HttpError(404, "no lesson task");
            JSONObject o = new JSONObject();
            o.put("lessonId", lessonId);
            for (String part : new String[]{"beforeClass", "afterClass", "courseWare", "material"}) {
                JSONArray items = new JSONArray();
                for (Object i : task.getJSONArray(part) == null ? new JSONArray() : task.getJSONArray(part)) {
                    JSONObject item = (JSONObject) ((JSONObject) i).clone();
                    item.put("linkUri", media(item.getString("linkUri")));
                    items.add(item);
                }
                o.put(part, items);
            }
            return o;
        });
        // ?courseId= -> Evaluation: the user's evaluation of a course of theirs (status done), else a blank one to fill in
        s.route("GET", "course/evaluation", false, call -> {
            JSONObject course = myCourse(s, call);
            JSONObject saved = evaluation(s, call.user, course);
            if (saved != null) return saved.getJSONObject("evaluation");
            JSONObject o = new JSONObject();
            o.put("courseId", course.getIntValue("courseId"));
            o.put("status", "unDone");
            o.put("text", "请为「" + course.getString("name") + "」打分");
            o.put("courseEvaluation", new JSONObject().fluentPut("courseId", course.getIntValue("courseId")));
            JSONArray teachers = new JSONArray();
            JSONArray list = course.getJSONArray("teachers");
            for (int i = 0; i < list.size(); i++) {
                teachers.add(new JSONObject().fluentPut("courseId", course.getIntValue("courseId")).fluentPut("teacherId", i + 1)
                        .fluentPut("teacherName", list.getJSONObject(i).getString("name").replace("老师", "")));
            }
            o.put("teacherEvaluations", teachers);
            return o;
        });
        // json Evaluation (all stars 1..5, remarks) -> Common; a course is evaluated once
        s.route("POST", "course/evaluation/submit", false, call -> {
            JSONObject e = call.body();
            JSONObject course = course(s, e.getString("courseId"));
            if (paidOrder(s, call.user, course) == null) return BackendServer.common(false, "您没有购买该课程");
            if (evaluation(s, call.user, course) != null) return BackendServer.common(false, "您已评价过该课程");
            java.util.List<JSONObject> details = new java.util.ArrayList<>();
            details.add(e.getJSONObject("courseEvaluation"));
            JSONArray teachers = e.getJSONArray("teacherEvaluations") == null ? new JSONArray() : e.getJSONArray("teacherEvaluations");
            if (teachers.size() != course.getJSONArray("teachers").size()) return BackendServer.common(false, "请为每位老师评价");
            for (Object t : teachers) details.add((JSONObject) t);
            for (JSONObject d : details) {
                for (String star : new String[]{"attitudeStar", "contentStar", "homeworkStar", "onTimeStar"}) {
                    Integer v = d == null ? null : d.getInteger(star);
                    if (v == null || v < 1 || v > 5) return BackendServer.common(false, "评分应为1到5星");
                }
            }
            JSONObject stored = (JSONObject) e.clone();
            stored.put("status", "done");
            s.list("courseEvaluations").add(new JSONObject().fluentPut("userId", call.user.getIntValue("userId"))
                    .fluentPut("courseId", course.getIntValue("courseId")).fluentPut("evaluation", stored));
            return BackendServer.common(true, "评价成功");
        });
    }

    /** The course named by the courseId parameter, which must be one of the user's. */
    private static JSONObject myCourse(BackendServer s, BackendServer.Call call) {
        JSONObject course = course(s, call.param("courseId"));
        if (paidOrder(s, call.user, course) == null) throw new BackendServer.HttpError(404, "not your course");
        return course;
    }

    private static java.util.List<JSONObject> lessons(JSONObject course) {
        java.util.List<JSONObject> out = new java.util.ArrayList<>();
        for (Object w : course.getJSONArray("scheduleWrappers") == null ? new JSONArray() : course.getJSONArray("scheduleWrappers")) {
            for (Object l : ((JSONObject) w).getJSONArray("schedules")) out.add((JSONObject) l);
        }
        return out;
    }

    /** {year, month, day} of a lesson's classTime "yyyy-MM-dd HH:mm". */
    private static int[] day(JSONObject lesson) {
        return java.util.Arrays.stream(lesson.getString("classTime").substring(0, 10).split("-")).mapToInt(Integer::parseInt).toArray();
    }

    private static int taskCount(BackendServer s, int lessonId) {
        JSONObject task = s.find("lessonTasks", "lessonId", lessonId);
        int n = 0;
        for (String part : new String[]{"beforeClass", "afterClass", "courseWare", "material"}) {
            n += task == null || task.getJSONArray(part) == null ? 0 : task.getJSONArray(part).size();
        }
        return n;
    }

    private static JSONObject evaluation(BackendServer s, JSONObject user, JSONObject course) {
        for (Object o : s.list("courseEvaluations")) {
            JSONObject e = (JSONObject) o;
            if (e.getIntValue("userId") == user.getIntValue("userId") && e.getIntValue("courseId") == course.getIntValue("courseId")) return e;
        }
        return null;
    }

    private static JSONObject myCourseList(BackendServer s, BackendServer.Call call) {
        int only = call.intParam("courseId", 0);
        String keyword = call.param("keyword") == null ? "" : call.param("keyword");
        JSONArray recent = new JSONArray(), past = new JSONArray(), anytime = new JSONArray();
        for (JSONObject course : myCourses(s, call.user)) {
            if (only > 0 && course.getIntValue("courseId") != only) continue;
            for (Object w : course.getJSONArray("scheduleWrappers") == null ? new JSONArray() : course.getJSONArray("scheduleWrappers")) {
                for (Object l : ((JSONObject) w).getJSONArray("schedules")) {
                    JSONObject lesson = (JSONObject) l;
                    if (!lesson.getString("name").contains(keyword)) continue;
                    String status = lessonStatus(lesson);
                    boolean over = status.equals("done") || status.equals("finish");
                    JSONObject row = new JSONObject();
                    row.put("lessonId", lesson.getIntValue("lessonId"));
                    row.put("name", lesson.getString("name"));
                    row.put("teacher", lesson.getString("teacher"));
                    row.put("classTime", lesson.getString("classTime"));
                    // a normal (large) class, or a small class of 1v1 / 1v4, in its live room on the live-class platform
                    row.put("type", lesson.getString("type") == null ? "normal" : lesson.getString("type"));
                    row.put("businessType", 2);
                    for (String f : new String[]{"baijiayunStudentCode", "baijiayunRoomId", "baijiayunToken"}) row.put(f, lesson.getString(f));
                    row.put("download", lesson.getBooleanValue("download"));
                    // the lesson's tasks: none, one or several items (CourseLiveItemActivity lists them)
                    int tasks = taskCount(s, lesson.getIntValue("lessonId"));
                    row.put("infoType", tasks == 0 ? "none" : tasks == 1 ? "single" : "multiple");
                    // a lesson that took place has its recording to watch: recordType 2 a video file (the default),
                    // 3 the live room's playback (baijiayunRoomId + baijiayunToken, served by PlaybackApi)
                    int recordType = lesson.getIntValue("recordType") == 0 ? 2 : lesson.getIntValue("recordType");
                    row.put("status", status);
                    row.put("way", over ? watchWay(s, call.user, lesson.getIntValue("lessonId")) : 4);
                    row.put("recordType", over ? recordType : 0);
                    row.put("recordUri", over && recordType == 2 ? media("media/lesson" + lesson.getIntValue("lessonId") + ".mp4") : "");
                    (over ? past : recent).add(row);
                }
            }
            for (Object p : course.getJSONArray("coursePackages") == null ? new JSONArray() : course.getJSONArray("coursePackages")) {
                JSONObject pkg = (JSONObject) p;
                if (!pkg.getString("name").contains(keyword)) continue;
                JSONObject row = new JSONObject();
                row.put("relateId", pkg.getIntValue("id"));
                row.put("title", pkg.getString("name"));
                row.put("type", pkg.getIntValue("type"));
                row.put("way", packageWay(s, call.user, pkg));
                anytime.add(row);
            }
        }
        JSONObject o = new JSONObject();
        o.put("recent", recent);
        o.put("past", past);
        o.put("anytime", anytime);
        o.put("questionAnswer", !myCourses(s, call.user).isEmpty());
        return o;
    }


    /**
     * unStart before the lesson's classTime, doing for its minutes (120 unless the lesson says), then done;
     * finish instead of done for a lesson whose recording may be downloaded.
     */
    static String lessonStatus(JSONObject lesson) {
        long start, now = System.currentTimeMillis();
        try {
            start = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(lesson.getString("classTime")).getTime();
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
        if (now < start) return "unStart";
        if (now < start + (lesson.containsKey("minutes") ? lesson.getIntValue("minutes") : 120) * 60_000L) return "doing";
        return lesson.getBooleanValue("download") ? "finish" : "done";
    }

    private static java.util.List<JSONObject> myCourses(BackendServer s, JSONObject user) {
        java.util.List<JSONObject> out = new java.util.ArrayList<>();
        for (Object c : s.list("courses")) {
            if (paidOrder(s, user, (JSONObject) c) != null) out.add((JSONObject) c);
        }
        return out;
    }

    private static boolean owns(BackendServer s, JSONObject user, int type, int packageId) {
        for (JSONObject course : myCourses(s, user)) {
            for (Object p : course.getJSONArray("coursePackages") == null ? new JSONArray() : course.getJSONArray("coursePackages")) {
                if (((JSONObject) p).getIntValue("type") == type && ((JSONObject) p).getIntValue("id") == packageId) return true;
            }
        }
        return false;
    }

    private static int watchedSeconds(BackendServer s, JSONObject user, int roomId) {
        int seconds = 0;
        for (Object o : s.list("watchRecords")) {
            JSONObject r = (JSONObject) o;
            if (r.getIntValue("userId") == user.getIntValue("userId") && r.getIntValue("roomId") == roomId) seconds += r.getIntValue("seconds");
        }
        return seconds;
    }

    /** 0 not watched, 1 partly; a lesson counts as finished after 40 minutes of watching. */
    private static int watchWay(BackendServer s, JSONObject user, int roomId) {
        int seconds = watchedSeconds(s, user, roomId);
        return seconds == 0 ? 0 : seconds >= 40 * 60 ? 2 : 1;
    }

    /** 0 none of the package's lessons (type 1) or videos (type 2) watched, 2 all of them, 1 some. */
    private static int packageWay(BackendServer s, JSONObject user, JSONObject pkg) {
        if (pkg.getIntValue("type") == 1) {
            int watched = 0;
            for (Object id : pkg.getJSONArray("lessons")) if (watchedSeconds(s, user, (Integer) id) > 0) watched++;
            return watched == 0 ? 0 : watched == pkg.getJSONArray("lessons").size() ? 2 : 1;
        }
        JSONObject micro = pkg.getIntValue("type") == 2 ? s.find("courseMicroPackages", "packageId", pkg.get("id")) : null;
        if (micro == null) return 0;
        int watched = 0;
        for (Object m : micro.getJSONArray("courses")) {
            if (watchedSeconds(s, user, ((JSONObject) m).getIntValue("microCourseId")) > 0) watched++;
        }
        return watched == 0 ? 0 : watched == micro.getJSONArray("courses").size() ? 2 : 1;
    }

    /** The address on this server of a file that the seed gives by its path. */
    static String media(String path) {
        return path == null || path.isEmpty() || path.startsWith("http") ? path : com.example.zonghenggongkao.Utils.ApiUrls.BASE + path;
    }

    // ------------------------------------------------------------------ course detail

    static JSONObject course(BackendServer s, String courseId) {
        JSONObject course = s.find("courses", "courseId", courseId);
        if (course == null) throw new BackendServer.HttpError(404, "no course " + courseId);
        return course;
    }

    private static JSONObject detail(BackendServer s, JSONObject user, JSONObject course) {
        JSONObject d = new JSONObject();
        d.putAll(course);
        d.remove("recommend");
        JSONArray auditions = new JSONArray();
        for (Object a : course.getJSONArray("auditions")) {
            JSONObject audition = (JSONObject) ((JSONObject) a).clone();
            audition.put("relateInfo", media(audition.getString("relateInfo")));
            auditions.add(audition);
        }
        d.put("auditions", auditions);
        // the schedule without the lessons' live-room codes and tokens, which only course/my hands to the course's buyers
        JSONArray wrappers = new JSONArray();
        for (Object w : course.getJSONArray("scheduleWrappers") == null ? new JSONArray() : course.getJSONArray("scheduleWrappers")) {
            JSONObject wrapper = (JSONObject) ((JSONObject) w).clone();
            JSONArray schedules = new JSONArray();
            for (Object l : wrapper.getJSONArray("schedules")) {
                JSONObject lesson = new JSONObject();
                for (String f : new String[]{"lessonId", "name", "teacher", "classTime"}) lesson.put(f, ((JSONObject) l).get(f));
                schedules.add(lesson);
            }
            wrapper.put("schedules", schedules);
            wrappers.add(wrapper);
        }
        d.put("scheduleWrappers", wrappers);
        d.put("buyStatus", buyStatus(s, user, course));
        d.put("sellCount", paidCount(s, course));
        d.putIfAbsent("totalPrice", "");
        d.putIfAbsent("groupPrice", "");
        d.putIfAbsent("isDiscount", false);
        d.putIfAbsent("coursePackages", new JSONArray());
        d.putIfAbsent("courseTags", new JSONArray());
        JSONObject mine = paidOrder(s, user, course);
        String token = mine == null || mine.getString("groupToken") == null ? "" : mine.getString("groupToken");
        d.put("groupToken", token);
        d.put("groupStatus", token.isEmpty() ? "none" : groupStatus(s, s.find("groups", "groupToken", token)));
        if (course.getBooleanValue("assemble")) {
            JSONObject assemble = new JSONObject();
            assemble.putAll(course.getJSONObject("courseAssemble"));
            assemble.put("status", assembleStatus(s, course));
            d.put("courseAssemble", assemble);
        }
        JSONArray recommend = new JSONArray();
        for (Object id : course.getJSONArray("recommend")) {
            JSONObject c = s.find("courses", "courseId", id);
            JSONObject r = new JSONObject();
            r.put("courseId", c.getIntValue("courseId"));
            r.put("name", c.getString("name"));
            r.put("classTime", c.getString("classTime"));
            r.put("teacher", c.getString("teacher"));
            r.put("headImageUri", c.getString("headImageUri"));
            r.put("teachers", c.getJSONArray("teachers"));
            recommend.add(r);
        }
        d.put("recommendList", recommend);
        return d;
    }

    /** "bought" with a paid order, "refund" when the last one was refunded, else "notBuy". */
    static String buyStatus(BackendServer s, JSONObject user, JSONObject course) {
        String status = "notBuy";
        for (Object o : s.list("orders")) {
            JSONObject order = (JSONObject) o;
            if (order.getIntValue("userId") != user.getIntValue("userId") || order.getIntValue("courseId") != course.getIntValue("courseId")) {
                continue;
            }
            if ("paid".equals(order.getString("payStatus"))) return "bought";
            if ("refund".equals(order.getString("payStatus"))) status = "refund";
        }
        return status;
    }

    static JSONObject paidOrder(BackendServer s, JSONObject user, JSONObject course) {
        for (Object o : s.list("orders")) {
            JSONObject order = (JSONObject) o;
            if (order.getIntValue("userId") == user.getIntValue("userId") && order.getIntValue("courseId") == course.getIntValue("courseId")
                    && "paid".equals(order.getString("payStatus"))) {
                return order;
            }
        }
        return null;
    }

    private static int paidCount(BackendServer s, JSONObject course) {
        int n = 0;
        for (Object o : s.list("orders")) {
            JSONObject order = (JSONObject) o;
            if (order.getIntValue("courseId") == course.getIntValue("courseId") && "paid".equals(order.getString("payStatus"))) n++;
        }
        return n;
    }

    /** doing until the group has groupSize paid members (success) or its time runs out (fail). */
    private static String groupStatus(BackendServer s, JSONObject group) {
        JSONObject course = s.find("courses", "courseId", group.get("courseId"));
        int members = 0;
        for (Object o : s.list("orders")) {
            JSONObject order = (JSONObject) o;
            if (group.getString("groupToken").equals(order.getString("groupToken")) && "paid".equals(order.getString("payStatus"))) members++;
        }
        if (members >= course.getIntValue("groupSize")) return "success";
        return parse(group.getString("endTime")) < System.currentTimeMillis() ? "fail" : "doing";
    }

    /** 1 in progress, 2 reached minCount, 3 closed before reaching it. */
    private static int assembleStatus(BackendServer s, JSONObject course) {
        JSONObject assemble = course.getJSONObject("courseAssemble");
        if (paidCount(s, course) >= assemble.getIntValue("minCount")) return 2;
        return assemble.getBooleanValue("close") ? 3 : 1;
    }

    // ------------------------------------------------------------------ orders

    /** The price of the course under the way it is bought (DetailActivity's payType). */
    private static BigDecimal price(JSONObject course, int payType, String courseTagId) {
        switch (payType) {
            case 2:
                return money(course.getString("groupPrice"));
            case 3:
                return money(course.getJSONObject("courseAssemble").getString("price"));
            case 5:
                return money(course.getString("discount"));
            case 6:
                for (Object t : course.getJSONArray("courseTags")) {
                    if (((JSONObject) t).getString("tagId").equals(courseTagId)) return money(((JSONObject) t).getString("price"));
                }
                throw new BackendServer.HttpError(404, "no course tag " + courseTagId);
            default:
                return money(course.getString("payPrice"));
        }
    }

    /** A coupon of the user (coupons and their batches are the home module's), not used, within its dates, below the price. */
    private static boolean usable(BackendServer s, JSONObject user, JSONObject coupon, BigDecimal price) {
        JSONObject batch = s.find("couponBatches", "couponBatchId", coupon.get("couponBatchId"));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        return coupon.getIntValue("userId") == user.getIntValue("userId") && !coupon.getBooleanValue("used")
                && today.compareTo(batch.getString("startDate")) >= 0 && today.compareTo(batch.getString("endDate")) <= 0
                && money(batch.getString("amount")).compareTo(price) < 0;
    }

    /** The Coupon bean of a usable coupon. */
    private static JSONObject coupon(BackendServer s, JSONObject coupon) {
        JSONObject batch = s.find("couponBatches", "couponBatchId", coupon.get("couponBatchId"));
        JSONObject c = new JSONObject();
        c.put("couponId", coupon.getIntValue("couponId"));
        for (String field : new String[]{"name", "amount", "describe", "startDate", "endDate"}) c.put(field, batch.get(field));
        c.put("status", "doing");
        return c;
    }

    /** The user's default address (else the first one) as the Address bean, with its region's names. */
    private static JSONObject defaultAddress(BackendServer s, JSONObject user) {
        JSONObject chosen = null;
        for (Object o : s.list("addresses")) {
            JSONObject a = (JSONObject) o;
            if (a.getIntValue("userId") != user.getIntValue("userId")) continue;
            if (chosen == null || a.getBooleanValue("default")) chosen = a;
            if (a.getBooleanValue("default")) break;
        }
        if (chosen == null) return null;
        JSONObject address = (JSONObject) chosen.clone();
        address.put("isDefault", chosen.getBooleanValue("default"));
        StringBuilder names = new StringBuilder();
        JSONArray level = s.list("areas");
        for (String field : new String[]{"provinceId", "cityId", "districtId"}) {
            for (Object o : level == null ? new JSONArray() : level) {
                JSONObject area = (JSONObject) o;
                if (area.getIntValue("areaId") == chosen.getIntValue(field)) {
                    names.append(area.getString("name"));
                    level = area.getJSONArray("children");
                    break;
                }
            }
        }
        address.put("areaNames", names.toString());
        return address;
    }

    private static JSONObject newOrder(BackendServer s, JSONObject user, JSONObject course, String price, int payType, String channel) {
        JSONObject order = new JSONObject();
        int id = s.nextId("orders", "orderId");
        order.put("orderId", id);
        order.put("serialNumber", "SN" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", id));
        order.put("userId", user.getIntValue("userId"));
        order.put("courseId", course.getIntValue("courseId"));
        order.put("price", price);
        order.put("payType", payType);
        order.put("payChannel", channel);
        order.put("payStatus", "unpaid");
        order.put("createTime", format(new Date()));
        s.list("orders").add(order);
        return order;
    }

    private static JSONObject unpaidOrder(BackendServer s, BackendServer.Call call) {
        JSONObject order = s.find("orders", "serialNumber", call.param("serialNumber"));
        if (order == null || order.getIntValue("userId") != call.user.getIntValue("userId") || !"unpaid".equals(order.getString("payStatus"))) {
            return null;
        }
        return order;
    }

    static BigDecimal money(String text) {
        return text == null || text.isEmpty() ? BigDecimal.ZERO : new BigDecimal(text).stripTrailingZeros();
    }

    static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    private static long parse(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
    }
}

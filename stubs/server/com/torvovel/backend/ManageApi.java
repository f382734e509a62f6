/*
 * Backend stand-in (see Backend): the ideas box as its writers and the police read it (lists,
 * details, replies, read marks, counts), the police side of reservations (by status and category,
 * one appointment, the decision) and the police user's blacklist.
 */
package com.torvovel.backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static com.torvovel.backend.Backend.*;

final class ManageApi {

    private ManageApi() {
    }

    static void register(Map<String, Backend.Api> api) {
        api.put("getIdeasBoxListByUserid", q -> {
            Map<String, Object> user = find("users", "userId", param(q, "userid"));
            List<Map<String, Object>> ideas = police(user) ? findAll("ideas", "psid", user.get("psid"))
                    : findAll("ideas", "userid", param(q, "userid"));
            ideas.sort(Comparator.comparing((Map<String, Object> idea) -> text(idea.get("time"))).reversed());
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> idea : ideas) {
                rows.add(row("id", text(idea.get("id")), "title", idea.get("title"), "userName", idea.get("userName"),
                        "time", idea.get("time"), "readStatus", idea.get("readStatus"), "replyStatus", idea.get("replyStatus")));
            }
            return rows;
        });
        api.put("getIdeasBoxDetailById", q -> {
            Map<String, Object> idea = find("ideas", "id", param(q, "id"));
            if (idea == null) {
                return Collections.emptyList();
            }
            return Collections.singletonList(row("id", text(idea.get("id")), "title", idea.get("title"),
                    "userName", idea.get("userName"), "time", idea.get("time"), "content", idea.get("content"),
                    "reply", text(idea.get("reply")), "replyUser", text(idea.get("replyUser")),
                    "replyTime", text(idea.get("replyTime"))));
        });
        api.put("saveReplyInfo", q -> {
            Map<String, Object> idea = find("ideas", "id", param(q, "id"));
            if (idea == null) {
                return error("留言不存在");
            }
            String reply = param(q, "reply");
            if (reply == null) {
                return error("回复内容为空");
            }
            Map<String, Object> room = find("rooms", "id", idea.get("prid"));
            Map<String, Object> station = find("stations", "id", idea.get("psid"));
            idea.put("reply", reply);
            idea.put("replyUser", room != null ? room.get("name") : station != null ? station.get("name") : "");
            idea.put("replyTime", now());
            idea.put("replyStatus", "1");
            idea.put("readStatus", "0");
            return success();
        });
        api.put("saveReadStatus", q -> {
            Map<String, Object> idea = find("ideas", "id", param(q, "id"));
            if (idea == null) {
                return error("留言不存在");
            }
            idea.put("readStatus", "1");
            return success();
        });
        api.put("getReplyStatusByUserid", q -> {
            Map<String, Object> user = find("users", "userId", param(q, "userid"));
            int replyCount = 0;
            int noReplyCount = 0;
            for (Map<String, Object> idea : findAll("ideas", "userid", param(q, "userid"))) {
                if (text(idea.get("replyStatus")).equals("1") && text(idea.get("readStatus")).equals("0")) {
                    replyCount++;
                }
            }
            if (police(user)) {
                for (Map<String, Object> idea : findAll("ideas", "psid", user.get("psid"))) {
                    if (text(idea.get("replyStatus")).equals("0")) {
                        noReplyCount++;
                    }
                }
            }
            return Collections.singletonList(row("replyCount", replyCount, "noReplyCount", noReplyCount));
        });
        api.put("getAppointmentListByUseridAndStatus", q -> {
            Map<String, Integer> counts = new TreeMap<>();
            for (Map<String, Object> appointment : managed(q)) {
                counts.merge(text(appointment.get("dicid")), 1, Integer::sum);
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map.Entry<String, Integer> count : counts.entrySet()) {
                rows.add(row("dicid", count.getKey(), "dicName", dicName(count.getKey()), "count", count.getValue()));
            }
            return rows;
        });
        api.put("getAppointmentListByDicid", q -> {
            List<Map<String, Object>> appointments = findAll("appointments", "dicid", param(q, "dicid"));
            appointments.retainAll(managed(q));
            appointments.sort(Comparator.comparing((Map<String, Object> a) -> text(a.get("orderTime"))));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> appointment : appointments) {
                String service = text(appointment.get("dicsubid"));
                rows.add(row("dicid", appointment.get("dicid"), "dicName", dicName(appointment.get("dicid")),
                        "dicsubid", service, "dicsubName", dicName(service), "id", text(appointment.get("id")),
                        "count", findAll("appointments", "dicsubid", service).stream().filter(appointments::contains).count()));
            }
            return rows;
        });
        api.put("getAppointmentById", q -> {
            Map<String, Object> appointment = find("appointments", "id", param(q, "id"));
            if (appointment == null) {
                return Collections.emptyList();
            }
            Map<String, Object> station = find("stations", "name", appointment.get("handlingUnit"));
            Map<String, Object> service = find("dic", "id", appointment.get("dicsubid"));
            List<Map<String, Object>> booked = ReservationApi.booked(text(appointment.get("dicsubid")),
                    text(appointment.get("handlingUnit")), text(appointment.get("orderTime")).split(" ")[0]);
            return Collections.singletonList(row("id", text(appointment.get("id")),
                    "status", STATUS.getOrDefault(text(appointment.get("status")), ""),
                    "applyTime", appointment.get("applyTime"), "businessName", dicName(appointment.get("dicsubid")),
                    "appointmentName", appointment.get("name"), "tel", appointment.get("tel"),
                    "handlingUnit", appointment.get("handlingUnit"),
                    "handlingUnitAddress", station == null ? "" : station.get("address"),
                    "handlingUnitTel", station == null ? "" : station.get("tel"),
                    "orderTime", appointment.get("orderTime"), "applyComment", text(appointment.get("applyComment")),
                    "handleComment", text(appointment.get("handleComment")),
                    "totle", ReservationApi.capacity(service), "myorder", booked.size(),
                    "waiting", ReservationApi.waiting(booked)));
        });
        api.put("updateAppointment", q -> {
            Map<String, Object> appointment = find("appointments", "id", param(q, "id"));
            if (appointment == null) {
                return error("预约不存在");
            }
            if (param(q, "status") != null) {
                appointment.put("status", param(q, "status"));
            }
            appointment.put("handleComment", text(param(q, "handleComment")));
            appointment.put("handleTime", now());
            return success();
        });
        api.put("getBlackList", q -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> entry : findAll("blacklist", "ownerUserid", param(q, "userid"))) {
                rows.add(row("userid", entry.get("userid"), "name", entry.get("name"), "time", entry.get("time")));
            }
            return rows;
        });
        api.put("deleteBlackListByUserid", q -> {
            if (!table("blacklist").removeAll(findAll("blacklist", "userid", param(q, "userid")))) {
                return error("该用户不在黑名单中");
            }
            return success();
        });
    }

    private static final Map<String, String> STATUS = new TreeMap<>();

    static {
        STATUS.put("0", "已经申请");
        STATUS.put("1", "预约成功");
        STATUS.put("2", "已完成");
        STATUS.put("3", "暂缓办理");
    }

    private static boolean police(Map<String, Object> user) {
        return user != null && text(user.get("type")).equals("2");
    }

    static String dicName(Object id) {
        Map<String, Object> dic = find("dic", "id", id);
        return dic == null ? "" : text(dic.get("name"));
    }

    /**
     * The appointments at the police user's station with the asked status; the status "" means
     * those past their time and still not handled ("0").
     */
    private static List<Map<String, Object>> managed(Map<String, String> q) {
        Map<String, Object> user = find("users", "userId", param(q, "userid"));
        Map<String, Object> station = user == null ? null : find("stations", "id", user.get("psid"));
        String status = q.containsKey("status") ? q.get("status") : "";
        String now = now();
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> appointment : station == null ? Collections.<Map<String, Object>>emptyList()
                : findAll("appointments", "handlingUnit", station.get("name"))) {
            String state = text(appointment.get("status"));
            if (status.isEmpty() ? state.equals("0") && text(appointment.get("orderTime")).compareTo(now) < 0
                    : state.equals(status)) {
                found.add(appointment);
            }
        }
        return found;
    }
}

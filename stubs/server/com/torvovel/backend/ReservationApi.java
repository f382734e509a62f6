/*
 * Backend stand-in (see Backend): the citizen's reservations: categories and services (the
 * dictionary), service guides, the stations to choose from, the day's counts, booking, the
 * user's appointments by status; and the questions and laws beside them.
 */
package com.torvovel.backend;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static com.torvovel.backend.Backend.*;

final class ReservationApi {

    private ReservationApi() {
    }

    static void register(Map<String, Backend.Api> api) {
        api.put("getServiceGuard", q -> sections("guards", param(q, "dicsubId")));
        api.put("getLawsList", q -> sections("laws", param(q, "dicsubId")));
        api.put("getQaList", q -> {
            String dicId = param(q, "dicId");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> qa : table("questions")) {
                if (dicId != null && text(qa.get("dicid")).startsWith(dicId)) {
                    rows.add(row("id", text(qa.get("id")), "question", qa.get("question"), "answer", qa.get("answer"),
                            "dicid", qa.get("dicid")));
                }
            }
            return rows;
        });
        api.put("getPoliceStationForRegesit", q -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> station : table("stations")) {
                rows.add(row("policeStationId", text(station.get("id")), "policeStationName", station.get("name")));
            }
            return rows;
        });
        api.put("getMyOrder", q -> {
            Map<String, Object> service = find("dic", "id", param(q, "dicsubid"));
            Map<String, Object> station = find("stations", "name", param(q, "handlingUnit"));
            List<Map<String, Object>> booked = booked(param(q, "dicsubid"), param(q, "handlingUnit"), param(q, "time"));
            return Collections.singletonList(row("totle", capacity(service), "myorder", booked.size(),
                    "waiting", waiting(booked),
                    "address", station == null ? "" : station.get("address"), "tell", station == null ? "" : station.get("tel")));
        });
        api.put("saveAppointment", q -> {
            Map<String, Object> order = GSON.fromJson(param(q, "appointmentDetail"),
                    new TypeToken<Map<String, Object>>() { }.getType());
            Map<String, Object> service = find("dic", "id", order.get("dicsubid"));
            if (service == null || !text(service.get("parentId")).equals(text(order.get("dicid")))) {
                return error("预约业务不存在");
            }
            if (find("stations", "name", order.get("handlingUnit")) == null) {
                return error("请选择服务单位");
            }
            String time = text(order.get("time"));
            if (booked(text(order.get("dicsubid")), text(order.get("handlingUnit")), time.split(" ")[0]).size() >= capacity(service)) {
                return error("当日预约已满");
            }
            table("appointments").add(row("id", nextId("appointments"), "userid", text(order.get("userid")),
                    "name", text(order.get("name")), "tel", text(order.get("tel")), "dicid", order.get("dicid"),
                    "dicsubid", order.get("dicsubid"), "handlingUnit", order.get("handlingUnit"), "orderTime", time,
                    "applyTime", now(), "applyComment", text(order.get("comment")), "status", "0",
                    "handleComment", "", "handleTime", ""));
            return success();
        });
        api.put("getMyAppointmentListByStatus", q -> {
            List<Map<String, Object>> mine = findAll("appointments", "userid", param(q, "userid"));
            mine.retainAll(findAll("appointments", "status", text(q.get("status"))));
            mine.sort((a, b) -> text(b.get("applyTime")).compareTo(text(a.get("applyTime"))));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> appointment : mine) {
                rows.add(row("id", text(appointment.get("id")), "name", ManageApi.dicName(appointment.get("dicsubid")),
                        "time", appointment.get("orderTime")));
            }
            return rows;
        });
    }

    static long waiting(List<Map<String, Object>> booked) {
        return booked.stream().filter(appointment -> text(appointment.get("status")).equals("0")).count();
    }

    /** The {title, content} sections of a text (a service's guide, a category's laws), in order. */
    private static List<Map<String, Object>> sections(String table, String dicsubId) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> section : findAll(table, "dicsubid", dicsubId)) {
            rows.add(row("title", section.get("title"), "content", section.get("content")));
        }
        return rows;
    }

    static long capacity(Map<String, Object> service) {
        return service == null || service.get("capacity") == null ? 0 : Long.parseLong(text(service.get("capacity")));
    }

    /** The appointments of a service at a station on a day ("yyyy-MM-dd"); none without a day. */
    static List<Map<String, Object>> booked(String service, String station, String day) {
        List<Map<String, Object>> booked = new ArrayList<>();
        for (Map<String, Object> appointment : findAll("appointments", "dicsubid", service)) {
            if (day != null && !day.isEmpty() && text(appointment.get("handlingUnit")).equals(station)
                    && text(appointment.get("orderTime")).startsWith(day)) {
                booked.add(appointment);
            }
        }
        return booked;
    }
}

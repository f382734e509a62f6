/*
 * Backend stand-in (see Backend): police stations (flg "0"), police rooms (flg "1") and their
 * officers, found by distance to a point "lng,lat" (plain distance on the coordinates), by name and
 * by station or room; and the ideas box, which stores an idea for a station or room.
 */
package com.torvovel.backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static com.torvovel.backend.Backend.*;

final class StationApi {

    /** How far (in degrees) a room may be from the point to count as near it. */
    private static final double NEAR = 0.02;

    private StationApi() {
    }

    static void register(Map<String, Backend.Api> api) {
        api.put("getPoliceStationByDistance", q -> {
            double[] point = point(param(q, "coord"));
            if (point == null || table("stations").isEmpty()) {
                return Collections.emptyList();
            }
            List<Map<String, Object>> found = new ArrayList<>();
            found.add(byDistance(table("stations"), point).get(0));
            for (Map<String, Object> room : byDistance(table("rooms"), point)) {
                if (distance(room, point) <= NEAR) {
                    found.add(room);
                }
            }
            return found;
        });
        api.put("getPoliceStationAndRoomBycoord", q -> {
            double[] point = point(param(q, "coord"));
            List<Map<String, Object>> sites = new ArrayList<>(table("stations"));
            sites.addAll(table("rooms"));
            if (point == null || sites.isEmpty()) {
                return Collections.emptyList();
            }
            return byDistance(sites, point).subList(0, 1);
        });
        api.put("getPoliceStationByName", q -> {
            String name = param(q, "name");
            List<Map<String, Object>> found = new ArrayList<>();
            List<Map<String, Object>> sites = new ArrayList<>(table("stations"));
            sites.addAll(table("rooms"));
            for (Map<String, Object> site : sites) {
                if (name != null && text(site.get("name")).contains(name)) {
                    found.add(site);
                }
            }
            return page(found, q);
        });
        api.put("getPoliceRoomByPsid", q -> findAll("rooms", "psid", param(q, "psid")));
        api.put("getPolicman", q -> page(findAll("policemen", "prid", param(q, "prid")), q));
        api.put("saveIdeasBox", q -> {
            Map<?, ?> idea = param(q, "ideasBox") == null ? null : GSON.fromJson(q.get("ideasBox"), Map.class);
            if (idea == null || text(idea.get("title")).isEmpty() || text(idea.get("content")).isEmpty()) {
                return error("标题或内容为空");
            }
            Map<String, Object> user = find("users", "userId", idea.get("userid"));
            if (user == null) {
                return error("用户不存在，请重新登录");
            }
            Object psid = idea.get("psid");
            if (psid == null) {
                Map<String, Object> room = find("rooms", "id", idea.get("prid"));
                psid = room == null ? null : room.get("psid");
            }
            table("ideas").add(row("id", nextId("ideas"), "userid", user.get("userId"), "userName", user.get("name"),
                    "psid", psid == null ? null : text(psid), "prid", idea.get("prid"), "title", idea.get("title"),
                    "content", idea.get("content"), "time", now(), "reply", "", "replyUser", "", "replyTime", "",
                    "replyStatus", "0", "readStatus", "0"));
            return success();
        });
    }

    /** "lng,lat" as {lng, lat}, or null. */
    private static double[] point(String coord) {
        try {
            String[] parts = coord.split(",");
            return new double[] {Double.parseDouble(parts[0]), Double.parseDouble(parts[1])};
        } catch (Exception e) {
            return null;
        }
    }

    private static double distance(Map<String, Object> site, double[] point) {
        double[] at = point(text(site.get("coord")));
        return at == null ? Double.MAX_VALUE : Math.hypot(at[0] - point[0], at[1] - point[1]);
    }

    private static List<Map<String, Object>> byDistance(List<Map<String, Object>> sites, double[] point) {
        List<Map<String, Object>> sorted = new ArrayList<>(sites);
        sorted.sort(Comparator.comparingDouble(site -> distance(site, point)));
        return sorted;
    }

    /** The page pn (from 1) of pageSize rows; all rows when they are not given. */
    private static List<Map<String, Object>> page(List<Map<String, Object>> rows, Map<String, String> q) {
        try {
            int size = Integer.parseInt(q.get("pageSize"));
            int from = (Integer.parseInt(q.get("pn")) - 1) * size;
            return rows.subList(Math.min(Math.max(from, 0), rows.size()), Math.min(Math.max(from + size, 0), rows.size()));
        } catch (NumberFormatException e) {
            return rows;
        }
    }
}

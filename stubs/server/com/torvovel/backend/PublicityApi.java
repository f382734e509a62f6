/*
 * Backend stand-in (see Backend): the public-security calls: safety tips, police style, the
 * area/station picker, the officers with their ratings and likes.
 */
package com.torvovel.backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.torvovel.backend.Backend.*;

final class PublicityApi {

    private PublicityApi() {
    }

    static void register(Map<String, Backend.Api> api) {
        api.put("getSafetyPrecautionsList", q -> titles("safetyPrecautions"));
        api.put("getSafetyPrecautionsInfoById", q -> {
            Map<String, Object> tip = find("safetyPrecautions", "id", param(q, "id"));
            return tip == null ? Collections.emptyList() : Collections.singletonList(row("title", tip.get("title"),
                    "time", tip.get("time"), "content", tip.get("content"), "image", tip.get("image")));
        });
        api.put("getPoliceStyleList", q -> titles("policeStyles"));
        api.put("getPoliceStyleInfoById", q -> {
            Map<String, Object> style = find("policeStyles", "id", param(q, "id"));
            return style == null ? Collections.emptyList() : Collections.singletonList(row("path",
                    System.getProperty("vplatform.url", "http://127.0.0.1:18081") + style.get("page")));
        });
        api.put("getGovernmentList", q -> {
            List<Map<String, Object>> areas = new ArrayList<>();
            for (Map<String, Object> area : findAll("dic", "parentId", "A01")) {
                List<Map<String, Object>> stations = new ArrayList<>();
                stations.add(row("id", 0, "name", "全部"));
                for (Map<String, Object> station : findAll("stations", "areaId", area.get("id"))) {
                    stations.add(row("id", station.get("id"), "name", station.get("name")));
                }
                areas.add(row("id", Long.parseLong(text(area.get("id"))), "name", area.get("name"), "stationList", stations));
            }
            return areas;
        });
        api.put("getScoreListBypsId", q -> {
            String psid = param(q, "psid");
            if (psid == null || psid.equals("-1")) {
                return officers(table("policemen"));
            }
            if (psid.endsWith("_0")) {
                List<Map<String, Object>> found = new ArrayList<>();
                for (Map<String, Object> station : findAll("stations", "areaId", psid.substring(0, psid.length() - 2))) {
                    found.addAll(findAll("policemen", "psid", station.get("id")));
                }
                return officers(found);
            }
            return officers(findAll("policemen", "psid", psid));
        });
        api.put("getScoreList", q -> {
            Map<String, Object> user = find("users", "userId", param(q, "userid"));
            return officers(user == null ? table("policemen") : findAll("policemen", "psid", user.get("psid")));
        });
        api.put("getScoreByPolicemanid", q -> {
            Map<String, Object> policeman = find("policemen", "id", param(q, "policemanid"));
            return policeman == null ? Collections.emptyList() : officers(Collections.singletonList(policeman));
        });
        api.put("checkLikeCount", q -> like(q) == null ? success() : error("已赞过"));
        api.put("addLikeCount", q -> {
            if (param(q, "userid") == null || find("policemen", "id", param(q, "policemanid")) == null) {
                return error("参数错误");
            }
            if (like(q) != null) {
                return error("已赞过");
            }
            table("likes").add(row("userid", param(q, "userid"), "policemanid", Long.parseLong(param(q, "policemanid"))));
            return success();
        });
        api.put("cancelLikeCount", q -> {
            Map<String, Object> like = like(q);
            if (like == null) {
                return error("尚未点赞");
            }
            table("likes").remove(like);
            return success();
        });
        api.put("savePolicemanScore", q -> {
            Map<?, ?> score = GSON.fromJson(param(q, "score"), Map.class);
            Map<String, Object> policeman = score == null ? null : find("policemen", "id", score.get("policemanid"));
            if (policeman == null || score.get("userid") == null) {
                return error("评价的民警不存在");
            }
            double[] scores = new double[3];
            for (int i = 0; i < 3; i++) {
                Object value = score.get("score" + (i + 1));
                scores[i] = value instanceof Number ? ((Number) value).doubleValue() : 0;
                if (scores[i] <= 0 || scores[i] > 5) {
                    return error("评分须在0.5到5分之间");
                }
            }
            for (Map<String, Object> rating : findAll("ratings", "policemanid", policeman.get("id"))) {
                if (text(rating.get("userid")).equals(text(score.get("userid")))) {
                    return error("您已经评价过该民警了");
                }
            }
            table("ratings").add(row("id", nextId("ratings"), "userid", text(score.get("userid")),
                    "policemanid", policeman.get("id"), "name", policeman.get("name"),
                    "score1", scores[0], "score2", scores[1], "score3", scores[2], "time", now()));
            return success();
        });
    }

    /** id, title and time of each row, newest first. */
    private static List<Map<String, Object>> titles(String table) {
        List<Map<String, Object>> rows = new ArrayList<>(table(table));
        rows.sort(Comparator.comparing((Map<String, Object> r) -> text(r.get("time"))).reversed());
        List<Map<String, Object>> titles = new ArrayList<>();
        for (Map<String, Object> r : rows) {
            titles.add(row("id", text(r.get("id")), "title", r.get("title"), "time", r.get("time")));
        }
        return titles;
    }

    private static Map<String, Object> like(Map<String, String> q) {
        for (Map<String, Object> like : findAll("likes", "userid", param(q, "userid"))) {
            if (text(like.get("policemanid")).equals(text(param(q, "policemanid")))) {
                return like;
            }
        }
        return null;
    }

    /** The officers as the publicity screens read them, with the averages of their ratings and their likes. */
    private static List<Map<String, Object>> officers(List<Map<String, Object>> policemen) {
        List<Map<String, Object>> officers = new ArrayList<>();
        for (Map<String, Object> p : policemen) {
            List<Map<String, Object>> ratings = findAll("ratings", "policemanid", p.get("id"));
            double[] sums = new double[3];
            for (Map<String, Object> rating : ratings) {
                for (int i = 0; i < 3; i++) {
                    sums[i] += ((Number) rating.get("score" + (i + 1))).doubleValue();
                }
            }
            int n = Math.max(ratings.size(), 1);
            officers.add(row("policemanid", p.get("id"), "name", p.get("name"), "photo", p.get("photo"),
                    "workUnit", p.get("workUnit"), "tel", p.get("pn"), "email", p.get("email"), "intro", p.get("intro"),
                    "score1", average(sums[0] / n), "score2", average(sums[1] / n), "score3", average(sums[2] / n),
                    "score", average((sums[0] + sums[1] + sums[2]) / 3 / n),
                    "likecount", findAll("likes", "policemanid", p.get("id")).size()));
        }
        return officers;
    }

    private static String average(double value) {
        return String.format(Locale.US, "%.1f", value);
    }
}

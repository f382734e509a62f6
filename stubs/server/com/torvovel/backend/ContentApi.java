/*
 * Backend stand-in (see Backend): notices and the business guides with their search (the guide
 * categories' items come from getDicList, G011..G021 in the dictionary).
 */
package com.torvovel.backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static com.torvovel.backend.Backend.*;

final class ContentApi {

    private ContentApi() {
    }

    static void register(Map<String, Backend.Api> api) {
        api.put("getNoticeTitleList", q -> {
            List<Map<String, Object>> notices = new ArrayList<>(table("notices"));
            notices.sort((a, b) -> text(b.get("etime")).compareTo(text(a.get("etime"))));
            // the whole list: the app asks with fixed pn/pageSize and pages the answer itself, ten rows a pull
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> notice : notices) {
                rows.add(row("id", notice.get("id"), "title", notice.get("title"), "etime", notice.get("etime")));
            }
            return rows;
        });
        api.put("getNoticeDetail", q -> {
            Map<String, Object> notice = find("notices", "id", param(q, "id"));
            return notice == null ? Collections.emptyList() : Collections.singletonList(notice);
        });
        api.put("getGuide", q -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> guide : findAll("guides", "typedetail", param(q, "typedetail"))) {
                if (text(guide.get("type")).equals(param(q, "type"))) {
                    rows.add(row("title", guide.get("title"), "showtype", guide.get("showtype"), "content", guide.get("content")));
                }
            }
            return rows;
        });
        api.put("getGuideListByTitle", q -> guides(null, "title", param(q, "title")));
        api.put("getGuideListByContent", q -> guides(param(q, "type"), "content", param(q, "content")));
    }

    /** The guides (of one category, or all) whose field contains the text, with their category's name. */
    private static List<Map<String, Object>> guides(String type, String field, String text) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> guide : table("guides")) {
            if (text != null && text(guide.get(field)).contains(text) && (type == null || text(guide.get("type")).equals(type))) {
                Map<String, Object> category = find("dic", "id", guide.get("type"));
                rows.add(row("title", guide.get("title"), "type", guide.get("type"), "typedetail", guide.get("typedetail"),
                        "name", category == null ? "" : category.get("name")));
            }
        }
        return rows;
    }
}

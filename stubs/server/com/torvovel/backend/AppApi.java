/*
 * Backend stand-in (see Backend): the app's housekeeping calls: version, download counter,
 * password change and suggestions; and the dictionary, which every part of the app asks.
 */
package com.torvovel.backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static com.torvovel.backend.Backend.*;

final class AppApi {

    private AppApi() {
    }

    static void register(Map<String, Backend.Api> api) {
        // the children of a dictionary entry: areas (A01), reservation categories and services,
        // guide categories, organisation categories, law categories
        api.put("getDicList", q -> {
            List<Map<String, Object>> children = new ArrayList<>();
            for (Map<String, Object> dic : findAll("dic", "parentId", param(q, "dicId"))) {
                children.add(row("id", dic.get("id"), "name", dic.get("name")));
            }
            return children;
        });
        api.put("getNewVersion", q -> {
            Map<String, Object> app = table("app").get(0);
            return Collections.singletonList(row("version", app.get("version"), "versionid", app.get("versionid"),
                    "appName", app.get("appName")));
        });
        api.put("addDownLondCount", q -> {
            Map<String, Object> app = table("app").get(0);
            app.put("downloads", Long.parseLong(text(app.get("downloads"))) + 1);
            return success();
        });
        api.put("updateUserPassWord", q -> {
            Map<String, Object> user = find("users", "userId", param(q, "userid"));
            if (user == null || !text(user.get("password")).equals(q.get("currentPassWord"))) {
                return error("原密码错误");
            }
            String password = param(q, "newPassWord");
            if (password == null) {
                return error("新密码不能为空");
            }
            user.put("password", password);
            return success();
        });
        api.put("saveSuggestion", q -> {
            String content = param(q, "suggestion");
            if (content == null) {
                return error("提交内容为空");
            }
            List<Map<String, Object>> suggestions = table("suggestions");
            suggestions.add(row("id", nextId("suggestions"), "content", content, "time", now()));
            return success();
        });
    }
}

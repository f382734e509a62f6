/*
 * Backend stand-in (see Backend): the account calls: log in, verification codes (kept in the
 * text-message inbox per number, table "sms", since no message can be sent here), register, reset
 * the password, the user's profile and police station, and the areas with their stations.
 */
package com.torvovel.backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static com.torvovel.backend.Backend.*;

final class AccountApi {

    private static final String PLACEHOLDER = "请选择所属派出所";
    private static final Random RANDOM = new Random();

    private AccountApi() {
    }

    static void register(Map<String, Backend.Api> api) {
        api.put("login", q -> {
            Map<String, Object> user = find("users", "userId", param(q, "userId"));
            if (user == null || !text(user.get("password")).equals(q.get("passWord"))) {
                return error("用户名或密码错误");
            }
            return Collections.singletonList(row("result", "success", "msg", "登录成功", "userId", user.get("userId"),
                    "name", user.get("name"), "type", user.get("type"), "psid", user.get("psid"),
                    "psname", user.get("psname")));
        });
    }
}

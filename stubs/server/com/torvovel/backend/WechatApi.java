/*
 * Backend stand-in (see Backend): the police WeChat accounts (as groups with their accounts, and as
 * the nodes of a tree) and the public-security organisations.
 */
package com.torvovel.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.torvovel.backend.Backend.*;

final class WechatApi {

    private WechatApi() {
    }

    static void register(Map<String, Backend.Api> api) {
        // groups as nodes under "0", accounts as nodes under their group
        api.put("getWnList", q -> {
            List<Map<String, Object>> nodes = new ArrayList<>();
            for (Map<String, Object> group : table("wechatGroups")) {
                nodes.add(row("id", text(group.get("id")), "pid", "0", "wnId", "", "wnName", group.get("name")));
            }
            for (Map<String, Object> account : table("wechatAccounts")) {
                nodes.add(row("id", text(account.get("id")), "pid", text(account.get("groupId")),
                        "wnId", account.get("wnid"), "wnName", account.get("wnname")));
            }
            return nodes;
        });
        api.put("getWn", q -> {
            List<Map<String, Object>> groups = new ArrayList<>();
            for (Map<String, Object> group : table("wechatGroups")) {
                List<Map<String, Object>> children = new ArrayList<>();
                for (Map<String, Object> account : findAll("wechatAccounts", "groupId", group.get("id"))) {
                    children.add(row("wnid", account.get("wnid"), "wnname", account.get("wnname")));
                }
                groups.add(row("title", group.get("name"), "childMessages", children));
            }
            return groups;
        });
        api.put("getSecurityOrganizationList", q -> {
            List<Map<String, Object>> organizations = new ArrayList<>();
            for (Map<String, Object> org : findAll("organizations", "dicId", param(q, "id"))) {
                organizations.add(row("id", text(org.get("id")), "name", org.get("name"), "address", org.get("address"),
                        "tel", org.get("tel"), "area", org.get("area")));
            }
            return organizations;
        });
    }
}

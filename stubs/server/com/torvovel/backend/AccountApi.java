/*
 * Backend stand-in (see Backend): the account calls: log in, verification codes (kept in the
 * text-message inbox per number, table "sms", since no message can be sent here), register, reset
 * the password, the user's profile and police station, and the stations of an area (the areas
 * themselves come from getDicList, dicId=A01).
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
        api.put("getVerificationCode", q -> {
            String tel = param(q, "tel");
            String flag = param(q, "handleFlg");
            if (tel == null || !tel.matches("1\\d{10}")) {
                return error("手机号有误");
            }
            boolean known = find("users", "userId", tel) != null;
            if ("1".equals(flag) && known) {
                return error("该手机号已注册");
            }
            if ("2".equals(flag) && !known) {
                return error("该手机号未注册");
            }
            if (!"1".equals(flag) && !"2".equals(flag)) {
                return error("未知的验证码用途");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            table("codes").remove(code(tel, flag));
            table("codes").add(row("tel", tel, "handleFlg", flag, "code", code, "verified", "0", "time", now()));
            table("sms").add(row("tel", tel, "text", ("1".equals(flag) ? "您的注册验证码是" : "您找回密码的验证码是") + code
                    + "，请勿告诉他人。", "time", now()));
            return Collections.singletonList(row("result", "success", "msg", "验证码已发送，请查看短信！"));
        });
        api.put("register", q -> {
            String tel = param(q, "userId");
            String name = param(q, "name");
            String password = param(q, "password");
            if (tel == null || name == null || password == null) {
                return error("注册信息不完整");
            }
            if (find("users", "userId", tel) != null) {
                return error("该手机号已注册");
            }
            Map<String, Object> code = code(tel, "1");
            if (code == null || !text(code.get("code")).equals(q.get("verificationCode"))) {
                return error("验证码错误");
            }
            Map<String, Object> station = find("stations", "name", param(q, "pname"));
            if (station == null) {
                return error("请选择正确的派出所");
            }
            table("codes").remove(code);
            table("users").add(row("userId", tel, "password", password, "name", name, "type", "1",
                    "psid", text(station.get("id")), "psname", station.get("name")));
            return success();
        });
        api.put("resetPassWord", q -> {
            Map<String, Object> code = code(param(q, "userid"), "2");
            if (code == null || !text(code.get("code")).equals(q.get("verificationCode"))) {
                return error("验证码错误");
            }
            code.put("verified", "1");
            return success();
        });
        api.put("newPassWord", q -> {
            Map<String, Object> code = code(param(q, "userid"), "2");
            Map<String, Object> user = find("users", "userId", param(q, "userid"));
            if (code == null || !"1".equals(code.get("verified")) || user == null) {
                return error("请先验证手机号");
            }
            String password = param(q, "newPassWord");
            if (password == null) {
                return error("新密码不能为空");
            }
            user.put("password", password);
            table("codes").remove(code);
            return success();
        });
        api.put("getUserInfoByUserId", q -> {
            Map<String, Object> user = find("users", "userId", param(q, "userId"));
            if (user == null) {
                return Collections.emptyList();
            }
            return Collections.singletonList(row("userId", user.get("userId"), "name", user.get("name"),
                    "type", user.get("type"), "psid", user.get("psid"), "psname", user.get("psname")));
        });
        api.put("updateUserInfo", q -> {
            Map<String, Object> user = find("users", "userId", param(q, "userid"));
            Map<String, Object> station = find("stations", "name", param(q, "pname"));
            if (user == null || station == null) {
                return error("修改失败");
            }
            user.put("psid", text(station.get("id")));
            user.put("psname", station.get("name"));
            return success();
        });
        api.put("getPoliceStationForRegesitByAreaId", q -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            rows.add(row("policeStationId", "", "policeStationName", PLACEHOLDER));
            for (Map<String, Object> station : findAll("stations", "areaId", param(q, "areaId"))) {
                rows.add(row("policeStationId", text(station.get("id")), "policeStationName", station.get("name")));
            }
            return rows;
        });
    }

    /** The verification code last sent to the number for the purpose (1 register, 2 reset), or null. */
    private static Map<String, Object> code(String tel, String flag) {
        for (Map<String, Object> code : findAll("codes", "tel", tel)) {
            if (text(code.get("handleFlg")).equals(flag)) {
                return code;
            }
        }
        return null;
    }
}

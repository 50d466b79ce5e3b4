// Part of the backend stand-in (see BackendServer): log in and the account's own endpoints.
package backend;

import com.alibaba.fastjson.JSONObject;

final class AccountApi {
    private AccountApi() {}

    static void install(BackendServer s) {
        // form {mobile, password} -> Common{success, message = token | reason}
        s.route("POST", "user/login", true, call -> {
            JSONObject user = s.find("users", "mobile", call.param("mobile"));
            if (user == null || !user.getString("password").equals(call.param("password"))) {
                return BackendServer.common(false, "手机号或密码错误");
            }
            return BackendServer.common(true, s.login(user));
        });
    }
}

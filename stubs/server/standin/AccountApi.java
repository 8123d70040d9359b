package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

/**
 * The stand-in server's account endpoints.
 */
class AccountApi {

	static void register(StandInServer s) {
		s.on("yz_login", req -> {
			JSONObject user = s.row("users", "user_name", req.str("user_name"));
			if (user == null || !user.getString("user_pass").equals(req.str("user_pass"))) {
				throw new StandInServer.Refuse("用户名或密码错误");
			}
			user.put("session_key", UUID.randomUUID().toString());
			user.put("baidu_id", req.str("baidu_id"));
			JSONObject info = (JSONObject) user.clone();
			info.remove("user_pass");
			return info;
		});
		s.on("message_status", req -> {
			JSONObject user = s.userById(req);
			JSONObject status = new JSONObject();
			status.put("index_message", user.getString("index_message"));
			status.put("com_num", user.getString("com_num"));
			return status;
		});
	}

}

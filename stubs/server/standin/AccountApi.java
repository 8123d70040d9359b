// Part of the stand-in for the app's server (http://app.example/..., which can't be had): see StandInServer.
package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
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
		s.on("user_point", req -> point(s.userById(req)));
		s.on("yz_edit_info", req -> {
			JSONObject user = s.user(req);
			for (String field : new String[] { "user_nickname", "sex", "user_tel", "user_address" }) {
				user.put(field, req.str(field));
			}
			return "";
		});
		s.on("my_point_log", req -> StandInServer.page(s.rows("point_logs", "u_id", s.userById(req).getString("u_id")),
				req.num("page", 1)));
		s.on("mall", req -> StandInServer.page(s.table("gifts"), req.num("page", 1)));
		s.on("mall_insert", req -> {
			JSONObject user = s.userById(req);
			JSONObject gift = s.need("gifts", "mall_id", req.str("mall_id"), "礼品不存在");
			int cost = req.num("all_price", 0), points = user.getIntValue("pay_point");
			if (cost > points) {
				throw new StandInServer.Refuse("积分不足");
			}
			user.put("pay_point", String.valueOf(points - cost));
			JSONObject log = new JSONObject();
			log.put("log_id", s.nextId("point_logs", "log_id"));
			log.put("u_id", user.getString("u_id"));
			log.put("point", "-" + cost);
			log.put("log_desc", "兑换" + gift.getString("mall_name") + " x" + req.str("num") + " (" + req.str("use_name")
					+ " " + req.str("use_tel") + ")");
			log.put("add_time", StandInServer.now());
			s.table("point_logs").add(0, log);
			return point(user);
		});
		s.on("my_collection", req -> {
			List<JSONObject> shops = new ArrayList<JSONObject>();
			for (JSONObject collection : s.rows("collections", "u_id", s.user(req).getString("u_id"))) {
				JSONObject shop = s.row("shops", "shop_id", collection.getString("shop_id"));
				if (shop != null) {
					shops.add(shop);
				}
			}
			return StandInServer.page(shops, req.num("page", 1));
		});
		s.on("edit_pass", req -> {
			JSONObject user = s.user(req);
			if (!user.getString("user_pass").equals(req.str("old_pass"))) {
				throw new StandInServer.Refuse("原密码错误");
			}
			user.put("user_pass", req.str("new_pass"));
			return "";
		});
		s.on("feedback", req -> {
			JSONObject feedback = new JSONObject();
			feedback.put("feed_id", s.nextId("feedbacks", "feed_id"));
			feedback.put("u_id", s.user(req).getString("u_id"));
			feedback.put("feed_desc", req.str("feed_desc"));
			s.table("feedbacks").add(feedback);
			return "";
		});
	}

	private static JSONObject point(JSONObject user) {
		JSONObject point = new JSONObject();
		point.put("user_point", user.getString("pay_point"));
		return point;
	}

}

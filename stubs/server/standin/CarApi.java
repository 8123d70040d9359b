// Part of the stand-in for the app's server (http://app.example/..., which can't be had): see StandInServer.
package standin;

import com.alibaba.fastjson.JSONObject;

/**
 * The stand-in server's endpoints for the car screens: the user's cars, appointments, franchise
 * applications, the car-insurance group buy and the car web pages.
 */
class CarApi {

	static void register(StandInServer s) {
		s.on("user_lovecar_list", req -> StandInServer.page(s.rows("my_cars", "u_id",
				s.userById(req).getString("u_id")), req.num("page", 1)));
		s.on("user_add_lovecar", req -> {
			JSONObject user = s.user(req);
			JSONObject classify = s.need("car_classifies", "cat_id", req.str("ctcid"), "车型不存在");
			JSONObject type = s.need("car_types", "cat_id", classify.getString("cartype_id"), "车型不存在");
			JSONObject brand = s.need("car_brands", "cat_id", type.getString("car_id"), "品牌不存在");
			JSONObject car = new JSONObject(true);
			car.put("id", s.nextId("my_cars", "id"));
			car.put("u_id", user.getString("u_id"));
			car.put("is_default", "0");
			car.put("car_id", brand.getString("cat_id"));
			car.put("car", brand.getString("cat_name"));
			car.put("cartype_id", type.getString("cat_id"));
			car.put("car_type", type.getString("cat_name"));
			car.put("classify_id", classify.getString("cat_id"));
			car.put("car_type_classify", classify.getString("cat_name"));
			s.table("my_cars").add(car);
			return "1".equals(req.str("is_default")) ? makeDefault(s, user, car) : car;
		});
		s.on("user_edit_default", req -> {
			JSONObject user = s.user(req);
			return makeDefault(s, user, s.own(req, "my_cars", "id", req.str("id"), "爱车不存在"));
		});
		s.on("user_delete_lovecar", req -> delete(s, "my_cars", "id", req, "爱车不存在"));
		s.on("user_reservation", req -> StandInServer.page(s.rows("appointments", "u_id",
				s.userById(req).getString("u_id")), req.num("page", 1)));
		s.on("user_reservation_delete", req -> delete(s, "appointments", "use_id", req, "预约不存在"));
		s.on("user_jmapply", req -> StandInServer.page(s.rows("signings", "u_id",
				s.userById(req).getString("u_id")), req.num("page", 1)));
		s.on("jmapply_order", req -> {
			JSONObject row = new JSONObject(true);
			row.put("id", s.nextId("signings", "id"));
			row.put("u_id", s.userById(req).getString("u_id"));
			for (String field : new String[] { "company", "address", "contact", "phone" }) {
				if (req.str(field) == null || req.str(field).trim().isEmpty()) {
					throw new StandInServer.Refuse("请填写完整的签约信息");
				}
				row.put(field, req.str(field));
			}
			s.table("signings").add(0, row);
			return row;
		});
		s.on("user_jmapply_delete", req -> delete(s, "signings", "id", req, "签约不存在"));
		s.on("bxcompany", req -> StandInServer.page(s.table("insurances"), req.num("page", 1)));
		s.on("cx_order", req -> {
			JSONObject user = s.userById(req);
			s.need("insurances", "id", req.str("insurance_id"), "保险公司不存在");
			if (req.files.isEmpty() || req.files.size() > 3) {
				throw new StandInServer.Refuse("请上传一至三张图片");
			}
			JSONObject order = new JSONObject(true);
			order.put("id", s.nextId("insurance_orders", "id"));
			order.put("u_id", user.getString("u_id"));
			order.put("insurance_id", req.str("insurance_id"));
			order.put("applicant_name", req.str("applicant_name"));
			order.put("applicant_tel", req.str("applicant_tel"));
			order.put("pictures", req.files.size());
			s.table("insurance_orders").add(order);
			return order;
		});
		s.on("phone", req -> new JSONObject().fluentPut("phone",
				s.table("settings").get(0).getString("phone")));
		s.on("yz_searching", req -> {
			JSONObject settings = s.table("settings").get(0);
			return new JSONObject().fluentPut("car_evalution", settings.getString("car_evalution"))
					.fluentPut("car_illegal", settings.getString("car_illegal"));
		});
	}

	/** Deletes the session user's row named by the "id" param. */
	private static String delete(StandInServer s, String table, String field, StandInServer.Req req,
			String message) {
		s.table(table).remove(s.own(req, table, field, req.str("id"), message));
		return "";
	}

	/** Makes the car the user's only default, also on the users row; answers its ids and names. */
	private static JSONObject makeDefault(StandInServer s, JSONObject user, JSONObject car) {
		for (JSONObject row : s.rows("my_cars", "u_id", user.getString("u_id"))) {
			row.put("is_default", row == car ? "1" : "0");
		}
		for (String field : new String[] { "car", "car_id", "car_type", "cartype_id",
				"car_type_classify", "classify_id" }) {
			user.put(field, car.getString(field));
		}
		JSONObject answer = new JSONObject(true);
		answer.put("car_id", car.getString("car_id"));
		answer.put("car", car.getString("car"));
		answer.put("cartype_id", car.getString("cartype_id"));
		answer.put("car_type", car.getString("car_type"));
		answer.put("cat_id", car.getString("classify_id"));
		answer.put("cat_name", car.getString("car_type_classify"));
		return answer;
	}

}

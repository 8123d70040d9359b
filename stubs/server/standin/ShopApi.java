// Part of the stand-in for the app's server (http://app.example/..., which can't be had): see StandInServer.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The stand-in server's endpoints for the shop screens.
 */
class ShopApi {

	static void register(StandInServer s) {
		s.on("shop_list", req -> StandInServer.page(shopList(s, req), req.num("page", 1)));
		s.on("cate_list", req -> s.table("shop_cates"));
		s.on("area_list", req -> s.table("shop_areas"));
		s.on("shop_message", req -> {
			JSONObject shop = (JSONObject) withNum(s, s.need("shops", "shop_id", req.str("shop_id"), "商家不存在")).clone();
			shop.put("collection", collection(s, req.str("u_id"), req.str("shop_id")) != null ? "1" : "0");
			shop.put("shop_group", s.rows("groups", "shop_id", req.str("shop_id")));
			List<JSONObject> reviews = s.rows("reviews", "shop_id", req.str("shop_id"));
			shop.put("review_index", reviews.subList(0, Math.min(5, reviews.size())));
			return shop;
		});
		s.on("shop_review", req -> StandInServer.page(s.rows("reviews", "shop_id", req.str("shop_id")),
				req.num("page", 1)));
		s.on("shop_collection", req -> {
			String uid = s.user(req).getString("u_id");
			s.need("shops", "shop_id", req.str("shop_id"), "商家不存在");
			JSONObject row = collection(s, uid, req.str("shop_id"));
			// "1" means the shop is collected now, so the tap removes it
			if ("1".equals(req.str("collection"))) {
				s.table("collections").remove(row);
			} else if (row == null) {
				s.table("collections").add(new JSONObject().fluentPut("u_id", uid).fluentPut("shop_id", req.str("shop_id")));
			}
			return "";
		});
		s.on("shop_car", req -> s.table("car_brands"));
		s.on("shop_cartype", req -> s.rows("car_types", "car_id", req.str("car_id")));
		s.on("shop_cartype_classify", req -> s.rows("car_classifies", "cartype_id", req.str("cartype_id")));
		s.on("spike_shop", req -> s.rows("coupons", "shop_id", req.str("shop_id")));
		s.on("seckill", req -> {
			String uid = s.user(req).getString("u_id");
			JSONObject coupon = s.need("coupons", "spike_id", req.str("spike_id"), "优惠券不存在");
			for (JSONObject mine : s.rows("my_coupons", "u_id", uid)) {
				if (coupon.getString("spike_id").equals(mine.getString("spike_id"))) {
					throw new StandInServer.Refuse("您已领取过该优惠券");
				}
			}
			String id = s.nextId("my_coupons", "grab_id");
			JSONObject grab = new JSONObject(true).fluentPut("grab_id", id).fluentPut("u_id", uid)
					.fluentPut("spike_id", coupon.getString("spike_id")).fluentPut("spike_pass", "8800" + id)
					.fluentPut("is_use", true);
			s.table("my_coupons").add(grab);
			return grab;
		});
		s.on("activity_shop", req -> s.rows("events", "shop_id", req.str("shop_id")));
		s.on("group_shop", req -> s.rows("groups", "shop_id", req.str("shop_id")));
		s.on("group_content", req -> {
			if (req.str("session_key") != null) {
				return OrderApi.myGroupDetail(s, req);
			}
			return s.need("groups", "group_id", req.str("group_id"), "团购不存在");
		});
		s.on("group_grab_insert", req -> {
			String uid = s.user(req).getString("u_id");
			JSONObject group = s.need("groups", "group_id", req.str("group_id"), "团购不存在");
			JSONObject order = (JSONObject) group.clone();
			order.put("order_id", s.nextId("group_orders", "order_id"));
			order.put("u_id", uid);
			order.put("grab_num", req.str("grab_num"));
			order.put("grab_price", req.str("grab_price"));
			order.put("add_time", StandInServer.now());
			order.put("status", "0");
			order.put("code_array", new JSONArray());
			order.put("score", "");
			s.table("group_orders").add(order);
			return order;
		});
		s.on("group_order_update", req -> {
			String uid = s.user(req).getString("u_id");
			JSONObject order = s.need("group_orders", "order_id", req.str("order_id"), "订单不存在");
			if (!uid.equals(order.getString("u_id")) || !"0".equals(order.getString("status"))) {
				throw new StandInServer.Refuse("订单不存在");
			}
			order.put("grab_num", req.str("grab_num"));
			order.put("grab_price", req.str("grab_price"));
			return order;
		});
	}

	/** The shops that pass the request's filters, in its order. */
	private static List<JSONObject> shopList(StandInServer s, StandInServer.Req req) {
		List<String> cates = sonIds(s, "shop_cates", "cat_id", req.str("cat_id"));
		List<String> areas = sonIds(s, "shop_areas", "area_id", req.str("area_id"));
		String type = req.str("shop_type"), ctcid = req.str("ctcid"), key = req.str("search_key");
		List<JSONObject> shops = new ArrayList<JSONObject>();
		for (JSONObject shop : s.table("shops")) {
			if ((cates == null || cates.contains(shop.getString("cat_id")))
					&& (areas == null || areas.contains(shop.getString("area_id")))
					&& (type == null || "2".equals(type) || type.equals(shop.getString("shop_type")))
					&& (ctcid == null || ctcid.isEmpty() || shop.getJSONArray("ctcids").contains(ctcid))
					&& (key == null || shop.getString("shop_name").contains(key))) {
				shops.add(withNum(s, shop));
			}
		}
		String order = req.str("order");
		double lng = req.dbl("lng"), lat = req.dbl("lat");
		if ("distance".equals(order)) {
			shops.sort(Comparator.comparingDouble(shop -> Math.hypot(shop.getDoubleValue("lng") - lng,
					shop.getDoubleValue("lat") - lat)));
		} else if ("score".equals(order)) {
			shops.sort(Comparator.comparingDouble((JSONObject shop) -> shop.getDoubleValue("score")).reversed());
		} else if ("time".equals(order)) {
			shops.sort(Comparator.comparing((JSONObject shop) -> shop.getString("time")).reversed());
		}
		return shops;
	}

	/** The menu entry id and its sons' ids; null (no filter) for "0". */
	private static List<String> sonIds(StandInServer s, String table, String field, String id) {
		if (id == null || "0".equals(id)) {
			return null;
		}
		List<String> ids = new ArrayList<String>();
		ids.add(id);
		JSONObject father = s.row(table, field, id);
		JSONArray sons = father == null ? null : father.getJSONArray("son");
		for (int i = 0; sons != null && i < sons.size(); i++) {
			ids.add(sons.getJSONObject(i).getString(field));
		}
		return ids;
	}

	/** The shop with num set to its count of reviews. */
	private static JSONObject withNum(StandInServer s, JSONObject shop) {
		shop.put("num", String.valueOf(s.rows("reviews", "shop_id", shop.getString("shop_id")).size()));
		return shop;
	}

	private static JSONObject collection(StandInServer s, String uid, String shopId) {
		for (JSONObject row : s.rows("collections", "u_id", uid)) {
			if (row.getString("shop_id").equals(shopId)) {
				return row;
			}
		}
		return null;
	}

}

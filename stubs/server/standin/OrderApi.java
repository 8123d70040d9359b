// Part of the stand-in for the app's server (http://app.example/..., which can't be had): see StandInServer.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The stand-in server's endpoints for the order screens: hotel, seat, takeout and group orders,
 * their reviews, and the user's coupons.
 */
class OrderApi {

	/** The statuses each bill tab ("0" all, then "1".."3") shows. */
	private static final String[][] BILL_TABS = { null, { "已失效" }, { "有效" }, { "NO_REVIEW" } };
	private static final String[][] TAKEOUT_TABS = { null, { "待接单", "配送中" }, { "NO_REVIEW" }, { "已取消" } };
	/** Group tabs: all, unpaid, unused, to review, refund. */
	private static final String[][] GROUP_TABS = { null, { "0" }, { "1" }, { "2" }, { "4", "5" } };

	static void register(StandInServer s) {
		s.on("my_hotel", req -> mine(s, req, "hotel_orders", "seat_status", BILL_TABS[req.num("hotel_status", 0)]));
		s.on("my_seat", req -> mine(s, req, "seat_orders", "seat_status", BILL_TABS[req.num("seat_status", 0)]));
		s.on("my_takeout", req -> mine(s, req, "takeout_orders", "status", TAKEOUT_TABS[req.num("where", 0)]));
		s.on("my_group", req -> mine(s, req, "group_orders", "status", GROUP_TABS[req.num("status", 0)]));
		s.on("takeout_status_message",
				req -> s.need("takeout_orders", "order_id", req.str("order_id"), "没有这个订单"));
		s.on("update_status", req -> {
			JSONObject order = s.need("takeout_orders", "order_id", req.str("order_id"), "没有这个订单");
			if (!"配送中".equals(order.getString("status")) || !"1".equals(req.str("confirm_status"))) {
				throw new StandInServer.Refuse("该订单不能确认收货");
			}
			order.put("status", "NO_REVIEW");
			order.put("timely", req.str("timely"));
			return "";
		});
		s.on("del_status", req -> {
			JSONObject order = s.own(req, "takeout_orders", "order_id", req.str("order_id"), "没有这个订单");
			if (!"待接单".equals(order.getString("status"))) {
				throw new StandInServer.Refuse("商家已接单，不能取消");
			}
			order.put("status", "已取消");
			return "";
		});
		s.on("hotel_review", req -> billReview(s, req, "hotel_orders", "hotel_id"));
		s.on("seat_review", req -> billReview(s, req, "seat_orders", "seat_id"));
		s.on("group_review", req -> {
			JSONObject order = s.own(req, "group_orders", "order_id", req.str("order_id"), "没有这个订单");
			reviewable(order.getString("status"), "2", "3");
			order.put("status", "3");
			order.put("score", req.str("score"));
			addReview(s, req, order.getString("shop_id"));
			return "";
		});
		s.on("review_no_list", req -> {
			JSONObject order = s.own(req, "takeout_orders", "order_id", req.str("order_id"), "没有这个订单");
			List<JSONObject> dishes = new ArrayList<JSONObject>();
			for (JSONObject dish : s.table("dishes")) {
				String id = dish.getString("takeout_id");
				if (order.getJSONArray("dish_ids").contains(id) && !order.getJSONArray("reviewed").contains(id)) {
					dishes.add(dish);
				}
			}
			return dishes;
		});
		s.on("takeout_add_review", req -> {
			JSONObject order = s.own(req, "takeout_orders", "order_id", req.str("order_id"), "没有这个订单");
			JSONArray reviewed = order.getJSONArray("reviewed");
			if (reviewed.contains(req.str("takeout_id"))) {
				throw new StandInServer.Refuse("您已评价过该菜品");
			}
			if (!"NO_REVIEW".equals(order.getString("status"))
					|| !order.getJSONArray("dish_ids").contains(req.str("takeout_id"))) {
				throw new StandInServer.Refuse("该菜品不能评价");
			}
			reviewed.add(req.str("takeout_id"));
			if (reviewed.size() == order.getJSONArray("dish_ids").size()) {
				order.put("status", "OVER");
				order.put("rate", req.str("score"));
			}
			addReview(s, req, order.getString("shop_id"));
			return "";
		});
		s.on("hotel_shop", req -> StandInServer.page(s.table("hotels"), req.num("page", 1)));
		s.on("hotel_shop_message", req -> s.need("hotels", "shop_id", req.str("shop_id"), "没有这个商家"));
		s.on("seat_shop_message", req -> s.need("seat_shops", "shop_id", req.str("shop_id"), "没有这个商家"));
		s.on("hotel_order_status", req -> s.own(req, "hotel_orders", "hotel_id", req.str("hotel_id"), "没有这个订单"));
		s.on("seat_order_status", req -> s.own(req, "seat_orders", "seat_id", req.str("seat_id"), "没有这个订单"));
		s.on("group_back", req -> {
			JSONObject order = s.own(req, "group_orders", "order_id", req.str("order_id"), "没有这个订单");
			if (!"1".equals(order.getString("status"))) {
				throw new StandInServer.Refuse("该订单不能退款");
			}
			order.put("status", "4");
			return "";
		});
		s.on("my_spike", req -> {
			String uid = s.user(req).getString("u_id");
			String today = LocalDate.now().toString(), soon = LocalDate.now().plusDays(7).toString();
			int where = req.num("where", 0);
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject grab : s.table("my_coupons")) {
				JSONObject coupon = s.row("coupons", "spike_id", grab.getString("spike_id"));
				if (!uid.equals(grab.getString("u_id")) || coupon == null) {
					continue;
				}
				String end = coupon.getString("use_end_time");
				boolean unused = grab.getBooleanValue("is_use"), out = end.compareTo(today) < 0;
				boolean[] tabs = { true, unused && !out, !unused, unused && !out && end.compareTo(soon) <= 0, unused && out };
				if (tabs[where]) {
					JSONObject row = new JSONObject(true);
					row.putAll(coupon);
					row.putAll(grab);
					row.put("is_use", unused && !out);
					rows.add(row);
				}
			}
			return StandInServer.page(rows, req.num("page", 1));
		});
		s.on("my_spike_del", req -> {
			String uid = s.user(req).getString("u_id");
			for (JSONObject grab : s.table("my_coupons")) {
				if (uid.equals(grab.getString("u_id")) && grab.getString("spike_id").equals(req.str("grab_id"))) {
					s.table("my_coupons").remove(grab);
					return "";
				}
			}
			throw new StandInServer.Refuse("没有这张电子券");
		});
	}

	/** group_content with a session: the user's latest order of that group. */
	static Object myGroupDetail(StandInServer s, StandInServer.Req req) {
		String uid = s.user(req).getString("u_id");
		JSONObject found = null;
		for (JSONObject row : s.table("group_orders")) {
			if (uid.equals(row.getString("u_id")) && row.getString("group_id").equals(req.str("group_id"))) {
				found = row;
			}
		}
		if (found == null) {
			throw new StandInServer.Refuse("没有这个订单");
		}
		return found;
	}

	/** The page of the user's rows whose field is one of keep (all when keep is null). */
	private static List<JSONObject> mine(StandInServer s, StandInServer.Req req, String table, String field,
			String[] keep) {
		String uid = s.user(req).getString("u_id");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject row : s.rows(table, "u_id", uid)) {
			if (keep == null || Arrays.asList(keep).contains(row.getString(field))) {
				rows.add(row);
			}
		}
		return StandInServer.page(rows, req.num("page", 1));
	}

	private static Object billReview(StandInServer s, StandInServer.Req req, String table, String field) {
		JSONObject order = s.own(req, table, field, req.str(field), "没有这个订单");
		reviewable(order.getString("seat_status"), "NO_REVIEW", "OVER");
		order.put("seat_status", "OVER");
		order.put("rate", req.str("score"));
		addReview(s, req, order.getString("shop_id"));
		return "";
	}

	/** Refuses a review unless the order's status is open (done: already reviewed). */
	private static void reviewable(String status, String open, String done) {
		if (done.equals(status)) {
			throw new StandInServer.Refuse("您已评价过该订单");
		}
		if (!open.equals(status)) {
			throw new StandInServer.Refuse("该订单还不能评价");
		}
	}

	/** Adds the request's score and text to the shop's reviews, newest first. */
	private static void addReview(StandInServer s, StandInServer.Req req, String shopId) {
		JSONObject user = s.user(req);
		JSONObject review = new JSONObject(true);
		review.put("rev_id", s.nextId("reviews", "rev_id"));
		review.put("shop_id", shopId);
		review.put("u_id", user.getString("u_id"));
		review.put("user_nickname", user.getString("user_nickname"));
		review.put("score", req.str("score"));
		review.put("rev_text", req.str("rev_text"));
		review.put("add_time", StandInServer.now());
		s.table("reviews").add(0, review);
	}

}

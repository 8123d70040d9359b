/*
 * Acts as the app's one client for its server endpoints: accounts and messages, a posts feed with
 * voice and pictures, shops, takeout, hotel and seat booking, group buys, coupons, events,
 * classifieds, a points mall, cars and car insurance. Callers get the shared AppAction through
 * getInstance, pass a Context and a HttpResponseHandler, and get the reply later on that handler.
 * Many requests carry the user id and session key, read from O2OApplication.UserPF only when the
 * URL arrives, so they reflect whatever onLoginSuccess last stored there. Requests that upload
 * pictures build their fields on an AsyncTask worker and post from onPostExecute. Several list
 * requests that take a DataFormType also pass a cache key: the endpoint key with their filters
 * appended.
 */
package com.obveria.yangcw.action;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import cn.trinea.android.common.util.ParseUtils;
import cn.zcx.android.widget.util.ImageCompressUtil;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obveria.data.cache.DataFormType;
import com.obveria.network.action.Base64Prarams;
import com.obveria.network.action.BaseAction;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.action.OnGetRequestUrl;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.BaseHttpUtil;
import com.obveria.network.utils.FastJsonUtils;
import com.obveria.yangcw.app.MyReceiver;
import com.obveria.yangcw.app.O2OApplication;
import com.obveria.yangcw.app.UserPF;
import com.obveria.yangcw.entity.LoginInfoEntity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.List;

/**
 * Client for the app's server calls. Every request method works in two steps. It first asks
 * BaseAction to resolve an endpoint URL from one of the key strings below. Only inside the
 * success callback does it build a Base64Prarams and post it, so nothing is sent when the URL
 * cannot be resolved. The exceptions are downVoice, which downloads directly with HttpUtils, and
 * onLoginSuccess, which saves a login response and then calls getHasMsg.
 * Results go to the HttpResponseHandler passed in. Methods that also take a DataFormType use the
 * longer getRequestUrl overload, which receives that handler as well.
 */
public class AppAction {

	/**
	 * Each of these constants is a key handed to BaseAction.getRequestUrl to pick an endpoint.
	 * Each request method below uses one fixed key, except getNoticeList, which takes its key from
	 * the caller.
	 */
	private final static String LOGIN_KEY = "yz_login";
	/**
	 * A caller passes this, or NOTICE_MY_LIST, as the keyType of getNoticeList, so both need
	 * public access.
	 */
	public final static String NOTICE_LIST = "message_list";
	public final static String NOTICE_MY_LIST = "my_message_list";
	public final static String POINT_MESSAGE = "point_message";
	public static final String MALL_LIST = "mall_list";
	public static final String MALL_INSERT = "mall_insert";
	private static final String MALL = "mall";
	/**
	 * postShareUrl resolves this key and hands the URL straight to the caller's OnGetRequestUrl,
	 * and no request is sent.
	 */
	public static final String SHARE_URL_KEY = "share";
	public static final String SHOP_CITY = "shop_city";
	public static final String USER_POINT = "user_point";
	public static final String MY_POINT_LOG = "my_point_log";
	private static final String CAR_BRAND_LIST = "shop_car";
	private static final String CAR_TYPE_LIST = "shop_cartype";
	private static final String CAR_TYPE_CLASSIFY_LIST = "shop_cartype_classify";
	private static final String USER_RESERVATION = "user_reservation";
	private static final String MY_CAR_LIST = "user_lovecar_list";
	private static final String ADD_MY_CAR = "user_add_lovecar";

	private static final String MY_SIGNING_LIST = "user_jmapply";

	private static final String MY_SIGNING = "jmapply_order";
	private static final String EDIT_DEFAULT_CAR = "user_edit_default";
	private static final String DELETE_MY_CAR = "user_delete_lovecar";

	private static final String GET_ILLANDASS_URL = "yz_searching";

	private static final String DELETE_MY_SIGNING = "user_jmapply_delete";

	private static final String DELETE_MY_APPOINTMENT = "user_reservation_delete";

	public final static String CAR_INSURANCE_INDEX_URL = "wap_cxgroup";

	private final static String CAR_INSURANCE_LIST = "bxcompany";

	private final static String ADD_CAR_INSURANCE_ORDER = "cx_order";

	private static final String CAR_INSURANCE_PHONE = "phone";

	private static final String REGISTER_KEY = "yz_reg";
	private static final String INDEX_KEY = "index_data";
	private static final String INDEX_LIST_KEY = "re_shop";
	private static final String UPLOAD_HEAD_KEY = "yz_upload_pic";
	private static final String UPDATE_USER_KEY = "yz_edit_info";
	private static final String UPDATE_PWD_KEY = "yz_edit_pass";

	private static final String MY_TAKEOUT_LIST = "my_takeout";

	private static final String DELETE_MY_LIVE = "my_city_del";

	private static final String MY_HOTEL_LIST = "my_hotel";
	private static final String MY_PLACE_LIST = "my_seat";
	private static final String MY_COUPON_LIST = "my_spike";
	private static final String DELETE_MY_COUPON = "my_spike_del";
	private static final String MY_STORE_LIST = "my_collection";
	private static final String EDIT_PWD_KEY = "edit_pass";
	private static final String MY_LIVE_LIST = "my_city";
	private static final String MY_LIVE_REFRESH = "refresh_city";
	private static final String MY_SEND_LIVE = "my_city_ok";
	private static final String UPDATE_MY_LIVE = "my_city_update";

	private static final String MY_AGREE_LIST = "feed_back_list";
	private static final String ADD_AGREE_KEY = "feedback";

	private static final String MSG_KEY = "com_read_list";
	private static final String HAS_MSG_KEY = "message_status";
	private static final String CLEAR_MESSAGE_LIST = "com_q";

	private static final String SEND_CODE = "send_code";

	private static final String ADD_DISH_REVIEW = "takeout_add_review";
	private static final String NO_REVIEW_DIHS = "review_no_list";

	private static final String ADDRESS_LIST_LEY = "takeout_address";
	private static final String SET_DEFAULT_ADDRESS = "takeout_address_default";
	private static final String ADD_ADDRESS_KEY = "takeout_address_insert";

	private static final String DEAUFALT_ADDRESS_KEY = "default_address";

	private static final String SHOP_ADDRESS_KEY = "area_list";
	private static final String SHOP_CATE_KEY = "cate_list";
	private static final String SERVICE_CATE_KEY = "service_list";
	private static final String TAKEOUT_CATE_KEY = "yz_take_cate";
	private static final String DOWD_COUPON_KEY = "seckill";
	private static final String SHOP_LIST_KEY = "shop_list";

	private static final String SHOP_DETAIL_KEY = "shop_message";
	private static final String SHOP_REVIEW_LIST = "shop_review";
	private static final String LIVE_CATE_KEY = "city_cate";
	private static final String LIVE_ADD_KEY = "city_message_insert";
	private static final String LIVE_LIST_KEY = "city_message_list";
	private static final String LIVE_DETAIL = "city_message";
	private static final String ADD_RETURN_MSG = "review_add";
	private static final String SEND_BILL_KEY = "add_order";
	private static final String OK_BILL_KEY = "update_status";

	private static final String TAKE_OUT_KEY = "takeout_list";
	private static final String TAKE_OUT_SHOP = "takeout_message";
	private static final String TAKE_OUT_DHIS_KEY = "takeout_message_index";

	private static final String FIND_LIST_KEY = "com_list";
	private static final String GET_FIND_DETAIL = "comment_message";
	private static final String ADD_CIRCLE_KEY = "com_add";
	/**
	 * Holds the same string as TAKEOUT_CATE_KEY, so getTakeoutShopCate and getTakeoutCate resolve
	 * the same endpoint and send the same request with no fields.
	 */
	private static final String TAKE_OUT_CATE_KEY = "yz_take_cate";

	private static final String STORE_SHOP_KEY = "shop_collection";
	private static final String BILL_DETAIL_KEY = "takeout_status_message";
	private static final String COUPON_CATE = "activity_cate_list";
	private static final String COUPON_LIST_KEY = "spike_list";

	/**
	 * Holds the same string as COUPON_CATE, so getEventCate and getCouponCate reach one endpoint
	 * with identical requests.
	 */
	private static final String EVENT_CATE = "activity_cate_list";
	private static final String EVENT_LIST_KEY = "activity_list";

	private static final String PLACE_CATE_KEY = "seat_cate";
	private static final String PLACE_ORDER_LIST = "seat_shop";
	private static final String PLACE_DETAIL_KEY = "seat_shop_message";

	private static final String PLACE_ORDER_SEND = "seat_insert";
	private static final String PLACE_ORDER_STATUS = "seat_status";

	private static final String HOTEL_ORDER_LIST = "hotel_shop";

	private static final String HOTEL_DETAIL_KEY = "hotel_shop_message";

	private static final String HOTEL_ORDER_SEND = "hotel_insert";

	private static final String HOTEL_ORDER_STATUS = "hotel_status";

	private static final String TAKEOUT_OREDR_CALCLE = "del_status";

	private static final String HOTEL_OREDR_CANCLE = "hotel_cancel";
	private static final String PLACE_ORDER_CANCLE = "seat_cancel";

	private static final String GROUP_CATE_KEY = "group_cate";
	private static final String GROUP_STATUS_KEY = "group_check";

	private static final String GET_COUPON_DOWN = "spike_down";

	public static final String DELETE_CIRCLE_KEY = "com_del";

	public static final String D2D_KEEP_CAR_INDEX = "wap_smyc";

	public static final String D2D_KEEP_CAR = "wap_smyc_car";

	private static final String GROUP_DETAIL = "group_content";

	private static final String MY_GROUP_LIST = "my_group";

	/**
	 * Holds the same string as GROUP_DETAIL. getMyGroupDetail differs from getGroupDetail only in
	 * also putting u_id and session_key.
	 */
	private static final String MY_GROUP_DETAIL = "group_content";

	private static final String MY_GROUP_REFUND = "group_back";

	private static final String SHOP_EVENT = "activity_shop";

	private static final String SHOP_GROUP = "group_shop";

	private static final String SEND_GROUP_BILL = "group_grab_insert";

	private static final String UPDATE_GROUP_BILL = "group_order_update";

	private static final String LIVE_SEARCH = "city_like_list";

	private static final String SHOP_COUPON = "spike_shop";

	private static final String HOTEL_SUCCESS_INFO = "hotel_order_status";

	private static final String PLACE_SUCCESS_INFO = "seat_order_status";
	private static final String GROUP_LIST = "group_list";

	private static final String ADD_GROUP_REVIEW = "group_review";
	private static final String ADD_HOTEL_REVIEW = "hotel_review";
	private static final String ADD_PlACE_REVIEW = "seat_review";

	private static final String SHOP_MAP = "shop_map";

	/**
	 * volatile is what makes the double-checked locking in getInstance safe: another thread can't
	 * see a reference to a half-built object.
	 */
	private static volatile AppAction INSTANCE = null;

	/**
	 * Creates the shared instance lazily. The outer null check skips locking once the instance
	 * exists. The inner check, made under the class lock, stops two threads that both saw null
	 * from each building their own.
	 */
	public static AppAction getInstance() {
		if (INSTANCE == null) {
			synchronized (AppAction.class) {
				if (INSTANCE == null) {
					INSTANCE = new AppAction();
				}
			}
		}
		return INSTANCE;
	}

	/**
	 * Posts spike_id for one coupon and puts no u_id or session_key. downCoupon sends the same
	 * spike_id together with the stored credentials, but to the DOWD_COUPON_KEY endpoint. Holding
	 * the callback in a local before passing it works the same as the inline form used elsewhere.
	 */
	public void getCouponDown(final Context context, final String id,
			final HttpResponseHandler lis) {
		OnGetRequestUrl onGetRequestUrl = new OnGetRequestUrl() {

			@Override
			public void onSuccess(String urlString) {
				Base64Prarams params = new Base64Prarams();
				params.put("spike_id", id);
				BaseHttpUtil.post(urlString, params, lis);
			}

			@Override
			public void onFail(Throwable reason, String errorMsg) {
				// The base class handling runs first, then the failure goes on to the caller's
				// handler. Without the second line, a caller waiting on lis would never hear that
				// the URL lookup failed. Most methods below repeat this pair.
				super.onFail(reason, errorMsg);
				lis.onResponeseFail(reason, errorMsg);
			}
		};
		BaseAction.getInstance().getRequestUrl(context, GET_COUPON_DOWN,
				onGetRequestUrl);
	}

	/**
	 * Posts city_id to the INDEX_KEY endpoint. from and lis go to BaseAction with the key, through
	 * the overload with no separate cache key.
	 */
	public void getIndexData(final Context context, final DataFormType from,
			final String city_id, final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, INDEX_KEY, from, lis,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String urlString) {
						Base64Prarams params = new Base64Prarams();
						params.put("city_id", city_id);
						BaseHttpUtil.post(urlString, params, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Pages through the home list for one city. page is turned into a decimal string before it
	 * goes in, so page 2 is sent as "2".
	 */
	public void getIndexList(final Context context, final DataFormType from,
			final int page, final String city_id, final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, INDEX_LIST_KEY, from,
				lis, new OnGetRequestUrl() {

					@Override
					public void onSuccess(String urlString) {
						Base64Prarams params = new Base64Prarams();
						params.put("page", String.valueOf(page));
						// String.valueOf on a String returns it unchanged, except that a null
						// city_id becomes the four-letter text "null" instead of staying null.
						params.put("city_id", String.valueOf(city_id));
						BaseHttpUtil.post(urlString, params, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Posts the credentials plus the push registration id, read from UserPF at send time. type and
	 * otherId go out unchanged as reg_type and th_id. The reply goes only to lis and nothing is
	 * stored here; onLoginSuccess is the method that writes a login reply into UserPF.
	 */
	public void login(Context context, final String phone, final String pwd,
			final String type, final String otherId,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, LOGIN_KEY,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String url) {
						Base64Prarams prarams = new Base64Prarams();
						prarams.put("user_name", phone);
						prarams.put("user_pass", pwd);
						prarams.put("reg_type", type);
						prarams.put("th_id", otherId);
						// This value is read when the URL arrives, not when login is called, so a
						// registration id saved in between is still sent.
						prarams.put("baidu_id",
								O2OApplication.UserPF.readPushRegistrationId());
						BaseHttpUtil.post(url, prarams, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Asks the server to send a code to phone. type goes out unchanged under the name "type" and
	 * picks which kind of code the server sends.
	 */
	public void sendPhoneCode(Context context, final String type,
			final String phone, final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, SEND_CODE,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String url) {
						Base64Prarams prarams = new Base64Prarams();
						prarams.put("user_name", phone);
						prarams.put("type", type);
						BaseHttpUtil.post(url, prarams, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Puts the same user_name, user_pass, th_id and reg_type fields as login, but no baidu_id.
	 */
	public void register(Context context, final String phone,
			final String pwd, final String type, final String otherId,
			String code, final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, REGISTER_KEY,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String url) {
						Base64Prarams prarams = new Base64Prarams();
						prarams.put("user_name", phone);
						prarams.put("user_pass", pwd);
						prarams.put("th_id", otherId);
						prarams.put("reg_type", type);
						BaseHttpUtil.post(url, prarams, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Parses baseJson.getObj() into a LoginInfoEntity, copies its fields into UserPF, marks the
	 * user logged in and then checks for unread items. Session-bearing requests read u_id and
	 * session_key back from UserPF, so until this runs they send whatever was stored before.
	 */
	public void onLoginSuccess(final Context context, BaseJsonEntity baseJson) {
		UserPF pf = O2OApplication.UserPF;
		LoginInfoEntity info = FastJsonUtils.parseObject(baseJson.getObj(),
				LoginInfoEntity.class);
		pf.saveUserId(info.getU_id());
		pf.saveSessionKey(info.getSession_key());
		pf.saveUserName(info.getUser_name());
		pf.savePoint(info.getPay_point());
		pf.saveUserSex(info.getSex());
		pf.saveUserAddress(info.getUser_address());
		pf.saveUserPhone(info.getUser_tel());
		pf.saveUserCard(info.getId_card());
		pf.saveUserImg(info.getUser_pic());
		pf.saveBackground(info.getBackground());
		pf.saveUserLike(info.getHobbies());
		pf.saveUserSign(info.getMood());
		pf.saveUserNickName(info.getUser_nickname());
		pf.saveIsLogin(true);
		// Stores null in the phone and address slots instead of taking values from the reply.
		// These slots are separate from the user phone and address saved a few lines above.
		pf.savePhone(null);
		pf.saveAddress(null);
		pf.saveMyCarBrand(info.getCar());
		pf.saveMyCarBrandID(info.getCar_id());
		pf.saveMyCarType(info.getCar_type());
		pf.saveMyCarTypeID(info.getCartype_id());
		pf.saveMyCarTypeClassify(info.getCar_type_classify());
		pf.saveMyCarTypeClassifyID(info.getClassify_id());
		// Runs after all the saves, so the u_id that getHasMsg reads is the one just stored. Only
		// the success callback is overridden here, so a failure goes to HttpResponseHandler's own
		// onResponeseFail.
		getHasMsg(context, new HttpResponseHandler() {

			@Override
			public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
				String hasNew = FastJsonUtils.getStr(baseJson.getObj(),
						"index_message");
				String num = FastJsonUtils.getStr(baseJson.getObj(), "com_num");
				// ParseToInt's second argument is the fallback, so a missing or non-numeric
				// com_num counts as 0 and sends no broadcast. A value of "3" gives size 3 and one
				// NEW_BACK broadcast.
				int size = ParseUtils.ParseToInt(num, 0);
				// The static count is set before any broadcast, even when it is 0, so a receiver
				// reading MyReceiver.newBackSize sees the current value.
				MyReceiver.newBackSize = size;
				if (size > 0) {
					Intent mIntent = new Intent("NEW_BACK");
					// 发送广播
					mIntent.putExtra("show", true);
					// The extra carries the raw string num, not the parsed int. For "3" both
					// agree; for "03" the receiver gets "03".
					mIntent.putExtra("size", num);
					context.sendBroadcast(mIntent);
				}
				// Only an index_message of exactly "0" sets the new-message flag and sends
				// NEW_MESSAGE. Any other value leaves MyReceiver.newMessage unchanged, so a flag
				// set earlier is not cleared here.
				if (hasNew.equals("0")) {
					MyReceiver.newMessage = true;
					Intent mIntent = new Intent("NEW_MESSAGE");
					// 发送广播
					mIntent.putExtra("have", true);
					context.sendBroadcast(mIntent);
				}
			}

		});
	}

	/**
	 * Deletes one feed post by com_id, using the stored u_id and session_key.
	 */
	public void deleteCircle(Context context, final String id,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, DELETE_CIRCLE_KEY,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String url) {
						Base64Prarams prarams = new Base64Prarams();
						prarams.put("com_id", id);
						prarams.put("u_id", O2OApplication.UserPF.readUserId());
						prarams.put("session_key",
								O2OApplication.UserPF.readSessionKey());
						BaseHttpUtil.post(url, prarams, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Loads one post and one page of its replies. page goes out as a decimal string.
	 */
	public void getFindDetail(final Context context, final String id,
			final int page, final int isReview, final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, GET_FIND_DETAIL,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String urlString) {
						Base64Prarams params = new Base64Prarams();
						params.put("com_id", id);
						// Math.abs drops the sign, so an isReview of -1 is sent as "1" and 0 stays
						// "0". Integer.MIN_VALUE has no positive form in an int and stays
						// negative.
						params.put("is_review", String.valueOf(Math
								.abs(isReview)));
						params.put("page", String.valueOf(page));
						BaseHttpUtil.post(urlString, params, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Sends no request of its own. lis is the very callback BaseAction gets, so it receives the
	 * resolved share URL directly.
	 */
	public void postShareUrl(final Context context,
			final OnGetRequestUrl lis) {
		BaseAction.getInstance().getRequestUrl(context, SHARE_URL_KEY, lis);
	}

	/**
	 * Posts a reply to post id. msg goes out as rev_text, byUserId as rev_return_uid, and
	 * com_user_id under its own name. u_id and session_key are read from UserPF.
	 */
	public void addMsg(final Context context, final String id,
			final String byUserId, final String msg, final String com_user_id,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, ADD_RETURN_MSG,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String urlString) {
						Base64Prarams params = new Base64Prarams();
						params.put("rev_text", msg);
						params.put("u_id", O2OApplication.UserPF.readUserId());
						params.put("com_id", id);
						params.put("session_key",
								O2OApplication.UserPF.readSessionKey());
						params.put("rev_return_uid", byUserId);
						params.put("com_user_id", com_user_id);
						BaseHttpUtil.post(urlString, params, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Each call creates its own HttpUtils and downloads url to path. The two boolean flags are
	 * passed to download as given, and lis receives the result as a File.
	 */
	public void downVoice(String url, String path,
			RequestCallBack<File> lis) {
		HttpUtils http = new HttpUtils();
		http.download(url, path, true, false, lis);
	}

	/**
	 * Pages the feed around lng and lat. Here u_id comes from the uid argument, not from UserPF,
	 * and it is also the only filter inside the cache key.
	 */
	public void getFindList(final Context context, final DataFormType from,
			final double lng, final double lat, final String uid,
			final int page, final HttpResponseHandler lis) {
		// The cache key is the key with uid appended, so uid "15" gives "com_list15". page, lng
		// and lat are left out, so calls that differ only in those pass the same string.
		BaseAction.getInstance().getRequestUrl(context, FIND_LIST_KEY,
				FIND_LIST_KEY + uid, from, lis, new OnGetRequestUrl() {

					@Override
					public void onSuccess(String urlString) {
						Base64Prarams params = new Base64Prarams();
						params.put("page", String.valueOf(page));
						params.put("u_id", uid);
						// lng and lat go in as doubles through their own put overload, while page
						// is turned into a string first.
						params.put("lng", lng);
						params.put("lat", lat);
						BaseHttpUtil.post(urlString, params, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Posts a new feed entry with text, location, an optional voice file and any number of
	 * pictures. The URL step fails the same way as elsewhere, but the body is built on an
	 * AsyncTask worker once the URL arrives.
	 */
	public void addFind(final Context context, final double lng,
			final double lat, final String text, final List<String> pics,
			final String voice, final HttpResponseHandler lis) {
		OnGetRequestUrl onGetRequestUrl = new OnGetRequestUrl() {

			@Override
			public void onFail(Throwable reason, String errorMsg) {
				super.onFail(reason, errorMsg);
				lis.onResponeseFail(reason, errorMsg);
			}

			@Override
			public void onSuccess(final String urlString) {
				// Reading the voice file and compressing each picture happen in doInBackground,
				// off the thread that ran onSuccess. onPostExecute then posts from the main thread
				// with the finished fields.
				new AsyncTask<String, String, Base64Prarams>() {

					@Override
					protected Base64Prarams doInBackground(String... params) {
						Base64Prarams urlparams = new Base64Prarams();
						urlparams.put("u_id", O2OApplication.UserPF
								.readUserId());
						// The field names differ from getFindList: the location goes out as
						// com_lat and com_lng, not lat and lng.
						urlparams.put("com_lat", lat);
						urlparams.put("com_lng", lng);
						urlparams.put("com_text", text);
						urlparams.put("session_key",
								O2OApplication.UserPF.readSessionKey());
						// A null or empty voice path adds no com_voice field. A path whose file is
						// missing is logged, and the post still goes out without the voice.
						if (voice != null && !voice.equals("")) {
							// 判断音频是否存在
							File voiceFile = new File(voice);
							try {
								urlparams.put("com_voice", voiceFile);
							} catch (FileNotFoundException e) {
								Log.e("slg", "语音不存在:" + voice);
								e.printStackTrace();
							}
						}

						// pics must not be null; an empty list adds no picture fields. Each index
						// follows the list position, so if picture 1 of pictures 0, 1 and 2 fails,
						// only com_pic[0] and com_pic[2] are sent.
						for (int i = 0; i < pics.size(); i++) {
							String path = pics.get(i);
							try {
								// Each picture is compressed to a byte array in memory and wrapped
								// in a stream. What is uploaded is the compressed bytes, not the
								// file on disk, and any failure at this step skips just that
								// picture.
								byte[] bytes = ImageCompressUtil
										.bitmapToByte(path);
								InputStream stream = new ByteArrayInputStream(
										bytes);
								urlparams.put("com_pic[" + i + "]", stream);
							} catch (Exception e) {
								Log.e("slg", "图片不存在：" + path);
								e.printStackTrace();
							}
						}
						return urlparams;
					}

					protected void onPostExecute(
							final Base64Prarams urlparams) {
						super.onPostExecute(urlparams);
						BaseHttpUtil.post(urlString, urlparams, lis);
					}

				}.execute("");
			}
		};
		BaseAction.getInstance().getRequestUrl(context, ADD_CIRCLE_KEY,
				onGetRequestUrl);
	}

	/**
	 * Lists messages filtered by type, sent as is_read. Only the stored u_id goes with it; no
	 * session_key is put.
	 */
	public void getMsgList(final Context context, final String type,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, MSG_KEY,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String urlString) {
						Base64Prarams params = new Base64Prarams();
						params.put("is_read", type);
						params.put("u_id", O2OApplication.UserPF.readUserId());
						BaseHttpUtil.post(urlString, params, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Asks for the unread counts of the stored u_id. onLoginSuccess reads index_message and
	 * com_num from this reply.
	 */
	public void getHasMsg(final Context context, final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, HAS_MSG_KEY,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String urlString) {
						Base64Prarams params = new Base64Prarams();
						params.put("u_id", O2OApplication.UserPF.readUserId());
						BaseHttpUtil.post(urlString, params, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Fetches the classified categories. The two-argument post builds no Base64Prarams, so only
	 * the URL and lis go to BaseHttpUtil.
	 */
	public void getLiveCate(final Context context, final DataFormType from,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, LIVE_CATE_KEY, from,
				lis, new OnGetRequestUrl() {

					@Override
					public void onSuccess(String urlString) {
						BaseHttpUtil.post(urlString, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Pages classified listings by category, sub-category and area. cateId goes out as cat_id,
	 * sonCateId as son_cate_id and addressId as a_id.
	 */
	public void getLiveList(final Context context, final DataFormType from,
			final String cateId, final String sonCateId,
			final String addressId, final int page,
			final HttpResponseHandler lis) {
		// The cache key joins cateId, addressId and sonCateId in that order, with no
		// separator. For example, "2", "5" and "9" give "city_message_list259". page is left out.
		BaseAction.getInstance().getRequestUrl(context, LIVE_LIST_KEY,
				LIVE_LIST_KEY + cateId + addressId + sonCateId, from, lis,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String urlString) {
						Base64Prarams p = new Base64Prarams();
						p.put("cat_id", cateId);
						p.put("son_cate_id", sonCateId);
						p.put("a_id", addressId);
						// page goes in as an int here, unlike the String.valueOf form used by the
						// shop lists.
						p.put("page", page);
						BaseHttpUtil.post(urlString, p, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Searches classifieds by the text key, sent as "like", one page at a time. It takes no
	 * DataFormType, so it uses the short getRequestUrl overload.
	 */
	public void searchLive(final Context context, final String key,
			final int page, final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, LIVE_SEARCH,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String urlString) {
						Base64Prarams p = new Base64Prarams();
						p.put("like", key);
						p.put("page", page);
						BaseHttpUtil.post(urlString, p, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Publishes a classified listing with pictures, building its fields on an AsyncTask worker as
	 * addFind does. name, addressId, cateId, info, call and phone go out as message_name, a_id,
	 * c_id, m_desc, contact and tel.
	 */
	public void addLive(final Context context, final String name,
			final String addressId, final String cateId,
			final String sonCateId, final String info, final String price,
			final String call, final String phone, final List<String> pics,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, LIVE_ADD_KEY,
				new OnGetRequestUrl() {

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						// A failed URL lookup is passed to lis here, before any worker starts.
						lis.onResponeseFail(reason, errorMsg);
					}

					@Override
					public void onSuccess(final String urlString) {
						new AsyncTask<String, String, Base64Prarams>() {

							@Override
							protected Base64Prarams doInBackground(
									String... p) {
								Base64Prarams params = new Base64Prarams();
								params.put("u_id",
										O2OApplication.UserPF.readUserId());
								params.put("session_key",
										O2OApplication.UserPF
												.readSessionKey());
								params.put("message_name", name);
								params.put("a_id", addressId);
								params.put("c_id", cateId);
								params.put("m_desc", info);
								params.put("price", price);
								params.put("contact", call);
								params.put("son_cate_id", sonCateId);
								params.put("tel", phone);
								// Pictures go out as message_pic[i]. One that fails is logged and
								// skipped, which leaves a gap in the indexes as in addFind. pics
								// must not be null.
								for (int i = 0; i < pics.size(); i++) {
									String path = pics.get(i);
									try {
										byte[] bytes = ImageCompressUtil
												.bitmapToByte(path);
										InputStream stream = new ByteArrayInputStream(
												bytes);
										params.put("message_pic[" + i + "]",stream);
									} catch (Exception e) {
										Log.e("slg", "图片不存在：" + path);
										e.printStackTrace();
									}
								}
								return params;
							}

							protected void onPostExecute(
									final Base64Prarams params) {
								super.onPostExecute(params);
								BaseHttpUtil.post(urlString, params, lis);
							}

						}.execute("");
					}
				});
	}

	/**
	 * The cache key joins key, cate, area, order and city_id with no separator. For example,
	 * "", "3", "7", "1" and "10" give "shop_list37110". page, lng and lat are not part of it. A
	 * null value appears in the string as "null".
	 */
	public void getShopList(final Context context, final DataFormType from,
			final String key, final String cate, final String area,
			final String order, final int page, final double lng,
			final double lat, final String city_id,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, SHOP_LIST_KEY,
				SHOP_LIST_KEY + key + cate + area + order + city_id, from, lis,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String urlString) {
						Base64Prarams params = new Base64Prarams();
						params.put("page", String.valueOf(page));
						params.put("cat_id", cate);
						params.put("area_id", area);
						params.put("order", order);
						params.put("lng", lng);
						params.put("lat", lat);
						params.put("city_id", city_id);
						// The key that starts the cache key goes out last, under the name
						// search_key.
						params.put("search_key", key);
						BaseHttpUtil.post(urlString, params, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Sends the same fields as the shorter overload, plus ctcid and shop_type. Those two are also
	 * added to the cache key, so a list of another car or shop type is cached apart, as is
	 * one of another search key.
	 */
	public void getShopList(final Context context, final DataFormType from,
			final String key,final String ctcid, final String shop_type,final String cate,
			final String area, final String order, final int page,
			final double lng, final double lat, final String city_id,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, SHOP_LIST_KEY,
				SHOP_LIST_KEY + key + ctcid + shop_type + cate + area + order + city_id, from, lis,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String urlString) {
						Base64Prarams params = new Base64Prarams();
						params.put("page", String.valueOf(page));
						// ctcid and shop_type are sent under their own names next to the filters
						// both overloads share.
						params.put("ctcid", ctcid);
						params.put("shop_type", shop_type);
						params.put("cat_id", cate);
						params.put("area_id", area);
						params.put("order", order);
						params.put("lng", lng);
						params.put("lat", lat);
						params.put("city_id", city_id);
						params.put("search_key", key);
						BaseHttpUtil.post(urlString, params, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Loads the coupon categories. No Base64Prarams is built, and from goes to BaseAction with the
	 * key.
	 */
	public void getCouponCate(final Context context, final DataFormType from,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, COUPON_CATE, from, lis,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String urlString) {
						BaseHttpUtil.post(urlString, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Loads the event categories. It resolves the same key as getCouponCate and sends the same
	 * empty request.
	 */
	public void getEventCate(final Context context, final DataFormType from,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, EVENT_CATE, from, lis,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String urlString) {
						BaseHttpUtil.post(urlString, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Loads the takeout categories with an empty request. Its key string is shared with
	 * getTakeoutShopCate.
	 */
	public void getTakeoutCate(final Context context, final DataFormType from,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, TAKEOUT_CATE_KEY,
				from, lis, new OnGetRequestUrl() {

					@Override
					public void onSuccess(String urlString) {
						BaseHttpUtil.post(urlString, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Loads the group-buy categories with an empty request, through the overload that takes from
	 * and lis.
	 */
	public void getGroupCate(final Context context, final DataFormType from,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, GROUP_CATE_KEY, from,
				lis, new OnGetRequestUrl() {

					@Override
					public void onSuccess(String urlString) {
						BaseHttpUtil.post(urlString, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Loads the shop categories with an empty request.
	 */
	public void getShopCate(final Context context, final DataFormType from,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, SHOP_CATE_KEY, from,
				lis, new OnGetRequestUrl() {

					@Override
					public void onSuccess(String urlString) {
						BaseHttpUtil.post(urlString, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Loads the service categories with an empty request.
	 */
	public void getServiceCate(final Context context, final DataFormType from,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, SERVICE_CATE_KEY, from,
				lis, new OnGetRequestUrl() {

					@Override
					public void onSuccess(String urlString) {
						BaseHttpUtil.post(urlString, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Loads the shop areas with an empty request.
	 */
	public void getShopAddress(final Context context, final DataFormType from,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, SHOP_ADDRESS_KEY,
				from, lis, new OnGetRequestUrl() {

					@Override
					public void onSuccess(String urlString) {
						BaseHttpUtil.post(urlString, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Uses the same key and BaseAction overload as the method above; only the body differs, which
	 * adds city_id.
	 */
	public void getShopAddress(final Context context, final DataFormType from,
			final String city_id,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, SHOP_ADDRESS_KEY,
				from, lis, new OnGetRequestUrl() {

					@Override
					public void onSuccess(String urlString) {
						Base64Prarams params = new Base64Prarams();
						params.put("city_id", city_id);
						BaseHttpUtil.post(urlString, params, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Loads one shop by shop_id together with the stored u_id. No session_key is put.
	 */
	public void getShopDetail(final Context context, final String id,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, SHOP_DETAIL_KEY,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String urlString) {
						Base64Prarams params = new Base64Prarams();
						params.put("shop_id", id);
						params.put("u_id", O2OApplication.UserPF.readUserId());
						BaseHttpUtil.post(urlString, params, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Pages the reviews of one shop. type goes out as rev_type, and page as a decimal string.
	 */
	public void getShopReview(final Context context, final String ShopId,
			final String type, final int page, final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, SHOP_REVIEW_LIST,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String urlString) {
						Base64Prarams params = new Base64Prarams();
						params.put("shop_id", ShopId);
						params.put("page", String.valueOf(page));
						params.put("rev_type", type);
						BaseHttpUtil.post(urlString, params, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Filters takeout shops: cateId goes out as take_id, addressId as area_id and key as like. It
	 * takes no DataFormType, so the short overload is used and no cache key is passed.
	 */
	public void getTakeoutList(final Context context, final String key,
			final String cateId, final String addressId, final String order,
			final double lng, final double lat, final int page,
			final String city_id, final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, TAKE_OUT_KEY,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String urlString) {
						Base64Prarams params = new Base64Prarams();
						params.put("take_id", cateId);
						params.put("area_id", addressId);
						params.put("order", order);
						params.put("lng", lng);
						params.put("lat", lat);
						params.put("like", key);
						params.put("page", page);
						params.put("city_id", city_id);
						BaseHttpUtil.post(urlString, params, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Loads one takeout shop with shop_id and the stored session_key, but no u_id.
	 */
	public void getTakeoutShop(final Context context, final String id,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, TAKE_OUT_SHOP,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String url) {
						Base64Prarams prarams = new Base64Prarams();
						prarams.put("session_key",
								O2OApplication.UserPF.readSessionKey());
						prarams.put("shop_id", id);
						BaseHttpUtil.post(url, prarams, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	public void getDishs(final Context context, final DataFormType from,
			final String shopId, final String cateId, final int page,
			final HttpResponseHandler lis) {
		// The cache key joins shopId and cateId, so "8" and "2" give
		// "takeout_message_index82". page is left out.
		BaseAction.getInstance().getRequestUrl(context, TAKE_OUT_DHIS_KEY,
				TAKE_OUT_DHIS_KEY + shopId + cateId, from, lis,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String urlString) {
						Base64Prarams params = new Base64Prarams();
						// page goes in as an int. page is left out of the cache key, so pages of
						// one shop and category share one key.
						params.put("page", page);
						params.put("shop_id", shopId);
						params.put("cat_id", cateId);
						BaseHttpUtil.post(urlString, params, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Loads the takeout shop categories with an empty request.
	 */
	public void getTakeoutShopCate(final Context context,
			final DataFormType from, final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, TAKE_OUT_CATE_KEY, from, lis,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String urlString) {
						BaseHttpUtil.post(urlString, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Marks or unmarks a shop as a favorite. type goes out as collection, with shop_id and the
	 * stored credentials.
	 */
	public void storeShop(final Context context, final String type,
			final String shopId, final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, STORE_SHOP_KEY,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String urlString) {
						Base64Prarams p = new Base64Prarams();
						p.put("collection", type);
						p.put("shop_id", shopId);
						p.put("u_id", O2OApplication.UserPF.readUserId());
						p.put("session_key",
								O2OApplication.UserPF.readSessionKey());
						BaseHttpUtil.post(urlString, p, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Loads one takeout order by order_id alone, with no user credentials.
	 */
	public void getBillDetail(final Context context, final String orderId,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, BILL_DETAIL_KEY,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String urlString) {
						Base64Prarams p = new Base64Prarams();
						p.put("order_id", orderId);
						BaseHttpUtil.post(urlString, p, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Sends confirm_status, order_id and timely unchanged. Nothing from UserPF is added.
	 */
	public void okBill(final Context context, final String orderId,
			final String timely, final String confirm_status,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, OK_BILL_KEY,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String urlString) {
						Base64Prarams p = new Base64Prarams();
						p.put("confirm_status", confirm_status);
						p.put("order_id", orderId);
						p.put("timely", timely);
						BaseHttpUtil.post(urlString, p, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Cancels a takeout order by order_id, with the stored u_id and session_key.
	 */
	public void cancleTakeoutBill(final Context context, final String orderId,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, TAKEOUT_OREDR_CALCLE,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String urlString) {
						Base64Prarams p = new Base64Prarams();
						p.put("order_id", orderId);
						p.put("u_id", O2OApplication.UserPF.readUserId());
						p.put("session_key",
								O2OApplication.UserPF.readSessionKey());
						BaseHttpUtil.post(urlString, p, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Places a takeout order. dishsJson goes out unchanged as order_desc, so the caller supplies
	 * the dishes already serialized. time is sent as pay_time and remark as note.
	 */
	public void postBill(final Context context, final String address,
			final String tel, final String shopId, final String time,
			final String remark, final String dishsJson,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, SEND_BILL_KEY,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String urlString) {
						Base64Prarams p = new Base64Prarams();
						p.put("send_address", address);
						p.put("order_tel", tel);
						p.put("shop_id", shopId);
						p.put("pay_time", time);
						p.put("note", remark);
						p.put("order_desc", dishsJson);
						p.put("session_key",
								O2OApplication.UserPF.readSessionKey());
						p.put("u_id", O2OApplication.UserPF.readUserId());
						BaseHttpUtil.post(urlString, p, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Makes addressId, sent as as_id, the default delivery address of the stored user.
	 */
	public void setDefaultAddress(final Context context,
			final String addressId, final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, SET_DEFAULT_ADDRESS,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String urlString) {
						Base64Prarams p = new Base64Prarams();
						p.put("as_id", addressId);
						p.put("session_key",
								O2OApplication.UserPF.readSessionKey());
						p.put("u_id", O2OApplication.UserPF.readUserId());
						BaseHttpUtil.post(urlString, p, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Loads the default delivery address. Only the stored credentials are sent.
	 */
	public void getDefaultAddress(final Context context,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, DEAUFALT_ADDRESS_KEY,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String urlString) {
						Base64Prarams p = new Base64Prarams();
						p.put("session_key",
								O2OApplication.UserPF.readSessionKey());
						p.put("u_id", O2OApplication.UserPF.readUserId());
						BaseHttpUtil.post(urlString, p, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Loads every delivery address of the stored user. Only the credentials are sent.
	 */
	public void getAddress(final Context context,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, ADDRESS_LIST_LEY,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String urlString) {
						Base64Prarams p = new Base64Prarams();
						p.put("session_key",
								O2OApplication.UserPF.readSessionKey());
						p.put("u_id", O2OApplication.UserPF.readUserId());
						BaseHttpUtil.post(urlString, p, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Adds a delivery address. address and phone go out as as_address and as_tel.
	 */
	public void addAddress(final Context context, final String address,
			final String phone, final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, ADD_ADDRESS_KEY,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String urlString) {
						Base64Prarams p = new Base64Prarams();
						p.put("session_key",
								O2OApplication.UserPF.readSessionKey());
						p.put("u_id", O2OApplication.UserPF.readUserId());
						p.put("as_address", address);
						p.put("as_tel", phone);
						BaseHttpUtil.post(urlString, p, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Reviews one dish of an order. dishId goes out as takeout_id, and score and rev_text are sent
	 * as given.
	 */
	public void addDishReview(final Context context, final String shopId,
			final String orderId, final String dishId, final String score,
			final String rev_text, final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, ADD_DISH_REVIEW,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String urlString) {
						Base64Prarams p = new Base64Prarams();
						p.put("session_key",
								O2OApplication.UserPF.readSessionKey());
						p.put("u_id", O2OApplication.UserPF.readUserId());
						p.put("score", score);
						p.put("rev_text", rev_text);
						p.put("takeout_id", dishId);
						p.put("shop_id", shopId);
						p.put("order_id", orderId);
						BaseHttpUtil.post(urlString, p, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Loads the dishes of orderId that still have no review, for the stored user.
	 */
	public void getNoReviewDish(final Context context, final String orderId,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, NO_REVIEW_DIHS,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String urlString) {
						Base64Prarams p = new Base64Prarams();
						p.put("session_key",
								O2OApplication.UserPF.readSessionKey());
						p.put("u_id", O2OApplication.UserPF.readUserId());
						p.put("order_id", orderId);
						BaseHttpUtil.post(urlString, p, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * The field names differ from the shop list: cate, area and like stand for cat_id, area_id and
	 * search_key.
	 */
	public void getCouponList(final Context context, final DataFormType from,
			final String searchKey, final String cateId,
			final String addressId, final double lng, final double lat,
			final String order, final int page, final String city_id,
			final HttpResponseHandler lis) {
		// The cache key joins cateId, addressId, order, searchKey and city_id. For example,
		// "1", "4", "2", "pizza" and "10" give "spike_list142pizza10". page, lng and lat are left
		// out.
		BaseAction.getInstance().getRequestUrl(context, COUPON_LIST_KEY,
				COUPON_LIST_KEY + cateId + addressId + order + searchKey
						+ city_id, from, lis, new OnGetRequestUrl() {

					@Override
					public void onSuccess(String urlString) {
						Base64Prarams p = new Base64Prarams();
						p.put("cate", cateId);
						p.put("area", addressId);
						p.put("lng", lng);
						p.put("lat", lat);
						p.put("order", order);
						p.put("page", page);
						p.put("like", searchKey);
						p.put("city_id", city_id);
						BaseHttpUtil.post(urlString, p, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Claims coupon couponId for the stored user, using the stored credentials.
	 */
	public void downCoupon(final Context context, final String couponId,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, DOWD_COUPON_KEY,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String urlString) {
						Base64Prarams p = new Base64Prarams();
						p.put("session_key",
								O2OApplication.UserPF.readSessionKey());
						p.put("u_id", O2OApplication.UserPF.readUserId());
						p.put("spike_id", couponId);
						BaseHttpUtil.post(urlString, p, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	public void getEventList(final Context context, final DataFormType from,
			final String cateId, final String addressId, final double lng,
			final double lat, final String order, final int page, final String city_id,
			final HttpResponseHandler lis) {
		// The cache key joins cateId, addressId, order and city_id. page, lng and lat are
		// left out.
		BaseAction.getInstance().getRequestUrl(context, EVENT_LIST_KEY,
				EVENT_LIST_KEY + cateId + addressId + order + city_id, from, lis, new OnGetRequestUrl() {

					@Override
					public void onSuccess(String urlString) {
						Base64Prarams p = new Base64Prarams();
						// Here the category and area go out as cat_id and area_id, not the cate
						// and area names of getCouponList.
						p.put("cat_id", cateId);
						p.put("area_id", addressId);
						p.put("lng", lng);
						p.put("lat", lat);
						p.put("order", order);
						p.put("page", page);
						p.put("city_id", city_id);
						BaseHttpUtil.post(urlString, p, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	public void getPlaceOrderList(final Context context,
			final DataFormType from, final String key, final String cate,
			final String area, final String order, final int page,
			final double lng, final double lat, final String city_id,
			final HttpResponseHandler lis) {
		// The cache key joins cate, area, order, key and city_id, in that order. page, lng
		// and lat are left out.
		BaseAction.getInstance().getRequestUrl(context, PLACE_ORDER_LIST,
				PLACE_ORDER_LIST + cate + area + order + key + city_id, from,
				lis, new OnGetRequestUrl() {

					@Override
					public void onSuccess(String urlString) {
						Base64Prarams params = new Base64Prarams();
						params.put("page", String.valueOf(page));
						params.put("cat_id", cate);
						params.put("area_id", area);
						params.put("order", order);
						params.put("lng", lng);
						params.put("lat", lat);
						// key goes out as search_key, while the hotel and group lists send it as
						// like.
						params.put("search_key", key);
						params.put("city_id", city_id);
						BaseHttpUtil.post(urlString, params, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Loads the seat-booking categories with an empty request.
	 */
	public void getPlaceCate(final Context context, final DataFormType from,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, PLACE_CATE_KEY, from,
				lis, new OnGetRequestUrl() {

					@Override
					public void onSuccess(String urlString) {
						BaseHttpUtil.post(urlString, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Loads one seat-booking shop by shop_id alone.
	 */
	public void getPlaceDetail(final Context context, final String shopId,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, PLACE_DETAIL_KEY,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String urlString) {
						Base64Prarams params = new Base64Prarams();
						params.put("shop_id", shopId);
						BaseHttpUtil.post(urlString, params, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Books seats. seatNum goes in as an int. name, time, phone and remark go out as use_name,
	 * use_time, seat_tel and seat_note.
	 */
	public void sendPlaceOrder(final Context context, final String shopId,
			final int seatNum, final String name, final String time,
			final String phone, final String remark,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, PLACE_ORDER_SEND,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String urlString) {
						Base64Prarams params = new Base64Prarams();
						params.put("session_key",
								O2OApplication.UserPF.readSessionKey());
						params.put("u_id", O2OApplication.UserPF.readUserId());
						params.put("shop_id", shopId);
						params.put("seat_num", seatNum);
						params.put("use_name", name);
						params.put("use_time", time);
						params.put("seat_tel", phone);
						params.put("seat_note", remark);
						BaseHttpUtil.post(urlString, params, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Checks a seat booking: orderId goes out as seat_id, with the stored credentials.
	 */
	public void getPlaceStatus(final Context context, final String orderId,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, PLACE_ORDER_STATUS,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String urlString) {
						Base64Prarams params = new Base64Prarams();
						params.put("seat_id", orderId);
						params.put("u_id", O2OApplication.UserPF.readUserId());
						params.put("session_key",
								O2OApplication.UserPF.readSessionKey());
						BaseHttpUtil.post(urlString, params, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Cancels a hotel booking: orderId goes out as hotel_id, with the stored credentials.
	 */
	public void cancleHotel(final Context context, final String orderId,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, HOTEL_OREDR_CANCLE,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String urlString) {
						Base64Prarams params = new Base64Prarams();
						params.put("hotel_id", orderId);
						params.put("u_id", O2OApplication.UserPF.readUserId());
						params.put("session_key",
								O2OApplication.UserPF.readSessionKey());
						BaseHttpUtil.post(urlString, params, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Cancels a seat booking: orderId goes out as seat_id, with the stored credentials.
	 */
	public void canclePlace(final Context context, final String orderId,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, PLACE_ORDER_CANCLE,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String urlString) {
						Base64Prarams params = new Base64Prarams();
						params.put("seat_id", orderId);
						params.put("u_id", O2OApplication.UserPF.readUserId());
						params.put("session_key",
								O2OApplication.UserPF.readSessionKey());
						BaseHttpUtil.post(urlString, params, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	public void getHotelOrderList(final Context context,
			final DataFormType from, final String key, final String area,
			final String order, final int page, final double lng,
			final double lat, final String city_id,
			final HttpResponseHandler lis) {
		// The cache key joins area, order, key and city_id. This list has no category value,
		// so no category is part of it.
		BaseAction.getInstance().getRequestUrl(context, HOTEL_ORDER_LIST,
				HOTEL_ORDER_LIST + area + order + key + city_id, from, lis,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String urlString) {
						Base64Prarams params = new Base64Prarams();
						params.put("page", String.valueOf(page));
						params.put("area_id", area);
						params.put("order", order);
						params.put("lng", lng);
						params.put("lat", lat);
						// key goes out as like, as in the group list.
						params.put("like", key);
						params.put("city_id", city_id);
						BaseHttpUtil.post(urlString, params, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Loads one hotel by shop_id alone.
	 */
	public void getHotelDetail(final Context context, final String shopId,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, HOTEL_DETAIL_KEY,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String urlString) {
						Base64Prarams params = new Base64Prarams();
						params.put("shop_id", shopId);
						BaseHttpUtil.post(urlString, params, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Books a hotel room. id goes out as goods_id, num as hotel_num and price as order_price, each
	 * as the string given. Nothing here checks the dates or the price.
	 */
	public void sendHotelOrder(final Context context, final String shopId,
			final String id, final String num, final String name,
			final String beginTime, final String endTime, final String phone,
			final String price, final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, HOTEL_ORDER_SEND,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String urlString) {
						Base64Prarams params = new Base64Prarams();
						params.put("session_key",
								O2OApplication.UserPF.readSessionKey());
						params.put("u_id", O2OApplication.UserPF.readUserId());
						params.put("shop_id", shopId);
						params.put("goods_id", id);
						params.put("hotel_num", num);
						params.put("begin_time", beginTime);
						params.put("end_time", endTime);
						params.put("use_name", name);
						params.put("hotel_tel", phone);
						params.put("order_price", price);
						BaseHttpUtil.post(urlString, params, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Checks a hotel booking by hotel_id. It puts session_key but no u_id.
	 */
	public void getHotelStatus(final Context context, final String orderId,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, HOTEL_ORDER_STATUS,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String urlString) {
						Base64Prarams params = new Base64Prarams();
						params.put("hotel_id", orderId);
						params.put("session_key",
								O2OApplication.UserPF.readSessionKey());
						BaseHttpUtil.post(urlString, params, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Resets a password by phone number without a session. newPwd and newPwd2 go out as user_pass
	 * and user_pass2; nothing here checks that they match.
	 */
	public void updatePwd(Context context, final String phoneNum,
			final String newPwd, final String newPwd2,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, UPDATE_PWD_KEY,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String url) {
						Base64Prarams prarams = new Base64Prarams();
						prarams.put("user_name", phoneNum);
						prarams.put("user_pass", newPwd);
						prarams.put("user_pass2", newPwd2);
						BaseHttpUtil.post(url, prarams, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * The file is checked for existence when the URL arrives. A missing file is logged and the
	 * request is still posted, without the pic field. Unlike the picture uploads above, no
	 * compression or AsyncTask is used here.
	 */
	public void uploadHeadImg(Context context, final String imgPath,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, UPLOAD_HEAD_KEY,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String url) {
						// Building a File does not touch the disk. The existence check comes with
						// put, which is the only call that can throw FileNotFoundException.
						File file = new File(imgPath);
						Base64Prarams prarams = new Base64Prarams();
						prarams.put("u_id", O2OApplication.UserPF.readUserId());
						prarams.put("session_key",
								O2OApplication.UserPF.readSessionKey());
						try {
							prarams.put("pic", file);
						} catch (FileNotFoundException e) {
							Log.e("slg", "图片没有找到：" + imgPath);
							e.printStackTrace();
						}
						BaseHttpUtil.post(url, prarams, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Updates the profile. nickName, sex, phone and address go out as user_nickname, sex, user_tel
	 * and user_address. UserPF is not updated here.
	 */
	public void updateUserInfo(Context context, final String nickName,
			final String sex, final String phone, final String address,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, UPDATE_USER_KEY,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String url) {
						Base64Prarams prarams = new Base64Prarams();
						prarams.put("u_id", O2OApplication.UserPF.readUserId());
						prarams.put("user_nickname", nickName);
						prarams.put("session_key",
								O2OApplication.UserPF.readSessionKey());
						prarams.put("sex", sex);
						prarams.put("user_tel", phone);
						prarams.put("user_address", address);
						BaseHttpUtil.post(url, prarams, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Pages the user's takeout orders. type goes out as where.
	 */
	public void getMyTakeoutList(Context context, final String type,
			final int page, final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, MY_TAKEOUT_LIST,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String url) {
						Base64Prarams prarams = new Base64Prarams();
						prarams.put("u_id", O2OApplication.UserPF.readUserId());
						prarams.put("where", type);
						prarams.put("session_key",
								O2OApplication.UserPF.readSessionKey());
						prarams.put("page", page);
						BaseHttpUtil.post(url, prarams, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Pages the user's hotel bookings. type goes out as hotel_status.
	 */
	public void getMyHotelList(Context context, final String type,
			final int page, final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, MY_HOTEL_LIST,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String url) {
						Base64Prarams prarams = new Base64Prarams();
						prarams.put("u_id", O2OApplication.UserPF.readUserId());
						prarams.put("hotel_status", type);
						prarams.put("session_key",
								O2OApplication.UserPF.readSessionKey());
						prarams.put("page", page);
						BaseHttpUtil.post(url, prarams, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Pages the user's seat bookings. type goes out as seat_status.
	 */
	public void getMyPlacelList(Context context, final String type,
			final int page, final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, MY_PLACE_LIST,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String url) {
						Base64Prarams prarams = new Base64Prarams();
						prarams.put("u_id", O2OApplication.UserPF.readUserId());
						prarams.put("seat_status", type);
						prarams.put("session_key",
								O2OApplication.UserPF.readSessionKey());
						prarams.put("page", page);
						BaseHttpUtil.post(url, prarams, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Pages the user's coupons. type goes out as where, like the takeout list.
	 */
	public void getMyCouponlList(Context context, final String type,
			final int page, final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, MY_COUPON_LIST,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String url) {
						Base64Prarams prarams = new Base64Prarams();
						prarams.put("u_id", O2OApplication.UserPF.readUserId());
						prarams.put("where", type);
						prarams.put("session_key",
								O2OApplication.UserPF.readSessionKey());
						prarams.put("page", page);
						BaseHttpUtil.post(url, prarams, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Deletes coupons. The whole ids string goes out as one grab_id value, in whatever form the
	 * caller built it.
	 */
	public void deteltMyCoupon(Context context, final String ids,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, DELETE_MY_COUPON,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String url) {
						Base64Prarams prarams = new Base64Prarams();
						prarams.put("u_id", O2OApplication.UserPF.readUserId());
						prarams.put("session_key",
								O2OApplication.UserPF.readSessionKey());
						prarams.put("grab_id", ids);
						BaseHttpUtil.post(url, prarams, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Pages the shops the user stored as favorites.
	 */
	public void getMyStoreList(Context context, final int page,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, MY_STORE_LIST,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String url) {
						Base64Prarams prarams = new Base64Prarams();
						prarams.put("u_id", O2OApplication.UserPF.readUserId());
						prarams.put("session_key",
								O2OApplication.UserPF.readSessionKey());
						prarams.put("page", page);
						BaseHttpUtil.post(url, prarams, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Changes the password of the logged-in user, checked by the server against old_pass.
	 */
	public void editMyPwd(Context context, final String oldPwd,
			final String newPwd, final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, EDIT_PWD_KEY,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String url) {
						Base64Prarams prarams = new Base64Prarams();
						prarams.put("u_id", O2OApplication.UserPF.readUserId());
						prarams.put("session_key",
								O2OApplication.UserPF.readSessionKey());
						prarams.put("old_pass", oldPwd);
						prarams.put("new_pass", newPwd);
						BaseHttpUtil.post(url, prarams, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Deletes one classified by m_id. It puts the same three fields as refreshMyLive,
	 * getLiveDetail and getMyLive; only the key differs.
	 */
	public void deleteMyLive(Context context, final String id,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, DELETE_MY_LIVE,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String url) {
						Base64Prarams prarams = new Base64Prarams();
						prarams.put("u_id", O2OApplication.UserPF.readUserId());
						prarams.put("session_key",
								O2OApplication.UserPF.readSessionKey());
						prarams.put("m_id", id);
						BaseHttpUtil.post(url, prarams, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Refreshes one classified by m_id, with the stored credentials.
	 */
	public void refreshMyLive(Context context, final String id,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, MY_LIVE_REFRESH,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String url) {
						Base64Prarams prarams = new Base64Prarams();
						prarams.put("u_id", O2OApplication.UserPF.readUserId());
						prarams.put("session_key",
								O2OApplication.UserPF.readSessionKey());
						prarams.put("m_id", id);
						BaseHttpUtil.post(url, prarams, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Pages the classifieds the stored user has posted.
	 */
	public void getMyLiveList(Context context, final int page,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, MY_LIVE_LIST,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String url) {
						Base64Prarams prarams = new Base64Prarams();
						prarams.put("u_id", O2OApplication.UserPF.readUserId());
						prarams.put("session_key",
								O2OApplication.UserPF.readSessionKey());
						prarams.put("page", page);
						BaseHttpUtil.post(url, prarams, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Loads one classified by m_id. It also sends the stored credentials, unlike the shop and
	 * hotel detail calls.
	 */
	public void getLiveDetail(Context context, final String id,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, LIVE_DETAIL,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String url) {
						Base64Prarams prarams = new Base64Prarams();
						prarams.put("u_id", O2OApplication.UserPF.readUserId());
						prarams.put("session_key",
								O2OApplication.UserPF.readSessionKey());
						prarams.put("m_id", id);
						BaseHttpUtil.post(url, prarams, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Loads one of the user's own classifieds by m_id, through the MY_SEND_LIVE key.
	 */
	public void getMyLive(Context context, final String id,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, MY_SEND_LIVE,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String url) {
						Base64Prarams prarams = new Base64Prarams();
						prarams.put("u_id", O2OApplication.UserPF.readUserId());
						prarams.put("session_key",
								O2OApplication.UserPF.readSessionKey());
						prarams.put("m_id", id);
						BaseHttpUtil.post(url, prarams, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Edits a classified. bigId, sonId, info, contanct, id and areaId go out as c_id, son_cate_id,
	 * m_desc, contact, m_id and a_id. No pictures are sent, unlike addLive.
	 */
	public void updateMyLive(Context context, final String bigId,
			final String sonId, final String name, final String info,
			final String id, final String areaId, final String price,
			final String contanct, final String phone,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, UPDATE_MY_LIVE,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String url) {
						Base64Prarams prarams = new Base64Prarams();
						prarams.put("u_id", O2OApplication.UserPF.readUserId());
						prarams.put("session_key",
								O2OApplication.UserPF.readSessionKey());
						prarams.put("message_name", name);
						prarams.put("m_desc", info);
						prarams.put("c_id", bigId);
						prarams.put("son_cate_id", sonId);
						prarams.put("price", price);
						prarams.put("contact", contanct);
						prarams.put("tel", phone);
						prarams.put("m_id", id);
						prarams.put("a_id", areaId);
						BaseHttpUtil.post(url, prarams, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Loads the stored user's feedback entries.
	 */
	public void getAgrreList(Context context, final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, MY_AGREE_LIST,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String url) {
						Base64Prarams prarams = new Base64Prarams();
						prarams.put("u_id", O2OApplication.UserPF.readUserId());
						prarams.put("session_key",
								O2OApplication.UserPF.readSessionKey());
						BaseHttpUtil.post(url, prarams, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Sends feedback text as feed_desc with the stored credentials.
	 */
	public void addAgree(Context context, final String text,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, ADD_AGREE_KEY,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String url) {
						Base64Prarams prarams = new Base64Prarams();
						prarams.put("u_id", O2OApplication.UserPF.readUserId());
						prarams.put("session_key",
								O2OApplication.UserPF.readSessionKey());
						prarams.put("feed_desc", text);
						BaseHttpUtil.post(url, prarams, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	public void getGroupList(final Context context, final DataFormType from,
			final String key, final String cate, final String area,
			final String order, final int page, final double lng,
			final double lat, final String city_id,
			final HttpResponseHandler lis) {
		// The cache key joins cate, area, order, key and city_id. Here the area goes out as
		// "area", while the shop and place lists send "area_id".
		BaseAction.getInstance().getRequestUrl(context, GROUP_LIST,
				GROUP_LIST + cate + area + order + key + city_id, from, lis,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String urlString) {
						Base64Prarams params = new Base64Prarams();
						params.put("page", String.valueOf(page));
						params.put("cat_id", cate);
						params.put("area", area);
						params.put("order", order);
						params.put("lng", lng);
						params.put("lat", lat);
						// key goes out as like.
						params.put("like", key);
						params.put("city_id", city_id);
						BaseHttpUtil.post(urlString, params, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Loads one group buy by group_id alone.
	 */
	public void getGroupDetail(final Context context, final String id,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, GROUP_DETAIL,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String urlString) {
						Base64Prarams params = new Base64Prarams();
						params.put("group_id", id);
						BaseHttpUtil.post(urlString, params, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Orders a group buy. num and countMoney go out as grab_num and grab_price, as the strings
	 * given.
	 */
	public void sendGroupBill(final Context context, final String id,
			final String num, final String countMoney,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, SEND_GROUP_BILL,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String urlString) {
						Base64Prarams params = new Base64Prarams();
						params.put("u_id", O2OApplication.UserPF.readUserId());
						params.put("session_key",
								O2OApplication.UserPF.readSessionKey());
						params.put("group_id", id);
						params.put("grab_num", num);
						params.put("grab_price", countMoney);
						BaseHttpUtil.post(urlString, params, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Checks a group-buy order: id goes out as order_id, with no credentials.
	 */
	public void getGroupStatus(final Context context, final String id,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, GROUP_STATUS_KEY,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String urlString) {
						Base64Prarams params = new Base64Prarams();
						params.put("order_id", id);
						BaseHttpUtil.post(urlString, params, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Pages the user's group-buy orders. type goes out as status.
	 */
	public void getMyGroupList(Context context, final String type,
			final int page, final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, MY_GROUP_LIST,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String url) {
						Base64Prarams prarams = new Base64Prarams();
						prarams.put("u_id", O2OApplication.UserPF.readUserId());
						prarams.put("status", type);
						prarams.put("session_key",
								O2OApplication.UserPF.readSessionKey());
						prarams.put("page", page);
						BaseHttpUtil.post(url, prarams, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	public void getMyGroupDetail(Context context, final String id,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, MY_GROUP_DETAIL,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String url) {
						Base64Prarams prarams = new Base64Prarams();
						prarams.put("u_id", O2OApplication.UserPF.readUserId());
						prarams.put("group_id", id);
						prarams.put("session_key",
								O2OApplication.UserPF.readSessionKey());
						BaseHttpUtil.post(url, prarams, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Asks for a refund of a group-buy order: id goes out as order_id.
	 */
	public void myGroupRefund(Context context, final String id,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, MY_GROUP_REFUND,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String url) {
						Base64Prarams prarams = new Base64Prarams();
						prarams.put("u_id", O2OApplication.UserPF.readUserId());
						prarams.put("order_id", id);
						prarams.put("session_key",
								O2OApplication.UserPF.readSessionKey());
						BaseHttpUtil.post(url, prarams, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Lists a shop's events by shop_id alone. getShopCoupon and getShopGroup send the same single
	 * field to their own keys.
	 */
	public void getShopEvents(Context context, final String id,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, SHOP_EVENT,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String url) {
						Base64Prarams prarams = new Base64Prarams();
						prarams.put("shop_id", id);
						BaseHttpUtil.post(url, prarams, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	public void getShopCoupon(Context context, final String id,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, SHOP_COUPON,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String url) {
						Base64Prarams prarams = new Base64Prarams();
						prarams.put("shop_id", id);
						BaseHttpUtil.post(url, prarams, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	public void getShopGroup(Context context, final String id,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, SHOP_GROUP,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String url) {
						Base64Prarams prarams = new Base64Prarams();
						prarams.put("shop_id", id);
						BaseHttpUtil.post(url, prarams, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * keyType is used directly as the endpoint key, so NOTICE_LIST and NOTICE_MY_LIST pick the
	 * list. Any other string is also handed to BaseAction as is.
	 */
	public void getNoticeList(Context context, final String keyType,
			final int page, final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, keyType,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String url) {
						Base64Prarams prarams = new Base64Prarams();
						prarams.put("u_id", O2OApplication.UserPF.readUserId());
						prarams.put("session_key",
								O2OApplication.UserPF.readSessionKey());
						prarams.put("page", page);
						BaseHttpUtil.post(url, prarams, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Loads a finished hotel booking by hotel_id, with the stored credentials.
	 */
	public void getHotelSuccess(Context context, final String id,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, HOTEL_SUCCESS_INFO,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String url) {
						Base64Prarams prarams = new Base64Prarams();
						prarams.put("u_id", O2OApplication.UserPF.readUserId());
						prarams.put("session_key",
								O2OApplication.UserPF.readSessionKey());
						prarams.put("hotel_id", id);
						BaseHttpUtil.post(url, prarams, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Loads a finished seat booking by seat_id, with the stored credentials.
	 */
	public void getPlaceSuccess(Context context, final String id,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, PLACE_SUCCESS_INFO,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String url) {
						Base64Prarams prarams = new Base64Prarams();
						prarams.put("u_id", O2OApplication.UserPF.readUserId());
						prarams.put("session_key",
								O2OApplication.UserPF.readSessionKey());
						prarams.put("seat_id", id);
						BaseHttpUtil.post(url, prarams, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Reviews a group buy. id goes out as group_id and order_id as given.
	 */
	public void addGroupReview(final Context context, final String shopId,
			final String id, final String score, final String rev_text,
			final String order_id, final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, ADD_GROUP_REVIEW,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String urlString) {
						Base64Prarams p = new Base64Prarams();
						p.put("session_key",
								O2OApplication.UserPF.readSessionKey());
						p.put("u_id", O2OApplication.UserPF.readUserId());
						p.put("score", score);
						p.put("rev_text", rev_text);
						p.put("shop_id", shopId);
						p.put("group_id", id);
						p.put("order_id", order_id);
						BaseHttpUtil.post(urlString, p, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Reviews a hotel stay. hotelId goes out as hotel_id.
	 */
	public void addHotelReview(final Context context, final String shopId,
			final String hotelId, final String score, final String rev_text,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, ADD_HOTEL_REVIEW,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String urlString) {
						Base64Prarams p = new Base64Prarams();
						p.put("session_key",
								O2OApplication.UserPF.readSessionKey());
						p.put("u_id", O2OApplication.UserPF.readUserId());
						p.put("score", score);
						p.put("rev_text", rev_text);
						p.put("shop_id", shopId);
						p.put("hotel_id", hotelId);
						BaseHttpUtil.post(urlString, p, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});

	}

	/**
	 * Reviews a seat booking. seatId goes out as seat_id.
	 */
	public void addPlaceReview(final Context context, final String shopId,
			final String seatId, final String score, final String rev_text,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, ADD_PlACE_REVIEW,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String urlString) {
						Base64Prarams p = new Base64Prarams();
						p.put("session_key",
								O2OApplication.UserPF.readSessionKey());
						p.put("u_id", O2OApplication.UserPF.readUserId());
						p.put("score", score);
						p.put("rev_text", rev_text);
						p.put("seat_id", seatId);
						p.put("shop_id", shopId);
						BaseHttpUtil.post(urlString, p, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});

	}

	/**
	 * Clears the message list of the stored u_id. No session_key is put.
	 */
	public void clearMessage(Context context, final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, CLEAR_MESSAGE_LIST,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String url) {
						Base64Prarams prarams = new Base64Prarams();
						prarams.put("u_id", O2OApplication.UserPF.readUserId());
						BaseHttpUtil.post(url, prarams, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Changes the quantity and total of an existing group-buy order. The fields match
	 * sendGroupBill, except that order_id takes the place of group_id.
	 */
	public void UpdateBill(Context context, final String orderId,
			final String size, final String countMoney,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, UPDATE_GROUP_BILL,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String url) {
						Base64Prarams prarams = new Base64Prarams();
						prarams.put("u_id", O2OApplication.UserPF.readUserId());
						prarams.put("session_key",
								O2OApplication.UserPF.readSessionKey());
						prarams.put("order_id", orderId);
						prarams.put("grab_num", size);
						prarams.put("grab_price", countMoney);
						BaseHttpUtil.post(url, prarams, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Finds shops for a map. lat and lng are strings here, not the doubles used by the list calls.
	 * The handler argument plays the role lis plays elsewhere.
	 */
	public void shopMap(Context context, final String lat, final String lng,
			final HttpResponseHandler handler) {
		BaseAction.getInstance().getRequestUrl(context, SHOP_MAP,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String url) {
						Base64Prarams prarams = new Base64Prarams();
						prarams.put("lat", lat);
						prarams.put("lng", lng);
						BaseHttpUtil.post(url, prarams, handler);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						handler.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Pages the points mall. u_id and page are strings from the caller, not read from UserPF.
	 */
	public void postMall(Context context, final String u_id, final String page,
			final HttpResponseHandler handler) {
		BaseAction.getInstance().getRequestUrl(context, MALL,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String url) {
						Base64Prarams prarams = new Base64Prarams();
						prarams.put("u_id", u_id);
						prarams.put("page", page);
						BaseHttpUtil.post(url, prarams, handler);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						handler.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Loads the shop cities with an empty request.
	 */
	public void postShopCity(Context context, final HttpResponseHandler handler) {
		BaseAction.getInstance().getRequestUrl(context, SHOP_CITY,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String url) {
						BaseHttpUtil.post(url, handler);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						handler.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Orders a mall item. Every field is a caller string sent as given. Nothing checks that
	 * all_price equals price times num.
	 */
	public void postMallInsert(Context context, final String price,
			final String all_price, final String num, final String use_name,
			final String use_tel, final String u_id, final String mall_id,
			final HttpResponseHandler handler) {
		BaseAction.getInstance().getRequestUrl(context, MALL_INSERT,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String url) {
						Base64Prarams prarams = new Base64Prarams();
						prarams.put("price", price);
						prarams.put("all_price", all_price);
						prarams.put("num", num);
						prarams.put("use_name", use_name);
						prarams.put("use_tel", use_tel);
						prarams.put("u_id", u_id);
						prarams.put("mall_id", mall_id);
						BaseHttpUtil.post(url, prarams, handler);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						handler.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Lists the mall orders of the given u_id.
	 */
	public void postMallList(Context context, final String u_id,
			final HttpResponseHandler handler) {
		BaseAction.getInstance().getRequestUrl(context, MALL_LIST,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String url) {
						Base64Prarams prarams = new Base64Prarams();
						prarams.put("u_id", u_id);
						BaseHttpUtil.post(url, prarams, handler);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						handler.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Pages the point history of the given u_id. page is already a string.
	 */
	public void postPointList(Context context, final String u_id,
			final String page, final HttpResponseHandler handler) {
		BaseAction.getInstance().getRequestUrl(context, MY_POINT_LOG,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String url) {
						Base64Prarams prarams = new Base64Prarams();
						prarams.put("u_id", u_id);
						prarams.put("page", page);
						BaseHttpUtil.post(url, prarams, handler);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						handler.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Loads the point message with an empty request.
	 */
	public void postPoint_message(Context context,
			final HttpResponseHandler handler) {
		BaseAction.getInstance().getRequestUrl(context, POINT_MESSAGE,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String url) {
						BaseHttpUtil.post(url, handler);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						handler.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Loads the point balance of the given u_id.
	 */
	public void postUserPoint(Context context, final String u_id,
			final HttpResponseHandler handler) {
		BaseAction.getInstance().getRequestUrl(context, USER_POINT,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String url) {
						Base64Prarams prarams = new Base64Prarams();
						prarams.put("u_id", u_id);
						BaseHttpUtil.post(url, prarams, handler);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						handler.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Pages the insurance companies. page goes out as a decimal string.
	 */
	public void getCarInsurances(Context context, final int page,
			final HttpResponseHandler handler) {
		BaseAction.getInstance().getRequestUrl(context, CAR_INSURANCE_LIST,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String urlString) {
						Base64Prarams prarams = new Base64Prarams();
						prarams.put("page", String.valueOf(page));
						BaseHttpUtil.post(urlString, prarams, handler);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						handler.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Orders car insurance with pictures, built on an AsyncTask worker as in addFind. Pictures go
	 * out as picture[i], with gaps where one fails. onFail is not overridden, so a failed URL
	 * lookup does not reach lis from this class.
	 */
	public void addCarInsuranceGroup(final Context context,
			final String u_id, final List<String> picture,
			final String insurance_id, final String applicant_name,
			final String applicant_tel, final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context,
				ADD_CAR_INSURANCE_ORDER, new OnGetRequestUrl() {

					@Override
					public void onSuccess(final String urlString) {
						new AsyncTask<String, String, Base64Prarams>() {

							@Override
							protected Base64Prarams doInBackground(
									String... params) {
								Base64Prarams urlparams = new Base64Prarams();
								urlparams.put("u_id", u_id);
								urlparams.put("insurance_id", insurance_id);
								urlparams.put("applicant_name", applicant_name);
								urlparams.put("applicant_tel", applicant_tel);
								for (int i = 0; i < picture.size(); i++) {
									String path = picture.get(i);
									try {
										byte[] bytes = ImageCompressUtil
												.bitmapToByte(path);
										InputStream stream = new ByteArrayInputStream(
												bytes);
										urlparams.put("picture[" + i + "]",stream);
									} catch (Exception e) {
										Log.e("slg", "图片不存在：" + path);
										e.printStackTrace();
									}
								}
								return urlparams;
							}

							protected void onPostExecute(
									final Base64Prarams urlparams) {
								super.onPostExecute(urlparams);
								BaseHttpUtil.post(urlString, urlparams, lis);
							}

						}.execute("");
					}
				});
	}

	/**
	 * Loads the car brands with an empty request.
	 */
	public void postCarBrand(Context context, final HttpResponseHandler handler) {
		BaseAction.getInstance().getRequestUrl(context, CAR_BRAND_LIST,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String url) {
						BaseHttpUtil.post(url, handler);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						handler.onResponeseFail(reason, errorMsg);
					}
				});
	}

	/**
	 * Lists the car types of car_id. As in the other AsyncTask methods below, onFail is not
	 * overridden, so lis hears nothing from this class when the URL lookup fails.
	 */
	public void postCarType(Context context, final String car_id,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, CAR_TYPE_LIST,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(final String urlString) {
						// The worker fills a single field. The post itself is still made from
						// onPostExecute, on the main thread.
						new AsyncTask<String, String, Base64Prarams>() {

							@Override
							protected Base64Prarams doInBackground(
									String... params) {
								Base64Prarams urlparams = new Base64Prarams();
								urlparams.put("car_id", car_id);
								return urlparams;
							}

							protected void onPostExecute(
									final Base64Prarams urlparams) {
								super.onPostExecute(urlparams);
								BaseHttpUtil.post(urlString, urlparams, lis);
							}

						}.execute("");
					}
				});
	}

	/**
	 * Lists the classifications of one car type, with cartype_id as the only field.
	 */
	public void postCarTypeClassify(Context context, final String cartype_id,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context,
				CAR_TYPE_CLASSIFY_LIST, new OnGetRequestUrl() {

					@Override
					public void onSuccess(final String urlString) {
						new AsyncTask<String, String, Base64Prarams>() {

							@Override
							protected Base64Prarams doInBackground(
									String... params) {
								Base64Prarams urlparams = new Base64Prarams();
								urlparams.put("cartype_id", cartype_id);
								return urlparams;
							}

							protected void onPostExecute(
									final Base64Prarams urlparams) {
								super.onPostExecute(urlparams);
								BaseHttpUtil.post(urlString, urlparams, lis);
							}

						}.execute("");
					}
				});
	}

	/**
	 * Pages the reservations of the given u_id. page goes out as a decimal string.
	 */
	public void postUserReservation(Context context, final String u_id,
			final int page, final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, USER_RESERVATION,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(final String urlString) {
						new AsyncTask<String, String, Base64Prarams>() {

							@Override
							protected Base64Prarams doInBackground(
									String... params) {
								Base64Prarams urlparams = new Base64Prarams();
								urlparams.put("u_id", u_id);
								urlparams.put("page", String.valueOf(page));
								return urlparams;
							}

							protected void onPostExecute(
									final Base64Prarams urlparams) {
								super.onPostExecute(urlparams);
								BaseHttpUtil.post(urlString, urlparams, lis);
							}

						}.execute("");
					}

				});
	}

	/**
	 * Pages the cars of the given u_id.
	 */
	public void postMyCarList(Context context, final String u_id,
			final int page, final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, MY_CAR_LIST,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(final String urlString) {
						new AsyncTask<String, String, Base64Prarams>() {

							@Override
							protected Base64Prarams doInBackground(
									String... params) {
								Base64Prarams urlparams = new Base64Prarams();
								urlparams.put("u_id", u_id);
								urlparams.put("page", String.valueOf(page));
								return urlparams;
							}

							protected void onPostExecute(
									final Base64Prarams urlparams) {
								super.onPostExecute(urlparams);
								BaseHttpUtil.post(urlString, urlparams, lis);
							}

						}.execute("");
					}

				});
	}

	/**
	 * Adds a car. u_id and session_key come from the caller, not from UserPF, along with ctcid and
	 * is_default.
	 */
	public void postMyCar(Context context, final String u_id,
			final String session_key, final String ctcid,
			final String is_default, final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, ADD_MY_CAR,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(final String urlString) {
						new AsyncTask<String, String, Base64Prarams>() {

							@Override
							protected Base64Prarams doInBackground(
									String... params) {
								Base64Prarams urlparams = new Base64Prarams();
								urlparams.put("u_id", u_id);
								urlparams.put("ctcid", ctcid);
								urlparams.put("is_default", is_default);
								urlparams.put("session_key", session_key);
								return urlparams;
							}

							protected void onPostExecute(
									final Base64Prarams urlparams) {
								super.onPostExecute(urlparams);
								BaseHttpUtil.post(urlString, urlparams, lis);
							}

						}.execute("");
					}

				});
	}

	/**
	 * Makes car id the default, with credentials from the caller.
	 */
	public void postEditDefaultCar(Context context, final String u_id,
			final String session_key, final String id,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, EDIT_DEFAULT_CAR,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(final String urlString) {
						new AsyncTask<String, String, Base64Prarams>() {

							@Override
							protected Base64Prarams doInBackground(
									String... params) {
								Base64Prarams urlparams = new Base64Prarams();
								urlparams.put("u_id", u_id);
								urlparams.put("id", id);
								urlparams.put("session_key", session_key);
								return urlparams;
							}

							protected void onPostExecute(
									final Base64Prarams urlparams) {
								super.onPostExecute(urlparams);
								BaseHttpUtil.post(urlString, urlparams, lis);
							}

						}.execute("");
					}

				});
	}

	/**
	 * Deletes car id, with credentials from the caller.
	 */
	public void postDeleteMyCar(Context context, final String u_id,
			final String session_key, final String id,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, DELETE_MY_CAR,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(final String urlString) {
						new AsyncTask<String, String, Base64Prarams>() {

							@Override
							protected Base64Prarams doInBackground(
									String... params) {
								Base64Prarams urlparams = new Base64Prarams();
								urlparams.put("u_id", u_id);
								urlparams.put("id", id);
								urlparams.put("session_key", session_key);
								return urlparams;
							}

							protected void onPostExecute(
									final Base64Prarams urlparams) {
								super.onPostExecute(urlparams);
								BaseHttpUtil.post(urlString, urlparams, lis);
							}

						}.execute("");
					}

				});
	}

	/**
	 * Pages the user's applications, with u_id from the caller.
	 */
	public void postMySigningList(Context context, final String u_id,
			final int page, final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, MY_SIGNING_LIST,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(final String urlString) {
						new AsyncTask<String, String, Base64Prarams>() {

							@Override
							protected Base64Prarams doInBackground(
									String... params) {
								Base64Prarams urlparams = new Base64Prarams();
								urlparams.put("u_id", u_id);
								urlparams.put("page", String.valueOf(page));
								return urlparams;
							}

							protected void onPostExecute(
									final Base64Prarams urlparams) {
								super.onPostExecute(urlparams);
								BaseHttpUtil.post(urlString, urlparams, lis);
							}

						}.execute("");
					}

				});
	}

	/**
	 * Submits an application with company, address, contact and phone under those names.
	 */
	public void postMySigning(Context context, final String u_id,
			final String company, final String address, final String contact,
			final String phone, final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, MY_SIGNING,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(final String urlString) {
						new AsyncTask<String, String, Base64Prarams>() {

							@Override
							protected Base64Prarams doInBackground(
									String... params) {
								Base64Prarams urlparams = new Base64Prarams();
								urlparams.put("u_id", u_id);
								urlparams.put("company", company);
								urlparams.put("address", address);
								urlparams.put("contact", contact);
								urlparams.put("phone", phone);
								return urlparams;
							}

							protected void onPostExecute(
									final Base64Prarams urlparams) {
								super.onPostExecute(urlparams);
								BaseHttpUtil.post(urlString, urlparams, lis);
							}

						}.execute("");
					}

				});
	}

	/**
	 * Resolves GET_ILLANDASS_URL and posts to it with no fields.
	 */
	public void getIllAndAssURL(Context context, final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, GET_ILLANDASS_URL,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String url) {
						BaseHttpUtil.post(url, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}

				});
	}

	/**
	 * Deletes a reservation. use_id goes out as id, with credentials from the caller.
	 */
	public void postDeleteMyAppointment(Context context, final String u_id,
			final String session_key, final String use_id,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context,
				DELETE_MY_APPOINTMENT,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(final String urlString) {
						new AsyncTask<String, String, Base64Prarams>() {

							@Override
							protected Base64Prarams doInBackground(
									String... params) {
								Base64Prarams urlparams = new Base64Prarams();
								urlparams.put("u_id", u_id);
								urlparams.put("id", use_id);
								urlparams.put("session_key", session_key);
								return urlparams;
							}

							protected void onPostExecute(
									final Base64Prarams urlparams) {
								super.onPostExecute(urlparams);
								BaseHttpUtil.post(urlString, urlparams, lis);
							}

						}.execute("");
					}
				});
	}

	/**
	 * Deletes an application by id, with credentials from the caller.
	 */
	public void postDeleteMySigning(Context context, final String u_id,
			final String session_key, final String id,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, DELETE_MY_SIGNING,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(final String urlString) {
						new AsyncTask<String, String, Base64Prarams>() {

							@Override
							protected Base64Prarams doInBackground(
									String... params) {
								Base64Prarams urlparams = new Base64Prarams();
								urlparams.put("u_id", u_id);
								urlparams.put("id", id);
								urlparams.put("session_key", session_key);
								return urlparams;
							}

							protected void onPostExecute(
									final Base64Prarams urlparams) {
								super.onPostExecute(urlparams);
								BaseHttpUtil.post(urlString, urlparams, lis);
							}

						}.execute("");
					}

				});
	}

	/**
	 * Loads the insurance phone with an empty request. A failed URL lookup is forwarded to lis.
	 */
	public void getCarInsurancePhone(Context context,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, CAR_INSURANCE_PHONE,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String url) {
						BaseHttpUtil.post(url, lis);
					}

					@Override
					public void onFail(Throwable reason, String errorMsg) {
						super.onFail(reason, errorMsg);
						lis.onResponeseFail(reason, errorMsg);
					}

				});
	}
}

/*
 * Shows the signed-in user's personal center and routes each entry row to its screen. onCreateView
 * inflates the layout, gets the social-login controller, then calls initView, initInfo and initLis
 * in that order, because the later two use the views that initView looks up. Every onResume reads
 * the saved login flag and sets the screen to match. When signed in, it shows the avatar, nickname
 * and points, fetches fresh points, and sends row clicks to onClick. When signed out, it clears
 * the profile and sends row clicks to TostClickLis. Logging out from the header removes the WeChat
 * and QQ authorizations, clears the saved login and push alias, and opens the login screen.
 */
package com.obveria.yangcw.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zcx.android.widget.util.ToastUtil;

import com.android.widget.image.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.use.ImageLoaderUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;
import com.obveria.yangcw.R;
import com.obveria.yangcw.action.AppAction;
import com.obveria.yangcw.activity.CarAssessActivity;
import com.obveria.yangcw.activity.GiftCenterActivity;
import com.obveria.yangcw.activity.IllegalSearchActivity;
import com.obveria.yangcw.activity.LoginActivity;
import com.obveria.yangcw.activity.MoreActivity;
import com.obveria.yangcw.activity.MyAppointmentActivity;
import com.obveria.yangcw.activity.MyCarActivity;
import com.obveria.yangcw.activity.MyGroupListActivity;
import com.obveria.yangcw.activity.MyInfoActivity;
import com.obveria.yangcw.activity.MySigningActivity;
import com.obveria.yangcw.activity.MyStoreActivity;
import com.obveria.yangcw.activity.PointListActivity;
import com.obveria.yangcw.app.O2OApplication;
import com.obveria.yangcw.base.BaseFragment;
import com.obveria.yangcw.utils.JPushUtil;
import com.obveria.yangcw.utils.UMengUtil;

/**
 * 我的界面
 */
public class MeFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Holds the one shared instance that getInstance hands out; onDestroy sets it back to null.
	 */
	private static MeFragment meFragment = null;

	/**
	 * The same instance is returned on every call until it is destroyed; the double null check
	 * means only the first caller creates it.
	 */
	public static MeFragment getInstance() {
		// 单例，防止多次new对象
		if (meFragment == null) {
			// The second null check inside the lock stops two threads that both passed the first
			// check from each creating an instance.
			synchronized (MeFragment.class) {
				if (meFragment == null) {
					meFragment = new MeFragment();
				}
			}
		}
		return meFragment;
	}

	/** 上下文 */
	private Context context;
	/** 友盟登录工具 */
	private UMengUtil loginUtil;
	/** 友盟注销 */
	private UMSocialService mController;

	/** 个人中心用户头像 */
	private RoundImageView userme_user_pic;
	/** 个人中心用户积分的按钮 */
	private LinearLayout me_phone_layout;
	/** 个人中心用户名字的文本 */
	private TextView me_user_name_textview;
	/** 个人中心用户积分分数的文本 */
	private TextView me_scroll_textview;
	/** 个人中心登录按钮 */
	private Button me_login_btn;
	/** 个人中心拨打咨询电话文本 */
	private TextView me_consulting_phone_number;
	/** 个人中心的积分商城 */
	private RelativeLayout me_integral_mall_layout;
	/** 个人中心的我的收藏 */
	private RelativeLayout me_collect_layout;
	/** 个人中心的我的预约 */
	private RelativeLayout me_appointment_layout;
	/** 个人中心的我的订单 */
	private RelativeLayout me_order_layout;
	/** 个人中心的车辆管理 */
	private RelativeLayout me_car_layout;
	/** 个人中心的违章查询 */
	private RelativeLayout me_illegal_layout;
	/** 个人中心的车辆评估 */
	private RelativeLayout me_car_assess_layout;
	/** 个人中心的拨打咨询电话 */
	private RelativeLayout me_consulting_layout;
	/** 个人中心的我的签约 */
	private RelativeLayout me_signing_layout;
	/** 个人中心的更多 */
	private RelativeLayout me_more_layout;
	/** 个人中心布局 */
	private LinearLayout me_layout;
	/** 根布局 */
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated with a null parent, so the root's XML layout parameters are not
		// resolved against the container.
		view = inflater.inflate(R.layout.fragment_me, null);
		context = getActivity();
		loginUtil = new UMengUtil(getActivity());
		// This controller is kept for the logout dialog, which removes the third-party
		// authorizations through it.
		mController = loginUtil.getmController();
		// This call must run first: initLis uses me_login_btn, which is null until initView has
		// looked it up.
		initView(view);
		initInfo(view);
		initLis(view);
		return view;
	}

	/** The shared instance goes with its host, so the next getInstance makes a new one. */
	@Override
	public void onDestroy() {
		super.onDestroy();
		meFragment = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The login state is read again on every resume, so the screen updates after returning
		// from the login screen or after a logout.
		boolean isLogin = O2OApplication.UserPF.readIsLogin();
		if (isLogin) {
			AppAction.getInstance().postUserPoint(context, O2OApplication.UserPF.readUserId(),
					new HttpResponseHandler() {
						@Override
						public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
							// The total is taken from the "user_point" field of the response
							// object and saved before the text view reads it back.
							O2OApplication.UserPF.savePoint(FastJsonUtils.getStr(baseJson.getObj(), "user_point"));
							me_scroll_textview.setText(O2OApplication.UserPF.readPoint());
						}
					});
			ImageLoader.getInstance().displayImage(O2OApplication.UserPF.readUserImg(), userme_user_pic,
					ImageLoaderUtil.getPoints());
			me_user_name_textview.setText(O2OApplication.UserPF.readUserNickName());
			me_login_btn.setVisibility(View.GONE);
			me_phone_layout.setVisibility(View.VISIBLE);
			me_scroll_textview.setText(O2OApplication.UserPF.readPoint());
			// Listeners are set again on every resume, which replaces tostLis if the previous
			// resume happened while signed out.
			me_integral_mall_layout.setOnClickListener(this);
			me_collect_layout.setOnClickListener(this);
			me_appointment_layout.setOnClickListener(this);
			me_order_layout.setOnClickListener(this);
			me_car_layout.setOnClickListener(this);
			me_illegal_layout.setOnClickListener(this);
			me_car_assess_layout.setOnClickListener(this);
			// This row gets a listener even though initView hid it, so it stays usable if it is
			// ever shown.
			me_consulting_layout.setOnClickListener(this);
			me_signing_layout.setOnClickListener(this);
			me_more_layout.setOnClickListener(this);
			me_layout.setOnClickListener(this);
			me_phone_layout.setOnClickListener(this);
			// The header's right-hand text is the logout control that onClick handles, so it is
			// shown only when signed in.
			view.findViewById(R.id.window_head_right_textview).setVisibility(View.VISIBLE);
		} else {
			me_user_name_textview.setText(getResources().getString(R.string.you_no_login));
			// me_phone_layout keeps its earlier listener, but it is hidden here, so it cannot be
			// tapped while signed out.
			me_phone_layout.setVisibility(View.GONE);
			me_login_btn.setVisibility(View.VISIBLE);
			// Every entry row sends the user to the login screen instead of its feature.
			me_layout.setOnClickListener(tostLis);
			me_integral_mall_layout.setOnClickListener(tostLis);
			me_collect_layout.setOnClickListener(tostLis);
			me_appointment_layout.setOnClickListener(tostLis);
			me_order_layout.setOnClickListener(tostLis);
			me_car_layout.setOnClickListener(tostLis);
			me_illegal_layout.setOnClickListener(tostLis);
			me_car_assess_layout.setOnClickListener(tostLis);
			me_consulting_layout.setOnClickListener(tostLis);
			me_signing_layout.setOnClickListener(tostLis);
			me_more_layout.setOnClickListener(tostLis);
			view.findViewById(R.id.window_head_right_textview).setVisibility(View.GONE);
			// Replaces any avatar left from a previous signed-in state with the bundled default
			// picture.
			userme_user_pic.setImageResource(R.drawable.indphoto);
		}
	}

	@Override
	protected void initView(View view) {
		me_layout = (LinearLayout) view.findViewById(R.id.me_layout);
		userme_user_pic = (RoundImageView) view.findViewById(R.id.me_user_pic);
		me_phone_layout = (LinearLayout) view.findViewById(R.id.me_phone_layout);
		me_user_name_textview = (TextView) view.findViewById(R.id.me_user_name_textview);
		me_scroll_textview = (TextView) view.findViewById(R.id.me_scroll_textview);
		me_login_btn = (Button) view.findViewById(R.id.me_login_btn);
		me_consulting_phone_number = (TextView) view.findViewById(R.id.me_consulting_phone_number);
		me_integral_mall_layout = (RelativeLayout) view.findViewById(R.id.me_integral_mall_layout);
		me_collect_layout = (RelativeLayout) view.findViewById(R.id.me_collect_layout);
		me_appointment_layout = (RelativeLayout) view.findViewById(R.id.me_appointment_layout);
		me_order_layout = (RelativeLayout) view.findViewById(R.id.me_order_layout);
		me_car_layout = (RelativeLayout) view.findViewById(R.id.me_car_layout);
		me_illegal_layout = (RelativeLayout) view.findViewById(R.id.me_illegal_layout);
		me_car_assess_layout = (RelativeLayout) view.findViewById(R.id.me_car_assess_layout);
		me_consulting_layout = (RelativeLayout) view.findViewById(R.id.me_consulting_layout);
		// The consulting row starts hidden, and nothing in this class makes it visible again.
		me_consulting_layout.setVisibility(View.GONE);
		me_signing_layout = (RelativeLayout) view.findViewById(R.id.me_signing_layout);
		me_more_layout = (RelativeLayout) view.findViewById(R.id.me_more_layout);
	}

	@Override
	protected void initInfo(View view) {
		// Sets the header title to the personal-center string.
		setHeadName(view, R.string.my_center);
	}

	@Override
	protected void initLis(View view) {
		me_login_btn.setOnClickListener(this);
		// Attaches this fragment as the click handler for the header's logout text, using the
		// login_out label.
		setHeadTextClick(view, R.string.login_out, this);
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id; an id without a case falls to default and does
		// nothing.
		switch (v.getId()) {
		case R.id.me_layout:// 个人中心布局
			Intent intentMy = new Intent(context, MyInfoActivity.class);
			startActivity(intentMy);
			break;
		case R.id.me_phone_layout:// 个人中心用户积分按钮
			Intent pointList = new Intent(context, PointListActivity.class);
			startActivity(pointList);
			break;
		case R.id.me_login_btn:// 个人中心登录按钮
			Intent intent = new Intent(context, LoginActivity.class);
			startActivity(intent);
			break;
		case R.id.me_integral_mall_layout:// 个人中心积分商城
			Intent giftCenterStore = new Intent(context, GiftCenterActivity.class);
			startActivity(giftCenterStore);
			break;
		case R.id.me_collect_layout:// 个人中心我的收藏
			Intent myCollect = new Intent(context, MyStoreActivity.class);
			startActivity(myCollect);
			break;
		case R.id.me_appointment_layout:// 个人中心我的预约按钮
			Intent intentAppo = new Intent(context, MyAppointmentActivity.class);
			startActivity(intentAppo);
			break;
		case R.id.me_order_layout:// 个人中心我的订单
			Intent intentOrder = new Intent(context, MyGroupListActivity.class);
			startActivity(intentOrder);
			break;
		case R.id.me_car_layout:// 个人中心车辆管理按钮
			Intent intentMycar = new Intent(context, MyCarActivity.class);
			startActivity(intentMycar);
			break;
		case R.id.me_illegal_layout:// 个人中心违章查询按钮
			Intent intentIllegal = new Intent(context, IllegalSearchActivity.class);
			startActivity(intentIllegal);
			break;
		case R.id.me_car_assess_layout:// 个人中心车辆评估按钮
			Intent intentCarAssess = new Intent(context, CarAssessActivity.class);
			startActivity(intentCarAssess);
			break;
		case R.id.me_signing_layout:// 个人中心我的签约按钮
			Intent intentMysigning = new Intent(context, MySigningActivity.class);
			startActivity(intentMysigning);
			break;
		case R.id.me_consulting_layout:// 个人中心拨打咨询电话按钮
			AlertDialog.Builder alert1 = new AlertDialog.Builder(context);
			// The dial happens only after the user confirms; the negative button has a null
			// listener, so it just dismisses the dialog.
			alert1.setTitle("提示").setMessage("是否拨打客服电话？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The number is read from the text view at the moment of the click, so
					// whatever text the layout shows there is what gets dialed.
					String phonenumber = me_consulting_phone_number.getText().toString();
					// ACTION_DIAL opens the dialer with the number filled in; the user still has
					// to place the call.
					Intent intentCallPhone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phonenumber));
					startActivity(intentCallPhone);
				}
			}).setNegativeButton("取消", null);
			alert1.create().show();
			break;
		case R.id.me_more_layout:// 个人中心更多
			Intent intentMore = new Intent(context, MoreActivity.class);
			startActivity(intentMore);
			break;
		case R.id.window_head_right_textview:// 个人中心注销登录
			AlertDialog.Builder alert = new AlertDialog.Builder(context);
			alert.setTitle("提示").setMessage("您确定注销登录？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// 删除微信和QQ的授权信息
					mController.deleteOauth(context, SHARE_MEDIA.WEIXIN, new SocializeListeners.SocializeClientListener() {
						@Override
						public void onStart() {

						}

						@Override
						public void onComplete(int status, SocializeEntity entity) {
							// Only status 200 counts as success; any other status shows the
							// failure toast.
							if (status == 200) {
								Toast.makeText(context, "注销成功.", Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(context, "注销失败", Toast.LENGTH_SHORT).show();
							}
						}
					});
					mController.deleteOauth(context, SHARE_MEDIA.QQ, new SocializeListeners.SocializeClientListener() {
						@Override
						public void onStart() {

						}

						@Override
						public void onComplete(int status, SocializeEntity entity) {
							if (status == 200) {
								Toast.makeText(context, "注销成功.", Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(context, "注销失败", Toast.LENGTH_SHORT).show();
							}
						}
					});
					// The local session is cleared right after both deletions are requested,
					// without waiting for their results, so the logout goes ahead even if a
					// deletion fails.
					O2OApplication.UserPF.saveIsLogin(false);
					// The stored user id is reset to "0" together with the login flag.
					O2OApplication.UserPF.saveUserId("0");
					// Sets the push alias to an empty string.
					JPushUtil.setAlias(context, "", false);
					Intent intentLogin = new Intent(context, LoginActivity.class);
					// MeFragment.this is needed because inside the anonymous dialog listener,
					// startActivity must go through the enclosing fragment.
					MeFragment.this.startActivity(intentLogin);
				}
			}).setNegativeButton("取消", null);
			alert.create().show();
			break;
		default:
			break;
		}
	}

	/**
	 * Click handler for the signed-out state: any row it is attached to opens the login screen and
	 * then shows a toast asking the user to log in first.
	 */
	public class TostClickLis implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intentLogin = new Intent(context, LoginActivity.class);
			MeFragment.this.startActivity(intentLogin);
			ToastUtil.Show(context, "请登录后操作");
		}
	}

	/**
	 * One instance is shared by every row it is attached to, because it keeps no per-view state.
	 */
	private TostClickLis tostLis = new TostClickLis();
}

/*
 * Shows one shop's detail page: a header view with the shop's picture, name, rating, phone,
 * address and group-buy items sits above a list of reviews. onCreate either takes a ShopItemEntity
 * passed under SHOP_KEY and fills the header at once, or takes only SHOP_ID; either way it then
 * fetches the shop detail through NetworkHandler, which fills what the intent lacked, the
 * collection star, the group items and the reviews. The star button toggles collection through
 * StoreHandler, switching the icon before the request and restoring it on failure, while the
 * shared shop field holds the collection flag that both handlers read.
 */
package com.obveria.yangcw.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.ParseUtils;
import cn.zcx.android.widget.util.ToastUtil;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.use.ImageLoaderUtil;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;
import com.obveria.network.utils.SystemUtil;
import com.obveria.yangcw.R;
import com.obveria.yangcw.action.AppAction;
import com.obveria.yangcw.adapter.ShopGoodItemAdapter;
import com.obveria.yangcw.adapter.ShopReviewAdapter;
import com.obveria.yangcw.base.BaseShareActivity;
import com.obveria.yangcw.entity.PicEntity;
import com.obveria.yangcw.entity.ShopDetailGoodItemEntity;
import com.obveria.yangcw.entity.ShopItemEntity;
import com.obveria.yangcw.entity.ShopReviewEntity;
import com.obveria.yangcw.utils.ToolUtil;
import com.obveria.yangcw.widget.NoScrollListview;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家详细界面
 */
public class ShopDeatilActivity extends BaseShareActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener
{

	/**
	 * Receives the shop-detail response and fills the header, group items and reviews from it.
	 */
	private NetworkHandler hand = new NetworkHandler();
	/**
	 * Receives the response to the collect or uncollect request sent from the star button.
	 */
	private StoreHandler storeHand = new StoreHandler();

	private Context context = this;
	private ListView listview = null;
	private Button footBtn;

	private TextView shop_detail_name_textview;

	private TextView shop_detail_info_textview;

	private TextView shop_detail_evaluate_textview;

	private RelativeLayout shop_detail_phone_layout;

	private RelativeLayout shop_detail_position_layout;

	private TextView shop_detail_phone_textview;

	private TextView shop_detail_position_textview;

	private ImageView shop_detail_shop_img;

	private RatingBar shop_detail_rating_bar;

	private NoScrollListview noScroll_list;

	private ImageView window_head_right_two;
	private List<ShopReviewEntity> list = new ArrayList<ShopReviewEntity>();
	private ShopReviewAdapter adapter;
	public static final String SHOP_KEY = "shop";
	public static final String SHOP_ID = "id";
	/**
	 * Shop id used for the detail, collection and review requests, taken from the passed entity or
	 * from the SHOP_ID extra.
	 */
	private String shopId = "";

	/**
	 * Null until an entity is passed in or the detail response is parsed; NetworkHandler replaces
	 * it with the parsed copy, and onClick and both handlers read it.
	 */
	private ShopItemEntity shop;

	private ShopGoodItemAdapter goodItemAdapter;

	private List<ShopDetailGoodItemEntity> detailGoodItemEntities = new ArrayList<ShopDetailGoodItemEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The base layout is only a list; the shop details are inflated separately in initView and
		// added as its header.
		this.setContentView(R.layout.listview_layout);
		initView();
		initInfo();
		InitLis();

		shop = (ShopItemEntity) getIntent().getSerializableExtra(SHOP_KEY);
		// Without a passed entity only the id is known, so the header stays empty until
		// NetworkHandler fills it.
		if (shop == null)
		{
			showProgressDialog(R.string.please_wait);
			shopId = getIntent().getStringExtra(SHOP_ID);
		} else
		{
			shopId = shop.getShop_id();
			setHeadData();
			setInfoData();
		}
		// The detail request is sent in both cases, since reviews, group items and the current
		// collection flag come only from it.
		showProgressDialog(R.string.load_wait);
		AppAction.getInstance().getShopDetail(context, shopId, hand);
	}

	/**
	 * 初始化界面上伯规定的控件
	 */
	private void initView()
	{
		listview = (ListView) findViewById(R.id.listview);
		window_head_right_two = (ImageView) findViewById(R.id.window_head_right_image_two);
		// Inflated with no parent so it can be handed to addHeaderView.
		View head = LayoutInflater.from(context).inflate(R.layout.activity_shop_detail, null);
		shop_detail_name_textview = (TextView) head.findViewById(R.id.shop_detail_name_textview);
		shop_detail_info_textview = (TextView) head.findViewById(R.id.shop_detail_info_textview);
		shop_detail_evaluate_textview = (TextView) head
				.findViewById(R.id.shop_detail_evaluate_textview);
		shop_detail_phone_layout = (RelativeLayout) head.findViewById(R.id.shop_detail_phone_layout);
		shop_detail_position_layout = (RelativeLayout) head
				.findViewById(R.id.shop_detail_position_layout);
		shop_detail_phone_textview = (TextView) head.findViewById(R.id.shop_detail_phone_textview);
		shop_detail_position_textview = (TextView) head
				.findViewById(R.id.shop_detail_position_textview);
		shop_detail_shop_img = (ImageView) head.findViewById(R.id.shop_detail_shop_img);
		shop_detail_rating_bar = (RatingBar) head.findViewById(R.id.shop_detail_rating_bar);
		noScroll_list = (NoScrollListview) head.findViewById(R.id.noScroll_list);

		goodItemAdapter = new ShopGoodItemAdapter(context, detailGoodItemEntities);
		// The group items use their own non-scrolling list inside the header, with an adapter
		// separate from the review list's.
		noScroll_list.setAdapter(goodItemAdapter);

		// Added here, before initInfo calls setAdapter, because older platform versions accept
		// headers only before an adapter is set.
		listview.addHeaderView(head);
	}

	private void setHeadData()
	{
		shop_detail_phone_textview.setText(shop.getShop_tel());
		shop_detail_position_textview.setText(shop.getShop_address());
		ImageLoader.getInstance().displayImage(shop.getShop_pic(), shop_detail_shop_img,
				ImageLoaderUtil.getPoints());
		shop_detail_name_textview.setText(shop.getShop_name());
		shop_detail_info_textview.setText(shop.getShop_brief());
		// The score is parsed with 0 as the fallback value, so a missing score shows an empty
		// rating bar.
		shop_detail_rating_bar.setRating(ParseUtils.ParseToFloat(shop.getScore(), 0));
		// Review count followed by the label, e.g. 12 gives "12评价".
		shop_detail_evaluate_textview.setText(shop.getNum() + "评价");
	}

	private void setInfoData()
	{
		String collection = shop.getCollection();
		// Only the exact string "1" counts as collected; null or any other value shows the hollow
		// star.
		if (collection != null && collection.equals("1"))
		{
			window_head_right_two.setImageResource(R.drawable.head_star_solid_btn);
		} else
		{
			window_head_right_two.setImageResource(R.drawable.head_star_btn);
		}

	}

	/**
	 * 初始化所有会用到的参数
	 */
	private void initInfo()
	{
		setHeadName(R.string.shop_detail);
		bindExit();
		setHeadBtnClick(R.drawable.head_share_btn, this);
		adapter = new ShopReviewAdapter(context, list);
		listview.setAdapter(adapter);
	}

	/**
	 * 为所有控件绑定事件
	 */
	private void InitLis()
	{
		shop_detail_shop_img.setOnClickListener(this);
		window_head_right_two.setOnClickListener(this);
		shop_detail_phone_layout.setOnClickListener(this);
		// Taps in the nested group list go to onItemClick below.
		noScroll_list.setOnItemClickListener(this);
	}

	/**
	 * 点击事件触发
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.shop_detail_shop_img:
			Intent intentAlbum = new Intent(context, ShopAlbumActivity.class);
			// The album goes as the ArrayList<PicEntity> that ShopAlbumActivity reads; fastjson
			// parses shop_pic_list into an ArrayList.
			intentAlbum.putExtra(ShopAlbumActivity.SHOP_ALBUM,(ArrayList<PicEntity>)shop.getShop_pic_list());
			startActivity(intentAlbum);
			break;
		case R.id.shop_detail_phone_layout:
			SystemUtil.callPhones(context, shop.getShop_tel());
			break;
		// The footer button exists only once NetworkHandler adds it for five or more reviews.
		case R.id.foot_button:
			Intent intentReview = new Intent(context, ShopReviewActivity.class);
			intentReview.putExtra("SHOPID", shopId);
			startActivity(intentReview);
			break;
		case R.id.window_head_right_image_two:
			// A logged-out user's tap does nothing.
			if (ToolUtil.getIsLogin(context))
			{
				// Stays disabled until StoreHandler's finish callback re-enables it, so a second
				// tap cannot send an overlapping request.
				window_head_right_two.setClickable(false);
				// 收藏
				String collection = shop.getCollection();
				// Only the icon is switched here; the shop's own flag is left unchanged and is
				// flipped by StoreHandler on success.
				if (collection != null && collection.equals("1"))
				{
					// 取消收藏
					collection = "1";
					window_head_right_two.setImageResource(R.drawable.head_star_btn);
				} else
				{
					collection = "0";
					window_head_right_two.setImageResource(R.drawable.head_star_solid_btn);
				}
				showProgressDialog(R.string.load_wait);
				// The collection value chosen above is sent as the request parameter along with
				// the shop id.
				AppAction.getInstance().storeShop(context, collection, shopId, storeHand);
			}
			break;
		case R.id.window_head_right_image_one:
			// 分享
			beginShare(shop.getShare_url());
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Intent intentDetail = new Intent(context, GroupDetailActivity.class);
		// The nested list has no header, so position maps straight into detailGoodItemEntities.
		intentDetail.putExtra("id", detailGoodItemEntities.get(position)
				.getGroup_id());
		startActivity(intentDetail);
	}

	private class NetworkHandler extends HttpResponseHandler
	{

		@Override
		public void onResponeseSucess(int code, BaseJsonEntity baseJson)
		{
			// On an id-only launch the header was never filled, so it is filled from the parsed
			// entity; otherwise the entity is replaced but the header keeps the values already
			// shown.
			if (shop == null)
			{
				shop = FastJsonUtils.parseObject(baseJson.getObj(), ShopItemEntity.class);
				setHeadData();
			} else
			{
				shop = FastJsonUtils.parseObject(baseJson.getObj(), ShopItemEntity.class);
			}
			// The star is set from the flag in the response on both paths.
			setInfoData();
			// Group items may be missing from the response; a null list leaves the nested list
			// empty.
			if (shop.getShop_group() != null)
			{
				detailGoodItemEntities.addAll(shop.getShop_group());
				goodItemAdapter.notifyDataSetChanged();
			}

			// Reviews are appended to the list the review adapter shares.
			list.addAll(shop.getReview_index());
			adapter.notifyDataSetChanged();
			// The more-reviews footer appears only at five or more reviews: 5 adds it, 4 does not.
			if (list.size() >= 5)
			{
				View foot = LayoutInflater.from(context).inflate(
						R.layout.widget_shop_detail_foot, null);
				footBtn = (Button) foot.findViewById(R.id.foot_button);
				// Routes the footer click to onClick's foot_button case.
				footBtn.setOnClickListener(ShopDeatilActivity.this);
				listview.addFooterView(foot);
			}
		}

		@Override
		public void onResponeseFail(Throwable reason, String message)
		{
			ToastUtil.Show(context, message);
			super.onResponeseFail(reason, message);
		}

		@Override
		public void onResponesefinish()
		{
			dismissProgressDialog();
			super.onResponesefinish();
		}
	}

	private class StoreHandler extends HttpResponseHandler
	{

		@Override
		public void onResponeseSucess(int code, BaseJsonEntity baseJson)
		{
			// 收藏
			String collection = shop.getCollection();
			// The flag flips only after the server accepts, matching the icon already switched in
			// onClick.
			if (collection != null && collection.equals("1"))
			{
				// 取消收藏
				shop.setCollection("0");
			} else
			{
				// 收藏
				shop.setCollection("1");
			}
			ToastUtil.Show(context, baseJson.getMessage());
		}

		@Override
		public void onResponeseFail(Throwable reason, String message)
		{
			super.onResponeseFail(reason, message);
			ToastUtil.Show(context, message);
			// The flag was not changed on failure, so the icon is reset from it, undoing the
			// switch made in onClick.
			String collection = shop.getCollection();
			if (collection != null && collection.equals("1"))
			{
				// 收藏
				window_head_right_two.setImageResource(R.drawable.head_star_solid_btn);
			} else
			{
				window_head_right_two.setImageResource(R.drawable.head_star_btn);
			}
		}

		@Override
		public void onResponesefinish()
		{
			super.onResponesefinish();
			dismissProgressDialog();
			// Re-enables the star button disabled in onClick.
			window_head_right_two.setClickable(true);
		}
	}
}

/*
 * Maps each group-buy order to RowAdapter's four strings: picture, name, the price and quantity,
 * and the state label looked up by the parsed status.
 */
package com.obveria.yangcw.adapter;

import android.content.Context;

import cn.trinea.android.common.util.ParseUtils;

import com.obveria.yangcw.entity.MyGroupEntity;

import java.util.List;

/**
 * 我的团购订单 rows; the state is named by the order's status "0".."5".
 */
public class MyGroupAdapter extends RowAdapter<MyGroupEntity> {

	/**
	 * Position is the status number: "0" is 待付款, up to "5" which is 已退款.
	 */
	private static final String[] STATES = { "待付款", "未使用", "待评价", "已评价", "退款中", "已退款" };

	public MyGroupAdapter(Context context, List<MyGroupEntity> list) {
		super(context, list);
	}

	@Override
	protected String[] row(MyGroupEntity item) {
		// The status is parsed with default 0, so a value that does not parse shows "待付款", and "2"
		// shows "待评价".
		return new String[] { item.getGroup_pic(), item.getGroup_name(),
				"￥" + item.getGrab_price() + "  数量:" + item.getGrab_num(),
				STATES[ParseUtils.ParseToInt(item.getStatus(), 0)] };
	}

}

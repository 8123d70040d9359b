/*
 * Returns new menu lists headed by an entry with id 0, but the fathers in them are the input
 * objects and their son lists are changed in place, so running it twice on the same fathers adds a
 * second 全部 son.
 */
package com.obveria.yangcw.utils;

import com.obveria.yangcw.entity.ShopAreaEntity;
import com.obveria.yangcw.entity.ShopCateEntity;

import java.util.ArrayList;
import java.util.List;

/** Builds the area and category tab menus: an "all" entry first, and a "全部" son first under each father with sons. */
public class TabMenuUtil {

	public static List<ShopAreaEntity> getAreaList(List<ShopAreaEntity> list) {
		List<ShopAreaEntity> menu = new ArrayList<ShopAreaEntity>();
		menu.add(area("0", "全部商圈"));
		for (ShopAreaEntity father : list) {
			if (father.getSon() != null && !father.getSon().isEmpty()) {
				// The 全部 son takes its father's id, so choosing it selects the father as a whole;
				// fathers with a null or empty son list get no such son.
				father.getSon().add(0, area(father.getArea_id(), "全部"));
			}
			menu.add(father);
		}
		return menu;
	}

	public static List<ShopCateEntity> getCateList(List<ShopCateEntity> list) {
		List<ShopCateEntity> menu = new ArrayList<ShopCateEntity>();
		menu.add(cate("0", "全部分类"));
		for (ShopCateEntity father : list) {
			if (father.getSon() != null && !father.getSon().isEmpty()) {
				father.getSon().add(0, cate(father.getCat_id(), "全部"));
			}
			menu.add(father);
		}
		return menu;
	}

	private static ShopAreaEntity area(String id, String name) {
		ShopAreaEntity e = new ShopAreaEntity();
		e.setArea_id(id);
		e.setArea_name(name);
		return e;
	}

	private static ShopCateEntity cate(String id, String name) {
		ShopCateEntity e = new ShopCateEntity();
		e.setCat_id(id);
		e.setCat_name(name);
		return e;
	}
}

/*
 * Equality and hash come from reflection: all fields declared in the concrete class and its
 * superclasses up to BaseModel are collected in one list, in declaration order, and compared
 * together.
 */
package viin.showtianjin.domen;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据模型的公共部分：两个同类模型的所有字段相同即相等，
 * DownLoadDataUtil.compare 据此不再重复交付与缓存相同的网络数据。
 */
public abstract class BaseModel {

	@Override
	public boolean equals(Object object) {
		// The exact class must match, so a CarrierContentModel never equals a FigureContentModel,
		// even when all their fields are equal.
		if (object == null || object.getClass() != getClass())
			return false;
		return values().equals(((BaseModel) object).values());
	}

	@Override
	public int hashCode() {
		return values().hashCode();
	}

	private List<Object> values() {
		List<Object> values = new ArrayList<Object>();
		try {
			// For a FigureContentModel, its own class declares nothing, and ContentModel adds cid,
			// name, description and imageUrl; the walk stops before BaseModel.
			for (Class<?> cls = getClass(); cls != BaseModel.class; cls = cls.getSuperclass()) {
				for (Field field : cls.getDeclaredFields()) {
					field.setAccessible(true);
					values.add(field.get(this));
				}
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return values;
	}
}

/*
 * Copies property values from one bean into another through public getters and setters found by
 * reflection, recursing into nested beans and lists. copyBean first has copyParentBean walk the
 * source's superclass chain, then handles the fields declared on the source class itself. Fields
 * whose type name contains Support.PACKAGE_NAME_FILTER count as nested beans and go back through
 * copyBean, List fields go through copyList2List, and other fields are copied by
 * Support.setFieldValue. Only the source class decides which fields are visited, so the target
 * must expose accessors with the same names.
 */
package com.cysano.tool.json.json.inner;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Bean2Bean {

	/**
	 * 将 SourceBean 属性拷贝到 TargetBean 中
	 * @param SourceBean
	 * @param TargetBean
	 */
	public static void copyBean(Object SourceBean, Object TargetBean) {
		// One try covers the whole field loop, so an exception thrown outside the Support helpers
		// stops the remaining fields from being copied and is only printed.
		try {
			// 把父类属性给填充(如果有父类的话)
			copyParentBean(SourceBean, TargetBean, SourceBean.getClass().getSuperclass());

			Field[] flds = SourceBean.getClass().getDeclaredFields();
			for (Field field : flds) {
				if (field.getName().equals("serialVersionUID")) {
					continue;
				}
				if (field.getType() == Map.class) {
					continue;
				}
				if (field.getType() == Set.class) {
					continue;
				}
				if (field.getType().isArray()) {
					continue;
				}

				if (field.getType().toString().indexOf(Support.PACKAGE_NAME_FILTER) != -1) {
					//类对象
					System.out.println("============bo==========" + field.getType());
					Object bo = Support.getFieldValue(SourceBean, field);
					if (bo != null) {
						Object boTarget = Support.getFieldValue(TargetBean, field);
						// When the target has no nested instance yet, one is built with the
						// field's declared type's no-argument constructor and attached through the
						// target's setter before recursing, so the nested copy has an object to
						// fill.
						if(boTarget==null){
							boTarget = field.getType().newInstance();
							TargetBean.getClass().getMethod(Support.SET_METHOD_NAME_PREFIX + Support.toUpperCaseFirstOne(field.getName()),
									field.getType()).invoke(TargetBean, boTarget);
						}
						copyBean(bo, boTarget);
					}
					
				} else if(field.getType() == List.class) {//要做为list
					System.out.println("field'Type:list");
					Type tp = field.getGenericType();
					System.out.println("Generic type:" + tp);
					ParameterizedType pt = (ParameterizedType) tp;
					// The element class comes from the field's declared type argument, e.g.
					// List<Item> gives Item, so the field must be declared with a concrete class
					// as its argument.
					Class eClass = (Class) pt.getActualTypeArguments()[0];
					copyList2List((List)Support.getFieldValue(SourceBean, field), (List)Support.getFieldValue(TargetBean, field), eClass);
				} else {
					Support.setFieldValue(SourceBean, TargetBean, field);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Recurses up to the topmost superclass below Object before copying anything, so ancestor
	 * fields are copied from the root downward; only a class whose name contains
	 * Support.PACKAGE_NAME_FILTER has its declared fields copied.
	 */
	private static void copyParentBean(Object SourceBean, Object TargetBean, Class<?> parent) {
		if (parent.getName().equalsIgnoreCase("java.lang.Object")) {
			return;}

		try {
			System.out.println("parent class type=" + parent.getSuperclass().getName());

			if (!parent.getSuperclass().getName().equalsIgnoreCase("java.lang.Object")) {
				copyParentBean(SourceBean, TargetBean, parent.getSuperclass());
			}

			System.out.println(" field length:" + parent.getName());
			Field[] fartherflds = parent.getDeclaredFields();
			if (parent.getName().indexOf(Support.PACKAGE_NAME_FILTER) != -1) {

				for (Field field : fartherflds) {
					if (field.getType().toString().indexOf(Support.PACKAGE_NAME_FILTER) != -1) {
						//类对象
						System.out.println("============bo==========" + field.getType());
						Object bo = Support.getFieldValue(SourceBean, field);
						if (bo != null) {
							Object boTarget = Support.getFieldValue(TargetBean, field);
							if(boTarget==null){
								boTarget = field.getType().newInstance();
								TargetBean.getClass().getMethod(Support.SET_METHOD_NAME_PREFIX + Support.toUpperCaseFirstOne(field.getName()),
										field.getType()).invoke(TargetBean, boTarget);
							}
							copyBean(bo, boTarget);
						}

					} else if(field.getType() == List.class) {//要做为list
						System.out.println("field'Type:list");
						Type tp = field.getGenericType();
						System.out.println("Generic type:" + tp);
						ParameterizedType pt = (ParameterizedType) tp;
						Class eClass = (Class) pt.getActualTypeArguments()[0];
						copyList2List((List)Support.getFieldValue(SourceBean, field), (List)Support.getFieldValue(TargetBean, field), eClass);
					} else {
						Support.setFieldValue(SourceBean, TargetBean, field);
					}
				}


			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@SuppressWarnings("unchecked")
	private static void copyList2List(List<?> src, List<Object> target, Class element) {
		if (target == null) {
			return;
		}

		try {
			target.clear();
			for (Object o : src) {
				System.out.println("   #list to list:" + o);
				System.out.println("   #list to list instance:" + element.newInstance());
				Object o2 = element.newInstance();
				target.add(o2);
				copyBean(o,o2);
				System.out.println("   #list to list:" + o2);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

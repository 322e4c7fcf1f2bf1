/*
 * Builds a bean of a given class from a JSONObject, the reverse of Bean2JSON. json2Bean creates
 * the instance with the class's no-argument constructor, lets json2SimpleBean fill the fields
 * declared on each superclass from the direct parent upward, then fills the class's own fields.
 * For each field the JSON key is the field name with JSON2Utils.DECODE_KEY removed, while the
 * setter is named from the full field name. Simple values go through the setter; nested beans and
 * lists are filled in place through their getters. A missing key or a type mismatch is logged or
 * printed for that field and leaves it at its current value.
 */
package com.cysano.tool.json.json.inner;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSON2Bean {

    /**
     * json的解析都在这里这里做
     *
     * @param json
     * @param clazz
     * @return
     */
    public static Object json2Bean(JSONObject json, Class<?> clazz) {
        Object retVal = null;

        try {
            retVal = clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        //1、先把当前的父类的属性注入
        Class<?> parentsClass = retVal.getClass().getSuperclass();
        while (parentsClass != Object.class) {
            json2SimpleBean(retVal, parentsClass, json);
            //递归
            parentsClass = parentsClass.getSuperclass();
        }

        //2、再把子类的属性注入
        Field[] flds = clazz.getDeclaredFields();//获取这个类(类对象clazz)所定义的所有的属性(包括私有的)，不想外界可调用的非私有属性使用getFields()，
        for (Field field : flds) {
            String fieldName = field.getName();
            if (fieldName.equals("serialVersionUID")) {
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
                try {
                    // The nested bean is filled in place, so its getter must return an existing
                    // instance. If it returns null, or the JSON has no object under the stripped
                    // name, the error is printed and the field is skipped.
                    Object bo = Support.getFieldValue(retVal, field);
                    // Only the fields declared on the nested bean's runtime class are filled, not
                    // the fields it inherits.
                    json2SimpleBean(bo, bo.getClass(), json.getJSONObject(Support.removeKeyFieldName(fieldName)));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (field.getType() == List.class) {
                try {
                    // Parsed elements are appended to whatever the getter returns, so the bean
                    // must already hold a non-null list, and existing entries are kept: a list
                    // with 1 entry and a 2-item array ends with 3 entries.
                    List list = (List) Support.getFieldValue(retVal, field);
                    JSONArray items = json.getJSONArray(Support.removeKeyFieldName(fieldName));
                    int size = items.length();
                    for (int i = 0; i < size; i++) {

                        //首先拿到list元素的Class类型
                        Type fc = field.getGenericType();
                        if (fc != null && fc instanceof ParameterizedType) {
                            ParameterizedType pt = (ParameterizedType) fc;
                            Class genericClazz = (Class) pt.getActualTypeArguments()[0];
                            Object element = genericClazz.newInstance();
                            list.add(element);

                            // The element is added to the list before it is filled, so if
                            // items.getJSONObject(i) throws, the unfilled element stays in the
                            // list and the catch ends the loop for the remaining items.
                            json2SimpleBean(element, genericClazz, items.getJSONObject(i));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {

                try {
                    Object value = json.get(Support.removeKeyFieldName(fieldName));
                    //运行setter方法
                    String setName = Support.SET_METHOD_NAME_PREFIX + Support.toUpperCaseFirstOne(field.getName());
                    // The setter must take exactly the field's declared type. invoke unboxes and
                    // widens, so an Integer from the JSON fits an int or long setter, while a
                    // Double passed to an int setter throws IllegalArgumentException, which lands
                    // in the same catch as a missing key.
                    Method tMethod = retVal.getClass().getMethod(setName, new Class[] { field.getType() });
                    tMethod.invoke(retVal, new Object[] { value });
                } catch (Exception e) {
                    // This message names the field, but it is written for every exception in this
                    // branch, not only for a missing key.
                    Log.e("json2bean", "org.json.JSONException: No value for " + field.getName());
                }

            }
        }

        return retVal;
    }

    /**
     * 把json里的值注入到 sourceBean 中 clazz 所声明的属性
     *
     * @param sourceBean
     * @param clazz
     * @param json
     */
    private static void json2SimpleBean(Object sourceBean, Class<?> clazz, JSONObject json) {

        // Fills only the fields declared by clazz on sourceBean. json2Bean passes each superclass
        // in turn, while the recursive calls pass the runtime class or the list element class, so
        // nested beans and list elements get no inherited fields filled.
        Field[] flds = clazz.getDeclaredFields();//获取这个类(类对象clazz)所定义的所有的属性(包括私有的)，不想外界可调用的非私有属性使用getFields()，
        for (Field field : flds) {
            String fieldName = field.getName();

            if (fieldName.equals("serialVersionUID")) {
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
                //复杂类
                try {
                    Object bo = Support.getFieldValue(sourceBean, field);
                    json2SimpleBean(bo, bo.getClass(), json.getJSONObject(Support.removeKeyFieldName(fieldName)));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (field.getType() == List.class) {
                try {
                    List list = (List) Support.getFieldValue(sourceBean, field);
                    // A null list from the getter fails here; the catch below logs the field name,
                    // and no JSON is read for that field.
                    System.out.println(" simple 对象中list 长度：" + list.size());
                    JSONArray items = json.getJSONArray(Support.removeKeyFieldName(fieldName));
                    System.out.println(" simple 对象中JSONArray 长度：" + items.length());
                    int size = items.length();
                    for (int i = 0; i < size; i++) {

                        //首先拿到list元素的Class类型
                        Type fc = field.getGenericType();
                        if (fc != null && fc instanceof ParameterizedType) {
                            ParameterizedType pt = (ParameterizedType) fc;
                            Class genericClazz = (Class) pt.getActualTypeArguments()[0];
                            Object element = genericClazz.newInstance();
                            list.add(element);

                            json2SimpleBean(element, genericClazz, items.getJSONObject(i));
                        }
                    }
                } catch (Exception e) {
                    Log.e("json2SimpleBean", "org.json.JSONException: No value for " + field.getName());
                    Log.e("json2SimpleBean", e.getMessage());
                }
            } else {
                try {
                    Object value = json.get(Support.removeKeyFieldName(fieldName));
                    //运行setter方法
                    String setName = Support.SET_METHOD_NAME_PREFIX + Support.toUpperCaseFirstOne(field.getName());
                    Method tMethod = sourceBean.getClass().getMethod(setName, new Class[] { field.getType() });
                    tMethod.invoke(sourceBean, new Object[] { value });
                } catch (Exception e) {
                    Log.e("json2SimpleBean", "org.json.JSONException: No value for " + field.getName());
                }
            }
        }
    }
}

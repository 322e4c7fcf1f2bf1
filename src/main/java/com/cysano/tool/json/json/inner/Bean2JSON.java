/*
 * Turns a bean into an org.json JSONObject by reading every property through its getter. bean2Json
 * first writes the fields declared on each superclass, then the bean's own fields. Fields whose
 * type name contains Support.PACKAGE_NAME_FILTER become nested objects and List fields become
 * arrays, filled by revertSimpleParentJson and revertListJson. Every key goes through
 * Support.jsonPut, which strips JSON2Utils.DECODE_KEY from the name. Map, Set, array and
 * serialVersionUID fields are never written.
 */
package com.cysano.tool.json.json.inner;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class Bean2JSON {

    /**
     * 把 JavaBean（含父类属性）序列化成 JSONObject
     * @param sourceBean
     * @return
     */
    public static JSONObject bean2Json(Object sourceBean){
        JSONObject json = new JSONObject();

        //先把当前的父类的序列化出来
        Class<?> parentsClass = sourceBean.getClass().getSuperclass();
        // The walk stops at Object, whose fields are never written. A nearer superclass is written
        // before a farther one, and a later put replaces an earlier key, so on a shared name the
        // farther ancestor's value is kept until the bean's own field replaces it.
        while (parentsClass != Object.class) {
            revertSimpleParentJson(sourceBean, parentsClass, json);
            //递归
            parentsClass = parentsClass.getSuperclass();
        }

        Field[] flds = sourceBean.getClass().getDeclaredFields();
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
                //复杂类型
                JSONObject boJson = new JSONObject();
                // A null nested bean is left out, like any null property. Otherwise the empty
                // object is put first and filled afterwards. The JSONObject keeps the reference,
                // so the later writes appear in the output.
                Object bo = Support.getFieldValue(sourceBean, field);
                if (bo != null) {
                    Support.jsonPut(json, fieldName, boJson);
                    // A nested bean is expanded with only the fields declared on its runtime
                    // class, so any fields it inherits do not appear in its JSON object.
                    revertSimpleParentJson(bo, bo.getClass(), boJson);
                }
            } else if(field.getType() == List.class) {
                List<?> list = (List<?>) Support.getFieldValue(sourceBean, field);
                JSONArray items = new JSONArray();
                String listName = fieldName;
                // A null list is left out too.
                if (list != null) {
                    Support.jsonPut(json, listName, items);
                    revertListJson(list, items);
                }
            } else {
                Object value = Support.getFieldValue(sourceBean, field);
                // Null values also go through jsonPut, and org.json's put with a null value
                // removes the key, so a null simple property is absent from the output instead of
                // being written as null.
                Support.jsonPut(json, fieldName, value);
            }
        }
        return json;
    }



    /**
     * 把List<JavaBean>  变成  JSONArray
     * @param list
     * @return
     */
    public static JSONArray list2JsonArray(List<?> list) {
        // Every element is expanded as a bean from the fields declared on its own class, unlike
        // revertListJson, which keeps String, Integer, Long and Double elements as plain values;
        // the array keeps the list order.
        JSONArray jsonArray = new JSONArray();

        for (Object sourceBean : list) {

            JSONObject elementJson = new JSONObject();
            // The empty object is appended first and filled afterwards; the array holds the
            // reference, so the later puts show in the result.
            jsonArray.put(elementJson);

            revertSimpleParentJson(sourceBean, sourceBean.getClass(), elementJson);

        }
        return jsonArray;
    }


    /**
     * 把简单父javabean里的属性映射出来
     * @param sourceBean
     * @param clazz
     * @param json
     */
    private static void revertSimpleParentJson(Object sourceBean, Class<?> clazz, JSONObject json) {
        // Writes only the fields declared by clazz, not those of its superclasses. bean2Json
        // passes each level of the hierarchy in turn, while the other callers pass the runtime
        // class, so inherited fields are flattened only at the top level.
        Field[] flds = clazz.getDeclaredFields();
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
                JSONObject boJson = new JSONObject();
                Object bo = Support.getFieldValue(sourceBean, field);
                if (bo != null) {
                    Support.jsonPut(json, fieldName, boJson);
                    revertSimpleParentJson(bo, bo.getClass(), boJson);
                }
            } else if(field.getType() == List.class) {

                List<?> list = (List<?>) Support.getFieldValue(sourceBean, field);
                JSONArray items = new JSONArray();
                String listName = fieldName;
                if (list != null) {
                    Support.jsonPut(json, listName, items);
                    revertListJson(list, items);
                }
            } else {

                Object value = Support.getFieldValue(sourceBean, field);
                Support.jsonPut(json, fieldName, value);
            }
        }
    }

    /**
     * 把 list 元素放进 JSONArray，简单类型直接放入，其它按 javabean 展开；null 元素跳过
     * @param list
     * @param items
     */
    private static void revertListJson(List<?> list, JSONArray items) {
        for (Object sourceBean : list) {
            // Null elements are dropped, so the array can be shorter than the list.
            if (sourceBean != null) {
                String type = sourceBean.getClass().getName();
                // The test compares exact class names, so a list holding "a" and 3 gives ["a",3],
                // while a Boolean or Float element is expanded as a bean instead of being stored
                // as a value.
                if (type.equals("java.lang.String") || type.equals("java.lang.Integer")
                        || type.equals("java.lang.Long") || type.equals("java.lang.Double")

                        ) {
                    items.put(sourceBean);
                } else {

                    JSONObject elementJson = new JSONObject();
                    items.put(elementJson);

                    revertSimpleParentJson(sourceBean, sourceBean.getClass(), elementJson);
                }
            }
        }
    }
}

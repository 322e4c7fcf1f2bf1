/*
 * Reflection and naming helpers shared by the bean copier and the JSON converters. Getters and
 * setters are found by name from a field name: get or is plus the capitalised name to read, set
 * plus the capitalised name to write. Nested beans are detected with PACKAGE_NAME_FILTER. JSON key
 * names are derived by removing JSON2Utils.DECODE_KEY, which is read on each call, so a value
 * given to setDecodeKey applies to later conversions. getFieldValue, setFieldValue, setValue and
 * jsonPut catch their failures and print them instead of throwing.
 */
package com.cysano.tool.json.json.inner;

import android.util.Log;

import com.cysano.tool.json.json.JSON2Utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Support {


    //要拷贝的类中的属性需要有get/set方法
    protected static String PACKAGE_NAME_FILTER = "com.ab";	//类型名含"com.ab"的属性按应用级类(嵌套对象)处理

    //取/设方法的前缀

    protected static String SET_METHOD_NAME_PREFIX = "set";

    /**
     * getFieldValue uses this prefix for every field except boolean and Boolean fields, which it
     * reads through "is".
     */
    protected static String GET_METHOD_NAME_PREFIX = "get";


    /**
     * Full class names for isPrimitiveObject; they are copied into LIST_PRIMITIVES on its first
     * call.
     */
    private static String[] ARRAY_PRIMITIVE_OBJECTS = { "java.lang.Boolean", "java.lang.Double", "java.lang.Float", "java.lang.Integer",
            "java.lang.Long", "java.lang.String", "java.lang.StringBuffer", "java.util.Calendar", "java.lang.Object[]", "java.util.HashMap" };
    private static ArrayList<String> LIST_PRIMITIVES = new ArrayList<String>();

    /**
     * 取出数据段的内容.
     *
     * @param bean
     * @param field
     * @return
     */
    protected static Object getFieldValue(Object bean, Field field) {

        // Calls the public no-argument getter for the field, e.g. "userName" gives getUserName()
        // and a boolean "active" gives isActive(). A missing or failing getter prints the stack
        // trace and yields null, which callers cannot tell apart from a null property.
        String fieldName = field.getName();

        String PRE = GET_METHOD_NAME_PREFIX;
        if (field.getType().toString().equalsIgnoreCase("boolean") || field.getType() == Boolean.class ) {
            PRE = "is";
        }

        Object retVal = null;
        try {
            String getName = PRE + toUpperCaseFirstOne(fieldName);
            retVal = bean.getClass().getMethod(getName, null).invoke(bean, null);

        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retVal;
    }

    /**
     * 判别是否基本类型包装对象.
     *
     * @param name
     * @return
     */
    protected static boolean isPrimitiveObject(String name) {
        // The list is filled the first time it is found empty; after that, contains() needs an
        // exact match with one of the full class names.
        if (LIST_PRIMITIVES.size() < 1) {
            for (String s : ARRAY_PRIMITIVE_OBJECTS) {
                LIST_PRIMITIVES.add(s);
            }
        }
        return LIST_PRIMITIVES.contains(name);
    }


    /**
     * 设置域值.
     * @param SourceBean
     * @param TargetBean
     * @param field
     */
    protected static void setFieldValue(Object SourceBean, Object TargetBean, Field field) {
        try {
            // The value is read from the source by the getter rules and passed to a target setter
            // whose parameter type is exactly the source field's declared type, e.g. setAge(int)
            // for an int age field. If the getter fails, null is passed on, which clears an
            // object-typed property and fails for a primitive one.
            Object setterValue = getFieldValue(SourceBean, field);
            String setName = SET_METHOD_NAME_PREFIX + toUpperCaseFirstOne(field.getName());
            Method tMethod = TargetBean.getClass().getMethod(setName, new Class[] { field.getType() });
            tMethod.invoke(TargetBean, new Object[] { setterValue });

        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    protected static String toUpperCaseFirstOne(String s) {
        // Needs a non-empty string because charAt(0) is read. A name that already starts with a
        // capital is returned unchanged, so "URL" stays "URL" and "uRL" becomes "URL".
        if (Character.isUpperCase(s.charAt(0)))
        { return s; }
        else
        { return (new StringBuilder()).append(Character.toUpperCase(s.charAt(0))).append(s.substring(1)).toString(); }
    }

    //	日期date类用“yyyy-MM-dd HH:mm:ss”或“yyyy-MM-dd”
    // 按类型名把 value 转换后调用 method[i]，空值不处理。
    protected static void setValue(String type, Object value, int i, Method[] method, Object bean) {
        // Values are converted through their string form, e.g. 12 becomes "12" and then Integer 12
        // for the type name "int" or "Integer". null and "" are ignored, and an unknown type name
        // does nothing.
        if (value == null || value.equals("")) {
            return;
        }
        try {
            if (type.equals("String")) {
                method[i].invoke(bean, new Object[] { value });
            } else if (type.equals("int") || type.equals("Integer")) {
                method[i].invoke(bean, new Object[] { new Integer("" + value) });
            } else if (type.equals("double") || type.equals("Double")) {
                method[i].invoke(bean, new Object[] { new Double("" + value) });
            } else if (type.equals("float") || type.equals("Float")) {
                method[i].invoke(bean, new Object[] { new Float("" + value) });
            } else if (type.equals("long") || type.equals("Long")) {
                method[i].invoke(bean, new Object[] { new Long("" + value) });
            } else if (type.equals("boolean") || type.equals("Boolean")) {
                method[i].invoke(bean, new Object[] { Boolean.valueOf("" + value) });
            } else if (type.equals("BigDecimal")) {
                method[i].invoke(bean, new Object[] { new BigDecimal("" + value) });
            } else if (type.equals("Date")) {
                Date date;

                if (value.getClass().getName().equals("java.util.Date")) {
                    date = (Date) value;
                } else {
                    // A string with ':' after its first character is parsed as date and time,
                    // otherwise as a date only; a value whose class is java.util.Date is passed
                    // through unchanged.
                    String s = ((String) value).indexOf(":") > 0 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
                    SimpleDateFormat sf = new SimpleDateFormat();
                    sf.applyPattern(s);
                    date = sf.parse((String) value);
                }

                if (date != null) {
                    method[i].invoke(bean, new Object[] { date });
                }
            } else if (type.equals("byte[]")) {
                // The bytes come from String.getBytes(), which uses the platform's default
                // charset.
                method[i].invoke(bean, new Object[] { new String(value + "").getBytes() });
            }
        } catch (Exception e) {
            System.out.println("将linkHashMap 或 HashTable 里的&＃20540;填充到javabean时失足,请搜检!");
            e.printStackTrace();
        }
    }



    /**
     * 测试key
     * @param filedName
     * @return
     */
    public static boolean containKey(String filedName) {
        // Returns false when the key is null (which is logged) or the name is null; otherwise it
        // returns true if the key appears anywhere in the name.
        boolean z=false;
        //测试key
        if (JSON2Utils.DECODE_KEY == null) {
            Log.e("Support ","JSON2Utils.DECODE_KEY 没有被初始化！");

        } else if (filedName != null) {
            z = filedName.contains(JSON2Utils.DECODE_KEY);
        }
        return z;
    }

    public static String removeKeyFieldName(String filedName){
        String retVal=filedName;
        if (filedName == null ) {
            return retVal;

        } else {

            if(containKey(filedName)){
                // replaceAll treats the key as a regular expression and removes every match, so a
                // key set through setDecodeKey that contains regex metacharacters changes what is
                // stripped.
                retVal=filedName.replaceAll(JSON2Utils.DECODE_KEY,"");//去除DECODE_KEY

                Log.d("json remove key:", filedName+">" + retVal);
            }

        }
        return retVal;
    }

    public static void jsonPut(JSONObject json,String name,Object value){
        String s=removeKeyFieldName(name);
        try {
            // org.json rejects NaN and infinite numbers with a JSONException; the exception is
            // printed and that key is not written.
            json.put(s, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

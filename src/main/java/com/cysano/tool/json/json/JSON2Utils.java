package com.cysano.tool.json.json;

import com.cysano.tool.json.json.inner.Bean2Bean;
import com.cysano.tool.json.json.inner.Bean2JSON;
import com.cysano.tool.json.json.inner.JSON2Bean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSON2Utils {

	/**
	 * Field names that contain this value have every occurrence of it removed before they are used
	 * as JSON keys, both when writing and when reading. See Support.removeKeyFieldName.
	 */
	public static String  DECODE_KEY="f29afe3c487f4b8fb8f44a5767800aaaa";

	/**
	 * This changes the key for every later conversion. Setting it to null makes Support log an
	 * error and leave names unchanged.
	 */
	public static void setDecodeKey(String decodeKey) {
		DECODE_KEY = decodeKey;
	}


	/**
	 * =============================================================================
	 * json序列化  =================
	 */

	/**
	 * 把 JavaBean 变成 JSONObject
	 * @param sourceBean
	 * @return
	 */
	public static JSONObject bean2Json(Object sourceBean) {
		return Bean2JSON.bean2Json(sourceBean);
	}


	/**
	 * 把List<JavaBean>  变成  JSONArray
	 * @param list
	 * @return
	 */
	public static JSONArray list2JsonArray(List<?> list) {
		return Bean2JSON.list2JsonArray(list);
	}



	/**
	 * =============================================================================
	 * json序列化  结束=================
	 */

	/**
	 * =============================================================================
	 * json解析 =================
	 */

	/**
	 * 把json转成 javaBean  JSON -> JavaBean
	 * @param userJson
	 * @param clazz
	 * @return
	 */
	public static Object json2Bean(JSONObject userJson, Class<?> clazz) {
		// Returns a new instance of clazz, so clazz needs an accessible no-arg constructor.
		return JSON2Bean.json2Bean(userJson, clazz);
	}

	/**
	 * =============================================================================
	 * json解析 结束 =================
	 */

	/**
	 * =============================================================================
	 * 拷贝 =================
	 */

	/**
	 * 将 SourceBean 属性拷贝到 TargetBean 中
	 * @param SourceBean
	 * @param TargetBean
	 */
	public static void copyBean(Object SourceBean, Object TargetBean) {
		Bean2Bean.copyBean(SourceBean, TargetBean);
	}

	/**
	 * =============================================================================
	 * 拷贝 结束=================
	 */


}

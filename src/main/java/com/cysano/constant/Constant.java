/*
 * Holds three built-in question-and-answer topics and turns a cursor of saved proposals into
 * JYSbean objects. The question and answer arrays of a topic are parallel: the answer at index i
 * belongs to the question at index i, so both must keep the same length (7 for the base topic, 6
 * for the other two) and entries must be added or removed in pairs.
 */
package com.cysano.constant;

import android.database.Cursor;

import com.cysano.bean.JYSbean;
import com.cysano.dao.DBAdapter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The knowledge topics and the conversion of stored proposals. Each question begins with its
 * indent level (0, 1 or 2); a heading has an empty answer. An answer beginning with 9 shows the
 * classification picture, one beginning with 8 the process picture.
 */
public class Constant {

	private static final String[] BASE_QUESTION = {
			"0一、人身保险的基本概念",
			"1什么是人身保险？",
			"1人身保险分为哪几类？",
			"0二、保险合同",
			"1什么是投保人、被保险人和受益人？",
			"2受益人可以变更吗？",
			"1什么是犹豫期？" };
	private static final String[] BASE_ANSWER = {
			"",
			"人身保险是以人的寿命和身体为保险标的的保险。被保险人在保险期间内发生死亡、伤残、疾病或者生存到约定年龄时，保险公司按照合同约定给付保险金。",
			"9",
			"",
			"投保人是与保险公司订立合同并缴纳保险费的人；被保险人是其身体和寿命受保险合同保障的人；受益人是由被保险人或者投保人指定、享有保险金请求权的人。",
			"可以。被保险人或者投保人可以变更受益人并书面通知保险公司；投保人变更受益人须经被保险人同意。",
			"犹豫期是投保人收到保险合同后的一段时间，一般为十五天。在此期间解除合同，保险公司扣除不超过十元的工本费后退还全部保险费。" };

	private static final String[] FIVE_QUESTION = {
			"0一、产品简介",
			"1这款产品是什么类型的保险？",
			"1谁可以投保？",
			"0二、保障与缴费",
			"1提供哪些保障？",
			"1有哪些缴费方式？" };
	private static final String[] FIVE_ANSWER = {
			"",
			"这是一款分红型两全保险：被保险人在保险期间内身故或全残可得到保险金，生存到保险期满可领取满期保险金，并可参与公司的红利分配。",
			"出生满28天至65周岁、身体健康的人均可作为被保险人投保。",
			"",
			"保障包括身故或全残保险金和满期保险金，保单还可参与公司的红利分配。",
			"保险期间可选10年、15年或20年，保险费可一次交清或按年交纳。" };

	private static final String[] PEOPLE_QUESTION = {
			"0一、投保前",
			"1如何选择适合自己的保险？",
			"1投保时为什么要如实告知？",
			"0二、投保后",
			"1理赔的流程是怎样的？",
			"1缴费期间资金紧张怎么办？" };
	private static final String[] PEOPLE_ANSWER = {
			"",
			"先弄清自己和家庭最需要防范的风险，再按收入确定保费预算：一般先买意外险和健康险等保障型产品，再考虑储蓄和投资型产品。",
			"投保人故意或者因重大过失未履行如实告知义务，足以影响保险公司决定是否承保的，保险公司有权解除合同，并可能不承担赔偿或者给付保险金的责任。",
			"",
			"8",
			"可以利用保险合同的宽限期补交保费，或在保单有现金价值时申请保单贷款、减额交清，不必急于退保。" };

	/**
	 * Each getter returns a new ArrayList copied from the array, so a caller may add to, remove
	 * from or reorder its list without changing the constants or other callers' lists.
	 */
	public static ArrayList<String> getBaseQuestion() {
		return new ArrayList<String>(Arrays.asList(BASE_QUESTION));
	}

	public static ArrayList<String> getBaseAnswer() {
		return new ArrayList<String>(Arrays.asList(BASE_ANSWER));
	}

	public static ArrayList<String> getFiveQuestion() {
		return new ArrayList<String>(Arrays.asList(FIVE_QUESTION));
	}

	public static ArrayList<String> getFiveAnswer() {
		return new ArrayList<String>(Arrays.asList(FIVE_ANSWER));
	}

	public static ArrayList<String> getPeopleQuestion() {
		return new ArrayList<String>(Arrays.asList(PEOPLE_QUESTION));
	}

	public static ArrayList<String> getPeopleAnswer() {
		return new ArrayList<String>(Arrays.asList(PEOPLE_ANSWER));
	}

	/** The proposals of the cursor, in its order. The cursor is closed afterwards. */
	public static ArrayList<JYSbean> getJYSList(Cursor c) {
		// An empty cursor yields an empty list; reading starts from the cursor's current position,
		// so rows it has already passed are skipped.
		ArrayList<JYSbean> list = new ArrayList<JYSbean>();
		while (c.moveToNext()) {
			JYSbean bean = new JYSbean();
			// getColumnIndexOrThrow throws IllegalArgumentException when a column is missing, so
			// the cursor must carry all eight columns, as the full-row query of fetchAllData does.
			bean.setId(c.getInt(c.getColumnIndexOrThrow(DBAdapter.KEY_ID)));
			bean.setName(c.getString(c.getColumnIndexOrThrow(DBAdapter.KEY_NAME)));
			bean.setAge(c.getString(c.getColumnIndexOrThrow(DBAdapter.KEY_AGE)));
			bean.setMoney(c.getString(c.getColumnIndexOrThrow(DBAdapter.KEY_MONEY)));
			bean.setSp_p(c.getString(c.getColumnIndexOrThrow(DBAdapter.KEY_SP_P)));
			bean.setTime(c.getString(c.getColumnIndexOrThrow(DBAdapter.KEY_TIME)));
			bean.setSex(c.getString(c.getColumnIndexOrThrow(DBAdapter.KEY_SEX)));
			bean.setSavetime(c.getString(c.getColumnIndexOrThrow(DBAdapter.KEY_SAVETIME)));
			list.add(bean);
		}
		// Because the cursor is closed here, the caller must not use it again after this call.
		c.close();
		return list;
	}
}

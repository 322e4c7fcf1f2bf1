/*
 * Tests JSON2Utils conversions between beans and org.json objects through bean2Json, json2Bean,
 * list2JsonArray and copyBean. Nested beans are recognised by Support.PACKAGE_NAME_FILTER, which
 * each test points at this class's nested types through reflection and then restores. YyzxBean
 * covers flat fields and KeyBean covers the decode-key suffix on a field name. The Account,
 * Contract and Order chain covers inherited fields, nested beans, an enum and a list.
 */
package com.cysano.tool.json.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.cysano.bean.YyzxBean;
import com.cysano.tool.json.json.inner.Support;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class JSON2UtilsTest {

	/** A bean whose field name carries the decode key. */
	public static class KeyBean {
		/**
		 * bean2Json is expected to write this field under the key title, and json2Bean to read
		 * title back into it.
		 */
		private String titlef29afe3c487f4b8fb8f44a5767800aaaa;

		public String getTitlef29afe3c487f4b8fb8f44a5767800aaaa() {
			return titlef29afe3c487f4b8fb8f44a5767800aaaa;
		}

		public void setTitlef29afe3c487f4b8fb8f44a5767800aaaa(String title) {
			this.titlef29afe3c487f4b8fb8f44a5767800aaaa = title;
		}
	}

	/** Types whose name holds the filter are nested beans; while a test runs, these below. */
	private String filter;

	@Before
	public void nestedBeansAreThisTestsTypes() {
		filter = ReflectionHelpers.getStaticField(Support.class, "PACKAGE_NAME_FILTER");
		// Nested classes have binary names such as JSON2UtilsTest$Policy, so the $ matches them
		// but not this test class itself.
		ReflectionHelpers.setStaticField(Support.class, "PACKAGE_NAME_FILTER", "JSON2UtilsTest$");
	}

	@After
	public void restoreTheFilter() {
		// The filter is static, so without this restore its test value would carry into later
		// tests.
		ReflectionHelpers.setStaticField(Support.class, "PACKAGE_NAME_FILTER", filter);
	}

	public enum Kind { LIFE }

	public static class Policy {
		private String no;
		public String getNo() { return no; }
		public void setNo(String no) { this.no = no; }
	}

	public static class Account {
		private String owner;
		public String getOwner() { return owner; }
		public void setOwner(String owner) { this.owner = owner; }
	}

	/**
	 * Contract's parent Account gives Order a grandparent field, owner.
	 */
	public static class Contract extends Account {
		private Policy policy;
		public Policy getPolicy() { return policy; }
		public void setPolicy(Policy policy) { this.policy = policy; }
	}

	/** Three levels of beans, with nested beans in the bean and its parent. */
	public static class Order extends Contract {
		private Kind kind;
		private Policy main;
		private List<Policy> riders;
		public Kind getKind() { return kind; }
		public void setKind(Kind kind) { this.kind = kind; }
		public Policy getMain() { return main; }
		public void setMain(Policy main) { this.main = main; }
		public List<Policy> getRiders() { return riders; }
		public void setRiders(List<Policy> riders) { this.riders = riders; }
	}

	private static Policy policy(String no) {
		Policy policy = new Policy();
		policy.setNo(no);
		return policy;
	}

	private static YyzxBean customer(String name, String mobile) {
		YyzxBean bean = new YyzxBean();
		bean.setAmount("50000");
		bean.setCustomerAge("35");
		bean.setCustomerName(name);
		bean.setCustomerSex("1");
		bean.setRiskName("示例安顺两全保险");
		bean.setMobile(mobile);
		return bean;
	}

	private static void assertSameCustomer(YyzxBean expected, YyzxBean actual) {
		assertEquals(expected.getAmount(), actual.getAmount());
		assertEquals(expected.getCustomerAge(), actual.getCustomerAge());
		assertEquals(expected.getCustomerName(), actual.getCustomerName());
		assertEquals(expected.getCustomerSex(), actual.getCustomerSex());
		assertEquals(expected.getRiskName(), actual.getRiskName());
		assertEquals(expected.getMobile(), actual.getMobile());
	}

	@Test
	public void aBeanBecomesJsonOfItsSixFieldsAndComesBackEqual() throws Exception {
		YyzxBean bean = customer("张三", "13800000000");
		JSONObject json = JSON2Utils.bean2Json(bean);
		// Six keys, one for each of the six properties that customer() sets.
		assertEquals(6, json.length());
		assertEquals("张三", json.getString("customerName"));
		assertEquals("13800000000", json.getString("mobile"));
		assertEquals("示例安顺两全保险", json.getString("riskName"));

		// Re-parsing toString() makes the round trip go through the JSON text instead of reusing
		// the same JSONObject.
		YyzxBean back = (YyzxBean) JSON2Utils.json2Bean(new JSONObject(json.toString()), YyzxBean.class);
		assertSameCustomer(bean, back);
	}

	@Test
	public void aListBecomesOneObjectPerBean() throws Exception {
		JSONArray array = JSON2Utils.list2JsonArray(Arrays.asList(customer("张三", "13800000000"),
				customer("李四", "13900000000")));
		assertEquals(2, array.length());
		// The array keeps the order of the list.
		assertEquals("张三", array.getJSONObject(0).getString("customerName"));
		assertEquals("13900000000", array.getJSONObject(1).getString("mobile"));
	}

	@Test
	public void copyBeanCopiesEveryProperty() {
		YyzxBean source = customer("王五", "13700000000");
		YyzxBean target = new YyzxBean();
		// target starts empty, so every equal value must have come from source.
		JSON2Utils.copyBean(source, target);
		assertSameCustomer(source, target);
	}

	@Test
	public void aFieldNameWithTheDecodeKeyIsWrittenAndReadWithoutIt() throws Exception {
		KeyBean bean = new KeyBean();
		bean.setTitlef29afe3c487f4b8fb8f44a5767800aaaa("保单");
		JSONObject json = JSON2Utils.bean2Json(bean);
		assertEquals("保单", json.getString("title"));
		// The key is absent from the whole text, values included.
		assertFalse(json.toString().contains(JSON2Utils.DECODE_KEY));

		// Reads with the bare key title, which must land in the suffixed field.
		KeyBean back = (KeyBean) JSON2Utils.json2Bean(new JSONObject("{\"title\":\"理赔\"}"), KeyBean.class);
		assertEquals("理赔", back.getTitlef29afe3c487f4b8fb8f44a5767800aaaa());
	}

	@Test
	public void copyBeanFillsGrandparentFieldsAndNestedBeansTheTargetLacks() {
		// owner comes from Account two levels up, policy from Contract, and main from Order
		// itself; the target's nested beans start null, so copyBean must create them.
		Order source = new Order();
		source.setOwner("张三");
		source.setPolicy(policy("P1"));
		source.setMain(policy("P2"));
		Order target = new Order();
		JSON2Utils.copyBean(source, target);
		assertEquals("张三", target.getOwner());
		assertEquals("P1", target.getPolicy().getNo());
		assertEquals("P2", target.getMain().getNo());
	}

	@Test
	public void nullNestedBeansAndListsAreLeftOutAndSkipped() throws Exception {
		Order order = new Order();
		order.setOwner("张三");
		// kind, policy, main and riders are all null, so only owner is written.
		JSONObject json = JSON2Utils.bean2Json(order);
		assertEquals("{\"owner\":\"张三\"}", json.toString());

		// json2Bean is expected to skip nested objects: main stays null although the JSON now
		// holds one, while owner is still read.
		json.put("policy", new JSONObject("{\"no\":\"P1\"}")).put("main", new JSONObject("{\"no\":\"P2\"}"));
		Order back = (Order) JSON2Utils.json2Bean(json, Order.class);
		assertEquals("张三", back.getOwner());
		assertNull(back.getMain());
	}
}

package com.cysano.tool.json.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.cysano.bean.YyzxBean;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JSON2UtilsTest {

	/** A bean whose field name carries the decode key. */
	public static class KeyBean {
		private String titlef29afe3c487f4b8fb8f44a5767800aaaa;

		public String getTitlef29afe3c487f4b8fb8f44a5767800aaaa() {
			return titlef29afe3c487f4b8fb8f44a5767800aaaa;
		}

		public void setTitlef29afe3c487f4b8fb8f44a5767800aaaa(String title) {
			this.titlef29afe3c487f4b8fb8f44a5767800aaaa = title;
		}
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
		assertEquals(6, json.length());
		assertEquals("张三", json.getString("customerName"));
		assertEquals("13800000000", json.getString("mobile"));
		assertEquals("示例安顺两全保险", json.getString("riskName"));

		YyzxBean back = (YyzxBean) JSON2Utils.json2Bean(new JSONObject(json.toString()), YyzxBean.class);
		assertSameCustomer(bean, back);
	}

	@Test
	public void aListBecomesOneObjectPerBean() throws Exception {
		JSONArray array = JSON2Utils.list2JsonArray(Arrays.asList(customer("张三", "13800000000"),
				customer("李四", "13900000000")));
		assertEquals(2, array.length());
		assertEquals("张三", array.getJSONObject(0).getString("customerName"));
		assertEquals("13900000000", array.getJSONObject(1).getString("mobile"));
	}

	@Test
	public void copyBeanCopiesEveryProperty() {
		YyzxBean source = customer("王五", "13700000000");
		YyzxBean target = new YyzxBean();
		JSON2Utils.copyBean(source, target);
		assertSameCustomer(source, target);
	}

	@Test
	public void aFieldNameWithTheDecodeKeyIsWrittenAndReadWithoutIt() throws Exception {
		KeyBean bean = new KeyBean();
		bean.setTitlef29afe3c487f4b8fb8f44a5767800aaaa("保单");
		JSONObject json = JSON2Utils.bean2Json(bean);
		assertEquals("保单", json.getString("title"));
		assertFalse(json.toString().contains(JSON2Utils.DECODE_KEY));

		KeyBean back = (KeyBean) JSON2Utils.json2Bean(new JSONObject("{\"title\":\"理赔\"}"), KeyBean.class);
		assertEquals("理赔", back.getTitlef29afe3c487f4b8fb8f44a5767800aaaa());
	}
}

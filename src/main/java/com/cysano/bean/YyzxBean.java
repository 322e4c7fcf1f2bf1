/*
 * Plain holder of an appointment's six text fields, with no checks: every value is null until its
 * setter is called and is kept exactly as given.
 */
package com.cysano.bean;

/**
 * An appointment for a product, posted to the sales server as JSON.
 */
public class YyzxBean {
	/**
	 * amount and customerAge are text like the rest, so nothing here ensures they hold numbers;
	 * mobile, as text, keeps leading zeros and a plus sign.
	 */
	private String amount;
	private String customerAge;
	private String customerName;
	private String customerSex;
	private String riskName;
	private String mobile;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getCustomerAge() {
		return customerAge;
	}

	public void setCustomerAge(String customerAge) {
		this.customerAge = customerAge;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getCustomerSex() {
		return customerSex;
	}

	public void setCustomerSex(String customerSex) {
		this.customerSex = customerSex;
	}

	public String getRiskName() {
		return riskName;
	}

	public void setRiskName(String riskName) {
		this.riskName = riskName;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}

/*
 * Carries one row of the proposal table between DBAdapter and the screens: Constant.getJYSList
 * fills it from a cursor and WdjyisAdapter reads its name and savetime.
 */
package com.cysano.bean;

/**
 * A saved proposal. The numeric fields are kept as the text they were stored as.
 */
public class JYSbean {
	/**
	 * The table's autoincrement _id, the key that DBAdapter.deleteOne takes.
	 */
	private int id;
	private String name;
	private String age;
	private String money;
	private String sp_p;
	private String time;
	private String sex;
	/**
	 * WdjyisAdapter parses this with Long.valueOf, so it must hold a decimal number such as
	 * "1500000000000".
	 */
	private String savetime;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getSp_p() {
		return sp_p;
	}

	public void setSp_p(String sp_p) {
		this.sp_p = sp_p;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	/** Epoch milliseconds of the save, as text. */
	public String getSavetime() {
		return savetime;
	}

	public void setSavetime(String savetime) {
		this.savetime = savetime;
	}
}

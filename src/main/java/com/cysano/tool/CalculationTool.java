/*
 * Prices a premium from a rate table. getBFBase picks a base rate by age band, time code and sex;
 * getBF scales it by the sum per thousand and a Sp_position factor; get45 rounds the result to a
 * whole-number string.
 */
package com.cysano.tool;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class CalculationTool {
	
	/**
	 * 取整
	 */
	public static String get45(double data) {
		// The pattern has no decimals, and with HALF_UP 1377.5 gives "1378" while 2.4 gives "2".
		DecimalFormat df = new DecimalFormat("#");
		df.setRoundingMode(RoundingMode.HALF_UP);
		return df.format(data);
	}

	
	/**
	 * 计算保费
	 */
	public static String getBF(String name,String age, String money,
			int Sp_position, int time,int sex) {
		double total_bf =0.0;
		double final_bf = 0.0;
		double basebf = getBFBase(age,time,sex);
		// Worked example: age "35", time 0 and sex 1 give base 53; money "50000" gives 50 * 53 =
		// 2650; Sp_position 1 then gives 2650 * 0.52 = 1378.
		total_bf = Integer.valueOf(money)/1000 * basebf;
		
		if(Sp_position==0){
			final_bf = total_bf;
		}else if(Sp_position==1){
			final_bf = total_bf*0.52;
		}else if(Sp_position==2){
			final_bf = total_bf*0.265;
		}else if(Sp_position==3){
			final_bf = total_bf*0.09;
		}
		// A Sp_position outside 0 to 3 leaves final_bf at 0, which returns "0".
		return get45(final_bf);
	}
	
	public static double getBFBase(String age,int time,int sex){
		double base = 0.0;
		// An empty age, an age outside 18 to 55 or a time code outside 0 to 2 gives 0. A
		// non-numeric age throws NumberFormatException. Sex 0 selects the first rate; any other
		// value selects the second.
		if(!age.equals("")){
			base = 0.0;
			double mage = Integer.valueOf(age);
			if(time==0){
				if(mage>=18&&mage<=30){
					if(sex==0){
						base = 52.0;
					}else{
						base = 50.0;
					}
				}else if(mage>=31&&mage<=40){
					if(sex==0){
						base = 54.0;
					}else{
						base = 53.0;
					}
				}else if(mage>=41&&mage<=50){
					if(sex==0){
						base = 57.0;
					}else{
						base = 55.0;
					}
				}else if(mage>=51&&mage<=55){
					if(sex==0){
						base = 66.0;
					}else{
						base = 59.0;
					}
				}
			}else if(time==1){
				if(mage>=18&&mage<=30){
					if(sex==0){
						base = 44.0;
					}else{
						base = 42.0;
					}
				}else if(mage>=31&&mage<=40){
					if(sex==0){
						base = 46.0;
					}else{
						base = 44.0;
					}
				}else if(mage>=41&&mage<=50){
					if(sex==0){
						base = 51.0;
					}else{
						base = 47.0;
					}
				}else if(mage>=51&&mage<=55){
					if(sex==0){
						base = 63.0;
					}else{
						base = 54.0;
					}
				}
			}else if(time==2){
				if(mage>=18&&mage<=30){
					if(sex==0){
						base = 25.0;
					}else{
						base = 24.0;
					}
				}else if(mage>=31&&mage<=40){
					if(sex==0){
						base = 26.0;
					}else{
						base = 25.0;
					}
				}else if(mage>=41&&mage<=50){
					if(sex==0){
						base = 28.0;
					}else{
						base = 26.0;
					}
				}else if(mage>=51&&mage<=55){
					if(sex==0){
						base = 28.0;
					}else{
						base = 26.0;
					}
				}
			}
		}
		return base;
	}
}

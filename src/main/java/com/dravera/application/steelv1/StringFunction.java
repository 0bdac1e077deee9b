/*
 * Formats number text for display, strips or detects unit names and the foot and inch marks, looks
 * up a per-unit conversion rate, and parses foot, inch and fraction text into feet or inches. Unit
 * names come from string resources and rates from the default SharedPreferences, both reached
 * through the Context given to the constructor. Every result is returned as a String, and methods
 * that call Double.parseDouble throw NumberFormatException on text that is not numeric.
 */
package com.dravera.application.steelv1;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.view.View;

import java.text.DecimalFormat;

public class StringFunction extends View{

	private Resources res = null;
	private String  ft2string;
	private SharedPreferences shprf;

	//コンストラクタ
	public StringFunction(Context context) {
		super(context);

		//Resourceの参照
		res = this.getResources();
		// Cached once here; deleteUnitText and getUnitText put it first in their lookup lists.
		ft2string = res.getString(R.string.square_unit);

		// Source of the rate0 to rate3 values read by getunitkeisu.
		shprf = PreferenceManager.getDefaultSharedPreferences(getContext()); 
	}


	/**
	 * Groups the whole-number part in thousands and appends the fractional text unchanged, so
	 * digits after the point are never rounded. Example: "1234567.89" becomes "1,234,567" + ".89"
	 * = "1,234,567.89", and "" becomes "0". The square_null placeholder text is returned
	 * untouched.
	 */
	public String showNumber(String str){
		String OKstr;

		if(str.equals(res.getString(R.string.square_null))){
			return str;
		}

		DecimalFormat NDec = new DecimalFormat("#,##0");   

		if (str.length() > 0) {
			double  tempD;
			int dotp;
			String dstr = "";

			// Only the first '.' splits the text; everything from it onward is kept in dstr.
			dotp =  str.indexOf(".");
			if( dotp > -1)
			{
				//小数点以下の値を一時保存
				dstr =   str.substring (dotp);
				str = str.substring (0, dotp);
			}
			// Leading zeros vanish here, so "007.5" gives "7.5". A leading '.' leaves an empty
			// integer part, which throws NumberFormatException.
			tempD = Double.parseDouble(str);
            OKstr = NDec.format(tempD)+dstr;
        }
        else
            OKstr = "0";
		
		return OKstr;
	}

	/*
	 * 数字の整形5桁
	 */
	public String showNumber2(String str){
		
		// Rounds to at most five decimals with DecimalFormat's default half-even rounding and
		// drops trailing zeros: "3.14159265" gives "3.14159" and "2.50" gives "2.5". This method
		// has no square_null check, so placeholder text reaches parseDouble and throws.
		String OKstr;

		if (str.length() > 0) {
			double  tempD;
            tempD = Double.parseDouble(str);
            DecimalFormat NDec = new DecimalFormat("#.#####"); 
            
            OKstr = NDec.format(tempD);
        }
        else
            OKstr = "0";
		
		return OKstr;
	}
	


	/*
	 * 数字の整形
	 */
	public String showNumber3(String str){
		String OKstr;

		if(str.equals(res.getString(R.string.square_null))){
			return str;
		}

		// Splits the text like showNumber but without grouping: "1234567.89" stays "1234567.89"
		// and "0012" becomes "12".
		DecimalFormat NDec = new DecimalFormat("###0");   

		if (str.length() > 0) {
			double  tempD;
			int dotp;
			String dstr = "";

			dotp =  str.indexOf(".");
			if( dotp > -1)
			{
				//小数点以下の値を一時保存
				dstr =   str.substring (dotp);
				str = str.substring (0, dotp);
			}
			tempD = Double.parseDouble(str);
            OKstr = NDec.format(tempD)+dstr;
        }
        else
            OKstr = "0";
		
		return OKstr;
	}
	
	
	/*
	 * 数字の整形（ＲＵＮＮＩＮＧ－ＦＯＯＴ用）
	 */
	public String showNumberFOOT(String str){
		String OKstr;

		if(str.equals(res.getString(R.string.square_null))){
			return str;
		}

		DecimalFormat NDec = new DecimalFormat("#,##0");   

		// The split parts are joined back unchanged, so any non-empty input comes out as given and
		// only "" becomes "0"; no digit grouping is applied.
		if (str.length() > 0) {
			int dotp;
			String dstr = "";

			dotp =  str.indexOf(".");
			if( dotp > -1)
			{
				//小数点以下の値を一時保存
				dstr =   str.substring (dotp);
				str = str.substring (0, dotp);
			}
            
            OKstr = str + dstr;
        }
        else
            OKstr = "0";
		
		return OKstr;
	}
	
	
	
	/**
	 * テキストから単位と記号を削除する
	 * @param s
	 * @return
	 */
	public String deleteUnitText(String s){
		
		// Assumes unit_array and quantity_array each hold at least four entries; fewer would throw
		// ArrayIndexOutOfBoundsException.
		String[] stArray = res.getStringArray(R.array.unit_array);
		String[] stArray1 = res.getStringArray(R.array.quantity_array);
		String[] stArray2 = new String[14];
		stArray2[0] = ft2string;
		stArray2[1] = stArray[0];
		stArray2[2] = stArray[1];
		stArray2[3] = stArray[2];
		stArray2[4] = stArray[3];
		stArray2[5] = stArray1[0];
		stArray2[6] = stArray1[1];
		stArray2[7] = stArray1[2];
		stArray2[8] = stArray1[3];
		stArray2[9] = "m";
		stArray2[10] = WEIGHT_SYMBOL;
		// The comma appears only in this list, so grouped numbers such as "1,234" lose their
		// separators here; getUnitText has no comma entry.
		stArray2[11] = ",";
		stArray2[12] = FEET_SYMBOL;
		stArray2[13] = INCH_SYMBOL;
		
		// Entries are removed in list order, each call replacing every occurrence of the entry;
		// empty resource strings are skipped.
		for(int i = 0; i < stArray2.length; i++){
			if(stArray2[i].length() > 0) {
				s = s.replace(stArray2[i], "");
			}
		}
		
		return s;
	}
	private static final String WEIGHT_SYMBOL = "lbs";
	
	
	/**
	 * テキストから単位を取得する
	 * @param s
	 * @return
	 */
	public String getUnitText(String s){
		String getUnitString = "";
	
		String[] stArray = res.getStringArray(R.array.unit_array);
		String[] stArray1 = res.getStringArray(R.array.quantity_array);
		String[] stArray2 = new String[13];
		stArray2[0] = ft2string;
		stArray2[1] = stArray[0];
		stArray2[2] = stArray[1];
		stArray2[3] = stArray[2];
		stArray2[4] = stArray[3];
		stArray2[5] = stArray1[0];
		stArray2[6] = stArray1[1];
		stArray2[7] = stArray1[2];
		stArray2[8] = stArray1[3];
		stArray2[9] = "m";
		stArray2[10] = WEIGHT_SYMBOL;
		stArray2[11] = FEET_SYMBOL;
		stArray2[12] = INCH_SYMBOL;
		
		
		// A match counts only after index 0, and the first list entry found wins and stops the
		// loop. The feet mark counts only when the text ends with a feet or inch mark, and
		// otherwise the loop still stops with "". Provided no earlier entry occurs, "5′3" gives ""
		// and "5′3″" gives the feet mark.
		for(int i = 0; i < stArray2.length; i++){
			if(s.indexOf(stArray2[i]) > 0) {
				//フィート記号はフィートかインチ記号で終わる場合のみ単位とする
				if(stArray2[i].equals(FEET_SYMBOL)){
					if(s.endsWith(FEET_SYMBOL)){
						getUnitString = stArray2[i];
					} else if(s.endsWith(INCH_SYMBOL)){
						getUnitString = stArray2[i];
					}
				} else {
					getUnitString = stArray2[i];
				}
				break;
			}
		}
		
		return getUnitString;
	}
	

	/**
	 * 単位換算係数を取得する
	 * @param s 検査する文字列
	 * @return 単位換算係数
	 */
	public String getunitkeisu(String s){
		String Unit_Davalue;
		String[] stArray = res.getStringArray(R.array.unit_array);
		String[] unitA = new String[4];
		unitA[0] = stArray[0];
		unitA[1] = stArray[1];
		unitA[2] = stArray[2];
		unitA[3] = stArray[3];
		
		// Stays "1" when no unit name appears after index 0.
		Unit_Davalue = "1";
		String[] unitkA = new String[4];
		// Rates are stored as text and returned without parsing; a missing key yields "1".
		unitkA[0] = shprf.getString("rate0", "1");
		unitkA[1] = shprf.getString("rate1", "1");
		unitkA[2] = shprf.getString("rate2", "1");
		unitkA[3] = shprf.getString("rate3", "1");
		
		// The loop never breaks, so when several unit names occur, the last one in unit_array
		// order sets the rate.
		for(int i = 0; i < unitA.length; i++){
			if(s.indexOf(unitA[i]) > 0) {
				Unit_Davalue = unitkA[i];
			}
		}
		
		return Unit_Davalue;
	}
	
	private static final String FEET_SYMBOL = "′";
	private static final String INCH_SYMBOL = "″";
	
	
	/**
	 * インチの分数表示からフィートに直す
	 * @param s フィートもしくは分数の表示の文字列
	 * @return フィートへの変換した値
	 */
	public String feetConversionText(String s){
		
		// Accepts forms like "5′", "3″", "5′3″", "1/2″", "3 1/2″" and "5′3 1/2″". Symbols at index
		// 0 are ignored. With a feet symbol and a fraction, a space must separate the whole inches
		// from the fraction. Example: "5′3 1/2″" gives 5 + 3.5 / 12 ≈ 5.2916666667.
		String numerator = "0";
		String denominator = "0";
		String feet = "0";
		String inch = "0";
		
		int kuti = s.indexOf(INCH_SYMBOL);
		int sura = s.indexOf("/");
		int kamma = s.indexOf(" ");
		int sya = s.indexOf(FEET_SYMBOL);
		
		if (kuti > 0) {

			if (sura > 0) {

				denominator = s.substring(sura + 1, kuti);
				if (kamma > 0) {
					numerator = s.substring(kamma + 1, sura);
				} else {
					numerator = s.substring(0, sura);
				}
				if(sya > 0){
					// With both a fraction and a feet mark, the inches sit between the feet mark
					// and the space. If there is no space, kamma is -1 and substring throws
					// StringIndexOutOfBoundsException.
					inch = s.substring(sya + 1, kamma);
					feet = s.substring(0, sya);
				} else if (kamma > 0) {
					// With no feet mark, "3 1/2″" gives inch "3", while "1/2″" leaves inch at "0".
					inch = s.substring(0, kamma);
				}

			} else {
				if(sya > 0){
					inch = s.substring(sya + 1, kuti);
					feet = s.substring(0, sya);
				} else {
					inch = s.substring(0, kuti);
				}
			}

			//- の文字を削除
			inch = inch.replace("-", "");

		} else {
			
			// With no inch mark, only the feet before the feet mark are read; text with neither
			// mark, such as "12", yields "0.0".
			if(sya > 0){
				feet = s.substring(0, sya);
			}
			
		}

		double feetfoot = Double.parseDouble(feet);
		double inchfoot = Double.parseDouble(inch);
		double numeratorfoot = Double.parseDouble(numerator);
		double denominatorfoot = Double.parseDouble(denominator);

		
		// Dividing only for a non-zero numerator means the default denominator "0" is never
		// divided by when no fraction is present.
		if(numeratorfoot != 0){
			numeratorfoot = numeratorfoot / denominatorfoot;
		}

		// Example: "1/2″" gives 0 + (0 + 0.5) / 12 ≈ 0.0416666667.
		String feetS = String.valueOf(feetfoot + (inchfoot + numeratorfoot) / 12);

		return feetS;
	}

	
	/**
	 * インチの分数表示からインチに直す
	 * @param s フィートもしくは分数の表示の文字列
	 * @return インチへの変換した値
	 */
	public String inchConversionText(String s){
		
		// Parses the same formats as feetConversionText. "3 1/2″" gives "3.5", "5′3″" gives "63.0".
		String numerator = "0";
		String denominator = "0";
		String feet = "0";
		String inch = "0";
		
		int kuti = s.indexOf(INCH_SYMBOL);
		int sura = s.indexOf("/");
		int kamma = s.indexOf(" ");
		int sya = s.indexOf(FEET_SYMBOL);
		
		if (kuti > 0) {

			if (sura > 0) {
				
				
				denominator = s.substring(sura + 1, kuti);
				if (kamma > 0) {
					numerator = s.substring(kamma + 1, sura);
				} else {
					numerator = s.substring(0, sura);
				}
				if(sya > 0){
					inch = s.substring(sya + 1, kamma);
					feet = s.substring(0, sya);
				} else if (kamma > 0) {
					inch = s.substring(0, kamma);
				}

			} else {
				if(sya > 0){
					inch = s.substring(sya + 1, kuti);
					feet = s.substring(0, sya);
				} else {
					inch = s.substring(0, kuti);
				}
			}

			//-の文字を削除
			inch = inch.replace("-", "");

		} else {
			
			if(sya > 0){
				feet = s.substring(0, sya);
			}
			
		}

		double feetfoot = Double.parseDouble(feet);
		double inchfoot = Double.parseDouble(inch);
		double numeratorfoot = Double.parseDouble(numerator);
		double denominatorfoot = Double.parseDouble(denominator);

		
		if(numeratorfoot != 0){
			numeratorfoot = numeratorfoot / denominatorfoot;
		}

		// Each foot adds 12 inches. Example: "2′0 1/2″" gives inch "0", fraction 0.5 and feet 2,
		// so 0 + 0.5 + 24 = "24.5".
		String inchS = String.valueOf(inchfoot + numeratorfoot + feetfoot * 12);

		return inchS;
	}
	
}

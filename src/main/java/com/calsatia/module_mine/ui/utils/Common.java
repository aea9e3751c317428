/*
 * Checks only the shape of an identity number: true for 15 digits, or 17 digits followed by one
 * letter or digit; false for null, empty, other lengths or other characters.
 */
package com.calsatia.module_mine.ui.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 工具类
 */
public class Common {
	/**
	 * 身份证校验
	 */
	public static final boolean isErrorIdentityNum(String identityNum){
		// Stays false unless a length branch matches, so any unmatched path returns false.
		boolean flag = false;
		try {
			if (identityNum == null || "".equals(identityNum)) {
				return false;
			}
			//号码的长度 15位或18位
			if (identityNum.length() != 15 && identityNum.length() != 18) {
				return false;
			}
			//15位号码全为数字
			if(identityNum.length() == 15){
				String substring = identityNum.substring(0,15);
				Pattern pattern  = Pattern.compile("[0-9]+", Pattern.CASE_INSENSITIVE);
				Matcher matcher = pattern.matcher(substring);
				flag = matcher.matches(); // 全是数字就为 true
			}
			//18位号码 前17为全为数字，第18位可为数字或字母
			else if(identityNum.length() == 18){
				// Example: "12345678901234567X" gives 17 digits here and "X" as the last
				// character, so both matchers succeed and the result is true.
				String substring = identityNum.substring(0,17);

				Pattern pattern  = Pattern.compile("[0-9]+", Pattern.CASE_INSENSITIVE);
				Matcher matcher = pattern.matcher(substring);

				String substring2 = identityNum.substring(17,18);

				Pattern pattern2  = Pattern.compile("[a-zA-Z0-9]+", Pattern.CASE_INSENSITIVE);
				Matcher matcher2 = pattern2.matcher(substring2);

				if(matcher.matches() && matcher2.matches()){
					flag = true;
				}else{
					flag = false;
				}
			}
		} catch (PatternSyntaxException e) {
			e.printStackTrace();
		}
		return flag;
	}
}

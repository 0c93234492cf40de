package com.solvador.teachers.utils;

/**
 * 签名验证
 * @ClassName: SignCheckUtil 
 */
public class SignCheckUtil {
	
	/**
	 * 手机尾号加密参数开始段
	 */
	private static int signTelStart=4;
	
	
	/**
	 * 手机尾号加密参数结束段，不包含该参数，取第6位的时候，就=5
	 */
	private static int signTelEnd=9;
	
	
	/**
	 * 签名加密文本
	 */
	private static String signKey="YOUR_SIGN_KEY";
	
	
	/**
	 * 时间戳加密参数开始段
	 */
	private static int signTimeStart=3;
	
	
	/**
	 * 时间戳加密参数结束段，不包含该参数，取第6位的时候，就=5
	 */
	private static int signTimeEnd=9;
	
	/**
	 * 获取md5加密之后的签名串
	 * 
	 * @Title: sign
	 * @param key 第三方标识，即项目标识串，参数名称是key
	 * @param time 时间戳，timestamp
	 * @param phone 账号
	 * @return String
	 */
	public static String sign(String key,String time,String phone){
		String res=null;
		
		if (key == null ||"".equals(key.trim())) {
			return res;
		}
		key=key.trim();
		
		if (time == null ||"".equals(time.trim())||time.trim().length()!=13) {
			return res;
		}
		time=time.trim();

		
		if (phone == null ||"".equals(phone.trim())||phone.trim().length()<11) {
			return res;
		}
		phone=phone.trim();
		
		
		String telkey=phone.substring(signTelStart, signTelEnd);// 0 开始取，并且不包含 signTelEnd 号字符
		String timekey=time.substring(signTimeStart, signTimeEnd);
		
		String plaintext=telkey+signKey+timekey;
		res=StringUtils.md5(plaintext);
		return res;
	}
	
}

/*
 * Translates numeric error codes into Android string resource ids, with one nested class per
 * account operation: login, registration, activation, requesting an activation code, password
 * retrieval, password change and setting the user photo. Each nested class holds its codes as int
 * constants and a static getString that switches on a code and returns the matching R.string id.
 * Any code a class does not list falls back to a generic failure message. The classes share no
 * state, and the same number can mean different things in different classes, so the caller must
 * pick the class that matches the request that failed.
 */
package com.belnoro.overseas.obd.view;

import com.belnoro.overseas.R;

/**
 * Holds only nested classes and no instance state; three of the nested classes are
 * package-private, so only code in this package can call them.
 */
public class UserCenterError_server {

	/**
	 * 登录时候的错误
	 */
	public static class LOGINING_ERROR
	{
		/** 账号不存在*/
		public static final int event_userlogin_fail_account_not_exits =1001;
		/** 账号或密码错误*/
		public static final int event_userlogin_fail_account_password_wrong =1002;
		/** 账号未激活*/
		public static final int event_userlogin_fail_account_not_activated =1071;
		
		/**
		 * 获取对应的错误信息
		 */
		public static int getString(int errorCode){
			// The -1 start value is never returned, because the default branch assigns a resource
			// id to every code that is not listed.
			int result = -1;
			// The case labels are this class's constants, so two constants with the same value in
			// one class would stop the switch compiling. For example, getString(1002) yields the
			// wrong-password message, while 1409 falls to the generic login failure.
			switch(errorCode){
			case event_userlogin_fail_account_not_exits:
				result = R.string.event_userlogin_fail_account_not_exits;
				break;
			case event_userlogin_fail_account_password_wrong:
				result = R.string.event_userlogin_fail_account_password_wrong;
				break;
			case event_userlogin_fail_account_not_activated:
				result = R.string.event_userlogin_fail_account_not_activated;
				break;
			default:
				result = R.string.event_userlogin_fail;
				break;
			}
			// The result is a resource id, not text; a caller has to resolve it through an Android
			// Context or Resources to get the localized message.
			return result;
		}
		
	}
	
	/**
	 * 注册时候的错误
	 */
	public static class REGISTE_ERROR
	{
		
		
		/** 账号已存在*/
		public static final int event_userregiste_fail_exists=1409;
		 /** 账号格式校验错误*/
		public static final int event_userregiste_fail_account_format_verify_fail=1070;
		 /** 密码格式校验错误*/
		public static final int event_userregiste_fail_password_format_verify=1400;
		/** token过期*/
		public static final int event_userregiste_fail_tonken_expire =1401;
		/** 账号已绑定*/
		public static final int event_userregiste_fail_tonken_alreadybind =1072;
		
		/**
		 * 获取对应的错误信息
		 */
		public static int getString(int errorCode){
			int result = -1;
			switch(errorCode){
			// Codes outside these five, such as 1001, drop to the default and return the login
			// failure string.
			case event_userregiste_fail_exists:
				result = R.string.event_userregiste_fail_exists;
				break;
			case event_userregiste_fail_account_format_verify_fail:
				result = R.string.event_userregiste_fail_account_format_verify_fail;
				break;
			case event_userregiste_fail_password_format_verify:
				result = R.string.event_userregiste_fail_password_format_verify;
				break;
			case event_userregiste_fail_tonken_expire:
				result = R.string.event_userregiste_fail_tonken_expire;
				break;
			case event_userregiste_fail_tonken_alreadybind:
				result = R.string.event_userregiste_fail_tonken_alreadybind;
				break;
			default:
				result = R.string.event_userlogin_fail;
				break;
			}
			return result;
		}
		
	}
	
	/**
	 * 激活时候的错误
	 */
	public static class ACTIVATE_ERROR
	{
		
		/** 验证码错误*/
		public static final int event_useractivate_fail_verify=1001;
		
		/**
		 * 获取对应的错误信息
		 */
		public static int getString(int errorCode){
			int result = -1;
			switch(errorCode){
			// Only 1001 has its own message here; any other code, such as 1002, returns the
			// general activation failure.
			case event_useractivate_fail_verify:
				result = R.string.event_useractivate_fail_verify;
				break;
			default:
				result = R.string.event_useractivate_fail;
				break;
			}
			return result;
		}
		
	}
	
	/**
	 * 获取激活token时候的错误
	 */
	public static class GETACTIVATE_ERROR
	{
		

		/** 账号不存在*/
		public static final int event_usergetactivatecode_fail_not_exits=1001;
		/** 非邮箱账号*/
		public static final int event_usergetactivatecode_fail_not_email=1004;
		/** 短信验证超出极限*/
		public static final int event_usergetactivatecode_fail_sms_verify=1006;
		
		/**
		 * 获取对应的错误信息
		 */
		public static int getString(int errorCode){
			int result = -1;
			switch(errorCode){
			// RETRIEVE_ERROR uses these same three numbers, 1001, 1004 and 1006, so the message
			// shown depends on which class the caller chooses.
			case event_usergetactivatecode_fail_not_exits:
				result = R.string.event_usergetactivatecode_fail_not_exits;
				break;
			case event_usergetactivatecode_fail_not_email:
				result = R.string.event_usergetactivatecode_fail_not_email;
				break;
			case event_usergetactivatecode_fail_sms_verify:
				result = R.string.event_usergetactivatecode_fail_sms_verify;
				break;	
			default:
				result = R.string.event_usergetactivatecode_fail;
				break;
			}
			return result;
		}
		
	}
	
	
	

	/**
	 * 找回密码校验时候的错误
	 */
	static class RETRIEVE_ERROR
	{
		
		/** 账号不存在*/
		public static final int event_retrieve_fail_not_exits=1001;
		/** 格式校验错误*/
		public static final int event_retrieve_fail_format_verify=1004;
		/** 短信验证码过多*/
		public static final int event_retrieve_fail_sms_limit=1006;
		
		/**
		 * 获取对应的错误信息
		 */
		public static int getString(int errorCode){
			int result = -1;
			switch(errorCode){
			case event_retrieve_fail_not_exits:
				result = R.string.event_retrieve_fail_not_exits;
				break;
			case event_retrieve_fail_format_verify:
				result = R.string.event_retrieve_fail_format_verify;
				break;
			case event_retrieve_fail_sms_limit:
				result = R.string.event_retrieve_fail_sms_limit;
				break;	
			default:
				result = R.string.event_retrieve_fail;
				break;
			}
			return result;
		}
		
	}
	
	/**
	 * 修改密码时候的错误
	 */
	static class PWDMODIFI_ERROR
	{

		/** 账号不存在*/
		public static final int event_userpwdmdfy_fail_not_exits =1001;
		/** 旧密码错误*/
		public static final int event_userpwdmdfy_fail_oldpwd =1002;
		/** 两次密码不一致*/
		public static final int event_userpwdmdfy_fail_2pwd=1003;
		/** token过期*/
		public static final int event_tonken_expire_error =1401;
		
		/**
		 * 获取对应的错误信息
		 */
		public static int getString(int errorCode){
			int result = -1;
			switch(errorCode){
			case event_userpwdmdfy_fail_not_exits:
				result = R.string.event_userpwdmdfy_fail_not_exits;
				break;
			case event_userpwdmdfy_fail_oldpwd:
				result = R.string.event_userpwdmdfy_fail_oldpwd;
				break;
			case event_userpwdmdfy_fail_2pwd:
				result = R.string.event_userpwdmdfy_fail_2pwd;
				break;	
			// 1401 also appears in REGISTE_ERROR, but here it maps to a separate token-expired
			// resource.
			case event_tonken_expire_error:
				result = R.string.event_tonken_expire_error;
				break;	
			default:
				result = R.string.event_userpwdmdfy_fail;
				break;
			}
			return result;
		}
		
	}
	
	
	/**
	 * 设置用户头像时候的错误
	 */
	static class CENTER_ERROR
	{

		/** 保存出错，不是自己的OBD*/
		public static final int event_setuserphoto_fail2 =1085;
		/**  获取OBD信息出错*/
		public static final int event_setuserphoto_fail3 =1087;
		/**  保存出错，其它*/
		public static final int event_setuserphoto_fail4 =1088;
		/** token过期*/
		public static final int event_setuserphoto_fail6 =1403;
		/** 上传终端页面保存出错*/
		 public static final int event_usercenter_fail =-1;
		
		/**
		 * 获取对应的错误信息
		 */
		public static int getString(int errorCode){
			int result = -1;
			// event_usercenter_fail is -1 but has no case, so getString(-1) reaches the default
			// and returns the general photo-save failure. The same happens for any code other than
			// 1085, 1087, 1088 or 1403.
			switch(errorCode){
			case event_setuserphoto_fail2:
				result = R.string.event_setuserphoto_fail2;
				break;
			case event_setuserphoto_fail3:
				result = R.string.event_setuserphoto_fail3;
				break;
			case event_setuserphoto_fail4:
				result = R.string.event_setuserphoto_fail4;
				break;	
			case event_setuserphoto_fail6:
				result = R.string.event_setuserphoto_fail6;
				break;	
			default:
				result = R.string.event_setuserphoto_fail;
				break;
			}
			return result;
		}
		
	}
}

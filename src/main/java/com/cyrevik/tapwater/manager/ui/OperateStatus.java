/*
 * Maps result identifiers and numeric error codes to Chinese messages for the user, and defines
 * integer constants for operation outcomes and screen scenes. getErrorInfo resolves a string id,
 * and its scene argument changes the wording for two ids. getErrorMsg resolves a numeric code.
 * Both fall back to a prefixed text that contains the raw input, so an unknown value still
 * produces a message.
 */
package com.cyrevik.tapwater.manager.ui;

public class OperateStatus {

	/**
	 * Outcome codes use one tens digit per operation, with 1 for success and 2 for failure; for
	 * example, 21 and 22 are for getting a phone code.
	 */
	public static final int loginSuccess = 11;
	public static final int loginFailed = 12;

	public static final int getPhoneCodeSuccess = 21;
	public static final int getPhoneCodeFailed = 22;

	public static final int registerSuccess = 31;
	public static final int registerFailed = 32;

	public static final int resetPasswordSuccess = 41;
	public static final int resetPasswordFailed = 42;

	public static final int setupSuccess = 51;
	public static final int setupFailed = 52;

	/**
	 * These scene values are passed as the scene argument of getErrorInfo, where only sence_login
	 * and sence_switch_admin change the returned text.
	 */
	public static final int sence_login = 1;
	public static final int sence_register = 2;
	public static final int sence_changepass = 3;
	public static final int sence_switch_admin = 4;


	/*================================id========================*/
	/**
	 * 获取验证码成功
	 */
	public static final String error_phonecode_send_success = "phonecode_send_success";
	public static final String error_phonecode_error = "phonecode_error";
	public static final String error_phonecode_expire = "phonecode_expire";
	/**
	 * error_unregister and error_user_not_exist both resolve to the same "not registered" message
	 * in getErrorInfo.
	 */
	public static final String error_unregister = "unregister";
	public static final String error_user_not_exist = "user_not_exist";
	public static final String error_phonecode_empty = "phonecode_empty";



	/*================================msg========================*/

	public static final String user_not_exist = "user_not_exist";

	public static final String msg_phonecode_send_times_outmax = "phonecode_send_times_outmax";
	public static final String msg_user_phone_exist = "user_phone_exist";
	public static final String msg_user_phone_apply = "user_phone_apply";
	/**
	 * Three constants in this class hold the value user_not_exist, so they are interchangeable in
	 * equals comparisons.
	 */
	public final static String msg_user_not_exist = "user_not_exist";

	public static final int errorcode_enterprise_notconfigprice = 10003;
	public static final String msg_enterprise_pricenotconfig_configError = "enterprise_pricenotconfig_configError";

	public static final String msg_household_cycle_bill_notify_outmaxtimesError = "household_cycle_bill_notify_outmaxtimes";
	public static final String msg_household_cycle_bill_notify_lastsendinonedayError = "household_cycle_bill_notify_lastsendinoneday";

	/**
	 * These are private but compile-time constants, which lets getErrorMsg use them as case labels
	 * in its switch.
	 */
	private static final int device_has_bind = 12004;
	private static final int device_not_exist = 12005;


	public static final String phonecode_get_frequent = "phonecode_get_frequent";

	public static final String phonecode_send_unknown = "phonecode_send_unknown";
	public static final String phonecode_send_doing = "phonecode_send_doing";
	public static final String phonecode_send_failed = "phonecode_send_failed";



	/**
	 * Delegates with scene 0, which matches no scene constant, so scene-dependent ids get their
	 * default wording.
	 */
	public static String getErrorInfo(String id){
		return getErrorInfo(id, 0);
	}
	/**
	 * Each check calls equals on the constant rather than on id, so a null id matches nothing and
	 * falls through to return "系统错误：null".
	 */
	public static String getErrorInfo(String id, int scene){


		if(error_phonecode_empty.equals(id))
			return "请输入验证码";

		if(error_phonecode_send_success.equals(id))
			return "验证码已发送到您的手机，请注意查收";

		if(error_phonecode_error.equals(id))
			return "验证码错误";

		if(error_unregister.equals(id))
			return "当前手机号未注册，请先注册";

		if(error_user_not_exist.equals(id))
			return "当前手机号未注册，请先注册";

		// Some ids are compared as string literals that have no matching constant in this class.
		if("phonecode_system_busy".equals(id))
			return "系统繁忙，请稍后再试";

		if("phonecode_request_max_times".equals(id))
			return "请求已达最大次数，请稍后再试";

		if(error_phonecode_expire.equals(id))
			return "验证码已过期，请重新获取";

		if(error_phonecode_error.equals(id))
			return "验证码错误，请重新输入";

		if(user_not_exist.equals(id))
			return "找不到用户信息";

		if("register_ok".equals(id))
			return "当前企业已经注册，请使用注册手机号登录";
		if("register_audit_failed".equals(id))
			return "当前企业审核失败，请打开微信 关注“示例水务”公众号，发送：注册审核+企业名称，联系后台工作人员处理。";
		if("register_auditing".equals(id))
			return "当前企业正在审核中，请耐心等待。";

		if("register_enterprise_ok".equals(id))
			return "当前企业已注册，请使用注册手机号登录。";
		if("register_enterprise_exist".equals(id))
			return "当前企业已存在，请不要重复注册。";

		if(phonecode_get_frequent.equals(id))
			return "验证码10分钟内有效，请不要重复获取";

		if(phonecode_send_unknown.equals(id))
			return "系统繁忙，请稍后重试";
		if(phonecode_send_doing.equals(id))
			return "发送中，请稍等";
		if(phonecode_send_failed.equals(id))
			return "发送失败，请稍后重试";

		// For sence_switch_admin the message asks for a different phone number, and for every
		// other scene it asks the user to log in.
		if(msg_user_phone_exist.equals(id)){
			if(scene == sence_switch_admin){
				return "当前手机号已经注册，请修改手机号码。";
			}else{
				return "当前手机号已经注册，请登录系统。";
			}
		}
		if(msg_user_phone_apply.equals(id)){
			return "当前手机号已经申请，请勿重复申请。";
		}
		if(msg_phonecode_send_times_outmax.equals(id)){
			// At login the message points the user to account-and-password login, while other
			// scenes are told to try again tomorrow.
			if(scene == sence_login){
				return "当天验证码获取次数已超过最大值，请使用账号密码登录。";
			}else{
				return "当天验证码获取次数已超过最大值,请明天再试。";
			}
		}
		if(msg_enterprise_pricenotconfig_configError.equals(id)){
			return "请先配置价格信息";
		}

		// Fallback for any unmatched id; for example, "abc" yields "系统错误：abc".
		return "系统错误：" + id;
	}

	/**======================================获取系统异常============================================*/



	public static String getErrorMsg(Integer code) {
		// This null check must come before the switch, because switching on a null Integer unboxes
		// it and throws NullPointerException.
		if(code == null)
			return "未知异常";
		// For example, 614 returns "数据不存在", while 99 matches no case and returns "未知异常：99".
		switch (code) {
		case 1001:
			return "参数错误";
		case 601:
			return "数据版本错误，请刷新后重试";
		case 614:
			return "数据不存在";
		case 12003:
			return "数据更新失败";
		case 11001:
			return "账单已支付，无法操作";

		case 12006:
			return "设备型号不匹配";
		case device_has_bind:
			return "设备已绑定禁止操作";
		case device_not_exist:
			return "找不到设备,请确认设备编号或者联系管理员";

		case 11012:
			return "数据已变更，请刷新后重试";
		case 11013:
			return "该附加费已存在";
		case 11014:
			return "该附加费项目已禁用";
		case 11015:
			return "费用名称已存在";
		case 11017:
			return "已创建的费用项目不支持切换范围，请删除后重建";
		}

		return "未知异常：" + code;
	}
}

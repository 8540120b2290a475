/*
 * Holds the endpoint addresses that the account client calls for login, registration, password
 * change and recovery, verification codes, profile edits, avatar upload, social sign-in and
 * binding, and activation. The class only groups string constants and cannot be instantiated.
 * Callers use a value as it stands, append a value to one that ends in an open query parameter, or
 * fill its %s placeholders with String.format. The whole class and several of its entries are
 * marked deprecated.
 */
package com.brarofen.account.constants;

@Deprecated
public class V4ApiConstants {
  /**
   * Ends with an empty query parameter, so callers append the user id directly to the string.
   */
  public static final String AVATAR_URL = "http://account.market.example/avatar.php?uid=";

  public static final String CAPTCHA_URL =  "https://account.market.example/v4/api/seccode";
  public static final String REG_PSD = "https://account.market.example/v4/api/profile/ac.register";

  public static final String CHECK_VERIFICATION_URL = "https://account.market.example/v4/api/verification/check";

  public static final String CHANGE_PASSWORD_ACCOUNT_URL = "https://account.market.example/v4/api/profile/password";
  public static final String SECURITY_CHANGE_PASSWORD_ACCOUNT_URL = "https://account.market.example/v4/api/security/modifypassword";
  public static final String BIND_ACCOUNT_URL = "https://account.market.example/v4/api/bindAccount";

  @Deprecated
  public static final String CHECK_USERNAME_URL = "https://account.market.example/v4/api/isUsernameExisted";

  public static final String COMPLETE_PROFILE_URL = "https://account.market.example/v4/api/completeProfile";
  public static final String CONFIRM_VERIFICATION_URL = "https://account.market.example/v4/api/verification/confirm";
  /**
   * The %s becomes the last path segment; for example, formatting with "x" gives the profile path
   * followed by /x.
   */
  public static final String EDIT_PROFILE_ITEM_URL = "https://account.market.example/v4/api/profile/%s";
  public static final String FIND_PASSWORD_URL = "https://account.market.example/v4/api/findpassword";


  @Deprecated
  public static final String FORGET_PASSWORD = "http://www.market.example/account/?source=p3#find";
  @Deprecated
  public static final String FORGET_PASSWORD_FRAGMENT_URL = "http://www.market.example/account/?source=p3%s#find";
  /**
   * String.format inserts the username as given and does no URL encoding, so a username with
   * reserved characters has to be encoded before formatting.
   */
  public static final String FORGET_PASSWORD_WITH_USERNAME = "http://www.market.example/account/?source=p3&username=%s#find";


  @Deprecated
  public static final String HOME_PAGE = "http://www.market.example";

  // 用户账号法律声明页
  public static final String ACCOUNT_USER_LEGAL_URL = "http://www.market.example/terms";

  public static final String LOGIN_URL = "https://account.market.example/v4/api/login";
  @Deprecated
  public static final String LOGOUT_URL = "https://account.market.example/v4/api/logout";

  @Deprecated
  public static final String MOBILE_HOME_PAGE = "http://m.market.example";
  public static final String MODIFY_PASSWORD_URL = "https://account.market.example/v4/api/modifypassword";
  public static final String PROFILE_URL = "https://account.market.example/v4/api/profile";
  public static final String REGISTER_URL = "https://account.market.example/v4/api/register";

  public static final String CHECK_NEED_RESET_PASSWORD_URL = "https://account.market.example/v4/api/needresetpassword";
  public static final String RESET_PASSWORD_URL = "https://account.market.example/v4/api/resetpassword";

  public static final String SEND_VERIFICATION_URL = "https://account.market.example/v4/api/verification/send";
  public static final String SINA_SSO_AUTH = "https://account.market.example/v4/api/oauth/sina";
  /**
   * The single %s fills the path segment between oauth2 and login.
   */
  public static final String SOCIAL_WDJ_URL = "https://account.market.example/web/oauth2/%s/login";
  /**
   * The two placeholders are filled in order: first the same path segment as in SOCIAL_WDJ_URL,
   * then the value of the auth query parameter.
   */
  public static final String SOCIAL_WDJ_BIND_URL = "https://account.market.example/web/oauth2/%s/login?auth=%s";
  public static final String UPLOAD_AVATAR_URL = "https://account.market.example/v4/api/avatar";
  public static final String ACTIVE_ACCOUNT_URL = "https://account.market.example/v4/api/activation/initialization";
  public static final String VERIFY_ACTIVE_ACCOUNT_CODE_URL ="https://account.market.example/v4/api/activation/validation";

   public static final String ACTIVE_TEL_URL = "https://account.market.example/v4/api/activation/telephone";

  @Deprecated
  public static final String UNBIND_ACCOUNT_URL = "https://account.market.example/v4/api/social/unbind?platid=";
  public static final String WECHAT_SSO_AUTH = "https://account.market.example/v4/api/oauth/wechat";
  @Deprecated
  public static final String UNBIND_URL = "http://account.market.example/v1/market?do=unbind";

  //获取手机注册状态
  public static final String REGISTER_EMS ="https://account.market.example/v4/api/profile.isTelephoneExistedV2";

  public static final String ACCOUNT_SMS_KEY ="https://account.market.example/v4/api/register/sms/key";

  public static final String ACCOUNT_SMS_PROGRESS = "https://account.market.example/v4/api/register/sms/progress";

  /**
   * The private constructor prevents instances, so the class works only as a namespace for these
   * constants.
   */
  private V4ApiConstants() { }


}

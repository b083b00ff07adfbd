/*
 * Holds one public string constant, APP_ID, and no other state.
 */
package uni.dcloud.io.uniplugin_richalert.constants;

public class Constants {

    /**
     * 微信开放平台申请到的app_id
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
}

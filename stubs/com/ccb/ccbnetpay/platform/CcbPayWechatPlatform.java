// Stand-in for CCB's pay SDK (billing): pay through WeChat, answered as Platform answers.
package com.ccb.ccbnetpay.platform;

public class CcbPayWechatPlatform extends Platform {
    public static class Builder extends Platform.Builder<Builder> {
    }
}

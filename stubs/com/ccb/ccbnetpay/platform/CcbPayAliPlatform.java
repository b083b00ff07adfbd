// Stand-in for CCB's pay SDK (billing): pay through Alipay, answered as Platform answers.
package com.ccb.ccbnetpay.platform;

public class CcbPayAliPlatform extends Platform {
    public static class Builder extends Platform.Builder<Builder> {
        public Builder setPayStyle(PayStyle payStyle) {
            return this;
        }
    }
}

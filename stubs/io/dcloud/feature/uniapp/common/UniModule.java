// Stand-in for the uni-app host: the base of a module, given the page it runs in.
package io.dcloud.feature.uniapp.common;

public class UniModule {
    public UniSDKInstance mUniSDKInstance;
}

// Stand-in for Bugly's Beta UpgradeInfo: the description of an available upgrade (see Beta.getUpgradeInfo).
package com.tencent.bugly.beta;

public class UpgradeInfo {
}

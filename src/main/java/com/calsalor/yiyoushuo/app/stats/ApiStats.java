/*
 * Stateless: report maps its arguments one to one onto the apistat parameters. Success is sent as
 * 1 or 0, the server time as timing and the error message as msg.
 */
package com.calsalor.yiyoushuo.app.stats;

import com.galrifen.commom.ladder.LadderManager;
import com.galrifen.commom.ladder.event.EventBuilder;

/**
 * Reports the timing and result of one API call (from ApiMonitorInterceptor) as an "apistat"
 * event.
 */
public class ApiStats {

    public static void report(String api, boolean success, int httpCode, int bizCode, int time, int serverTime, String errMsg) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("apistat")
                .addParam("api", api).addParam("success", success ? 1 : 0)
                .addParam("httpcode", httpCode).addParam("code", bizCode)
                .addParam("time", time).addParam("timing", serverTime)
                .addParam("msg", errMsg));
    }
}

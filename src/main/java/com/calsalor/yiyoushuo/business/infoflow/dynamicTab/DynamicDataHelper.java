package com.calsalor.yiyoushuo.business.infoflow.dynamicTab;

import com.calsalor.yiyoushuo.data.api.meta.DynamicData;
import com.calsalor.yiyoushuo.data.api.meta.DynamicResult;

/**
 * Keeps the request parameters of the dynamic feed. Every load asks for the posts newer than the
 * newest one already shown, so a refresh brings only what came since.
 */
public class DynamicDataHelper {

    private static final int PAGE_LIMIT = 10;

    public WrapperParam params = new WrapperParam();

    /**
     * Records a loaded batch: later loads are no longer first runs and start after its newest
     * post.
     */
    public void saveResult(DynamicResult result) {
        // Set even for a null result, so a null result still ends the first run.
        params.isFirstRun = false;
        if (result == null || result.getList() == null) {
            return;
        }
        for (DynamicData data : result.getList()) {
            // minId ends as the largest id seen across all batches, and ids at or below 0 never
            // move it. For example, ids 12, 15 and 9 on a fresh helper leave 15.
            if (data.getId() > params.minId) {
                params.minId = data.getId();
            }
        }
    }

    public static class WrapperParam {
        public boolean isFirstRun = true;
        public long minId = 0L;
        public long maxId = 0L;
        public int limit = PAGE_LIMIT;
    }
}

/*
 * Keeps per-key activity configs stored locally in step with the server and returns them as typed
 * objects. refresh fetches the config list, and syncFromServer compares it with every stored row
 * by lastUpdate. It deletes rows the server no longer lists, saves new or changed ones, and posts
 * ACT_CONF_CHANGED with the key for each of them. getConfig parses one row's JSON data into a
 * given class, and getUrlConfs uses it to build link entries.
 */
package com.calsalor.yiyoushuo.component.actconf;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.calsalor.yiyoushuo.app.prefs.AppGlobals;
import com.calsalor.yiyoushuo.data.api.meta.ActConfResult;
import com.calsalor.yiyoushuo.data.api.service.StartPageService;
import com.calsalor.yiyoushuo.framework.base.EventCodes;
import com.calsalor.yiyoushuo.framework.base.event.EventBus;
import com.calsalor.yiyoushuo.util.CollectionUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActConfManager {

    /**Store存储数据*/
    private ActConfStore store;

    /**
     * The shared instance is built on the first getInstance call.
     */
    private static class InstanceHolder {
        static ActConfManager instance = new ActConfManager();
    }

    public static ActConfManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Opens the store on AppGlobals.application, which must be set before the first getInstance
     * call.
     */
    public ActConfManager() {
        store = new ActConfStore(AppGlobals.application);
    }

    /**从服务器更新配置*/
    public void refresh(){
        ActConfManager that = this;
        // Errors are only printed, and a failed request leaves the stored rows unchanged.
        StartPageService.getInstance().getActConf().subscribe(result -> that.syncFromServer(result), new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                logError(throwable);
            }
            public void logError(Throwable t) throws Exception {
                t.printStackTrace();
            }
        });
    }

    /** 按 lastUpdate 比对本地记录：变化或新增的保存，服务器已不再下发的删除，并逐条发送事件 */
    private void syncFromServer(ActConfResult result)throws Exception{
        List<ActConfRecord> oldRecords = store.loadAll();
        Map<String,ActConfRecord> oldRecordsIndex = new HashMap<>();
        List<String> unchangedKeys = new ArrayList<>();
        for(ActConfRecord record : oldRecords){
            oldRecordsIndex.put(record.key,record);
        }
        List<ActConfRecord> newRecords = new ArrayList<>();
        if(CollectionUtils.isNotEmpty(result.getConfig())){
            for(JSONObject item : result.getConfig()){
                // Items lacking actKey or lastUpdate are skipped, so a stored key that is sent
                // only in such items is deleted below.
                if(item.containsKey("actKey") && item.containsKey("lastUpdate")){
                    String actKey = item.getString("actKey");
                    String actDesc = item.getString("actDesc");
                    long lastUpdate = item.getLong("lastUpdate");
                    JSONObject data = item.getJSONObject("data");
                    if(oldRecordsIndex.containsKey(actKey)){
                        // Equal timestamps mean no change, so there is no write and no event:
                        // stored 100 with server 100 is skipped, while server 101 is saved.
                        if(oldRecordsIndex.get(actKey).lastUpdate == lastUpdate){
                            unchangedKeys.add(actKey);
                            continue;
                        }
                        ActConfRecord record = new ActConfRecord();
                        record.key = actKey;
                        record.desc = actDesc;
                        record.lastUpdate = lastUpdate;
                        record.data = data.toJSONString();
                        newRecords.add(record);
                    }else{
                        ActConfRecord record = new ActConfRecord();
                        record.key = actKey;
                        record.desc = actDesc;
                        record.lastUpdate = lastUpdate;
                        record.data = data.toJSONString();
                        newRecords.add(record);
                    }
                }
            }
        }
        // After both removal loops only dropped keys stay in the index, so an empty config list
        // deletes every stored row.
        for(ActConfRecord record:newRecords){
            oldRecordsIndex.remove(record.key);
        }
        for(String key:unchangedKeys){
            oldRecordsIndex.remove(key);
        }

        // Deletes run before saves. A key sent twice with new timestamps is saved twice, the later
        // item wins, and two events are posted.
        for(ActConfRecord record : oldRecordsIndex.values()){
            store.remove(record.key);
            EventBus.getInstance().post(EventCodes.ACT_CONF_CHANGED,record.key);
        }
        for(ActConfRecord record : newRecords){
            store.save(record);
            EventBus.getInstance().post(EventCodes.ACT_CONF_CHANGED,record.key);
        }
    }

    /**
     * Returns null when the key has no row or its data does not parse into clazz.
     */
    public <T> T getConfig(String actKey,Class<T> clazz){
        ActConfRecord record = store.load(actKey);
        if(record == null){
            return null;
        }
        try {
            return JSONObject.parseObject(record.data,clazz);
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Skips empty keys and configs that are missing or have an empty url. Sets each kept entry's
     * key to its lookup key and keeps the given key order.
     */
    public static List<CommonUlrConf> getUrlConfs(String... keys){
        List<CommonUlrConf> conf = new ArrayList<>();
        for(String key : keys){
            if(TextUtils.isEmpty(key)){
                continue;
            }
            CommonUlrConf urlConf = ActConfManager.getInstance().getConfig(key, CommonUlrConf.class);
            if(urlConf != null && !TextUtils.isEmpty(urlConf.getUrl())){
                urlConf.setKey(key);
                conf.add(urlConf);
            }
        }
        return conf;
    }

}

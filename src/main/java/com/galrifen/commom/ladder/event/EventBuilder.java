/*
 * Builds an event whose base name is always the fixed string event, and keeps the name passed to
 * create separately for getEventName. The constructor seeds empty page and cat entries. Both
 * putParam overrides and addParam end in the base class store.
 */
package com.galrifen.commom.ladder.event;

public class EventBuilder extends BaseEvent {

    private String name;

    @Override
    public BaseEvent putParam(String key, Number value) {
        return addParam(key, value);
    }

    @Override
    public BaseEvent putParam(String key, String value) {
        return addParam(key, value);
    }

    protected EventBuilder(String name) {
        super("event");
        this.name = name;
        setPage("");
        setCategory("");
    }

    public static EventBuilder create(String name) {
        return new EventBuilder(name);
    }

    public String getEventName() {
        return this.name;
    }

    public EventBuilder setPage(String page) {
        addParam("page", page);
        return this;
    }

    public EventBuilder setCategory(String category) {
        addParam("cat", category);
        return this;
    }

    /**
     * This must call super.putParam: the overrides above forward to addParam, so calling putParam
     * here would recurse forever.
     */
    public EventBuilder addParam(String key, Number value) { super.putParam(key, value); return this; }

    public EventBuilder addParam(String key, String value) { super.putParam(key, value); return this; }
}

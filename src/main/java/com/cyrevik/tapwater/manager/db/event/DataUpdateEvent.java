package com.cyrevik.tapwater.manager.db.event;

/**
 * Parent of the events posted when a DAO manager writes a row. The type tells the tables apart.
 */
public class DataUpdateEvent {

    private final int type;

    public DataUpdateEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}

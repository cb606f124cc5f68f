/*
 * Thin wrapper over the default EventBus. Subscribers register and unregister through it.
 * postSavedChanged puts a saved file's path into a SavedChangedSuccess event and broadcasts it to
 * every matching subscriber.
 */
package com.almefen.change.sound.changer.free.app.event;

import org.greenrobot.eventbus.EventBus;

/**
 * 此类是事件的发送者和注册者
 */
public class EventPoster {

    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void postSavedChanged(String path) {
        SavedChangedSuccess event = new SavedChangedSuccess();
        event.path = path;
        EventBus.getDefault().post(event);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

}

package com.baijiayun.groupclassui.global;

import com.baijiayun.livecore.context.LiveRoom;

import java.util.concurrent.ConcurrentLinkedQueue;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The small-class room's hub: the live room, and the events, queues and values its windows,
 * layers and presenters share by key.
 */
public interface IRouter {
    LiveRoom getLiveRoom();

    Subject<Object> getSubjectByKey(EventKey key);

    PublishSubject<Object> getPublishSubjectByKey(EventCode code);

    <T> ConcurrentLinkedQueue<T> getQueueByKey(EventKey key, Class<T> clazz);

    <T> T getValueByKey(EventKey key, Class<T> clazz);

    <T> T getValueByKey(EventKey key, Class<T> clazz, T defaultValue);
}

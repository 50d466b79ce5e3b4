// Stand-in for the closed live-class core SDK (com.baijiayun.livecore): a list that keeps only its newest entries.
package com.baijiayun.livecore.utils;

import java.util.LinkedList;

public class LimitedQueue<E> extends LinkedList<E> {
    private final int limit;

    public LimitedQueue(int limit) { this.limit = limit; }

    @Override
    public boolean add(E e) {
        boolean added = super.add(e);
        while (size() > limit) removeFirst();
        return added;
    }
}

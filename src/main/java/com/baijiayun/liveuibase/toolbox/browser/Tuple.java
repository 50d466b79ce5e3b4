package com.baijiayun.liveuibase.toolbox.browser;

/** Up to four values sent together through a listener or an event. */
public class Tuple<A, B, C, D> {
    public final A first;
    public final B second;
    public final C third;
    public final D fourth;

    public Tuple(A first) {
        this(first, null, null, null);
    }

    public Tuple(A first, B second, C third, D fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}

package com.velvovik.sdk.base;

/** A linked list of events: each node holds a listener or a task, and the next node. */
public final class EventQueue<T> {
    public Node head;

    public static final class Node {
        public final Object listener;
        public final Runnable task;
        public Node next;

        public Node(Object listener, Runnable task, Node next) {
            this.listener = listener;
            this.task = task;
            this.next = next;
        }
    }
}

package com.baijiayun.blive.utils;

import com.baijiayun.blive.context.BLiveError;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs task items one after another. An item ends with {@link TaskItem#setResult} or
 * {@link TaskItem#setError}; the queue then asks its listener whether to pause
 * ({@link BTaskQueueListener#areYouNeedPauseTheTaskQueue}). If not, the next item runs; after the
 * last one the listener gets onTaskQueueFinished. {@link #retry()} runs the paused item again.
 * Items are run on the thread that ends the item before (or calls start/retry).
 */
public class SDKTaskQueue {

    public enum TaskQueueState { Initial, Running, Paused, Finished, Stopped }

    public interface BTaskQueueListener {
        void onTaskQueueShouldStart(SDKTaskQueue queue);

        void onTaskQueueFinished(SDKTaskQueue queue);

        /** Called after each item ends; true pauses the queue (it goes on with {@link #retry()}). */
        boolean areYouNeedPauseTheTaskQueue(SDKTaskQueue queue, TaskItem<?> currentTaskItem);
    }

    /** Told when an item ends (result or error). */
    public interface BTaskItemListener {
        void onTaskItemFinished(TaskItem<?> item);
    }

    public abstract static class TaskItem<T> {
        private final BTaskItemListener itemListener;
        private SDKTaskQueue queue;
        private T result;
        private BLiveError error;

        public TaskItem(BTaskItemListener itemListener) {
            this.itemListener = itemListener;
        }

        public abstract void run();

        public abstract String getTaskName();

        /** The queue stops or leaves this item; subclasses drop their pending work. */
        public void onCancel() {
        }

        public SDKTaskQueue getQueue() {
            return queue;
        }

        public T getResult() {
            return result;
        }

        public BLiveError getError() {
            return error;
        }

        public void setResult(T result) {
            this.result = result;
            this.error = null;
            finish();
        }

        public void setError(BLiveError error) {
            this.error = error;
            finish();
        }

        private void finish() {
            if (itemListener != null) {
                itemListener.onTaskItemFinished(this);
            }
            SDKTaskQueue q = queue;
            if (q != null) {
                q.onItemFinished(this);
            }
        }
    }

    private final BTaskQueueListener listener;
    private final List<TaskItem<?>> items = new ArrayList<>();
    private int current = -1;
    private TaskQueueState state = TaskQueueState.Initial;

    public SDKTaskQueue(BTaskQueueListener listener) {
        this.listener = listener;
    }

    public void addTaskItem(TaskItem<?> item) {
        items.add(item);
    }

    public TaskQueueState getState() {
        return state;
    }

    public void start() {
        if (state != TaskQueueState.Initial) {
            return;
        }
        state = TaskQueueState.Running;
        if (listener != null) {
            listener.onTaskQueueShouldStart(this);
        }
        runItem(0);
    }

    /** Runs the paused item again. */
    public void retry() {
        if (state != TaskQueueState.Paused) {
            return;
        }
        state = TaskQueueState.Running;
        runItem(current);
    }

    /** Cancels the items that have run. */
    public void stop() {
        for (int i = 0; i <= current && i < items.size(); i++) {
            TaskItem<?> item = items.get(i);
            item.queue = null;
            item.onCancel();
        }
        if (state != TaskQueueState.Finished) {
            state = TaskQueueState.Stopped;
        }
    }

    private void runItem(int index) {
        if (state != TaskQueueState.Running) {
            return;
        }
        if (index >= items.size()) {
            state = TaskQueueState.Finished;
            if (listener != null) {
                listener.onTaskQueueFinished(this);
            }
            return;
        }
        current = index;
        TaskItem<?> item = items.get(index);
        item.error = null;
        item.queue = this;
        item.run();
    }

    private void onItemFinished(TaskItem<?> item) {
        if (state != TaskQueueState.Running || current < 0 || items.get(current) != item) {
            return;
        }
        boolean pause = listener != null && listener.areYouNeedPauseTheTaskQueue(this, item);
        if (state != TaskQueueState.Running) {
            return;
        }
        if (pause || item.getError() != null) {
            item.onCancel();
            state = TaskQueueState.Paused;
            return;
        }
        runItem(current + 1);
    }
}

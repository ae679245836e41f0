/*
 * Throttles background tasks so that at most eight run at once, with the rest held in a first-in,
 * first-out waiting queue. Tasks built through the tag-and-runnable overloads get this manager as
 * their callback. When such a task reports CANCEL or COMPLETE, it leaves the running queue and the
 * oldest waiting task is started on the shared pool. Clearing by tag drops matching waiting tasks
 * and cancels matching running ones, and those cancellations free their slots through the same
 * callback.
 */
package com.tencent.qcloud.tim.demo.net.task;

import com.tencent.qcloud.tim.demo.net.callback.IActionCallBack;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AsyncTaskManager implements IActionCallBack {
    private static AsyncTaskManager mInstance;

    /**
     * Creates the single manager lazily; the second null check inside the class lock stops two
     * threads that both passed the first check from each building an instance.
     */
    public static AsyncTaskManager getInstance() {
        if (mInstance == null) {
            synchronized (AsyncTaskManager.class) {
                if (mInstance == null) {
                    mInstance = new AsyncTaskManager();
                }
            }
        }
        return mInstance;
    }

    private AsyncTaskManager() {}

    /**
     * Used both as the pool's core thread count and as the running queue's capacity, so each
     * running task can have its own core thread.
     */
    private static final int CORE_POOL_SIZE = 8;

    /**
     * This queue is unbounded, so the executor queues extra work rather than adding threads beyond
     * its eight core ones.
     */
    private static LinkedBlockingQueue<Runnable> poolQueue = new LinkedBlockingQueue<>();
    private static LinkedBlockingQueue<BaseAsyncTask> waitingQueue = new LinkedBlockingQueue<>();
    /**
     * Holds the tasks that have been started; the size check in executeTaskOnExecutor keeps offer
     * from ever hitting the capacity.
     */
    private static LinkedBlockingQueue<BaseAsyncTask> runningQueue = new LinkedBlockingQueue<>(CORE_POOL_SIZE);
    private static ThreadPoolExecutor sExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, 200, 10, TimeUnit.SECONDS, poolQueue);

    /**
     * Synchronized with onTaskComplete so the size check and the offer cannot interleave. A null
     * executor falls back to the shared pool, and the task is passed as its own doInBackground
     * parameter, which that method ignores.
     */
    public synchronized void executeTaskOnExecutor(Executor exec, BaseAsyncTask task) {
        if (runningQueue.size() == CORE_POOL_SIZE) {
            waitingQueue.offer(task);
        } else {
            runningQueue.offer(task);
            if (exec != null) {
                task.executeOnExecutor(exec, task);
            } else {
                task.executeOnExecutor(sExecutor, task);
            }
        }
    }

    public void executeTaskOnExecutor(Executor exec, String tag, MyRunnable run) {
        executeTaskOnExecutor(exec, new BaseAsyncTask(tag, run, this));
    }

    public void executeTask(BaseAsyncTask task) {
        executeTaskOnExecutor(sExecutor, task);
    }

    public void executeTask(String tag, MyRunnable run) {
        executeTask(new BaseAsyncTask(tag, run, this));
    }

    /**
     * The waiting queue is emptied before cancelling, so slots freed by these cancellations find
     * nothing left to start.
     */
    public void clearQueue() {
        if (poolQueue != null) {
            poolQueue.clear();
        }
        waitingQueue.clear();
        for (BaseAsyncTask task : runningQueue) {
            cancelTask(task);
        }
    }

    /**
     * Like clearQueue, but running tasks are left to finish.
     */
    public void initQueue() {
        if (poolQueue != null) {
            poolQueue.clear();
        }
        waitingQueue.clear();
    }

    /**
     * Matches exact tags only; a null or empty tag matches nothing. Running tasks are only
     * cancelled here and leave runningQueue later, when their CANCEL report arrives.
     */
    public void clearTasksByWholeTag(String tag) {
        for (Iterator<BaseAsyncTask> it = waitingQueue.iterator(); it.hasNext(); ) {
            BaseAsyncTask task = it.next();
            if (task.compareWholeTag(tag)) {
                it.remove();
            }
        }

        for (BaseAsyncTask task : runningQueue) {
            if (task.compareWholeTag(tag)) {
                cancelTask(task);
            }
        }
    }

    /**
     * Matches by prefix: "chat_" matches a task tagged "chat_42", and an empty prefix matches
     * every task with a non-empty tag.
     */
    public void clearTasksByStartTag(String tag) {
        for (Iterator<BaseAsyncTask> it = waitingQueue.iterator(); it.hasNext(); ) {
            BaseAsyncTask task = it.next();
            if (task.compareByStartTag(tag)) {
                it.remove();
            }
        }

        for (BaseAsyncTask task : runningQueue) {
            if (task.compareByStartTag(tag)) {
                cancelTask(task);
            }
        }
    }

    private void cancelTask(BaseAsyncTask task) {
        if (task == null) {
            return;
        }
        // Interrupts the worker thread if the task is running, and the runnable's flag also stops
        // a later start() call.
        task.cancel(true);
        MyRunnable runnable = task.getRunnable();
        if (runnable != null) {
            runnable.cancel();
        }
    }

    /**
     * Frees one slot and then starts at most one waiting task.
     */
    protected synchronized void onTaskComplete(BaseAsyncTask task) {
        if (runningQueue.contains(task)) {
            runningQueue.remove(task);
        }
        executeNextTask();
    }

    protected void executeNextTask() {
        BaseAsyncTask task = waitingQueue.poll();
        if (task != null) {
            // executeTask checks capacity again, so if the slots are full the task goes back to
            // the waiting queue.
            executeTask(task);
        }
    }

    @Override
    public void onActionCallBack(int action, Object obj, HashMap extras) {
        // Only CANCEL and COMPLETE free a slot. The CREATE, PREPARE and RUNNING reports reach this
        // method too but are ignored.
        if (action == AsyncTaskState.CANCEL.ordinal()) {
            onTaskComplete((BaseAsyncTask) obj);
        } else if (action == AsyncTaskState.COMPLETE.ordinal()) {
            onTaskComplete((BaseAsyncTask) obj);
        }
    }
}

/*
 * Keeps up to a fixed number of objects as a stack of weak references, so pooled objects can still
 * be garbage-collected while they wait. put pushes and get pops the top slot, both synchronized on
 * the pool, and curPointer marks the top, with -1 meaning empty.
 */
package com.tencent.qcloud.tuikit.discover.utils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Array;

public final class SimpleWeakObjectPool<T> {

    private WeakReference<T>[] objsPool;
    // 为-1表示对象池为空
    private int curPointer = -1;
    private int size;

    public SimpleWeakObjectPool(int size) {

        this.size = size;

        // A generic array can't be created directly, so it is built reflectively and cast.
        objsPool = (WeakReference<T>[]) Array.newInstance(WeakReference.class, size);
    }

    public SimpleWeakObjectPool() {
        this(5);
    }

    /**
     * 从对象池中获取一个对象
     */
    public synchronized T get() {

        // get can still return null on a non-empty pool if the referent was collected, and the
        // slot is consumed anyway.
        if (curPointer == -1 || curPointer > objsPool.length) {
            return null;
        }

        T t = objsPool[curPointer].get();
        objsPool[curPointer] = null;
        curPointer--;

        return t;

    }

    /**
     * 将对象放回到对象池中
     */
    public synchronized boolean put(T object) {

        // With the default size 5, curPointer 4 means full, so put returns false and stores
        // nothing.
        if (curPointer != -1 && curPointer >= objsPool.length - 1) {
            return false;
        }

        curPointer++;
        objsPool[curPointer] = new WeakReference<>(object);

        return true;
    }

    /**
     * 清空对象池
     */
    public synchronized void clearPool() {

        for (int i = 0; i < objsPool.length; i++) {
            if (objsPool[i] != null) {
                objsPool[i].clear();
            }
            objsPool[i] = null;
        }

        curPointer = -1;
    }

    /**
     * Reports capacity, not the number of objects held.
     */
    public int size() {
        return objsPool == null ? 0 : objsPool.length;
    }
}

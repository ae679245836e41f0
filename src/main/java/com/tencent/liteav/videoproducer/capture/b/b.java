/*
 * Wraps an owner of type a and an int so that the static call a.a(owner, value) can be handed off
 * and run later as a Runnable.
 */
package com.tencent.liteav.videoproducer.capture.b;

final class b implements Runnable {
    private final a owner;
    private final int value;

    private b(a owner, int value) {
        this.owner = owner;
        this.value = value;
    }

    public static Runnable a(a owner, int value) {
        return new b(owner, value);
    }

    @Override // java.lang.Runnable
    public final void run() {
        a.a(this.owner, this.value);
    }
}

/*
 * Holds fixed timeouts: 15 seconds to connect, 30 seconds to write and 30 seconds to read. There
 * are no setters, so every instance reports these values.
 */
package com.tencent.qcloud.tim.demo.net;

/**
 * Timeouts, in seconds, of the blocking request stack.
 */
public class ClientConfig {
    /**
     * The shared instance; getDefault is an instance method, so returning it needs an existing
     * ClientConfig.
     */
    private static final ClientConfig DEFAULT = new ClientConfig();

    private long connectTimeout = 15;
    private long writeTimeout = 30;
    private long readTimeout = 30;

    public ClientConfig getDefault() {
        return DEFAULT;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public long getWriteTimeout() {
        return writeTimeout;
    }

    public long getReadTimeout() {
        return readTimeout;
    }
}

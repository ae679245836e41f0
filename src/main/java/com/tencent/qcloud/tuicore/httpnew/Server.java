/*
 * Pairs a base URL with a boxed alive flag. The interceptor creates each entry as false and sets
 * it to true on the host it chooses.
 */
package com.tencent.qcloud.tuicore.httpnew;

public class Server {

    private String url;
    private Boolean isAlive;

    public String getUrl() {
        return url;
    }

    public Boolean isAlive() {
        return isAlive;
    }

    public void setAlive(Boolean alive) {
        isAlive = alive;
    }

    public Server(String url, Boolean isAlive) {
        this.url = url;
        this.isAlive = isAlive;
    }
}

// Stand-in for the HMS scan kit's WriterException (the kit is served only by its maker's own
// repository): thrown when a code cannot be built.
package com.huawei.hms.hmsscankit;

public class WriterException extends Exception {
    public WriterException(String message) {
        super(message);
    }

    public WriterException(Throwable cause) {
        super(cause);
    }
}

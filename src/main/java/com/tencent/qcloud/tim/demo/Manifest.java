/*
 * Holds the custom permission names that the app's push setup refers to, as string constants
 * grouped under a nested permission class.
 */
package com.tencent.qcloud.tim.demo;

public final class Manifest {
    /**
     * Permissions required by push service
     */
    public static final class permission {
        /**
         * Only MESSAGE uses the ".push.permission." segment; the others sit directly under
         * ".permission.".
         */
        public static final String MESSAGE = "com.yun.jutec.push.permission.MESSAGE";
        public static final String C2D_MESSAGE = "com.yun.jutec.permission.C2D_MESSAGE";
        public static final String XGPUSH_RECEIVE = "com.yun.jutec.permission.XGPUSH_RECEIVE";
        public static final String PROCESS_PUSH_MSG = "com.yun.jutec.permission.PROCESS_PUSH_MSG";
        public static final String PUSH_PROVIDER = "com.yun.jutec.permission.PUSH_PROVIDER";
        public static final String PUSH_WRITE_PROVIDER = "com.yun.jutec.permission.PUSH_WRITE_PROVIDER";
        public static final String MIPUSH_RECEIVE = "com.yun.jutec.permission.MIPUSH_RECEIVE";
    }
}

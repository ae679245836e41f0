// Stand-in for the Sophix hot-fix SDK: the load status codes the app compares.
package com.taobao.sophix;

public final class PatchStatus {
    public static final int CODE_LOAD_SUCCESS = 1;
    public static final int CODE_LOAD_RELAUNCH = 12;
}

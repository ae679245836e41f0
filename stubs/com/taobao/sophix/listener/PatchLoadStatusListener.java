// Stand-in for the Sophix hot-fix SDK: the patch load callback the app implements.
package com.taobao.sophix.listener;

public interface PatchLoadStatusListener {
    void onLoad(int mode, int code, String info, int handlePatchVersion);
}

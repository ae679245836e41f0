/*
 * Receives a task's action code, a result object and extra values.
 */
package com.tencent.qcloud.tim.demo.net.callback;

import java.util.HashMap;

public interface IActionCallBack {
    void onActionCallBack(int action, Object obj, HashMap extras);
}

package com.tencent.qcloud.tim.demo.net.task;

/**
 * States of a queued task; the ordinal is the action code handed to IActionCallBack.
 */
public enum AsyncTaskState {
    CREATE, PREPARE, RUNNING, ERROR, COMPLETE, CANCEL
}

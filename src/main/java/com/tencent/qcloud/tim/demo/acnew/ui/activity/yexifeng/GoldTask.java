/*
 * An immutable value: all five fields are set once in the constructor and are only read through
 * getters. The welfare centre builds a new set of tasks on every refresh instead of updating old
 * ones. goldQuantity is kept as text, so a value such as the config's award string is passed
 * through unchanged.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng;

/**
 * One row of the welfare centre's task list. done tasks show their action disabled.
 */
public class GoldTask {
    private final String title;
    private final String content;
    private final String action;
    private final String goldQuantity;
    private final boolean done;

    public GoldTask(String title, String content, String action, String goldQuantity, boolean done) {
        this.title = title;
        this.content = content;
        this.action = action;
        this.goldQuantity = goldQuantity;
        this.done = done;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAction() {
        return action;
    }

    public String getGoldQuantity() {
        return goldQuantity;
    }

    public boolean isDone() {
        return done;
    }
}

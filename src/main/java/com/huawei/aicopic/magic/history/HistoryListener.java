/*
 * A callback that receives the cursor and the command count after each History change.
 */
package com.huawei.aicopic.magic.history;

public interface HistoryListener {

    public abstract void onChanged(int current, int size);
}

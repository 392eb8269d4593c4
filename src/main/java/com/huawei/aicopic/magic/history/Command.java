/*
 * The contract for History entries: redo applies an action and undo reverses it.
 */
package com.huawei.aicopic.magic.history;

public interface Command {

    public abstract void redo();

    public abstract void undo();
}

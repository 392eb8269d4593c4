/*
 * A linear undo and redo list with a cursor that counts how many commands are currently applied.
 * step moves the cursor backward calling undo, or forward calling redo. add drops every command
 * after the cursor before appending. Both report the new cursor and size to the listener.
 */
package com.huawei.aicopic.magic.history;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class History {

    private List commands;
    /**
     * Ranges over 0..commands.size(); the commands before this index are the applied ones.
     */
    private int cursor;
    private HistoryListener listener;

    public History() {

        listener = new NoopHistoryListener(this);

        commands = new ArrayList();
        cursor = 0;
    }

    /**
     * Negative counts undo and positive counts redo, stopping at either end. With 3 commands and
     * the cursor at 1, step(-5) undoes one command and stops at 0. A count of zero moves nothing
     * but still notifies the listener.
     */
    public final void step(int count) {

        if (commands.isEmpty()) {
            return;
        }

        if (count < 0) {
            while (count != 0 && cursor > 0) {
                // Pre-decrement, because the command to undo is the last applied one, at cursor -
                // 1.
                Command command = (Command) commands.get(--cursor);
                command.undo();
                count++;
            }
        } else {
            while (count != 0 && cursor < commands.size()) {
                Command command = (Command) commands.get(cursor);
                command.redo();
                count--;
                cursor++;
            }
        }

        listener.onChanged(cursor, commands.size());
    }

    public final void add(Command command) {

        Log.d("History", "add");
        int pos = cursor;

        // Removes at pos each time because each removal shifts the tail left. With size 5 and the
        // cursor at 2, this removes index 2 three times.
        for (int i = pos, size = commands.size(); i < size; i++) {
            commands.remove(pos);
        }

        commands.add(command);
        cursor++;
        listener.onChanged(cursor, commands.size());

    }

    public final void setListener(HistoryListener listener) {
        this.listener = listener;
    }
}

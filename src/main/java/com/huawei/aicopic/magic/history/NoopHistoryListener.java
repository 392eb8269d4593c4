/*
 * The default History listener. It ignores changes, which lets History call onChanged before a
 * real listener is set.
 */
package com.huawei.aicopic.magic.history;

final class NoopHistoryListener implements HistoryListener {

    @SuppressWarnings("unused")
    private History history;

    NoopHistoryListener(History history) {
        this.history = history;
    }

    @Override
    public final void onChanged(int current, int size) {
        // just do nothing
    }

}

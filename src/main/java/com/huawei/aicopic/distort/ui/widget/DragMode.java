/*
 * Drag states for the distortion overlay; None is set when a touch lifts.
 */
package com.huawei.aicopic.distort.ui.widget;

enum DragMode {
    Grow, Move, None
}

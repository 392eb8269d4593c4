/*
 * CropBox holds one, starting at None, and its setMode redraws the view only when the value
 * changes.
 */
package com.huawei.aicopic.edit.view;

/**
 * What a drag on a CropBox does: nothing, move the whole box, or grow the edges that were hit.
 */
enum CropMode {
    None, Move, Grow
}

/*
 * A value holder that pairs a name, a button icon resource and the sprite resource that the button
 * selects.
 */
package com.huawei.aicopic.magic.ui;

public final class ResItem {
    
    /**
     * These initial values are overwritten by the only constructor.
     */
    private String name = "scorpio";

    private int spriteResId = 0;

    private int buttonResId = 0;

    public ResItem(String name, int buttonId, int spriteId) {
        this.name = name;
        buttonResId = buttonId;
        spriteResId = spriteId;
    }

    public final int getSpriteResId() {
        return spriteResId;
    }

    public final int getButtonResId() {
        return buttonResId;
    }
}

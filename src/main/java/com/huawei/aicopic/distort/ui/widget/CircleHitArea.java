package com.huawei.aicopic.distort.ui.widget;

/**
 * Circular touch target whose boundary counts as a hit. Until it is set, the radius is 0 at the
 * origin, so only that exact point hits.
 */
final class CircleHitArea {

    /**
     * X coordinate of the center of the hit circle.
     */
    private float centerX;

    /**
     * Y coordinate of the center of the hit circle.
     */
    private float centerY;

    /**
     * Radius of the hit circle.
     */
    private float radius;

    /**
     * Initializes an empty hit circle.
     */
    public CircleHitArea() {
        // no-op.
    }

    /**
     * Sets the X coordinate of the center of the hit circle.
     * 
     * @param inCenterX
     */
    public final void setCenterX(float inCenterX) {
        centerX = inCenterX;
    }

    /**
     * Tests if the given (x, y) coordinates form a hit on the hit circle.
     * 
     * @param x
     * @param y
     * @return <code>true</code> if the (x, y) coordinates hit the hit circle
     */
    public final boolean isHit(float x, float y) {
        // A point exactly on the radius hits. For example, center (0,0) with radius 5 accepts
        // (3,4) at distance 5, and a negative radius never hits.
        return Math.sqrt(Math.pow(centerX - x, 2) + Math.pow(centerY - y, 2)) <= radius;
    }

    /**
     * Sets the Y coordinate of the center of the hit circle.
     * 
     * @param inCenterY
     */
    public final void setCenterY(float inCenterY) {
        centerY = inCenterY;
    }

    /**
     * Sets the radius of the hit circle.
     * 
     * @param inRadius
     */
    public final void setRadius(float inRadius) {
        radius = inRadius;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.getClass().getName()).append(":")
                .append("        center(").append(centerX).append(",").append(centerY).append(")")
                .append("        ").append("  Radius: ").append(radius);
        return sb.toString();
    }
}

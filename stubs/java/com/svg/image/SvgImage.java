/*
 * Stand-in for com.svg.image.SvgImage of an outside SVG library that cannot be had: a parsed SVG
 * picture, with only the member this project calls. Drawing is handed on to AndroidSVG
 * (com.caverock:androidsvg:1.4).
 */
package com.svg.image;

import android.graphics.drawable.PictureDrawable;

import com.caverock.androidsvg.SVG;

public class SvgImage {
    protected final SVG svg;

    public SvgImage(SVG svg) {
        this.svg = svg;
    }

    /** Renders the SVG into a new PictureDrawable. */
    public PictureDrawable toPictureDrawable() {
        return new PictureDrawable(svg.renderToPicture());
    }
}

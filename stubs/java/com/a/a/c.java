/*
 * Stand-in for com.a.a.c, the obfuscated parsed-picture class of an outside SVG library that
 * cannot be had; a() gives the picture as a PictureDrawable (AndroidSVG draws it).
 */
package com.a.a;

import android.graphics.drawable.PictureDrawable;

import com.caverock.androidsvg.SVG;
import com.svg.image.SvgImage;

public class c extends SvgImage {
    public c(SVG svg) {
        super(svg);
    }

    public PictureDrawable a() {
        return toPictureDrawable();
    }
}

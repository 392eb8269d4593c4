/*
 * Stand-in for com.a.a.f, the obfuscated parse exception of an outside SVG library that cannot be
 * had: thrown by i.a when the SVG cannot be parsed.
 */
package com.a.a;

public class f extends RuntimeException {
    public f(Throwable cause) {
        super(cause);
    }
}

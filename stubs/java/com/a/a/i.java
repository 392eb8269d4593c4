/*
 * Stand-in for com.a.a.i, the obfuscated parser of an outside SVG library that cannot be had:
 * a(InputStream) parses an SVG document. Parsing is handed on to AndroidSVG
 * (com.caverock:androidsvg:1.4).
 */
package com.a.a;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public final class i {
    private i() {
    }

    /** Parses the SVG in the stream and closes it; a malformed document throws f. */
    public static c a(InputStream in) throws ParserConfigurationException, SAXException, IOException {
        try {
            return new c(SVG.getFromInputStream(in));
        } catch (SVGParseException e) {
            throw new f(e);
        } finally {
            in.close();
        }
    }
}

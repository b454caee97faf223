// Stand-in for svgandroid's parse error.
package com.larvalabs.svgandroid;

public class SVGParseException extends RuntimeException {

    public SVGParseException(Throwable cause) {
        super(cause);
    }
}

// Stand-in for svgandroid's SVGParser (not served by any registry): it hands the parsing and
// drawing on to com.caverock:androidsvg.
package com.larvalabs.svgandroid;

import android.content.res.AssetManager;

import com.caverock.androidsvg.SVGParseException;

import java.io.IOException;
import java.io.InputStream;

public class SVGParser {

    public static SVG getSVGFromAsset(AssetManager assets, String name) throws com.larvalabs.svgandroid.SVGParseException, IOException {
        try (InputStream in = assets.open(name)) {
            return new SVG(com.caverock.androidsvg.SVG.getFromInputStream(in).renderToPicture());
        } catch (SVGParseException e) {
            throw new com.larvalabs.svgandroid.SVGParseException(e);
        }
    }
}

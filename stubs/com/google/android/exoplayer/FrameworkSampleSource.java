// Stand-in for ExoPlayer v1's FrameworkSampleSource: it only names what to play.
package com.google.android.exoplayer;

import android.content.Context;
import android.net.Uri;

import java.util.Map;

public class FrameworkSampleSource {

    final Context context;
    final Uri uri;

    public FrameworkSampleSource(Context context, Uri uri, Map<String, String> headers, int downstreamRendererCount) {
        this.context = context;
        this.uri = uri;
    }
}

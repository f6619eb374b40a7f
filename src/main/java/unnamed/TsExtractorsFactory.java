/*
 * ExoPlayer extractors factory whose no-argument overload returns one new transport stream
 * TsExtractor per call. The overload taking a Uri and map hands this factory to ExtractorsHelper.
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

import java.util.Map;

public final class TsExtractorsFactory implements ExtractorsFactory {
    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorsHelper.createExtractors(this, uri, map);
    }

    @Override
    public final Extractor[] createExtractors() {
        return new Extractor[]{new com.google.android.exoplayer2.extractor.ts.TsExtractor()};
    }
}

/*
 * Reads an Aztec symbol from a binary bitmap in up to two passes. Detection runs first with the
 * flag off, and runs again with it on only when no decoder result came back. Each pass builds a
 * fresh AztecDecoder over that pass's detector result, and if both passes fail the first pass's
 * exception is rethrown. On success the found points go to an optional callback taken from the
 * hints. The text, raw bytes, points, byte segments and error correction level then become the
 * returned result.
 */
package unnamed;

import com.google.zxing.Reader;
import com.google.zxing.ResultPointCallback;

import java.util.List;
import java.util.Map;

public final class AztecReader implements Reader {
    @Override
    public Result4 decode(BinaryBitmap image, Map<DecodeHintType, ?> hints) throws StacklessSingletonException, CachedException {
        // One detector over the black matrix serves both passes.
        AztecDetector detector = new AztecDetector(image.getBlackMatrix());
        CoordPoint[] points = null;
        DecoderResult decoderResult = null;
        StacklessSingletonException stacklessSingletonException = null;
        CachedException cachedException = null;

        try {
            AztecDetectorResult detectorResult = detector.detect(false);
            points = detectorResult.getPoints();
            AztecDecoder decoder = new AztecDecoder();
            decoderResult = decoder.decode(detectorResult);
        } catch (StacklessSingletonException e) {
            stacklessSingletonException = e;
        } catch (CachedException e) {
            cachedException = e;
        }

        // Second pass; its points replace any left over from the first pass.
        if (decoderResult == null)
            try {
                AztecDetectorResult detectorResult = detector.detect(true);
                points = detectorResult.getPoints();
                AztecDecoder decoder = new AztecDecoder();
                decoderResult = decoder.decode(detectorResult);
            } catch (StacklessSingletonException | CachedException wrapped) {
                // The failure of the first attempt takes precedence
                if (stacklessSingletonException != null) {
                    throw stacklessSingletonException;
                }

                if (cachedException != null) {
                    throw cachedException;
                }

                // Only reached when the first pass threw nothing, meaning it ended with a null
                // decoder result.
                throw wrapped;
            }

        if (hints != null) {
            ResultPointCallback callback = (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
            if (callback != null) {
                CoordPoint[] callbackPoints = points;
                int length1 = points.length;

                for (int i = 0; i < length1; ++i) {
                    CoordPoint p = callbackPoints[i];
                    callback.foundPossibleResultPoint(p);
                }
            }
        }
        // Byte segments and the error correction level are attached only when the decoder supplied
        // them.
        Result4 result = new Result4(decoderResult.getText(), decoderResult.getRawBytes(), points, BarcodeFormat.AZTEC);
        List<byte[]> byteSegments = decoderResult.getByteSegments();
        if (byteSegments != null) {
            result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
        }

        String ecLevel = decoderResult.getErrorCorrectionLevel();
        if (ecLevel != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }

        return result;
    }

    @Override
    public void reset() {
    }
}

/*
 * Turns raw ICY stream metadata bytes into an IcyInfo that holds the raw bytes plus the stream
 * title and URL. The bytes are decoded as UTF-8, or as ISO-8859-1 if that fails, and the text is
 * scanned for key='value'; pairs with keys matched case-insensitively. If both decoders fail, the
 * raw bytes are returned with no title or URL.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.MetadataInputBuffer;
import com.google.android.exoplayer2.metadata.SimpleMetadataDecoder;
import com.google.android.exoplayer2.metadata.icy.IcyInfo;
import com.google.common.base.Ascii;
import com.google.common.base.Charsets;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CharsetDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class IcyMetadataDecoder extends SimpleMetadataDecoder {

    /**
     * The lazy groups take the shortest key and value, so "StreamTitle='A';StreamUrl='b';" yields
     * two pairs. A value ends at the first "';" it contains, and DOTALL lets keys and values span
     * line breaks.
     */
    public static final Pattern KEY_VALUE_PATTERN = Pattern.compile("(.+?)='(.*?)';", Pattern.DOTALL);

    public final CharsetDecoder primaryDecoder;
    public final CharsetDecoder fallbackDecoder;

    /**
     * Creates a new instance.
     */
    public IcyMetadataDecoder() {
        primaryDecoder = Charsets.UTF_8.newDecoder();
        fallbackDecoder = Charsets.ISO_8859_1.newDecoder();
    }

    @Override
    public Metadata decode(MetadataInputBuffer input, ByteBuffer buffer) {
        String metadata = decodeText(buffer);
        // decodeText leaves the buffer rewound, so get copies every byte from the start up to the
        // limit whether or not decoding succeeded.
        byte[] outputBytes = new byte[buffer.limit()];
        buffer.get(outputBytes);

        if (metadata == null) {
            return new Metadata(new IcyInfo(outputBytes, null, null));
        }

        String streamTitle = null;
        String streamUrl = null;

        Matcher matcher = KEY_VALUE_PATTERN.matcher(metadata);
        // Each search resumes where the previous match ended. A later key with the same name
        // overwrites the earlier value, and keys other than the two below are ignored.
        for (int i = 0; matcher.find(i); i = matcher.end()) {
            String key = Ascii.toLowerCase(matcher.group(1));
            String value = matcher.group(2);

            if (key != null)  {
                if (key.equals("streamurl")) {
                    streamUrl = value;
                } else if (key.equals("streamtitle")) {
                    streamTitle = value;
                }
            }


        }

        return new Metadata(new IcyInfo(outputBytes, streamTitle, streamUrl));
    }

    /**
     * Decodes the text in the provided buffer, trying the fallback decoder if the primary one fails.
     *
     * @param buffer The buffer to decode.
     * @return The decoded characters, or null if unable to decode.
     */
    @Nullable
    public final String decodeText(ByteBuffer buffer) {
        try {
            return primaryDecoder.decode(buffer).toString();
        } catch (CharacterCodingException e) {
            // Fall through
        } finally {
            // Resetting the decoder and rewinding in finally happens after success or failure
            // alike. This way both the fallback attempt and the caller's byte copy start from the
            // beginning of the buffer.
            primaryDecoder.reset();
            buffer.rewind();
        }

        try {
            return fallbackDecoder.decode(buffer).toString();
        } catch (CharacterCodingException e) {
            // Fall through
        } finally {
            fallbackDecoder.reset();
            buffer.rewind();
        }

        return null;
    }

}

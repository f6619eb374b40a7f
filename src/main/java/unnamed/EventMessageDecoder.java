/*
 * Decodes an emsg-style metadata sample into one EventMessage wrapped in Metadata. Fields are read
 * in a fixed order: scheme id and value as null-terminated strings, then duration and id as 64-bit
 * values. Every byte left up to the limit becomes the message data.
 */
package unnamed;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.MetadataInputBuffer;
import com.google.android.exoplayer2.metadata.SimpleMetadataDecoder;
import com.google.android.exoplayer2.metadata.emsg.EventMessage;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.nio.ByteBuffer;
import java.util.Arrays;

public final class EventMessageDecoder extends SimpleMetadataDecoder {
  @Override
  public Metadata decode(MetadataInputBuffer inputBuffer, ByteBuffer buffer) {
    // Reads from the start of the backing array up to limit, ignoring the buffer's position and
    // array offset.
    return new Metadata(parseEventMessage(new ParsableByteArray(buffer.array(), buffer.limit())));
  }
  
  public EventMessage parseEventMessage(ParsableByteArray emsgData) {
    String schemeIdUri = Checks.checkNotNull(emsgData.readNullTerminatedString());
    String value = Checks.checkNotNull(emsgData.readNullTerminatedString());
    long durationMs = emsgData.readLong();
    long id = emsgData.readLong();
    byte[] messageData = Arrays.copyOfRange(emsgData.getData(), emsgData.getPosition(), emsgData.limit());
    return new EventMessage(schemeIdUri, value, durationMs, id, messageData);
}
}

/*
 * Batches several decoder input samples into one direct buffer, up to a sample capacity (32 after
 * clear) or 3,072,000 bytes of data. The caller fills pendingBuffer and calls appendPendingBuffer,
 * which copies the sample in or, when it cannot join the batch, keeps it and marks
 * hasPendingInput. After the batch is consumed, releasePending starts the next one with that held
 * sample. Flags are merged and the first and last sample times recorded as samples arrive.
 */
package unnamed;

import androidx.annotation.IntRange;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.decoder.DecoderInputBuffer;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ChunkedInputBuffer extends DecoderInputBuffer {
    public int capacity;
    public boolean hasPendingInput;
    /**
     * Staging buffer the caller fills with each sample; it is cleared once copied and keeps its
     * sample while hasPendingInput is set.
     */
    public final DecoderInputBuffer pendingBuffer;
    public int sampleCount;
    public long firstSampleTimeUs;

    public ChunkedInputBuffer() {
        super(DecoderInputBuffer.BUFFER_REPLACEMENT_MODE_DIRECT);
        this.pendingBuffer = new DecoderInputBuffer(DecoderInputBuffer.BUFFER_REPLACEMENT_MODE_DIRECT);
        clear();
    }

    @Override
    public void clear() {
        resetAll();
        // Any size set through setCapacity is reset to 32 here.
        this.capacity = 32;
    }

    public void setCapacity(@IntRange int capacity) {
        Assertions2.checkArgument(capacity > 0);
        this.capacity = capacity;
    }

    public void resetAll() {
        resetCounters();
        this.pendingBuffer.clear();
        this.hasPendingInput = false;
    }

    public final void resetCounters() {
        super.clear();
        this.sampleCount = 0;
        this.firstSampleTimeUs = C.TIME_UNSET;
        this.timeUs = C.TIME_UNSET;
    }

    public int getSampleCount() {
        return this.sampleCount;
    }

    public long getFirstSampleTimeUs() {
        return this.firstSampleTimeUs;
    }

    public long getLastSampleTimeUs() {
        return this.timeUs;
    }

    public boolean isEmpty() {
        return this.sampleCount == 0;
    }

    public boolean isFull() {
        ByteBuffer byteBuffer;
        // A waiting pending sample also counts as full, so the batch is consumed before anything
        // else is appended.
        return this.sampleCount >= this.capacity || ((byteBuffer = this.data) != null && byteBuffer.position() >= 3072000) || this.hasPendingInput;
    }

    public DecoderInputBuffer getPendingBuffer() {
        return this.pendingBuffer;
    }

    public void releasePending() {
        resetCounters();
        // The held sample opens the new batch and sets its first sample time.
        if (this.hasPendingInput) {
            appendBuffer(this.pendingBuffer);
            this.hasPendingInput = false;
        }
    }

    public void appendPendingBuffer() {
        DecoderInputBuffer decoderInputBuffer = this.pendingBuffer;
        Assertions2.checkState(!isFull() && !isEndOfStream());
        Assertions2.checkArgument(!decoderInputBuffer.isEncrypted() && !decoderInputBuffer.hasSupplementalData());
        if (!canAppend(decoderInputBuffer)) {
            this.hasPendingInput = true;
        } else {
            appendBuffer(decoderInputBuffer);
        }
    }

    public final boolean canAppend(DecoderInputBuffer buffer) {
        if (isEmpty()) {
            return true;
        }
        if (buffer.isDecodeOnly() != isDecodeOnly()) {
            return false;
        }
        Buffer sampleData = buffer.data;
        Buffer ownData = this.data;
        if (sampleData == null || ownData == null) {
            return true;
        }
        // Example: 3,000,000 bytes already batched plus a sample of limit 80,000 gives 3,080,000,
        // which is not under 3,072,000, so the sample waits as pending.
        return sampleData.limit() + ownData.position() < 3072000;
    }

    public final void appendBuffer(DecoderInputBuffer buffer) {
        ByteBuffer byteBuffer = buffer.data;
        if (byteBuffer != null) {
            // Flip makes the written bytes readable from position 0 before they are copied.
            buffer.flip();
            ensureSpaceForWrite(byteBuffer.remaining());
            this.data.put(byteBuffer);
        }
        if (buffer.isEndOfStream()) {
            // The flags accumulate, so one key frame marks the whole batch.
            setFlags(C.BUFFER_FLAG_END_OF_STREAM);
        }
        if (buffer.isDecodeOnly()) {
            setFlags(C.BUFFER_FLAG_DECODE_ONLY);
        }
        if (buffer.isKeyFrame()) {
            setFlags(C.BUFFER_FLAG_KEY_FRAME);
        }
        int count = this.sampleCount + 1;
        this.sampleCount = count;
        long sampleTimeUs = buffer.timeUs;
        this.timeUs = sampleTimeUs;
        if (count == 1) {
            this.firstSampleTimeUs = sampleTimeUs;
        }
        // Clearing lets the caller refill pendingBuffer for the next sample.
        buffer.clear();
    }
}

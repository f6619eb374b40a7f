package unnamed;

import androidx.annotation.Nullable;

/**
 * Value holder whose equality and hash cover all five fields. A null filePath equals only another
 * null filePath.
 */
public final class SliceCheckpoint {
    public int fileExtractionStatus;
    @Nullable public String filePath;
    public long fileOffset;
    public long remainingBytes;
    public int previousChunk;

    /**
     * Constructs an instance of SliceCheckpoint.
     *
     * @param status File extraction status.
     * @param filePath File path.
     * @param offset File offset.
     * @param remaining Remaining bytes.
     * @param chunkIndex Previous chunk.
     */
    public SliceCheckpoint(int status, @Nullable String filePath, long offset,
                           long remaining, int chunkIndex) {
        // The no-argument constructor sets nothing, so every field comes from the arguments.
        this();
        this.fileExtractionStatus = status;
        this.filePath = filePath;
        this.fileOffset = offset;
        this.remainingBytes = remaining;
        this.previousChunk = chunkIndex;
    }

    /**
     * Obtains the file extraction status.
     *
     * @return File status.
     */
    public int getFileExtractionStatus() {
        return fileExtractionStatus;
    }

    /**
     * Obtains the file path.
     *
     * @return File path.
     */
    @Nullable
    public String getFilePath() {
        return filePath;
    }

    /**
     * Obtains the file offset.
     *
     * @return File offset.
     */
    public long getFileOffset() {
        return fileOffset;
    }

    /**
     * Obtains the remaining bytes.
     *
     * @return Remaining bytes.
     */
    public long getRemainingBytes() {
        return remainingBytes;
    }

    /**
     * Obtains the previous chunk.
     *
     * @return Previous chunk.
     */
    public int getPreviousChunk() {
        return previousChunk;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (obj instanceof SliceCheckpoint) {
            SliceCheckpoint that = (SliceCheckpoint) obj;
            return this.fileExtractionStatus == that.getFileExtractionStatus() &&
                    (this.filePath == null ? that.getFilePath() == null :
                            this.filePath.equals(that.getFilePath())) &&
                    this.fileOffset == that.getFileOffset() &&
                    this.remainingBytes == that.getRemainingBytes() &&
                    this.previousChunk == that.getPreviousChunk();
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        // Multiply by 1000003, then xor in each field in order. Field order changes the result,
        // and equal objects get equal hashes.
        h *= 1000003;
        h ^= this.fileExtractionStatus;
        h *= 1000003;
        h ^= (filePath == null) ? 0 : this.filePath.hashCode();
        h *= 1000003;
        // Folds the high 32 bits into the low 32 bits. The compound ^= narrows the long to int,
        // e.g. 0x100000002 gives 3.
        h ^= (this.fileOffset >>> 32) ^ this.fileOffset;
        h *= 1000003;
        h ^= (this.remainingBytes >>> 32) ^ this.remainingBytes;
        h *= 1000003;
        h ^= this.previousChunk;
        return h;
    }

    @Override
    public String toString() {
        return "SliceCheckpoint{" +
                "fileExtractionStatus=" + fileExtractionStatus +
                ", filePath=" + filePath +
                ", fileOffset=" + fileOffset +
                ", remainingBytes=" + remainingBytes +
                ", previousChunk=" + previousChunk +
                "}";
    }

    /**
     * Leaves all numbers at 0 and filePath null.
     */
    public SliceCheckpoint() {}
}

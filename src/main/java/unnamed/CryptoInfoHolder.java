/*
 * Keeps the sub-sample layout, key, IV, mode and pattern block counts in public fields and mirrors
 * them into one MediaCodec.CryptoInfo, which the constructor builds and getCryptoInfo hands out.
 * setCryptoParams writes every field and the CryptoInfo together, and addClearBytes grows the
 * clear byte count of the first sub-sample. On API 24 and above, a PatternHolder owns a reusable
 * Pattern and pushes the encrypt and skip block counts into that same CryptoInfo.
 */
package unnamed;

import android.media.MediaCodec;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

/** A holder for encryption information that mirrors it into a {@link MediaCodec.CryptoInfo}. */
public final class CryptoInfoHolder {

  /** The number of sub-samples. */
  public int numSubSamples;
  /** The number of leading unencrypted bytes in each sub-sample. */
  @Nullable public int[] numBytesOfClearData;
  /** The number of trailing encrypted bytes in each sub-sample. */
  @Nullable public int[] numBytesOfEncryptedData;
  /** The key id. */
  @Nullable public byte[] key;
  /** The initialization vector. */
  @Nullable public byte[] iv;

  /**
   * The block counts are stored here on every API level, but they reach cryptoInfo only through
   * the pattern on API 24 and above.
   */
  public int mode;
  public int blocksToEncrypt;
  public int blocksToSkip;

  public final MediaCodec.CryptoInfo cryptoInfo;
  @Nullable public final PatternHolder patternHolder;

  public CryptoInfoHolder() {
    cryptoInfo = new MediaCodec.CryptoInfo();
    patternHolder = PlatformInfo.SDK_INT >= Build.VERSION_CODES.N ? new PatternHolder(cryptoInfo) : null;
  }

  public MediaCodec.CryptoInfo getCryptoInfo() {
    return cryptoInfo;
  }

  /**
   * Adds to element 0 of the current clear-data array. If there is no array, it creates a
   * one-element array and shares it with cryptoInfo. After setCryptoParams, that array is the one
   * the caller passed in. For example, calls with 5 and then 3 on a fresh holder leave 8.
   */
  public void addClearBytes(int clearBytes) {
    if (clearBytes == 0) {
      return;
    }
    if (numBytesOfClearData == null) {
      numBytesOfClearData = new int[1];
      cryptoInfo.numBytesOfClearData = numBytesOfClearData;
    }
    numBytesOfClearData[0] += clearBytes;
  }

  public void setCryptoParams(
      int numSubSamples,
      int[] numBytesOfClearData,
      int[] numBytesOfEncryptedData,
      byte[] key,
      byte[] iv,
      int mode,
      int blocksToEncrypt,
      int blocksToSkip) {
    this.numSubSamples = numSubSamples;
    this.numBytesOfClearData = numBytesOfClearData;
    this.numBytesOfEncryptedData = numBytesOfEncryptedData;
    this.key = key;
    this.iv = iv;
    this.mode = mode;
    this.blocksToEncrypt = blocksToEncrypt;
    this.blocksToSkip = blocksToSkip;
    cryptoInfo.numSubSamples = numSubSamples;
    cryptoInfo.numBytesOfClearData = numBytesOfClearData;
    cryptoInfo.numBytesOfEncryptedData = numBytesOfEncryptedData;
    cryptoInfo.key = key;
    cryptoInfo.iv = iv;
    cryptoInfo.mode = mode;
    if (PlatformInfo.SDK_INT >= Build.VERSION_CODES.N) {
      PatternHolder.applyPattern(Assertions2.checkNotNull(patternHolder), blocksToEncrypt, blocksToSkip);
    }
  }

  @RequiresApi(24)
  public static final class PatternHolder {

    public final MediaCodec.CryptoInfo cryptoInfo;
    public final MediaCodec.CryptoInfo.Pattern pattern;

    public PatternHolder(MediaCodec.CryptoInfo cryptoInfo) {
      this.cryptoInfo = cryptoInfo;
      pattern = new MediaCodec.CryptoInfo.Pattern(0, 0);
    }

    public static void applyPattern(PatternHolder patternHolder, int blocksToEncrypt,
        int blocksToSkip) {
      patternHolder.updatePattern(blocksToEncrypt, blocksToSkip);
    }

    public final void updatePattern(int blocksToEncrypt, int blocksToSkip) {
      pattern.set(blocksToEncrypt, blocksToSkip);
      cryptoInfo.setPattern(pattern);
    }
  }
}

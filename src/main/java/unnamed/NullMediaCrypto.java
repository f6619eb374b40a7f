/*
 * Empty ExoMediaCrypto type with no state or methods of its own.
 */
package unnamed;

import com.google.android.exoplayer2.drm.ExoMediaCrypto;

public final class NullMediaCrypto implements ExoMediaCrypto {

}

/*
 * Static helper whose only method takes a timestamp seeker and leaves it untouched.
 */
package unnamed;

import com.google.android.exoplayer2.extractor.BinarySearchSeeker;

public final class SeekerUtils {
	// Default implementation; does nothing.
	public static void releaseSeeker(BinarySearchSeeker.TimestampSeeker seeker) {
	}
}

// Stand-in for the value-added services' paged-list contract that tells whether the page just
// loaded is the last one.
package com.tuya.security.vas.base.loadstate;

import java.util.List;

public interface ListEndDetector<T> {
    boolean isListEnd(List<T> result);
}

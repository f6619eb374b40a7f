// Stand-in for the web bridge's white list (the hosts that web pages may open), as the cloud
// answers it; called members only.
package com.tuya.smart.jsbridge.data;

import java.util.List;

public class WhiteListData {
    /** Url patterns (regular expressions over the whole url) that are refused, left out, or let in. */
    public List<String> banned;
    public List<String> exclude;
    public List<String> include;
}

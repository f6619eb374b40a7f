// Stand-in for the web bridge's white list (the hosts that web pages may open), as the cloud
// answers it; called members only.
package com.tuya.smart.jsbridge.data;

public class WhiteListData {
}

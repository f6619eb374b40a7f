// Stand-in for the LDNetDiagnoService network-diagnosis library (outside code): one domain to check
// and which checks it gets besides the DNS lookup.
package com.tuya.netdiagnosis.LDNetDiagnoService;

public class LDNetDomain {
    public final String domain;
    public final int port;
    public final boolean enablePing;
    public final boolean enableSocket;
    public final boolean enableTraceRoute;

    public LDNetDomain(String domain, int port, boolean enablePing, boolean enableSocket, boolean enableTraceRoute) {
        this.domain = domain;
        this.port = port;
        this.enablePing = enablePing;
        this.enableSocket = enableSocket;
        this.enableTraceRoute = enableTraceRoute;
    }
}

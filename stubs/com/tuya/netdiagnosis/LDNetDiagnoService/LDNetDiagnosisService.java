// Stand-in for the LDNetDiagnoService network-diagnosis library (outside code). It checks each domain
// for real from this machine: the DNS lookup, a ping (the system's ping command), a TCP connection to
// the domain's port and a trace route (pings with a growing TTL), and reports each line on the main
// thread as it goes. The JNI trace switch is kept but the trace always uses ping.
package com.tuya.netdiagnosis.LDNetDiagnoService;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class LDNetDiagnosisService {
    private static final int MAX_HOPS = 30;
    private final Context context;
    private final String appName;
    private final List<LDNetDomain> domains;
    private final LDNetDiagnosisListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final StringBuilder log = new StringBuilder();
    private volatile boolean stopped;
    private boolean useJniTrace;
    private int step;

    public LDNetDiagnosisService(Context context, String appCode, String appName, String cacheDir,
                                 List<LDNetDomain> domains, String appVersion, String uid, String deviceId,
                                 String carrier, LDNetDiagnosisListener listener) {
        this.context = context;
        this.appName = appName;
        this.domains = domains;
        this.listener = listener;
    }

    public void setIfUseJNICTrace(boolean use) {
        useJniTrace = use;
    }

    public void execute() {
        Thread worker = new Thread(this::run, "LDNetDiagnosis");
        worker.setDaemon(true);
        worker.start();
    }

    public void stopNetDiagnosis() {
        stopped = true;
    }

    private void run() {
        step = 1;
        line("App: " + appName);
        line("Time: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        line("Local IP: " + localAddresses());
        for (LDNetDomain d : domains) {
            if (stopped) {
                return;
            }
            step++;
            InetAddress[] addresses = null;
            try {
                long start = System.nanoTime();
                addresses = InetAddress.getAllByName(d.domain);
                StringBuilder ips = new StringBuilder();
                for (InetAddress a : addresses) {
                    ips.append(ips.length() == 0 ? "" : ", ").append(a.getHostAddress());
                }
                line(label() + d.domain + "\nDNS: " + ips + " (" + millis(start) + " ms)");
            } catch (Exception e) {
                line(label() + d.domain + "\nDNS: failed (" + e.getMessage() + ")");
            }
            String ip = addresses == null ? null : addresses[0].getHostAddress();
            if (d.enablePing && !stopped) {
                step++;
                line("Ping: " + (ip == null ? "no address" : ping(ip, 3, 0)));
            }
            if (d.enableSocket && !stopped) {
                step++;
                line("TCP " + d.port + ": " + (ip == null ? "no address" : connect(ip, d.port)));
            }
            if (d.enableTraceRoute && !stopped) {
                step++;
                line("Trace route:\n" + (ip == null ? "no address" : trace(ip)));
            }
        }
        if (!stopped) {
            String result = log.toString();
            main.post(() -> {
                if (!stopped) {
                    listener.onNetDiagnosisFinish(result);
                }
            });
        }
    }

    private String label() {
        return context.getString(unnamed.R.string.network_diagnosis_log_domain);
    }

    private void line(String text) {
        log.append(text).append('\n');
        String progress = String.valueOf(step);
        main.post(() -> {
            if (!stopped) {
                listener.onNetDiagnosisUpdate(text + "\n", progress);
            }
        });
    }

    private static long millis(long startNanos) {
        return TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNanos);
    }

    private static String localAddresses() {
        StringBuilder out = new StringBuilder();
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                    if (!a.isLoopbackAddress()) {
                        out.append(out.length() == 0 ? "" : ", ").append(a.getHostAddress());
                    }
                }
            }
        } catch (Exception e) {
            return "unknown";
        }
        return out.length() == 0 ? "none" : out.toString();
    }

    /** The system's ping; ttl 0 leaves the default. Returns the summary, or the hop that answered. */
    private static String ping(String ip, int count, int ttl) {
        try {
            ProcessBuilder pb = ttl > 0
                    ? new ProcessBuilder("ping", "-n", "-c", String.valueOf(count), "-W", "1", "-t", String.valueOf(ttl), ip)
                    : new ProcessBuilder("ping", "-n", "-c", String.valueOf(count), "-W", "1", ip);
            Process p = pb.redirectErrorStream(true).start();
            StringBuilder out = new StringBuilder();
            try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
                String l;
                while ((l = r.readLine()) != null) {
                    if (l.contains("packets transmitted") || l.contains("min/avg/max") || l.startsWith("From ")
                            || l.contains("bytes from")) {
                        out.append(l.trim()).append('\n');
                    }
                }
            }
            p.waitFor(count * 2L + 2, TimeUnit.SECONDS);
            return out.length() == 0 ? "no answer" : out.toString().trim();
        } catch (Exception e) {
            try {
                long start = System.nanoTime();
                // no ping command here: Java's own echo, which also honours the TTL
                return InetAddress.getByName(ip).isReachable(null, ttl, 1000) ? "reachable (" + millis(start) + " ms)" : "no answer";
            } catch (Exception e2) {
                return "failed (" + e2.getMessage() + ")";
            }
        }
    }

    private static String connect(String ip, int port) {
        long start = System.nanoTime();
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress(ip, port), 3000);
            return "connected (" + millis(start) + " ms)";
        } catch (Exception e) {
            return "failed (" + e.getMessage() + ")";
        }
    }

    private String trace(String ip) {
        StringBuilder out = new StringBuilder();
        for (int ttl = 1; ttl <= MAX_HOPS && !stopped; ttl++) {
            String hop = ping(ip, 1, ttl);
            out.append(ttl).append("  ").append(hop.replace('\n', ' ')).append('\n');
            if (hop.contains("bytes from") || hop.contains(" 1 received") || hop.startsWith("reachable")) {
                break;
            }
        }
        return out.toString().trim();
    }
}

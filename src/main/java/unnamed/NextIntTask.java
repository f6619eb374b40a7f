/*
 * Draws one int from UdpClient's shared random source, then clears its delay-bind flag.
 */
package unnamed;

public final class NextIntTask implements Runnable {

    @Override
    public void run() {
        UdpClient.getRandom().nextInt();
        UdpClient.setDelayBind(false);
    }
}

/*
 * Handles a mini-app request event by passing it down a new chain of handlers built on each call,
 * while the synchronous execute path goes straight to an ApiRequestHandler.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tuya.smart.gzlminiapp.core.app.MiniApp;
import com.tuya.smart.gzlminiapp.core.callback.ISFResultCallback;

public class ChainedRequestHandler extends ChainHandler {
    public MiniApp miniApp;

    public ChainedRequestHandler(MiniApp miniApp) {
        this.miniApp = miniApp;
    }

    @Override
    public HandleResult doHandle(@NonNull MiniAppRequestEvent requestEvent, @Nullable ISFResultCallback<String> resultCallback) {
        ChainHandler chainHandler = new RequestDispatchHandler();
        // The miniApp held here is given to the network timing step, which uses its runtime
        // context, app id and version.
        chainHandler.setNext(new ApiRequestHandler()).setNext(new NetworkTimingHandler(miniApp));
        return chainHandler.handle(requestEvent, resultCallback);
    }

    @Override
    public String doExecute(@NonNull MiniAppRequestEvent requestEvent) {
        return new ApiRequestHandler().execute(requestEvent);
    }
}

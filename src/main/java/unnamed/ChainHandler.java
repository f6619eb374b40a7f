/*
 * Implements a chain of responsibility. handle runs doHandle and passes the request on only while
 * the result is NEXT, returning the last handler's result. execute runs every handler in the chain
 * but returns only the first handler's string.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tuya.smart.gzlminiapp.core.callback.ISFResultCallback;

public abstract class ChainHandler {

	public enum HandleResult {
		NEXT, CONSUMED;
	}

	public ChainHandler next;

	public ChainHandler getNext() {
		return next;
	}

	public HandleResult handle(@NonNull ChainRequest ev,
			@Nullable ISFResultCallback<String> callback) {
		HandleResult result = doHandle(ev, callback);
		if (result == HandleResult.NEXT && getNext() != null) {
			result = getNext().handle(ev, callback);
		}
		return result;
	}

	public String execute(@NonNull ChainRequest cmd) {
		String result = doExecute(cmd);
		if (getNext() != null) {
			getNext().execute(cmd);
		}
		return result;
	}

	public ChainHandler setNext(ChainHandler mNext) {
		// Returns the handler just set rather than this one, so a.setNext(b).setNext(c) builds the
		// chain a, b, c.
		next = mNext;
		return next;
	}

	public abstract HandleResult doHandle(@NonNull ChainRequest event,
			@Nullable ISFResultCallback<String> callback);

	public abstract String doExecute(@NonNull ChainRequest command);
}

/*
 * Routes static log calls to a replaceable LottieLogger, by default a LogcatLogger; info forwards
 * to the logger's debug level together with its throwable.
 */
package unnamed;

import com.airbnb.lottie.LottieLogger;
import com.airbnb.lottie.utils.LogcatLogger;

public class LottieLogFacade {

    public static LottieLogger logger  = new LogcatLogger();

    public static void debug(String message){
        logger.debug(message);
    }

    public static void info(String message, Throwable e){
        logger.debug(message, e);
    }

    public static void warn(String message){
        logger.warning(message);
    }

    public static void error(String message, Throwable e){
        logger.error(message, e);
    }
}

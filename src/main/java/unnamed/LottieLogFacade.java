package unnamed;

import com.airbnb.lottie.LottieLogger;

public class LottieLogFacade {

    /**
     * Public and static, so it can be swapped. Every call uses whichever logger is set at that
     * time.
     */
    public static LottieLogger logger  = new DefaultLottieLogger();

    public static void debug(String message){
        logger.d(message);
    }

    public static void info(String message, Throwable e){
        logger.a(message, e);
    }

    public static void warn(String message){
        logger.b(message);
    }

    public static void error(String message, Throwable e){
        logger.c(message, e);
    }
}

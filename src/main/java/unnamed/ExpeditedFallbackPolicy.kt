package unnamed

/**
 * What to do with an expedited work request that cannot run as expedited.
 */
enum class ExpeditedFallbackPolicy {
    /**
     * Run the work as a non-expedited request instead.
     */
    RUN_AS_NON_EXPEDITED_WORK_REQUEST,

    /**
     * Drop the work request.
     */
    DROP_WORK_REQUEST
}

package unnamed;

/** What a step of the mini-app check chain decided: ready, answering later, or leave it to the next step. */
public enum WaitingState {
    SUCCESS,
    WAITING,
    TO_NEXT,
    FAILED
}

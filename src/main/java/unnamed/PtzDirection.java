package unnamed;

/** Where a pan-tilt camera is asked to turn while a direction is held. */
public enum PtzDirection {
    UP,
    DOWN,
    LEFT,
    RIGHT
}

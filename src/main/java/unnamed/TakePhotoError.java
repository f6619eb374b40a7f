package unnamed;

/** Why the photo picker brought back no photo. */
public class TakePhotoError {
    public final String message;

    public TakePhotoError(String message) {
        this.message = message;
    }
}

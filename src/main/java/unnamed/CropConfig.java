package unnamed;

/** The photo picker's crop step; with the default configuration the picked photo is handed on as it is. */
public class CropConfig {
    public static class Builder {
        public CropConfig build() {
            return new CropConfig();
        }
    }
}

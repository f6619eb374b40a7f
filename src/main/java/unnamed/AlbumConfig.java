package unnamed;

/** How the photo picker's album pick works: one photo or several. */
public class AlbumConfig {
    public final boolean singleSelect;

    private AlbumConfig(boolean singleSelect) {
        this.singleSelect = singleSelect;
    }

    public static class Builder {
        private boolean singleSelect;

        public Builder setSingleSelect(boolean singleSelect) {
            this.singleSelect = singleSelect;
            return this;
        }

        public AlbumConfig build() {
            return new AlbumConfig(singleSelect);
        }
    }
}

/*
 * Immutable value holder for an asset pack's storage method, path and assets path, read through
 * the base type's accessors. Equality and hashing both use exactly these three fields, and a null
 * string matches only another null.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.play.core.assetpacks.model.AssetPackStorageMethod;

public final class AssetPackLocation extends AssetPackLocationBase {

    public final int packStorageMethod;
    public final String path;
    public final String assetsPath;

    public AssetPackLocation(int packStorageMethod, @Nullable String path, @Nullable String assetsPath) {
        this.packStorageMethod = packStorageMethod;
        this.path = path;
        this.assetsPath = assetsPath;
    }

    @Override
    @Nullable
    public final String assetsPath() {
        return assetsPath;
    }

    @Override
    @AssetPackStorageMethod
    public final int packStorageMethod() {
        return packStorageMethod;
    }

    @Override
    @Nullable
    public final String path() {
        return path;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares through the other object's accessors, not its fields, so another
        // AssetPackLocationBase subclass reporting the same three values counts as equal.
        if (o instanceof AssetPackLocationBase) {
            AssetPackLocationBase location = (AssetPackLocationBase) o;
            if (packStorageMethod != location.packStorageMethod()) return false;

            if (path == null ? location.path() != null : !path.equals(location.path())) return false;
            if (assetsPath == null ? location.assetsPath() != null : !assetsPath.equals(location.assetsPath())) return false;
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each field is XORed in and then multiplied by 1000003, and a null string contributes 0,
        // the same null handling equals uses.
        int h = (packStorageMethod ^ 1000003) * 1000003;
        h = (h ^ (path == null ? 0 : path.hashCode())) * 1000003;
        h = h ^ (assetsPath == null ? 0 : assetsPath.hashCode());
        return h;
    }

    @Override
    public final String toString() {
        int storageMethod = this.packStorageMethod;
        String pathStr = this.path;
        String assetsPathStr = this.assetsPath;
        // This only sets capacity. The fixed text is 57 characters and an int prints in at most
        // 11, giving 68; String.valueOf counts a null string as the four characters of "null".
        StringBuilder sb = new StringBuilder(68 + String.valueOf(pathStr).length() + String.valueOf(assetsPathStr).length());
        sb.append("AssetPackLocation{packStorageMethod=");
        sb.append(storageMethod);
        sb.append(", path=");
        sb.append(pathStr);
        sb.append(", assetsPath=");
        sb.append(assetsPathStr);
        sb.append("}");
        return sb.toString();
    }
}

package unnamed;

import okhttp3.internal.io.FileSystem;

/**
 * Declares no members of its own.
 */
public final class DefaultFileSystem implements FileSystem {
}

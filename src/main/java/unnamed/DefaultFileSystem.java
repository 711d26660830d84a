/*
 * FileSystem whose eight methods pass their arguments straight through and adds no behaviour of
 * its own. Results and exceptions such as FileNotFoundException come back from the underlying
 * system file system unchanged.
 */
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import okhttp3.internal.io.FileSystem;
import okio.Sink;
import okio.Source;

/**
 * Hands every call to FileSystem.SYSTEM.
 */
public final class DefaultFileSystem implements FileSystem {
    /**
     * SYSTEM resolves to the constant declared on the FileSystem interface itself, so this class
     * needs no field of its own.
     */
    @Override public Source source(File file) throws FileNotFoundException { return SYSTEM.source(file); }
    @Override public Sink sink(File file) throws FileNotFoundException { return SYSTEM.sink(file); }
    @Override public Sink appendingSink(File file) throws FileNotFoundException { return SYSTEM.appendingSink(file); }
    @Override public void delete(File file) throws IOException { SYSTEM.delete(file); }
    @Override public boolean exists(File file) { return SYSTEM.exists(file); }
    @Override public long size(File file) { return SYSTEM.size(file); }
    @Override public void rename(File from, File to) throws IOException { SYSTEM.rename(from, to); }
    @Override public void deleteContents(File directory) throws IOException { SYSTEM.deleteContents(directory); }
}

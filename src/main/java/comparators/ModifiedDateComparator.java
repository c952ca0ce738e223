package comparators;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files by last modification time.
 */
public class ModifiedDateComparator implements Comparator<File> {
    // Newest first.
    public static final ModifiedDateComparator DESCENDING = new ModifiedDateComparator();

    @Override
    public int compare(File a, File b) {
        return Long.compare(b.lastModified(), a.lastModified());
    }
}

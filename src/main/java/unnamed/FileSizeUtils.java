/*
 * Adds up file sizes under a path recursively and formats the total, and deletes everything inside
 * a directory.
 */
package unnamed;

import java.io.File;
import java.util.Locale;

/**
 * 目录大小统计与清理
 */
public class FileSizeUtils {

    public static String getFormattedSize(String path) {
        double size = sizeOf(new File(path));
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        // Bytes stay whole and larger units get two decimals: 500 gives "500B" and 1536 gives
        // "1.50KB". A missing path sums to 0, giving "0B".
        return unit == 0 ? (long) size + units[0] : String.format(Locale.US, "%.2f%s", size, units[unit]);
    }

    private static long sizeOf(File file) {
        if (file.isFile()) return file.length();
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) total += sizeOf(child);
        }
        return total;
    }

    public static void deleteFiles(String path) {
        File[] children = new File(path).listFiles();
        if (children == null) return;
        for (File child : children) {
            if (child.isDirectory()) deleteFiles(child.getPath());
            // Subdirectories are emptied before they are deleted, and the given directory itself
            // is not deleted.
            child.delete();
        }
    }
}

package ralbevel;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Class which describes the ".x" source file format for use in file
 * load/save operations.
 */
public final class XFileFilter extends FileFilter {
    /**
     * {@inheritDoc}
     */
    // Accept all directories and all .x files
    public final boolean accept(File f) {
        // Directories are accepted so the chooser can still navigate into them.
        if (f.isDirectory()) {
            return true;
        }
        String s = f.getName(), extension;
        int i = s.lastIndexOf('.');

        // i > 0 rejects names starting with a dot, such as ".x", and the second test rejects a
        // trailing dot.
        if (i > 0 && i < s.length() - 1) {
            extension = s.substring(i + 1).toLowerCase();
            if (extension.equals("x")) {
                return true;
            }
        }
        return false;
    }

    /**
     * {@inheritDoc}
     */
    // The description of this filter
    public final String getDescription() {
        return "*.x";
    }
}

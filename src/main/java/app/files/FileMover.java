package app.files;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Moves a downloaded file into its place, replacing what was there. */
public final class FileMover {
    private FileMover() {
    }

    /**
     * Moves from to to, replacing to. A rename that fails (another volume) becomes a copy; the
     * source is deleted afterwards unless keepSource is set.
     */
    public static void move(File from, File to, boolean keepSource) throws IOException {
        if (to.exists()) {
            to.delete();
        }
        if (!keepSource && from.renameTo(to)) {
            return;
        }
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        if (!keepSource) {
            from.delete();
        }
    }
}

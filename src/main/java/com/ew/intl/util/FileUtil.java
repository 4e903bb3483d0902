/*
 * File helpers that take plain paths: a recursive collector of regular files, a whole-file reader
 * that swallows I/O errors, and a writer that truncates the file and creates parent folders.
 */
package com.ew.intl.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.List;

/**
 * 文件工具类.
 */
public final class FileUtil {

    private FileUtil() {
    }

    /**
     * Adds every file under dir (recursively) to out and returns it. Null when dir is null or is
     * not a directory.
     */
    public static List<File> listFiles(String dir, List<File> out) {
        if (dir == null) {
            return null;
        }
        // File.listFiles gives null both for a path that is not a directory and for one that
        // cannot be read. At the top level either case returns null; inside the recursion the
        // return is ignored, so such a subdirectory is just skipped.
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return null;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                listFiles(f.getAbsolutePath(), out);
            } else {
                // out is filled in place and is the same list that is returned; a null out throws
                // here as soon as a regular file is found.
                out.add(f);
            }
        }
        return out;
    }

    /**
     * Never null: an unreadable file gives an empty builder.
     */
    public static StringBuilder readFile(File file, String charset) {
        StringBuilder sb = new StringBuilder();
        try {
            Reader reader = new InputStreamReader(new FileInputStream(file), charset);
            try {
                char[] buf = new char[4096];
                int n;
                // Reads in chunks of up to 4096 chars until read returns -1 at the end of the
                // stream.
                while ((n = reader.read(buf)) > 0) {
                    sb.append(buf, 0, n);
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            // A failure part-way through clears the text already read, so the caller gets either
            // the whole file or an empty builder.
            sb.setLength(0);
        }
        return sb;
    }

    /**
     * Replaces the file's content, creating missing parent directories.
     */
    public static void writeFile(String path, String content) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The result of mkdirs is not checked; if it fails, the FileOutputStream below throws
            // instead.
            parent.mkdirs();
        }
        // false opens the file in overwrite mode, and the text is always encoded as UTF-8 whatever
        // the platform default.
        Writer writer = new OutputStreamWriter(new FileOutputStream(file, false), "utf-8");
        try {
            writer.write(content);
        } finally {
            writer.close();
        }
    }
}

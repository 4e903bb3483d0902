/*
 * Extracts every entry of a zip archive into a directory, decoding entry names as GBK and refusing
 * any entry whose canonical path resolves outside that directory. Errors are logged and rethrown,
 * and the zip stream is closed in every case; entries written before a failure remain on disk.
 */
package com.smart.utils;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtil
{
    public static void unZip(String zipFilePath, String outputDirectory) throws Exception
    {
        ZipInputStream in = null;
        try
        {
            File zipFile = new File(zipFilePath);
            File temp = new File(outputDirectory);
            if (!temp.exists())
                temp.mkdirs();
            String basePath = temp.getCanonicalPath();

            FileInputStream fi = new FileInputStream(zipFile.getAbsolutePath());
            BufferedInputStream is = new BufferedInputStream(fi);
            Charset gbk = Charset.forName("GBK");
            in = new ZipInputStream(is, gbk);

            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null)
            {
                FileOutputStream fos;
                BufferedOutputStream out;
                byte[] bytes = new byte[4096];
                String name = entry.getName();
                // The path is built by string concatenation, so outputDirectory must end with a
                // separator: "/data/out/" plus "a/b.txt" gives "/data/out/a/b.txt", while
                // "/data/out" gives "/data/outa/b.txt", which fails the check below.
                File out_file = new File(outputDirectory + name);
                String outPath = out_file.getCanonicalPath();
                // An entry such as "../x" canonicalises above basePath and aborts the whole
                // extraction with an IOException.
                if (!outPath.equals(basePath) && !outPath.startsWith(basePath + File.separator))
                    throw new IOException("Invalid zip entry: " + name);
                if (name.endsWith("/"))
                {
                    out_file.mkdirs();
                    continue;
                }

                // Parents are created even without a directory entry, since an archive may list a
                // file without its folder.
                File parent = new File(out_file.getParent());
                if (!parent.exists())
                    parent.mkdirs();

                fos = new FileOutputStream(out_file);
                out = new BufferedOutputStream(fos, 4096);
                try
                {
                    int num;
                    while ((num = in.read(bytes, 0, 4096)) != -1)
                    {
                        out.write(bytes, 0, num);
                    }
                    out.flush();
                }
                finally
                {
                    out.close();
                }
            }

        }
        catch (Exception e)
        {
            Log.e("unZip", e.toString());
            throw e;
        }
        finally
        {
            if (in != null)
                in.close();
        }

    }
}

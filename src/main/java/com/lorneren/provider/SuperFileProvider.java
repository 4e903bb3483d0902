/*
 * Builds a content Uri that lets other apps open one of this app's internal files. It calls
 * getUriForFile with an authority made of the package name plus a fixed suffix, and a FileProvider
 * must be declared under that authority.
 */
package com.lorneren.provider;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class SuperFileProvider extends FileProvider {

    private static final String AUTHORITY_SUFFIX = ".super.fileprovider";

    /**
     * 以第三方兼容的uri的形式，在其他应用调用内部文件
     *
     * @param context 上下文信息
     * @param file    要被调用的内部文件
     */
    public static Uri getFileUri(Context context, File file) {
        String authority = context.getPackageName() + AUTHORITY_SUFFIX;
        return getUriForFile(context, authority, file);
    }

}

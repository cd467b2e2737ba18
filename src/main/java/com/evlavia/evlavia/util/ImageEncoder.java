/*
 * Reads a whole image file into memory and returns it as Base64 text, through a lazily created
 * shared instance. Any read error reaches the caller as FileNotFoundException, the only checked
 * exception declared.
 */
package com.evlavia.evlavia.util;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Base64 text (no line breaks, no data URI prefix) of an image file.
 */
public class ImageEncoder {

    private static ImageEncoder instance;

    /**
     * context is neither stored nor used; the first call creates the instance and later calls
     * return it.
     */
    public static ImageEncoder getInstance(Context context) {
        if (instance == null) {
            instance = new ImageEncoder();
        }
        return instance;
    }

    /**
     * A null path throws NullPointerException; a missing or unreadable file FileNotFoundException.
     */
    public String encodeToBase64(String path) throws FileNotFoundException {
        try (FileInputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at end of file; each pass copies only the n bytes actually read.
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            // NO_WRAP leaves out the line breaks that the default Base64 flags would insert.
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (FileNotFoundException e) {
            throw e;
        } catch (IOException e) {
            // Other IOExceptions are turned into FileNotFoundException carrying the path and the
            // cause's message, so the declared type stays the only one.
            throw new FileNotFoundException(path + ": " + e.getMessage());
        }
    }
}

/*
 * Converts between objects or bitmaps and byte arrays: Java serialization for arbitrary objects,
 * and PNG encoding and decoding for bitmaps. Failures are reported as null rather than as checked
 * exceptions.
 */
package com.syrabex.downloadmanager.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;

public class SerializationUtil {

    /**
     * Uses Java serialization, so the whole object graph must be Serializable; otherwise the
     * IOException yields null.
     */
    private static byte[] convertToBytes(Object object) {
        byte[] bytes = null;
        try (ByteArrayOutputStream bos = new ByteArrayOutputStream()) {
            try (ObjectOutput out = new ObjectOutputStream(bos)) {
                out.writeObject(object);
                bytes = bos.toByteArray();
            }
        } catch (IOException e) {
            Log.e("FileUtil", "convertToBytes", e);
            return null;
        }
        return bytes;
    }

    /**
     * Reverses convertToBytes; a class missing from the classpath also yields null.
     */
    private static Object convertFromBytes(byte[] bytes) {
        Object object = null;
        try (ByteArrayInputStream bis = new ByteArrayInputStream(bytes)) {
            try (ObjectInput in = new ObjectInputStream(bis)) {
                object = in.readObject();
            }
        } catch (IOException | ClassNotFoundException e) {
            Log.e("FileUtil", "convertFromBytes", e);
            return null;
        }
        return object;
    }

    public static Bitmap getBitmap(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        // decodeByteArray itself returns null for bytes that are not a decodable image.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static byte[] getBitmapBytes(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        // The initial capacity of one byte per pixel is only a size guess; the stream grows if the
        // PNG output is larger.
        ByteArrayOutputStream stream = new ByteArrayOutputStream(bitmap.getWidth() * bitmap.getHeight());
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();

    }
}

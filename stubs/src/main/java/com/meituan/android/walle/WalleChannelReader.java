/*
 * Reads the channel from the APK at the app's sourceDir. It first finds the
 * end-of-central-directory record in the file's last 22+65535 bytes and takes the central
 * directory offset from it. It then checks the 24-byte signing block footer just before that
 * offset and walks the length-prefixed id-value pairs for the channel id, parsing that value as
 * JSON. A missing file, a layout that fails these checks, an absent "channel" key and I/O or JSON
 * errors all give the default.
 */
package com.meituan.android.walle;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

/**
 * Replacement for Walle's WalleChannelReader, written from this project's calls: reads the
 * "channel" of the JSON stored under id 0x71777777 in the APK Signing Block of the installed APK;
 * without one it gives the default passed in (or null).
 */
public final class WalleChannelReader {
    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_MIN_SIZE = 22;
    private static final long SIG_BLOCK_MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long SIG_BLOCK_MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"

    private WalleChannelReader() {
    }

    public static String getChannel(Context context) {
        return getChannel(context, null);
    }

    public static String getChannel(Context context, String defaultChannel) {
        ApplicationInfo info = context.getApplicationInfo();
        String channel = info == null || info.sourceDir == null ? null : readChannel(new File(info.sourceDir));
        return channel == null ? defaultChannel : channel;
    }

    private static String readChannel(File apk) {
        if (!apk.isFile()) {
            return null;
        }
        try {
            RandomAccessFile file = new RandomAccessFile(apk, "r");
            try {
                byte[] value = findBlockValue(file, CHANNEL_BLOCK_ID);
                if (value == null) {
                    return null;
                }
                return new JSONObject(new String(value, Charset.forName("UTF-8"))).optString("channel", null);
            } finally {
                file.close();
            }
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    private static byte[] findBlockValue(RandomAccessFile file, int id) throws IOException {
        long size = file.length();
        // End of central directory: the last record whose comment length reaches the end of the file.
        int tailSize = (int) Math.min(size, EOCD_MIN_SIZE + 0xFFFF);
        ByteBuffer tail = read(file, size - tailSize, tailSize);
        long centralDirOffset = -1;
        for (int i = tailSize - EOCD_MIN_SIZE; i >= 0; i--) {
            if (tail.getInt(i) == EOCD_SIGNATURE && i + EOCD_MIN_SIZE + (tail.getShort(i + 20) & 0xFFFF) == tailSize) {
                centralDirOffset = tail.getInt(i + 16) & 0xFFFFFFFFL;
                break;
            }
        }
        if (centralDirOffset < 32) {
            return null;
        }
        // Signing block: size, id-value pairs, size again, magic; it ends where the central directory starts.
        ByteBuffer footer = read(file, centralDirOffset - 24, 24);
        if (footer.getLong(8) != SIG_BLOCK_MAGIC_LO || footer.getLong(16) != SIG_BLOCK_MAGIC_HI) {
            return null;
        }
        long blockSize = footer.getLong(0);
        long blockStart = centralDirOffset - blockSize - 8;
        if (blockSize < 24 || blockStart < 0 || blockSize > Integer.MAX_VALUE) {
            return null;
        }
        ByteBuffer pairs = read(file, blockStart + 8, (int) (blockSize - 24));
        while (pairs.remaining() >= 12) {
            long length = pairs.getLong();
            int pairId = pairs.getInt();
            long valueLength = length - 4;
            if (valueLength < 0 || valueLength > pairs.remaining()) {
                return null;
            }
            if (pairId == id) {
                byte[] value = new byte[(int) valueLength];
                pairs.get(value);
                return value;
            }
            pairs.position(pairs.position() + (int) valueLength);
        }
        return null;
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int length) throws IOException {
        byte[] bytes = new byte[length];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}

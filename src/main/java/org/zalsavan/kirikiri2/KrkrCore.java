package org.zalsavan.kirikiri2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Stand-in for the KiriKiri native core, which is not part of this source tree. It does what the
 * launcher activity needs from the core to run: it opens the game's start archive, checks the XP3
 * signature, reads the (zlib or raw) index and counts its file entries, or, in directory mode,
 * looks for startup.tjs. It draws nothing and runs no script. Lines go to the given sink the way
 * the real core writes its log.
 */
public final class KrkrCore {
    public interface LineSink { void line(String text); }

    private static final byte[] MAGIC = {'X', 'P', '3', 0x0d, 0x0a, 0x20, 0x0a, 0x1a, (byte) 0x8b, 0x67, 0x01};
    private static final int CHUNK_FILE = 0x656c6946; // "File" little-endian

    private final LineSink sink;

    public KrkrCore(LineSink sink) {
        this.sink = sink;
    }

    /** Opens the game; returns the number of files it holds, or throws with the reason. */
    public int open(File root, String startFile) throws IOException {
        if (startFile == null) {
            File startup = new File(root, "startup.tjs");
            if (!startup.isFile()) throw new IOException("startup.tjs not found in " + root.getName());
            sink.line("directory mode: startup.tjs " + startup.length() + " bytes");
            return 1;
        }
        File archive = new File(root, startFile);
        try (RandomAccessFile in = new RandomAccessFile(archive, "r")) {
            byte[] head = new byte[MAGIC.length];
            in.readFully(head);
            for (int i = 0; i < MAGIC.length; i++) {
                if (head[i] != MAGIC[i]) throw new IOException("not an XP3 archive: " + startFile);
            }
            long indexOffset = readLong(in);
            // Version 2 archives point at a header that holds the real index offset.
            if (indexOffset == 0x17) {
                in.seek(0x17 + 4 + 1 + 8);
                indexOffset = readLong(in);
            }
            in.seek(indexOffset);
            int flag = in.read();
            byte[] index;
            if (flag == 1) {
                byte[] packed = new byte[(int) readLong(in)];
                int size = (int) readLong(in);
                in.readFully(packed);
                index = inflate(packed, size);
            } else if (flag == 0) {
                index = new byte[(int) readLong(in)];
                in.readFully(index);
            } else {
                throw new IOException("warn: unknown XP3 index flag " + flag);
            }
            int files = countFiles(index);
            sink.line("xp3 " + startFile + ": " + files + " entries");
            return files;
        }
    }

    private static int countFiles(byte[] index) {
        int count = 0;
        int at = 0;
        while (at + 12 <= index.length) {
            int name = (index[at] & 0xff) | (index[at + 1] & 0xff) << 8 | (index[at + 2] & 0xff) << 16 | (index[at + 3] & 0xff) << 24;
            long size = 0;
            for (int i = 7; i >= 0; i--) size = size << 8 | (index[at + 4 + i] & 0xff);
            if (name == CHUNK_FILE) count++;
            at += 12 + (int) size;
        }
        return count;
    }

    private static byte[] inflate(byte[] packed, int size) throws IOException {
        Inflater inflater = new Inflater();
        inflater.setInput(packed);
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.max(16, size));
        byte[] buf = new byte[8192];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(buf);
                if (n == 0 && inflater.needsInput()) throw new IOException("error: truncated XP3 index");
                out.write(buf, 0, n);
            }
        } catch (DataFormatException e) {
            throw new IOException("error: broken XP3 index", e);
        } finally {
            inflater.end();
        }
        return out.toByteArray();
    }

    private static long readLong(RandomAccessFile in) throws IOException {
        long value = 0;
        for (int i = 0; i < 8; i++) value |= (long) in.readUnsignedByte() << (8 * i);
        return value;
    }
}

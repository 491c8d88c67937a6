package org.cocos2dx.lib;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.Set;

/**
 * Stand-in for the Artemis native core, which is not part of this source tree. It does what the
 * launcher activity needs from the core to run: it finds the game's PFS archive (the launch
 * target, or the first *.pfs in the folder), checks the "pf" signature and that the archive
 * version is one the chosen core variant reads, and returns the file count from its header. It
 * draws nothing and runs no script.
 */
public final class ArtemisCore {
    private final Set<Character> versions;

    public ArtemisCore(Set<Character> versions) {
        this.versions = versions;
    }

    /** The archive the game starts from, or null when the folder has none. */
    public static File findArchive(File root, String launchTarget) {
        if (launchTarget != null && !launchTarget.isEmpty() && !launchTarget.startsWith("[")) {
            File target = new File(root, launchTarget);
            return target.isFile() ? target : null;
        }
        File[] archives = root.listFiles((dir, name) -> name.toLowerCase().endsWith(".pfs"));
        if (archives == null || archives.length == 0) return null;
        Arrays.sort(archives);
        return archives[0];
    }

    /** Returns the number of files in the archive, or throws with the reason. */
    public int open(File archive) throws IOException {
        try (RandomAccessFile in = new RandomAccessFile(archive, "r")) {
            byte[] head = new byte[3];
            in.readFully(head);
            if (head[0] != 'p' || head[1] != 'f') throw new IOException("not a PFS archive: " + archive.getName());
            char version = (char) head[2];
            if (!versions.contains(version)) {
                throw new IOException("PFS version pf" + version + " needs another Artemis core");
            }
            in.skipBytes(4); // index size
            int count = Integer.reverseBytes(in.readInt());
            if (count < 0) throw new IOException("broken PFS header: " + archive.getName());
            return count;
        }
    }
}

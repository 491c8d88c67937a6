package com.cyvidex.tyranoemu.remote;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;

/**
 * Stand-in for the ONScripter native core, which is not part of this source tree. It does what
 * the launcher activity needs from the core to run: it finds the game's script (0.txt, 00.txt or
 * the 0x84-masked nscript.dat), decodes it and counts its lines and *labels. It draws nothing
 * and runs no script.
 */
public final class OnsScriptCore {
    public static final class Script {
        public final String fileName;
        public final int lines;
        public final int labels;

        Script(String fileName, int lines, int labels) {
            this.fileName = fileName;
            this.lines = lines;
            this.labels = labels;
        }
    }

    private static final String[] NAMES = {"0.txt", "00.txt", "nscript.dat"};

    /** Reads the first script found in the folder, or throws when there is none. */
    public Script open(File root) throws IOException {
        for (String name : NAMES) {
            File file = new File(root, name);
            if (!file.isFile()) continue;
            byte[] bytes = Files.readAllBytes(file.toPath());
            if (name.endsWith(".dat")) {
                for (int i = 0; i < bytes.length; i++) bytes[i] ^= (byte) 0x84;
            }
            // ONS scripts are Shift-JIS.
            String text = new String(bytes, Charset.forName("Shift_JIS"));
            int lines = 0;
            int labels = 0;
            for (String line : text.split("\r?\n")) {
                lines++;
                if (line.trim().startsWith("*")) labels++;
            }
            if (labels == 0) throw new IOException(name + " has no labels");
            return new Script(name, lines, labels);
        }
        throw new IOException("no ONS script (0.txt, 00.txt, nscript.dat) in " + root.getName());
    }
}

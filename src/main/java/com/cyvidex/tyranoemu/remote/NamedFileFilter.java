/*
 * Lets one FilenameFilter class serve two directory scans: kind 0 accepts launch log files through
 * KrLaunchLogger, and any other kind defers to EnginePlaySessionJournal's journal-file check.
 */
package com.cyvidex.tyranoemu.remote;

import java.io.File;
import java.io.FilenameFilter;

import org.zalsavan.kirikiri2.EnginePlaySessionJournal;

public final class NamedFileFilter implements FilenameFilter {
    public final int kind;

    public NamedFileFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean accept(File file, String name) {
        switch (this.kind) {
            case 0:
                return KrLaunchLogger.isLogFile(file, name);
            default:
                return EnginePlaySessionJournal.isJournalFile(file, name);
        }
    }
}

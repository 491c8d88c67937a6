/*
 * Resume entry point for the owner's downloadCover. The resumed value is recorded, the sign bit of
 * state is set, and downloadCover is re-entered with placeholder arguments and this object. The
 * result is passed back as is when it is the COROUTINE_SUSPENDED marker and wrapped in h5.k
 * otherwise.
 */
package app.cover;

import java.io.File;
import java.io.Serializable;

public final class CoverDownloadContinuation extends n5.c_2 {
    /**
     * This class writes only result and state; every other field here is public and is left
     * untouched by its own code.
     */
    public int attempt;
    public x4.c_2 cacheDir;
    public CoverDownloader downloader;
    public long timeoutMillis;
    public u5.c_2 onComplete;
    public File outputFile;
    public x4.l_2 options;
    public double progress;
    public File tempFile;
    public int state;
    public m6.a_2 settings;
    public Object result;
    public String path;
    public final CoverDownloader owner;

    public CoverDownloadContinuation(CoverDownloader coverDownloader, n5.c_2 continuation) {
        this.owner = coverDownloader;
        super(continuation);
    }

    @Override
    public final Object l(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;

        // Each argument besides this object is 0, null or 0.0, so the real inputs cannot come from
        // these literals.
        Serializable bgDownloadCover = this.owner.downloadCover(0L, null, null, null, 0.0d, null, this);

        if (bgDownloadCover == m5.a_2.COROUTINE_SUSPENDED) {
            return bgDownloadCover;
        }
        return new h5.k(bgDownloadCover);
    }
}

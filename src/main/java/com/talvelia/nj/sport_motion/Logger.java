/*
 * Wraps one log4j logger that a static block configures on first use of the class, writing to both
 * logcat and hzz.log at the root of external storage. Each static method forwards a message at its
 * level, and setLevel changes only this logger's threshold.
 */
package com.talvelia.nj.sport_motion;

import android.os.Environment;

import de.mindpipe.android.logging.log4j.LogConfigurator;

import java.io.File;

import org.apache.log4j.Level;

public final class Logger {
    private Logger() {
    }

    private static final String DEFAULT_LOG_TAG = "hzz_dz";

    static {
        final LogConfigurator logConfigurator = new LogConfigurator();
        logConfigurator.setFileName(Environment.getExternalStorageDirectory() + File.separator + "hzz.log");
        logConfigurator.setRootLevel(Level.DEBUG);
        logConfigurator.setLevel("org.apache", Level.DEBUG);
        logConfigurator.setFilePattern("%d [%L] %m%n");
        // Rolls the file over at 10 MiB (10 * 1024 * 1024 = 10485760 bytes) and keeps up to 20
        // backups.
        logConfigurator.setMaxFileSize(10 * 1024 * 1024);
        logConfigurator.setMaxBackupSize(20);
        // Flushes each entry at once, so a crash report written just before exit reaches the file.
        logConfigurator.setImmediateFlush(true);
        logConfigurator.setUseFileAppender(true);
        logConfigurator.setUseLogCatAppender(true);
        logConfigurator.configure();

        sLogger = org.apache.log4j.Logger.getLogger(DEFAULT_LOG_TAG);
    }
    static org.apache.log4j.Logger sLogger;

    public static void info(final Object message) {
        sLogger.info(message);
    }

    public static void debug(final Object message) {
        sLogger.debug(message);
    }

    public static void error(final Object message) {
        sLogger.error(message);
    }

    public static void trace(final Object message) {
        sLogger.trace(message);
    }

    public static void fatal(final Object message) {
        sLogger.fatal(message);
    }

    public static void setLevel(final Level level) {
        sLogger.setLevel(level);
    }
}

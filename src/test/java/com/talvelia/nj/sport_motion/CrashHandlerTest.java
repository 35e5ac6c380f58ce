/*
 * Drives the installed default uncaught-exception handler with a crash, blocks the process exit it
 * then asks for, and checks that the crash was written through the root logger's log4j file
 * appender.
 */
package com.talvelia.nj.sport_motion;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.apache.log4j.FileAppender;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Permission;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void uncaughtExceptionIsWrittenToLogFileThenProcessExits() throws Exception {
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // The handler must already be a CrashHandler when the test starts; the test installs none.
        assertTrue(handler instanceof CrashHandler);
        // Kept so finally can put it back; the replacement allows every permission, so only the
        // exit is refused.
        SecurityManager previous = System.getSecurityManager();
        // Stops System.exit so that the test process survives the crash.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // The thread is never started; only its name reaches the log.
            handler.uncaughtException(new Thread("patrol-worker"), new IllegalStateException("river patrol crashed"));
            fail("the process should exit");
        } catch (SecurityException exit) {
            // The exit status must be 0.
            assertTrue(exit.getMessage().equals("exit 0"));
        } finally {
            System.setSecurityManager(previous);
        }
        // Takes the first FileAppender on the root logger; its file must end in hzz.log and
        // contain the thread's crash line and the exception message.
        for (Object appender : Collections.list(org.apache.log4j.Logger.getRootLogger().getAllAppenders())) {
            if (appender instanceof FileAppender) {
                String file = ((FileAppender) appender).getFile();
                assertTrue(file.endsWith("hzz.log"));
                String log = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
                assertTrue(log.contains("Thread patrol-worker has crashed"));
                assertTrue(log.contains("river patrol crashed"));
                return;
            }
        }
        // Reached only when the root logger has no FileAppender.
        fail("no log file");
    }
}

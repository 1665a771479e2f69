package com.model.s.launcher.debug;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.model.s.launcher.util.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** The debug log in the launcher's folder on the device's storage. */
@RunWith(RobolectricTestRunner.class)
public class LogDebugerTest {
    /**
     * The first line can't be written while the storage holds a file where the log's folder goes;
     * once that is gone, the next line is.
     */
    @Test
    public void aLineAfterAFirstOneThatCouldNotBeWrittenIsWritten() throws Exception {
        File folder = new File(FileUtil.getBasePath(), "debug");
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        try {
            LogDebuger.writeLog("first");
            fail("the log's file can't be made");
        } catch (IOException expected) {
        }

        assertTrue(folder.delete());
        LogDebuger.writeLog("second");
        String log = new String(Files.readAllBytes(new File(folder, "debug.txt").toPath()));
        assertTrue(log, log.endsWith("second\n"));
    }
}

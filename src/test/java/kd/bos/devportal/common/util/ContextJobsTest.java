/*
 * Tests jobs that need the request context but no listed platform data: the AsyncBackContext
 * hand-off between threads, clearing export folders, path sanitising, the metadata file paths of a
 * form, and SVN session keys. Host data is loaded once for the whole class through
 * PortalDataTest.load.
 */
package kd.bos.devportal.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Jobs that need no platform data but the request context.
 */
class ContextJobsTest {

    @BeforeAll
    static void load() throws Exception {
        PortalDataTest.load();
    }

    @Test
    void asyncHandOffReachesWaitingThread() throws Exception {
        // After create, get returns this same context until close, which then makes get return
        // null.
        AsyncBackContext ctx = AsyncBackContext.create();
        assertSame(ctx, AsyncBackContext.get());
        // getValue runs on a pool thread and blocks there until a value is handed over.
        CompletableFuture<String> waiting = CompletableFuture.supplyAsync(ctx::getValue);
        // A null value does not release the reader. A hundred milliseconds later the future is
        // still pending.
        ctx.setValue(null);
        Thread.sleep(100);
        assertFalse(waiting.isDone());
        // A non-null value set from a third thread reaches the reader. The five-second bound keeps
        // a lost hand-off from hanging the test.
        new Thread(() -> ctx.setValue("done")).start();
        assertEquals("done", waiting.get(5, TimeUnit.SECONDS));
        ctx.close();
        assertNull(AsyncBackContext.get());
    }

    @Test
    void exportCleanUpRemovesOnlyExportFolders(@TempDir Path dir) throws Exception {
        for (String sub : new String[] {"dbschema/x", "metadata/a/b", "preinsdata"}) {
            Files.createDirectories(dir.resolve(sub));
            Files.writeString(dir.resolve(sub).resolve("f.txt"), "x");
        }
        Files.writeString(dir.resolve("keep.txt"), "x");
        // deleteFiles removes the dbschema, metadata and preinsdata folders with all their
        // content, but leaves other entries at the root.
        AppUtils.deleteFiles(dir.toString());
        assertEquals(List.of("keep.txt"), List.of(dir.toFile().list()));
        AppUtils.deleteFile(dir.resolve("keep.txt").toString());
        assertEquals(0, dir.toFile().list().length);
        // Each "../" becomes "#", so "../etc/../x" gives "#etc/#x".
        assertEquals("#etc/#x", AppUtils.checkFilePath("../etc/../x"));
    }

    @Test
    void metadataFilePaths() {
        // Five paths under the export folder's metadata subfolder: the .dym first, then the .dymx
        // files for zh_CN, en, en_US and zh_TW, in that order.
        assertEquals(List.of("/exp/metadata/bill.dym", "/exp/metadata/bill.zh_CN.dymx", "/exp/metadata/bill.en.dymx",
                "/exp/metadata/bill.en_US.dymx", "/exp/metadata/bill.zh_TW.dymx"), AppUtils.getFilePaths("bill", "/exp"));
    }

    @Test
    void sessionKeysKeepSchemeAndHost() {
        // The key keeps the scheme and host of the address, with any port, and drops the path. It
        // then appends the user id and "1001", the same user id that the audit log in
        // PortalDataTest reports.
        assertEquals("svn://127.0.0.1u11001", AppUtils.getSessionKey("svn://127.0.0.1/repos/fi", "u1"));
        assertEquals("http://svn.example.com:8080u11001", AppUtils.getSessionKey("http://svn.example.com:8080", "u1"));
        // The diff key is the same kind of key with "_SvnDiff" appended.
        assertEquals("svn://hostu11001_SvnDiff", AppUtils.getSessionKeyForSvnDiff("svn://host/a/b", "u1"));
        // A blank id is replaced by a fixed id string, while a non-blank id comes back unchanged.
        assertEquals("d12ca300-34fc-4f55-a975-75f42d7b4ec6", AppUtils.getSessionIdForSvnDiff(" "));
        assertEquals("id", AppUtils.getSessionIdForSvnDiff("id"));
    }
}

/*
 * Base for the Robolectric tests. Before each test it puts the process-wide state of App, the ad
 * config, the shared splash entry and the test's system properties back to their start values.
 * Helpers let a test write the ad server's answer to a temporary file, pump the main looper until
 * background work lands, read logs by tag, check which activity was started, and catch System.exit
 * as a status code.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ad.netapi.bean.AdvertListBean;
import com.ad.sdk.ad.config.AdLocalConfig;
import com.ad.sdk.ad.config.AdTagManage;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowLog;

/**
 * Each test is a new launch: what lives as long as a process is reset, since Robolectric keeps
 * classes between tests. The stand-ins answer from the system properties.
 */
public abstract class AppFixture {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void newProcess() throws Exception {
        // Reset by reflection so tryInit runs again in each test instead of being skipped after
        // the first.
        Field hasInitRun = App.class.getDeclaredField("hasInitRun");
        hasInitRun.setAccessible(true);
        ((AtomicBoolean) hasInitRun.get(null)).set(false);
        AdLocalConfig.getInstance().setOaid(null);
        AdLocalConfig.getInstance().setReferrer(null);
        AdTagManage.isGetConfigEnd = false;
        // A new, non-null entry rather than null, so code that reads the splash entry finds one.
        UserConsentActivity.advertListBean = new AdvertListBean();
        for (String key : new String[] {"ad.config", "hms.oaid", "hms.referrer"}) {
            System.clearProperty(key);
        }
    }

    /** Writes the ad server's answer where ad.config points. */
    protected void answer(String json) throws Exception {
        // A new file per call, so a second answer in one test points the property at the newer
        // file.
        File file = folder.newFile();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty("ad.config", file.getPath());
    }

    /** Runs the main looper while background work goes on, until the condition holds (5 s at most). */
    protected static void await(BooleanSupplier condition) {
        // Up to 100 rounds of a 50 ms sleep, about 5 s. Each round idles the main looper so
        // callbacks posted from background threads run, and the final assertion fails the test if
        // the condition never held.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    protected static void assertStarted(Class<?> expected, Activity from) {
        assertEquals(expected.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    /** The status the action exits with. */
    protected static int exitStatus(Runnable action) {
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new ExitException(status);
            }

            @Override
            public void checkPermission(Permission permission) {
            }
        });
        try {
            action.run();
        } catch (ExitException e) {
            return e.status;
        } finally {
            System.setSecurityManager(previous);
        }
        fail("The app did not exit");
        return -1;
    }

    private static class ExitException extends SecurityException {
        final int status;

        ExitException(int status) {
            this.status = status;
        }
    }
}

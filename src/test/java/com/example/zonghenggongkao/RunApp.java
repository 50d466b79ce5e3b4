/*
 * Runs LaunchApp through JUnitCore from a plain main method and exits with 0 on success and 1
 * otherwise, printing each failure's trace to stderr.
 */
package com.example.zonghenggongkao;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** Plain main(): runs LaunchApp under Robolectric's JUnit runner. Optional arg: activity class name. */
public final class RunApp {
    public static void main(String[] args) {
        if (args.length > 0) System.setProperty("activity", args[0]);
        // Set only when the property is absent, so a value passed on the command line wins.
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        Result r = new JUnitCore().run(LaunchApp.class);
        for (Failure f : r.getFailures()) System.err.println(f.getTrace());
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}

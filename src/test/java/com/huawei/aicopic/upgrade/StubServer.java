package com.huawei.aicopic.upgrade;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/** The server stand-ins (stubs/servers/serve.py) on a free loopback port, with the app pointed at them. */
public final class StubServer {
    private final Process process;

    /**
     * A field initialiser, so it is read before the constructor overwrites the property.
     */
    private final String previous = System.getProperty("aicopic.server");

    public StubServer(String... options) throws Exception {
        List<String> command = new ArrayList<String>(Arrays.asList("python3", "stubs/servers/serve.py", "--port", "0"));
        command.addAll(Arrays.asList(options));
        process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
        System.setProperty("aicopic.server", "127.0.0.1:" + line.substring("port ".length()));
    }

    public void stop() {
        process.destroy();
        System.setProperty("aicopic.server", previous);
    }

    /** Points the app at a free loopback port where nothing answers. */
    public static void pointAtNothing() throws Exception {
        ServerSocket socket = new ServerSocket(0);
        System.setProperty("aicopic.server", "127.0.0.1:" + socket.getLocalPort());
        socket.close();
    }

    /** Runs the main looper until done is true (worker threads post to it), at most 10 s. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        // 500 rounds of 20 ms make the 10 s limit; the condition is checked before each sleep, and
        // after the last round the method returns without error, leaving the caller's asserts to
        // fail.
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}

package com.velsaren.mondentistepro;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.velsaren.mondentistepro.rest.RetrofitFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

/**
 * Starts the stub REST server on the tests' data (src/test/resources/test-data.json, "TODAY" read
 * as today's date) and points the app at it, as README's settings say.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    protected static final String USERNAME = "luc.martin@example.test";
    protected static final String PASSWORD = "motdepasse";
    protected static final String TODAY = LocalDate.now().toString();

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        String data = new String(Files.readAllBytes(Paths.get("src/test/resources/test-data.json")),
                StandardCharsets.UTF_8).replace("TODAY", TODAY);
        Path file = Files.createTempFile("test-data", ".json");
        Files.write(file, data.getBytes(StandardCharsets.UTF_8));
        server = StubServer.start(0, file);
        System.setProperty("mondentiste.server.url", server.getBaseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Logs in through the app's own REST client and stores the token as LoginActivity does. */
    protected static String logIn() {
        String token = RetrofitFactory.getApiData().login(USERNAME, PASSWORD, null, "android")
                .toBlocking().first().body().getToken();
        RuntimeEnvironment.getApplication().getSharedPreferences("User_info", Context.MODE_PRIVATE)
                .edit().putString("token", token).commit();
        return token;
    }

    /** Runs the main looper until the condition holds (replies come on a background thread). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

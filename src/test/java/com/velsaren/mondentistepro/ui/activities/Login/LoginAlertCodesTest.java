/*
 * Calls LoginPresenter directly with a view from AlertCodesTest.view that writes its calls into
 * log, as the asserted lines show, and compares log with the expected order of calls. The first
 * test covers a refused and an accepted login; the second covers a non-success HTTP reply and no
 * reply at all.
 */
package com.velsaren.mondentistepro.ui.activities.Login;

import static com.velsaren.mondentistepro.ui.AlertCodesTest.notFoundServer;
import static com.velsaren.mondentistepro.ui.AlertCodesTest.view;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.velsaren.mondentistepro.AppTestSupport;

import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The login reply's own code: "200" saves the token, any other shows the server's message. */
public class LoginAlertCodesTest extends AppTestSupport {

    private final List<String> log = new ArrayList<>();

    @Test
    public void only200SavesTheTokenAndOtherCodesShowTheMessage() {
        LoginPresenter presenter = new LoginPresenter();
        presenter.bindView(view(LoginContract.View.class, log));
        presenter.login(USERNAME, "faux", null, "android");
        // Three entries close the failed attempt, so the right password starts only afterwards and
        // the two sequences never interleave.
        waitUntil(() -> log.size() >= 3);
        presenter.login(USERNAME, PASSWORD, null, "android");
        waitUntil(() -> log.size() >= 6);
        assertEquals(asList("enableLoader true", "enableLoader false",
                "onError Nom d'utilisateur ou mot de passe incorrect.",
                "enableLoader true", "enableLoader false"), log.subList(0, 5));
        // The sixth entry carries the saved token, checked by form only: 36 characters of hex
        // digits and dashes.
        assertTrue(log.get(5), log.get(5).matches("saveToken [0-9a-f-]{36}"));
    }

    @Test
    public void anUnsuccessfulReplyOnlyHidesTheLoaderAndNoReplyIsAnError() throws IOException {
        // Against notFoundServer the first login logs only the loader pair, with no error and no
        // token.
        HttpServer http = notFoundServer();
        LoginPresenter presenter = new LoginPresenter();
        presenter.bindView(view(LoginContract.View.class, log));
        presenter.login(USERNAME, PASSWORD, null, "android");
        waitUntil(() -> log.size() >= 2);
        // With the server stopped the second call gets no reply, which logs onError between the
        // loader lines.
        http.stop(0);
        presenter.login(USERNAME, PASSWORD, null, "android");
        waitUntil(() -> log.size() >= 5);
        assertEquals(asList("enableLoader true", "enableLoader false",
                "enableLoader true", "onError Erreur", "enableLoader false"), log);
    }
}

/*
 * Runs the presenters against the stub server or a server with no routes, records each view call
 * through a proxy and compares the recorded order. A 200 alert shows data or a success and an
 * expired token ends the session. Other codes and HTTP failures hide the loader; the password
 * reset also shows its message. No reply at all reports an error. Each step waits on the log's
 * size because replies arrive off the main thread.
 */
package com.velsaren.mondentistepro.ui;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;
import com.velsaren.mondentistepro.AppTestSupport;
import com.velsaren.mondentistepro.ui.activities.forgotpassword.ForgotPasswordContarct;
import com.velsaren.mondentistepro.ui.activities.forgotpassword.ForgotPasswordPresenter;
import com.velsaren.mondentistepro.ui.fragment.appointments.CalendarContract;
import com.velsaren.mondentistepro.ui.fragment.appointments.CalendarPresenter;
import com.velsaren.mondentistepro.ui.fragment.calls.CallsContract;
import com.velsaren.mondentistepro.ui.fragment.calls.CallsPresenter;
import com.velsaren.mondentistepro.ui.fragment.messages.MessagesContract;
import com.velsaren.mondentistepro.ui.fragment.messages.MessagesPresenter;

import org.junit.Test;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/** How the presenters read the server's alert codes and unsuccessful replies. */
public class AlertCodesTest extends AppTestSupport {

    /**
     * JUnit builds a new instance for each test, so every test starts with an empty log.
     */
    private final List<String> log = new ArrayList<>();

    /** A view of the contract that writes each call down in log as "method arg". */
    public static <T> T view(Class<T> contract, List<String> log) {
        // Every call returns null; that suits void methods, but a method with a primitive return
        // type would fail.
        return contract.cast(Proxy.newProxyInstance(contract.getClassLoader(), new Class<?>[]{contract},
                (proxy, method, args) -> {
                    StringBuilder call = new StringBuilder(method.getName());
                    // args is null when the method takes no parameters, so such calls are logged
                    // by name alone, as in "onSessionExpired".
                    for (Object arg : args == null ? new Object[0] : args) {
                        // A List is logged by its size, as in "setDetails 3 items"; any other
                        // argument is logged by its string value, and null reads "null".
                        call.append(' ').append(arg instanceof List ? ((List<?>) arg).size() + " items" : arg);
                    }
                    log.add(call.toString());
                    return null;
                }));
    }

    /** Points the app at a server with no routes, which answers every call with HTTP 404. */
    public static HttpServer notFoundServer() throws IOException {
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.start();
        System.setProperty("mondentiste.server.url", "http://127.0.0.1:" + http.getAddress().getPort());
        return http;
    }

    private void awaitLog(int size) {
        // Waits for at least size entries, so any extra call still shows up in the final
        // assertEquals.
        waitUntil(() -> log.size() >= size);
    }

    @Test
    public void forgotPasswordShowsTheAlertAsSuccessOnlyFor200() {
        ForgotPasswordPresenter presenter = new ForgotPasswordPresenter();
        presenter.bindView(view(ForgotPasswordContarct.View.class, log));
        // Each request logs the loader turning on, then off, then its outcome, so the second
        // request waits for six entries in all.
        presenter.sendNewPasswordToMail(USERNAME);
        awaitLog(3);
        // For an address with no account, the server's message is passed to onError.
        presenter.sendNewPasswordToMail("inconnu@example.test");
        awaitLog(6);
        assertEquals(asList("enableLoader true", "enableLoader false",
                "onSuccess Un nouveau mot de passe a été envoyé à luc.martin@example.test.",
                "enableLoader true", "enableLoader false",
                "onError Aucun compte ne correspond à cette adresse e-mail."), log);
    }

    @Test
    public void callsAreShownOn200TheSessionEndsOn401AndOtherCodesOnlyHideTheLoader() {
        // logIn returns the bare token, and the header needs the "Bearer " prefix.
        String token = "Bearer " + logIn();
        CallsPresenter presenter = new CallsPresenter();
        presenter.bindView(view(CallsContract.View.class, log));
        // The stub data for TODAY holds three calls.
        presenter.getCalls(token, TODAY, TODAY);
        awaitLog(3);
        presenter.getCalls("Bearer perime", TODAY, TODAY);
        awaitLog(6);
        // Only two entries are awaited, because this alert hides the loader and logs nothing more.
        presenter.getCalls(token, "hier", TODAY); // "400"
        awaitLog(8);
        assertEquals(asList("enableLoader true", "enableLoader false", "setDetails 3 items",
                "enableLoader true", "enableLoader false", "onSessionExpired",
                "enableLoader true", "enableLoader false"), log);
    }

    @Test
    public void anUnsuccessfulReplyOnlyHidesTheLoaderAndNoReplyIsAnError() throws IOException {
        String token = "Bearer " + logIn();
        CallsPresenter presenter = new CallsPresenter();
        presenter.bindView(view(CallsContract.View.class, log));
        // From here on, requests get HTTP 404, which logs only the loader pair.
        HttpServer http = notFoundServer();
        presenter.getCalls(token, TODAY, TODAY);
        awaitLog(2);
        // With the server stopped, nothing answers at that address, so the next request gets no
        // reply.
        http.stop(0);
        presenter.getCalls(token, TODAY, TODAY);
        // When no reply comes, onError is logged before the loader hides, the reverse of the order
        // in the reply cases.
        awaitLog(4);
        awaitLog(5);
        assertEquals(asList("enableLoader true", "enableLoader false", "enableLoader true", "onError",
                "enableLoader false"), log);
    }

    @Test
    public void noReplyReportsTheErrorAndHidesTheLoader() {
        // The stub server stops before any request, so all three presenters get no reply and the
        // token's value does not matter.
        server.stop();
        ForgotPasswordPresenter password = new ForgotPasswordPresenter();
        password.bindView(view(ForgotPasswordContarct.View.class, log));
        password.sendNewPasswordToMail(USERNAME);
        awaitLog(3);
        CalendarPresenter appointments = new CalendarPresenter();
        appointments.bindView(view(CalendarContract.View.class, log));
        appointments.getRdvDentiste("Bearer jeton");
        awaitLog(6);
        MessagesPresenter messages = new MessagesPresenter();
        messages.bindView(view(MessagesContract.View.class, log));
        messages.getMessageDentiste("Bearer jeton");
        awaitLog(9);
        // Each presenter reports the failure through its own method: the password reset passes
        // "Erreur", the calendar calls showError and the messages call onError with no argument.
        assertEquals(asList("enableLoader true", "onError Erreur", "enableLoader false",
                "enableLoader true", "showError", "enableLoader false",
                "enableLoader true", "onError", "enableLoader false"), log);
    }

    @Test
    public void appointmentChangesReadTheAlertCode() {
        String token = "Bearer " + logIn();
        CalendarPresenter presenter = new CalendarPresenter();
        presenter.bindView(view(CalendarContract.View.class, log));
        // Confirming appointment 1 passes the server's message to showSuccess.
        presenter.confirm(token, "1");
        awaitLog(3);
        // An unknown id's alert only hides the loader.
        presenter.cancel(token, "99"); // "404"
        awaitLog(5);
        presenter.cancel("Bearer perime", "1");
        awaitLog(8);
        assertEquals(asList("enableLoader true", "enableLoader false", "showSuccess Rendez-vous confirmé.",
                "enableLoader true", "enableLoader false",
                "enableLoader true", "enableLoader false", "onSessionExpired"), log);
    }

    @Test
    public void anExpiredSessionEndsTheSessionOnTheAppointmentsList() {
        CalendarPresenter presenter = new CalendarPresenter();
        presenter.bindView(view(CalendarContract.View.class, log));
        // The appointments list ends the session on an expired token, as the calls list does.
        presenter.getRdvDentiste("Bearer perime");
        awaitLog(3);
        assertEquals(asList("enableLoader true", "enableLoader false", "onSessionExpired"), log);
    }
}

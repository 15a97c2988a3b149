package hu.welvolix.boltinf;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import stubs.BoltApiStub;

/**
 * Starts the API stand-in with fresh data for each test, gives the device the id of a TELJES
 * user, and runs the app's AsyncTasks until no more are waiting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AlapTeszt {
    /**
     * Device ids of three users in the data file. MainActivityTest shows their menus: four
     * buttons, three buttons, and KILÉPÉS only.
     */
    static final String TELJES = "a1b2c3d4e5f60001", KORLATOZOTT = "a1b2c3d4e5f60002",
            TILTOTT = "a1b2c3d4e5f60003";

    HttpServer api;
    /**
     * AsyncTasks queue here instead of running. A test decides when background requests run, and
     * runAll tells how many there were.
     */
    PausedExecutorService hatter = new PausedExecutorService();
    /**
     * Keeps each started activity's controller so that visszater can drive its lifecycle later.
     */
    Map<Activity, ActivityController<?>> vezerlok = new HashMap<>();

    @Before
    public void inditas() throws Exception {
        // A fresh server for each test, so counts posted by one test never reach another.
        api = BoltApiStub.inditas(Path.of("stubs/adatok.tsv"));
        ShadowPausedAsyncTask.overrideExecutor(hatter);
        eszkoz(TELJES);
        // UID is static and SzamolasActivityTest changes it, so it is set back for every test.
        MainActivity.UID = TELJES;
    }

    @After
    public void leallitas() {
        api.stop(0);
        // Drops requests still queued, so none of them runs against the stopped server.
        hatter.shutdownNow();
    }

    static void eszkoz(String azonosito) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, azonosito);
    }

    /** Runs the waiting background requests and then their results on the main thread. */
    void lefuttat() {
        // The main thread goes first, since results delivered there may queue new background
        // requests. The loop ends once a pass runs none.
        do {
            ShadowLooper.idleMainLooper();
        } while (hatter.runAll() > 0);
    }

    <T extends Activity> T indit(Class<T> osztaly, Intent intent) {
        // setup() runs create, start and resume, so the screen's first requests are already queued
        // when lefuttat runs them.
        ActivityController<T> vezerlo = Robolectric.buildActivity(osztaly, intent).setup();
        vezerlok.put(vezerlo.get(), vezerlo);
        lefuttat();
        return vezerlo.get();
    }

    /** The screen comes back to the front after another one has closed. */
    void visszater(Activity activity) {
        // The list screens reload on restart and resume, as the tests after a count check.
        vezerlok.get(activity).pause().stop().restart().start().resume();
        lefuttat();
    }

    /** The activity that the given one started last, created and run as the system would. */
    <T extends Activity> T kovetkezo(Activity honnan, Class<T> osztaly) {
        Intent intent = shadowOf(honnan).getNextStartedActivity();
        // Fails early if the screen started a different activity than expected.
        org.junit.Assert.assertEquals(osztaly.getName(), intent.getComponent().getClassName());
        return indit(osztaly, intent);
    }

    MainActivity belepes(String azonosito) {
        eszkoz(azonosito);
        return indit(MainActivity.class, null);
    }

    /** Signs in as a TELJES user and presses the menu button with that label. */
    <T extends Activity> T menubol(String felirat, Class<T> osztaly) {
        MainActivity main = belepes(TELJES);
        ViewGroup layout = main.findViewById(R.id.layoutMainUj);
        // Menu buttons carry their label as their tag.
        layout.findViewWithTag(felirat).performClick();
        return kovetkezo(main, osztaly);
    }

    static String szoveg(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String szoveg(View sor, int id) {
        return ((TextView) sor.findViewById(id)).getText().toString();
    }

    /** Row i of the list, drawn by the list's adapter. */
    static View sor(ListView lista, int i) {
        // A null convertView makes the adapter inflate a fresh row on each call.
        return lista.getAdapter().getView(i, null, lista);
    }

    static void kattint(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** The text of the app's own toast layout (uzenet) shown last. */
    static String uzenet() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastSzoveg)).getText().toString();
    }
}

/*
 * Robolectric tests for the agreement screen, the splash and the service that loads stored apps.
 * Before each test a fresh temporary catalog file is served by a local CatalogServer and
 * Claire.SettingUrl1 is pointed at it, so the splash fetches whatever the test writes. runSplash
 * builds Rachel and reports the activity it starts; storedApps reads the rows back through
 * DatabaseAdapter. Tests that run the splash several times depend on the database keeping its rows
 * between runs inside one test.
 */
package com.garveren.artone;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garveren.artone.Isabel.Claire;
import com.garveren.artone.Isabel.Emy;
import com.garveren.artone.Jenna.Julie;
import com.garveren.artone.Laura.laurie.Lauren;
import com.garveren.artone.Laura.laurie.Olivia;
import com.garveren.artone.Sarah.Emily;
import com.garveren.artone.Sarah.Rachel;
import com.garveren.artone.Sarah.Samantha;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import catalogserver.CatalogServer;

import static com.garveren.artone.Screens.awaitStart;
import static com.garveren.artone.Screens.className;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AgreementSplashTest {

    /**
     * Tab-separated column names; every catalog line written below follows this column order.
     */
    private static final String HEADER = "application_name\tshort_description\tlogo\tdownload\trating\tpackage_name\n";
    private Application app;
    private File catalog;
    private CatalogServer server;

    @Before
    public void startCatalog() throws IOException {
        app = RuntimeEnvironment.getApplication();
        catalog = File.createTempFile("catalog", ".tsv");
        server = new CatalogServer("/api/moreapps", catalog);
        // Redirects the more-apps request from the default address to this test's server.
        Claire.SettingUrl1 = server.url("/api/moreapps");
    }

    @After
    public void stopCatalog() {
        // Runs after every test, failing ones included, so each test starts its own server.
        server.stop();
    }

    private void writeCatalog(String... apps) throws IOException {
        StringBuilder text = new StringBuilder(HEADER);
        for (String app : apps) {
            // The app name fills the name, logo and package columns, so Beta becomes Beta,
            // Beta.png and com.example.Beta, with a fixed description, download count and rating.
            text.append(app).append("\tAn app\t").append(app).append(".png\t100\t4.5\tcom.example.").append(app).append('\n');
        }
        Files.write(catalog.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
    }

    private String runSplash() throws InterruptedException {
        Rachel rachel = Robolectric.buildActivity(Rachel.class).setup().get();
        // setup takes Rachel through create, start and resume; the result is the class name of the
        // activity that awaitStart reports.
        return className(awaitStart(rachel));
    }

    private List<String> storedApps() {
        List<String> names = new ArrayList<>();
        // Each row becomes name/package, so both columns and the row order are checked.
        for (AppDataBeans bean : new DatabaseAdapter(app).getAppdata()) {
            names.add(bean.getApp_name() + "/" + bean.getPackge_name());
        }
        return names;
    }

    @Test
    public void agreementNeedsTheTickAndIsRemembered() {
        Emily emily = Robolectric.buildActivity(Emily.class).setup().get();
        Button button = (Button) emily.findViewById(R.id.btncondition);
        CheckBox box = (CheckBox) emily.findViewById(R.id.cbcondition);
        // The button starts disabled and follows the tick both on and off.
        assertFalse(button.isEnabled());
        box.setChecked(true);
        assertTrue(button.isEnabled());
        box.setChecked(false);
        assertFalse(button.isEnabled());
        box.setChecked(true);
        button.performClick();
        // The agreement is stored as the text true.
        assertEquals("true", new Emy(app).getAgrement());
        assertEquals(Rachel.class.getName(), className(shadowOf(emily).getNextStartedActivity()));
        assertTrue(emily.isFinishing());

        // A second launch goes straight on to the splash and finishes, because the agreement is
        // now stored.
        Emily again = Robolectric.buildActivity(Emily.class).setup().get();
        assertEquals(Rachel.class.getName(), className(shadowOf(again).getNextStartedActivity()));
        assertTrue(again.isFinishing());
    }

    @Test
    public void conditionTextShowsThePrivacyPolicy() {
        Emily emily = Robolectric.buildActivity(Emily.class).setup().get();
        emily.findViewById(R.id.tvcondition).performClick();
        Screens.idle();
        Fragment shown = emily.getSupportFragmentManager().findFragmentById(R.id.MainContainer);
        assertTrue(shown instanceof Julie);
        TextView policy = (TextView) shown.getView().findViewById(R.id.txtPrivacyPolicy);
        assertEquals(app.getString(R.string.privacy_policy), policy.getText().toString());
        assertTrue(shown.getView().isClickable());
    }

    @Test
    public void splashStoresTheCatalogOnceAndReplacesItWhenItChanges() throws Exception {
        writeCatalog("Alpha", "Beta", "Gamma");
        // The first run stores all three rows, in catalog order.
        assertEquals(Samantha.class.getName(), runSplash());
        assertEquals(List.of("Alpha/com.example.Alpha", "Beta/com.example.Beta", "Gamma/com.example.Gamma"), storedApps());

        // An unchanged catalog leaves exactly three rows, not six, so a repeated run does not
        // store the same catalog twice.
        assertEquals(Samantha.class.getName(), runSplash());
        assertEquals(3, storedApps().size());

        // A changed catalog replaces the old rows: Beta and Gamma are gone, and the order follows
        // the new file.
        writeCatalog("Delta", "Alpha");
        assertEquals(Samantha.class.getName(), runSplash());
        assertEquals(List.of("Delta/com.example.Delta", "Alpha/com.example.Alpha"), storedApps());
    }

    @Test
    public void splashGoesHomeOfflineOnAnErrorAndOnAnEmptyCatalog() throws Exception {
        // Header only, zero apps: the splash still goes home.
        writeCatalog();
        assertEquals(Samantha.class.getName(), runSplash());

        // Deleting the file makes the catalog request fail, which is the error case.
        assertTrue(catalog.delete());
        assertEquals(Samantha.class.getName(), runSplash());

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what isConnectingToInternet reports as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(Samantha.class.getName(), runSplash());
        // None of the three runs left a row, since the only catalog served had no apps.
        assertTrue(storedApps().isEmpty());
    }

    @Test
    public void laurenLoadsTheStoredAppsForTheHomeGrid() throws Exception {
        writeCatalog("Alpha", "Beta");
        runSplash();
        // Cleared first, so the count below can only come from the service.
        Olivia.commonAllAppsArrayList = new ArrayList<>();
        // startCommand calls onStartCommand directly, so the list is already filled on the next
        // line.
        ServiceController<Lauren> lauren = Robolectric.buildService(Lauren.class).create().startCommand(0, 1);
        assertEquals(2, Olivia.commonAllAppsArrayList.size());
        // Rows come back in catalog order, so index 1 is Beta.
        assertEquals("com.example.Beta", Olivia.commonAllAppsArrayList.get(1).getPackge_name());
        assertTrue(shadowOf(lauren.get()).isStoppedBySelf());
    }
}

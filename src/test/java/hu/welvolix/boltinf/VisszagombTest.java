/*
 * For each of six screens, starts it, checks that the system back press leaves it open, and checks
 * that only its own back button finishes it.
 */
package hu.welvolix.boltinf;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

public class VisszagombTest extends AlapTeszt {

    /**
     * indit also runs lefuttat, so each screen's start-up requests have finished before the back
     * press.
     */
    void elhagy(Class<? extends Activity> osztaly, Intent intent, int visszagomb) {
        Activity activity = indit(osztaly, intent);
        // The assertion message is the class name, so a failure shows which screen did not behave
        // as expected.
        activity.onBackPressed();
        assertFalse(osztaly.getSimpleName(), activity.isFinishing());
        kattint(activity, visszagomb);
        assertTrue(osztaly.getSimpleName(), activity.isFinishing());
    }

    @Test
    public void mindenKepernyotCsakAVisszagombZarBe() {
        // One intent carries every extra that the other tests pass to these screens, and it is
        // reused for the three screens that are opened with extras.
        Intent cikk = new Intent().putExtra("cikk_kod", "1000101").putExtra("cikk_nev", "Őrölt kávé 250 g")
                .putExtra("cikk_afa", "27 %").putExtra("elso", "igen").putExtra("datum", "2026-12-12");
        elhagy(CikkActivity.class, null, R.id.gombVisszaCikkinfo);
        elhagy(KeszletekActivity.class, cikk, R.id.gombVisszaKeszletek);
        elhagy(KeszletellenorzesActivity.class, null, R.id.gombVisszaKeszletellenorzes);
        elhagy(SzamolasActivity.class, cikk, R.id.gombVisszaSzamolas);
        elhagy(SzamolasEredmenyActivity.class, null, R.id.gombVisszaSzamolasEredmeny);
        elhagy(SzamolasEredmenyNapiActivity.class, cikk, R.id.gombVisszaSzamolasEredmenyNapi);
    }
}

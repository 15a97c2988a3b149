/*
 * Drives the article search screen through name search, code search and the barcode scanner, and
 * checks what the result list shows. keres only fills in the form and presses search, so each test
 * then calls lefuttat to run the queued request and its result on the main thread. Where the input
 * is rejected, the test instead checks that nothing was queued. Rows are read back through the
 * list's adapter.
 */
package hu.welvolix.boltinf;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CikkActivityTest extends AlapTeszt {

    /**
     * Leaves the background request queued; the caller must run lefuttat before reading the list,
     * or check that the queue is empty.
     */
    static void keres(CikkActivity cikk, int valasztogomb, String keresendo) {
        ((RadioButton) cikk.findViewById(valasztogomb)).setChecked(true);
        ((EditText) cikk.findViewById(R.id.cikkKeresendo)).setText(keresendo);
        kattint(cikk, R.id.cikkinfoGombKeres);
    }

    static String sorSzoveg(CikkActivity cikk, int i) {
        ListView lista = cikk.findViewById(R.id.cikkLista);
        // sor draws a fresh row from the adapter on each call, so this builds the row twice; it is
        // only read, so both copies give the same text.
        return szoveg(sor(lista, i), R.id.cikkKod) + " " + szoveg(sor(lista, i), R.id.cikkNev);
    }

    @Test
    public void cikkNevreszletreKeres() {
        CikkActivity cikk = menubol("CIKK INFORMÁCIÓ", CikkActivity.class);
        // The server lowercases both the name and the search text with Locale.ROOT and matches any
        // part of the name, so "kávé" also finds "Kávéfőző gép".
        keres(cikk, R.id.valasztogombCikkNev, "kávé");
        lefuttat();
        // Three rows, in the order the articles appear in the server's data, not sorted.
        assertEquals(3, ((ListView) cikk.findViewById(R.id.cikkLista)).getCount());
        assertEquals("1000101 Őrölt kávé 250 g", sorSzoveg(cikk, 0));
        assertEquals("1000102 Szemes kávé 1 kg", sorSzoveg(cikk, 1));
        assertEquals("4000530 Kávéfőző gép", sorSzoveg(cikk, 2));
        // Searching again replaces the earlier result: "kávé 1" matches only the 1 kg article.
        keres(cikk, R.id.valasztogombCikkNev, "kávé 1");
        lefuttat();
        assertEquals(1, ((ListView) cikk.findViewById(R.id.cikkLista)).getCount());
        assertEquals("1000102 Szemes kávé 1 kg", sorSzoveg(cikk, 0));
    }

    @Test
    public void hibasKeresesUzenetetAd() {
        // Started directly rather than from the menu, because only the input checks are tested;
        // MainActivity.UID is already set by inditas.
        CikkActivity cikk = indit(CikkActivity.class, null);
        // Each rejected input shows the app's own toast layout, read by uzenet. The checks covered
        // are: empty name, a name under 3 characters, empty code and a code over 7 characters
        // ("10001011" has 8).
        keres(cikk, R.id.valasztogombCikkNev, "");
        assertEquals("NÉVRÉSZLET MEGADÁSA KÖTELEZŐ!!!", uzenet());
        keres(cikk, R.id.valasztogombCikkNev, "te");
        assertEquals("MINIMUM 3 KARAKTER MEGADÁSA KÖTELEZŐ!!!", uzenet());
        keres(cikk, R.id.valasztogombCikkKod, "");
        assertEquals("CIKKSZÁM KEZDETÉNEK MEGADÁSA KÖTELEZŐ!!!", uzenet());
        keres(cikk, R.id.valasztogombCikkKod, "10001011");
        assertEquals("MAXIMUM 7 KARAKTER LEHET A CIKKSZÁM!!!", uzenet());
        // runAll returning 0 proves that none of the four rejected presses queued a request.
        assertEquals(0, hatter.runAll());
    }

    /** Presses the barcode button and hands the scanner's answer back as the scanner would. */
    static void beolvas(CikkActivity cikk, int eredmeny, Intent adat) {
        kattint(cikk, R.id.cikkinfoGombVonalkod);
        // The scan intent started for a result is taken from the shadow, and receiveResult hands
        // the answer back to onActivityResult under the same request code.
        Intent szkenner = shadowOf(cikk).getNextStartedActivityForResult().intent;
        assertEquals("com.google.zxing.client.android.SCAN", szkenner.getAction());
        shadowOf(cikk).receiveResult(szkenner, eredmeny, adat);
    }

    @Test
    public void vonalkodraKeres() {
        CikkActivity cikk = indit(CikkActivity.class, null);
        // The scanned code travels in the SCAN_RESULT extra, and the server compares it exactly
        // with each article's barcode.
        beolvas(cikk, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "5991234500042"));
        lefuttat();
        assertEquals(1, ((ListView) cikk.findViewById(R.id.cikkLista)).getCount());
        assertEquals("2000310 Fehér kenyér 1 kg", sorSzoveg(cikk, 0));
    }

    @Test
    public void megszakitottBeolvasas() {
        CikkActivity cikk = indit(CikkActivity.class, null);
        beolvas(cikk, Activity.RESULT_CANCELED, null);
        // The cancelled scan's message is read with getTextOfLatestToast, because uzenet reads the
        // view of the app's own toast layout.
        assertEquals("Cancelled", ShadowToast.getTextOfLatestToast());
        assertEquals(0, hatter.runAll());
    }
}

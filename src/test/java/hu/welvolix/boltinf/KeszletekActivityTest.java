/*
 * Opens the stock screen by clicking a search result, then checks its header, the per-depot stock
 * row and the article's count history. A second test feeds KeszletAdapter directly with a row
 * whose prices are empty.
 */
package hu.welvolix.boltinf;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class KeszletekActivityTest extends AlapTeszt {

    @Test
    public void cikkKeszleteEsSzamolasai() {
        CikkActivity cikk = indit(CikkActivity.class, null);
        CikkActivityTest.keres(cikk, R.id.valasztogombCikkKod, "4000530");
        lefuttat();
        // Clicking the first result starts KeszletekActivity; kovetkezo checks the started class
        // and runs the new screen's requests.
        shadowOf((ListView) cikk.findViewById(R.id.cikkLista)).performItemClick(0);
        KeszletekActivity keszletek = kovetkezo(cikk, KeszletekActivity.class);

        assertEquals("4000530", szoveg(keszletek, R.id.keszletekCikkszamErtek));
        assertEquals("Kávéfőző gép", szoveg(keszletek, R.id.keszletekCikknevErtek));
        assertEquals("27 %", szoveg(keszletek, R.id.keszletekAfaErtek));

        View raktar = sor(keszletek.findViewById(R.id.keszletLista), 0);
        assertEquals("Központi raktár", szoveg(raktar, R.id.keszletListaElemDepo));
        assertEquals("3 DB", szoveg(raktar, R.id.keszletListaElemKeszlet));
        // The server computes the gross price as net × (1 + 27/100) with two decimals, and the
        // screen groups it with a space and adds " HUF".
        assertEquals("12 345.50 HUF", szoveg(raktar, R.id.keszletListaElemBrutto));

        ListView szamolasok = keszletek.findViewById(R.id.szamolasokLista);
        assertEquals(1, szamolasok.getCount());
        View szamolas = sor(szamolasok, 0);
        // Days in the server's data are offsets from today, so the expected date is built from
        // now(): this count lies two days back.
        assertEquals(java.time.LocalDate.now().minusDays(2) + " 14:20:00", szoveg(szamolas, R.id.szamolasokListaElemIdopont));
        // The deviation is counted minus system stock, so one piece short gives -1.
        assertEquals("-1 DB", szoveg(szamolas, R.id.szamolasokListaElemElteres));
        assertEquals("True", szoveg(szamolas, R.id.szamolasokListaElemEllenorzott));
    }

    @Test
    public void olvashatatlanBruttoArUresenMarad() {
        ArrayList<Keszlet> lista = new ArrayList<>();
        // With an empty gross price the adapter leaves the price cell empty instead of failing,
        // while the stock still gets its " DB" suffix.
        lista.add(new Keszlet("Bolt", "1", "", ""));
        KeszletAdapter adapter = new KeszletAdapter(RuntimeEnvironment.getApplication(), lista);
        View sor = adapter.getView(0, null, new ListView(RuntimeEnvironment.getApplication()));
        assertEquals("1 DB", szoveg(sor, R.id.keszletListaElemKeszlet));
        assertEquals("", szoveg(sor, R.id.keszletListaElemBrutto));
    }
}

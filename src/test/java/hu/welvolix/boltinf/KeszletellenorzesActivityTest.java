/*
 * Checks that the stock-check list shows today's prescribed articles that have not yet been
 * counted, and that sending a count for one of them removes it from the list once the list comes
 * back to the front.
 */
package hu.welvolix.boltinf;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import org.junit.Test;

public class KeszletellenorzesActivityTest extends AlapTeszt {

    @Test
    public void szamolandoCikkekEsUjratoltesSzamolasUtan() {
        KeszletellenorzesActivity lista = menubol("KÉSZLETELLENŐRZÉS", KeszletellenorzesActivity.class);
        ListView cikkek = lista.findViewById(R.id.cikkListaKeszletellenorzes);
        assertEquals(3, cikkek.getCount());
        assertEquals("Őrölt kávé 250 g", szoveg(sor(cikkek, 0), R.id.cikkNev));

        shadowOf(cikkek).performItemClick(0);
        SzamolasActivity sz = kovetkezo(lista, SzamolasActivity.class);
        assertEquals("1000101", szoveg(sz, R.id.szamolasCikkszamErtek));
        // When opened from this list, the counting screen treats the count as a first count.
        assertEquals("igen", sz.elso);
        // Adds 65 pieces with no parcels, then sends; lefuttat runs the POST.
        SzamolasActivityTest.hozzaad(sz, "", "65");
        kattint(sz, R.id.gombBekuldSzamolas);
        lefuttat();

        // visszater takes the list through pause to resume, which reloads it. The server now
        // leaves out the counted article, so 2 remain and the next code moves to the top.
        visszater(lista);
        assertEquals(2, cikkek.getCount());
        assertEquals("2000310", szoveg(sor(cikkek, 0), R.id.cikkKod));
    }
}

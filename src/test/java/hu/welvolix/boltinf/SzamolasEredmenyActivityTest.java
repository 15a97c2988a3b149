/*
 * Checks the per-day summary of counts, opening one day, and recounting an article from that day
 * so it shows as checked. It also checks the colours the daily adapter gives the checked column.
 */
package hu.welvolix.boltinf;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SzamolasEredmenyActivityTest extends AlapTeszt {

    /**
     * Yesterday as yyyy-MM-dd, the same form the server uses for days; it is computed once, when
     * the class loads.
     */
    static final String TEGNAP = LocalDate.now().minusDays(1).toString();

    @Test
    public void naponkentiEredmenyekEsEgyNapMegnyitasa() {
        SzamolasEredmenyActivity eredmeny = menubol("SZÁMOLÁS EREDMÉNY", SzamolasEredmenyActivity.class);
        ListView napok = eredmeny.findViewById(R.id.szamolasEredmenyLista);
        // Three days, newest first, because the server sorts the days in descending order; index 1
        // is yesterday.
        assertEquals(3, napok.getCount());
        View tegnap = sor(napok, 1);
        assertEquals(TEGNAP, szoveg(tegnap, R.id.szamolasEredmenyDatum));
        // Prescribed, counted, and faulty, where faulty means a count whose counted amount differs
        // from the system stock.
        assertEquals("3", szoveg(tegnap, R.id.szamolasEredmenyEloirt));
        assertEquals("3", szoveg(tegnap, R.id.szamolasEredmenySzamolt));
        assertEquals("1", szoveg(tegnap, R.id.szamolasEredmenyHibas));

        // Clicking a day opens its detail list with that day's counts.
        shadowOf(napok).performItemClick(1);
        SzamolasEredmenyNapiActivity napi = kovetkezo(eredmeny, SzamolasEredmenyNapiActivity.class);
        assertEquals(3, ((ListView) napi.findViewById(R.id.szamolasEredmenyNapiLista)).getCount());
    }

    @Test
    public void ujraszamolasEllenorzottéTeszi() {
        SzamolasEredmenyNapiActivity napi = indit(SzamolasEredmenyNapiActivity.class,
                new Intent().putExtra("datum", TEGNAP));
        ListView lista = napi.findViewById(R.id.szamolasEredmenyNapiLista);
        // Row 1 is yesterday's second count in data order: 2 short and not yet checked.
        View tej = sor(lista, 1);
        assertEquals("10:40:00", szoveg(tej, R.id.szamolasEredmenyNapiIdopontErtek));
        assertEquals("Tej 2,8% 1 l", szoveg(tej, R.id.szamolasEredmenyNapiCikkNev));
        assertEquals("-2", szoveg(tej, R.id.szamolasEredmenyNapiElteresErtek));
        assertEquals("NINCS ELLENŐRIZVE", szoveg(tej, R.id.szamolasEredmenyNapiEllenorizve));

        shadowOf(lista).performItemClick(1);
        SzamolasActivity sz = kovetkezo(napi, SzamolasActivity.class);
        // Opened from the daily list, the screen gets elso "nem" and the day as datum, so sending
        // recounts that stored count instead of adding a new one.
        assertEquals("nem", sz.elso);
        assertEquals(TEGNAP, sz.datum);
        // 12 parcels × a parcel size of 12 + 0 = 144.
        SzamolasActivityTest.hozzaad(sz, "12", "0");
        kattint(sz, R.id.gombBekuldSzamolas);
        lefuttat();

        // Coming back reloads the list. The recount replaced the stored system stock and count
        // with the posted ones, here both 144, so the deviation reads 0 and the row is checked.
        visszater(napi);
        tej = sor(lista, 1);
        assertEquals("144", szoveg(tej, R.id.szamolasEredmenyNapiSzamoltErtek));
        assertEquals("0", szoveg(tej, R.id.szamolasEredmenyNapiElteresErtek));
        TextView ellenorizve = tej.findViewById(R.id.szamolasEredmenyNapiEllenorizve);
        assertEquals("ELLENŐRIZVE", ellenorizve.getText().toString());
        assertEquals(Color.GREEN, ellenorizve.getCurrentTextColor());
    }

    @Test
    public void ellenorzottOszlopHarmadikErteke() {
        List<SzamolasEredmenyNapi> sorok = new ArrayList<>();
        // Only the seventh field, the checked value, is set. "False" is drawn red, and a value
        // other than True or False is shown as it is, in blue.
        sorok.add(new SzamolasEredmenyNapi("", "", "", "", "", "", "False"));
        sorok.add(new SzamolasEredmenyNapi("", "", "", "", "", "", "?"));
        SzamolasEredmenyNapiAdapter adapter = new SzamolasEredmenyNapiAdapter(RuntimeEnvironment.getApplication(),
                new ArrayList<>(sorok));
        // getView is called with a null parent.
        TextView hamis = adapter.getView(0, null, null).findViewById(R.id.szamolasEredmenyNapiEllenorizve);
        assertEquals(Color.RED, hamis.getCurrentTextColor());
        TextView egyeb = adapter.getView(1, null, null).findViewById(R.id.szamolasEredmenyNapiEllenorizve);
        assertEquals("?", egyeb.getText().toString());
        assertEquals(Color.BLUE, egyeb.getCurrentTextColor());
    }
}

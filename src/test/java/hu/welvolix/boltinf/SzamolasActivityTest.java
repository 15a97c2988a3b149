/*
 * Exercises the counting screen: the parcel size lookup on open, adding parcels × parcel size +
 * pieces, clearing, checking against the system stock, and sending both first counts and recounts.
 * Also covers a server that gives no stock or is stopped. szamolas opens the screen as the
 * stock-check list does. Tests call lefuttat after each press that starts a request; adding and
 * clearing work at once.
 */
package hu.welvolix.boltinf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.time.LocalDate;

import org.junit.Test;

public class SzamolasActivityTest extends AlapTeszt {

    /** The counting screen as the stock-check list opens it: a first count. */
    SzamolasActivity szamolas(String kod) {
        // A first count needs no earlier date, so datum is left empty.
        return indit(SzamolasActivity.class, new Intent().putExtra("cikk_kod", kod)
                .putExtra("cikk_nev", "").putExtra("elso", "igen").putExtra("datum", ""));
    }

    /** Types the parcels and pieces and presses HOZZÁAD. */
    static void hozzaad(SzamolasActivity sz, String gyujto, String darab) {
        ((EditText) sz.findViewById(R.id.szamolasGyujtoMennyErtek)).setText(gyujto);
        ((EditText) sz.findViewById(R.id.szamolasDarabMennyErtek)).setText(darab);
        kattint(sz, R.id.gombHozzaadSzamolas);
    }

    @Test
    public void gyujtoSzorDarabHozzaadasaEsTorles() {
        SzamolasActivity sz = szamolas("1000101");
        // The parcel size, here 12, is fetched from the server when the screen opens.
        assertEquals("12", szoveg(sz, R.id.szamolasGyujtoErtek));
        // Worked example: 3 parcels × 12 + 5 = 41, then 0 × 12 + 24 = 24, for a total of 65. Each
        // part is listed followed by " +".
        hozzaad(sz, "3", "5");
        hozzaad(sz, "", "24");
        assertEquals("65", szoveg(sz, R.id.szamolasOsszMennyErtek));
        assertEquals("RÉSZMENNYISÉGEK: 41 + 24 +", szoveg(sz, R.id.infoSzamolas2));
        // Clearing resets the total to 0 and the part list to its bare label.
        kattint(sz, R.id.gombTorolSzamolas);
        assertEquals("0", szoveg(sz, R.id.szamolasOsszMennyErtek));
        assertEquals("RÉSZMENNYISÉGEK:", szoveg(sz, R.id.infoSzamolas2));
    }

    @Test
    public void gyujtoNelkulCsakADarabSzamit() {
        SzamolasActivity sz = szamolas("2000310");
        // This article has an empty parcel size, so the parcels typed in are ignored, only the 7
        // pieces count, and the parcel label turns red.
        assertEquals("", szoveg(sz, R.id.szamolasGyujtoErtek));
        hozzaad(sz, "2", "7");
        assertEquals("7", szoveg(sz, R.id.szamolasOsszMennyErtek));
        assertEquals(Color.RED, ((TextView) sz.findViewById(R.id.szamolasGyujtoMenny)).getCurrentTextColor());
    }

    @Test
    public void ellenorzesAGepiKeszlettel() {
        SzamolasActivity sz = szamolas("1000101");
        // 5 × 12 + 5 = 65 equals the server's system stock for 1000101 (the sum of its depot
        // stocks), so the result is green.
        hozzaad(sz, "5", "5");
        kattint(sz, R.id.gombEllenorizSzamolas);
        lefuttat();
        TextView eredmeny = sz.findViewById(R.id.szamolasEllenorzesEredmeny);
        assertEquals("EGYEZIK A GÉPI KÉSZLETTEL...", eredmeny.getText().toString());
        assertEquals(Color.GREEN, eredmeny.getCurrentTextColor());
        // One more piece makes 66 ≠ 65. The colour 0xFFF00F00 is close to Color.RED (0xFFFF0000)
        // but not equal to it, so the exact value is asserted.
        hozzaad(sz, "", "1");
        kattint(sz, R.id.gombEllenorizSzamolas);
        lefuttat();
        assertEquals("NEM EGYEZIK A GÉPI KÉSZLETTEL!!!", eredmeny.getText().toString());
        assertEquals(0xFFF00F00, eredmeny.getCurrentTextColor());
    }

    @Test
    public void bekuldottSzamolasANapiEredmenyekkozottVan() {
        SzamolasActivity sz = szamolas("1000101");
        // 5 × 12 + 0 = 60 against a system stock of 65. The daily result then shows a deviation of
        // -5 and, as a first count, not checked.
        hozzaad(sz, "5", "0");
        kattint(sz, R.id.gombBekuldSzamolas);
        lefuttat();
        // On success the screen shows its confirmation toast and closes itself.
        assertEquals("Adatok mentve az adatbázisban...", uzenet());
        assertTrue(sz.isFinishing());

        SzamolasEredmenyNapiActivity napi = indit(SzamolasEredmenyNapiActivity.class,
                new Intent().putExtra("datum", LocalDate.now().toString()));
        View sor = sor(napi.findViewById(R.id.szamolasEredmenyNapiLista), 0);
        assertEquals("1000101", szoveg(sor, R.id.szamolasEredmenyNapiCikkKod));
        assertEquals("65", szoveg(sor, R.id.szamolasEredmenyNapiGepiErtek));
        assertEquals("60", szoveg(sor, R.id.szamolasEredmenyNapiSzamoltErtek));
        assertEquals("-5", szoveg(sor, R.id.szamolasEredmenyNapiElteresErtek));
        assertEquals("NINCS ELLENŐRIZVE", szoveg(sor, R.id.szamolasEredmenyNapiEllenorizve));
    }

    @Test
    public void elutasitottBekuldesHibakodotMutat() {
        // A recount dated today: the server has no count of 1000101 for today, so it answers 404,
        // the app shows the code and the screen stays open.
        SzamolasActivity sz = indit(SzamolasActivity.class, new Intent().putExtra("cikk_kod", "1000101")
                .putExtra("cikk_nev", "").putExtra("elso", "nem").putExtra("datum", LocalDate.now().toString()));
        hozzaad(sz, "", "3");
        kattint(sz, R.id.gombBekuldSzamolas);
        lefuttat();
        assertEquals("HIBA: 404", uzenet());
        assertFalse(sz.isFinishing());
    }

    @Test
    public void gepiKeszletNelkulNemEllenorizEsNemKuld() {
        SzamolasActivity sz = szamolas("1000101");
        hozzaad(sz, "", "3");
        // Switched to an id that no user has only after the screen has opened, so the parcel
        // lookup on open still ran with the valid id.
        MainActivity.UID = "0000000000000000";
        kattint(sz, R.id.gombEllenorizSzamolas);
        lefuttat();
        // Without a system stock the check shows this toast and leaves the result at its prompt.
        assertEquals("HIBA: GÉPI KÉSZLET NEM ÉRKEZETT!!! ", uzenet());
        assertEquals("NYOMJA MEG AZ ELLENŐRZÉS GOMBOT!", szoveg(sz, R.id.szamolasEllenorzesEredmeny));
        // Sending is refused with the same message and does not finish the screen.
        kattint(sz, R.id.gombBekuldSzamolas);
        lefuttat();
        assertEquals("HIBA: GÉPI KÉSZLET NEM ÉRKEZETT!!! ", uzenet());
        assertFalse(sz.isFinishing());
    }

    @Test
    public void gyujtoLekereseSikertelenCsakADarabSzamit() {
        // With the server stopped before opening, the parcel lookup fails. Its toast starts with
        // "Hiba: " (unlike the upper-case messages), the parcel size stays empty and only the 7
        // pieces count.
        api.stop(0);
        SzamolasActivity sz = szamolas("1000101");
        assertTrue(uzenet().startsWith("Hiba: "));
        assertEquals("", szoveg(sz, R.id.szamolasGyujtoErtek));
        hozzaad(sz, "2", "7");
        assertEquals("7", szoveg(sz, R.id.szamolasOsszMennyErtek));
    }
}

/*
 * Checks the start screen's header and which menu buttons each kind of device id gets, and that of
 * the back press and the KILÉPÉS button only the button closes the app.
 */
package hu.welvolix.boltinf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class MainActivityTest extends AlapTeszt {

    /**
     * Collects the labels of Button children in layout order and skips other views, so the lists
     * compare in order.
     */
    static List<String> menu(MainActivity main) {
        ViewGroup layout = main.findViewById(R.id.layoutMainUj);
        List<String> gombok = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof Button) gombok.add(((Button) layout.getChildAt(i)).getText().toString());
        }
        return gombok;
    }

    @Test
    public void teljesFelhasznaloNegyMenuGombotKap() {
        MainActivity main = belepes(TELJES);
        assertEquals("BoltInf - Ver.: 2.2", szoveg(main, R.id.fejlecMain01));
        assertEquals("Kovács Éva", szoveg(main, R.id.fejlecMain02));
        assertEquals(List.of("KÉSZLETELLENŐRZÉS", "SZÁMOLÁS EREDMÉNY", "CIKK INFORMÁCIÓ", "KILÉPÉS"), menu(main));
    }

    @Test
    public void korlatozottTiltottEsIsmeretlenEszkozMenuje() {
        // belepes changes ANDROID_ID and starts a new MainActivity each time. A KORLATOZOTT user
        // loses SZÁMOLÁS EREDMÉNY, and a TILTOTT one keeps only KILÉPÉS.
        assertEquals(List.of("KÉSZLETELLENŐRZÉS", "CIKK INFORMÁCIÓ", "KILÉPÉS"), menu(belepes(KORLATOZOTT)));
        assertEquals(List.of("KILÉPÉS"), menu(belepes(TILTOTT)));
        MainActivity ismeretlen = belepes("0000000000000000");
        assertEquals(List.of("KILÉPÉS"), menu(ismeretlen));
        // An id that no user has shows that id in the header where a name would be.
        assertEquals("0000000000000000", szoveg(ismeretlen, R.id.fejlecMain02));
    }

    @Test
    public void kilepesBezarjaAzAlkalmazast() {
        MainActivity main = belepes(TELJES);
        // The system back press does not finish the screen; only the KILÉPÉS button, found by its
        // tag, does.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        ((ViewGroup) main.findViewById(R.id.layoutMainUj)).findViewWithTag("KILÉPÉS").performClick();
        assertTrue(main.isFinishing());
    }
}

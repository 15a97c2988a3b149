package hu.welvolix.boltinf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class MainActivityTest extends AlapTeszt {

    static List<String> menu(MainActivity main) {
        ViewGroup layout = main.findViewById(R.id.layoutMainUj);
        List<String> gombok = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof Button) gombok.add(((Button) layout.getChildAt(i)).getText().toString());
        }
        return gombok;
    }

    MainActivity belepes(String azonosito) {
        eszkoz(azonosito);
        return indit(MainActivity.class, null);
    }

    @Test
    public void teljesFelhasznaloNegyMenuGombotKap() {
        MainActivity main = belepes(TELJES);
        assertEquals("BoltInf - Ver.: 2.2", szoveg(main, R.id.fejlecMain01));
        assertEquals("Kovács Éva", szoveg(main, R.id.fejlecMain02));
        assertEquals(List.of("KÉSZLETELLENŐRZÉS", "SZÁMOLÁS EREDMÉNY", "CIKK INFORMÁCIÓ", "KILÉPÉS"), menu(main));
    }
}

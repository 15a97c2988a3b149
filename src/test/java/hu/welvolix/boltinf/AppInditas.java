package hu.welvolix.boltinf;

import org.junit.Test;

/**
 * The app's start here (README): the API stand-in runs, the device gets an id as a phone has one
 * (-Deszkoz=..., a TELJES user by default), the launcher activity MainActivity starts under
 * Robolectric, and what its first screen shows is printed.
 */
public class AppInditas extends AlapTeszt {

    @Test
    public void elsoKepernyo() {
        // Without -Deszkoz the TELJES user signs in and gets the four-button menu.
        MainActivity main = belepes(System.getProperty("eszkoz", TELJES));
        System.out.println(szoveg(main, R.id.fejlecMain01));
        System.out.println(szoveg(main, R.id.fejlecMain02));
        for (String gomb : MainActivityTest.menu(main)) System.out.println("[ " + gomb + " ]");
    }
}

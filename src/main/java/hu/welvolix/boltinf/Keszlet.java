/*
 * Holds one stock row as four strings. KeszletekActivity fills it from the JSON keys depo,
 * keszlet, netto_ar and brutto_ar, and KeszletAdapter displays it.
 */
package hu.welvolix.boltinf;

public class Keszlet {

    private String depo;
    private String keszlet;
    private String netto_ar;
    private String brutto_ar;

    public Keszlet(){}

    public Keszlet(String depo, String keszlet, String netto_ar, String brutto_ar) {
        this.depo = depo;
        this.keszlet = keszlet;
        this.netto_ar = netto_ar;
        this.brutto_ar = brutto_ar;
    }

    public String getDepo() {
        return depo;
    }

    public String getKeszlet() {
        return keszlet;
    }

    public String getNetto_ar() {
        return netto_ar;
    }

    public String getBrutto_ar() {
        return brutto_ar;
    }
}

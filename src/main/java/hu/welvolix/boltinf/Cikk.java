/*
 * Holds one item record as four strings, set only through the constructor and read through
 * getters. CikkActivity fills it from the JSON keys cikk_kod, cikk_nev, cikk_afa and
 * cikk_vonalkod.
 */
package hu.welvolix.boltinf;

public class Cikk {

    private String kod;
    private String nev;
    private String afa;
    private String vonalkod;

    public Cikk(){}

    public Cikk(String kod, String nev, String afa, String vonalkod) {
        this.kod = kod;
        this.nev = nev;
        this.afa = afa;
        this.vonalkod = vonalkod;
    }

    public String getKod() {
        return kod;
    }

    public String getNev() {
        return nev;
    }

    public String getAfa() {
        return afa;
    }

    public String getVonalkod() {
        return vonalkod;
    }
}

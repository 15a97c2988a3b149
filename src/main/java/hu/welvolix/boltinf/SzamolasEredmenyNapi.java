/*
 * Holds one counted item of a single day, with every field kept as a string exactly as it arrives
 * from the server JSON.
 */
package hu.welvolix.boltinf;

public class SzamolasEredmenyNapi {

    private String idopont;
    private String cikk_kod;
    private String cikk_nev;
    private String gepi_keszlet;
    private String szamolt_mennyiseg;
    private String elteres;
    private String ellenorizve;

    /**
     * Leaves every field null.
     */
    public SzamolasEredmenyNapi(){

    }

    /**
     * SzamolasEredmenyNapiActivity fills all seven values from JSONObject.getString, so they are
     * strings even where they hold numbers.
     */
    public SzamolasEredmenyNapi(String idopont, String cikk_kod, String cikk_nev, String gepi_keszlet, String szamolt_mennyiseg, String elteres, String ellenorizve) {
        this.idopont = idopont;
        this.cikk_kod = cikk_kod;
        this.cikk_nev = cikk_nev;
        this.gepi_keszlet = gepi_keszlet;
        this.szamolt_mennyiseg = szamolt_mennyiseg;
        this.elteres = elteres;
        this.ellenorizve = ellenorizve;
    }

    public String getIdopont() {
        return idopont;
    }

    public String getCikk_kod() {
        return cikk_kod;
    }

    public String getCikk_nev() {
        return cikk_nev;
    }

    public String getGepi_keszlet() {
        return gepi_keszlet;
    }

    public String getSzamolt_mennyiseg() {
        return szamolt_mennyiseg;
    }

    public String getElteres() {
        return elteres;
    }

    public String getEllenorizve() {
        return ellenorizve;
    }
}

/*
 * Holds one count entry as three strings: the time, the difference and the checked value.
 */
package hu.welvolix.boltinf;

public class Szamolasok {
    private String idopont;
    private String elteres;
    private String ellenorzott;

    /**
     * Leaves all three fields null.
     */
    public Szamolasok(){

    }

    public Szamolasok(String idopont, String elteres, String ellenorzott) {
        this.idopont = idopont;
        this.elteres = elteres;
        this.ellenorzott = ellenorzott;
    }

    public String getIdopont() {
        return idopont;
    }

    public String getElteres() {
        return elteres;
    }

    public String getEllenorzott() {
        return ellenorzott;
    }

}

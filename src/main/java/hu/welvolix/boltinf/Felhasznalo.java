/*
 * Holds three strings given to the constructor and returns each through a getter. There are no
 * setters, and the no-argument constructor leaves all three null.
 */
package hu.welvolix.boltinf;

public class Felhasznalo {

    private String azonosito;
    private String felhasznalo;
    private String jogosultsag;

    public Felhasznalo(){}

    public Felhasznalo(String azonosito, String felhasznalo, String jogosultsag) {
        this.azonosito = azonosito;
        this.felhasznalo = felhasznalo;
        this.jogosultsag = jogosultsag;
    }

    public String getAzonosito() {
        return azonosito;
    }

    public String getFelhasznalo() {
        return felhasznalo;
    }

    public String getJogosultsag() {
        return jogosultsag;
    }
}

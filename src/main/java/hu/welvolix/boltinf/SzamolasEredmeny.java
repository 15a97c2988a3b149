/*
 * Holds one counting result as four strings (datum, eloirt, szamolt, hibas), set only through the
 * four-argument constructor and read back through getters; the no-argument constructor leaves all
 * four null.
 */
package hu.welvolix.boltinf;

public class SzamolasEredmeny
{
    private String datum;
    private String eloirt;
    private String szamolt;
    private String hibas;

    public SzamolasEredmeny() {
    }

    public SzamolasEredmeny(String datum, String eloirt, String szamolt, String hibas) {
        this.datum = datum;
        this.eloirt = eloirt;
        this.szamolt = szamolt;
        this.hibas = hibas;
    }

    public String getDatum() {
        return datum;
    }

    public String getEloirt() {
        return eloirt;
    }

    public String getSzamolt() {
        return szamolt;
    }

    public String getHibas() {
        return hibas;
    }
}

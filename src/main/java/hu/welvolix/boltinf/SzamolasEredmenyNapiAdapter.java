/*
 * Turns each SzamolasEredmenyNapi into one row of the listaelem_szamolaseredmenynapi layout. Six
 * values are copied as text, and the ellenorizve value sets both the text and the color of a
 * status label. "True" shows a green ELLENŐRIZVE, "False" shows a red NINCS ELLENŐRIZVE, and any
 * other value appears unchanged in blue.
 */
package hu.welvolix.boltinf;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class SzamolasEredmenyNapiAdapter extends ArrayAdapter<SzamolasEredmenyNapi> {
    private Context mContext;
    /**
     * The constructor replaces this empty list with the one passed to super, so getView indexes
     * the activity's shared list.
     */
    private ArrayList<SzamolasEredmenyNapi> eredmenyList = new ArrayList<>();

    public SzamolasEredmenyNapiAdapter(Context context, ArrayList<SzamolasEredmenyNapi> eredmenyekList) {
        super(context, 0, eredmenyekList);
        mContext = context;
        eredmenyList = eredmenyekList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View listItem = convertView;

        // A recycled row is reused. The status color is set in every switch branch, so the
        // previous row's color never carries over.
        if(listItem == null)
            listItem = LayoutInflater.from(mContext).inflate(R.layout.listaelem_szamolaseredmenynapi,parent,false);

        SzamolasEredmenyNapi szamolasEredmenyNapiElem = eredmenyList.get(position);

        TextView idopont = listItem.findViewById(R.id.szamolasEredmenyNapiIdopontErtek);
        idopont.setText(szamolasEredmenyNapiElem.getIdopont());

        TextView cikkKod = listItem.findViewById(R.id.szamolasEredmenyNapiCikkKod);
        cikkKod.setText(szamolasEredmenyNapiElem.getCikk_kod());

        TextView cikkNev = listItem.findViewById(R.id.szamolasEredmenyNapiCikkNev);
        cikkNev.setText(szamolasEredmenyNapiElem.getCikk_nev());

        TextView gepi = listItem.findViewById(R.id.szamolasEredmenyNapiGepiErtek);
        gepi.setText(szamolasEredmenyNapiElem.getGepi_keszlet());

        TextView szamolt = listItem.findViewById(R.id.szamolasEredmenyNapiSzamoltErtek);
        szamolt.setText(szamolasEredmenyNapiElem.getSzamolt_mennyiseg());

        TextView elteres = listItem.findViewById(R.id.szamolasEredmenyNapiElteresErtek);
        elteres.setText(szamolasEredmenyNapiElem.getElteres());

        TextView ellenorizve = listItem.findViewById(R.id.szamolasEredmenyNapiEllenorizve);

        // Matching is exact and case-sensitive, so for example "true" or "TRUE" falls to the
        // default branch.
        switch (szamolasEredmenyNapiElem.getEllenorizve()) {
            case "True":
                ellenorizve.setTextColor(Color.GREEN);
                ellenorizve.setText("ELLENŐRIZVE");
                break;
            case "False":
                ellenorizve.setTextColor(Color.RED);
                ellenorizve.setText("NINCS ELLENŐRIZVE");
                break;
            default:
                ellenorizve.setTextColor(Color.BLUE);
                // Unrecognized values are shown as received rather than mapped to a label.
                ellenorizve.setText(szamolasEredmenyNapiElem.getEllenorizve());
                break;
        }

        return listItem;
    }
}

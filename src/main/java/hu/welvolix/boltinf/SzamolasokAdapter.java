/*
 * Turns each Szamolasok in the list it is given into one row of the listaelem_szamolasok layout
 * and fills three text views from it.
 */
package hu.welvolix.boltinf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class SzamolasokAdapter extends ArrayAdapter<Szamolasok> {
    private Context mContext;
    /**
     * The constructor swaps this empty list for the one given to super, so getView reads the
     * caller's list.
     */
    private ArrayList<Szamolasok> szamolasokList = new ArrayList<>();

    public SzamolasokAdapter(Context context, ArrayList<Szamolasok> list) {
        super(context, 0, list);
        mContext = context;
        szamolasokList = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View listItem = convertView;

        // A recycled row is reused, and a new one is inflated only when none is offered.
        if(listItem == null)
          listItem = LayoutInflater.from(mContext).inflate(R.layout.listaelem_szamolasok,parent,false);

        Szamolasok szamolasokElem = szamolasokList.get(position);

        TextView idopont = listItem.findViewById(R.id.szamolasokListaElemIdopont);
        idopont.setText(szamolasokElem.getIdopont());

        TextView elteres = listItem.findViewById(R.id.szamolasokListaElemElteres);
        // The difference is shown with " DB" appended, for example "3" becomes "3 DB". A null
        // value would show as "null DB".
        elteres.setText(szamolasokElem.getElteres()+" DB");

        TextView ellenorzott = listItem.findViewById(R.id.szamolasokListaElemEllenorzott);
        ellenorzott.setText(szamolasokElem.getEllenorzott());



        return listItem;
    }
}

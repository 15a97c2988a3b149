/*
 * Turns each SzamolasEredmeny in the list it is given into one row of the
 * listaelem_szamolaseredmeny layout. getView fills four text views from the item's date, eloirt,
 * szamolt and hibas values.
 */
package hu.welvolix.boltinf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class SzamolasEredmenyAdapter extends ArrayAdapter<SzamolasEredmeny> {
    private Context mContext;
    /**
     * The constructor replaces this empty initial list with the same list it passes to super, so
     * getView reads the list the activity refills.
     */
    private ArrayList<SzamolasEredmeny> eredmenyList = new ArrayList<>();

    public SzamolasEredmenyAdapter(Context context, ArrayList<SzamolasEredmeny> eredmenyekList) {
        super(context, 0, eredmenyekList);
        mContext = context;
        eredmenyList = eredmenyekList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View listItem = convertView;

        // A recycled row is reused as it is, and a new one is inflated only when none is offered.
        // Every text view is overwritten, so no old content remains.
        if(listItem == null)
            listItem = LayoutInflater.from(mContext).inflate(R.layout.listaelem_szamolaseredmeny,parent,false);

        // Position is in the range 0 to getCount() - 1, and getCount comes from the same list
        // given to super.
        SzamolasEredmeny szamolasEredmenyElem = eredmenyList.get(position);

        TextView datum = listItem.findViewById(R.id.szamolasEredmenyDatum);
        datum.setText(szamolasEredmenyElem.getDatum());

        TextView eloirt = listItem.findViewById(R.id.szamolasEredmenyEloirt);
        eloirt.setText(szamolasEredmenyElem.getEloirt());

        TextView szamolt = listItem.findViewById(R.id.szamolasEredmenySzamolt);
        szamolt.setText(szamolasEredmenyElem.getSzamolt());

        TextView hibas = listItem.findViewById(R.id.szamolasEredmenyHibas);
        hibas.setText(szamolasEredmenyElem.getHibas());


        return listItem;
    }
}

/*
 * Renders each Keszlet as a listaelem_keszlet row with its depo, its keszlet value plus " DB", and
 * its brutto_ar formatted as an amount in HUF. The list reference is shared with
 * KeszletekActivity, which refills it before attaching the adapter.
 */
package hu.welvolix.boltinf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;

public class KeszletAdapter extends ArrayAdapter<Keszlet> {

    private ArrayList<Keszlet> keszletList = new ArrayList<>();
    private Context mContext;

    public KeszletAdapter(@NonNull Context context, ArrayList<Keszlet> list) {
        super(context, 0 , list);
        mContext = context;
        keszletList = list;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Recycled rows are reused; a new row is inflated only when convertView is null.
        View listItem = convertView;
        if(listItem == null)
            listItem = LayoutInflater.from(mContext).inflate(R.layout.listaelem_keszlet,parent,false);

        Keszlet keszletElem = keszletList.get(position);

        TextView depo = listItem.findViewById(R.id.keszletListaElemDepo);
        depo.setText(keszletElem.getDepo());

        TextView keszlet = listItem.findViewById(R.id.keszletListaElemKeszlet);
        // The suffix is added to the raw server text, so "12" shows as "12 DB".
        keszlet.setText(keszletElem.getKeszlet() + " DB");

        TextView brutto = listItem.findViewById(R.id.keszletListaElemBrutto);
        DecimalFormatSymbols df = new DecimalFormatSymbols();
        // A space replaces the locale's grouping character, so thousands are split as "12 345".
        df.setGroupingSeparator(' ');
        // The pattern forces two decimals, with the literal " HUF" after the number: 5 becomes
        // "5.00 HUF" when the locale's decimal mark is a dot.
        DecimalFormat ar = new DecimalFormat("#,##0.00 HUF",df);
        // A comma decimal is turned into a dot so Double.valueOf can parse it; for example
        // "12345,5" prints as "12 345.50 HUF" when the locale uses a dot. A value that still
        // cannot be parsed (empty, "null") is shown as it came.
        String vegeredmeny = keszletElem.getBrutto_ar().replace(',','.');
        try {
            brutto.setText(ar.format(Double.valueOf(vegeredmeny)));
        } catch (NumberFormatException e) {
            brutto.setText(keszletElem.getBrutto_ar());
        }


        return listItem;
    }
}

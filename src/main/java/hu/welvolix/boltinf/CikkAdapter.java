/*
 * Builds one listaelem_cikk row per Cikk, showing only the code and the name. It keeps the same
 * ArrayList the activity passes in, so clearing and refilling that list in CikkActivity changes
 * what the rows show once the adapter is set on the ListView.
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

import java.util.ArrayList;

public class CikkAdapter extends ArrayAdapter<Cikk> {

    private ArrayList<Cikk> cikkList = new ArrayList<>();
    private Context mContext;

    public CikkAdapter(@NonNull Context context, ArrayList<Cikk> list) {
        super(context, 0, list);
        mContext = context;
        cikkList = list;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A recycled row view is reused; a new row is inflated only when none is passed in.
        View listItem = convertView;
        if(listItem == null)
            listItem = LayoutInflater.from(mContext).inflate(R.layout.listaelem_cikk,parent,false);

        Cikk cikkElem = cikkList.get(position);

        TextView cikkkod = listItem.findViewById(R.id.cikkKod);
        cikkkod.setText(cikkElem.getKod());

        TextView cikknev = listItem.findViewById(R.id.cikkNev);
        cikknev.setText(cikkElem.getNev());

        return listItem;
    }
}

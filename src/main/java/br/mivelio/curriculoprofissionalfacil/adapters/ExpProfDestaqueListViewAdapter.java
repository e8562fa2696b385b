/*
 * Shows each highlight in the list as one row whose only content is its text in textViewDestaque.
 * getView reuses convertView when the list view offers one and inflates the row layout only when
 * it is null, then binds the highlight at that position. getCount, getItem and getItemId all read
 * the same list, which is held by reference and not copied, so what they report follows whatever
 * the caller has in it.
 */
package br.mivelio.curriculoprofissionalfacil.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.mivelio.curriculoprofissionalfacil.R;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.ExperienciaProfissionalDestaque;

import java.util.List;

/**
 * Read-only rows for the highlights shown inside the professional experience form. Editing and
 * reordering happen in ExpProfissionalDestaqueListActivity.
 */
public class ExpProfDestaqueListViewAdapter extends BaseAdapter {

    private Context context;
    private List<ExperienciaProfissionalDestaque> experienciaProfissionalDestaqueList;

    public ExpProfDestaqueListViewAdapter(Context context, List<ExperienciaProfissionalDestaque> experienciaProfissionalDestaqueList) {
        this.context = context;
        this.experienciaProfissionalDestaqueList = experienciaProfissionalDestaqueList;
    }

    @Override
    public int getCount() {
        return experienciaProfissionalDestaqueList.size();
    }

    @Override
    public Object getItem(int position) {
        return experienciaProfissionalDestaqueList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the highlight's own stored id rather than its position, so a highlight keeps
        // the same id wherever it sits in the list.
        return experienciaProfissionalDestaqueList.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // Inflating against parent with false gives the row the parent's layout params without
            // attaching it; the list view adds the row itself.
            view = LayoutInflater.from(context).inflate(R.layout.list_view_adapter_exp_prof_destaque_row, parent, false);
        }
        ExperienciaProfissionalDestaque experienciaProfissionalDestaque = experienciaProfissionalDestaqueList.get(position);

        // A reused view still carries the previous row's text, so the text is set on every call
        // and not only after inflation.
        TextView textViewDestaque = (TextView) view.findViewById(R.id.textViewDestaque);
        textViewDestaque.setText(experienciaProfissionalDestaque.getDestaque());

        return view;
    }
}

/*
 * Shows a list of Referencia records in a RecyclerView, each row with a name, position and company
 * line, an email and phone line, and up, down and delete controls. Taps on the row body and on the
 * delete area go to two optional OnItemClickListenerLinerLayout callbacks, with the row's layout
 * position. The up and down arrows (orderByList) and drag moves (onItemMove) swap entries in the
 * shared list. After each swap, every item's sequence is rewritten as its index and saved through
 * ReferenciaDAO. updateList and deleteObejeto only change the list, so the caller has to notify
 * the adapter afterwards.
 */
package br.mivelio.curriculoprofissionalfacil.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.mivelio.curriculoprofissionalfacil.R;
import br.mivelio.curriculoprofissionalfacil.dbdao.ReferenciaDAO;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Referencia;
import br.mivelio.curriculoprofissionalfacil.utils.Utils;
import br.mivelio.curriculoprofissionalfacil.utils.helper.ItemTouchHelperAdapter;

import java.util.Collections;
import java.util.List;

public class ReferenciaRecyclerViewAdapter extends RecyclerView.Adapter<ReferenciaRecyclerViewAdapter.CustonViewHolder> implements ItemTouchHelperAdapter {

    private Context context;
    /**
     * Held by reference, so the swaps in orderByList and onItemMove also reorder the caller's
     * list.
     */
    private List<Referencia> referenciaList;
    public OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout;
    /**
     * Gets taps on a row's delete area; like the row listener it may stay null, and then the tap
     * is ignored.
     */
    public OnItemClickListenerLinerLayout mOnItemClickListenerlinearLayoutDelete;

    public ReferenciaRecyclerViewAdapter(Context context, List<Referencia> referenciaList) {
        this.context = context;
        this.referenciaList = referenciaList;
    }

    /**
     * Swaps in the new list without any notify call, so the view keeps the old rows until the
     * caller refreshes it.
     */
    public void updateList(List<Referencia> lista) {
        this.referenciaList = lista;
    }

    /**
     * List.remove(Object) drops only the first element equal to the argument and makes no notify
     * call.
     */
    public void deleteObejeto(Referencia object) {
        this.referenciaList.remove(object);

    }

    @Override
    public CustonViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recyclerview_list_referencia, parent, false);
        return new CustonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CustonViewHolder holder, final int position) {

        final Referencia item = referenciaList.get(position);
        // Adds the position in parentheses only when it is non-empty: name X with cargo Y gives "X
        // (Y)", while a null or empty cargo adds nothing.
        String cargo = Utils.nullStr(item.getCargo()).equals("") ? "" : " (" + item.getCargo() + ")";

        String line1 = Utils.implodeJava(", ", new String[]{item.getNome() + cargo, item.getEmpresa()});
        String line2 = Utils.implodeJava(" | ", new String[]{item.getEmail(), item.getTelefone()});

        holder.textViewNome.setText(line1);
        holder.textViewCargo.setText(line2);

        addColorIconAzul(holder.linearLayoutOrdenar);
        addColorIconAzul(holder.linearLayoutOrdenarDown);
        addColorIconRed(holder.linearLayoutDelete);

        // The first row hides its up arrow and the last row hides its down arrow, so a one-item
        // list shows neither. Both branches set visibility because recycled holders keep the state
        // from their last bind.
        if (position == 0) {
            holder.linearLayoutOrdenar.setVisibility(View.GONE);
        } else {
            holder.linearLayoutOrdenar.setVisibility(View.VISIBLE);
        }
        if (position == referenciaList.size() - 1) {
            holder.linearLayoutOrdenarDown.setVisibility(View.GONE);
        } else {
            holder.linearLayoutOrdenarDown.setVisibility(View.VISIBLE);
        }

        // The listeners capture the position of this bind; orderByList calls notifyItemChanged on
        // both swapped rows, so each rebinds with its new position.
        holder.linearLayoutOrdenar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orderByList("up", position, holder.linearLayoutOrdenar, holder.linearLayoutOrdenarDown);
            }
        });
        holder.linearLayoutOrdenarDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orderByList("down", position, holder.linearLayoutOrdenar, holder.linearLayoutOrdenarDown);
            }
        });


    }


    @Override
    public int getItemCount() {

        return referenciaList.size();
    }

    /**
     * Finds the row views once per holder and sends clicks on the row body and the delete area to
     * the adapter's listeners.
     */
    public class CustonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected TextView textViewNome;
        protected TextView textViewCargo;
        protected LinearLayout linearLayout;
        protected LinearLayout linearLayoutDelete;
        protected LinearLayout linearLayoutOrdenar;
        protected LinearLayout linearLayoutOrdenarDown;

        public CustonViewHolder(View itemView) {
            super(itemView);

            this.linearLayout = (LinearLayout) itemView.findViewById(R.id.linerLayoutReferenciaRecyclerViewAdapterLine);
            this.linearLayoutDelete = (LinearLayout) itemView.findViewById(R.id.linearLayoutDelete);
            this.linearLayoutOrdenar = (LinearLayout) itemView.findViewById(R.id.linearLayoutOrdenar);
            this.linearLayoutOrdenarDown = (LinearLayout) itemView.findViewById(R.id.linearLayoutOrdenarDown);
            this.textViewNome = (TextView) itemView.findViewById(R.id.textViewReferenciaRecyclerViewAdapterTitulo);
            this.textViewCargo = (TextView) itemView.findViewById(R.id.textViewReferenciaRecyclerViewAdapterViewAdapterSubtitulo);

            this.linearLayout.setOnClickListener(this);
            this.linearLayoutDelete.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            // One OnClickListener serves both views, so the view id picks the callback.
            // getLayoutPosition gives the row's current place on screen.
            int id = v.getId();

            if (id == R.id.linerLayoutReferenciaRecyclerViewAdapterLine) {
                if (mOnItemClickListenerLinerLayout != null)
                    mOnItemClickListenerLinerLayout.onItemClick(v, getLayoutPosition());
            } else if (id == R.id.linearLayoutDelete) {
                if (mOnItemClickListenerlinearLayoutDelete != null)
                    mOnItemClickListenerlinearLayoutDelete.onItemClick(v, getLayoutPosition());
            }
        }
    }


    /**
     * Tints the layout's first child with the action colour. If that child is missing or is not an
     * ImageView, the exception is swallowed and the icon stays as it was.
     */
    public void addColorIconAzul(LinearLayout linearLayout) {
        try {

            ((ImageView) linearLayout.getChildAt(0)).setColorFilter(context.getResources().getColor(R.color.btn_action));

        } catch (Exception e) {
        }
    }

    public void addColorIconRed(LinearLayout linearLayout) {
        try {

            ((ImageView) linearLayout.getChildAt(0)).setColorFilter(context.getResources().getColor(android.R.color.holo_red_light));
        } catch (Exception e) {
        }
    }

    /**
     * Swaps the item at position with the one above ("up") or below (any other type), then
     * renumbers the whole list. For example, "down" at 1 in a three-item list swaps indices 1 and
     * 2, notifies both changes and the move, then saves sequences 0, 1, 2 in the new order. "Up"
     * at 0 and "down" at the last index return without changes.
     */
    public void orderByList(String type, int position, LinearLayout linearLayoutUp, LinearLayout linearLayoutDown) {

        if (type.equals("up") && position == 0) {
            return;
        } else if (type.equals("down") && referenciaList.size() - 1 == position) {
            return;
        }
        Referencia topicoUsuario = referenciaList.get(position);
        int change = 0;

        if (type.equals("up")) {
            change = position - 1;
        } else {
            change = position + 1;
        }

        Collections.swap(referenciaList, position, change);
        notifyItemChanged(position);
        notifyItemChanged(change);
        notifyItemMoved(position, change);

        // Persist the new order of every item
        int cont = 0;
        // Saves one item per DAO call, so a list of n items costs n updates for each move.
        for (Referencia item : referenciaList) {
            item.setSequencia(cont);
            (ReferenciaDAO.getInstance(context)).updade(item);
            cont++;
        }


    }

    @Override
    public void onItemDismiss(int position) {
    }

    /**
     * Called during a drag. It swaps the two positions, renumbers and saves every item the same
     * way orderByList does, and returns false.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {

        Collections.swap(referenciaList, fromPosition, toPosition);

        notifyItemChanged(fromPosition);
        notifyItemChanged(toPosition);
        notifyItemMoved(fromPosition, toPosition);

        int cont = 0;
        for (Referencia item : referenciaList) {
            item.setSequencia(cont);
            (ReferenciaDAO.getInstance(context)).updade(item);
            cont++;
        }

        return false;
    }

    /**
     * Callback for both row and delete taps; it gets the clicked view and its layout position.
     */
    public interface OnItemClickListenerLinerLayout {
        void onItemClick(View view, int position);
    }

    public void setmOnItemClickListenerlinearLayoutDelete(OnItemClickListenerLinerLayout mOnItemClickListenerlinearLayoutDelete) {
        this.mOnItemClickListenerlinearLayoutDelete = mOnItemClickListenerlinearLayoutDelete;
    }

    public void setmOnItemClickListenerLinerLayout(OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout) {
        this.mOnItemClickListenerLinerLayout = mOnItemClickListenerLinerLayout;
    }

}

/*
 * Builds one row per menu entry: onCreateViewHolder inflates the row, the holder looks up its
 * views once and listens on the row layout, and onBindViewHolder fills the icons, title and
 * optional group header from the entry at that position. A tap goes from the holder's onClick to
 * mOnItemClickListenerLinerLayout along with the row's layout position. The entry list is kept by
 * reference, so the item count and bound rows follow the caller's list.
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
import br.mivelio.curriculoprofissionalfacil.dbobjetos.MenuItemApp;
import br.mivelio.curriculoprofissionalfacil.utils.Utils;

import java.util.List;

/**
 * Lists the entries of the app menu: icon, title and right arrow, with the group title above the
 * first entry of each group. A tap on a row is reported through the public listener.
 */
public class MenuAppRecyclerViewAdapter extends RecyclerView.Adapter<MenuAppRecyclerViewAdapter.CustonViewHolder> {

    private Context context;
    private List<MenuItemApp> menuItemAppList;
    /**
     * Set either directly or through setmOnItemClickListenerLinerLayout. The holder reads it only
     * when a click happens, so a listener set after rows already exist still receives their taps.
     */
    public OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout;

    public MenuAppRecyclerViewAdapter(Context context, List<MenuItemApp> menuItemAppList) {
        this.context = context;
        this.menuItemAppList = menuItemAppList;
    }

    @Override
    public CustonViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing viewGroup with attachToRoot false lets the row take the RecyclerView's layout
        // params while leaving the attaching to RecyclerView.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_view_recycler_menu_app, viewGroup, false);
        CustonViewHolder custonViewHolder = new CustonViewHolder(view);
        return custonViewHolder;
    }

    @Override
    public void onBindViewHolder(CustonViewHolder holder, int position) {
        MenuItemApp item = menuItemAppList.get(position);

        // getIcon and getIconDireito are used as drawable resource ids, so each entry must hold a
        // valid resource id for both.
        holder.imageViewIcon.setImageResource(item.getIcon());
        holder.textViewTitulo.setText(item.getTitulo());
        holder.imageViewIconDireito.setImageResource(item.getIconDireito());

        // An empty group title hides the header. Both branches set visibility because a recycled
        // holder keeps the state of the row it showed before.
        if (Utils.nullStr(item.getTituloGrupo()).equals("")) {
            holder.textViewTituloGrupo.setVisibility(View.GONE);
        } else {
            // The text is set before the header is shown, so it never appears with the title of
            // the row it showed before.
            holder.textViewTituloGrupo.setText(item.getTituloGrupo());
            holder.textViewTituloGrupo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return menuItemAppList.size();
    }

    public class CustonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        protected ImageView imageViewIcon;
        protected ImageView imageViewIconDireito;
        protected TextView textViewTitulo;
        protected TextView textViewTituloGrupo;
        protected LinearLayout linearLayout;

        public CustonViewHolder(View itemView) {
            super(itemView);
            // These lookups run once per holder; every later bind reuses the stored views instead
            // of searching the row again.
            this.linearLayout = (LinearLayout) itemView.findViewById(R.id.linerLayoutAdapterRecyclerviewMenuApp);
            this.imageViewIcon = (ImageView) itemView.findViewById(R.id.imageViewRecyclerMenuAppIcon);
            this.imageViewIconDireito = (ImageView) itemView.findViewById(R.id.imageViewRecyclerMenuAppimageViewIconDireito);
            this.textViewTitulo = (TextView) itemView.findViewById(R.id.textViewRecyclerMenuAppTitulo);
            this.textViewTituloGrupo = (TextView) itemView.findViewById(R.id.textViewRecyclerMenuAppTituloGrupo);

            // Only the row layout gets this listener, and onClick still checks the id before
            // reporting.
            this.linearLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A listener that was never set turns the click into a no-op.
            if (v.getId() == R.id.linerLayoutAdapterRecyclerviewMenuApp) {
                if (mOnItemClickListenerLinerLayout != null)
                    mOnItemClickListenerLinerLayout.onItemClick(v, getLayoutPosition());
            }
        }
    }

    /**
     * Being nested, this is a separate type from the same-named interfaces in the other adapters,
     * so listeners cannot be shared between them.
     */
    public interface OnItemClickListenerLinerLayout {
        void onItemClick(View view, int position);
    }

    public void setmOnItemClickListenerLinerLayout(OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout) {
        this.mOnItemClickListenerLinerLayout = mOnItemClickListenerLinerLayout;
    }
}

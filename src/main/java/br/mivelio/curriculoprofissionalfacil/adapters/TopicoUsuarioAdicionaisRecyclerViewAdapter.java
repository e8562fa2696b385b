/*
 * Shows a user's additional topics (TopicoUsuario) as rows with the topic name, the summary of the
 * linked Topico, and an icon loaded with Picasso. An entry with topic id 0 shows the candidate's
 * photo file cropped to a circle, or the topic's named icon when there is no photo file. Other
 * entries show a status icon that fades in to partial opacity. Row and delete taps go to two
 * optional listeners with the layout position. orderByList and onItemMove swap entries in the
 * shared list and save every item's sequence through TopicoUsuarioDAO. Every bind hides the
 * reorder and delete controls.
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
import br.mivelio.curriculoprofissionalfacil.dbdao.TopicoUsuarioDAO;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Candidato;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Topico;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.TopicoUsuario;
import br.mivelio.curriculoprofissionalfacil.utils.CircleTransform;
import br.mivelio.curriculoprofissionalfacil.utils.Utils;
import br.mivelio.curriculoprofissionalfacil.utils.helper.ItemTouchHelperAdapter;

import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class TopicoUsuarioAdicionaisRecyclerViewAdapter extends RecyclerView.Adapter<TopicoUsuarioAdicionaisRecyclerViewAdapter.CustonViewHolder> implements ItemTouchHelperAdapter {

    private Context context;
    /**
     * Held by reference, so swaps and removals here also change the caller's list.
     */
    private List<TopicoUsuario> topicoUsuarioList;
    public OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout;
    public OnItemClickListenerLinerLayout mOnItemClickListenerlinearLayoutDelete;

    public TopicoUsuarioAdicionaisRecyclerViewAdapter(Context context, List<TopicoUsuario> topicoUsuarioList) {
        this.context = context;
        this.topicoUsuarioList = topicoUsuarioList;
    }

    /**
     * Replaces the backing list without a notify call, so the caller must refresh the view.
     */
    public void updateList(List<TopicoUsuario> lista) {
        this.topicoUsuarioList = lista;
    }

    /**
     * Removes by index and animates the removal; an index outside 0..size-1 makes List.remove
     * throw IndexOutOfBoundsException.
     */
    public void removeItem(int postion) {
        this.topicoUsuarioList.remove(postion);
        notifyItemRemoved(postion);
    }

    @Override
    public CustonViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recyclerview_list_topico_adicionais, parent, false);
        return new CustonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CustonViewHolder holder, final int position) {

        final TopicoUsuario item = topicoUsuarioList.get(position);
        // The linked Topico provides the summary text and, for id 0, the icon name used as
        // fallback.
        final Topico topico = item.getTopico(context);
        holder.textViewTopico.setText(String.valueOf(item.getTopicoNome()));
        holder.textViewTopicoResume.setText(String.valueOf(topico.getTopicoResume()));
        item.getIdTopico();

        // Icons are resized to this dimension in pixels for both width and height; the float is
        // truncated by the int cast.
        int sizeKbInit = (int) context.getResources().getDimension(R.dimen.icon_topico_size_list_small);

        try {

            // Id 0 is the entry tied to the candidate. The holder may be recycled from a faded
            // status row, so any running fade is cancelled and alpha is reset to fully opaque.
            if (item.getIdTopico() == 0) {
                holder.imageViewIcone.animate().cancel();
                holder.imageViewIcone.setAlpha(1f);
                final int icone = Utils.getIconByName(topico.getIcone(), context);

                Candidato candidato = item.getUsuario(context);
                // nullStr feeds the path to File. When no file exists at that path, the else
                // branch loads the topic icon resource with the same size and circle crop.
                File file = new File(Utils.nullStr(candidato.getFoto()));

                if (file.exists()) {

                    // error(icone) shows the topic icon instead if the photo can't be loaded.
                    Picasso
                            .get()
                            .load(file)
                            .error(icone)
                            .resize(sizeKbInit, sizeKbInit).centerCrop()
                            .transform(new CircleTransform())
                            .into(holder.imageViewIcone);

                } else {
                    Picasso
                            .get()
                            .load(icone)
                            .error(icone)
                            .resize(sizeKbInit, sizeKbInit).centerCrop()
                            .transform(new CircleTransform())
                            .into(holder.imageViewIcone);
                }

            } else {

                // Takes the icon name from getIconStatus, disables Picasso's memory and network
                // caches for this load, and shows a stock agenda icon on failure.
                final int icone = Utils.getIconByName(item.getIconStatus(context, null), context);
                Picasso
                        .get()
                        .load(icone)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .error(android.R.drawable.ic_menu_agenda)
                        .resize(sizeKbInit, sizeKbInit).centerCrop()
                        .into(holder.imageViewIcone, new Callback() {
                            @Override
                            public void onSuccess() {
                                // When loading succeeds, the icon starts at 10% opacity and
                                // animates to 60% over 200 ms, so status icons look dimmer than
                                // the id 0 photo.
                                holder.imageViewIcone.setAlpha(0.1f);
                                holder.imageViewIcone.animate().setDuration(200).alpha(0.6f).start();
                            }

                            @Override
                            public void onError(Exception e) {

                            }
                        });
            }
        } catch (Exception e) {
        }

        // All three controls are set to GONE on every bind, so the reorder arrows and the delete
        // area can't be tapped in this list's rows.
        holder.linearLayoutOrdenar.setVisibility(View.GONE);
        holder.linearLayoutOrdenarDown.setVisibility(View.GONE);
        holder.linearLayoutDelete.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {

        return topicoUsuarioList.size();
    }

    /**
     * Finds each row's views once and sends clicks on the row body and the delete area to the
     * adapter's listeners.
     */
    public class CustonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected TextView textViewTopico;
        protected TextView textViewTopicoResume;
        protected LinearLayout linearLayout;
        protected LinearLayout linearLayoutDelete;
        protected LinearLayout linearLayoutOrdenar;
        protected LinearLayout linearLayoutOrdenarDown;
        protected TextView textViewQuantidade;
        protected ImageView imageViewIcone;

        public CustonViewHolder(View itemView) {
            super(itemView);

            this.linearLayout = (LinearLayout) itemView.findViewById(R.id.linerLayoutTopicoUsuarioRecyclerViewAdapterLine);
            this.linearLayoutDelete = (LinearLayout) itemView.findViewById(R.id.linearLayoutDelete);
            this.linearLayoutOrdenar = (LinearLayout) itemView.findViewById(R.id.linearLayoutOrdenar);
            this.linearLayoutOrdenarDown = (LinearLayout) itemView.findViewById(R.id.linearLayoutOrdenarDown);
            this.textViewTopico = (TextView) itemView.findViewById(R.id.textViewTopicoUsuarioRecyclerViewAdapterTopico);
            this.textViewTopicoResume = (TextView) itemView.findViewById(R.id.textViewTopicoUsuarioRecyclerViewAdapterTopicoResume);
            this.textViewQuantidade = (TextView) itemView.findViewById(R.id.textViewQuantidade);
            this.imageViewIcone = (ImageView) itemView.findViewById(R.id.imageViewIcone);

            this.linearLayout.setOnClickListener(this);
            this.linearLayoutDelete.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            // One OnClickListener serves both views, so the view id picks the callback, with the
            // row's current layout position.
            int id = v.getId();

            if (id == R.id.linerLayoutTopicoUsuarioRecyclerViewAdapterLine) {
                if (mOnItemClickListenerLinerLayout != null)
                    mOnItemClickListenerLinerLayout.onItemClick(v, getLayoutPosition());
            } else if (id == R.id.linearLayoutDelete) {
                if (mOnItemClickListenerlinearLayoutDelete != null)
                    mOnItemClickListenerlinearLayoutDelete.onItemClick(v, getLayoutPosition());
            }
        }
    }

    /**
     * Tints the layout's first child with the action colour. If that child is not an ImageView,
     * the exception is swallowed and nothing changes.
     */
    public void addColorIconAzul(LinearLayout linearLayout) {
        try {

            ((ImageView) linearLayout.getChildAt(0)).setColorFilter(context.getResources().getColor(R.color.btn_action));

        } catch (Exception e) {
        }
    }

    /**
     * Same as addColorIconAzul but with the platform's light red.
     */
    public void addColorIconRed(LinearLayout linearLayout) {
        try {

            ((ImageView) linearLayout.getChildAt(0)).setColorFilter(context.getResources().getColor(android.R.color.holo_red_light));
        } catch (Exception e) {
        }
    }

    /**
     * Swaps the entry at position with the one above ("up") or below (any other type) and
     * renumbers everything. For example, "up" at 2 swaps indices 2 and 1, notifies both rows and
     * the move, then saves sequence 0, 1, 2, … in list order. "Up" at 0 and "down" at the last
     * index return early.
     */
    public void orderByList(String type, int position, LinearLayout linearLayoutUp, LinearLayout linearLayoutDown) {

        if (type.equals("up") && position == 0) {
            return;
        } else if (type.equals("down") && topicoUsuarioList.size() - 1 == position) {
            return;
        }
        TopicoUsuario topicoUsuario = topicoUsuarioList.get(position);
        int change = 0;

        if (type.equals("up")) {
            change = position - 1;
        } else {
            change = position + 1;
        }

        Collections.swap(topicoUsuarioList, position, change);
        notifyItemChanged(position);
        notifyItemChanged(change);
        notifyItemMoved(position, change);

        // Persist the new order of every item
        int cont = 0;
        // Saves each entry with a separate DAO call, so every move updates all n entries.
        for (TopicoUsuario item : topicoUsuarioList) {
            item.setSequencia(cont);
            (TopicoUsuarioDAO.getInstance(context)).updade(item);
            cont++;
        }


    }

    @Override
    public void onItemDismiss(int position) {
    }

    /**
     * Called during a drag with adjacent positions. It swaps them, notifies the change and the
     * move, renumbers and saves every entry as orderByList does, and returns false.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {

        Collections.swap(topicoUsuarioList, fromPosition, toPosition);

        notifyItemChanged(fromPosition);
        notifyItemChanged(toPosition);
        notifyItemMoved(fromPosition, toPosition);

        int cont = 0;
        for (TopicoUsuario item : topicoUsuarioList) {
            item.setSequencia(cont);
            (TopicoUsuarioDAO.getInstance(context)).updade(item);
            cont++;
        }

        return false;
    }

    /**
     * Callback for row and delete taps, given the clicked view and its layout position.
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

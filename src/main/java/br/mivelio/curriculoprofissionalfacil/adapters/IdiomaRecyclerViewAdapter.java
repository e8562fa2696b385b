/*
 * Shows each Idioma record as one RecyclerView row and lets the user reorder the rows or pick one
 * to open or delete. onBindViewHolder fills the row's text, tints its icons and wires the up and
 * down arrows to orderByList. Drag moves come in through onItemMove. Both reorder paths swap two
 * entries in idiomaList, notify the RecyclerView, then renumber every item's sequencia from 0 and
 * save each through IdiomaDAO. Row and delete taps are not handled here: they go to whichever
 * OnItemClickListenerLinerLayout was set, along with the row's layout position.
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
import br.mivelio.curriculoprofissionalfacil.dbdao.IdiomaDAO;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Idioma;
import br.mivelio.curriculoprofissionalfacil.utils.Utils;
import br.mivelio.curriculoprofissionalfacil.utils.helper.ItemTouchHelperAdapter;

import java.util.Collections;
import java.util.List;

public class IdiomaRecyclerViewAdapter extends RecyclerView.Adapter<IdiomaRecyclerViewAdapter.CustonViewHolder>
        implements ItemTouchHelperAdapter{

    private Context context;

    /**
     * Kept as the same reference the caller passed in, not a copy. Its order is the display order,
     * and it is the source of each item's sequencia value.
     */
    private List<Idioma> idiomaList ;

    public IdiomaRecyclerViewAdapter(Context context, List<Idioma> idiomaList) {
        this.context = context;
        this.idiomaList = idiomaList;

    }

    /**
     * Only swaps the reference and sends no notification, so the rows do not change until the
     * adapter is notified.
     */
    public void updateList(List<Idioma> list){
        this.idiomaList = list;
    }

    /**
     * Removes the first element equal to the argument. It neither notifies the adapter nor
     * renumbers sequencia, so the saved order keeps a gap until the next reorder.
     */
    public void deleteObejeto(Idioma idioma){
        this.idiomaList.remove(idioma);
    }

    @Override
    public CustonViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Inflating with a null parent means the layout_ attributes on the row's root are not
        // applied.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_recyclerview_list_idioma,null );
        CustonViewHolder custonViewHolder = new CustonViewHolder(view);
        return custonViewHolder;
    }

    @Override
    public void onBindViewHolder(CustonViewHolder custonViewHolder, final int i) {

        Idioma idioma = idiomaList.get(i);

        // The subtitle is built from a one-element array, so the " - " separator never has a
        // second value to join.
        String infoIdioma = Utils.implodeJava(", ", new String[]{idioma.getIdioma(), idioma.getInstituicao()});
        String nivelIdioma = Utils.implodeJava(" - ", new String[]{idioma.getIdiomaNivel()});

        custonViewHolder.textViewInstituicao.setText(infoIdioma);
        custonViewHolder.textViewId.setText(nivelIdioma);

        addColorIconAzul(custonViewHolder.linearLayoutOrdenar);
        addColorIconAzul(custonViewHolder.linearLayoutOrdenarDown);
        addColorIconRed(custonViewHolder.linearLayoutDelete);

        // Both branches set visibility explicitly because recycled holders keep the state of the
        // row they last showed. In a one-item list, both arrows are hidden.
        if( i == 0){
            custonViewHolder.linearLayoutOrdenar.setVisibility(View.GONE);
        }else{
            custonViewHolder.linearLayoutOrdenar.setVisibility(View.VISIBLE);
        }

        if(i == idiomaList.size() -1 ){
            custonViewHolder.linearLayoutOrdenarDown.setVisibility(View.GONE);
        }else{
            custonViewHolder.linearLayoutOrdenarDown.setVisibility(View.VISIBLE);
        }

        // Each listener captures the index i that was current at bind time. These listeners are
        // replaced on every bind, which is why orderByList rebinds both swapped rows.
        custonViewHolder.linearLayoutOrdenar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderByList("up",i,custonViewHolder.linearLayoutOrdenar, custonViewHolder.linearLayoutOrdenarDown);
            }
        });
        custonViewHolder.linearLayoutOrdenarDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderByList("down",i,custonViewHolder.linearLayoutOrdenar, custonViewHolder.linearLayoutOrdenarDown);
            }
        });
    }

    @Override
    public int getItemCount() {
        return idiomaList.size();
    }

    /**
     * The views are looked up once per holder. Only the row and the delete button use this holder
     * as their click listener, because the arrows get their listeners in onBindViewHolder.
     */
    public class CustonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        protected TextView textViewId;
        protected TextView textViewInstituicao;
        protected LinearLayout linearLayout;
        protected LinearLayout linearLayoutDelete;
        protected LinearLayout linearLayoutOrdenar;
        protected LinearLayout linearLayoutOrdenarDown;
        protected ImageView imageView;

        public CustonViewHolder(View itemView) {
            super(itemView);
            linearLayout = itemView.findViewById(R.id.linerLayoutIdiomaRecyclerViewAdapterLine);
            linearLayoutDelete = itemView.findViewById(R.id.linearLayoutDelete);
            linearLayoutOrdenar = itemView.findViewById(R.id.linearLayoutOrdenar);
            linearLayoutOrdenarDown = itemView.findViewById(R.id.linearLayoutOrdenarDown);
            textViewInstituicao = itemView.findViewById(R.id.textViewIdiomaRecyclerViewAdapterTitulo);
            textViewId = itemView.findViewById(R.id.textViewIdiomaRecyclerViewAdapterViewAdapterSubtitulo);

            linearLayout.setOnClickListener(this);
            linearLayoutDelete.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // Dispatches on the clicked view's id. If no listener has been set for that id, the
            // tap is ignored.
            int id = v.getId();
            switch (id){

                case R.id.linerLayoutIdiomaRecyclerViewAdapterLine:
                    if(mOnItemClickListenerLinerLayout != null){
                        mOnItemClickListenerLinerLayout.onItemClick(v,getLayoutPosition());
                    }
                    break;

                case R.id.linearLayoutDelete:
                    if(mOnItemClickListenerlinearLayoutDelete != null){
                        mOnItemClickListenerlinearLayoutDelete.onItemClick(v,getLayoutPosition());
                    }
                    break;

            }
        }
    }


    /**
     * Both fields are null until set, either directly or through the setters below.
     */
    public OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout;
    public OnItemClickListenerLinerLayout mOnItemClickListenerlinearLayoutDelete;

    /**
     * Tints the first child of the layout. If that child is missing or is not an ImageView, the
     * exception is swallowed and the icon keeps its color.
     */
    public void addColorIconAzul( LinearLayout linearLayout ){

        try {
            ((ImageView)linearLayout.getChildAt(0)).setColorFilter(context.getResources().getColor(R.color.btn_action));
        }catch (Exception e){}

    }

    public void addColorIconRed( LinearLayout linearLayout ){
        try {
            ((ImageView)linearLayout.getChildAt(0)).setColorFilter(context.getResources().getColor(android.R.color.holo_red_light));
        }catch (Exception e){}
    }


    public interface OnItemClickListenerLinerLayout{
        public void onItemClick(View view, int position);
    }

    public void setmOnItemClickListenerlinearLayoutDelete( OnItemClickListenerLinerLayout onItemClickListenerlinearLayoutDelete ){
        this.mOnItemClickListenerlinearLayoutDelete = onItemClickListenerlinearLayoutDelete;
    }

    public void setmOnItemClickListenerLinerLayout( OnItemClickListenerLinerLayout onItemClickListenerLinerLayout     ){
        this.mOnItemClickListenerLinerLayout        = onItemClickListenerLinerLayout;
    }


    /**
     * Example: for a list of 4 with operador "up" and position 2, moveTo is 1 and entries 2 and 1
     * trade places. Then all four items get sequencia 0 to 3. "down" at index 3 and "up" at index
     * 0 return without changes. Any other operador is treated as "down".
     */
    public void orderByList(String operador, int position, final LinearLayout linearLayoutOrdenar,  final LinearLayout linearLayoutOrdenarDown  ){

        if(operador.equals("up") && position == 0)          return;
        if(operador.equals("down") && idiomaList.size() -1 == position) return;

        int moveTo = (operador.equals("up")) ? position -1 : position +1;
        Collections.swap(idiomaList, position, moveTo);
        // Rebinding both rows refreshes their arrow visibility and the index their listeners
        // capture.
        notifyItemChanged(position);
        notifyItemChanged(moveTo);
        notifyItemMoved(position, moveTo);
        // Renumera a sequência de todos os itens e grava no banco
        int seq = 0;
        // Writes every item, not only the two swapped ones, so there is one DAO update per list
        // entry.
        for (Idioma idioma : idiomaList){
            idioma.setSequencia(seq);
            IdiomaDAO.getInstance(context).updade(idioma);
            seq++;
        }
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Swaps only the two given positions, then renumbers and saves like orderByList. It
        // returns false no matter what happened.
        Collections.swap(idiomaList, fromPosition, toPosition);
        notifyItemChanged(fromPosition);
        notifyItemChanged(toPosition);
        notifyItemMoved(fromPosition, toPosition);
        int seq = 0;
        for (Idioma idioma : idiomaList){
            idioma.setSequencia(seq);
            IdiomaDAO.getInstance(context).updade(idioma);
            seq++;
        }
        return false;
    }

    /**
     * A dismiss leaves the list and the database unchanged.
     */
    @Override
    public void onItemDismiss(int position) {
    }


}

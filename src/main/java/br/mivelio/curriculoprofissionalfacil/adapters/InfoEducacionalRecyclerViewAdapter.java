/*
 * Shows each Educacional record as one RecyclerView row and lets the user reorder the rows or pick
 * one to open or delete. onBindViewHolder builds a title from degree, course and institution, and
 * a subtitle from the start and end dates plus a status suffix. It also wires the up and down
 * arrows to orderByList. Both orderByList and the drag path onItemMove swap two entries in
 * infoEducacionalList, notify the RecyclerView, then renumber every item's sequencia from 0 and
 * save each through EducacionalDAO. Row and delete taps go to whichever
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
import br.mivelio.curriculoprofissionalfacil.dbdao.EducacionalDAO;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Educacional;
import br.mivelio.curriculoprofissionalfacil.utils.Utils;
import br.mivelio.curriculoprofissionalfacil.utils.helper.ItemTouchHelperAdapter;

import java.util.Collections;
import java.util.List;

public class InfoEducacionalRecyclerViewAdapter extends RecyclerView.Adapter<InfoEducacionalRecyclerViewAdapter.CustonViewHolder>
        implements ItemTouchHelperAdapter{

    private Context context;
    /**
     * Kept as the same reference given to the constructor, not a copy. Its order is both the
     * display order and the source of each saved sequencia.
     */
    private List<Educacional> infoEducacionalList ;

    public InfoEducacionalRecyclerViewAdapter(Context context, List<Educacional> infoEducacionalList) {
        this.context = context;
        this.infoEducacionalList = infoEducacionalList;
    }

    /**
     * Replaces the reference without notifying, so the rows show the old data until the adapter is
     * notified.
     */
    public void updateList(List<Educacional> list){
        this.infoEducacionalList = list;
    }

    /**
     * Removes the first equal element. It sends no notification and leaves sequencia values
     * unchanged until the next reorder.
     */
    public void deleteObejeto(Educacional educacional){
        this.infoEducacionalList.remove(educacional);
    }

    @Override
    public CustonViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Inflating with a null parent means the row root's layout_ attributes are not applied.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_recyclerview_list_info_educacional,null );
        CustonViewHolder custonViewHolder = new CustonViewHolder(view);
        return custonViewHolder;
    }

    @Override
    public void onBindViewHolder(CustonViewHolder custonViewHolder, final int i) {

        Educacional infoEducacional = infoEducacionalList.get(i);

        // Status and period are joined with " - " and wrapped in parentheses with a leading space.
        // For example, "A" and "B" give " (A - B)" if implodeJava joins both values.
        String infoStatus = " (" + Utils.implodeJava(" - ", new String[]{infoEducacional.getCursoStatus(), infoEducacional.getPeriodoCursando()}) + ")";
                // Na versão em inglês o status do curso não é exibido
                infoStatus = (context.getString(R.string.pais).equals("values-en")) ? "" : infoStatus;
        String descricao = Utils.implodeJava(", ", new String[]{infoEducacional.getGrauFormacao(), infoEducacional.getCurso(), infoEducacional.getInstituicao()});
        // The dates are joined with " - " and the status suffix is appended directly, with no
        // separator of its own.
        String grauFormacao = Utils.implodeJava(" - ", new String[]{infoEducacional.getDtInicio(), infoEducacional.getDtFim()}) + infoStatus;


        custonViewHolder.textViewDescricao.setText(descricao);
        custonViewHolder.textViewGrauFormacao.setText(grauFormacao);

        addColorIconAzul(custonViewHolder.linearLayoutOrdenar);
        addColorIconAzul(custonViewHolder.linearLayoutOrdenarDown);
        addColorIconRed(custonViewHolder.linearLayoutDelete);

        // Visibility is reset in both branches because recycled holders keep whatever state the
        // previous row left. A one-item list hides both arrows.
        if( i == 0){
            custonViewHolder.linearLayoutOrdenar.setVisibility(View.GONE);
        }else{
            custonViewHolder.linearLayoutOrdenar.setVisibility(View.VISIBLE);
        }

        if(i == infoEducacionalList.size() -1 ){
            custonViewHolder.linearLayoutOrdenarDown.setVisibility(View.GONE);
        }else{
            custonViewHolder.linearLayoutOrdenarDown.setVisibility(View.VISIBLE);
        }

        // Each listener captures the bind-time index i and is replaced on every bind, so
        // orderByList has to rebind the rows it swaps.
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
        return infoEducacionalList.size();
    }

    /**
     * Views are looked up once per holder. Only the row and the delete button route their clicks
     * to this holder's onClick.
     */
    public class CustonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        protected TextView textViewDescricao;
        protected TextView textViewGrauFormacao;
        protected LinearLayout linearLayout;
        protected LinearLayout linearLayoutDelete;
        protected LinearLayout linearLayoutOrdenar;
        protected LinearLayout linearLayoutOrdenarDown;
        protected ImageView imageView;

        public CustonViewHolder(View itemView) {
            super(itemView);
            linearLayout = itemView.findViewById(R.id.linerLayoutInfoEducacionalRecyclerViewAdapterLine);
            linearLayoutDelete = itemView.findViewById(R.id.linearLayoutDelete);
            linearLayoutOrdenar = itemView.findViewById(R.id.linearLayoutOrdenar);
            linearLayoutOrdenarDown = itemView.findViewById(R.id.linearLayoutOrdenarDown);
            textViewDescricao       = itemView.findViewById(R.id.textViewInfoEducacionalRecyclerViewAdapterDestaque);
            textViewGrauFormacao = itemView.findViewById(R.id.textViewInfoEducacionalRecyclerViewAdapterViewAdapterSubtitulo);
            linearLayout.setOnClickListener(this);
            linearLayoutDelete.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // Dispatches on the view id. If the matching listener is null, the tap does nothing.
            int id = v.getId();
            switch (id){

                case R.id.linerLayoutInfoEducacionalRecyclerViewAdapterLine:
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
     * Both are null until assigned, either directly or through the setters below.
     */
    public OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout;
    public OnItemClickListenerLinerLayout mOnItemClickListenerlinearLayoutDelete;

    /**
     * Tints the layout's first child. If that child is missing or not an ImageView, the exception
     * is swallowed and the icon stays untinted.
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
     * Example: for a list of 3 with operador "down" and position 0, moveTo is 1, so entries 0 and
     * 1 trade places and then sequencia becomes 0, 1 and 2. "up" at index 0 and "down" at the last
     * index return early. Any other operador value is treated as "down".
     */
    public void orderByList(String operador, int position, final LinearLayout linearLayoutOrdenar,  final LinearLayout linearLayoutOrdenarDown  ){

        if(operador.equals("up") && position == 0)          return;
        if(operador.equals("down") && infoEducacionalList.size() -1 == position) return;

        Educacional infoEducacional  = infoEducacionalList.get(position);
        int moveTo = (operador.equals("up")) ? position -1 : position +1;

        Collections.swap(infoEducacionalList, position, moveTo);
        // Both rows are rebound so their arrow visibility and captured index match their new
        // places.
        notifyItemChanged(position);
        notifyItemChanged(moveTo);
        notifyItemMoved(position, moveTo);
        // Renumera a sequência de todos os itens e grava no banco
        int seq = 0;
        // Saves every entry, one DAO update each, so the stored order matches the list.
        for (Educacional infoEducacionalk : infoEducacionalList){
            infoEducacionalk.setSequencia(seq);
            EducacionalDAO.getInstance(context).updade(infoEducacionalk);
            seq++;
        }

    }


    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Swaps only the two given positions, then renumbers and saves every item like
        // orderByList. It always returns false.
        Collections.swap(infoEducacionalList, fromPosition, toPosition);
        notifyItemChanged(fromPosition);
        notifyItemChanged(toPosition);
        notifyItemMoved(fromPosition, toPosition);
        int seq = 0;
        for (Educacional app : infoEducacionalList){
            app.setSequencia(seq);
            EducacionalDAO.getInstance(context).updade(app);
            seq++;
        }

        return false;
    }

    /**
     * A dismiss changes neither the list nor the database.
     */
    @Override
    public void onItemDismiss(int position) {
    }


}

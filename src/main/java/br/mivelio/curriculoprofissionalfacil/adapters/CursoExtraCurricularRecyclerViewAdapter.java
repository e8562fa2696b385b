/*
 * Each row shows one course from the list the caller passes in, and the adapter reads and reorders
 * that same list instance. Taps on a row or its delete button go through the holder's onClick to
 * the two listener fields, which receive the layout position. The arrow taps are wired in
 * onBindViewHolder and call orderByList with the index the row was bound at. orderByList and
 * onItemMove both swap entries, notify the RecyclerView so both rows rebind, and then write every
 * course back with a fresh sequence. updateList and deleteObejeto change the data without
 * notifying, so the caller must refresh the view afterwards.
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
import br.mivelio.curriculoprofissionalfacil.dbdao.CursoExtraCurricularDAO;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.CursoExtraCurricular;
import br.mivelio.curriculoprofissionalfacil.utils.Utils;
import br.mivelio.curriculoprofissionalfacil.utils.helper.ItemTouchHelperAdapter;

import java.util.Collections;
import java.util.List;

/**
 * Lists the extra-curricular courses with up and down arrows for reordering and a delete button.
 * After every reorder, each course's sequence is rewritten to its list index and saved through
 * CursoExtraCurricularDAO.
 */
public class CursoExtraCurricularRecyclerViewAdapter extends RecyclerView.Adapter<CursoExtraCurricularRecyclerViewAdapter.CustonViewHolder>
        implements ItemTouchHelperAdapter{

    /**
     * Used for the icon colour resources and for getting the DAO instance on every reorder.
     */
    private Context context;
    /**
     * The list the caller passed in or set through updateList; every position this adapter handles
     * indexes into it.
     */
    private List<CursoExtraCurricular> cursoExtraCurricularList ;

    public CursoExtraCurricularRecyclerViewAdapter(Context context, List<CursoExtraCurricular> cursoExtraCurricularList) {
        this.context = context;
        this.cursoExtraCurricularList = cursoExtraCurricularList;
    }

    /**
     * Only the reference is replaced, with no notify call, so rows already on screen keep the old
     * data until the caller asks the adapter to refresh.
     */
    public void updateList(List<CursoExtraCurricular> list){
        this.cursoExtraCurricularList = list;
    }

    /**
     * Removes the first element equal to the given object from the list shared with the caller,
     * without notifying the adapter.
     */
    public void deleteObejeto(CursoExtraCurricular cursoExtraCurricular){
        // List.remove(Object) matches by equals; when nothing matches, the list is left as it was.
        this.cursoExtraCurricularList.remove(cursoExtraCurricular);
    }

    @Override
    public CustonViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Inflated with no parent; RecyclerView attaches the row itself once the holder is
        // returned.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_recyclerview_list_curso_extra_curricular,null );
        CustonViewHolder custonViewHolder = new CustonViewHolder(view);
        return custonViewHolder;
    }

    @Override
    public void onBindViewHolder(CustonViewHolder custonViewHolder, final int i) {

        // i is the adapter position at bind time. The arrow listeners below capture it, which is
        // why a reorder notifies both swapped rows: they rebind and capture their new indexes.
        CursoExtraCurricular cursoExtraCurricular = cursoExtraCurricularList.get(i);

        // The status goes in parentheses after the dates, and only when there is one.
        String infoStatus = Utils.nullStr(cursoExtraCurricular.getCursoStatus()).equals("") ? "" : " (" + cursoExtraCurricular.getCursoStatus() + ")";
        // The title passes course and institution to Utils.implodeJava with ", " as separator, and
        // the subtitle passes the start and end dates with " - ", then adds the status.
        String descricao = Utils.implodeJava(", ", new String[]{cursoExtraCurricular.getCurso(), cursoExtraCurricular.getInstituicao()});
        String periodo = Utils.implodeJava(" - ", new String[]{cursoExtraCurricular.getDt_inicio(), cursoExtraCurricular.getDt_fim()}) + infoStatus;

        custonViewHolder.textViewTitulo.setText(descricao);
        custonViewHolder.textViewSubtitulo.setText(periodo);

        // Icons are recoloured on every bind because holders are reused: both arrows get
        // btn_action and delete gets holo_red_light.
        addColorIconAzul(custonViewHolder.linearLayoutOrdenar);
        addColorIconAzul(custonViewHolder.linearLayoutOrdenarDown);
        addColorIconRed(custonViewHolder.linearLayoutDelete);

        // The first row cannot move up and the last cannot move down. Both branches set visibility
        // because a recycled holder keeps the state of the row it showed before.
        if( i == 0){
            custonViewHolder.linearLayoutOrdenar.setVisibility(View.GONE);
        }else{
            custonViewHolder.linearLayoutOrdenar.setVisibility(View.VISIBLE);
        }

        // With a single course, both this check and the one above hold, so both arrows are hidden.
        // With three courses, row 0 shows only down, row 1 shows both and row 2 shows only up.
        if(i == cursoExtraCurricularList.size() -1 ){
            custonViewHolder.linearLayoutOrdenarDown.setVisibility(View.GONE);
        }else{
            custonViewHolder.linearLayoutOrdenarDown.setVisibility(View.VISIBLE);
        }

        // Listeners are set again on each bind and replace those left by the row this holder
        // showed before, so a tap always uses the current index.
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
        // Reads the current backing list, so its value changes as soon as updateList or
        // deleteObejeto runs, before any notify call.
        return cursoExtraCurricularList.size();
    }

    /**
     * Caches the row's views. The whole row and the delete button are routed to onClick here,
     * while the arrows get their listeners in onBindViewHolder.
     */
    public class CustonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        protected TextView textViewTitulo;
        protected TextView textViewSubtitulo;
        protected LinearLayout linearLayout;
        protected LinearLayout linearLayoutDelete;
        protected LinearLayout linearLayoutOrdenar;
        protected LinearLayout linearLayoutOrdenarDown;

        public CustonViewHolder(View itemView) {
            super(itemView);
            linearLayout = itemView.findViewById(R.id.linerLayoutCursoExtraCurricularRecyclerViewAdapterLine);
            linearLayoutDelete = itemView.findViewById(R.id.linearLayoutDelete);
            linearLayoutOrdenar = itemView.findViewById(R.id.linearLayoutOrdenar);
            linearLayoutOrdenarDown = itemView.findViewById(R.id.linearLayoutOrdenarDown);
            textViewTitulo = itemView.findViewById(R.id.textViewCursoExtraCurricularRecyclerViewAdapterTitulo);
            textViewSubtitulo = itemView.findViewById(R.id.textViewCursoExtraCurricularRecyclerViewAdapterViewAdapterSubtitulo);
            linearLayout.setOnClickListener(this);
            linearLayoutDelete.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // Dispatches by view id. A tap reaches a listener only when the matching field is
            // non-null; otherwise it is ignored. The position passed on is getLayoutPosition at
            // the moment of the click.
            int id = v.getId();
            if (id == R.id.linerLayoutCursoExtraCurricularRecyclerViewAdapterLine) {
                if(mOnItemClickListenerLinerLayout != null){
                    mOnItemClickListenerLinerLayout.onItemClick(v,getLayoutPosition());
                }
            } else if (id == R.id.linearLayoutDelete) {
                if(mOnItemClickListenerlinearLayoutDelete != null){
                    mOnItemClickListenerlinearLayoutDelete.onItemClick(v,getLayoutPosition());
                }
            }
        }
    }


    /**
     * Both fields use the same interface: the first receives row taps and the second receives
     * delete taps. They are public and can also be set through the setters below.
     */
    public OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout;
    public OnItemClickListenerLinerLayout mOnItemClickListenerlinearLayoutDelete;

    /**
     * getColor resolves the colour from the context's resources on each call.
     */
    public void addColorIconAzul( LinearLayout linearLayout ){
        // The icon must be the first child of the layout; otherwise it is left uncoloured.
        try {
            ((ImageView)linearLayout.getChildAt(0)).setColorFilter(context.getResources().getColor(R.color.btn_action));
        }catch (Exception e){}
    }

    public void addColorIconRed( LinearLayout linearLayout ){
        try {
            ((ImageView)linearLayout.getChildAt(0)).setColorFilter(context.getResources().getColor(android.R.color.holo_red_light));
        }catch (Exception e){}
    }


    /**
     * Callback for row and delete taps, given the tapped view and the holder's layout position.
     */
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
     * Swaps the course with its neighbour. A move past either end returns before any change. Any
     * operator other than "up" moves the course down.
     */
    public void orderByList(String operador, int position, final LinearLayout linearLayoutOrdenar,  final LinearLayout linearLayoutOrdenarDown  ){

        if(operador.equals("up") && position == 0)          return;
        if(operador.equals("down") && cursoExtraCurricularList.size() -1 == position) return;

        // Example: with 4 courses, "down" at position 3 has already returned above, because 4 - 1
        // == 3; "up" at position 2 gives moveTo 1.
        int moveTo = (operador.equals("up")) ? position -1 : position +1;

        // Both swapped rows are notified as changed so that their holders rebind with the new
        // indexes and arrow visibility; notifyItemMoved then animates the move.
        Collections.swap(cursoExtraCurricularList, position, moveTo);
        notifyItemChanged(position);
        notifyItemChanged(moveTo);
        notifyItemMoved(position, moveTo);
        // Renumera a sequência de todos os itens e grava no banco
        int seq = 0;
        // Example: courses A, B, C with B moved up become B, A, C with sequences 0, 1, 2. All
        // three are written, one DAO update per course, not only the two that swapped.
        for (CursoExtraCurricular cursoExtraCurricular : cursoExtraCurricularList){
            cursoExtraCurricular.setSequencia(seq);
            CursoExtraCurricularDAO.getInstance(context).updade(cursoExtraCurricular);
            seq++;
        }
    }


    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Swaps the two positions, then renumbers and saves the whole list as orderByList does.
        Collections.swap(cursoExtraCurricularList, fromPosition, toPosition);
        notifyItemChanged(fromPosition);
        notifyItemChanged(toPosition);
        // The move is notified before the database writes, so the screen updates before the loop's
        // DAO calls run.
        notifyItemMoved(fromPosition, toPosition);
        int seq = 0;
        for (CursoExtraCurricular cursoExtraCurricular : cursoExtraCurricularList){
            cursoExtraCurricular.setSequencia(seq);
            CursoExtraCurricularDAO.getInstance(context).updade(cursoExtraCurricular);
            seq++;
        }

        // Returns false in every case.
        return false;
    }

    @Override
    public void onItemDismiss(int position) {
    }


}

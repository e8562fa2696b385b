/*
 * Shows the list of work experiences in a RecyclerView, one row per ExperienciaProfissional, with
 * a title line, a date line, up and down arrows and a delete control. Row and delete clicks go to
 * listeners registered by the host screen, along with the row's layout position. Arrows call
 * orderByList and a drag helper calls onItemMove. Each swaps two entries in the list shared with
 * the caller, notifies RecyclerView, then writes every entry's sequencia as its list index and
 * saves it through ExperienciaProfissionalDAO.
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
import br.mivelio.curriculoprofissionalfacil.dbdao.ExperienciaProfissionalDAO;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.ExperienciaProfissional;
import br.mivelio.curriculoprofissionalfacil.utils.Utils;
import br.mivelio.curriculoprofissionalfacil.utils.helper.ItemTouchHelperAdapter;

import java.util.Collections;
import java.util.List;

public class ExperienciaProfissionalRecyclerViewAdapter extends RecyclerView.Adapter<ExperienciaProfissionalRecyclerViewAdapter.CustonViewHolder>
        implements ItemTouchHelperAdapter {

    /**
     * The caller's list object itself; its order is the display order and, after a move, the
     * source of sequencia.
     */
    private List<ExperienciaProfissional> experienciaProfissionalList;
    private Context context;

    /**
     * Replaces the list reference without notifying; bound rows keep old data until RecyclerView
     * is told of the change.
     */
    public void updateList (List<ExperienciaProfissional> experienciaProfissionalList){
        this.experienciaProfissionalList = experienciaProfissionalList;
    }

    /**
     * Removes the first entry equal to the argument, with no notify or DAO call; a non-matching
     * argument leaves the list unchanged.
     */
    public void deleteObejeto(ExperienciaProfissional experienciaProfissional){
        experienciaProfissionalList.remove(experienciaProfissional);
    }

    public interface OnItemClickListenerLinerLayout {
        public void onItemClick(View v, int posistion);
    }
    /**
     * Either callback may stay null, and the matching click is then ignored.
     */
    public ExperienciaProfissionalRecyclerViewAdapter.OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout;
    public ExperienciaProfissionalRecyclerViewAdapter.OnItemClickListenerLinerLayout mOnItemClickListenerlinearLayoutDelete;

    public ExperienciaProfissionalRecyclerViewAdapter(Context context, List<ExperienciaProfissional> experienciaProfissionalList) {
        this.context = context;
        this.experienciaProfissionalList = experienciaProfissionalList;
    }

    /**
     * Only the row and delete views route clicks to onClick here; the arrow views get their
     * listeners in onBindViewHolder.
     */
    public class CustonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        protected ImageView imageView;
        protected LinearLayout linearLayout;
        protected LinearLayout linearLayoutDelete;
        protected LinearLayout linearLayoutOrdenar;
        protected LinearLayout linearLayoutOrdenarDown;
        protected TextView textViewEmpresa;
        protected TextView textViewCargo;

        public CustonViewHolder(View view) {
            super(view);

            // Each id must exist in the inflated layout, or the null result makes the
            // setOnClickListener calls below throw.
            this.linearLayout = (LinearLayout) view.findViewById(R.id.linerLayoutExperienciaProfissionalRecyclerViewAdapterLine) ;
            this.linearLayoutDelete = (LinearLayout) view.findViewById(R.id.linearLayoutDelete);
            this.linearLayoutOrdenar = (LinearLayout) view.findViewById(R.id.linearLayoutOrdenar);
            this.linearLayoutOrdenarDown = (LinearLayout) view.findViewById(R.id.linearLayoutOrdenarDown);
            this.textViewEmpresa = (TextView)  view.findViewById(R.id.textViewExperienciaProfissionalRecyclerViewAdapterDestaque);
            this.textViewCargo = (TextView)  view.findViewById(R.id.textViewExperienciaProfissionalRecyclerViewAdapterViewSubtitulo);

            this.linearLayout.setOnClickListener(this);
            this.linearLayoutDelete.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {

            // Dispatches by view id and reports getLayoutPosition, the position in the last drawn
            // layout.
            int id = view.getId();
            if (id == R.id.linerLayoutExperienciaProfissionalRecyclerViewAdapterLine) {
                if(mOnItemClickListenerLinerLayout != null){
                    mOnItemClickListenerLinerLayout.onItemClick(view, getLayoutPosition());
                }
            } else if (id == R.id.linearLayoutDelete) {
                if(mOnItemClickListenerlinearLayoutDelete != null){
                    mOnItemClickListenerlinearLayoutDelete.onItemClick(view, getLayoutPosition());
                }
            }
        }

    }

    @Override
    public CustonViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_recyclerview_list_experiencia_profissional, viewGroup, false);
        CustonViewHolder custonViewHolder = new CustonViewHolder(view);
        return custonViewHolder;
    }

    @Override
    public void onBindViewHolder(CustonViewHolder holder, int position) {
        ExperienciaProfissional experienciaProfissional = experienciaProfissionalList.get(position);

        String caractere_concat = "";
        // Boolean.parseBoolean gives true only for "true" in any case, so any other value of the
        // is_brasil string picks the ", " separator.
        if(Boolean.parseBoolean(context.getString(R.string.is_brasil))) {
            caractere_concat = " na ";
        }else{
            caractere_concat = ", ";
        }
        // Builds the title line from cargo and empresa with the separator chosen above.
        String empregoUm = Utils.implodeJava(caractere_concat, new String[] { experienciaProfissional.getCargo(), experienciaProfissional.getEmpresa() });
        holder.textViewEmpresa.setText( empregoUm );

        // Builds the second line from the start date and the end-date value, separated by " - ".
        String empregoDois = Utils.implodeJava(" - ", new String[] { experienciaProfissional.getDt_inicio(), experienciaProfissional.getDtFimOrEmpregoAtual(context) });
        holder.textViewCargo.setText( empregoDois );

        addColorIconAzul(holder.linearLayoutOrdenar);
        addColorIconAzul(holder.linearLayoutOrdenarDown);
        addColorIconRed(holder.linearLayoutDelete);

        // The first row hides the up arrow and the last hides the down arrow; both branches are
        // set because holders are recycled.
        if(position == 0){
            holder.linearLayoutOrdenar.setVisibility(View.GONE);
        }else{
            holder.linearLayoutOrdenar.setVisibility(View.VISIBLE);
        }

        if(position == experienciaProfissionalList.size()-1){
            holder.linearLayoutOrdenarDown.setVisibility(View.GONE);
        }else{
            holder.linearLayoutOrdenarDown.setVisibility(View.VISIBLE);
        }


        // Each arrow listener captures the position from bind time, so it is replaced on every
        // bind.
        holder.linearLayoutOrdenar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderByList("up", position, holder.linearLayoutOrdenar, holder.linearLayoutOrdenarDown);
            }
        });

        holder.linearLayoutOrdenarDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderByList("down", position, holder.linearLayoutOrdenar, holder.linearLayoutOrdenarDown);
            }
        });

    }

    /**
     * Tints child 0, expected to be an ImageView; any exception, such as a ClassCastException or a
     * null child, is swallowed and the icon keeps its tint.
     */
    public void addColorIconAzul(LinearLayout linearLayout){

        try {
            ImageView imageView = (ImageView) linearLayout.getChildAt(0);
            imageView.setColorFilter( context.getResources().getColor(R.color.btn_action));
        }catch (Exception e){

        }

    }

    /**
     * Same as addColorIconAzul with the platform's light red.
     */
    public void addColorIconRed(LinearLayout linearLayout){
        try {
            ImageView imageView = (ImageView) linearLayout.getChildAt(0);
            imageView.setColorFilter( context.getResources().getColor( android.R.color.holo_red_light ) );
        }catch (Exception e){

        }
    }

    /**
     * Any direction other than "up" moves down. Example: four entries, position 0, "down":
     * nowPosition 0, position 1, entries 0 and 1 swap, then sequencia becomes 0 to 3 in list order
     * and all four are saved.
     */
    public void orderByList(String direction, int position, LinearLayout linearLayoutUp, LinearLayout linearLayoutDown){

        // These guards keep the target index inside 0..size-1; otherwise the method returns with
        // no change.
        if( (direction.equals("up") && position == 0 ) ){
            return;
        }

        if( (direction.equals("down") && (experienciaProfissionalList.size()-1 == position) ) ){
            return;
        }

        ExperienciaProfissional experienciaProfissionalUp= experienciaProfissionalList.get(position);

        int count = 0;
        int nowPosition = position;

        if(direction.equals("up")){
            --position;
        }else{
            ++position;
        }

        Collections.swap(experienciaProfissionalList, nowPosition, position);

        // Both rows are rebound so arrow visibility and captured positions match their new places,
        // then the move is reported for animation.
        notifyItemChanged(nowPosition);
        notifyItemChanged(position);
        notifyItemMoved(nowPosition, position);
        count = 0;
        // Renumbers the whole list so sequencia equals list index, with one DAO update per entry.
        for ( ExperienciaProfissional experienciaProfissional: experienciaProfissionalList) {
            experienciaProfissional.setSequencia(count);
            ExperienciaProfissionalDAO.getInstance(context).updade(experienciaProfissional);
            ++count;
        }
    }

    /**
     * Called by the drag helper; both positions must be valid or Collections.swap throws. It
     * swaps, notifies, renumbers and saves every entry, and returns false.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        Collections.swap( this.experienciaProfissionalList, fromPosition, toPosition );
        notifyItemChanged( fromPosition );
        notifyItemChanged( toPosition );
        notifyItemMoved( fromPosition, toPosition );

        int count = 0;
        for ( ExperienciaProfissional experienciaProfissional: experienciaProfissionalList) {
            experienciaProfissional.setSequencia(count);
            ExperienciaProfissionalDAO.getInstance(context).updade(experienciaProfissional);
            ++count;
        }

        return false;
    }

    /**
     * Swipe dismissal is a no-op here.
     */
    @Override
    public void onItemDismiss(int position) {
    }

    @Override
    public int getItemCount() {
        return experienciaProfissionalList.size();
    }

    public void setmOnItemClickListenerLinerLayout(OnItemClickListenerLinerLayout listener){
        this.mOnItemClickListenerLinerLayout = listener;
    }

    public void setmOnItemClickListenerlinearLayoutDelete(ExperienciaProfissionalRecyclerViewAdapter.OnItemClickListenerLinerLayout mOnItemClickListenerlinearLayoutDelete) {
        this.mOnItemClickListenerlinearLayoutDelete = mOnItemClickListenerlinearLayoutDelete;
    }
}

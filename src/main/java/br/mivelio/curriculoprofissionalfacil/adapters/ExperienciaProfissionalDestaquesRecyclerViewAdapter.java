/*
 * Shows an editable list of highlight entries in a RecyclerView, one row per
 * ExperienciaProfissionalDestaque, with a text, an up arrow, a down arrow and a delete control.
 * Row and delete clicks go to listeners the hosting screen registers, along with the row's layout
 * position. Entries are reordered either by the arrows (orderByList) or by a drag helper calling
 * onItemMove. Both paths swap two entries in the list shared with the caller, notify RecyclerView,
 * then renumber every entry's sequencia from 0 and save each through
 * ExperienciaProfissionalDestaqueDAO.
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
import br.mivelio.curriculoprofissionalfacil.dbdao.ExperienciaProfissionalDestaqueDAO;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.ExperienciaProfissionalDestaque;
import br.mivelio.curriculoprofissionalfacil.utils.helper.ItemTouchHelperAdapter;

import java.util.Collections;
import java.util.List;

public class ExperienciaProfissionalDestaquesRecyclerViewAdapter extends RecyclerView.Adapter<ExperienciaProfissionalDestaquesRecyclerViewAdapter.CustonViewHolder>
        implements ItemTouchHelperAdapter {

    /**
     * The same list object the caller passed in, so swaps and removals here change the caller's
     * list too; its order is the display order and, after any move, the source of each sequencia.
     */
    private List<ExperienciaProfissionalDestaque> experienciaProfissionalDestaqueList;
    /**
     * Used for color lookups and to obtain the DAO instance.
     */
    private Context context;

    /**
     * Replaces the list reference only; nothing is notified here, so rows already bound keep their
     * old data until RecyclerView is told of the change.
     */
    public void updateList (List<ExperienciaProfissionalDestaque> experienciaProfissionalDestaqueList){
        this.experienciaProfissionalDestaqueList = experienciaProfissionalDestaqueList;
    }

    /**
     * Removes the first entry equal to the argument; no notify or DAO call happens here, and if
     * nothing matches the list is unchanged.
     */
    public void deleteObejeto(ExperienciaProfissionalDestaque experienciaProfissionalDestaque){
        experienciaProfissionalDestaqueList.remove(experienciaProfissionalDestaque);
    }

    public interface OnItemClickListenerTextViewDestaque {
        public void onItemClick(View v, int posistion);
    }
    public interface OnItemClickListenerLinerLayout {
        public void onItemClick(View v, int posistion);
    }
    /**
     * Callbacks set by the host; each may stay null, and the matching click is then ignored.
     */
    public OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout;
    public OnItemClickListenerLinerLayout mOnItemClickListenerlinearLayoutDelete;
    public OnItemClickListenerLinerLayout mOnItemClickListenerlinearLayoutOrdem;

    public ExperienciaProfissionalDestaquesRecyclerViewAdapter(Context context, List<ExperienciaProfissionalDestaque> experienciaProfissionalDestaqueList) {
        this.context = context;
        this.experienciaProfissionalDestaqueList = experienciaProfissionalDestaqueList;
    }

    /**
     * Looks up the row views once and routes clicks on the row, delete and up views to onClick;
     * the down view gets its listener only in onBindViewHolder.
     */
    public class CustonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        protected ImageView imageView;
        protected TextView textViewDestaque;
        protected LinearLayout linearLayout;
        protected LinearLayout linearLayoutDelete;
        protected LinearLayout linearLayoutOrdenar;
        protected LinearLayout linearLayoutOrdenarDown;

        public CustonViewHolder(View view) {
            super(view);

            // Every id must exist in the inflated layout; a missing one gives null and the
            // setOnClickListener calls below throw.
            this.linearLayout = (LinearLayout) view.findViewById(R.id.linerLayoutExperienciaProfissionalDestaquesRecyclerViewAdapterLine) ;
            this.textViewDestaque = (TextView)  view.findViewById(R.id.textViewExperienciaProfissionalDestaquesRecyclerViewAdapterDestaque);
            this.linearLayoutDelete = (LinearLayout) view.findViewById(R.id.linearLayoutDelete);
            this.linearLayoutOrdenar = (LinearLayout) view.findViewById(R.id.linearLayoutOrdenar);
            this.linearLayoutOrdenarDown = (LinearLayout) view.findViewById(R.id.linearLayoutOrdenarDown);

            this.linearLayout.setOnClickListener(this);
            this.linearLayoutDelete.setOnClickListener(this);
            this.linearLayoutOrdenar.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {

            // Dispatches by view id; getLayoutPosition is the row's position in the last drawn
            // layout, so it follows moves already shown.
            int id = view.getId();
            if (id == R.id.linerLayoutExperienciaProfissionalDestaquesRecyclerViewAdapterLine) {
                if(mOnItemClickListenerLinerLayout != null){
                    mOnItemClickListenerLinerLayout.onItemClick(view, getLayoutPosition());
                }
            } else if (id == R.id.linearLayoutDelete) {
                if(mOnItemClickListenerlinearLayoutDelete != null){
                    mOnItemClickListenerlinearLayoutDelete.onItemClick(view, getLayoutPosition());
                }
            } else if (id == R.id.linearLayoutOrdenar) {
                if(mOnItemClickListenerlinearLayoutOrdem != null){
                    mOnItemClickListenerlinearLayoutOrdem.onItemClick(view, getLayoutPosition());
                }
            }
        }

    }

    @Override
    public CustonViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row itself; passing the parent still
        // lets the row root's layout params apply.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_recyclerview_list_experiencia_profissional_destaques, viewGroup, false);
        CustonViewHolder custonViewHolder = new CustonViewHolder(view);
        return custonViewHolder;
    }

    @Override
    public void onBindViewHolder(CustonViewHolder holder, int position) {
        ExperienciaProfissionalDestaque experienciaProfissionalDestaque = experienciaProfissionalDestaqueList.get(position);

        holder.textViewDestaque.setText(String.valueOf(experienciaProfissionalDestaque.getDestaque()));

        addColorIconAzul(holder.linearLayoutOrdenar);
        addColorIconAzul(holder.linearLayoutOrdenarDown);
        addColorIconRed(holder.linearLayoutDelete);

        // The first row hides its up arrow and the last hides its down arrow; in a one-item list
        // both are hidden. Each branch sets visibility explicitly because holders are recycled
        // from other positions.
        if(position == 0){
            holder.linearLayoutOrdenar.setVisibility(View.GONE);
        }else{
            holder.linearLayoutOrdenar.setVisibility(View.VISIBLE);
        }

        if(position == experienciaProfissionalDestaqueList.size()-1){
            holder.linearLayoutOrdenarDown.setVisibility(View.GONE);
        }else{
            holder.linearLayoutOrdenarDown.setVisibility(View.VISIBLE);
        }


        // This replaces the listener the holder set on the up view, so after binding its clicks go
        // to orderByList and not to mOnItemClickListenerlinearLayoutOrdem. The position used is
        // the one captured at bind time.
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
     * Tints child 0 of the layout, expected to be an ImageView; any exception, such as a
     * ClassCastException or a null child, is swallowed and the icon keeps its current tint.
     */
    public void addColorIconAzul(LinearLayout linearLayout){

        try {
            ImageView imageView = (ImageView) linearLayout.getChildAt(0);
            imageView.setColorFilter( context.getResources().getColor(R.color.btn_action));
        }catch (Exception e){

        }
    }

    /**
     * Same as addColorIconAzul but with the platform's light red.
     */
    public void addColorIconRed(LinearLayout linearLayout){
        try {
            ImageView imageView = (ImageView) linearLayout.getChildAt(0);
            imageView.setColorFilter( context.getResources().getColor( android.R.color.holo_red_light ) );
        }catch (Exception e){

        }
    }

    /**
     * Moves the entry one step; any direction other than "up" counts as down. Example: three
     * entries, position 2, "up": nowPosition is 2, position becomes 1, entries 1 and 2 swap, then
     * sequencia is rewritten as 0, 1, 2 and all three are saved.
     */
    public void orderByList(String direction, int position, LinearLayout linearLayoutUp, LinearLayout linearLayoutDown){

        // These guards keep the swap target inside 0..size-1; an up on the first row or a down on
        // the last returns with nothing changed.
        if( (direction.equals("up") && position == 0 ) ){
            return;
        }

        if( (direction.equals("down") && (experienciaProfissionalDestaqueList.size()-1 == position) ) ){
            return;
        }

        ExperienciaProfissionalDestaque experienciaProfissionalDestaqueUp = experienciaProfissionalDestaqueList.get(position);

        int count = 0;
        int nowPosition = position;

        if(direction.equals("up")){
            --position;
        }else{
            ++position;
        }

        Collections.swap(experienciaProfissionalDestaqueList, nowPosition, position);

        // Both rows are marked changed so their arrow visibility and captured positions are
        // rebound, then the move is reported so it animates.
        notifyItemChanged(nowPosition);
        notifyItemChanged(position);
        notifyItemMoved(nowPosition, position);
        count = 0;
        // Renumbers every entry, not only the two swapped, so sequencia always equals list index;
        // this costs one DAO update per entry.
        for ( ExperienciaProfissionalDestaque experienciaProfissionalDestaque: experienciaProfissionalDestaqueList) {
            experienciaProfissionalDestaque.setSequencia(count);
            ExperienciaProfissionalDestaqueDAO.getInstance(context).updade(experienciaProfissionalDestaque);
            ++count;
        }
    }

    /**
     * Called by the drag helper; both positions must be valid indices or Collections.swap throws.
     * Swaps, notifies, then renumbers and saves every entry as orderByList does, and returns
     * false.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        Collections.swap( this.experienciaProfissionalDestaqueList, fromPosition, toPosition );
        notifyItemChanged( fromPosition );
        notifyItemChanged( toPosition );
        notifyItemMoved( fromPosition, toPosition );

        int count = 0;
        for ( ExperienciaProfissionalDestaque experienciaProfissionalDestaque: experienciaProfissionalDestaqueList) {
            experienciaProfissionalDestaque.setSequencia(count);
            ExperienciaProfissionalDestaqueDAO.getInstance(context).updade(experienciaProfissionalDestaque);
            ++count;
        }

        return false;
    }

    /**
     * Swipe dismissal is a no-op, so no entry is removed by it.
     */
    @Override
    public void onItemDismiss(int position) {
    }

    @Override
    public int getItemCount() {
        return experienciaProfissionalDestaqueList.size();
    }

    /**
     * Passing null turns the row-click callback off.
     */
    public void setmOnItemClickListenerLinerLayout(OnItemClickListenerLinerLayout listener){
        this.mOnItemClickListenerLinerLayout = listener;
    }

    public void setmOnItemClickListenerlinearLayoutDelete(OnItemClickListenerLinerLayout mOnItemClickListenerlinearLayoutDelete) {
        this.mOnItemClickListenerlinearLayoutDelete = mOnItemClickListenerlinearLayoutDelete;
    }

    public void setmOnItemClickListenerlinearLayoutOrdem(OnItemClickListenerLinerLayout mOnItemClickListenerlinearLayoutOrdem) {
        this.mOnItemClickListenerlinearLayoutOrdem = mOnItemClickListenerlinearLayoutOrdem;
    }
}

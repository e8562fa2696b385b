/*
 * Lists saved candidate profiles as RecyclerView rows, each with name, profession, a radio mark
 * for the selected one and duplicate and generate-résumé buttons. The combo value given at
 * construction is compared with each candidate's id to decide which row shows the checked radio.
 * Row, generate and duplicate taps are dispatched by view id to three listener fields that stay
 * null until their setters run. updateList and deleteObejeto touch only the list, so the
 * RecyclerView has to be told of changes elsewhere.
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
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Candidato;
import br.mivelio.curriculoprofissionalfacil.utils.Utils;

import java.util.List;

public class UsuarioModelosRecyclerViewAdapter extends RecyclerView.Adapter<UsuarioModelosRecyclerViewAdapter.CustonViewHolder> {

    /**
     * Held by reference, not copied, so removals here also change the caller's list.
     */
    private List<Candidato> usuarioList;
    private Context context;
    /**
     * Id of the selected candidate; it is fixed at construction and nothing here changes it, so a
     * new selection needs a new adapter.
     */
    private int combo=0;

    public UsuarioModelosRecyclerViewAdapter(Context context, List<Candidato> usuarioList, int combo){
        this.context = context;
        this.usuarioList = usuarioList;
        this.combo = combo;
    }

    /**
     * Only replaces the reference; no notify call is made here.
     */
    public void updateList(List<Candidato> usuarios){
        usuarioList = usuarios;
    }

    /**
     * Removes by equals, not by position, and sends no notify call, so the row stays on screen
     * until the RecyclerView is refreshed.
     */
    public void deleteObejeto(Candidato candidato){
       usuarioList.remove(candidato);
    }

    @Override
    public UsuarioModelosRecyclerViewAdapter.CustonViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_recyclerview_list_usuario_modelos, viewGroup, false);
        UsuarioModelosRecyclerViewAdapter.CustonViewHolder custonViewHolder = new UsuarioModelosRecyclerViewAdapter.CustonViewHolder(v);

        return custonViewHolder;
    }

    @Override
    public void onBindViewHolder(UsuarioModelosRecyclerViewAdapter.CustonViewHolder custonViewHolder, int i) {

        Candidato candidato = usuarioList.get(i);

        custonViewHolder.textViewNome.setText(String.valueOf(candidato.getNome()));
        custonViewHolder.textViewCargo.setText(String.valueOf(candidato.getProfissao()));

        // The profession line is hidden when the value through Utils.nullStr is empty; set both
        // ways on every bind since holders are recycled.
        if(!Utils.nullStr(candidato.getProfissao()).equals("")) {
            custonViewHolder.textViewCargo.setVisibility(View.VISIBLE);
        }else{
            custonViewHolder.textViewCargo.setVisibility(View.GONE);
        }

        // Exactly the row whose id equals combo gets the checked radio drawable; every other row
        // gets the unchecked one, so a combo matching no id leaves all unchecked.
        if(candidato.getId() == combo){
            custonViewHolder.imageViewCombo.setImageResource(R.drawable.btn_radio_on_holo_light);
        }else{
            custonViewHolder.imageViewCombo.setImageResource(R.drawable.btn_radio_off_holo_light);
        }

        // Tints the duplicate and generate icons on every bind; only the blue tint is used in this
        // class.
        addColorIconAzul(custonViewHolder.linearLayoutDuplicar);
        addColorIconAzul(custonViewHolder.linearLayoutGerarCurriculo);
    }

    @Override
    public int getItemCount() {
        return usuarioList.size();
    }

    /**
     * Tints the layout's first child, which must be an ImageView; a missing or non-ImageView child
     * throws and is swallowed, leaving it untinted.
     */
    public void addColorIconAzul(LinearLayout linearLayout){
        try {
            ((ImageView) linearLayout.getChildAt(0)).setColorFilter(context.getResources().getColor(R.color.btn_action));
        }catch (Exception e){

        }
    }

    public void addColorIconRed(LinearLayout linearLayout){
        try {
            ((ImageView) linearLayout.getChildAt(0)).setColorFilter(context.getResources().getColor(android.R.color.holo_red_light));
        }catch (Exception e){

        }
    }

    public class CustonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected TextView textViewNome;
        protected TextView textViewCargo;
        protected ImageView imageViewCombo;
        protected LinearLayout linearLayout;
        protected LinearLayout linearLayoutDuplicar;
        protected LinearLayout linearLayoutGerarCurriculo;

        public CustonViewHolder(View itemView) {
            super(itemView);

            // All three clickable layouts share this holder as listener, and onClick separates
            // them by view id.
            linearLayout = (LinearLayout) itemView.findViewById(R.id.linerLayoutUsuarioNovoRecyclerViewAdapterLine);
            linearLayoutDuplicar = (LinearLayout) itemView.findViewById(R.id.linearLayoutDuplicar);
            linearLayoutGerarCurriculo = (LinearLayout) itemView.findViewById(R.id.linearLayoutGerarCurriculo);
            textViewNome = (TextView) itemView.findViewById(R.id.textViewUsuarioNovoRecyclerViewAdapterTitulo);
            textViewCargo = (TextView) itemView.findViewById(R.id.textViewUsuarioNovoRecyclerViewAdapterViewAdapterSubtitulo);
            imageViewCombo = (ImageView) itemView.findViewById(R.id.textViewUsuarioNovoRecyclerViewAdapterImageViewCombo);

            linearLayout.setOnClickListener(this);
            linearLayoutGerarCurriculo.setOnClickListener(this);
            linearLayoutDuplicar.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getLayoutPosition is the row's position as currently laid out, which is the index
            // the host uses to look up the candidate.
            int id = view.getId();
            if (id == R.id.linerLayoutUsuarioNovoRecyclerViewAdapterLine) {
                if(mOnItemClickListenerLinerLayout != null){
                    mOnItemClickListenerLinerLayout.onItemClick(view, getLayoutPosition());
                }
            } else if (id == R.id.linearLayoutGerarCurriculo) {
                if(mOnItemClickListenerlinearLayoutGerarCV != null){
                    mOnItemClickListenerlinearLayoutGerarCV.onItemClick(view, getLayoutPosition());
                }
            } else if (id == R.id.linearLayoutDuplicar) {
                if(mOnItemClickListenerlinearLayoutDuplicarCV != null){
                    mOnItemClickListenerlinearLayoutDuplicarCV.onItemClick(view, getLayoutPosition());
                }
            }
        }
    }

    /**
     * One callback type serves row, generate and duplicate taps; which fired is known only by
     * which field was called.
     */
    public interface OnItemClickListenerLinerLayout {
        void onItemClick (View view, int position);
    }

    /**
     * Public fields, settable directly or via the setters below; a null field ignores its taps.
     */
    public OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout, mOnItemClickListenerlinearLayoutGerarCV,
            mOnItemClickListenerlinearLayoutDuplicarCV;

    public void setmOnItemClickListenerlinearLayoutGerarCV(OnItemClickListenerLinerLayout mOnItemClickListenerlinearLayoutGerarCV) {
        this.mOnItemClickListenerlinearLayoutGerarCV = mOnItemClickListenerlinearLayoutGerarCV;
    }

    public void setmOnItemClickListenerLinerLayout(OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout) {
        this.mOnItemClickListenerLinerLayout = mOnItemClickListenerLinerLayout;
    }

    public void setmOnItemClickListenerlinearLayoutDuplicarCV(OnItemClickListenerLinerLayout mOnItemClickListenerlinearLayoutDuplicarCV) {
        this.mOnItemClickListenerlinearLayoutDuplicarCV = mOnItemClickListenerlinearLayoutDuplicarCV;
    }
}

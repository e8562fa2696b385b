/*
 * Shows a list of candidate résumés in a RecyclerView, one row per Candidato, and forwards taps on
 * a row to listeners the host registers. On each bind it fills the name, the objective and a round
 * photo, draws a résumé progress bar through BarProgressResume, and turns on the radio icon of the
 * candidate whose id equals combo. Each row has four click targets: the whole row, options,
 * generate CV and duplicate CV. The view holder routes each tap to the matching listener field
 * with the row position, and ignores the tap if that field is null. The list is held by reference,
 * so updateList and deleteObejeto change what getItemCount and onBindViewHolder read.
 */
package br.mivelio.curriculoprofissionalfacil.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.mivelio.curriculoprofissionalfacil.R;
import br.mivelio.curriculoprofissionalfacil.dbdao.TopicoUsuarioDAO;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Candidato;
import br.mivelio.curriculoprofissionalfacil.utils.BarProgressResume;
import br.mivelio.curriculoprofissionalfacil.utils.CircleTransform;
import br.mivelio.curriculoprofissionalfacil.utils.Utils;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class UsuarioNovoRecyclerViewAdapter extends RecyclerView.Adapter<UsuarioNovoRecyclerViewAdapter.CustonViewHolder> {

    /**
     * Listener for taps on the whole row; the setters below assign these four fields, and a null
     * field means that tap is ignored.
     */
    public OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout;
    public OnItemClickListenerLinerLayout mOnItemClickListenerlinearLayoutGerarCV;
    public OnItemClickListenerLinerLayout mOnItemClickListenerlinearLayoutOpcoes;
    public OnItemClickListenerLinerLayout mOnItemClickListenerlinearLayoutDuplicarCV;
    /**
     * Held by reference, not copied, so changes the caller makes to this list are what the next
     * bind and getItemCount see.
     */
    private List<Candidato> usuarioList;
    private Context context;
    /**
     * Id of the candidate drawn with the selected radio icon; it is compared with each Candidato
     * id in onBindViewHolder.
     */
    private int combo;
    private BarProgressResume barProgressResume;

    public UsuarioNovoRecyclerViewAdapter(Context context, List<Candidato> usuarioList ,int combo) {
        this.context = context;
        this.usuarioList = usuarioList;
        this.combo = combo;
    }
    /**
     * Replaces only the list reference; rows already on screen keep their old content until the
     * RecyclerView binds them again.
     */
    public void updateList(List<Candidato> usuarios) {
        usuarioList = usuarios;
    }

    /**
     * Removes by object equality through List.remove, so a candidate that is not in the list
     * leaves it unchanged.
     */
    public void deleteObejeto(Candidato candidato){
        usuarioList.remove(candidato);
    }

    @Override
    public CustonViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with the parent so the row gets its layout params, but with attachToRoot false,
        // because the RecyclerView attaches the view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_recyclerview_list_candidatos, viewGroup, false);


        CustonViewHolder custonViewHolder = new CustonViewHolder(view);
        return custonViewHolder;
    }

    @Override
    public void onBindViewHolder(CustonViewHolder viewHolder, int i) {

        Candidato usuario = usuarioList.get(i);
        // A new BarProgressResume is built for each bind and wired to this row's progress bar and
        // two text views before addBarProgressCv draws it; the field keeps only the one from the
        // latest bind.
        barProgressResume = new BarProgressResume(usuario);
        barProgressResume.setContex(context);
        barProgressResume.setProgressBar(viewHolder.progressbarProgress);
        barProgressResume.setTextViewProgresso(viewHolder.textViewProgresso);
        barProgressResume.setTextViewTituloProgresso(viewHolder.textViewTituloProgresso);
        barProgressResume.setTitleBarra("Progresso");
        barProgressResume.addBarProgressCv();
        TopicoUsuarioDAO.getInstance(context).where(TopicoUsuarioDAO.getWhereAtivo(usuario));
        String nomeUsuario = "";
        // A name that is blank after trimming counts as missing. For example, "  " trims to "", so
        // the row shows the preencher_cv prompt instead of an empty title.
        if(!Utils.nullStr(usuario.getNome()).trim().equals("")) {
            nomeUsuario=usuario.getNome();
        }else {
            nomeUsuario = context.getString(R.string.preencher_cv);
        }
        viewHolder.textViewNome.setText(String.valueOf( nomeUsuario));
        viewHolder.textViewCargo.setText(String.valueOf(usuario.getObjetivo()));
        // INVISIBLE, not GONE, keeps the objective line's space, so rows with and without an
        // objective keep the same layout.
        if(!Utils.nullStr(usuario.getObjetivo()).equals("")){
            viewHolder.textViewCargo.setVisibility(View.VISIBLE);
        }else {
            viewHolder.textViewCargo.setVisibility(View.INVISIBLE);
        }
        // A null photo path is treated as empty, so the fallback face drawable is loaded. Any other
        // exception is swallowed by the catch and the image is not set on this bind.
        try {

            final File file = new File(Utils.nullStr(usuario.getFoto()));
            if (file.exists()) {
                // Both branches resize to 128x128 and center-crop before CircleTransform, so every
                // photo is cropped to a square and then drawn as a circle of the same size.
                Picasso.get().load(file).error(R.drawable.face).resize(128, 128).centerCrop()
                        .transform(new CircleTransform()).into(viewHolder.imageViewFoto);
            } else {
                Picasso.get().load(R.drawable.face).error(R.drawable.face).resize(128, 128).centerCrop()
                        .transform(new CircleTransform()).into(viewHolder.imageViewFoto);
            }
        } catch (Exception e) {
        }

        // Only the row whose candidate id equals combo gets the "on" radio. The else branch resets
        // the icon, which a recycled holder needs so it does not keep the previous row's state.
        if (usuario.getId() == combo) {
            viewHolder.imageViewCombo.setImageResource(R.drawable.btn_radio_on_holo_light);
        } else {
            viewHolder.imageViewCombo.setImageResource(R.drawable.btn_radio_off_holo_light);
        }

        // Tints the first child icon of each of the three action buttons on every bind.
        addColorIconAzul(viewHolder.linearLayoutDuplicar);
        addColorIconAzul(viewHolder.linearLayoutGerarCurriculo);
        addColorIconAzul(viewHolder.linearLayoutOpcoes);

    }

    @Override
    public int getItemCount() {
        return usuarioList.size();
    }

    /**
     * Finds the row's views once and registers itself as the click listener for the row and for
     * its three action layouts.
     */
    public class CustonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected LinearLayout linearLayout;
        protected LinearLayout linearLayoutOpcoes;
        protected LinearLayout linearLayoutDuplicar;
        protected LinearLayout linearLayoutGerarCurriculo;
        protected TextView textViewNome;
        protected TextView textViewCargo;
        protected ImageView imageViewFoto;
        protected ImageView imageViewCombo;
        protected TextView textViewTituloProgresso;
        protected TextView textViewProgresso;
        protected ProgressBar progressbarProgress;

        public CustonViewHolder(View view) {
            super(view);
            this.linearLayout = (LinearLayout) view.findViewById(R.id.linerLayoutUsuarioNovoRecyclerViewAdapterLine);
            this.linearLayoutOpcoes = (LinearLayout) view.findViewById(R.id.linearLayoutOpcoes);
            this.linearLayoutDuplicar = (LinearLayout) view.findViewById(R.id.linearLayoutDuplicar);
            this.linearLayoutGerarCurriculo = (LinearLayout) view.findViewById(R.id.linearLayoutGerarCurriculo);
            this.textViewNome = (TextView) view.findViewById(R.id.textCandidatoNome);
            this.textViewCargo = (TextView) view.findViewById(R.id.textCandidatoCargo);
            this.imageViewCombo = (ImageView) view.findViewById(R.id.imageViewCombo);
            this.imageViewFoto = (ImageView) view.findViewById(R.id.imageViewCandidatoFoto);
            this.textViewTituloProgresso = (TextView) view.findViewById(R.id.textViewTituloProgresso);
            this.textViewProgresso = (TextView) view.findViewById(R.id.textViewProgresso);
            this.progressbarProgress = (ProgressBar) view.findViewById(R.id.progressbarProgress);

            //setListener
            this.linearLayout.setOnClickListener(this);
            this.linearLayoutOpcoes.setOnClickListener(this);
            this.linearLayoutGerarCurriculo.setOnClickListener(this);
            this.linearLayoutDuplicar.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The tapped view's id picks the listener. getLayoutPosition gives the row's position
            // in the latest layout pass, and that position is passed to the callback.
            int i = view.getId();
            if (i == R.id.linerLayoutUsuarioNovoRecyclerViewAdapterLine) {
                if (mOnItemClickListenerLinerLayout != null) {
                    mOnItemClickListenerLinerLayout.onItemClick(view, getLayoutPosition());
                }
            } else if (i == R.id.linearLayoutOpcoes) {
                if (mOnItemClickListenerlinearLayoutOpcoes != null) {
                    mOnItemClickListenerlinearLayoutOpcoes.onItemClick(view, getLayoutPosition());
                }
            } else if (i == R.id.linearLayoutGerarCurriculo) {
                if (mOnItemClickListenerlinearLayoutGerarCV != null) {
                    mOnItemClickListenerlinearLayoutGerarCV.onItemClick(view, getLayoutPosition());
                }
            } else if (i == R.id.linearLayoutDuplicar) {
                if (mOnItemClickListenerlinearLayoutDuplicarCV != null) {
                    mOnItemClickListenerlinearLayoutDuplicarCV.onItemClick(view, getLayoutPosition());
                }
            }
        }
    }

    /**
     * Expects the layout's first child to be an ImageView. If it is not, or there is no child, the
     * cast or the call throws, the exception is swallowed, and the icon keeps its color.
     */
    public void addColorIconAzul(LinearLayout linearLayout) {
        try {
            ImageView icon = (ImageView) linearLayout.getChildAt(0);
            icon.setColorFilter(context.getResources().getColor(R.color.btn_action));
        } catch (Exception e) {
        }
    }

    /**
     * Works the same way as addColorIconAzul but uses the platform's holo red color.
     */
    public void addColorIconRed(LinearLayout linearLayout) {
        try {
            ImageView icon = (ImageView) linearLayout.getChildAt(0);
            icon.setColorFilter(context.getResources().getColor(android.R.color.holo_red_light));
        } catch (Exception e) {
        }
    }

    /**
     * Callback shared by all four tap targets; the view argument is the tapped layout, so one
     * implementation can tell them apart by id.
     */
    public static interface OnItemClickListenerLinerLayout {
        public void onItemClick(View view, int position);
    }

    public void setmOnItemClickListenerlinearLayoutOpcoes(UsuarioNovoRecyclerViewAdapter.OnItemClickListenerLinerLayout mItemClickListener) {
        this.mOnItemClickListenerlinearLayoutOpcoes = mItemClickListener;
    }

    public void setmOnItemClickListenerlinearLayoutGerarCV(UsuarioNovoRecyclerViewAdapter.OnItemClickListenerLinerLayout mItemClickListener) {
        this.mOnItemClickListenerlinearLayoutGerarCV = mItemClickListener;
    }

    public void setmOnItemClickListenerLinerLayout(UsuarioNovoRecyclerViewAdapter.OnItemClickListenerLinerLayout mItemClickListener) {
        this.mOnItemClickListenerLinerLayout = mItemClickListener;
    }

    public void setmOnItemClickListenerlinearLayoutDuplicarCV(UsuarioNovoRecyclerViewAdapter.OnItemClickListenerLinerLayout mItemClickListener) {
        this.mOnItemClickListenerlinearLayoutDuplicarCV = mItemClickListener;
    }
}

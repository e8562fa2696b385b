/*
 * Shows a candidate's résumé topics as RecyclerView rows and keeps their stored order in step with
 * the order on screen. onBindViewHolder reads each TopicoUsuario's topic, owner and filled state,
 * dims or lights the icon, shows an item count from the matching DAO for some topic ids, and loads
 * the icon with Picasso. Reordering comes from orderByList (up/down) or onItemMove (drag via
 * ItemTouchHelperAdapter); both swap entries in the shared list, renumber every sequence from 0
 * and save each item through TopicoUsuarioDAO. Row and delete taps reach the host only through
 * three listener fields, which may stay null.
 */
package br.mivelio.curriculoprofissionalfacil.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.mivelio.curriculoprofissionalfacil.R;
import br.mivelio.curriculoprofissionalfacil.dbdao.CursoExtraCurricularDAO;
import br.mivelio.curriculoprofissionalfacil.dbdao.EducacionalDAO;
import br.mivelio.curriculoprofissionalfacil.dbdao.ExperienciaProfissionalDAO;
import br.mivelio.curriculoprofissionalfacil.dbdao.IdiomaDAO;
import br.mivelio.curriculoprofissionalfacil.dbdao.InformacaoAdicionalDAO;
import br.mivelio.curriculoprofissionalfacil.dbdao.QualificacaoProfissionalDAO;
import br.mivelio.curriculoprofissionalfacil.dbdao.ReferenciaDAO;
import br.mivelio.curriculoprofissionalfacil.dbdao.TopicoUsuarioDAO;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Candidato;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Topico;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.TopicoUsuario;
import br.mivelio.curriculoprofissionalfacil.utils.CircleTransform;
import br.mivelio.curriculoprofissionalfacil.utils.Utils;
import br.mivelio.curriculoprofissionalfacil.utils.helper.ItemTouchHelperAdapter;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class TopicoUsuarioRecyclerViewAdapter extends RecyclerView.Adapter<TopicoUsuarioRecyclerViewAdapter.CustonViewHolder> implements ItemTouchHelperAdapter{

    /**
     * Held by reference, not copied, so removals and swaps made here also change the caller's
     * list.
     */
    private List<TopicoUsuario> topicoUsuarioList;
    private Context context;

    public TopicoUsuarioRecyclerViewAdapter(Context context, List<TopicoUsuario> topicoUsuarioList){
        this.context = context;
        this.topicoUsuarioList = topicoUsuarioList;
    }

    /**
     * Only replaces the reference; no notify call is made, so rows on screen change only once the
     * RecyclerView is told of the change elsewhere.
     */
    public void updateList(List<TopicoUsuario> topicoUsuarios){
        topicoUsuarioList = topicoUsuarios;
    }


    /**
     * Removes the entry and animates its row away; an out-of-range position throws inside the try,
     * is swallowed by the catch, and leaves list and display unchanged.
     */
    public void removeItem(int position) {
        try {
            topicoUsuarioList.remove(position);
            notifyItemRemoved(position);
        }catch (Exception e){}
    }

    @Override
    public TopicoUsuarioRecyclerViewAdapter.CustonViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_recyclerview_list_topico, viewGroup, false);
        TopicoUsuarioRecyclerViewAdapter.CustonViewHolder custonViewHolder = new TopicoUsuarioRecyclerViewAdapter.CustonViewHolder(v);

        return custonViewHolder;
    }

    @Override
    public void onBindViewHolder(TopicoUsuarioRecyclerViewAdapter.CustonViewHolder custonViewHolder, int i) {

        TopicoUsuario topicoUsuario = topicoUsuarioList.get(i);
        Topico topico = topicoUsuario.getTopico(context);

        custonViewHolder.textViewTopico.setText(String.valueOf(topicoUsuario.getTopicoNome()));
        custonViewHolder.textViewTopicoResume.setText(String.valueOf(topico.getTopicoResume()));

        Candidato usuario =  topicoUsuario.getUsuario(context);

        // Holders are recycled, so every bind first resets the count, the icon dimming (0.6) and
        // the filled mark before the row's own state is applied, or a row would keep the previous
        // row's look.
        custonViewHolder.textViewQuantidade.setVisibility(View.GONE);
        custonViewHolder.imageViewIcone.setAlpha((float) 0.6);
        custonViewHolder.imagePreenchido.setVisibility(View.INVISIBLE);
        // A filled topic lights the icon fully and shows the filled mark, which grows in from 10%
        // size over one second.
        if(topicoUsuario.getTopicosPreenchido(context)){
            custonViewHolder.imageViewIcone.setAlpha((float) 1.0);
            custonViewHolder.imagePreenchido.setVisibility(View.VISIBLE);
            aplicarAnimacaoEscala(custonViewHolder.imagePreenchido);
        }

        // Topic id 0 is the one whose icon is the candidate's photo; ids 4, 5, 6, 7, 8, 10 and 11
        // each show how many records the matching DAO counts for this candidate, and any other id
        // keeps the count hidden.
        switch (topicoUsuario.getIdTopico()){
            case 0:
                // For id 0 the icon is lit when a photo path is set and the file exists, even if
                // the topic is not marked filled.
                if(!Utils.nullStr(usuario.getFoto()).isEmpty() && new File(usuario.getFoto()).exists()) {
                    custonViewHolder.imageViewIcone.setAlpha((float) 1.0);
                }
                break;
            case 4:
                // The count shows only when above zero, e.g. 3 records shows "3" and 0 leaves the
                // badge GONE from the reset above.
                int quantidadeEducacional = EducacionalDAO.getInstance(context).getTotal(usuario);
                if(quantidadeEducacional>0) {
                    custonViewHolder.textViewQuantidade.setText(""+quantidadeEducacional);
                    custonViewHolder.textViewQuantidade.setVisibility(View.VISIBLE);
                }
                break;
            case 5:
                int quantidadeExperienciaProfissional = ExperienciaProfissionalDAO.getInstance(context).getTotal(usuario);
                if(quantidadeExperienciaProfissional>0) {
                    custonViewHolder.textViewQuantidade.setText(""+quantidadeExperienciaProfissional);
                    custonViewHolder.textViewQuantidade.setVisibility(View.VISIBLE);
                }
                break;
            case 6:
                int quantidadeCursoExtraCurricular = CursoExtraCurricularDAO.getInstance(context).getTotal(usuario);
                if(quantidadeCursoExtraCurricular>0) {
                    custonViewHolder.textViewQuantidade.setText(""+quantidadeCursoExtraCurricular);
                    custonViewHolder.textViewQuantidade.setVisibility(View.VISIBLE);
                }
                break;
            case 7:
                int quantidadeQualificacao = QualificacaoProfissionalDAO.getInstance(context).getTotal(usuario);
                if(quantidadeQualificacao>0) {
                    custonViewHolder.textViewQuantidade.setText(""+quantidadeQualificacao);
                    custonViewHolder.textViewQuantidade.setVisibility(View.VISIBLE);
                }
                break;
            case 8:
                int quantidadeIdioma = IdiomaDAO.getInstance(context).getTotal(usuario);
                if(quantidadeIdioma>0) {
                    custonViewHolder.textViewQuantidade.setText(""+quantidadeIdioma);
                    custonViewHolder.textViewQuantidade.setVisibility(View.VISIBLE);
                }
                break;
            case 10:
                int quantidadeReferencia = ReferenciaDAO.getInstance(context).getTotal(usuario);
                if(quantidadeReferencia>0) {
                    custonViewHolder.textViewQuantidade.setText(""+quantidadeReferencia);
                    custonViewHolder.textViewQuantidade.setVisibility(View.VISIBLE);
                }
                break;
            case 11:
                int quantidadeInformacao = InformacaoAdicionalDAO.getInstance(context).getTotal(usuario);
                if(quantidadeInformacao>0) {
                    custonViewHolder.textViewQuantidade.setText(""+quantidadeInformacao);
                    custonViewHolder.textViewQuantidade.setVisibility(View.VISIBLE);
                }
                break;
            default:
                custonViewHolder.textViewQuantidade.setVisibility(View.GONE);
                break;
        }


        // getDimension returns pixels as a float, truncated here to int for Picasso's resize.
        int sizeIcon = (int) context.getResources().getDimension(R.dimen.icon_topico_size_list);

        try {
            if (topicoUsuario.getIdTopico()==0) {
                int icon = Utils.getIconByName(topico.getIcone(), context);

                File file = new File(Utils.nullStr(usuario.getFoto()));
                // With a photo file the picture is cropped to a circle, falling back to the face
                // drawable on error; without one the face drawable is loaded and the topic's named
                // icon is the error fallback.
                if (file.exists()){
                    Picasso.get()
                            .load(file)
                            .error(R.drawable.face)
                            .resize(sizeIcon, sizeIcon)
                            .centerCrop()
                            .transform(new CircleTransform())
                            .into(custonViewHolder.imageViewIcone);
                }else{
                    Picasso.get()
                            .load(R.drawable.face)
                            .error(icon)
                            .resize(sizeIcon, sizeIcon)
                            .centerCrop()
                            .transform(new CircleTransform())
                            .into(custonViewHolder.imageViewIcone);
                }
            } else {
                // The icon name comes from the topic's current status and is resolved to a
                // drawable id by name.
                String pathIcone = topicoUsuario.getIconStatus(context, null);
                int icon = Utils.getIconByName(pathIcone, context);


                // NO_CACHE skips Picasso's memory cache, so each bind decodes the status drawable
                // again rather than reusing an earlier bitmap.
                Picasso.get()
                        .load(icon)
                        .memoryPolicy(MemoryPolicy.NO_CACHE )
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .error(android.R.drawable.ic_menu_agenda)
                        .resize(sizeIcon, sizeIcon)
                        .centerCrop()
                        .into(custonViewHolder.imageViewIcone);
            }

        } catch (Exception e){}

        // The ordering and delete controls are hidden on every bind, and no code in this class
        // makes them visible again.
        custonViewHolder.linearLayoutOrdenar.setVisibility(View.GONE);
        custonViewHolder.linearLayoutOrdenarDown.setVisibility(View.GONE);
        custonViewHolder.linearLayoutDelete.setVisibility(View.GONE);


    }

    /**
     * Fades the view from transparent to opaque over one second; none of these helpers sets
     * fillAfter, so the view returns to its normal look when each ends.
     */
    public static void aplicarAnimacaoFadeIn(ImageView imageView) {
        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setDuration(1000);
        imageView.startAnimation(fadeIn);
    }

    // Método para aplicar a animação de fade-out a uma ImageView
    public static void aplicarAnimacaoFadeOut(ImageView imageView) {
        Animation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setDuration(1000);
        imageView.startAnimation(fadeOut);
    }

    // Método para aplicar a animação de rotação a uma ImageView
    public static void aplicarAnimacaoGirar(ImageView imageView) {
        // Spins once around the view's own centre (0.5 of its width and height) over one second.
        Animation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        imageView.startAnimation(rotate);
    }

    // Método para aplicar a animação de escala a uma ImageView
    public static void aplicarAnimacaoEscala(ImageView imageView) {
        // Grows from 10% to full size around the centre over one second; this is the one helper
        // used by onBindViewHolder.
        Animation scale = new ScaleAnimation(0.1f, 1.0f, 0.1f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(1000);
        imageView.startAnimation(scale);
    }

    // Método para aplicar a animação de translação a uma ImageView
    public static void aplicarAnimacaoTransladar(ImageView imageView) {
        // Values are absolute pixels: the view slides 200 px right and 200 px down, then jumps
        // back.
        Animation translate = new TranslateAnimation(0, 200, 0, 200);
        translate.setDuration(1000);
        imageView.startAnimation(translate);
    }

    // Método para aplicar uma animação de pulsação a uma ImageView
    public static void aplicarAnimacaoDePulsacao(ImageView imageView) {
        Animation scale = new ScaleAnimation(
                1, 1.2f,
                1, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        scale.setDuration(500);

       Animation scaleBack = new ScaleAnimation(
                1.2f, 1,
                1.2f, 1,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        scaleBack.setDuration(500);

        // true makes both children share the set's interpolator; neither child has a start offset,
        // so they run together rather than one after the other.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scale);
        animationSet.addAnimation(scaleBack);
        animationSet.setRepeatCount(Animation.INFINITE);

        imageView.startAnimation(animationSet);
    }

  // Método para aplicar uma animação de escala com transparência a uma ImageView
    public static void aplicarAnimacaoDeEscalaEPulsacao(ImageView imageView) {
        Animation scale = new ScaleAnimation(
                1, 1.2f,
                1, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        scale.setDuration(500);

        Animation pulse = new AlphaAnimation(1.0f, 0.5f);
        pulse.setDuration(500);

        // Scale and fade run together for 500 ms, growing to 120% while dropping to half opacity.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scale);
        animationSet.addAnimation(pulse);

        imageView.startAnimation(animationSet);
    }

    @Override
    public int getItemCount() {
        return topicoUsuarioList.size();
    }

    /**
     * Tints the layout's first child, which must be an ImageView; a missing or non-ImageView child
     * throws and is swallowed, leaving the icon untinted.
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

    /**
     * Example with five items: "up" at 2 swaps items 2 and 1; "down" at 4 or "up" at 0 returns at
     * once since there is no neighbour. Any string other than "up" moves the item down.
     */
    public void orderByList(String typeOrder, int posicao, LinearLayout linearLayoutOrdenar, LinearLayout linearLayoutOrdenarDown){
        int posicaoNova = 0;
        //Valida ordenacao
        if(typeOrder.equals("up") && posicao == 0) {
            return;
        }
        if(typeOrder.equals("down") && topicoUsuarioList.size()-1 == posicao){
            return;
        }

        TopicoUsuario topicoUsuario = topicoUsuarioList.get(posicao);


        if(typeOrder.equals("up")){
            posicaoNova = posicao-1;
        }else{
            posicaoNova = posicao+1;
        }

        // After the swap every item, not only the two moved, gets sequence 0..n-1 in list order
        // and is saved, so the stored order matches the screen.
        Collections.swap(topicoUsuarioList, posicao, posicaoNova);

        int sequencia = 0;
        for(TopicoUsuario item : topicoUsuarioList){
                item.setSequencia(sequencia);
                TopicoUsuarioDAO.getInstance(context).updade(item);
                sequencia++;
        }

        // Both changed rows are rebound before the move animation so their contents match their
        // new slots.
        notifyItemChanged(posicao);
        notifyItemChanged(posicaoNova);
        notifyItemMoved(posicao, posicaoNova);
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Swaps only the two given positions, e.g. from 1 to 2 exchanges those items, then
        // renumbers and saves every item's sequence the same way as orderByList.
        Collections.swap(topicoUsuarioList, fromPosition, toPosition);
        notifyItemChanged(fromPosition);
        notifyItemChanged(toPosition);
        notifyItemMoved(fromPosition, toPosition);

        int sequencia = 0;
        for(TopicoUsuario item : topicoUsuarioList){
            item.setSequencia(sequencia);
            TopicoUsuarioDAO.getInstance(context).updade(item);
            sequencia++;
        }
        // Returns false to the ItemTouchHelperAdapter caller even though the move has been
        // applied.
        return false;
    }

    @Override
    public void onItemDismiss(int position) {

    }

    /**
     * Finds the row's views once and routes taps by view id to the adapter's listener fields,
     * passing getLayoutPosition as the position.
     */
    public class CustonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        protected TextView textViewTopico;
        protected TextView textViewTopicoResume;
        protected TextView textViewQuantidade;
        protected ImageView imageViewIcone;
        protected ImageView imagePreenchido;
        protected LinearLayout linearLayout;
        protected LinearLayout linearLayoutDelete;
        protected LinearLayout linearLayoutOrdenar;
        protected LinearLayout linearLayoutOrdenarDown;


        public CustonViewHolder(View itemView) {
            super(itemView);

            linearLayout = (LinearLayout) itemView.findViewById(R.id.linerLayoutTopicoUsuarioRecyclerViewAdapterLine);
            linearLayoutDelete = (LinearLayout) itemView.findViewById(R.id.linearLayoutDelete);
            linearLayoutOrdenar = (LinearLayout) itemView.findViewById(R.id.linearLayoutOrdenar);
            linearLayoutOrdenarDown = (LinearLayout) itemView.findViewById(R.id.linearLayoutOrdenarDown);
            textViewTopico = (TextView) itemView.findViewById(R.id.textViewTopicoUsuarioRecyclerViewAdapterTopico);
            textViewTopicoResume = (TextView) itemView.findViewById(R.id.textViewTopicoUsuarioRecyclerViewAdapterTopicoResume);
            textViewQuantidade = (TextView) itemView.findViewById(R.id.textViewQuantidade);
            imageViewIcone = (ImageView) itemView.findViewById(R.id.imageViewIcone);
            imagePreenchido = (ImageView) itemView.findViewById(R.id.imagePreenchido);

            // Only the row and the delete button get click listeners; the two ordering layouts get
            // none here.
            linearLayout.setOnClickListener(this);
            linearLayoutDelete.setOnClickListener(this);

            linearLayout.setOnLongClickListener(this);
        }

        @Override
        public boolean onLongClick(View view) {

            if(view.getId() == R.id.linerLayoutTopicoUsuarioRecyclerViewAdapterLine){
                if(mOnItemLongClickListenerLinerLayout != null){
                    mOnItemLongClickListenerLinerLayout.onItemClick(view, getLayoutPosition());
                }
            }

            // Returning true consumes the long press, even when no long-click listener is set, so
            // no ordinary click follows it.
            return true;
        }
        @Override
        public void onClick(View view) {

            int id = view.getId();
            if (id == R.id.linerLayoutTopicoUsuarioRecyclerViewAdapterLine) {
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

    /**
     * One callback type serves all three listener fields; which tap fired is known only by which
     * field was called.
     */
    public interface OnItemClickListenerLinerLayout {
        void onItemClick (View view, int position);
    }

    /**
     * Public fields, so they can be set directly as well as through the setters below; each stays
     * null until set, and a null one ignores its taps.
     */
    public OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout, mOnItemClickListenerlinearLayoutDelete, mOnItemLongClickListenerLinerLayout;

    public void setmOnItemClickListenerlinearLayoutDelete(OnItemClickListenerLinerLayout mOnItemClickListenerlinearLayoutDelete) {
        this.mOnItemClickListenerlinearLayoutDelete = mOnItemClickListenerlinearLayoutDelete;
    }

    public void setmOnItemClickListenerLinerLayout(OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout){
        this.mOnItemClickListenerLinerLayout = mOnItemClickListenerLinerLayout;
    }

    public void setmOnItemLongClickListenerLinerLayout(OnItemClickListenerLinerLayout mOnItemLongClickListenerLinerLayout) {
        this.mOnItemLongClickListenerLinerLayout = mOnItemLongClickListenerLinerLayout;
    }
}

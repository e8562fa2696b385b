/*
 * Bottom sheet that asks for a like or dislike, asks the user to confirm it, and then reveals a
 * matching panel. The panels' buttons open the app's store page or send typed feedback through
 * Utils.sendEmailParaMim. Tapping the store button records a start time and sets a flag. The next
 * resume, or any call to dismiss, runs validaAvaliou, which saves "already rated" in
 * PrefereceAvaliarApp if enough time has passed. The message given to newInstance becomes the
 * title text.
 */
package br.mivelio.curriculoprofissionalfacil.appsheetdialogs;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import br.mivelio.curriculoprofissionalfacil.R;
import br.mivelio.curriculoprofissionalfacil.preferencesapp.PrefereceAvaliarApp;
import br.mivelio.curriculoprofissionalfacil.utils.Utils;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Date;

public class FeedBackBottomSheetDialog extends BottomSheetDialogFragment {

    /**
     * ARG_ITEM_COUNT is the key for the message string and ARG_ITEM_REQUEST the key for the
     * integer, as newInstance and onViewCreated use them.
     */
    private static final String ARG_ITEM_COUNT = "item_count";
    private static final String ARG_ITEM_REQUEST = "item_request";

    private Listener mListener;
    private ImageView imageViewDislike, imageViewlike;
    private LinearLayout linearLayoutLike, linearLayoutDislike, linearLayoutTemCerteza;
    private Button buttonAvaliarNaLoja, buttonEnviarFeedBack, buttonFechar;
    private Button buttonTenhoSim, buttonTenhoNao;
    private EditText editTextTextFeedback;
    private ImageView imageViewClose;
    private TextView textTituloMensagem;

    public interface Listener {
        void SuaOpniaoDialogSheets(String Menssagem, int item);
    }

    /**
     * Values go into the arguments Bundle because Android restores a fragment's arguments when it
     * recreates the fragment, whereas constructor parameters would be lost.
     */
    public static FeedBackBottomSheetDialog newInstance(int itemCount, String Menssagem) {
        final FeedBackBottomSheetDialog fragment = new FeedBackBottomSheetDialog();
        final Bundle args = new Bundle();
        args.putInt(ARG_ITEM_REQUEST, itemCount);
        args.putString(ARG_ITEM_COUNT, Menssagem);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Only the store button sets this flag, and it sets dateInicioAvaliarApp in the same click.
     * Whenever the flag is true, validaAvaliou therefore has a start date.
     */
    private boolean flAvaliarApp = false;
    private Date dateInicioAvaliarApp;

    @Override
    public void onResume() {
        super.onResume();
        // The first resume happens when the sheet first appears; it only arms flOnResume. Any
        // later resume, such as returning from the store page opened by buttonAvaliarNaLoja,
        // checks the timer and closes the sheet.
        if( flOnResume ) {
            validaAvaliou();
            // dismiss() calls validaAvaliou again. Both calls use the same start time and can only
            // write true.
            dismiss();
        }
        flOnResume = true;
    }
    private boolean flOnResume = false;

    @Override
    public void dismiss() {
        // Every close path through this override checks the rating timer first: the close icon,
        // buttonFechar, sending feedback, and the second onResume.
        validaAvaliou();
        super.dismiss();
    }
    public void validaAvaliou(){
        if( flAvaliarApp ) {
            // The value from Utils.diffSegundos between the store tap and now must be positive and
            // at least 10. For example, 4 saves nothing, while 12 saves setJaAvaliouApp(true).
            long duracao = Utils.diffSegundos(dateInicioAvaliarApp, new Date());
            if( duracao > 0 ) {
                if( duracao >= 10 ) {
                    PrefereceAvaliarApp prefereceAvaliarApp = new PrefereceAvaliarApp(getActivity());
                    prefereceAvaliarApp.setJaAvaliouApp(true);
                    prefereceAvaliarApp.save();
                }
            }
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment adds the returned view to its container
        // itself.
        View v = inflater.inflate(R.layout.bottom_sheet_dialog_feed_back, container, false);
        linearLayoutDislike = (LinearLayout) v.findViewById(R.id.linearLayoutDislike);
        linearLayoutLike = (LinearLayout) v.findViewById(R.id.linearLayoutLike);
        linearLayoutTemCerteza = (LinearLayout) v.findViewById(R.id.linearLayoutTemCerteza);
        // The confirmation panel starts hidden. addEventoButtonLikeAndDislike hides the like and
        // dislike panels too, so at first only the two icons are visible.
        linearLayoutTemCerteza.setVisibility(View.GONE);

        imageViewDislike = (ImageView) v.findViewById(R.id.imageViewDislike);
        imageViewlike = (ImageView) v.findViewById(R.id.imageViewLike);
        buttonAvaliarNaLoja = (Button) v.findViewById(R.id.buttonAvaliarNaLoja);
        buttonFechar = (Button) v.findViewById(R.id.buttonFechar);
        buttonTenhoSim = (Button) v.findViewById(R.id.buttonTenhoSim);
        buttonTenhoNao = (Button) v.findViewById(R.id.buttonTenhoNao);

        editTextTextFeedback = (EditText) v.findViewById(R.id.editTextTextFeedback);
        buttonEnviarFeedBack = (Button) v.findViewById(R.id.buttonEnviarFeedBack);
        imageViewClose = (ImageView) v.findViewById(R.id.imageViewClose);
        textTituloMensagem = (TextView) v.findViewById(R.id.textTituloMensagem);

        // The listeners use the fields found above, so they are attached only after every
        // findViewById.
        addEventosButtons();
        addEventoButtonLikeAndDislike();
        addEventoButtonsTemCerteza();
        return v;
    }

    /**
     * 0 means no choice, 1 like and 2 dislike. The icons set it, buttonTenhoSim reads it and
     * buttonTenhoNao resets it.
     */
    private int LIKE_OR_DISLIKE = 0;
    private void addEventoButtonsTemCerteza() {
        // The confirm button only appears after an icon click has set 1 or 2. Confirming hides the
        // question and fades in the like panel for 1 or the dislike panel for 2.
        buttonTenhoSim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linearLayoutDislike.setVisibility(View.GONE);
                linearLayoutTemCerteza.setVisibility(View.GONE);
                if( LIKE_OR_DISLIKE == 1 ) {
                    Utils.fadeInAnimation(linearLayoutLike);
                }else
                if( LIKE_OR_DISLIKE == 2 ) {
                    Utils.fadeInAnimation(linearLayoutDislike);
                }
            }
        });
        // Cancelling hides every panel, greys both icons and resets the choice to 0, so the user
        // can pick again.
        buttonTenhoNao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linearLayoutLike.setVisibility(View.GONE);
                linearLayoutDislike.setVisibility(View.GONE);
                Utils.fadeOutAnimation(linearLayoutTemCerteza);
                imageViewlike.setColorFilter(ContextCompat.getColor(getActivity(), android.R.color.darker_gray), PorterDuff.Mode.SRC_IN);
                imageViewDislike.setColorFilter(ContextCompat.getColor(getActivity(), android.R.color.darker_gray), PorterDuff.Mode.SRC_IN);
                LIKE_OR_DISLIKE = 0;
            }
        });
    }

    public void addEventoButtonLikeAndDislike(){
        linearLayoutDislike.setVisibility(View.GONE);
        linearLayoutLike.setVisibility(View.GONE);

        // Dislike tints its own icon red and the other grey, and colours the confirm button red to
        // match.
        imageViewDislike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linearLayoutLike.setVisibility(View.GONE);
                linearLayoutDislike.setVisibility(View.GONE);
                Utils.fadeInAnimation(linearLayoutTemCerteza);

                imageViewlike.setColorFilter(ContextCompat.getColor(getActivity(), android.R.color.darker_gray), PorterDuff.Mode.SRC_IN);
                imageViewDislike.setColorFilter(ContextCompat.getColor(getActivity(), android.R.color.holo_red_light), PorterDuff.Mode.SRC_IN);
                LIKE_OR_DISLIKE = 2;

                int color = getResources().getColor(android.R.color.holo_red_light);
                buttonTenhoSim.setBackgroundColor(color);
            }
        });

        // Like tints its icon holo_green_light, but the confirm button gets holo_green_dark.
        imageViewlike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linearLayoutDislike.setVisibility(View.GONE);
                linearLayoutLike.setVisibility(View.GONE);
                Utils.fadeInAnimation(linearLayoutTemCerteza);

                imageViewDislike.setColorFilter(ContextCompat.getColor(getActivity(), android.R.color.darker_gray), PorterDuff.Mode.SRC_IN);
                imageViewlike.setColorFilter(ContextCompat.getColor(getActivity(), android.R.color.holo_green_light), PorterDuff.Mode.SRC_IN);

                int color = getResources().getColor(android.R.color.holo_green_dark);
                buttonTenhoSim.setBackgroundColor(color);

                LIKE_OR_DISLIKE = 1;
            }
        });

    }

    public void addEventosButtons(){
        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // The market: URI targets the store listing for this app's package name. The time is taken
        // right after startActivity, so the 10-second check in validaAvaliou measures from the
        // moment the store opens.
        buttonAvaliarNaLoja.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse("market://details?id=" + getActivity().getApplicationContext().getPackageName());
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                dateInicioAvaliarApp = new Date();
                flAvaliarApp = true;
            }
        });
        buttonFechar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        buttonEnviarFeedBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text that is empty or only whitespace shows a toast and keeps the sheet open.
                // Otherwise the body is the title text, a blank line, then the feedback as typed,
                // untrimmed.
                String sugestao = editTextTextFeedback.getText().toString();
                if( sugestao.trim().isEmpty() ) {
                    Toast.makeText(getActivity(), "Necessário informar seu feedback", Toast.LENGTH_SHORT).show();
                }else{
                    String assunto = "Feedback - "+getString(R.string.app_name);
                    String enviar = textTituloMensagem.getText().toString()+"\n\n"+sugestao;
                    Utils.sendEmailParaMim(getActivity(),assunto,enviar);
                    dismiss();
                }
            }
        });

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // onViewCreated runs after onCreateView, so textTituloMensagem is already set. A missing
        // key gives an empty title.
        String itemCount = getArguments().getString(ARG_ITEM_COUNT, "");
        textTituloMensagem.setText(itemCount);
    }


    /**
     * Makes the view visible and moves it from one view height below its place up to its place
     * over 250 ms. For example, a view 200 px tall starts 200 px lower. setFillAfter keeps the
     * final position. If the view has not been laid out yet, its height is 0 and it does not move.
     */
    public void slideUp(View v) {
        v.setVisibility(View.VISIBLE);
        TranslateAnimation animate = new TranslateAnimation(
                0,
                0,
                v.getHeight(),
                0);
        animate.setDuration(250);
        animate.setFillAfter(true);
        v.startAnimation(animate);
    }
}

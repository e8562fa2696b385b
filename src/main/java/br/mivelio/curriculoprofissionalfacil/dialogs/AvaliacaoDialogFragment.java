/*
 * Shows a star-rating prompt where the rating bar records a whole-number score in nota, and the
 * confirm button branches on it. Scores of 4 or more open a yes/no dialog that either launches the
 * app's store listing or reports the declined confirmation through Utils.enviarEmailServidor.
 * Lower scores open a free-text dialog whose reply is reported the same way. The fields nota,
 * flAvaliarApp and dateInicioAvaliarApp carry state between these callbacks. Both dismiss and
 * onCancel run validaAvaliou, which stores the 5-star flag in AppPreference only when the store
 * was launched at least 10 seconds before the dialog closed.
 */
package br.mivelio.curriculoprofissionalfacil.dialogs;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import br.mivelio.curriculoprofissionalfacil.R;
import br.mivelio.curriculoprofissionalfacil.preferencesapp.AppPreference;
import br.mivelio.curriculoprofissionalfacil.utils.Utils;

import java.util.Date;

public class AvaliacaoDialogFragment extends DialogFragment{
    private OnFragmentInteractionListener mListener;

    private static final String ARG_PARAM1 = "paramento1";
    private String parametro1;

    private TextView textViewAvalineNota, textViewTitle;
    private TextView textViewAgradecimento;
    private Button buttonAvaliacao;
    private Button buttonCancelar;
    private Button buttonFechar;
    /**
     * Last score read from the rating bar, in whole steps; the confirm button's click handler
     * branches on it and the low-score message shows it.
     */
    private float nota;
    /**
     * Moment the store listing was launched; validaAvaliou measures the elapsed seconds from here.
     */
    private Date dateInicioAvaliarApp;
    private RatingBar ratingBar;
    /**
     * Becomes true only after startActivity succeeds, and is set together with
     * dateInicioAvaliarApp, so validaAvaliou never reads the date before it is set.
     */
    private boolean flAvaliarApp = false;

    public AvaliacaoDialogFragment() {}

    /**
     * Puts parametro1 in the arguments bundle so it survives fragment recreation; onCreate reads
     * it back, and it is appended to the subject of both reports.
     */
    public static AvaliacaoDialogFragment newInstance(String parametro1) {
        AvaliacaoDialogFragment fragment = new AvaliacaoDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, parametro1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener, otherwise attaching fails at once with a
        // RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            parametro1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The cancel path (back key or touch outside) also runs the check, so the flag is saved
        // whichever way the dialog closes.
        validaAvaliou();
        super.onCancel(dialog);
    }

    @Override
    public void dismiss() {
        // Every button path ends here, so validaAvaliou runs before the fragment is removed.
        validaAvaliou();
        super.dismiss();
    }

    /**
     * Example: if the store is launched and the dialog is closed 15 seconds later, segundos is 15,
     * which is at least 10, so avaliouCom5Estrelas is saved. If the dialog is closed after 5
     * seconds, or the store never opened, nothing is written.
     */
    public void validaAvaliou(){
        if (flAvaliarApp) {
            Date date = new Date();
            long segundos = Utils.diffSegundos(dateInicioAvaliarApp, date);
            if (segundos > 0 && segundos >= 10){
                AppPreference bd = new AppPreference (getActivity());
                bd.setAvaliouCom5Estrelas(true);
                bd.save();
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_avaliacao, container, false);
        getDialog().setTitle("");
        // Shows the dialog window with the fullscreen flag, which hides the status bar while it is
        // open.
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        textViewAvalineNota= (TextView) view.findViewById(R.id.textViewAvalineNota);
        textViewAvalineNota.setText("");

        ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
        // A step of 1 keeps scores whole (1.0 to 5.0), so the (int) cast in addMotivoNotaBaixa
        // loses nothing.
        ratingBar.setStepSize(1.0f);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                nota = ratingBar.getRating();
                String aux = getResources().getString(R.string.sua_nota);
                // The score is appended as bold HTML in one colour for 4 and above, and swapped
                // for a second colour below 4. For example, 3.0 takes the second colour.
                // Html.fromHtml renders the markup.
                String aux2 = " <b><font color=\"#008f11\">"+nota+"</font></b>";
                if (nota < 4){
                    aux2 = " <b><font color=\"#f72f2f\">"+nota+"</font></b>";
                }
                textViewAvalineNota.setText(Html.fromHtml(aux+aux2));
                // The confirm button stays hidden until the first rating change, and any change
                // relabels it as the confirm action.
                buttonAvaliacao.setVisibility(View.VISIBLE);
                buttonAvaliacao.setText(R.string.avaliacao_confirmar);
            }
        });

        textViewTitle = (TextView) view.findViewById(R.id.textViewTitle);
        textViewAgradecimento = (TextView) view.findViewById(R.id.textViewAgradecimento);
        textViewAgradecimento.setVisibility(View.GONE);

        buttonFechar = (Button) view.findViewById(R.id.buttonFechar);
        // The close button appears only in the thank-you state that follows a successful store
        // launch.
        buttonFechar.setVisibility(View.GONE);
        buttonFechar.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                dismiss();
            }
        });
        buttonCancelar = (Button) view.findViewById(R.id.buttonCancelar);
        buttonCancelar.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                dismiss();
            }
        });
        buttonAvaliacao = (Button) view.findViewById(R.id.buttonAvaliacao);
        Utils.setBacktroundButton(getActivity(), buttonAvaliacao, R.color.btn_verde);
        buttonAvaliacao.setVisibility(View.GONE);
        buttonAvaliacao.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                // Scores 4 and 5 go to the store confirmation, while 1 to 3 go to
                // addMotivoNotaBaixa.
                if (nota >= 4){
                    try{
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        String message = getResources().getString(R.string.confirmar_estrela);
                        builder.setMessage(message);
                        builder.setCancelable(true);
                        builder.setPositiveButton(
                                android.R.string.yes,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,int id) {
                                        Uri uri = Uri.parse("market://details?id=" + Utils.getPacote(getContext()));
                                        Intent i = new Intent(Intent.ACTION_VIEW, uri);
                                        try{
                                            startActivity(i);
                                        }catch(ActivityNotFoundException e){
                                            Toast.makeText(getActivity(), getResources().getString(R.string.error_intent) , Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        Toast.makeText(getActivity(), getString(R.string.avaliacao_obrigado), Toast.LENGTH_SHORT).show();
                                        // The timer and flag are set only after a successful
                                        // launch. The view then switches to the thank-you state,
                                        // leaving only the close button and disabling the rating
                                        // bar.
                                        dateInicioAvaliarApp = new Date();
                                        flAvaliarApp = true;
                                        buttonFechar.setVisibility(View.VISIBLE);
                                        textViewAgradecimento.setVisibility(View.VISIBLE);
                                        buttonAvaliacao.setVisibility(View.GONE);
                                        buttonCancelar.setVisibility(View.GONE);
                                        textViewAvalineNota.setVisibility(View.GONE);
                                        textViewTitle.setVisibility(View.GONE);
                                        ratingBar.setEnabled(false);
                                    }
                                });
                        builder.setNegativeButton(
                                android.R.string.no,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,int id) {
                                        Toast.makeText(getActivity(), getResources().getString(R.string.avaliacao_obrigado), Toast.LENGTH_LONG).show();
                                        // The declined path sends the score and parametro1 as the
                                        // report subject with a fixed message, then closes the
                                        // alert and this dialog. Because flAvaliarApp is still
                                        // false here, validaAvaliou saves nothing.
                                        String parametro = "versionCode: 2.2.5-non-native - Sugestao de avaliacao com "+nota+" estrelas que nao confirmou na PlayStore ("+parametro1+")";
                                        String mensagem = "Foi avaliado com "+nota+" estrelas, porem não quis confirmar a avaliacao na playStore";
                                        if (!Utils.nullStr(mensagem).equals("")) {
                                            Utils.enviarEmailServidor(getActivity(), parametro, mensagem);
                                        }
                                        dialog.cancel();
                                        dismiss();
                                    }
                                });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    }catch(Exception e){
                        Toast.makeText(getActivity(), getResources().getString(R.string.error_intent) , Toast.LENGTH_SHORT).show();
                    }
                }else{
                    addMotivoNotaBaixa();
                }
            }
        });
        return view;
    }

    /**
     * Asks a low scorer for a reason. The "99" placeholder in the message template is replaced by
     * the integer score, so a score of 2.0 shows as "2". A four-line EditText inside a
     * horizontally padded LinearLayout is used as the alert's view.
     */
    public void addMotivoNotaBaixa(){
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        String message = getString(R.string.mensagem_nota_baixa);
        message = message.replace("99", ""+(int)nota);
        alert.setMessage(message);
        final EditText input = new EditText(getActivity());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        input.setLayoutParams(lp);
        input.setLines(4);
        LinearLayout llTitulo = new LinearLayout(getActivity());
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        llTitulo.setLayoutParams(llParams);
        int padding = (int)getActivity().getResources().getDimension(R.dimen.padding_recyview_left);
        llTitulo.setPadding(padding, 0, padding, 0);
        llTitulo.addView(input);
        alert.setView(llTitulo);
        alert.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Toast.makeText(getActivity(), getResources().getString(R.string.avaliacao_obrigado), Toast.LENGTH_LONG).show();
                String parametro = "Sugestão de avaliação com "+nota+" estrelas ("+parametro1+")";
                String mensagem = input.getText().toString();
                // An empty reply is not reported, but the thank-you toast and dismiss still
                // happen.
                if (!Utils.nullStr(mensagem).equals("")) {
                    Utils.enviarEmailServidor(getActivity(), parametro, mensagem);
                }
                dismiss();

            }
        });
        alert.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Only the reason alert closes, so the rating dialog stays open and the user can
                // rate again.
                dialog.cancel();
            }
        });
        alert.show();
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteractionAvaliar(String parametros);
    }
}

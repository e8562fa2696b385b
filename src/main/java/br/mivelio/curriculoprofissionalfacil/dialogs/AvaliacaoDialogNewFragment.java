/*
 * Shows a rating prompt with one button that opens the app's store listing and one that closes the
 * dialog. A successful launch sets flAvaliarApp and records the start time. Both dismiss and
 * onCancel then run validaAvaliou, which saves the 5-star flag in AppPreference only when at least
 * 12 seconds passed between the launch and closing.
 */
package br.mivelio.curriculoprofissionalfacil.dialogs;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import br.mivelio.curriculoprofissionalfacil.R;
import br.mivelio.curriculoprofissionalfacil.preferencesapp.AppPreference;
import br.mivelio.curriculoprofissionalfacil.utils.Utils;

import java.util.Date;

public class AvaliacaoDialogNewFragment extends DialogFragment{
    private OnFragmentInteractionListener mListener;

    private static final String ARG_PARAM1 = "paramento1";
    private String parametro1;

    private Button buttonAvaliacao;
    private Button buttonCancelar;
    private Date dateInicioAvaliarApp;
    /**
     * Becomes true only after the store activity starts, which guarantees dateInicioAvaliarApp is
     * set whenever validaAvaliou uses it.
     */
    private boolean flAvaliarApp = false;

    public AvaliacaoDialogNewFragment() {}

    /**
     * Stores parametro1 in the arguments bundle, and onCreate restores it after recreation.
     */
    public static AvaliacaoDialogNewFragment newInstance(String parametro1) {
        AvaliacaoDialogNewFragment fragment = new AvaliacaoDialogNewFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, parametro1);
        fragment.setArguments(args);
        return fragment;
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
        // Running the check on cancel as well as on dismiss covers closing with the back key or by
        // touching outside the dialog.
        validaAvaliou();
        super.onCancel(dialog);
    }

    @Override
    public void dismiss() {
        validaAvaliou();
        super.dismiss();
    }

    /**
     * Example: closing 12 seconds after the launch saves avaliouCom5Estrelas, while closing after
     * 11 seconds saves nothing.
     */
    public void validaAvaliou(){
        if (flAvaliarApp) {
            Date date = new Date();

            long segundos = Utils.diffSegundos(dateInicioAvaliarApp, date);
            if (segundos > 0 && segundos >= 12){
                AppPreference bd = new AppPreference (getActivity());
                bd.setAvaliouCom5Estrelas(true);
                bd.save();
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_new_avaliacao, container, false);
        getDialog().setTitle("");
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        buttonCancelar = (Button) view.findViewById(R.id.buttonCancelar);
        buttonCancelar.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                dismiss();
            }
        });
        buttonAvaliacao = (Button) view.findViewById(R.id.buttonAvaliacao);
        Utils.setBacktroundButton(getActivity(), buttonAvaliacao, R.color.btn_verde);
        buttonAvaliacao.setVisibility(View.VISIBLE);
        buttonAvaliacao.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                        // Opens the store listing for the package from Utils.getPacote. If no app
                        // can handle the market URI, the method returns silently and leaves the
                        // flag false.
                        Uri uri = Uri.parse("market://details?id=" + Utils.getPacote(getContext()));
                        Intent i = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(i);
                        } catch (ActivityNotFoundException e) {
                            return;
                        }
                        Toast.makeText(getActivity(), getString(R.string.avaliacao_obrigado), Toast.LENGTH_SHORT).show();
                        // Both buttons stay visible, so tapping again relaunches the store and
                        // resets the start time, which restarts the 12-second count.
                        dateInicioAvaliarApp = new Date();
                        flAvaliarApp = true;
                        buttonAvaliacao.setVisibility(View.VISIBLE);
                        buttonCancelar.setVisibility(View.VISIBLE);
            }
        });
        return view;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteractionAvaliar(String parametros);
    }
}

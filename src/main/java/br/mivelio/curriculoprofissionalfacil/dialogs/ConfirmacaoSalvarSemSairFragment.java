/*
 * Shows a yes/no confirmation whose title is parametro1 and reports the answer to the host
 * activity together with the request code parametro2, then closes. The buttons start invisible
 * behind a progress bar, and refreshAd, called at the end of onCreateView, swaps them in straight
 * away. The host must implement OnFragmentInteractionListener, which is checked in onAttach.
 */
package br.mivelio.curriculoprofissionalfacil.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import br.mivelio.curriculoprofissionalfacil.R;

public class ConfirmacaoSalvarSemSairFragment extends DialogFragment {

    private OnFragmentInteractionListener mListener;

    private static final String ARG_PARAM1 = "paramento1";
    private static final String ARG_PARAM2 = "paramento2";
    private String parametro1;
    /**
     * Request code passed back unchanged with every answer, so one host can tell which action
     * raised the confirmation.
     */
    private int request;

    private Button buttonNo;
    private Button buttonYes;
    private ProgressBar progressBarLoading;
    private Button refresh;
    private TextView videoStatus;
    private CheckBox startVideoAdsMuted;
    FrameLayout frameLayout;
    private TextView textViewTitle;

    public ConfirmacaoSalvarSemSairFragment() {}

    /**
     * Both values go into the arguments bundle so they survive recreation. The int is boxed to an
     * Integer by putSerializable, and getInt in onCreate reads it back.
     */
    public static ConfirmacaoSalvarSemSairFragment newInstance(String parametro1, int parametro2) {
        ConfirmacaoSalvarSemSairFragment fragment = new ConfirmacaoSalvarSemSairFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, parametro1);
        args.putSerializable(ARG_PARAM2, parametro2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Rejects a host without the listener, which keeps mListener non-null for the button
        // handlers while the fragment is attached.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener ConfirmacaoSalvarSemSairFragment");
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
            request = getArguments().getInt(ARG_PARAM2);
        }
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_confirmacao_sair_sem_salvar, container, false);
        getDialog().setTitle("");
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        frameLayout = (FrameLayout) view.findViewById(R.id.fl_adplaceholder);
        progressBarLoading = (ProgressBar) view.findViewById(R.id.progressBarLoading);
        progressBarLoading.setVisibility(View.VISIBLE);
        textViewTitle = (TextView) view.findViewById(R.id.textViewTitle);
        textViewTitle.setVisibility(View.VISIBLE);
        textViewTitle.setText(parametro1);
        buttonNo = (Button) view.findViewById(R.id.buttonNo);
        buttonYes = (Button) view.findViewById(R.id.buttonYes);
        // The buttons are hidden while the progress bar shows, until refreshAd makes them visible.
        buttonNo.setVisibility(View.INVISIBLE);
        buttonYes.setVisibility(View.INVISIBLE);
        buttonNo.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                // false means the No answer and true means Yes. Each is paired with request before
                // the dialog closes.
                mListener.onFragmentInteractionConfirmacaoSalvarDialogFragment(false, request);
                dismiss();
            }
        });
        buttonYes.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                mListener.onFragmentInteractionConfirmacaoSalvarDialogFragment(true, request);
                dismiss();
            }
        });
        refreshAd(view);
        return view;
    }

    /**
     * Hides the progress bar and shows the title and both buttons. The view argument is not read.
     */
    private void refreshAd(View view) {
        progressBarLoading.setVisibility(View.GONE);
        buttonNo.setVisibility(View.VISIBLE);
        buttonYes.setVisibility(View.VISIBLE);
        textViewTitle.setVisibility(View.VISIBLE);
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteractionConfirmacaoSalvarDialogFragment(boolean isSalvar, int request);
    }
}

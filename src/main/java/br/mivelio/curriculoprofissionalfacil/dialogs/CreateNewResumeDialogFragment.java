/*
 * Shows a dialog with one text field prefilled from parametro1 and passes the result to the host
 * activity through OnFragmentInteractionListener. Salvar sends the typed text only when it is not
 * blank and then closes, while Resetar sends an empty string. The close icon closes the dialog
 * without any callback. The host must implement the listener, which is checked in onAttach.
 */
package br.mivelio.curriculoprofissionalfacil.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import br.mivelio.curriculoprofissionalfacil.R;
import br.mivelio.curriculoprofissionalfacil.utils.Utils;

public class CreateNewResumeDialogFragment extends DialogFragment {

    private OnFragmentInteractionListener mListener;
    private static final String ARG_PARAM1 = "paramento1";
    private static final String ARG_PARAM2 = "paramento2";
    private String parametro1;
    private int parametro2;
    private Button buttonSalvar;
    private Button buttonResetar;
    private EditText editTextTopico;
    String title = "";
    String[] array_sugeste;
    private ImageView imageViewClose;

    public CreateNewResumeDialogFragment() {}

    /**
     * The arguments bundle keeps both values across recreation, and onCreate restores them into
     * parametro1 and parametro2.
     */
    public static CreateNewResumeDialogFragment newInstance(String parametro1, int parametro2) {
        CreateNewResumeDialogFragment fragment = new CreateNewResumeDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, parametro1);
        args.putSerializable(ARG_PARAM2, parametro2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener CreateNewResumeDialogFragment");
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
            parametro2 = getArguments().getInt(ARG_PARAM2);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_create_new_resume, container, false);
        // Removes the dialog's title bar; onCreateView runs before the dialog's content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        imageViewClose = (ImageView) view.findViewById(R.id.imageViewClose);
        Utils.setTouchRipple(imageViewClose, getActivity());
        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {dismiss();}
        });
        editTextTopico = (EditText) view.findViewById(R.id.editTextTopico);
        editTextTopico.setText(parametro1);

        buttonSalvar = (Button) view.findViewById(R.id.buttonSalvar);
        buttonSalvar.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                String topicoFull = editTextTopico.getText().toString();
                // Whitespace-only input is rejected with an error on the field, while accepted
                // text is passed untrimmed, so "  Vendas " reaches the host as typed.
                if (topicoFull.trim().equals("")){
                    editTextTopico.setError(getString(R.string.campo_obrigatorio));
                    editTextTopico.requestFocus();
                }else{
                    mListener.onFragmentInteractionCreateNewResumeFragment(topicoFull);
                    dismiss();
                }
            }
        });

        buttonResetar = (Button) view.findViewById(R.id.buttonResetar);
        buttonResetar.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                // The empty string is the reset signal, which Salvar can never send because it
                // rejects blank input.
                mListener.onFragmentInteractionCreateNewResumeFragment("");
                dismiss();
            }
        });
        return view;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteractionCreateNewResumeFragment(String topico);
    }
}

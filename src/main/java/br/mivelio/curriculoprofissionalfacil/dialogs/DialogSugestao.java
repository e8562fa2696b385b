/*
 * Builds a list dialog from the R.array.objetivos string array with this fragment as its click
 * listener. A tap looks up the chosen entry by index and shows it in a long toast.
 */
package br.mivelio.curriculoprofissionalfacil.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import br.mivelio.curriculoprofissionalfacil.R;

public class DialogSugestao extends Fragment implements DialogInterface.OnClickListener {
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this.getActivity());
        dialog.setTitle("Escolha uma banda");
        dialog.setItems(R.array.objetivos, this);
        return dialog.create();
    }
    public void onClick(DialogInterface dialog, int which) {
        // which is the position of the tapped item, so it indexes the same array the list was
        // built from.
        String escolha = getActivity().getResources().getStringArray(R.array.objetivos)[which];
        Toast.makeText(this.getActivity(), "Você escolheu a banda " + escolha, Toast.LENGTH_LONG).show();
    }

}

package br.mivelio.curriculoprofissionalfacil.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Masks for the form fields: '#' stands for a digit, any other character is written as is, for
 * example "##/####" for month and year or "(##) # ####-####" for a mobile number.
 */
public class MaskEditUtil2 {

    /**
     * Returns a watcher that rewrites ediTxt in the form of mask on every change, with the cursor
     * at the end. Text that already fits the mask is left alone.
     */
    public static TextWatcher mask(final EditText ediTxt, final String mask) {
        return new TextWatcher() {
            boolean isUpdating;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // setText below calls this watcher again; that inner call is skipped.
                if (isUpdating) {
                    return;
                }
                String texto = MaskEditUtil.aplicarMascara(mask, s.toString());
                if (!texto.equals(s.toString())) {
                    isUpdating = true;
                    ediTxt.setText(texto);
                    ediTxt.setSelection(texto.length());
                    isUpdating = false;
                }
            }
        };
    }
}

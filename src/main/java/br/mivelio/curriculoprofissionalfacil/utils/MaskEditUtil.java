package br.mivelio.curriculoprofissionalfacil.utils;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher that keeps a field in the form of its mask, where '#' stands for a digit and any
 * other character is written as is. For example "#####-###" turns 01310100 into 01310-100.
 */
public class MaskEditUtil implements TextWatcher {

    private final String mascara;
    private boolean isUpdating = false;

    public MaskEditUtil(String mascara) {
        this.mascara = mascara;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The replace below calls this watcher again; that inner call is skipped.
        if (isUpdating) {
            return;
        }
        String texto = aplicarMascara(mascara, s.toString());
        if (!texto.equals(s.toString())) {
            isUpdating = true;
            s.replace(0, s.length(), texto);
            isUpdating = false;
        }
    }

    /**
     * Keeps only the digits of texto and lays them into the mask. A literal is written only when a
     * digit follows it, so erasing the digit after a separator erases the separator too, and
     * digits beyond the mask are dropped. For example "(##) ####-####" with "119" gives "(11) 9".
     */
    static String aplicarMascara(String mascara, String texto) {
        String digitos = texto.replaceAll("[^0-9]", "");
        StringBuilder sb = new StringBuilder();
        int i = 0;
        for (char m : mascara.toCharArray()) {
            if (i >= digitos.length()) {
                break;
            }
            if (m == '#') {
                sb.append(digitos.charAt(i));
                i++;
            } else {
                sb.append(m);
            }
        }
        return sb.toString();
    }
}

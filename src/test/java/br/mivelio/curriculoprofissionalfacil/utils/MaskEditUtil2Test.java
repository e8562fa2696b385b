package br.mivelio.curriculoprofissionalfacil.utils;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The form masks on a real EditText: typing, erasing past a separator and extra digits.
 */
@RunWith(RobolectricTestRunner.class)
public class MaskEditUtil2Test {

    @Test
    public void celularDigitadoApagadoECortado() {
        EditText edit = new EditText(RuntimeEnvironment.getApplication());
        edit.addTextChangedListener(MaskEditUtil2.mask(edit, "(##) # ####-####"));

        for (char c : "11987654321".toCharArray()) {
            edit.append(String.valueOf(c));
        }
        assertEquals("(11) 9 8765-4321", edit.getText().toString());
        assertEquals(edit.length(), edit.getSelectionEnd());

        // A twelfth digit does not fit the mask.
        edit.append("5");
        assertEquals("(11) 9 8765-4321", edit.getText().toString());

        // Erasing the digit after a separator takes the separator with it.
        edit.setText("(11) 9");
        edit.getText().delete(5, 6);
        assertEquals("(11", edit.getText().toString());
    }
}

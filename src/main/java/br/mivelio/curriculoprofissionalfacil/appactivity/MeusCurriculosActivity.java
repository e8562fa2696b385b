/*
 * Displays the activity_meus_curriculos layout as a screen; no views are looked up and no
 * listeners are attached, so the layout alone defines what appears.
 */
package br.mivelio.curriculoprofissionalfacil.appactivity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import br.mivelio.curriculoprofissionalfacil.R;

public class MeusCurriculosActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, which sets up the AppCompat machinery that inflates and
        // installs this layout.
        setContentView(R.layout.activity_meus_curriculos);
    }
}

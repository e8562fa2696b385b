package br.mivelio.curriculoprofissionalfacil.pdfcv;

import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import br.mivelio.curriculoprofissionalfacil.R;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Candidato;
import br.mivelio.curriculoprofissionalfacil.utils.Configuracao;

import java.io.File;
import java.io.IOException;

/**
 * Shows the first page of the candidate's CV PDF as a bitmap. The renderer and the open page are
 * kept as fields so that onDestroy can close them.
 */
public class PdfViewerActivity  extends AppCompatActivity {
    private ImageView pdfImageView;
    private PdfRenderer pdfRenderer;
    private PdfRenderer.Page currentPage;
    private Candidato candidato;
    private static final String TAG = "PdfViewerActivity";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_viewer);

        // Configura o botão de voltar na Toolbar ou ActionBar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        pdfImageView = findViewById(R.id.pdfImageView);

        // Recupera o candidato do intent
        candidato = (Candidato) getIntent().getSerializableExtra("candidato");
        // Without the extra, the activity stays open with an empty image and no renderer is
        // opened.
        if (candidato == null) {
            // Caso o objeto candidato seja nulo, mostrar erro e não continuar
            Toast.makeText(this, "Não foi possível obter o candidato.", Toast.LENGTH_SHORT).show();
            Log.e(TAG, "Candidato é nulo. Impossível continuar.");
            return;
        }

        // If openPdfRenderer throws, showPage is skipped and the error is only logged.
        try {
            // Tentar abrir o PdfRenderer
            openPdfRenderer();
            showPage(0); // Mostrar a primeira página do PDF
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "Erro ao abrir o PdfRenderer: " + e.getMessage());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Fechar a Activity ao pressionar o botão de voltar
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void openPdfRenderer() throws IOException {
        // The file is read from the app's external files directory, inside
        // Configuracao.DIR_CURRICULO, under the candidate's stored file name.
        String caminhoDiretorio = getExternalFilesDir(null).getAbsolutePath() + "/" + Configuracao.DIR_CURRICULO;
        File file = new File(caminhoDiretorio, candidato.getNome_cv_file());

        // Returning here leaves pdfRenderer null, so showPage logs and draws nothing.
        if (!file.exists()) {
            // Mostrar erro caso o arquivo não exista
            Toast.makeText(this, "Arquivo PDF não encontrado.", Toast.LENGTH_SHORT).show();
            Log.i(TAG, "Arquivo PDF não encontrado em: " + file.getAbsolutePath());
            return;
        }

        // The descriptor is handed to PdfRenderer, and closing the renderer also closes it.
        ParcelFileDescriptor fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        try {
            pdfRenderer = new PdfRenderer(fileDescriptor);
        } catch (IOException e) {
            fileDescriptor.close();
            throw e;
        }
    }

    private void showPage(int index) {
        if (pdfRenderer == null) {
            Log.e(TAG, "PdfRenderer não inicializado. Não é possível mostrar a página.");
            return;
        }

        // PdfRenderer allows only one open page at a time, so the previous page must be closed
        // before openPage.
        if (currentPage != null) {
            currentPage.close();
        }

        // The index is clamped to the range 0 to pageCount - 1. For example, with 3 pages a
        // request for 5 shows page 2 and a request for -1 shows page 0.
        int pageCount = pdfRenderer.getPageCount();
        if (index < 0) {
            index = 0; // Definir como a primeira página
        } else if (index >= pageCount) {
            index = pageCount - 1; // Definir como a última página
        }

        currentPage = pdfRenderer.openPage(index);

        // Cria o bitmap com base nas dimensões da página selecionada
        Bitmap bitmap = Bitmap.createBitmap(currentPage.getWidth(), currentPage.getHeight(), Bitmap.Config.ARGB_8888);
        // Passing null for the clip and the transform renders the whole page scaled to fill the
        // bitmap.
        currentPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);

        // Exibe o bitmap renderizado no ImageView
        pdfImageView.setImageBitmap(bitmap);
    }

    /**
     * The page is closed before the renderer that opened it.
     */
    @Override
    protected void onDestroy() {
        // Verifica se a página PDF foi aberta e fecha apropriadamente
        if (currentPage != null) {
            currentPage.close();
        }

        // Fecha o PdfRenderer se ele estiver aberto
        if (pdfRenderer != null) {
            pdfRenderer.close();
        }

        super.onDestroy();
    }
}

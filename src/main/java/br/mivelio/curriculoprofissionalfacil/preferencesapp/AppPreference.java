/*
 * Holds app-wide flags and counters in memory, mirrored in the "app_prefs" SharedPreferences file.
 * The constructor calls load(), which copies every stored key into the fields. Setters change only
 * the fields, and nothing is written until save() or clear() commits. getResumeAtual() is more
 * than a getter: it checks the stored resume id through CandidatoDAO. If that record is gone, it
 * picks or creates another resume and saves at once.
 */
package br.mivelio.curriculoprofissionalfacil.preferencesapp;

import android.content.Context;
import android.content.SharedPreferences;

import br.mivelio.curriculoprofissionalfacil.dbdao.CandidatoDAO;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Candidato;
import br.mivelio.curriculoprofissionalfacil.utils.Utils;

public class AppPreference {


    /**
     * ConfigGeneratorPreference uses the same file name, so both classes share one
     * SharedPreferences file, with different keys.
     */
    public static final String APP_PREFS = "app_prefs";

    private SharedPreferences prefs;
    private int qtd_compartilhamento_whats;
    private boolean hideDialogCvEuropeu;
    private String imeiGerado;
    private boolean isShowHarpaCrista;
    private boolean isShowCV;
    private int resumeAtual;
    private boolean isShowResumeBuiderUSA;
    private boolean atualizarStatusCurso;
    private boolean isAvaliouCom5Estrelas;
    private boolean isExibirModalAoSair;
    private boolean isFacecardBanner;
    private boolean flJaPediuParaAvaliarNaTelaEnviarEmail;


    /**
     * Needed by every load, save and clear call, and by the DAO lookups in getResumeAtual.
     */
    private Context context;

    public AppPreference(Context context) {
        this.context = context;
        load();
    }

    public boolean isFlJaPediuParaAvaliarNaTelaEnviarEmail() {
        return flJaPediuParaAvaliarNaTelaEnviarEmail;
    }

    public void setFlJaPediuParaAvaliarNaTelaEnviarEmail(boolean flJaPediuParaAvaliarNaTelaEnviarEmail) {
        this.flJaPediuParaAvaliarNaTelaEnviarEmail = flJaPediuParaAvaliarNaTelaEnviarEmail;
    }

    public int getQtd_compartilhamento_whats() {
        return qtd_compartilhamento_whats;
    }

    public void setQtd_compartilhamento_whats(int qtd_compartilhamento_whats) {
        this.qtd_compartilhamento_whats = qtd_compartilhamento_whats;
    }

    public boolean ishideDialogCvEuropeu() {
        return hideDialogCvEuropeu;
    }

    public void sethideDialogCvEuropeu(boolean hideDialogCvEuropeu) {
        this.hideDialogCvEuropeu = hideDialogCvEuropeu;
    }

    public SharedPreferences getPrefs() {
        return prefs;
    }

    public void setPrefs(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public String getImeiGerado() {
        return imeiGerado;
    }

    public void setImeiGerado(String imeiGerado) {
        this.imeiGerado = imeiGerado;
    }

    /**
     * Raises only the in-memory count; callers must call save() for it to last.
     */
    public void addPonto(){
        this.qtd_compartilhamento_whats += 1;
    }

    public boolean isShowHarpaCrista() {
        return isShowHarpaCrista;
    }

    public boolean isShowCV() {
        return isShowCV;
    }

    public void setShowCV(boolean showCV) {
        isShowCV = showCV;
    }

    public void setShowHarpaCrista(boolean showHarpaCrista) {
        isShowHarpaCrista = showHarpaCrista;
    }

    public boolean isShowResumeBuiderUSA() {
        return isShowResumeBuiderUSA;
    }

    public void setShowResumeBuiderUSA(boolean showResumeBuiderUSA) {
        isShowResumeBuiderUSA = showResumeBuiderUSA;
    }

    public boolean isAtualizarStatusCurso() {
        return atualizarStatusCurso;
    }

    public void setAtualizarStatusCurso(boolean atualizarStatusCurso) {
        this.atualizarStatusCurso = atualizarStatusCurso;
    }

    public boolean isAvaliouCom5Estrelas() {
        return isAvaliouCom5Estrelas;
    }

    public void setAvaliouCom5Estrelas(boolean avaliouCom5Estrelas) {
        isAvaliouCom5Estrelas = avaliouCom5Estrelas;
    }

    public boolean isExibirModalAoSair() {
        return isExibirModalAoSair;
    }

    public void setExibirModalAoSair(boolean exibirModalAoSair) {
        isExibirModalAoSair = exibirModalAoSair;
    }

    public boolean isFacecardBanner() {
        return isFacecardBanner;
    }

    public void setFacecardBanner(boolean facecardBanner) {
        isFacecardBanner = facecardBanner;
    }

    /**
     * Returns a resume id that the DAO can find. Example: if the stored id 7 still exists, it
     * returns 7 with no write. If it no longer exists and the table is empty, a new resume is
     * created and its id is stored and saved. Otherwise the first element of list("N") is used.
     */
    public int getResumeAtual() {

        try {
            if (CandidatoDAO.getInstance(this.context).objetct(resumeAtual)!= null) {
                return resumeAtual;
            } else {
                if (CandidatoDAO.getInstance(this.context).getTotal() == 0) {
                    Candidato resumo = Candidato.addNewResumo(context);
                    resumeAtual = resumo.getId();
                    save();
                    return resumeAtual;
                } else {
                    Candidato resumo = (Candidato) CandidatoDAO.getInstance(this.context).list("N").get(0);
                    resumeAtual = resumo.getId();
                    save();
                    return resumeAtual;
                }
            }
        }catch (Exception e){
            Utils.isOnline(context);
            if (CandidatoDAO.getInstance(this.context).getTotal() == 0) {
                Candidato resumo = Candidato.addNewResumo(context);
                resumeAtual = resumo.getId();
                save();
                return resumeAtual;
            } else {
                Candidato resumo = (Candidato) CandidatoDAO.getInstance(this.context).list("N").get(0);
                resumeAtual = resumo.getId();
                save();
                return resumeAtual;
            }
        }
    }

    public void setResumeAtual(int resumeAtual) {
        this.resumeAtual = resumeAtual;
    }

    public void load(){
        this.prefs = context.getSharedPreferences(APP_PREFS,Context.MODE_PRIVATE);
        this.qtd_compartilhamento_whats = prefs.getInt("qtd_compartilhamento_whats",0);
        this.hideDialogCvEuropeu = prefs.getBoolean("hideDialogCvEuropeu",false);
        this.imeiGerado = prefs.getString("imeiGerado",null);
        this.isShowHarpaCrista = prefs.getBoolean("isShowHarpaCrista",false);
        this.isShowCV = prefs.getBoolean("isShowCV",false);
        // With no stored value, the id starts at 1 and is checked later by getResumeAtual().
        this.resumeAtual = prefs.getInt("resumeAtual",1);
        this.isShowResumeBuiderUSA = prefs.getBoolean("isShowResumeBuiderUSA",false);
        this.atualizarStatusCurso = prefs.getBoolean("atualizarStatusCurso",false);
        this.isAvaliouCom5Estrelas = prefs.getBoolean("isAvaliouCom5Estrelas",false);
        this.isExibirModalAoSair = prefs.getBoolean("isExibirModalAoSair",false);
        this.flJaPediuParaAvaliarNaTelaEnviarEmail = prefs.getBoolean("flJaPediuParaAvaliarNaTelaEnviarEmail",false);

        // This is the only flag here whose default, when the key is missing, is true.
        this.setFacecardBanner(prefs.getBoolean("isFacecardBanner",true));
    }

    /**
     * Writes every field back. The resume id is taken through getResumeAtual() rather than the raw
     * field, so saving checks the id first. That check may itself call save() while it fixes a
     * missing resume.
     */
    public void save(){
        this.prefs = context.getSharedPreferences(APP_PREFS,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("qtd_compartilhamento_whats",getQtd_compartilhamento_whats());
        editor.putBoolean("hideDialogCvEuropeu",ishideDialogCvEuropeu());
        editor.putString("imeiGerado",getImeiGerado());
        editor.putBoolean("isShowHarpaCrista",isShowHarpaCrista());
        editor.putBoolean("isShowCV",isShowCV);
        editor.putInt("resumeAtual",getResumeAtual());
        editor.putBoolean("isShowResumeBuiderUSA",isShowResumeBuiderUSA);
        editor.putBoolean("atualizarStatusCurso",isAtualizarStatusCurso());
        editor.putBoolean("isAvaliouCom5Estrelas",isAvaliouCom5Estrelas());
        editor.putBoolean("isExibirModalAoSair",isExibirModalAoSair());
        editor.putBoolean("isFacecardBanner",isFacecardBanner());
        editor.putBoolean("flJaPediuParaAvaliarNaTelaEnviarEmail",isFlJaPediuParaAvaliarNaTelaEnviarEmail());

        // commit() writes synchronously, so the values are on disk when save() returns.
        editor.commit();
    }

    /**
     * Writes defaults to disk but resets only two in-memory fields, and load() is not called. The
     * other fields keep their old values until the object is reloaded. imeiGerado is not written,
     * so its stored value survives. isFacecardBanner is stored as false, while load() uses true
     * when the key is missing.
     */
    public void clear(){
        this.prefs = context.getSharedPreferences(APP_PREFS,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("qtd_compartilhamento_whats",  0);
        editor.putBoolean("hideDialogCvEuropeu",false);
        editor.putBoolean("isShowHarpaCrista",false);
        editor.putBoolean("isShowCV",false);
        editor.putInt("resumeAtual", 1);
        editor.putBoolean("isShowResumeBuiderUSA",false);
        editor.putBoolean("atualizarStatusCurso",false);
        editor.putBoolean("isAvaliouCom5Estrelas",false);
        editor.putBoolean("isExibirModalAoSair",false);
        editor.putBoolean("isFacecardBanner",false);
        editor.putBoolean("flJaPediuParaAvaliarNaTelaEnviarEmail",false);

        setQtd_compartilhamento_whats(0);
        this.sethideDialogCvEuropeu(false);
        editor.commit();
    }

    /**
     * Shows only three of the fields.
     */
    @Override
    public String toString() {
        return "AppPreference{" +
                "qtd_compartilhamento_whats=" + qtd_compartilhamento_whats +
                ", hideDialogCvEuropeu=" + hideDialogCvEuropeu +
                ", imeiGerado='" + imeiGerado + '\'' +
                '}';
    }
}

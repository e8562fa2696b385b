/*
 * Reads and writes rows of the candidato SQLite table as Candidato objects through one shared
 * instance. getInstance builds the DAO once from the application context, and the constructor
 * opens a single writable database from DBHelper that every method reuses. Query methods run
 * db.query with CandidatoContract.columns and turn each row into an object with fromCursor, while
 * save and updade go the other way through getContentValues. The tipo_cv column splits rows into
 * two groups: 'N' rows are counted by getTotal, and 'S' rows are counted by getTotalModelos and
 * removed by deleteDemo.
 */
package br.mivelio.curriculoprofissionalfacil.dbdao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.mivelio.curriculoprofissionalfacil.db.DBHelper;
import br.mivelio.curriculoprofissionalfacil.dbcontratos.CandidatoContract;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Candidato;
import br.mivelio.curriculoprofissionalfacil.preferencesapp.AppPreference;

import java.util.ArrayList;
import java.util.List;

public class CandidatoDAO {

    /**
     * Taken from DBHelper's shared instance; only the constructor uses it, to open db.
     */
    private DBHelper dbHelper;
    /**
     * One writable connection opened in the constructor and reused by every query, insert, update
     * and delete; this class never closes it.
     */
    private SQLiteDatabase db;
    private AppPreference appPreference;


    /**
     * Created lazily on the first getInstance call and returned to every later caller.
     */
    private static CandidatoDAO instance;
    public static CandidatoDAO getInstance(Context context){
        if(instance==null){
            // Passing the application context keeps the long-lived instance from holding onto the
            // caller's own context, such as an Activity.
            instance = new CandidatoDAO(context.getApplicationContext());
        }
        return instance;
    }
    /**
     * Private so instances come only from getInstance; opening the database here lets every method
     * use db without checking it first.
     */
    private CandidatoDAO(Context context) {
        dbHelper = DBHelper.getInstance(context);
        db = dbHelper.getWritableDatabase();
    }
    /**
     * Finds rows of one tipo_cv whose nome, nacionalidade, data_nascimento or telefone starts with
     * filtroTick, with all five values passed as bound arguments.
     */
    public List<Candidato> list(String filtroTick, String tipoCurriculo) {
        String where = "( nome like ? or nacionalidade like ? or data_nascimento like ? or telefone like ?  ) AND tipo_cv = ? ";
        // Appending % makes a prefix match: "Ana" gives "Ana%", which matches "Ana Paula" (and,
        // since SQLite LIKE ignores ASCII case by default, "ana paula") but not "Mariana"; an
        // empty filtroTick gives "%", matching any non-null value in those columns.
        String filtro = filtroTick + "%";
        String[] args = new String[]{filtro, filtro, filtro, filtro, String.valueOf(tipoCurriculo)};
        List<Candidato> list = new ArrayList<>();
        Cursor cursor = null;
        try{
            cursor = db.query("candidato",CandidatoContract.columns,where,args,null,null,null);
            // moveToFirst is false for an empty result, so no matching rows yields an empty list,
            // never null.
            if(cursor.moveToFirst()){
                do {
                    list.add(fromCursor(cursor));
                }while (cursor.moveToNext());
            }
        }finally {
            if(cursor!=null){
                cursor.close();
            }
        }
        return list;
    }
    /**
     * Same row mapping as above but filtered only by tipo_cv, such as the "N" or "S" values the
     * count methods use.
     */
    public List<Candidato> list(String tipoCurriculo) {
        String where = "tipo_cv = ? ";
        List<Candidato> list = new ArrayList<>();
        Cursor cursor = null;
        try{
            cursor = db.query("candidato",CandidatoContract.columns,where,new String[]{String.valueOf(tipoCurriculo)},null,null,null);
            if(cursor.moveToFirst()){
                do {
                    list.add(fromCursor(cursor));
                }while (cursor.moveToNext());
            }
        }finally {
            if(cursor!=null){
                cursor.close();
            }
        }
        return list;
    }
    /**
     * Passes the caller's text straight in as the WHERE clause with no bound arguments, so the
     * caller must supply a complete, correctly quoted condition; a null clause returns every row
     * of candidato.
     */
    public List<Candidato> where(String where) {
        List<Candidato> list = new ArrayList<>();
        Cursor cursor = null;
        try{
            cursor = db.query("candidato",CandidatoContract.columns,where,null,null,null,null);
            if(cursor.moveToFirst()){
                do {
                    list.add(fromCursor(cursor));
                }while (cursor.moveToNext());
            }
        }finally {
            if(cursor!=null){
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Builds the clause by concatenating the int, so 7 gives "id = 7"; returns null when no row
     * matches, and if several matched the loop would keep the last one read.
     */
    public Candidato objetct(int idCandidato) {
        String where = "id = " + idCandidato;
        Candidato candidato = null;
        Cursor cursor = null;
        try{
            cursor = db.query("candidato",CandidatoContract.columns,where,null,null,null,null);
            if(cursor.moveToFirst()){
                do {
                    candidato = fromCursor(cursor);
                }while (cursor.moveToNext());
            }
        }finally {
            if(cursor!=null){
                cursor.close();
            }
        }
        return candidato;
    }

    /**
     * Inserts a new row and writes the database's id back onto candidato, so later updade and
     * delete calls can find that row.
     */
    public void save(Candidato candidato) {
        ContentValues values = new ContentValues();
        // getContentValues puts no id key, so SQLite chooses the new row's id.
        values = getContentValues(candidato);
        // insert returns -1 when the row could not be written, in which case the object's id
        // becomes -1.
        long id = db.insert("candidato",null,values);
        candidato.setId((int) id);
    }

    /**
     * Rewrites every column that getContentValues fills for the row with a matching id; if no row
     * has that id nothing changes and no error is raised.
     */
    public void updade(Candidato candidato) {
        ContentValues values = getContentValues(candidato);
        db.update("candidato",values,"id = ?",new String[]{String.valueOf(candidato.getId())});
    }

    /**
     * Removes only the candidato row with this id; rows in other tables are not touched here.
     */
    public void delete(Candidato candidato) {
        db.delete("candidato","id = ?",new String[]{String.valueOf(candidato.getId())});
    }

    /**
     * Removes every row whose tipo_cv is "S", the same rows getTotalModelos counts.
     */
    public void deleteDemo(){
        db.delete("candidato","tipo_cv = ?",new String[]{"S"});
    }
    public int getTotal(){
        int count = 0;
        // count(1) always returns exactly one row, so a single moveToNext lands on it; the alias
        // total is the name the next line reads.
        Cursor cursor = db.rawQuery("select count(1) total from candidato WHERE tipo_cv = 'N'",null);
        cursor.moveToNext();
        count = cursor.getInt(cursor.getColumnIndex("total"));
        cursor.close();
        return count;
    }
    /**
     * Same single-row count as getTotal, but for tipo_cv 'S'.
     */
    public int getTotalModelos(){
        int count = 0;
        Cursor cursor = db.rawQuery("select count(1) total from candidato WHERE tipo_cv = 'S'",null);
        cursor.moveToNext();
        count = cursor.getInt(cursor.getColumnIndex("total"));
        cursor.close();
        return count;
    }
    /**
     * Reads each column by name through getColumnIndex, so the order of CandidatoContract.columns
     * does not matter, but every name read here must be in that projection.
     */
    private Candidato fromCursor(Cursor cursor) {

        int id = cursor.getInt(cursor.getColumnIndex("id"));
        String foto = cursor.getString(cursor.getColumnIndex("foto"));
        String nome = cursor.getString(cursor.getColumnIndex("nome"));
        String profissao = cursor.getString(cursor.getColumnIndex("profissao"));
        String nacionalidade = cursor.getString(cursor.getColumnIndex("nacionalidade"));
        // id_estado_civil is read as an int, while estado_civil below is a separate text column;
        // both are copied onto the object.
        int id_estado_civil = cursor.getInt(cursor.getColumnIndex("id_estado_civil"));
        String data_nascimento = cursor.getString(cursor.getColumnIndex("data_nascimento"));
        String localNascimentoUF = cursor.getString(cursor.getColumnIndex("LOCAL_NASCIMENTO_UF"));
        String telefones = cursor.getString(cursor.getColumnIndex("telefone"));
        String email = cursor.getString(cursor.getColumnIndex("email"));
        String endereco = cursor.getString(cursor.getColumnIndex("endereco"));
        String endereco_numero = cursor.getString(cursor.getColumnIndex("endereco_numero"));
        String endereco_bairro = cursor.getString(cursor.getColumnIndex("endereco_bairro"));
        String endereco_cidade = cursor.getString(cursor.getColumnIndex("endereco_cidade"));
        String endereco_uf = cursor.getString(cursor.getColumnIndex("endereco_uf"));
        String objetivo = cursor.getString(cursor.getColumnIndex("objetivo"));
        String resumoQualificacao = cursor.getString(cursor.getColumnIndex("resumo_qualificacao"));
        String website = cursor.getString(cursor.getColumnIndex("website"));
        String estadoCivil = cursor.getString(cursor.getColumnIndex("estado_civil"));
        String labelCidade = cursor.getString(cursor.getColumnIndex("label_cidade"));
        String local_nascimento = cursor.getString(cursor.getColumnIndex("local_nascimento"));
        String ass_cv_nome = cursor.getString(cursor.getColumnIndex("ass_cv_nome"));
        String ass_cv_local_data = cursor.getString(cursor.getColumnIndex("ass_cv_local_data"));
        String nome_cv_file = cursor.getString(cursor.getColumnIndex("nome_cv_file"));
        String linkedin = cursor.getString(cursor.getColumnIndex("linkedin"));
        String celular = cursor.getString(cursor.getColumnIndex("celular"));
        String cep = cursor.getString(cursor.getColumnIndex("cep"));
        String enderecoComplemento = cursor.getString(cursor.getColumnIndex("endereco_complemento"));
        String cnh = cursor.getString(cursor.getColumnIndex("cnh"));
        String filhos = cursor.getString(cursor.getColumnIndex("filhos"));
        String celularIsWhatsapp = cursor.getString(cursor.getColumnIndex("celular_is_whatsapp"));
        String siteTipo = cursor.getString(cursor.getColumnIndex("site_tipo"));
        String apresentacaoAtual = cursor.getString(cursor.getColumnIndex("apresentacao_atual"));
        String tipoCurriculo = cursor.getString(cursor.getColumnIndex("tipo_cv"));
        String flPortadorDeficiencia = cursor.getString(cursor.getColumnIndex("FL_PORTADOR_DEFICIENCIA"));
        String portadorDeficienciaCid = cursor.getString(cursor.getColumnIndex("PORTADOR_DEFICIENCIA_CID"));

        // Copies the values onto a new Candidato; fromCursor never moves the cursor, so the
        // calling loop advances it.
        Candidato candidato = new Candidato();
        candidato.setId(id);
        candidato.setFoto(foto);
        candidato.setNome(nome);
        candidato.setProfissao(profissao);
        candidato.setNacionalidade(nacionalidade);
        candidato.setId_estado_civil(id_estado_civil);
        candidato.setData_nascimento(data_nascimento);
        candidato.setLocalNascimentoUF(localNascimentoUF);
        candidato.setTelefones(telefones);
        candidato.setEmail(email);
        candidato.setEndereco(endereco);
        candidato.setEndereco_numero(endereco_numero);
        candidato.setEndereco_bairro(endereco_bairro);
        candidato.setEndereco_cidade(endereco_cidade);
        candidato.setEndereco_uf(endereco_uf);
        candidato.setObjetivo(objetivo);
        candidato.setResumoQualificacao(resumoQualificacao);
        candidato.setWebsite(website);
        candidato.setEstado_civil(estadoCivil);
        candidato.setLabel_cidade(labelCidade);
        candidato.setLocal_nascimento(local_nascimento);
        candidato.setAss_cv_nome(ass_cv_nome);
        candidato.setAss_cv_local_data(ass_cv_local_data);
        candidato.setNome_cv_file(nome_cv_file);
        candidato.setLinkedin(linkedin);
        candidato.setCelular(celular);
        candidato.setCep(cep);
        candidato.setEnderecoComplemento(enderecoComplemento);
        candidato.setCnh(cnh);
        candidato.setFilhos(filhos);
        candidato.setCelularIsWhatsapp(celularIsWhatsapp);
        candidato.setSiteTipo(siteTipo);
        candidato.setApresentacaoAtual(apresentacaoAtual);
        candidato.setTipoCurriculo(tipoCurriculo);
        candidato.setFlPortadorDeficiencia(flPortadorDeficiencia);
        candidato.setPortadorDeficienciaCid(portadorDeficienciaCid);


        return candidato;
    }

    /**
     * Maps a Candidato to column values for both save and updade; id is left out, so an insert
     * lets SQLite assign it and an update never alters it.
     */
    private ContentValues getContentValues(Candidato candidato) {

        ContentValues values = new ContentValues();

        values.put("foto",candidato.getFoto());
        values.put("nome",candidato.getNome());
        values.put("profissao",candidato.getProfissao());
        values.put("nacionalidade",candidato.getNacionalidade());
        values.put("id_estado_civil",candidato.getId_estado_civil());
        values.put("data_nascimento",candidato.getData_nascimento());
        values.put("LOCAL_NASCIMENTO_UF",candidato.getLocalNascimentoUF());
        values.put("telefone",candidato.getTelefones());
        values.put("email",candidato.getEmail());
        values.put("endereco",candidato.getEndereco());
        values.put("endereco_numero",candidato.getEndereco_numero());
        values.put("endereco_bairro",candidato.getEndereco_bairro());
        values.put("endereco_cidade",candidato.getEndereco_cidade());
        values.put("endereco_uf",candidato.getEndereco_uf());
        values.put("objetivo",candidato.getObjetivo());
        values.put("resumo_qualificacao",candidato.getResumoQualificacao());
        // apelido, pretensao_salarial, sexo, endereco_pais and fumante are written here but not
        // read back by fromCursor, so a Candidato loaded through this DAO does not carry them.
        values.put("apelido",candidato.getApelido());
        values.put("website",candidato.getWebsite());
        values.put("pretensao_salarial",candidato.getPretensao_salarial());
        values.put("estado_civil",candidato.getEstado_civil());
        values.put("label_cidade",candidato.getLabel_cidade());
        values.put("sexo",candidato.getSexo());
        values.put("local_nascimento",candidato.getLocal_nascimento());
        values.put("ass_cv_nome",candidato.getAss_cv_nome());
        values.put("ass_cv_local_data",candidato.getAss_cv_local_data());
        values.put("nome_cv_file",candidato.getNome_cv_file());
        values.put("linkedin",candidato.getLinkedin());
        values.put("celular",candidato.getCelular());
        values.put("cep",candidato.getCep());
        values.put("endereco_complemento",candidato.getEnderecoComplemento());
        values.put("endereco_pais",candidato.getEnderecoPais());
        values.put("cnh",candidato.getCnh());
        values.put("filhos",candidato.getFilhos());
        values.put("fumante",candidato.getFumante());
        values.put("celular_is_whatsapp",candidato.getCelularIsWhatsapp());
        values.put("site_tipo",candidato.getSiteTipo());
        values.put("apresentacao_atual",candidato.getApresentacaoAtual());
        // tipo_cv is the value that both list methods filter on and that the count queries and
        // deleteDemo compare with 'N' or 'S'.
        values.put("tipo_cv",candidato.getTipoCurriculo());
        values.put("FL_PORTADOR_DEFICIENCIA",candidato.getFlPortadorDeficiencia());
        values.put("PORTADOR_DEFICIENCIA_CID",candidato.getPortadorDeficienciaCid());

        return values;
    }
}

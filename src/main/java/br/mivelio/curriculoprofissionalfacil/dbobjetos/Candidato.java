/*
 * Holds one candidate's personal and résumé fields as a serializable object, and reaches the
 * database through the DAO singletons to load the related records for that candidate. Those
 * records are experiences, education, qualifications, languages, courses, references and
 * additional information, each looked up by the candidate's id. The static helpers create and save
 * a blank candidate, or rename and re-save an existing one and re-attach copies of all its child
 * rows. The valida* methods report whether each résumé section is filled, either as a boolean or
 * as a row count. The id must be set, by setId or by a DAO save, before any Context-taking getter
 * is called, because every child query is keyed on it.
 */
package br.mivelio.curriculoprofissionalfacil.dbobjetos;

import android.content.Context;

import br.mivelio.curriculoprofissionalfacil.dbdao.CandidatoDAO;
import br.mivelio.curriculoprofissionalfacil.dbdao.CursoExtraCurricularDAO;
import br.mivelio.curriculoprofissionalfacil.dbdao.EducacionalDAO;
import br.mivelio.curriculoprofissionalfacil.dbdao.EstadoCivilDAO;
import br.mivelio.curriculoprofissionalfacil.dbdao.ExperienciaProfissionalDAO;
import br.mivelio.curriculoprofissionalfacil.dbdao.ExperienciaProfissionalDestaqueDAO;
import br.mivelio.curriculoprofissionalfacil.dbdao.IdiomaDAO;
import br.mivelio.curriculoprofissionalfacil.dbdao.InformacaoAdicionalDAO;
import br.mivelio.curriculoprofissionalfacil.dbdao.QualificacaoProfissionalDAO;
import br.mivelio.curriculoprofissionalfacil.dbdao.ReferenciaDAO;
import br.mivelio.curriculoprofissionalfacil.dbdao.TopicoUsuarioDAO;
import br.mivelio.curriculoprofissionalfacil.utils.Configuracao;
import br.mivelio.curriculoprofissionalfacil.utils.Utils;

import java.io.Serializable;
import java.util.List;

public class Candidato implements Serializable {
    private int id;
    private String nome, foto, profissao, nacionalidade, data_nascimento, telefones, email, endereco, endereco_numero;
    private String endereco_bairro, endereco_cidade, endereco_uf, objetivo, resumo_qualificacao;
    private String celular, cep, enderecoComplemento, enderecoPais, cnh, filhos, fumante;
    private int id_estado_civil;
    /**
     * Filled only as a side effect of the Context-taking getters below. Each call to one of them
     * replaces the list with a fresh DAO result, so these fields are never read as a cache.
     */
    private List<ExperienciaProfissional> experienciaProfissionals;
    private List<Educacional> infoEducacionals;
    private List<QualificacaoProfissional> qualificacaoProfissionals;
    private List<Idioma> idiomas;
    private List<CursoExtraCurricular> extraCurriculars;
    private String apelido, website = "", pretensao_salarial, estado_civil = "", label_cidade;
    /**
     * nome_cv_file starts from Configuracao.NOME_PADRAO_CURRICULO in both constructors. The
     * empty-string initialisers here give a blank value to objects that are built without going
     * through a constructor assignment.
     */
    private String sexo, local_nascimento = "", ass_cv_nome, ass_cv_local_data, nome_cv_file = Configuracao.NOME_PADRAO_CURRICULO, linkedin = "";
    /**
     * Holds whatever getEstadoCivil(Context) last returned. toString prints this object, so it
     * shows null until that lookup has run at least once.
     */
    private EstadoCivil estadoCivil;
    private String celularIsWhatsapp = "";
    private String siteTipo;
    private String  apresentacaoAtual = "";
    private String tipoCurriculo = "N";
    private String localNascimentoUF = "";
    private String flPortadorDeficiencia = "N"; //S-Sim; N- Não
    private String portadorDeficienciaCid = "";

    /**
     * Sets the optional text fields to "" so that later trim or equals calls on them do not meet
     * null. nome, foto, profissao, telefones, email, endereco, celular and the other address
     * fields stay null until their setters run.
     */
    public Candidato() {
        objetivo = "";
        resumo_qualificacao = "";
        apelido = "";
        pretensao_salarial = "";
        label_cidade = "";
        sexo = "";
        ass_cv_nome = "";
        ass_cv_local_data = "";
        cep = "";
        enderecoComplemento = "";
        enderecoPais = "";
        cnh = "";
        filhos = "";
        fumante = "";
    }

    /**
     * Copies foto through resumo_qualificacao (fifteen values) and local_nascimento. cep, website
     * and localNascimentoUF are reset to "" whatever is passed for them. The apelido,
     * pretensao_salarial, label_cidade, sexo, ass_cv_nome and ass_cv_local_data arguments are not
     * stored, so those fields stay null.
     */
    public Candidato(String foto, String nome, String profissao, String nacionalidade,int id_estado_civil,
                     String data_nascimento, String telefones,String email,String endereco,String endereco_numero,
                     String endereco_bairro,String endereco_cidade,String endereco_uf,String objetivo,
                     String resumo_qualificacao, String apelido, String website, String pretensao_salarial,
                     String label_cidade, String sexo, String ass_cv_nome,String ass_cv_local_data, String cep,String local_nascimento,
                     String localNascimentoUF) {
        this.foto = foto;
        this.nome = nome;
        this.profissao = profissao;
        this.nacionalidade = nacionalidade;
        this.id_estado_civil = id_estado_civil;
        this.data_nascimento = data_nascimento;
        this.telefones = telefones;
        this.email = email;
        this.endereco = endereco;
        this.endereco_numero = endereco_numero;
        this.endereco_bairro = endereco_bairro;
        this.endereco_cidade = endereco_cidade;
        this.endereco_uf = endereco_uf;
        this.objetivo = objetivo;
        this.resumo_qualificacao = resumo_qualificacao;
        this.local_nascimento = local_nascimento;
        nome_cv_file = Configuracao.NOME_PADRAO_CURRICULO;
        estado_civil = "";
        linkedin = "";
        celular = "";
        this.cep = "";
        enderecoComplemento = "";
        enderecoPais = "";
        cnh = "";
        filhos = "";
        fumante = "";
        celularIsWhatsapp = "";
        siteTipo = "";
        this.website = "";
        apresentacaoAtual = "";
        tipoCurriculo = "N";
        this.localNascimentoUF = "";
         flPortadorDeficiencia = "N"; //S-Sim; N- Não
         portadorDeficienciaCid ="";

    }

    public String getCelular() {
        return celular;
    }

    public void setCelular(String celular) {
        this.celular = celular;
    }

    public String getCep() {
        return cep;
    }

    public void setCep(String cep) {
        this.cep = cep;
    }

    public String getEnderecoComplemento() {
        return enderecoComplemento;
    }

    public void setEnderecoComplemento(String enderecoComplemento) {
        this.enderecoComplemento = enderecoComplemento;
    }

    public String getEnderecoPais() {
        return enderecoPais;
    }

    public void setEnderecoPais(String enderecoPais) {
        this.enderecoPais = enderecoPais;
    }

    public String getCnh() {
        return cnh;
    }

    public void setCnh(String cnh) {
        this.cnh = cnh;
    }

    public String getFilhos() {
        return filhos;
    }

    public void setFilhos(String filhos) {
        this.filhos = filhos;
    }

    public String getFumante() {
        return fumante;
    }

    public void setFumante(String fumante) {
        this.fumante = fumante;
    }

    public int getId() {
        return id;
    }

    public String getFoto() {
        return foto;
    }

    public String getNome() {
        return nome;
    }

    public String getProfissao() {
        return profissao;
    }

    public String getNacionalidade() {
        return nacionalidade;
    }

    public int getId_estado_civil() {
        return id_estado_civil;
    }

    public String getData_nascimento() {
        return data_nascimento;
    }

    public String getTelefones() {
        return telefones;
    }

    public String getEmail() {
        return email;
    }

    public String getEndereco() {
        return endereco;
    }

    public String getEndereco_numero() {
        return endereco_numero;
    }

    public String getEndereco_bairro() {
        return endereco_bairro;
    }

    public String getEndereco_cidade() {
        return endereco_cidade;
    }

    public String getEndereco_uf() {
        return endereco_uf;
    }

    public String getObjetivo() {
        return objetivo;
    }

    public String getResumoQualificacao() {
        return resumo_qualificacao;
    }

    public String getLocalNascimentoUF() {
        return localNascimentoUF;
    }

    public void setLocalNascimentoUF(String localNascimentoUF) {
        this.localNascimentoUF = localNascimentoUF;
    }

    public String getApelido() {
        return apelido;
    }

    public String getWebsite() {
        return website;
    }

    public String getPretensao_salarial() {
        return pretensao_salarial;
    }

    public String getEstado_civil() {
        return estado_civil;
    }

    public String getAss_cv_local_data() {
        return ass_cv_local_data;
    }

    public String getAss_cv_nome() {
        return ass_cv_nome;
    }

    public String getLabel_cidade() {
        return label_cidade;
    }

    public String getLocal_nascimento() {
        return local_nascimento;
    }

    public String getNome_cv_file() {
        return nome_cv_file;
    }

    public String getSexo() {
        return sexo;
    }

    public String getLinkedin() {
        return linkedin;
    }

    public String getCelularIsWhatsapp() {
        return celularIsWhatsapp;
    }

    public void setCelularIsWhatsapp(String celularIsWhatsapp) {
        this.celularIsWhatsapp = celularIsWhatsapp;
    }

    public String getSiteTipo() {
        return siteTipo;
    }

    public void setSiteTipo(String siteTipo) {
        this.siteTipo = siteTipo;
    }

    public String getApresentacaoAtual() {
        return apresentacaoAtual;
    }

    public String getTipoCurriculo() {
        return tipoCurriculo;
    }

    public void setTipoCurriculo(String tipoCurriculo) {
        this.tipoCurriculo = tipoCurriculo;
    }

    /**
     * Maps the stored one-letter flag to display text: "S" gives "Sim" and "N" gives "Não".
     * Anything else, including null and "", gives "N", and the default field value "N" yields
     * "Não".
     */
    public String getFlPortadorDeficiencia() {
        if(flPortadorDeficiencia!=null && flPortadorDeficiencia.equals("S"))
            return "Sim";
        else
        if(flPortadorDeficiencia!=null && flPortadorDeficiencia.equals("N"))
            return "Não";
        else
            return "N";
    }

    /**
     * Keeps only the first character, so "Sim" is stored as "S" and "Não" as "N". Text returned by
     * the getter can therefore be passed straight back in. An empty string is stored as is and
     * later reads back as "N". A null argument is not accepted, because length() is called on it
     * first.
     */
    public void setFlPortadorDeficiencia(String flPortadorDeficiencia) {
        if(flPortadorDeficiencia.length()>0)
            this.flPortadorDeficiencia = String.valueOf(flPortadorDeficiencia.charAt(0));
        else
            this.flPortadorDeficiencia = flPortadorDeficiencia;
    }

    public String getPortadorDeficienciaCid() {
        return portadorDeficienciaCid;
    }

    public void setPortadorDeficienciaCid(String portadorDeficienciaCid) {
        this.portadorDeficienciaCid = portadorDeficienciaCid;
    }

    public void setApresentacaoAtual(String apresentacaoAtual) {
        this.apresentacaoAtual = apresentacaoAtual;
    }

    /**
     * Queries EstadoCivilDAO with id_estado_civil on every call and overwrites the estadoCivil
     * field with the result. There is no reuse of an earlier lookup.
     */
    public EstadoCivil getEstadoCivil(Context context) {

        return   estadoCivil =  EstadoCivilDAO.getInstance(context).objetct(this.id_estado_civil);

    }

    /**
     * The int id is turned into a String with +"" for this list call. Like the four getters after
     * it, each call runs a new query and stores the result in the matching field.
     */
    public List<ExperienciaProfissional> getExperienciaProfissionals(Context context) {
        return   experienciaProfissionals = ExperienciaProfissionalDAO.getInstance(context).list(this.getId()+"");
    }

    public List<Educacional> getInfoEducacionals(Context context) {
        return   infoEducacionals =  EducacionalDAO.getInstance(context).list(this.getId()+"");

    }

    public List<QualificacaoProfissional> getQualificacaoProfissionals(Context context) {
        return   qualificacaoProfissionals = QualificacaoProfissionalDAO.getInstance(context).list(this.getId()+"");
    }

    public List<Idioma> getIdiomas(Context context) {
        return  idiomas = IdiomaDAO.getInstance(context).list(this.getId()+"");
    }

    public List<CursoExtraCurricular> getExtraCurriculars(Context context) {
        return extraCurriculars = CursoExtraCurricularDAO.getInstance(context).list(this.getId()+"");
    }

    /**
     * References and additional information are listed with the int id directly, and their results
     * are not kept in any field.
     */
    public List<Referencia> getReferencias(Context ctx) {
        return ReferenciaDAO.getInstance(ctx).list(getId());
    }

    public List<InformacaoAdicional> getInformacaoAdicionals(Context ctx) {
        return InformacaoAdicionalDAO.getInstance(ctx).list(getId());
    }

    /**
     * Any exception from Utils.getAge, for example on a null or unparsable data_nascimento, is
     * reported as age 0. A returned 0 therefore cannot be told apart from a bad date.
     */
    public int getIdade()
    {
        try{
            return Utils.getAge(getData_nascimento());
        }catch(Exception e){
            return 0;
        }
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setFoto(String foto) {
        this.foto = foto;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public void setProfissao(String profissao) {
        this.profissao = profissao;
    }

    public void setNacionalidade(String nacionalidade) {
        this.nacionalidade = nacionalidade;
    }

    public void setId_estado_civil(int id_estado_civil) {
        this.id_estado_civil = id_estado_civil;
    }

    public void setData_nascimento(String data_nascimento) {
        this.data_nascimento = data_nascimento;
    }

    public void setTelefones(String telefones) {
        this.telefones = telefones;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEndereco(String endereco) {
        this.endereco = endereco;
    }

    public void setEndereco_numero(String endereco_numero) {
        this.endereco_numero = endereco_numero;
    }

    public void setEndereco_bairro(String endereco_bairro) {
        this.endereco_bairro = endereco_bairro;
    }

    public void setEndereco_cidade(String endereco_cidade) {
        this.endereco_cidade = endereco_cidade;
    }

    public void setEndereco_uf(String endereco_uf) {
        this.endereco_uf = endereco_uf;
    }

    public void setObjetivo(String objetivo) {
        this.objetivo = objetivo;
    }

    public void setResumoQualificacao(String resumo_qualificacao) {
        this.resumo_qualificacao = resumo_qualificacao;
    }

    public void setApelido(String apelido) {
        this.apelido = apelido;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setPretensao_salarial(String pretensao_salarial) {
        this.pretensao_salarial = pretensao_salarial;
    }

    public void setEstado_civil(String estado_civil) {
        this.estado_civil = estado_civil;
    }

    public void setLabel_cidade(String label_cidade) {
        this.label_cidade = label_cidade;
    }

    public void setSexo(String sexo) {
        this.sexo = sexo;
    }

    public void setLocal_nascimento(String local_nascimento) {
        this.local_nascimento = local_nascimento;
    }

    public void setAss_cv_nome(String ass_cv_nome) {
        this.ass_cv_nome = ass_cv_nome;
    }

    public void setAss_cv_local_data(String ass_cv_local_data) {
        this.ass_cv_local_data = ass_cv_local_data;
    }

    public void setNome_cv_file(String nome_cv_file) {
        this.nome_cv_file = nome_cv_file;
    }

    public void setLinkedin(String linkedin) {
        this.linkedin = linkedin;
    }

    /**
     * Builds a candidate from twenty-five empty values with estado civil id 0, so most text fields
     * are blank and the six unstored ones are null. The same instance is handed to
     * CandidatoDAO.save and then returned to the caller.
     */
    public static Candidato addNewResumo(Context ctx){
        Candidato c = new Candidato("", "", "", "", 0, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "");
        CandidatoDAO.getInstance(ctx).save(c);
        return c;
    }

    /**
     * Works in place on source rather than on a new object. Source is given newName and saved
     * again, then every child row read under the old id is pointed at source.getId() as it reads
     * after that save and saved once more. The Jovem Aprendiz topics are added at the end.
     */
    public static Candidato clonar(Context ctx, Candidato source, String newName) {
        // All eight child lists are read here, before setNome and save can change source, so each
        // query still uses the original id. TopicoUsuarioDAO receives the whole object rather than
        // the id.
        List<ExperienciaProfissional> l2 = ExperienciaProfissionalDAO.getInstance(ctx).list(source.getId());
        List<CursoExtraCurricular> l3 = CursoExtraCurricularDAO.getInstance(ctx).list(source.getId());
        List<Idioma> l4 = IdiomaDAO.getInstance(ctx).list(source.getId());
        List<Educacional> l5 = EducacionalDAO.getInstance(ctx).list(source.getId());
        List<QualificacaoProfissional> l6 = QualificacaoProfissionalDAO.getInstance(ctx).list(source.getId());
        List<Referencia> l7 = ReferenciaDAO.getInstance(ctx).list(source.getId());
        List<InformacaoAdicional> l8 = InformacaoAdicionalDAO.getInstance(ctx).list(source.getId());
        List<TopicoUsuario> l9 = TopicoUsuarioDAO.getInstance(ctx).list(source);

        source.setNome(newName);
        CandidatoDAO.getInstance(ctx).save(source);

        // Utils.nullStr lets a null foto count as empty and skip this step. For a name such as "
        // Ana Maria ", trim and replaceAll give "Ana_Maria", and the new picture file name becomes
        // "Ana_Maria-New.jpg". The path that storePictureToFile returns is written back with
        // updade so the saved row points at the new file.
        if (!Utils.nullStr(source.getFoto()).isEmpty()) {
            source.setFoto(Utils.storePictureToFile(ctx, source.getFoto(),Utils.removerAcentos2(newName.trim().replaceAll(" ", "_"))+ "-New.jpg" ));
            CandidatoDAO.getInstance(ctx).updade(source);
        }


        for (ExperienciaProfissional experienciaProfissional : l2) {
            // The highlights are listed while this experience still carries its old id. After the
            // save below, the id it carries is the one each highlight is re-pointed to. Moving
            // this line after the save would list the highlights under the id returned by the save
            // instead.
            List<ExperienciaProfissionalDestaque> l2a = ExperienciaProfissionalDestaqueDAO.getInstance(ctx).list(experienciaProfissional);
            experienciaProfissional.getId();
            experienciaProfissional.setId_usuario(source.getId());
            ExperienciaProfissionalDAO.getInstance(ctx).save(experienciaProfissional);

            for (ExperienciaProfissionalDestaque epd : l2a) {
                epd.setIdExperienciaProfissional(experienciaProfissional.getId());
                ExperienciaProfissionalDestaqueDAO.getInstance(ctx).save(epd);
            }
        }
        // Each remaining child list follows the same pattern: set the owner to source's current
        // id, then save. Some child types name the owner setter differently, such as
        // setIdCandidato or setIdUsuario.
        for (CursoExtraCurricular curso : l3) {
            curso.setId_usuario(source.getId());
            CursoExtraCurricularDAO.getInstance(ctx).save(curso);
        }
        for (Idioma idioma : l4) {
            idioma.setId_usuario(source.getId());
            IdiomaDAO.getInstance(ctx).save(idioma);
        }
        for (Educacional educacional : l5) {
            educacional.setIdCandidato(source.getId());
            EducacionalDAO.getInstance(ctx).save(educacional);
        }
        for (QualificacaoProfissional qualificacaoProfissional : l6) {
            qualificacaoProfissional.setId_usuario(source.getId());
            QualificacaoProfissionalDAO.getInstance(ctx).save(qualificacaoProfissional);
        }
        for (Referencia referencia : l7) {
            referencia.setIdUsuario(source.getId());
            ReferenciaDAO.getInstance(ctx).save(referencia);
        }
        for (InformacaoAdicional informacaoAdicional : l8) {
            informacaoAdicional.setIdUsuario(source.getId());
            InformacaoAdicionalDAO.getInstance(ctx).save(informacaoAdicional);
        }
        for (TopicoUsuario tp : l9) {
            tp.setIdUsuario(source.getId());
            TopicoUsuarioDAO.getInstance(ctx).save(tp);
        }


        // getProfissao is called on the value as stored, so it must be non-null when this runs.
        // The three arrays are parallel, with twelve entries each. For example, index 9 pairs
        // topic 9 with order 10 and mark "N", and index 11 pairs topic 11 with order 9 and mark
        // "N". These topics are created after the copied topics from l9 have already been saved.
        if (source.getProfissao().equals("Jovem Aprendiz")) {
            int[] ordem = {0, 1, 2, 3, 4, 5, 6, 7, 8, 10, 11, 9};
            int[] topicos = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};
            String[] marcacoes = {"S", "S", "S", "S", "S", "N", "N", "S", "S", "N", "S", "N"};
            TopicoUsuario.createTopicosUsuario(source, ctx, ordem, topicos, marcacoes);
        }

        return null;

    }
    /**
     * Requires a non-blank nome, at least one non-blank value of telefones or celular, and
     * non-blank email and endereco. Only nome is checked for null. The other four are trimmed
     * directly, so they must be set to non-null values before this is called.
     */
    public boolean validaDadosPessoais(){
        if(getNome() == null || getNome().trim().equals("") )
            return false;
        if(getTelefones().trim().equals("") && getCelular().trim().equals("") )
            return false;
        if(getEmail().trim().equals("") )
            return false;
        if(getEndereco().trim().equals("") )
            return false;

        return true;

    }
    /**
     * Treats null and whitespace-only text alike as missing, so an objetivo of "   " fails the
     * check. The resumo and apresentação checks follow the same rule.
     */
    public boolean validaObjetivo(){
        if(getObjetivo()== null || getObjetivo().trim().equals(""))
            return false;

        return true;
    }
    public boolean validaResumoQualificacoes(){
        if(getResumoQualificacao() == null || getResumoQualificacao().trim().equals(""))
            return false;
        return true;

    }
    /**
     * These count-based checks return the number of rows that the matching getter fetches, so 0
     * means the section is empty. Each call also refreshes the corresponding list field.
     */
    public int  validaFormacaoEducacional(Context ctx){
        return  getInfoEducacionals(ctx).size();
    }

    public int  validaExperienciaProfissional(Context ctx){
        return  getExperienciaProfissionals(ctx).size();
    }
    public int  validaCursoExtraCurriculares(Context ctx){
        return getExtraCurriculars(ctx).size();
    }
    /**
     * Fetches the qualification list twice, and only the size from the second fetch is returned.
     */
    public int  validaQualificacoesAtividade(Context ctx){
        for (QualificacaoProfissional qualificacaoProfissional: getQualificacaoProfissionals(ctx)) {
        }
        return getQualificacaoProfissionals(ctx).size();

    }
    public int  validaIdiomas(Context ctx){
        return getIdiomas(ctx).size();
    }
    public boolean validaApresentacao(){
        if(getApresentacaoAtual() == null || getApresentacaoAtual().trim().equals(""))
            return false;
        return true;
    }
    public int  validaReferencias(Context ctx){
        return getReferencias(ctx).size();
    }

    public int  validaInformacacaoAdicional(Context ctx){
        return getInformacaoAdicionals(ctx).size();
    }


    /**
     * Builds a WHERE clause from the topic id and this candidate's id, for example "ID_TOPICO = 3
     * and ID_USUARIO = 12". Returns the first matching row, or null when nothing matches.
     */
    public TopicoUsuario getTopicoUsuario(Context ctx,int idTopicoUsuario){
        String where = "ID_TOPICO = "+idTopicoUsuario+" and ID_USUARIO = "+this.getId();
        List<TopicoUsuario>  tpu = TopicoUsuarioDAO.getInstance(ctx).where(where);
        return tpu.size() > 0 ? tpu.get(0): null;

    }
    /**
     * Prints every scalar field and the last cached estadoCivil, but none of the child lists. Text
     * fields are quoted with single quotes up to celularIsWhatsapp and printed without quotes
     * after that.
     */
    @Override
    public String toString() {
        return "Candidato{" +
                "id=" + id +
                ", foto='" + foto + '\'' +
                ", nome='" + nome + '\'' +
                ", profissao='" + profissao + '\'' +
                ", nacionalidade='" + nacionalidade + '\'' +
                ", id_estado_civil=" + id_estado_civil +
                ", data_nascimento='" + data_nascimento + '\'' +
                ", telefones='" + telefones + '\'' +
                ", email='" + email + '\'' +
                ", endereco='" + endereco + '\'' +
                ", endereco_numero='" + endereco_numero + '\'' +
                ", endereco_bairro='" + endereco_bairro + '\'' +
                ", endereco_cidade='" + endereco_cidade + '\'' +
                ", endereco_uf='" + endereco_uf + '\'' +
                ", objetivo='" + objetivo + '\'' +
                ", resumo_qualificacao='" + resumo_qualificacao + '\'' +
                ", apelido='" + apelido + '\'' +
                ", website='" + website + '\'' +
                ", pretensao_salarial='" + pretensao_salarial + '\'' +
                ", estado_civil='" + estado_civil + '\'' +
                ", label_cidade='" + label_cidade + '\'' +
                ", sexo='" + sexo + '\'' +
                ", local_nascimento='" + local_nascimento + '\'' +
                ", ass_cv_nome='" + ass_cv_nome + '\'' +
                ", ass_cv_local_data='" + ass_cv_local_data + '\'' +
                ", nome_cv_file='" + nome_cv_file + '\'' +
                ", linkedin='" + linkedin + '\'' +
                ", celular='" + celular + '\'' +
                ", cep='" + cep + '\'' +
                ", enderecoComplemento='" + enderecoComplemento + '\'' +
                ", enderecoPais='" + enderecoPais + '\'' +
                ", cnh='" + cnh + '\'' +
                ", filhos='" + filhos + '\'' +
                ", fumante='" + fumante + '\'' +
                ", estadoCivil=" + estadoCivil +
                ", celularIsWhatsapp='" + celularIsWhatsapp + '\'' +
                ", siteTipo=" + siteTipo +
                ", apresentacaoAtual=" + apresentacaoAtual +
                ", tipoCurriculo=" + tipoCurriculo +
                ",flPortadorDeficiencia=" + flPortadorDeficiencia +
                ",portadorDeficienciaCid=" + portadorDeficienciaCid +"}";
    }
}

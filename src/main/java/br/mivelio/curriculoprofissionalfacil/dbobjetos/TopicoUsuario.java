/*
 * Holds one user's copy of a résumé topic: which catalogue topic, whose it is, its display name,
 * its position and an S/N active flag. It also calls the DAOs to judge whether the topic is filled
 * in, pick its status icon, find its neighbouring active topics and rebuild a user's whole topic
 * set. getUsuario and getTopico load the related Candidato and Topico by id on every call, so most
 * instance methods reach the data layer each time they run. The static methods compare the stored
 * rows with the Topico catalogue and rewrite them, or delete and recreate a user's twelve rows
 * from a fixed template or caller arrays. Topic id 999 is synthetic: it never hits the catalogue
 * and stands for the step after the last active topic.
 */
package br.mivelio.curriculoprofissionalfacil.dbobjetos;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import br.mivelio.curriculoprofissionalfacil.R;
import br.mivelio.curriculoprofissionalfacil.dbdao.CandidatoDAO;
import br.mivelio.curriculoprofissionalfacil.dbdao.TopicoDAO;
import br.mivelio.curriculoprofissionalfacil.dbdao.TopicoUsuarioDAO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TopicoUsuario implements Serializable {
	/**
	 * Row id. It stays 0 when the five-argument constructor is used, and getNextAndPrev matches
	 * rows on this value.
	 */
	private int id;
	/**
	 * Catalogue topic id. It drives every switch below; 0 falls to the default branches, and 999
	 * is the synthetic final step.
	 */
	private int idTopico;
	private int idUsuario;
	private String topicoNome;
	/**
	 * Display position. The redefinir methods overwrite it with the catalogue's sequence.
	 */
	private int sequencia;
	/**
	 * Active flag. This class only writes "S" or "N", and getWhereNoFotoAndDadosPessoais filters
	 * on 'S'.
	 */
	private String flAtivo;

	public TopicoUsuario() {
	}

	public TopicoUsuario(int id, int idTopico, int idUsuario, String topico,
			int sequencia, String flAtivo) {
		super();
		this.id = id;
		this.idTopico = idTopico;
		this.idUsuario = idUsuario;
		this.topicoNome = topico;
		this.sequencia = sequencia;
		this.flAtivo = flAtivo;
	}

	/**
	 * Leaves id at 0. It is used for rows handed to the DAO's save and for the synthetic 999 step
	 * built in getNextAndPrev.
	 */
	public TopicoUsuario(int idTopico, int idUsuario, String topico,
			int sequencia, String flAtivo) {
		super();
		this.idTopico = idTopico;
		this.idUsuario = idUsuario;
		this.topicoNome = topico;
		this.sequencia = sequencia;
		this.flAtivo = flAtivo;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getIdTopico() {
		return idTopico;
	}

	public void setIdTopico(int idTopico) {
		this.idTopico = idTopico;
	}

	public int getIdUsuario() {
		return idUsuario;
	}

	public void setIdUsuario(int idUsuario) {
		this.idUsuario = idUsuario;
	}

	public String getTopicoNome() {
		return topicoNome;
	}

	public void setTopicoNome(String topicoNome) {
		this.topicoNome = topicoNome;
	}

	public int getSequencia() {
		return sequencia;
	}

	public void setSequencia(int sequencia) {
		this.sequencia = sequencia;
	}

	public String getFlAtivo() {
		return flAtivo;
	}

	public void setFlAtivo(String flAtivo) {
		this.flAtivo = flAtivo;
	}

	/**
	 * Looks the candidate up by idUsuario on each call, with no caching. getTopicosPreenchido
	 * treats a null result as "not filled".
	 */
	public Candidato getUsuario(Context ctx) {
		CandidatoDAO candidatoDAO = CandidatoDAO.getInstance(ctx);
		return candidatoDAO.objetct(getIdUsuario());
	}

	/**
	 * For 999 it returns an in-memory Topico with empty text fields and a screen class name, so
	 * the catalogue lookup is skipped. Any other id is read from TopicoDAO.
	 */
	public Topico getTopico(Context ctx) {
		TopicoDAO topicoDAO = TopicoDAO.getInstance(ctx);
		if (getIdTopico()==999)
			return  new Topico(0,0,"","","","","","pdfcv.TelaGerarCvPDFActivity",0);
		else
			return topicoDAO.objetct(getIdTopico());
	}

	/**
	 * Topics 1, 2, 3 and 9 use boolean validators on the candidate. Topics 4–8, 10 and 11 count as
	 * filled when the candidate's count is above zero. Topic 0, 999 or any other id falls to
	 * default and yields false, as does a missing candidate.
	 */
	public Boolean getTopicosPreenchido(Context ctx) {

		Candidato usuario = getUsuario(ctx);
		getTopico(ctx);
		Boolean success = false;
		if (usuario == null)
			return false;

		switch (getIdTopico()) {
		case 1:// Dados Pessoais
			if (usuario == null)
				break;
			success = usuario.validaDadosPessoais();
			break;
		case 2:// Objetivo Profissional
			if (usuario == null)
				break;
			success = usuario.validaObjetivo();
			break;
		case 3:// Resumo Qualificações
			if (usuario == null)
				break;
			success = usuario.validaResumoQualificacoes();
			break;
		case 4:// Formação Profissional
			if (usuario.validaFormacaoEducacional(ctx) > 0)
				success = true;
			break;
		case 5:// Experiencia profissional
			if (usuario.validaExperienciaProfissional(ctx) > 0)
				success = true;
			break;
		case 6:// Cursos Extra Curriculares
			if (usuario.validaCursoExtraCurriculares(ctx) > 0)
				success = true;
			break;
		case 7:// Qualificacoes atividades
			if (usuario.validaQualificacoesAtividade(ctx) > 0)
				success = true;
			break;
		case 8:// Idiomas
			if (usuario.validaIdiomas(ctx) > 0)
				success = true;
			break;
		case 9:// Apresentação
			if (usuario.validaApresentacao())
				success = true;			
			break;
		case 10:// Referencias
			if (usuario.validaReferencias(ctx) > 0)
				success = true;
			break;
		case 11:// Infomações Adicionais
			if (usuario.validaInformacacaoAdicional(ctx) > 0)
				success = true;
			break;

		default:
			break;
		}

		return success;
	}

	/**
	 * Returns an icon name for the topic: the Topico's normal icon, or its success icon once the
	 * section has content. Ids without a case, such as 0 or 999, get the grey restore icon. Ids
	 * 1–11 dereference the candidate and Topico without a null check, so both must exist.
	 */
	public String getIconStatus(Context ctx, TextView txtQuant) {

		Candidato usuario = getUsuario(ctx);
		Topico t = getTopico(ctx);
		String icon = "ic_restore_grey600_24dp";
		// Hiding the counter first means it shows only for a count-based topic with a positive
		// count. A reused view therefore never keeps a number from an earlier call.
		if (txtQuant != null)
			txtQuant.setVisibility(View.GONE);

		switch (getIdTopico()) {
		case 1:// Dados Pessoais
			icon = t.getIcone();
			if (usuario.validaDadosPessoais())
				icon = t.getIconeSuccess();
			break;
		case 2:// Objetivo Profissional
			icon = t.getIcone();
			if (usuario.validaObjetivo())
				icon = t.getIconeSuccess();
			break;
		case 3:// Resumo Qualificações
			icon = t.getIcone();
			if (usuario.validaResumoQualificacoes())
				icon = t.getIconeSuccess();
			break;
		case 4:// Formação Profissional
			// Count-based branches share one pattern. For example, 3 education entries give the
			// success icon and the text "3", while 0 entries leave the plain icon and the counter
			// hidden.
			int quantidadeFormacaoEducacional = usuario
					.validaFormacaoEducacional(ctx);
			icon = t.getIcone();
			if (quantidadeFormacaoEducacional > 0) {
				icon = t.getIconeSuccess();
				if (txtQuant != null) {
					txtQuant.setVisibility(View.VISIBLE);
					txtQuant.setText("" + quantidadeFormacaoEducacional);
				}
			} 
			break;
		case 5:// Experiencia profissional
			int quantidadeExperiencia = usuario
					.validaExperienciaProfissional(ctx);
			icon = t.getIcone();
			if (quantidadeExperiencia > 0) {
				icon = t.getIconeSuccess();
				if (txtQuant != null) {
					txtQuant.setVisibility(View.VISIBLE);
					txtQuant.setText("" + quantidadeExperiencia);
				}
			} 
			break;
		case 6:// Cursos Extra Curriculares
			int quantidadeCursoExtraCurriculares = usuario
					.validaCursoExtraCurriculares(ctx);
			icon = t.getIcone();
			if (quantidadeCursoExtraCurriculares > 0) {
				icon = t.getIconeSuccess();
				if (txtQuant != null) {
					txtQuant.setVisibility(View.VISIBLE);
					txtQuant.setText("" + quantidadeCursoExtraCurriculares);
				}
			} 
			break;
		case 7:// Qualificacoes atividades
			int quantidadeQualificacoesAtividades = usuario
					.validaQualificacoesAtividade(ctx);
			icon = t.getIcone();
			if (quantidadeQualificacoesAtividades > 0) {
				icon = t.getIconeSuccess();
				if (txtQuant != null) {
					txtQuant.setVisibility(View.VISIBLE);
					txtQuant.setText("" + quantidadeQualificacoesAtividades);
				}
			} 
			break; 
		case 8:// Idiomas
			// Same pattern for languages: a positive count both switches the icon and is written
			// into txtQuant.
			int quantidadeIdiomas = usuario.validaIdiomas(ctx);
			icon = t.getIcone();
			if (quantidadeIdiomas > 0) {
				icon = t.getIconeSuccess();
				if (txtQuant != null) {
					txtQuant.setVisibility(View.VISIBLE);
					txtQuant.setText("" + quantidadeIdiomas);
				}
			} 
			break;
		case 9:// Apresentação
			// Presentation is boolean-validated like topics 1–3, so no counter is shown here.
			icon = t.getIcone();
			if (usuario.validaApresentacao())
				icon = t.getIconeSuccess();
			break;
		case 10:// Referencias
			int quantidadeReferencias = usuario.validaReferencias(ctx);
			icon = t.getIcone();
			if (quantidadeReferencias > 0) {
				icon = t.getIconeSuccess();
				if (txtQuant != null) {
					txtQuant.setVisibility(View.VISIBLE);
					txtQuant.setText("" + quantidadeReferencias);
				}
			} 
			break;
		case 11:// Infomações Adicionais
			int quantidadeInformacacaoAdicional = usuario
					.validaInformacacaoAdicional(ctx);
			icon = t.getIcone();
			if (quantidadeInformacacaoAdicional > 0) {
				icon = t.getIconeSuccess();
				if (txtQuant != null) {
					txtQuant.setVisibility(View.VISIBLE);
					txtQuant
							.setText("" + quantidadeInformacacaoAdicional);
				}
			} 
			break;

		default:
			icon = "ic_restore_grey600_24dp";
			break;
		}

		return icon;
	}
	
	
	/**
	 * Returns a two-element list [previous, next] among the user's active rows, located by
	 * matching row id against this.id. Previous is null for the first row, and when this row is
	 * absent from the list. Next falls back to the synthetic 999 step. For example, with active
	 * rows A, B, C in query order, B yields [A, C] and C yields [B, 999-step].
	 */
	public List<TopicoUsuario> getNextAndPrev(Context ctx, Candidato user){
		TopicoUsuario before = null, next = null;
		List<TopicoUsuario> lista = new ArrayList<TopicoUsuario>();
		TopicoUsuarioDAO topicoUsuarioDAO = TopicoUsuarioDAO.getInstance(ctx);		
		// Neighbours come from the where-clause order in TopicoUsuarioDAO.getWhereAtivo, so
		// inactive rows are skipped when stepping.
		List<TopicoUsuario> topicosUsuario = topicoUsuarioDAO.where(TopicoUsuarioDAO.getWhereAtivo(user));
		//para cada item dentro da lista 
		int index =0;
		for (TopicoUsuario topicoUsuario : topicosUsuario) {
			
			if(topicoUsuario.getId()==this.getId()){				
				int beforeIndex = index-1;
				int nextIndex = index+1;
				
				// An out-of-range index, before the first row or after the last, is caught and
				// leaves that neighbour null.
				try{
					before = topicosUsuario.get(beforeIndex);
				}catch(IndexOutOfBoundsException e){
					
				}
				
				try{
					next = topicosUsuario.get(nextIndex);
				}catch(IndexOutOfBoundsException e){
					
				}
				
			};index++;
			
		}
		//sem proximo topico, o proximo passa a ser o botao de apresentacao (id 999)
		if(next==null){
			// The synthetic step has id 0, topic 999, the current user, a name from the
			// apresentacao_btn string resource, sequence 0 and flag "S". getTopico turns it into
			// the in-memory Topico.
			next = new TopicoUsuario(999, user.getId(), ctx.getResources().getString(R.string.apresentacao_btn), 0, "S");
		}			
		//exemplo lista [topicoAnterior, proximoTopico]
		lista.add(before);
		lista.add(next);
	
		return lista;
	}

	
	/**
	 * Returns true at the first of the user's rows whose sequence differs from its catalogue
	 * topic. An empty list, or all rows matching, gives false.
	 */
	public static boolean isRedefinirSequencia( Context ctx, Candidato user){		
		TopicoUsuarioDAO topicoUsuarioDAO = TopicoUsuarioDAO.getInstance(ctx);
		List<TopicoUsuario> topicosUsuario = topicoUsuarioDAO.list(user);
		boolean redefinir = false;		
		
		for (TopicoUsuario topicoUsuario : topicosUsuario) {
			Topico topico = topicoUsuario.getTopico(ctx);			
			// Each row costs one catalogue lookup via getTopico. A row whose topic id has no
			// catalogue entry would fail on getSequencia if objetct returns null.
			if(topico.getSequencia()!=topicoUsuario.getSequencia()){	
				redefinir = true;
				return redefinir;
			}
		}		
		return redefinir;
	}
	
	/**
	 * Same early-exit scan as isRedefinirSequencia, but compares names. The catalogue name is the
	 * receiver of equals, so it must be non-null, while a null row name simply counts as
	 * different.
	 */
	public static boolean isRedefinirTopicosNomes(Context ctx, Candidato user){
		TopicoUsuarioDAO topicoUsuarioDAO = TopicoUsuarioDAO.getInstance(ctx);
		List<TopicoUsuario> topicosUsuario = topicoUsuarioDAO.list(user);
		boolean redefinir = false;
		for (TopicoUsuario topicoUsuario : topicosUsuario) {
			Topico topico = topicoUsuario.getTopico(ctx);			
			if(!topico.getTopico().equals(topicoUsuario.getTopicoNome())){	
				redefinir = true;
				return redefinir;
			}
		}		
		return redefinir;
	}
	
	/**
	 * Copies each catalogue sequence onto the matching user row and updates the rows one at a
	 * time. It is the companion of isRedefinirSequencia.
	 */
	public static void redefinirSequenciaLista(Context ctx, Candidato user){
		TopicoUsuarioDAO topicoUsuarioDAO = TopicoUsuarioDAO.getInstance(ctx);
		List<TopicoUsuario> topicosUsuario = topicoUsuarioDAO.list(user);
		for (TopicoUsuario topicoUsuario : topicosUsuario) {																		
			//salva a sequencia
			Topico t = topicoUsuario.getTopico(ctx);			
			topicoUsuario.setSequencia(t.getSequencia());
			topicoUsuarioDAO.updade(topicoUsuario);					
		}									
	}
	
	/**
	 * Copies each catalogue topic name onto the user's row and saves it row by row. It is the
	 * companion of isRedefinirTopicosNomes.
	 */
	public static void redefinirNomeTopicos(Context ctx, Candidato user){
		TopicoUsuarioDAO topicoUsuarioDAO = TopicoUsuarioDAO.getInstance(ctx);
		List<TopicoUsuario> topicosUsuario = topicoUsuarioDAO.list(user);
		for (TopicoUsuario topicoUsuario : topicosUsuario) {
			//salva o nome
			Topico t = topicoUsuario.getTopico(ctx);			
			topicoUsuario.setTopicoNome(t.getTopico());
			topicoUsuarioDAO.updade(topicoUsuario);					
		}	
	}
	public final static class TipoModelo{
	}
	
	/**
	 * Templates 0 to 3 each delete all of the user's rows and save twelve new ones for topic ids
	 * 0–11, with sequences 0–11. Any other modelo value changes nothing, and no delete happens
	 * either. Each name is read from the catalogue, so objetct must return a topic for every id
	 * from 0 to 11.
	 */
	public static void redefinirModeloCurriculo(Context ctx, Candidato user, int modelo){				
		
		if(modelo == 0){
			TopicoUsuarioDAO.getInstance(ctx).deleteUsuario(user);
			TopicoUsuarioDAO tuDAO = TopicoUsuarioDAO.getInstance(ctx);
			TopicoDAO topicoUsuarioDAO = TopicoDAO.getInstance(ctx);	
			// Template 0 gathers the rows in a list and saves them in list order afterwards, so
			// the insert order matches the other branches.
			List<TopicoUsuario> as = new ArrayList<TopicoUsuario>();
			as.add(new TopicoUsuario(0, user.getId(), topicoUsuarioDAO.objetct(0).getTopico(), 0, "S"));
			as.add(new TopicoUsuario(1, user.getId(), topicoUsuarioDAO.objetct(1).getTopico(), 1, "S"));
			as.add(new TopicoUsuario(2, user.getId(), topicoUsuarioDAO.objetct(2).getTopico(), 2, "S"));
			as.add(new TopicoUsuario(3, user.getId(), topicoUsuarioDAO.objetct(3).getTopico(), 3, "S"));
			// Topic 5 takes sequence 4 and topic 4 takes sequence 5, so these two appear swapped
			// relative to the other templates.
			as.add(new TopicoUsuario(5, user.getId(), topicoUsuarioDAO.objetct(5).getTopico(), 4, "S"));
			as.add(new TopicoUsuario(4, user.getId(), topicoUsuarioDAO.objetct(4).getTopico(), 5, "S"));
			as.add(new TopicoUsuario(6, user.getId(), topicoUsuarioDAO.objetct(6).getTopico(), 6, "S"));
			as.add(new TopicoUsuario(7, user.getId(), topicoUsuarioDAO.objetct(7).getTopico(), 7, "S"));
			as.add(new TopicoUsuario(8, user.getId(), topicoUsuarioDAO.objetct(8).getTopico(), 8, "S"));			
			// Topics 10 and 11 take sequences 9 and 10, which places topic 9 last at sequence 11.
			as.add(new TopicoUsuario(10, user.getId(), topicoUsuarioDAO.objetct(10).getTopico(), 9, "S"));
			as.add(new TopicoUsuario(11, user.getId(), topicoUsuarioDAO.objetct(11).getTopico(), 10, "S"));
			// In template 0 topic 9 is the only inactive row; every other topic is "S".
			as.add(new TopicoUsuario(9, user.getId(), topicoUsuarioDAO.objetct(9).getTopico(), 11, "N"));
			
			for (TopicoUsuario x : as) {
				tuDAO.save(x);				
			}
		}
		
		// Templates 1, 2 and 3 save identical rows. Topics 0–8 keep their natural order, then 10,
		// 11 and 9, and topics 3, 5 and 10 are saved as "N".
		if(modelo == 1){
			TopicoUsuarioDAO.getInstance(ctx).deleteUsuario(user);
			TopicoUsuarioDAO tuDAO = TopicoUsuarioDAO.getInstance(ctx);
			TopicoDAO topicoUsuarioDAO = TopicoDAO.getInstance(ctx);									
			tuDAO.save(new TopicoUsuario(0, user.getId(), topicoUsuarioDAO.objetct(0).getTopico(), 0, "S"));
			tuDAO.save(new TopicoUsuario(1, user.getId(), topicoUsuarioDAO.objetct(1).getTopico(), 1, "S"));
			tuDAO.save(new TopicoUsuario(2, user.getId(), topicoUsuarioDAO.objetct(2).getTopico(), 2, "S"));
			// Topic 3 is inactive in this template, so getNextAndPrev steps straight from topic 2
			// to topic 4.
			tuDAO.save(new TopicoUsuario(3, user.getId(), topicoUsuarioDAO.objetct(3).getTopico(), 3, "N"));
			tuDAO.save(new TopicoUsuario(4, user.getId(), topicoUsuarioDAO.objetct(4).getTopico(), 4, "S"));
			tuDAO.save(new TopicoUsuario(5, user.getId(), topicoUsuarioDAO.objetct(5).getTopico(), 5, "N"));
			tuDAO.save(new TopicoUsuario(6, user.getId(), topicoUsuarioDAO.objetct(6).getTopico(), 6, "S"));
			tuDAO.save(new TopicoUsuario(7, user.getId(), topicoUsuarioDAO.objetct(7).getTopico(), 7, "S"));
			tuDAO.save(new TopicoUsuario(8, user.getId(), topicoUsuarioDAO.objetct(8).getTopico(), 8, "S"));			
			tuDAO.save(new TopicoUsuario(10, user.getId(), topicoUsuarioDAO.objetct(10).getTopico(), 9, "N"));
			tuDAO.save(new TopicoUsuario(11, user.getId(), topicoUsuarioDAO.objetct(11).getTopico(), 10, "S"));
			tuDAO.save(new TopicoUsuario(9, user.getId(), topicoUsuarioDAO.objetct(9).getTopico(), 11, "S"));
		}
		
		if(modelo == 2){
			TopicoUsuarioDAO.getInstance(ctx).deleteUsuario(user);
			TopicoUsuarioDAO tuDAO = TopicoUsuarioDAO.getInstance(ctx);
			TopicoDAO topicoUsuarioDAO = TopicoDAO.getInstance(ctx);									
			tuDAO.save(new TopicoUsuario(0, user.getId(), topicoUsuarioDAO.objetct(0).getTopico(), 0, "S"));
			tuDAO.save(new TopicoUsuario(1, user.getId(), topicoUsuarioDAO.objetct(1).getTopico(), 1, "S"));
			tuDAO.save(new TopicoUsuario(2, user.getId(), topicoUsuarioDAO.objetct(2).getTopico(), 2, "S"));
			tuDAO.save(new TopicoUsuario(3, user.getId(), topicoUsuarioDAO.objetct(3).getTopico(), 3, "N"));
			tuDAO.save(new TopicoUsuario(4, user.getId(), topicoUsuarioDAO.objetct(4).getTopico(), 4, "S"));
			tuDAO.save(new TopicoUsuario(5, user.getId(), topicoUsuarioDAO.objetct(5).getTopico(), 5, "N"));
			tuDAO.save(new TopicoUsuario(6, user.getId(), topicoUsuarioDAO.objetct(6).getTopico(), 6, "S"));
			tuDAO.save(new TopicoUsuario(7, user.getId(), topicoUsuarioDAO.objetct(7).getTopico(), 7, "S"));
			tuDAO.save(new TopicoUsuario(8, user.getId(), topicoUsuarioDAO.objetct(8).getTopico(), 8, "S"));			
			tuDAO.save(new TopicoUsuario(10, user.getId(), topicoUsuarioDAO.objetct(10).getTopico(), 9, "N"));
			tuDAO.save(new TopicoUsuario(11, user.getId(), topicoUsuarioDAO.objetct(11).getTopico(), 10, "S"));
			tuDAO.save(new TopicoUsuario(9, user.getId(), topicoUsuarioDAO.objetct(9).getTopico(), 11, "S"));
		}
		
		if(modelo == 3){
			TopicoUsuarioDAO.getInstance(ctx).deleteUsuario(user);
			TopicoUsuarioDAO tuDAO = TopicoUsuarioDAO.getInstance(ctx);
			TopicoDAO topicoUsuarioDAO = TopicoDAO.getInstance(ctx);									
			tuDAO.save(new TopicoUsuario(0, user.getId(), topicoUsuarioDAO.objetct(0).getTopico(), 0, "S"));
			tuDAO.save(new TopicoUsuario(1, user.getId(), topicoUsuarioDAO.objetct(1).getTopico(), 1, "S"));
			tuDAO.save(new TopicoUsuario(2, user.getId(), topicoUsuarioDAO.objetct(2).getTopico(), 2, "S"));
			tuDAO.save(new TopicoUsuario(3, user.getId(), topicoUsuarioDAO.objetct(3).getTopico(), 3, "N"));
			tuDAO.save(new TopicoUsuario(4, user.getId(), topicoUsuarioDAO.objetct(4).getTopico(), 4, "S"));
			tuDAO.save(new TopicoUsuario(5, user.getId(), topicoUsuarioDAO.objetct(5).getTopico(), 5, "N"));
			tuDAO.save(new TopicoUsuario(6, user.getId(), topicoUsuarioDAO.objetct(6).getTopico(), 6, "S"));
			tuDAO.save(new TopicoUsuario(7, user.getId(), topicoUsuarioDAO.objetct(7).getTopico(), 7, "S"));
			tuDAO.save(new TopicoUsuario(8, user.getId(), topicoUsuarioDAO.objetct(8).getTopico(), 8, "S"));			
			tuDAO.save(new TopicoUsuario(10, user.getId(), topicoUsuarioDAO.objetct(10).getTopico(), 9, "N"));
			tuDAO.save(new TopicoUsuario(11, user.getId(), topicoUsuarioDAO.objetct(11).getTopico(), 10, "S"));
			tuDAO.save(new TopicoUsuario(9, user.getId(), topicoUsuarioDAO.objetct(9).getTopico(), 11, "S"));
		}
	}
	
	/**
	 * id, sequencia and ativo are parallel arrays read at indexes 0–11, so index i gives the topic
	 * id, position and flag of one row. Entries past index 11 are ignored. The user's rows are
	 * deleted before the arrays are read, so an array shorter than 12 throws
	 * ArrayIndexOutOfBoundsException after only the earlier rows have been saved.
	 */
	public static void createTopicosUsuario(Candidato user, Context ctx, int id[], int sequencia[], String ativo[]){
		TopicoUsuarioDAO.getInstance(ctx).deleteUsuario(user);
		TopicoUsuarioDAO tuDAO = TopicoUsuarioDAO.getInstance(ctx);
		TopicoDAO topicoUsuarioDAO = TopicoDAO.getInstance(ctx);									
		tuDAO.save(new TopicoUsuario(id[0], user.getId(), topicoUsuarioDAO.objetct(id[0]).getTopico(), sequencia[0], ativo[0]));
		tuDAO.save(new TopicoUsuario(id[1], user.getId(), topicoUsuarioDAO.objetct(id[1]).getTopico(), sequencia[1], ativo[1]));
		tuDAO.save(new TopicoUsuario(id[2], user.getId(), topicoUsuarioDAO.objetct(id[2]).getTopico(), sequencia[2], ativo[2]));
		tuDAO.save(new TopicoUsuario(id[3], user.getId(), topicoUsuarioDAO.objetct(id[3]).getTopico(), sequencia[3], ativo[3]));
		tuDAO.save(new TopicoUsuario(id[4], user.getId(), topicoUsuarioDAO.objetct(id[4]).getTopico(), sequencia[4], ativo[4]));
		tuDAO.save(new TopicoUsuario(id[5], user.getId(), topicoUsuarioDAO.objetct(id[5]).getTopico(), sequencia[5], ativo[5]));
		tuDAO.save(new TopicoUsuario(id[6], user.getId(), topicoUsuarioDAO.objetct(id[6]).getTopico(), sequencia[6], ativo[6]));
		tuDAO.save(new TopicoUsuario(id[7], user.getId(), topicoUsuarioDAO.objetct(id[7]).getTopico(), sequencia[7], ativo[7]));
		tuDAO.save(new TopicoUsuario(id[8], user.getId(), topicoUsuarioDAO.objetct(id[8]).getTopico(), sequencia[8], ativo[8]));			
		tuDAO.save(new TopicoUsuario(id[9], user.getId(), topicoUsuarioDAO.objetct(id[9]).getTopico(), sequencia[9], ativo[9]));
		tuDAO.save(new TopicoUsuario(id[10], user.getId(), topicoUsuarioDAO.objetct(id[10]).getTopico(), sequencia[10], ativo[10]));
		tuDAO.save(new TopicoUsuario(id[11], user.getId(), topicoUsuarioDAO.objetct(id[11]).getTopico(), sequencia[11], ativo[11]));
	}
	
	/**
	 * Builds a raw SQL condition for one user's active topics, leaving out topic ids 0 and 1. For
	 * example, 7 gives "ID_USUARIO = 7 AND ID_TOPICO NOT IN (0, 1)  AND FL_ATIVO = 'S' ". The id
	 * is an int, so no quoting is needed.
	 */
	public static String getWhereNoFotoAndDadosPessoais(int id_user){
		return "ID_USUARIO = " + id_user + " AND ID_TOPICO NOT IN (0, 1)  AND FL_ATIVO = 'S' ";
	}
	
	/**
	 * Returns only the display name, which is what adapters or lists rendering this object show.
	 * It is null for an instance made with the no-argument constructor.
	 */
	@Override
	public String toString() {
		return this.topicoNome;
	}

	/**
	 * Debug form listing every field in declaration order, for example TopicoUsuario
	 * [id=3,idTopico=4,idUsuario=7,topicoNome=X,sequencia=5,flAtivo=S].
	 */
	public String toStringDebug(){
		
		StringBuilder sB = new StringBuilder();
		sB.append("TopicoUsuario ");
		sB.append("[");
		sB.append("id=" + this.id);
		sB.append(",");
		sB.append("idTopico=" +this.idTopico);
		sB.append(",");
		sB.append("idUsuario=" +this.idUsuario);
		sB.append(",");
		sB.append("topicoNome=" +this.topicoNome);		
		sB.append(",");
		sB.append("sequencia=" +this.sequencia);
		sB.append(",");
		sB.append("flAtivo=" +this.flAtivo);
		sB.append("]");
		return sB.toString();
	}
}

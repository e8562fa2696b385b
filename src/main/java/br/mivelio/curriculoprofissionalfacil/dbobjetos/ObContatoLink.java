/*
 * Collects contact entries and writes them into an iText Paragraph as links joined by a separator.
 */
package br.mivelio.curriculoprofissionalfacil.dbobjetos;

import br.mivelio.curriculoprofissionalfacil.utils.Utils;

import com.itextpdf.text.Paragraph;

import java.util.ArrayList;
import java.util.List;

public class ObContatoLink {

	public String tipo;
	public String valor;
	public boolean showUnderline;

	public List<ObContatoLink> contatoLinks;

	public ObContatoLink(String tipo, String valor, boolean showUnderline) {

		this.tipo = tipo;
		this.valor = valor;
		this.showUnderline = showUnderline;

		contatoLinks = new ArrayList<ObContatoLink>();
	}

	public List<ObContatoLink> getContatoLinks() {
		return contatoLinks;
	}

	public void addContatoLinks(ObContatoLink teste) {
		// An entry is skipped when its valor is empty after Utils.nullStr. A blank contact added
		// through this method therefore produces neither a link nor a separator.
		if(!Utils.nullStr(teste.valor).isEmpty()) {
			this.contatoLinks.add(teste);
		}
	}

	public void gerarLinks(String separador, Paragraph paragraph) {
		
		int i=0;
		for (ObContatoLink result : this.getContatoLinks()) {
			
			// The separator goes before every entry except the first. For example, separador "|"
			// with links a, b and c gives "a | b | c".
			if(i>0) {
				paragraph.add(" " + separador + " ");
			}
			
			paragraph.add(Utils.addLink(result.valor, result.tipo, result.showUnderline));
			i++;
		}

		// An empty list still adds an empty string to the paragraph.
		if(i==0) {
			paragraph.add("");
		}
	}
}
